/*
 * A full-width lightning band shown across the middle of one of four screens for 3 s. Each
 * constructor stores its screen, runs init with the matching level and raises that screen's
 * lightningShown flag. After the delay, act clears the same flag, sets state 2 and removes the
 * actor. Only the field for the chosen level is set, and each later access is picked by level.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.assets.Assets;
import app.game.ZombieSmasherGame;

import app.menu.PlayScreen;
import app.menu.PlayScreen2;
import app.menu.GameScreen;
import app.menu.PlayScreen3;

public final class LightningEffect extends Actor {

    public Animation<TextureRegion> animation;
    public float stateTime;

    public int state = 1;
    public int level; //1-Lane1, 2-Lane2, 3-Lane3, 4-Lane4

    public PlayScreen lane1;
    public PlayScreen2 lane2;
    public PlayScreen3 lane3;
    public GameScreen lane4;

    public LightningEffect(ZombieSmasherGame game, PlayScreen lane1) {
        this.lane1 = lane1;
        init(game, 1);
        lane1.lightningShown = true;
    }

    public LightningEffect(ZombieSmasherGame game, PlayScreen2 lane2) {
        this.lane2 = lane2;
        init(game, 2);
        lane2.lightningShown = true;
    }

    public LightningEffect(ZombieSmasherGame game, PlayScreen3 lane3) {
        this.lane3 = lane3;
        init(game, 3);
        lane3.lightningShown = true;
    }

    public LightningEffect(ZombieSmasherGame game, GameScreen lane4) {
        this.lane4 = lane4;
        init(game, 4);
        lane4.lightningShown = true;
    }

    /**
     * Size follows the camera, not uiScale: on a 720 by 1280 camera the band is 720 wide and 76.8
     * tall, centered on the screen.
     */
    public void init(ZombieSmasherGame game, int level) {
        this.level = level;
        setWidth(ZombieSmasherGame.cameraWidth);
        setHeight(ZombieSmasherGame.cameraHeight * 0.06f);
        // Frames loop at 0.1 s each for the whole time the band is shown.
        animation = new Animation(0.1f, Assets.getRegions("lightning"), Animation.PlayMode.LOOP);
        setPosition(ZombieSmasherGame.cameraWidth / 2, ZombieSmasherGame.cameraHeight / 2, Align.center);
        new Rectangle(0, 0, getWidth(), getHeight());
        setOrigin(Align.center);
        state = 1;
        setTouchable(Touchable.disabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;

        if (state == 1) {
            // Queued once: the first act with no actions adds the sequence, and state leaves 1
            // before it could be queued again.
            if (getActions().size == 0) {
                addAction(Actions.sequence(
                        Actions.moveTo(getX(), getY()),
                        Actions.delay(3.0f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // A level outside 1 to 4 clears no flag but still ends the effect.
                                if (level == 1)
                                    lane1.lightningShown = false;
                                else if (level == 2)
                                    lane2.lightningShown = false;
                                else if (level == 3)
                                    lane3.lightningShown = false;
                                else if (level == 4)
                                    lane4.lightningShown = false;
                                state = 2;
                            }
                        })
                ));
            }
        }

        // The run step executes inside super.act, so the band is removed in the same frame its
        // flag is cleared.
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
