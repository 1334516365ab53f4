/*
 * Gameplay button listener that spends one lightning charge per click. A click adds a
 * LightningEffect to the play stage, plays the combo sound when volume is on, shows the remaining
 * count and stores it on the profile. Once the count is zero the button switches to its off image.
 * Every action, including the press pulse, is skipped while the game is over or paused.
 */
package app.menu;

import app.assets.Assets;
import app.platform.GameStorage;
import app.game2.LightningEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public final class LightningListener extends ClickListener {
    public final Label label;
    public final PlayScreen2 owner;
    public final Image image;

    public LightningListener(PlayScreen2 owner, Label label, Image image) {
        this.owner = owner;
        this.label = label;
        this.image = image;

    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (!owner.isGameOver && !owner.isPaused) {
            if (owner.lightningCount > 0) {
                // A click while a lightning effect is still shown neither spends a charge nor
                // starts a new effect.
                if (!owner.lightningShown) {
                    owner.lightningCount--;
                    if (!owner.lightningShown) {
                        owner.lightningEffect = new LightningEffect(owner.game, owner);
                        owner.lightningEffect.setZIndex(3);
                        owner.stage.addActor(owner.lightningEffect);
                        // The sound plays only when sound is on (GameStorage.isVolumeOn) and the sound has
                        // been loaded.
                        if (GameStorage.isVolumeOn()) {
                            if (Assets.comboSound != null) {
                                Assets.comboSound.play();
                            }
                        }
                    }
                    label.setText(String.valueOf(owner.lightningCount));
                    owner.profile.getInstance().setLights(owner.lightningCount);
                }
            }
            // Checked after spending, so the click that uses the last charge also greys the button
            // out; later clicks at zero just reapply the off image and empty label.
            if (owner.lightningCount == 0) {
                SpriteDrawable lightningOff = new SpriteDrawable(new Sprite(Assets.getRegion("btLightningOff")));
                image.setDrawable(lightningOff);
                label.setText("");
            }
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        if (!owner.isGameOver && !owner.isPaused) {
            owner.game.pulseGroup(owner.lightningButton, false);
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!owner.isGameOver && !owner.isPaused) {
            // The pulse follows the same game-over and pause guard as the click, so an inactive
            // button does not animate.
            owner.game.pulseGroup(owner.lightningButton, true);
        }
        return super.touchDown(event, x, y, pointer, button);
    }
}
