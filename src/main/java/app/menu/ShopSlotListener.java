/*
 * Opens shop hint 3 when the shop image it is attached to is clicked. The same image is passed to
 * pulseImageWithSound with true on touch-down and with false on exit. The owning ShopScreen
 * supplies both the game and the hint call.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ShopSlotListener extends ClickListener {

    public final ShopScreen owner;
    /**
     * Kept so the pulse targets the specific image this listener was attached to.
     */
    public final Image image;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        ShopScreen.showHint(owner, 3);
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor
            toActor) {
        super.exit(event, x, y, pointer, toActor);

        // Runs on any exit, whether or not the touch became a click.
        owner.game.pulseImageWithSound(image, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int
            button) {
        owner.game.pulseImageWithSound(image, true);

        return super.touchDown(event, x, y, pointer, button);
    }

    public ShopSlotListener(ShopScreen owner, Image image) {
        super();
        this.owner = owner;
        this.image = image;
    }
}
