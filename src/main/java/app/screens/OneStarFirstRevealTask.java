package app.screens;

import app.assets.Assets;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

/**
 * Shows star1 and starts its scale action. The tap sound plays only when sound is on (isVolumeOn)
 * and tapSound is loaded.
 */
public final class OneStarFirstRevealTask implements Runnable {

    public final LevelCompleteDialog owner;
    public final ScaleToAction action;

    @Override public final void run() {
        owner.star1.setVisible(true);
        owner.star1.addAction(action);
        if (owner.game.saveData.getInstance().isVolumeOn() && Assets.tapSound != null) {
            Assets.tapSound.play();
        }
    }

    public OneStarFirstRevealTask(LevelCompleteDialog owner, ScaleToAction action) {
        this.owner = owner;
        this.action = action;
    }
}
