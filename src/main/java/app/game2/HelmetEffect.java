/*
 * A helmet animation just above a point that drops 30 units over 0.3 s, is then moved to z index 1
 * in its parent, lingers 0.2 s and removes itself. State 1 means showing and state 2 means remove;
 * draw renders only in state 1.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.assets.Assets;
import app.game.ZombieSmasherGame;

public final class HelmetEffect extends Actor {

    public int state = 1;
    public final Animation<TextureRegion> animation;
    public float stateTime;

    public HelmetEffect(ZombieSmasherGame game, float x, float y) {
        // NORMAL play mode holds the last frame, at 0.1 s per frame, once time runs past the
        // frames.
        animation = new Animation(0.1f, Assets.getRegions("helmet"), Animation.PlayMode.NORMAL);

        this.setWidth(game.uiScale * 230);
        this.setHeight(game.uiScale * 150);
        // Top-centered 10 units above y; at uiScale 1 the box is 150 tall, so its bottom sits 140
        // below y.
        this.setPosition(x, y + 10, Align.top);
        this.setOrigin(Align.center);

        setTouchable(Touchable.disabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;

        if (state == 1) {
            // The sequence is queued on the first act with no actions and never again, since its
            // last step leaves state 1.
            if (getActions().size == 0) {
                addAction(Actions.sequence(
                        Actions.moveTo(getX(), getY() - 30, 0.3f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Index 1 among the parent's children draws the helmet right after
                                // the first child.
                                setZIndex(1);
                            }
                        }),
                        Actions.delay(0.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                state = 2;
                            }
                        })
                ));
            }
        }

        // The run step sets state inside super.act, so removal happens in that same frame.
        if (state == 2)
            remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (state == 1) {
            batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}
