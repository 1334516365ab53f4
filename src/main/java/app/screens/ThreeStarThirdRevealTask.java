/*
 * Runnable that makes the right-hand star of a LevelCompleteDialog visible and starts the given
 * ScaleToAction on it. The star starts at 20 by 20 with a centred origin, so it grows about its
 * slot. A rumble plays alongside.
 */
package app.screens;

import app.assets.Assets;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

public final class ThreeStarThirdRevealTask implements Runnable {

    public final LevelCompleteDialog dialog;
    public final ScaleToAction action;

    public ThreeStarThirdRevealTask(LevelCompleteDialog dialog, ScaleToAction action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void run() {
        dialog.star3.setVisible(true);
        dialog.star3.addAction(action);
        // The rumble plays only when sound is on (isVolumeOn) and rumbleSound is loaded.
        if (dialog.game.saveData.getInstance().isVolumeOn())
            if (Assets.rumbleSound != null) Assets.rumbleSound.play();
    }
}
