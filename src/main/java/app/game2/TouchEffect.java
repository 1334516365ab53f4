/*
 * A brief tap marker centered on the touch point: it plays the touch frames once at 0.08 s each,
 * ignores input and removes itself after 0.5 s.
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

public final class TouchEffect extends Actor {

    public final AnimatedSprite animation;

    public TouchEffect(ZombieSmasherGame game, float x, float y) {
        animation = new AnimatedSprite(new Animation(0.08f, Assets.getRegions("touch"), Animation.PlayMode.NORMAL));

        float width = 130 * game.uiScale;
        float height = 130 * game.uiScale;
        this.setWidth(width);
        this.setHeight(height);
        // At uiScale 1 the box is 130 by 130, so a tap at (200, 200) puts its corner at (135,
        // 135).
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
        // Scale and rotation are not passed, so only the box set above is used.
        animation.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
    }
}
