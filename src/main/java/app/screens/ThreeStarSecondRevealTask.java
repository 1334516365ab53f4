/*
 * Runnable that makes the middle star of a LevelCompleteDialog visible and starts the given
 * ScaleToAction on it. The star starts at 20 by 20 with a centred origin, so it grows about its
 * slot. A chime plays alongside.
 */
package app.screens;

import app.assets.Assets;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

public final class ThreeStarSecondRevealTask implements Runnable {

    public final LevelCompleteDialog dialog;
    public final ScaleToAction action;

    public ThreeStarSecondRevealTask(LevelCompleteDialog dialog, ScaleToAction action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void run() {
        dialog.star2.setVisible(true);
        dialog.star2.addAction(action);
        // The chime plays only when sound is on (isVolumeOn) and chimeSound is loaded.
        if (dialog.game.saveData.getInstance().isVolumeOn())
            if (Assets.chimeSound != null) Assets.chimeSound.play();
    }
}
