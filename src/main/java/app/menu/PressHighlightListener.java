/*
 * Listener for a shop image: touch down and exit pulse the image through the game's
 * pulseImageWithSound, and a completed click calls ShopScreen.showHint with the owner and 5.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class PressHighlightListener extends ClickListener {
    public final Image icon;
    public final ShopScreen owner;

    public PressHighlightListener(ShopScreen owner, Image icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        ShopScreen.showHint(owner, 5);
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        owner.game.pulseImageWithSound(icon, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The pulse starts before the base touchDown runs, and exit ends it whether or not the
        // press became a click.
        owner.game.pulseImageWithSound(icon, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
