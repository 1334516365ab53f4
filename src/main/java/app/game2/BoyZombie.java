/*
 * An enemy actor that walks straight down one of two play screens, keeps a shadow under its feet
 * on that screen's layer, and ends either when its walk finishes or after strike(). The
 * constructor picks the owning screen, and init sets the size, the art and the shadow. act then
 * runs a small state machine each frame (1 walking, 2 dying, 3 removed). Crossing a height
 * threshold plays a throttled sound once, and the dying path ends the owning screen's round after
 * a delay. draw shows the walk loop or the dead frame according to state.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.velveno.zombiesmasher.AndroidLauncher;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.menu.PlayScreen;
import app.menu.PlayScreen2;
import app.platform.GameStorage;

public final class BoyZombie extends Actor {

    public final ZombieSmasherGame game;
    /**
     * Only one of lane1 and lane2 is set, by whichever constructor was used; every later use is
     * guarded by lane being 1 or 2, so the other field stays null.
     */
    public PlayScreen lane1;
    public PlayScreen2 lane2;

    public float stateTime;
    /**
     * When true, act returns right after base action processing, so queued actions still run but
     * tracking and state handling stop.
     */
    public boolean done;

    public int state = 1; // 1-Walking, 2-Dying, 3-dead

    public int lane;

    /**
     * Walk legs still to queue; init sets 1, so one move to the bottom target is queued and then
     * the end step.
     */
    public int moveSteps;

    public Animation<TextureRegion> walkAnimation;
    public Animation<TextureRegion> deadAnimation;

    public PopupEffect effect;

    public BoyZombie(ZombieSmasherGame game, PlayScreen lane1, float startX, float startY, float speed) {
        this.game = game;
        this.lane1 = lane1;
        init(startX, startY, speed, 1);
    }

    public BoyZombie(ZombieSmasherGame game, PlayScreen2 lane2, float startX, float startY, float speed) {
        this.game = game;
        this.lane2 = lane2;
        init(startX, startY, speed, 2);
    }

    /**
     * lane must be 1 or 2 for the shadow to be attached; at uiScale 1 the actor is 160 by 190 and
     * centered on the start point.
     */
    public void init(float startX, float startY, float speed, int lane) {
        this.speed = speed;
        moveSteps = 1;
        this.lane = lane;

        setWidth(game.uiScale * 160);
        setHeight(game.uiScale * 190);
        setPosition(startX, startY, Align.center);
        setOrigin(Align.center);

        // One random variant, 1 or 2, drives both animations so the dead frame matches the walk
        // art.
        int rnd = MathUtils.random(1, 2);
        // Frame time is 30 over speed: at speed 60 each walk frame shows for 0.5 s, at speed 120
        // for 0.25 s.
        walkAnimation = new Animation(30f / this.speed, Assets.getRegions("boy" + rnd), Animation.PlayMode.LOOP);
        deadAnimation = new Animation(0, Assets.getRegion("boy" + rnd + "Dead"));

        // Size 1 selects the 150x50 shadow size in PopupEffect.
        effect = new PopupEffect(this.game, 1, getX(Align.bottom), getY(Align.bottom));
        // The shadow lives in the screen's own group, not as a child of this actor, so act must
        // move it every frame and the dying step must remove it.
        if (this.lane == 1)
            this.lane1.overlay.addActor(effect);
        else if (this.lane == 2)
            this.lane2.frontGroup.addActor(effect);
    }

    public boolean hitReached;
    public float speed;
    public final Vector2 position = new Vector2();
    public final Vector2 target = new Vector2();

    @Override
    public void act(float delta) {
        super.act(delta);

        if (done)
            return;

        stateTime += delta;

        position.set(getX(), getY());

        if (effect != null) {
            effect.setPosition(getX(Align.bottom), getY(Align.bottom), Align.bottom);
        }

        // Fires once per zombie through hitReached; with y growing upward, the walk comes down
        // past cameraHeight - topInset + height and this runs on the first frame at or below it.
        if (!hitReached && position.y <= ZombieSmasherGame.cameraHeight - ZombieSmasherGame.topInset + getHeight()) {
            hitReached = true;
            if (lane == 1) {
                // Each screen keeps one lastTime, so the sound is throttled across all zombies on
                // it; 0 means never played. Millis are cut to whole seconds before the compare
                // with 1.5: 1999 ms gives 1 and is skipped, 2000 ms gives 2 and plays.
                if (lane1.lastTime == 0 || TimeUtils.timeSinceMillis(lane1.lastTime) / 1000L >= 1.5) {
                    if (GameStorage.isVolumeOn()) {
                        if (Assets.errorSound != null)
                            Assets.errorSound.play();
                    }
                    lane1.lastTime = TimeUtils.millis();
                }
            } else if (lane == 2) {
                if (lane2.lastTime == 0 || TimeUtils.timeSinceMillis(lane2.lastTime) / 1000L >= 1.5) {
                    if (GameStorage.isVolumeOn()) {
                        if (Assets.errorSound != null)
                            Assets.errorSound.play();
                    }
                    lane2.lastTime = TimeUtils.millis();
                }
            }
        }

        if (state == 1) {
            // A step is queued only when no action is running, so each leg starts after the
            // previous one ends.
            if (getActions().size == 0) {
                if (moveSteps > 0) {
                    float moveX = getX();
                    // The target keeps x and brings the bottom edge to bottomInset minus height.
                    // Duration is distance over speed, so 300 units at speed 60 takes 5 s.
                    float moveY = ZombieSmasherGame.bottomInset - getHeight();
                    target.set(moveX, moveY);
                    moveSteps--;
                    float distance = position.dst(target);
                    float time = distance / speed;
                    addAction(Actions.moveTo(target.x, target.y, time));
                } else {
                    // After the single leg the walk ends by setting state 3, which the check at
                    // the end of act turns into removal.
                    addAction(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            state = 3;
                        }
                    }));
                }
            }
        }

        // The shadow is dropped as the dead pose starts, and the walk is stopped and the end
        // queued once with it. After 1.5 s the owning screen's round ends.
        if (state == 2 && effect != null) {
            effect.remove();
            effect = null;
            // Drops the running walk move so the body stays where it was struck.
            clearActions();
            addAction(Actions.sequence(
                    Actions.moveTo(getX(), getY()),
                    Actions.delay(1.5f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (lane == 1) {
                                // Lane 1 ends the round only while gameMode is 1; lane 2 always ends
                                // the game.
                                if (lane1.gameMode == 1) {
                                    lane1.levelEnded = true;
                                    lane1.levelFailed = true;
                                    lane1.freezeAll();
                                }
                            } else if (lane == 2) {
                                lane2.isGameOver = true;
                                lane2.freezeEnemies();
                            }
                            state = 3;
                        }
                    }))
            );
        }

        if (state == 3) {
            remove();
        }
    }

    /**
     * Turns a walking zombie into a dying one: shows a speech effect beside its head, plays the
     * swipe sound and vibrates when those settings are on, then sets state 2 so the next act drops
     * the shadow and queues the round end.
     */
    public void strike() {
        float x, y;
        boolean flip;
        // The bubble goes toward the middle: in the right half it is anchored at the top-left
        // corner and flipped, in the left half at the top-right corner.
        if (getX(Align.center) >= ZombieSmasherGame.cameraWidth / 2) {
            flip = true;
            x = getX(Align.topLeft);
            y = getY(Align.topLeft);
        } else {
            flip = false;
            x = getX(Align.topRight);
            y = getY(Align.topRight);
        }

        if (lane == 1) {
            OhNoEffect ohNoEffect = new OhNoEffect(lane1.game, x, y, flip);
            lane1.overlay.addActor(ohNoEffect);
            if (GameStorage.isVolumeOn()) {
                if (Assets.swipeSound != null)
                    Assets.swipeSound.play();
            }
            // Vibrates for 500 ms through the launcher, which must be an AndroidLauncher for the
            // cast to succeed.
            if (lane1.game.saveData.getInstance().isVibrateOn())
                ((AndroidLauncher) lane1.game.launcher).vibrate(500);
        } else if (lane == 2) {
            OhNoEffect ohNoEffect = new OhNoEffect(lane2.game, x, y, flip);
            lane2.frontGroup.addActor(ohNoEffect);
            if (GameStorage.isVolumeOn()) {
                if (Assets.swipeSound != null)
                    Assets.swipeSound.play();
            }
            if (lane2.game.saveData.getInstance().isVibrateOn())
                ((AndroidLauncher) lane2.game.launcher).vibrate(500);
        }

        state = 2;
        // With touch disabled, a further tap cannot strike the same zombie again.
        setTouchable(Touchable.disabled);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // State 3 draws nothing; stateTime keeps growing in every state, which the looping walk
        // and the single dead frame both handle.
        if (state == 1) {
            batch.draw(walkAnimation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }

        if (state == 2) {
            batch.draw(deadAnimation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}
