package app.menu;

/**
 * Wraps PlayScreen2.showOverGroup so it can be passed where a Runnable is needed.
 */
public final class RefreshRunnable implements Runnable {

    public final PlayScreen2 owner;

    public RefreshRunnable(PlayScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showOverGroup();
    }
}
