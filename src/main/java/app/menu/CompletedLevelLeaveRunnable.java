/*
 * Leaves the play screen: level number 0 opens a new main menu screen, and any other number opens
 * a new level selection screen.
 */
package app.menu;

public final class CompletedLevelLeaveRunnable implements Runnable {
    public final PlayScreen screen;

    public CompletedLevelLeaveRunnable(PlayScreen playScreen) {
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
