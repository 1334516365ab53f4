package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Back button on the help screen. A click returns to a new main menu screen.
 */
public final class ToMainMenuListener extends ClickListener {
    public final HelpScreen screen;

    public ToMainMenuListener(HelpScreen helpScreen) {
        this.screen = helpScreen;
    }

    public final boolean touchDown(InputEvent inputEvent, float f, float f2, int i, int i2) {
        // True marks the pressed state, and exit passes false to undo it.
        this.screen.game.pulseImageWithSound(this.screen.backButton, true);
        return super.touchDown(inputEvent, f, f2, i, i2);
    }

    public final void exit(InputEvent inputEvent, float f, float f2, int i, Actor actor) {
        super.exit(inputEvent, f, f2, i, actor);
        this.screen.game.pulseImageWithSound(this.screen.backButton, false);
    }

    public final void clicked(InputEvent inputEvent, float f, float f2) {
        super.clicked(inputEvent, f, f2);
        this.screen.game.setScreen(new MenuScreen(this.screen.game));
    }
}
