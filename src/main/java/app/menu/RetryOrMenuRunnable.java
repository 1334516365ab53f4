package app.menu;

public final class RetryOrMenuRunnable implements Runnable {
    public final PlayScreen screen;

    public RetryOrMenuRunnable(PlayScreen playScreen) {
        this.screen = playScreen;
    }

    public final void run() {
        if (this.screen.levelNumber != 0) {
            this.screen.game.setScreen(new LevelSelectScreen(this.screen.game));
        } else {
            this.screen.game.setScreen(new MenuScreen(this.screen.game));
        }
    }
}
