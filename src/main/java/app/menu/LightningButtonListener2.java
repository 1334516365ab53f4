/*
 * Handles touches on the lightning power-up button of a PlayScreen. While the screen is neither
 * paused nor ended, press and exit call pulseGroup on the lightning group with true and false. A
 * click that finds charges left and no lightning shown spends one charge, adds a LightningEffect
 * to the stage, plays the combo sound when volume is on and saves the new count. Once the count is
 * zero, the icon switches to the off image and the count label is cleared.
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

public final class LightningButtonListener2 extends ClickListener {

    public final PlayScreen screen;
    public final Label countLabel;
    public final Image lightningIcon;

    public LightningButtonListener2(PlayScreen screenRef, Label countLabelRef, Image iconRef) {
        screen = screenRef;
        countLabel = countLabelRef;
        lightningIcon = iconRef;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        super.clicked(event, x, y);
        if (!screen.paused && !screen.levelEnded) {
            // While lightningShown is set, a click spends nothing and starts no effect.
            if (screen.lightningCount > 0 && !screen.lightningShown) {
                screen.lightningCount--;

                if (!screen.lightningShown) {
                    // Each use creates a new effect and stores it on the screen, replacing the
                    // earlier reference.
                    screen.lightningEffect = new LightningEffect(screen.game, screen);
                    screen.lightningEffect.setZIndex(3);
                    screen.stage.addActor(screen.lightningEffect);
                    // The sound plays only when volume is on and the sound was loaded.
                    if (GameStorage.isVolumeOn() && Assets.comboSound != null) Assets.comboSound.play();
                }

                countLabel.setText(String.valueOf(screen.lightningCount));
                // Saves the lowered count through storage so the spent charge stays spent.
                screen.storage.getInstance().setLights(screen.lightningCount);
            }
            // This check runs on every click while playing, not only after a charge is spent. A
            // click at zero charges sets the off icon and clears the label again.
            if (screen.lightningCount == 0) {
                Sprite lightningSprite = new Sprite(Assets.getRegion("btLightningOff"));
                SpriteDrawable lightningDrawable = new SpriteDrawable(lightningSprite);
                lightningIcon.setDrawable(lightningDrawable);
                countLabel.setText("");
            }
        }
    }

    @Override
    public void exit(final InputEvent event, final float x, final float y, final int pointer, final Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        if (!screen.paused && !screen.levelEnded) {
            screen.game.pulseGroup(screen.lightningGroup, false);
        }
    }

    @Override
    public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        if (!screen.paused && !screen.levelEnded) {
            screen.game.pulseGroup(screen.lightningGroup, true);
        }
        return super.touchDown(event, x, y, pointer, button);
    }
}
