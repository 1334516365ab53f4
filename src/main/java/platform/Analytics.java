package platform;

/**
 * The host platform as the game sees it; AndroidLauncher implements it.
 */
public interface Analytics {
    void submitScore(int board, int score);
}
