package app.screens;

import app.assets.Assets;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

/**
 * Shows star2 rather than star1 and plays chimeSound rather than tapSound. Both sounds are gated
 * on isVolumeOn and loading.
 */
public final class TwoStarSecondRevealTask implements Runnable {

    public final LevelCompleteDialog owner;
    public final ScaleToAction action;

    @Override public final void run() {
        owner.star2.setVisible(true);
        owner.star2.addAction(action);
        if (owner.game.saveData.getInstance().isVolumeOn() && Assets.chimeSound != null) {
            Assets.chimeSound.play();
        }
    }

    public TwoStarSecondRevealTask(LevelCompleteDialog owner, ScaleToAction action) {
        this.owner = owner;
        this.action = action;
    }
}
