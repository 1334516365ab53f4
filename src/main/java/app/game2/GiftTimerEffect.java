/*
 * A gift-timer icon that pops out sideways from a point and vanishes: it is centered on (x, y),
 * slides 75 units toward the screen's middle and 25 up over 0.2 s, holds for 1 s, then removes
 * itself.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.assets.Assets;
import app.game.ZombieSmasherGame;

public final class GiftTimerEffect extends Actor {

    public final TextureRegion region;

    public GiftTimerEffect(ZombieSmasherGame game, float x, float y) {
        region = new TextureRegion(Assets.getRegion("giftTimer"));

        float width = 82 * game.uiScale;
        float height = 94 * game.uiScale;

        this.setWidth(width);
        this.setHeight(height);
        this.setPosition(x, y, Align.center);

        // A point exactly at half the camera width counts as the right half and slides left.
        if (x < ZombieSmasherGame.cameraWidth / 2) {
            addAction(
                    Actions.sequence(
                            Actions.moveTo(getX()+75, getY()+25, 0.2f),
                            Actions.delay(1.0f),
                            Actions.removeActor()
                    )
            );
        } else {
            addAction(
                    Actions.sequence(
                            Actions.moveTo(getX() - 75, getY()+25, 0.2f),
                            Actions.delay(1.0f),
                            Actions.removeActor()
                    )
            );
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn without origin, scale or rotation, so only position actions change how it looks.
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
    }
}
