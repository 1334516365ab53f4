/*
 * Two short-lived overlay images chosen by kind. The four-argument constructor makes kind 0, a
 * speech bubble beside a point that is removed after 1.5 s. The one-argument constructor makes
 * kind 1, a stun image at screen center that grows twentyfold in 0.3 s and is then removed. draw
 * picks the plain or the scaled draw call to match.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.utils.Align;

import app.assets.Assets;
import app.game.ZombieSmasherGame;

public final class OhNoEffect extends Actor {

    public final TextureRegion region;

    public final int kind;

    public OhNoEffect(ZombieSmasherGame game, float x, float y, boolean flip) {
        kind = 0;

        // In BoyZombie.strike flip is true when the zombie is in the right half, which picks the
        // left-facing art.
        if (flip)
            region = new TextureRegion(Assets.getRegion("ohNoLeft"));
        else
            region = new TextureRegion(Assets.getRegion("ohNoRight"));

        float width = 220;
        float height = 160;
        this.setWidth(width * game.uiScale);
        this.setHeight(height * game.uiScale);
        this.setTouchable(Touchable.disabled);
        // With flip the point is the bubble's bottom-right corner, so it extends left and up;
        // otherwise it is the bottom-left corner, extending right and up.
        if (flip)
            this.setPosition(x, y, Align.bottomRight);
        else
            this.setPosition(x, y, Align.bottomLeft);

        this.addAction(
                Actions.sequence(
                        Actions.delay(1.5f),
                        Actions.removeActor()
                )
        );
    }

    public OhNoEffect(ZombieSmasherGame game) {
        kind = 1;
        region = new TextureRegion(Assets.getRegion("stunEffect"));

        this.setWidth(100 * game.uiScale);
        this.setHeight(100 * game.uiScale);
        this.setTouchable(Touchable.disabled);
        this.setPosition(ZombieSmasherGame.cameraWidth / 2, ZombieSmasherGame.cameraHeight / 2, Align.center);
        setOrigin(Align.center);

        ScaleToAction scaleToAction = new ScaleToAction();
        // Growth is about the center origin: at uiScale 1 the 100 by 100 image ends at 2000 by
        // 2000 on screen.
        scaleToAction.setScale(20f);
        scaleToAction.setDuration(0.3f);
        addAction(
                Actions.sequence(
                        scaleToAction,
                        Actions.removeActor()
                )
        );
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (kind) {
            case 0:
                batch.draw(region, getX(), getY(), getWidth(), getHeight());
                break;
            default:
                // Only kind 1 passes origin and scale, so only it shows the scale action.
                batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                break;
        }
    }
}
