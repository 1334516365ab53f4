/*
 * Sends the help screen to a new ModeSelectScreen when its start button is clicked; touchDown
 * pulses the button with sound and exit reverses the pulse.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ToModeSelectListener extends ClickListener {
    public final HelpScreen screen;

    public ToModeSelectListener(HelpScreen helpScreen) {
        this.screen = helpScreen;
    }

    /**
     * startButton is pulsed through pulseGroupWithSound, while the back and arrow buttons on the
     * same screen use pulseImageWithSound.
     */
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.game.pulseGroupWithSound(this.screen.startButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }

    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        this.screen.game.pulseGroupWithSound(this.screen.startButton, false);
    }

    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.screen.game.setScreen(new ModeSelectScreen(this.screen.game));
    }
}
