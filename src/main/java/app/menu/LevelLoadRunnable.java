package app.menu;

public final class LevelLoadRunnable implements Runnable {
    public final PlayScreen screen;

    public LevelLoadRunnable(PlayScreen playScreen) {
        this.screen = playScreen;
    }

    public final void run() {
        // Starts the play screen with zero delay.
        PlayScreen.showLevelComplete(this.screen, 0.0f);
    }
}
