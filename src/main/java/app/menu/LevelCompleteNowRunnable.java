package app.menu;

public final class LevelCompleteNowRunnable implements Runnable {
    public final PlayScreen screen;

    public LevelCompleteNowRunnable(PlayScreen playScreen) {
        this.screen = playScreen;
    }

    public final void run() {
        // Shows the level-complete dialog with zero delay.
        PlayScreen.showLevelComplete(this.screen, 0.0f);
    }
}
