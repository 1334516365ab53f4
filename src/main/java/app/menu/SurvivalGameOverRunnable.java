/*
 * Deferred action that, when run, calls showOverGroup on the owning PlayScreen2.
 */
package app.menu;

public final class SurvivalGameOverRunnable implements Runnable {

    public final PlayScreen2 owner;

    public SurvivalGameOverRunnable(PlayScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showOverGroup();
    }
}
