/*
 * Makes a shop image open hint 2. A click calls ShopScreen.showHint with the owner and 2. Pressing
 * the image pulses it with sound through the owner's game, and leaving it pulses it back.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ThirdOptionImageListener extends ClickListener {

    public final ShopScreen owner;
    public final Image image;

    public ThirdOptionImageListener(ShopScreen owner, Image image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        ShopScreen.showHint(owner, 2);
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        // Exit fires when the pointer leaves the image, so dragging off it calls the pulse with
        // false even when no click follows.
        owner.game.pulseImageWithSound(image, false);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.game.pulseImageWithSound(image, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
