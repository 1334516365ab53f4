package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Start button on the help screen. Press and exit pulse the button, and a click opens a new mode
 * selection screen.
 */
public final class ToModeSelectListener extends ClickListener {
    public final HelpScreen screen;

    public ToModeSelectListener(HelpScreen helpScreen) {
        this.screen = helpScreen;
    }

    public final boolean touchDown(InputEvent inputEvent, float f, float f2, int i, int i2) {
        // True marks the pressed state, and exit passes false to undo it when the pointer leaves.
        this.screen.game.pulseGroupWithSound(this.screen.startButton, true);
        return super.touchDown(inputEvent, f, f2, i, i2);
    }

    public final void exit(InputEvent inputEvent, float f, float f2, int i, Actor actor) {
        super.exit(inputEvent, f, f2, i, actor);
        this.screen.game.pulseGroupWithSound(this.screen.startButton, false);
    }

    public final void clicked(InputEvent inputEvent, float f, float f2) {
        super.clicked(inputEvent, f, f2);
        this.screen.game.setScreen(new ModeSelectScreen(this.screen.game));
    }
}
