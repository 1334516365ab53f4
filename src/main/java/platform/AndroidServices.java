package platform;

/**
 * Games services as the game sees them; GpgsClient implements it.
 */
public interface AndroidServices {
    void submitScore(int board, long score);
}
