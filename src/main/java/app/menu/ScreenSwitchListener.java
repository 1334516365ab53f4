/*
 * Opens the help screen when the owning menu's help button is clicked. The button is pulsed with
 * true on touch-down, before ClickListener's own handling, and with false when the pointer leaves.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ScreenSwitchListener extends ClickListener {

    public final MenuScreen owner;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        owner.game.setScreen(new HelpScreen(owner.game));
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor
            toActor) {
        super.exit(event, x, y, pointer, toActor);

        // Called on every exit event, so the pulse is undone whenever the pointer leaves the
        // button.
        owner.game.pulseGroupWithSound(owner.helpButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int
            button) {
        // The pulse starts before super.touchDown, so it shows even if the click is later
        // cancelled.
        owner.game.pulseGroupWithSound(owner.helpButton, true);

        return super.touchDown(event, x, y, pointer, button);
    }

    public ScreenSwitchListener(MenuScreen owner) {
        super();
        this.owner = owner;
    }
}
