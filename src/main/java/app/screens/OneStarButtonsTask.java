/*
 * Runs owner.onShow() when invoked, holding the dialog it was built with.
 */
package app.screens;

public final class OneStarButtonsTask implements Runnable {

    public final LevelCompleteDialog owner;

    @Override public final void run() {
        owner.onShow();
    }

    public OneStarButtonsTask(LevelCompleteDialog owner) {
        this.owner = owner;
    }
}
