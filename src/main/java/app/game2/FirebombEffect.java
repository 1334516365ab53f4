/*
 * A one-shot fire burst at a point: it plays the firebomb frames once at 0.08 s each, ignores
 * touches, and removes itself after 0.5 s.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.assets.Assets;
import app.game.ZombieSmasherGame;

import app.graphics.AnimatedSprite;

public final class FirebombEffect extends Actor {

    public final AnimatedSprite animation;

    public FirebombEffect(ZombieSmasherGame game, float x, float y) {
        animation = new AnimatedSprite(new Animation(0.08f, Assets.getRegions("firebomb"), Animation.PlayMode.NORMAL));

        float width = 200 * game.uiScale;
        float height = 200 * game.uiScale;
        this.setWidth(width);
        this.setHeight(height);
        // The box is centered on the point: at uiScale 1 it is 200 by 200, so a burst at (400,
        // 300) puts its corner at (300, 200).
        this.setPosition(x - width / 2, y - height / 2);
        this.setOrigin(Align.center);
        this.setTouchable(Touchable.disabled);

        addAction(
                Actions.sequence(
                        Actions.delay(0.5f),
                        Actions.removeActor()
                )
        );
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Scale and rotation are not passed, so only the box set above decides where it is drawn.
        animation.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
    }
}
