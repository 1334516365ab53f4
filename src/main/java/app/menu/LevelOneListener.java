/*
 * Shop button listener that buys item 1 through ShopScreen.purchase on click and pulses its own
 * image, without sound, while pressed.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class LevelOneListener extends ClickListener {

    public final ShopScreen owner;
    public final Image image;

    public LevelOneListener(ShopScreen shopScreen, Image image) {
        owner = shopScreen;
        this.image=image;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The purchase is a static call given the owning screen, so the item number here is the
        // only difference from the level-two listener.
        ShopScreen.purchase(owner, 1);
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);

        owner.game.pulseImage(image, false);
    }

    @Override
    public boolean touchDown(InputEvent event,  float x, float y, int pointer, int button) {

        owner.game.pulseImage(image, true);
        // The superclass result is passed back so the press stays tracked and clicked fires on
        // release.
        return super.touchDown(event, x, y, pointer, button);
    }
}
