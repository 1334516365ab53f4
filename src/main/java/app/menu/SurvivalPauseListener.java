/*
 * Pauses a PlayScreen2 game when its pause button is clicked. It plays a click sound when volume
 * is on and the sound is loaded, sets isPaused, switches the icon to the resume region and opens
 * the pause dialog.
 */
package app.menu;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import app.assets.Assets;
import app.platform.GameStorage;

public final class SurvivalPauseListener extends ClickListener {
    public final PlayScreen2 screen;

    public SurvivalPauseListener(PlayScreen2 playScreen2) {
        this.screen = playScreen2;
    }

    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Clicks are ignored during game over or while already paused, so a second click cannot
        // reopen the dialog or replay the sound.
        if (this.screen.isGameOver || this.screen.isPaused) {
            return;
        }
        if (GameStorage.isVolumeOn()) {
            Sound clickSound = Assets.clickSound;
            if (clickSound != null) {
                clickSound.play();
            }
        }
        // Nothing in this listener clears isPaused.
        this.screen.isPaused = true;
        this.screen.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btHeaderResume"))));
        this.screen.pauseDialog.show();
    }
}
