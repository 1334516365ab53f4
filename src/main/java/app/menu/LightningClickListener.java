/*
 * Handles the lightning button on the game screen, reading and writing lightningCount,
 * lightningShown and lightningEffect on the shared GameScreen. Clicks are ignored while paused,
 * and touch down and exit pulse the lightning button.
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

/**
 * Lightning power-up. A click spends one charge and adds a LightningEffect, but only when no
 * lightning effect is active.
 */
public final class LightningClickListener extends ClickListener {
    public final GameScreen hud;
    public final Label countLabel;
    public final Image icon;

    public LightningClickListener(final GameScreen hud, final Label countLabel, final Image icon) {
        this.hud = hud;
        this.countLabel = countLabel;
        this.icon = icon;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (hud.paused) return;
        if (hud.lightningCount > 0) {
            // While a lightning effect is active the click spends nothing and the label is left as it is.
            if (!hud.lightningShown) {
                hud.lightningCount--;
                if (!hud.lightningShown) {
                    // The effect is built with the game and this screen and stored in
                    // hud.lightningEffect. It is added to the stage last, so it draws over the
                    // actors already there.
                    hud.lightningEffect = new LightningEffect(hud.game, hud);
                    hud.lightningEffect.setZIndex(3);
                    hud.stage.addActor(hud.lightningEffect);
                    if (GameStorage.isVolumeOn()) {
                        if (Assets.comboSound != null) Assets.comboSound.play();
                    }
                }
                // The label and saved count change only when a charge was spent; for example, 3
                // charges become 2, and setLights(2) stores that.
                countLabel.setText(String.valueOf(hud.lightningCount));
                hud.platform.getInstance().setLights(hud.lightningCount);
            }
        }

        // This runs even when the click spent nothing, so after any click with zero charges the
        // off icon shows and the label is cleared.
        if (hud.lightningCount == 0) {
            Sprite sprite = new Sprite(Assets.getRegion("btLightningOff"));
            SpriteDrawable spriteDrawable = new SpriteDrawable(sprite);
            icon.setDrawable(spriteDrawable);
            countLabel.setText("");
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        if (!hud.paused) hud.game.pulseGroup(hud.lightningButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Pulsing starts on touch down and ends on exit, and both are skipped while paused.
        if (!hud.paused) hud.game.pulseGroup(hud.lightningButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
