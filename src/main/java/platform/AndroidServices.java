package platform;

/**
 * Games services as the game sees them; GpgsClient implements it.
 */
public interface AndroidServices {
    void submitScore2(int board, long score);
}
