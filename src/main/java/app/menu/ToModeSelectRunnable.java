/*
 * When run, replaces the held PlayScreen3's game screen with a new ModeSelectScreen.
 */
package app.menu;

public final class ToModeSelectRunnable implements Runnable {
    public final PlayScreen3 screen;

    public ToModeSelectRunnable(PlayScreen3 playScreen3) {
        this.screen = playScreen3;
    }

    public final void run() {
        this.screen.game.setScreen(new ModeSelectScreen(this.screen.game));
    }
}
