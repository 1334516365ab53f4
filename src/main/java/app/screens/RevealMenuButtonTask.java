package app.screens;

import androidx.appcompat.widget.r0_2;

import app.assets.Assets;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

/**
 * Shows star1 and starts its scale action. The tap sound plays only when r0_2.n accepts the save
 * data and tapSound is loaded.
 */
public final class RevealMenuButtonTask implements Runnable {

    public final LevelCompleteDialog owner;
    public final ScaleToAction action;

    @Override public final void run() {
        owner.star1.setVisible(true);
        owner.star1.addAction(action);
        if (r0_2.n(owner.game.saveData) && Assets.tapSound != null) {
            Assets.tapSound.play();
        }
    }

    public RevealMenuButtonTask(LevelCompleteDialog owner, ScaleToAction action) {
        this.owner = owner;
        this.action = action;
    }
}
