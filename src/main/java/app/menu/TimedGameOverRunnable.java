/*
 * Runnable that, when run, calls showOverGroup on the PlayScreen3 it was given.
 */
package app.menu;

public final class TimedGameOverRunnable implements Runnable {

    public final PlayScreen3 gameScreen;

    public TimedGameOverRunnable(final PlayScreen3 gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public void run() {
        gameScreen.showOverGroup();
    }

}
