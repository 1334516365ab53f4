/*
 * Click listener for the menu's settings button: a click rebuilds the settings dialog, parks the
 * exit background at the origin and slides the dialog to the screen center, while press and
 * release pulse the button with sound.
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
 * Opens the settings panel on click and pulses the settings button while it is pressed.
 */
public final class SettingsOpenListener extends ClickListener {

    public final MenuScreen screen;

    public SettingsOpenListener(MenuScreen s) {
        screen = s;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The layout is rebuilt before the move starts, so the dialog animates in with fresh
        // content each time it opens.
        screen.settingsDialog.buildLayout();
        screen.settingsDialog.screen.exitBackground.setPosition(0, 0);
        // Centers the dialog on the camera in 0.3 seconds; swingOut overshoots slightly before
        // settling.
        screen.settingsDialog.addAction(
            Actions.moveToAligned(cameraWidth / 2, cameraHeight / 2, Align.center, 0.3f, Interpolation.swingOut)
        );
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        screen.game.pulseImageWithSound(screen.settingsButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        screen.game.pulseImageWithSound(screen.settingsButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
