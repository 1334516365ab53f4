package app.screens;

import androidx.appcompat.widget.r0_2;

import app.assets.Assets;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

/**
 * Shows star2 rather than star1 and plays chimeSound rather than tapSound. Both sounds are gated
 * on r0_2.n and loading.
 */
public final class RevealSkipButtonTask implements Runnable {

    public final LevelCompleteDialog owner;
    public final ScaleToAction action;

    @Override public final void run() {
        owner.star2.setVisible(true);
        owner.star2.addAction(action);
        if (r0_2.n(owner.game.saveData) && Assets.chimeSound != null) {
            Assets.chimeSound.play();
        }
    }

    public RevealSkipButtonTask(LevelCompleteDialog owner, ScaleToAction action) {
        this.owner = owner;
        this.action = action;
    }
}
