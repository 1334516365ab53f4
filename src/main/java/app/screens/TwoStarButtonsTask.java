/*
 * Runs owner.onShow() when invoked, holding the dialog it was built with.
 */
package app.screens;

public final class TwoStarButtonsTask implements Runnable {

    public final LevelCompleteDialog owner;

    @Override public final void run() {
        owner.onShow();
    }

    public TwoStarButtonsTask(LevelCompleteDialog owner) {
        this.owner = owner;
    }
}
