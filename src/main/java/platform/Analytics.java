package platform;

/**
 * The host platform as the game sees it; AndroidLauncher implements it.
 */
public interface Analytics {
    void submitScore2(int board, int score);
}
