package androidx.appcompat.app;

/**
 * Marks the score-only HUD: HudBar(ZombieSmasherGame, EndlessRun) builds mode 4.
 */
public final class EndlessRun {
}
