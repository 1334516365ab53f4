/*
 * Turns a shop image into a purchase button. A click calls ShopScreen.purchase with the owner and
 * option 3, and pressing or leaving pulses the image.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.game.ZombieSmasherGame;

public final class OptionImageListener extends ClickListener {

    public final ShopScreen owner;
    public final Image image;

    public OptionImageListener(ShopScreen owner, Image image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        ShopScreen.purchase(owner, 3);
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        // This uses the static ZombieSmasherGame.pulseImage instead of the owner game's
        // pulseImageWithSound, so this pulse does not go through the owner's game instance.
        ZombieSmasherGame.pulseImage(image, false);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        ZombieSmasherGame.pulseImage(image, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
