/*
 * Runnable that calls onShow on its LevelCompleteDialog, revealing the buttons and possibly the
 * rate prompt.
 */
package app.screens;

public final class ThreeStarButtonsTask implements Runnable {

    public final LevelCompleteDialog dialog;

    public ThreeStarButtonsTask(LevelCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.onShow();
    }
}
