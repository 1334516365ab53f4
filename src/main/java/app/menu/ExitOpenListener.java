/*
 * Click listener for the menu's back button: a click parks the exit background at the origin and
 * animates the overlay into view, while press and release drive the button's pulse with sound.
 */
package app.menu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import static app.game.ZombieSmasherGame.cameraHeight;
import static app.game.ZombieSmasherGame.cameraWidth;

/**
 * Slides the exit overlay in on click and pulses the back button while it is pressed.
 */
public final class ExitOpenListener extends ClickListener {

    public final MenuScreen screen;

    public ExitOpenListener(MenuScreen s) {
        screen = s;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        screen.exitBackground.setPosition(0, 0);
        // Targets the overlay's center at mid-width and a quarter of its own height above
        // mid-height; for example, a camera height of 800 and an overlay height of 400 put the
        // center at y 500, reached over 0.3 seconds with an overshooting swing.
        screen.overlay.addAction(
            Actions.moveToAligned(cameraWidth / 2, cameraHeight / 2f + (screen.overlay.getHeight() * 0.25f), Align.center, 0.3f, Interpolation.swingOut)
        );
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        screen.game.pulseImageWithSound(screen.backButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning the superclass result keeps the press tracked, so clicked can fire on release.
        screen.game.pulseImageWithSound(screen.backButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
