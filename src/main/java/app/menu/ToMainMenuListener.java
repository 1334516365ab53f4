/*
 * Returns from the help screen to the main menu when its back button is clicked; touchDown pulses
 * the button with sound and exit reverses the pulse.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ToMainMenuListener extends ClickListener {
    public final HelpScreen screen;

    public ToMainMenuListener(HelpScreen helpScreen) {
        this.screen = helpScreen;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.game.pulseImageWithSound(this.screen.backButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }

    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        this.screen.game.pulseImageWithSound(this.screen.backButton, false);
    }

    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // A new MenuScreen is built on every click rather than reused.
        this.screen.game.setScreen(new MenuScreen(this.screen.game));
    }
}
