/*
 * Leaves a failed level: a non-zero levelNumber goes back to a new LevelSelectScreen, and level 0
 * goes to a new MenuScreen.
 */
package app.menu;

public final class FailedLevelLeaveRunnable implements Runnable {
    public final PlayScreen screen;

    public FailedLevelLeaveRunnable(PlayScreen playScreen) {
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
