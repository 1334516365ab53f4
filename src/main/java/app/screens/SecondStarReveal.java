package app.screens;

import app.assets.Assets;

/**
 * Reveals star3 and plays the rumble. Each instance is built with its own ScaleToAction.
 */
public final class SecondStarReveal implements Runnable {

    public final LevelCompleteDialog dialog;
    public final com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction action;

    public SecondStarReveal(LevelCompleteDialog dialog, com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction action) {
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
