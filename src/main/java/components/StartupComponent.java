package components;

/**
 * What an Initializer creates; AppInitializer keeps one per Initializer class.
 */
public interface StartupComponent {
}
