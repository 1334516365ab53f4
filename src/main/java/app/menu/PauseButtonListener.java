/*
 * Pauses the game when the pause button is clicked. A click while already paused does nothing.
 * Otherwise it plays the click sound if volume is on, sets owner.paused, swaps the button to the
 * resume icon and shows the pause panel, in that order.
 */
package app.menu;

import app.assets.Assets;
import app.platform.GameStorage;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public final class PauseButtonListener extends ClickListener {

    public final GameScreen owner;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        if (owner.paused) return;

        if (GameStorage.isVolumeOn()) {
            if (Assets.clickSound != null) Assets.clickSound.play();
        }

        owner.paused = true;

        owner.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btHeaderResume"))));

        owner.pausePanel.show();
    }

    public PauseButtonListener(GameScreen owner) {
        super();
        this.owner = owner;
    }
}
