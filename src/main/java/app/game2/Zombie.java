/*
 * Drives one enemy actor down a fixed route on a libGDX stage and reports what happens to it to
 * whichever of four level screens created it. Each constructor stores one level reference and a
 * matching kind from 1 to 4. Every later callback branches on kind to reach that level's score,
 * lives and spawn counters. act advances a phase number each frame: walking legs are queued as
 * moveTo actions until the moves run out, while calls such as startDrag, takeDamage and onTap, or
 * entering the lightning band, switch the phase. Struck and dead actors end in removal, and
 * stunned and teleporting ones go back to walking. draw picks the animation from the phase and the
 * remaining shield count.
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
import app.menu.GameScreen;
import app.menu.PlayScreen;
import app.menu.PlayScreen2;
import app.menu.PlayScreen3;
import app.platform.GameStorage;

/**
 * Extends Actor so the stage drives it: act first runs the queued actions and then the phase
 * logic, and draw renders the frame chosen for the current phase.
 */
public final class Zombie extends Actor {

    /**
     * Supplies uiScale for sizing and is passed to every effect this actor spawns.
     */
    public final ZombieSmasherGame game;
    /**
     * Only the level matching kind is set and the other three stay null, so every kind branch
     * below must read only its own field.
     */
    public PlayScreen classicLevel;
    public PlayScreen2 survivalLevel;
    public PlayScreen3 bossLevel;
    /**
     * Reached by kind 4 and also by the else branch in init for any other kind value.
     */
    public GameScreen endlessLevel;

    public Animation<TextureRegion> walkAnimation, stunAnimation, deadAnimation;
    public Animation<TextureRegion> lightningAnimation, moveAnimation;
    public Animation<TextureRegion> shieldOneAnimation, shieldOneStunAnimation;
    public Animation<TextureRegion> shieldTwoAnimation, shieldTwoStunAnimation;

    /**
     * Seconds of unfrozen time, used as the key-frame clock for every animation; act does not add
     * to it while frozen, so the sprite holds its frame.
     */
    public float stateTime;
    /**
     * Distance per second: moveTo durations are distance divided by speed, and walking frame
     * durations are 20 divided by speed.
     */
    public float speed;

    /**
     * Ground shadow kept at the actor's bottom centre each frame; it is added to a level layer
     * rather than to this actor, so it has to be removed separately.
     */
    public PopupEffect shadow;

    /**
     * Bottom-left corner copied from the actor on each act, used as the start point when a move's
     * distance and duration are computed.
     */
    public final Vector2 position = new Vector2();
    /**
     * Destination of the current walking leg, kept so a stunned actor can resume the same leg
     * afterwards.
     */
    public final Vector2 target = new Vector2();

    // Horizontal band around the middle of the screen
    public float upperBound;
    public float lowerBound;

    // 1 walking, 2 stunned, 3 struck by lightning, 4 teleporting, 5 dead, 6 finished
    public int phase = 1;
    /**
     * Types 1 and 3 die in one hit, 4 and 5 carry shields, and 2 is the large type with armor and
     * 100 points; type 3 is also the only one that teleports.
     */
    public int zombieType;
    /**
     * Shields left on types 4 and 5; draw picks the plain, one-shield or two-shield sprites from
     * it.
     */
    public int shieldHits;
    /**
     * 1 selects classicLevel, 2 survivalLevel, 3 bossLevel and 4 endlessLevel for every callback.
     */
    public int kind;
    /**
     * Hits that type 2 absorbs before dying; loadAnimations sets it to 10 and takeDamage counts it
     * down.
     */
    public int armor;
    /**
     * Legs still to walk, one used per moveTo. Above 2 the next leg goes to the upper zone, at 2
     * to the lower zone, at 1 off the bottom, and at 0 the escape runs.
     */
    public int movesLeft;

    /**
     * Set after a teleport so the next walking pass for type 3 walks one leg instead of
     * teleporting again.
     */
    public boolean needsRetreat;
    /**
     * Becomes true once the actor has come down near the visible top; until then legs move only
     * vertically, lightning is not checked, and startDrag and onTap do nothing.
     */
    public boolean onScreen;
    /**
     * Stops act after the base action update, so queued actions still run but no phase logic,
     * timer or shadow update happens.
     */
    public boolean frozen;

    /**
     * Each constructor sets its level field before init, because init adds the shadow to that
     * level's layer. loadAnimations comes last because it reads speed and zombieType and sets
     * armor.
     */
    public Zombie(ZombieSmasherGame game, PlayScreen level, float x, float y, float speed, int movesLeft, int zombieType, int shieldHits) {
        this.game = game;
        classicLevel = level;
        init(x, y, speed, movesLeft, zombieType, shieldHits, 1);
        loadAnimations();
    }

    public Zombie(ZombieSmasherGame game, PlayScreen2 level, float x, float y, float speed, int movesLeft, int zombieType, int shieldHits) {
        this.game = game;
        survivalLevel = level;
        init(x, y, speed, movesLeft, zombieType, shieldHits, 2);
        loadAnimations();
    }

    public Zombie(ZombieSmasherGame game, PlayScreen3 level, float x, float y, float speed, int movesLeft, int zombieType, int shieldHits) {
        this.game = game;
        bossLevel = level;
        init(x, y, speed, movesLeft, zombieType, shieldHits, 3);
        loadAnimations();
    }

    public Zombie(ZombieSmasherGame game, GameScreen level, float x, float y, float speed, int movesLeft, int zombieType, int shieldHits) {
        this.game = game;
        endlessLevel = level;
        init(x, y, speed, movesLeft, zombieType, shieldHits, 4);
        loadAnimations();
    }

    /**
     * Sizes the actor, centres it on (x, y) and puts the rotation origin at the centre, so the
     * death tilt turns around the middle.
     */
    public final void init (float x, float y, float speed, int movesLeft, int zombieType, int shieldHits, int kind) {
        this.speed = speed;
        this.movesLeft = movesLeft;
        this.zombieType = zombieType;
        this.shieldHits = shieldHits;
        this.kind = kind;

        // Type 2 is 250 by 300 before uiScale, and every other type is 150 by 190.
        if (zombieType == 2) {
            setWidth(250f * game.uiScale);
            setHeight(300f * game.uiScale);
        } else {
            setWidth(150f * game.uiScale);
            setHeight(190f * game.uiScale);
        }

        setPosition(x, y, Align.center);
        setOrigin(Align.center);

        // With cameraHeight 1000 the zone is 60, which gives upperBound 530 and lowerBound 470 for
        // the lightning band.
        float halfScreen = ZombieSmasherGame.cameraHeight / 2f;
        float zone = 0.06f * ZombieSmasherGame.cameraHeight;
        upperBound = halfScreen + (zone / 2f);
        lowerBound = halfScreen - (zone / 2f);

        // Size 3 is the large shadow under the type 2 zombie, and size 2 the one under all other
        // types.
        if (zombieType != 2) {
            shadow = new PopupEffect(game, 2, getX(Align.bottom), getY(Align.bottom));
        } else {
            shadow = new PopupEffect(game, 3, getX(Align.bottom), getY(Align.bottom));
        }

        // Kinds 1, 2 and 3 use their own layer; any other value falls to endlessLevel, so that
        // field must be set for it.
        if (this.kind == 1) {
            classicLevel.overlay.addActor(shadow);
        } else if (this.kind == 2) {
            survivalLevel.frontGroup.addActor(shadow);
        } else if (this.kind == 3) {
            bossLevel.zombieLayer.addActor(shadow);
        } else {
            endlessLevel.enemyLayer.addActor(shadow);
        }
    }

    /**
     * Interrupts the current leg: clearActions drops the moveTo in progress, and phase 2 makes act
     * hold the actor for three seconds before it resumes toward target. Ignored before the actor
     * is on screen and after a kill or strike has disabled it.
     */
    public final void startDrag() {
        if (getTouchable() == Touchable.enabled && onScreen) {
            clearActions();
            phase = 2;
        }
    }

    @Override
    public final void act(float dt) {
        // Runs queued actions first, so moves and runnables finish before the phase checks below
        // look at getActions().size.
        super.act(dt);

        if (frozen) {
            return;
        }

        stateTime += dt;
        // Refreshed after super.act, so it holds the position after this frame's movement.
        position.set(getX(), getY());

        if (shadow != null) {
            shadow.setPosition(getX(Align.bottom), getY(Align.bottom), Align.bottom);
        }

        if (!onScreen) {
            // Actors start above the view, and the test passes once the bottom edge is no more
            // than one height above the visible top. With cameraHeight 1000, topInset 50 and
            // height 190, that means y of 1140 or lower.
            if (position.y <= ZombieSmasherGame.cameraHeight - ZombieSmasherGame.topInset + getHeight()) {
                onScreen = true;

                // The timestamp lives on the level, so actors arriving inside the same window
                // share one sound. timeSinceMillis returns a long, so the division truncates: 1999
                // ms gives 1 and fails the test, while 2000 ms gives 2 and passes.
                if (kind == 1) {
                    if (classicLevel.lastTime == 0 || TimeUtils.timeSinceMillis(classicLevel.lastTime) / 1000 >= 1.5) {
                        if (GameStorage.isVolumeOn()) {
                            if (Assets.lightSound != null) Assets.lightSound.play();
                        }

                        classicLevel.lastTime = TimeUtils.millis();
                    }

                } else if (kind == 2) {
                    if (survivalLevel.startTime == 0 || TimeUtils.timeSinceMillis(survivalLevel.startTime) / 1000 >= 1.5) {
                        if (GameStorage.isVolumeOn()) {
                            if (Assets.lightSound != null) Assets.lightSound.play();
                        }

                        survivalLevel.startTime = TimeUtils.millis();
                    }

                } else if (kind == 3) {
                    if (bossLevel.lastSpawnTime == 0 || TimeUtils.timeSinceMillis(bossLevel.lastSpawnTime) / 1000 >= 1.5) {
                        if (GameStorage.isVolumeOn()) {
                            if (Assets.lightSound != null) Assets.lightSound.play();
                        }

                        bossLevel.lastSpawnTime = TimeUtils.millis();
                    }

                } else if (kind == 4) {
                    if (endlessLevel.startTime == 0 || TimeUtils.timeSinceMillis(endlessLevel.startTime) / 1000 >= 1.5) {
                        if (GameStorage.isVolumeOn()) {
                            if (Assets.lightSound != null) Assets.lightSound.play();
                        }

                        endlessLevel.startTime = TimeUtils.millis();
                    }
                }
            }
        } else {
            // Lightning only strikes walking actors, and only once the level's lightningShown is
            // true; an unknown kind leaves allow true.
            boolean allow = true;
            if (kind == 1) {
                allow = classicLevel.lightningShown;
            } else if (kind == 2) {
                allow = survivalLevel.lightningShown;
            } else if (kind == 3) {
                allow = bossLevel.lightningShown;
            } else if (kind == 4) {
                allow = endlessLevel.lightningShown;
            }
            if (allow && phase == 1) {
                // Midpoint of the centre and the bottom, a quarter of the height above the bottom
                // edge. With bottom 480 and height 190 the centre is 575 and sliceCenter is 527.5,
                // inside the 470 to 530 band, so the actor is struck.
                float sliceCenter = (getY(Align.center) + getY(Align.bottom)) / 2f;
                if (sliceCenter > lowerBound && sliceCenter < upperBound) {
                    int points = zombieType == 2 ? 100 : 10;
                    // line is true, so the random hit sound is skipped, but the kill still counts
                    // and the level progress call still runs.
                    addScore(points, false, false, true);
                    getStage().addActor(new PopupEffect(game, getX() + getWidth() / 2f, getY() + getHeight() / 2f, "+" + points));
                    notifyLevel();

                    setZIndex(1);
                    setTouchable(Touchable.disabled);
                    // Disabling touch first makes startDrag and onTap ignore the actor; the phase
                    // 3 block below schedules its removal.
                    phase = 3;
                }
            }
        }

        // A new leg starts only when nothing is queued, so a running move, a pending bringToFront
        // or the resume after a stun all hold it back. With movesLeft 3 the legs go to the upper
        // zone, then the lower zone, then off the bottom, and then the escape runs.
        if (phase == 1 && getActions().size == 0) {
            if (movesLeft > 2) {
                if (onScreen) {
                    // On screen, type 3 alternates a teleport with one walking leg flagged by
                    // needsRetreat; the teleport does not use up a move.
                    if (zombieType != 3) {
                        // x is random between 0 and the camera width minus the actor's width,
                        // keeping the actor inside the view; y is 65 to 75 percent of the camera
                        // height.
                        moveTo(MathUtils.random(0f, ZombieSmasherGame.cameraWidth - getWidth()), MathUtils.random(0.65f * ZombieSmasherGame.cameraHeight, 0.75f * ZombieSmasherGame.cameraHeight));
                    } else {
                        if (needsRetreat) {
                            moveTo(MathUtils.random(0f, ZombieSmasherGame.cameraWidth - getWidth()), MathUtils.random(0.65f * ZombieSmasherGame.cameraHeight, 0.75f * ZombieSmasherGame.cameraHeight));
                            needsRetreat = false;
                        } else {
                            phase = 4;
                        }
                    }
                } else {
                    // Before entering the view only y changes, so the actor drops straight down at
                    // its spawn x.
                    moveTo(getX(), MathUtils.random(0.65f * ZombieSmasherGame.cameraHeight, 0.75f * ZombieSmasherGame.cameraHeight));
                }

            } else if (movesLeft > 1) {
                if (onScreen) {
                    if (zombieType != 3) {
                        // Same rule as the upper zone, with y at 25 to 35 percent of the camera
                        // height.
                        moveTo(MathUtils.random(0f, ZombieSmasherGame.cameraWidth - getWidth()), MathUtils.random(0.25f * ZombieSmasherGame.cameraHeight, 0.35f * ZombieSmasherGame.cameraHeight));
                    } else {
                        if (needsRetreat) {
                            moveTo(MathUtils.random(0f, ZombieSmasherGame.cameraWidth - getWidth()), MathUtils.random(0.25f * ZombieSmasherGame.cameraHeight, 0.35f * ZombieSmasherGame.cameraHeight));
                            needsRetreat = false;
                        } else {
                            phase = 4;
                        }
                    }
                } else {
                    moveTo(getX(), MathUtils.random(0.25f * ZombieSmasherGame.cameraHeight, 0.35f * ZombieSmasherGame.cameraHeight));
                }
            } else if (movesLeft > 0) {
                // Target sits one full height below bottomInset, so the actor leaves the view
                // completely before the escape runs.
                moveTo(getX(), ZombieSmasherGame.bottomInset - getHeight());
            } else {
                // Runs as an action, so it fires on the next act. Levels 1 and 2 count
                // escapes here: each one costs a life if any are left, and the third escape ends
                // the game.
                addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (kind == 1) {
                            // mistakes counts escapes toward the game-over limit, separately from
                            // startingLives, which drives the life images.
                            classicLevel.mistakes++;

                            if (classicLevel.startingLives > 0) {
                                classicLevel.startingLives -= 1;
                                classicLevel.hudBar.setLifeImage(classicLevel.startingLives);

                                if (GameStorage.isVolumeOn()) {
                                    if (Assets.starSound != null) Assets.starSound.play();
                                }

                                if (GameStorage.isVibrateOn()) ((AndroidLauncher)classicLevel.game.launcher).vibrate(200);
                            }

                            // Exactly three escapes mark the level failed and ended and then call
                            // freezeAll; otherwise lostThisRound records the escape and
                            // checkLevelComplete runs.
                            if (classicLevel.mistakes == 3) {
                                if (GameStorage.isVolumeOn()) {
                                    if (Assets.rewardSound != null) Assets.rewardSound.play();
                                }

                                classicLevel.levelFailed = true;
                                classicLevel.levelEnded = true;
                                classicLevel.freezeAll();

                            } else {
                                classicLevel.lostThisRound++;
                                classicLevel.checkLevelComplete();
                            }

                        } else if (kind == 2) {
                            // Mirrors the kind 1 handling with survivalLevel's own fields: kills
                            // counts the escapes, maxLives holds the lives, and a third escape
                            // sets isGameOver.
                            survivalLevel.kills++;

                            if (survivalLevel.maxLives > 0) {
                                survivalLevel.maxLives -= 1;
                                survivalLevel.hud.setLifeImage(survivalLevel.maxLives);

                                if (GameStorage.isVolumeOn()) {
                                    if (Assets.starSound != null) Assets.starSound.play();
                                }

                                if (GameStorage.isVibrateOn()) ((AndroidLauncher)survivalLevel.game.launcher).vibrate(200);
                            }

                            if (survivalLevel.kills == 3) {
                                if (GameStorage.isVolumeOn()) {
                                    if (Assets.rewardSound != null) Assets.rewardSound.play();
                                }

                                survivalLevel.isGameOver = true;
                                survivalLevel.freezeEnemies();

                            } else {
                                survivalLevel.boysKilled++;
                                survivalLevel.advanceRound();
                            }

                        } else if (kind == 3) {
                            // Boss and endless levels take no life: the escaped actor only leaves
                            // the live count, and the level refreshes or refills its spawns.
                            bossLevel.spawnCount--;
                            bossLevel.refreshSpawns();

                        } else if (kind == 4) {
                            endlessLevel.spawnedCount--;
                            endlessLevel.updateDifficulty();

                            // Refills up to waveTarget: with waveTarget 5 and spawnedCount 3 after
                            // the decrement, spawnWave is asked for 2.
                            if (endlessLevel.spawnedCount < endlessLevel.waveTarget) {
                                endlessLevel.spawnWave(endlessLevel.waveTarget - endlessLevel.spawnedCount);
                            }
                        }

                        // Set last, so the phase 6 check at the end of this same act removes the
                        // actor.
                        phase = 6;
                    }
                }));
            }
        }

        // Teleport start for type 3. The four sound branches are identical, and an unknown kind
        // plays nothing. The delayed runnable keeps the action list non-empty, so this block is
        // not repeated while it waits.
        if (phase == 4 && getActions().size == 0) {
            if (kind == 1) {
                if (GameStorage.isVolumeOn()) {
                    if (Assets.clearSound != null) Assets.clearSound.play();
                }
            } else if (kind == 2) {
                if (GameStorage.isVolumeOn()) {
                    if (Assets.clearSound != null) Assets.clearSound.play();
                }
            } else if (kind == 3) {
                if (GameStorage.isVolumeOn()) {
                    if (Assets.clearSound != null) Assets.clearSound.play();
                }
            } else if (kind == 4) {
                if (GameStorage.isVolumeOn()) {
                    if (Assets.clearSound != null) Assets.clearSound.play();
                }
            }

            // The jump heads toward the middle: a centre on the right half moves 200 left, any
            // other moves 200 right, and both move 120 down.
            if (getX(Align.center) >= ZombieSmasherGame.cameraWidth / 2f) {
                addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // takeDamage and onTap do not clear actions, so this check drops the jump
                        // if a hit set phase 5 during the half-second wait.
                        if (phase == 4) {
                            setPosition(getX(Align.center) - 200f, getY(Align.center) - 120f, Align.center);
                            needsRetreat = true;
                            // needsRetreat makes the next walking pass walk one leg instead of
                            // teleporting again.
                            phase = 1;
                        }
                    }
                })));
            } else {
                addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (phase == 4) {
                            setPosition(getX(Align.center) + 200f, getY(Align.center) - 120f, Align.center);
                            needsRetreat = true;
                            phase = 1;
                        }
                    }
                })));
            }
        }

        if (phase == 2 && getActions().size == 0) {
            // The zero-duration moveTo sets the position the actor already has, then the sequence
            // waits three seconds. If the actor is still touchable, it resumes toward the saved
            // target with the time for the remaining distance, so 300 units at speed 150 takes 2
            // seconds. movesLeft is not reduced again because that leg was already counted. A
            // disabled actor stays in whatever phase a hit gave it.
            addAction(Actions.sequence(Actions.moveTo(getX(), getY()), Actions.delay(3), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (getTouchable() == Touchable.enabled) {
                        if (position != target) {
                            float dist = position.dst(target);
                            addAction(Actions.moveTo(target.x, target.y, dist / speed));
                            phase = 1;
                        } else {
                            phase = 1;
                        }
                    }
                }
            })));
        }

        if (phase == 3) {
            // Struck sequence: the actor keeps child index 1, waits one second, then drops its
            // shadow and sets phase 6 for removal.
            addAction(Actions.sequence(Actions.moveTo(getX(), getY()), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (getZIndex() != 1) {
                        setZIndex(1);
                    }
                }
            }), Actions.delay(1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (shadow != null) shadow.remove();
                    phase = 6;
                }
            })));
        }

        // Dead: the shadow goes at once, the corpse frame stays for one second, and then phase 6
        // removes the actor.
        if (phase == 5) {
            if (shadow != null) shadow.remove();

            addAction(Actions.sequence(Actions.moveTo(getX(), getY()), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (getZIndex() != 1) {
                        setZIndex(1);
                    }
                }
            }), Actions.delay(1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    phase = 6;
                }
            })));
        }

        if (phase == 6) {
            // Detaching from the stage stops further act and draw calls. The shadow is removed
            // separately only on the struck and dead paths.
            remove();
        }
    }

    /**
     * Only the boss level reacts to a kill: a gift spawns at the actor's centre, with true for
     * type 2 and false for any other type. Other kinds do nothing here.
     */
    public final void notifyLevel() {
        if (kind == 3) {
            if (zombieType == 2) bossLevel.spawnGift(getX(Align.center), getY(Align.center), true);
            else bossLevel.spawnGift(getX(Align.center), getY(Align.center), false);
        }
    }

    /**
     * The outcome depends on zombieType; a type outside 1 to 5 ignores the hit.
     */
    public final void takeDamage() {
        // One-hit types score 10, get a random tilt of -90 to 90 degrees around the centre origin,
        // move to child index 1 and lose touch before entering the dead phase.
        if (zombieType == 1 || zombieType == 3) {
            addScore(10, false, false, false);
            getStage().addActor(new PopupEffect(game, getX() + getWidth() / 2f, getY() + getHeight() / 2f, "+10"));
            notifyLevel();
            phase = 5;
            setRotation(MathUtils.random(-90, 90));
            setZIndex(1);
            setTouchable(Touchable.disabled);

        } else if (zombieType == 4) {
            // Each shield hit removes one shield and scores an absorbed 5, and the kill comes only
            // on the hit after the last shield. With shieldHits 2, the first hit leaves 1, the
            // second leaves 0 and spawns the helmet, and the third scores 10 and kills.
            if (shieldHits > 0) {
                --shieldHits;

                addScore(5, true, false, false);
                // The remaining shield count is passed as shieldsLeft, so the helmet effect spawns
                // only when the last shield breaks.
                spawnParticle(getX(Align.top), getY(Align.top), shieldHits);
                getStage().addActor(new PopupEffect(game, getX() + getWidth() / 2f, getY() + getHeight() / 2f, "+5"));
            } else {
                addScore(10, false, false, false);
                getStage().addActor(new PopupEffect(game, getX() + getWidth() / 2f, getY() + getHeight() / 2f, "+10"));
                notifyLevel();
                phase = 5;
                setRotation(MathUtils.random(-90, 90));
                setZIndex(1);
                setTouchable(Touchable.disabled);
            }

        } else if (zombieType == 5) {
            // Same as type 4; type 5 is the only type whose loadAnimations also fills the
            // two-shield sprites.
            if (shieldHits > 0) {
                --shieldHits;

                addScore(5, true, false, false);
                spawnParticle(getX(Align.top), getY(Align.top), shieldHits);
                getStage().addActor(new PopupEffect(game, getX() + getWidth() / 2f, getY() + getHeight() / 2f, "+5"));
            } else {
                addScore(10, false, false, false);
                getStage().addActor(new PopupEffect(game, getX() + getWidth() / 2f, getY() + getHeight() / 2f, "+10"));
                notifyLevel();
                phase = 5;
                setRotation(MathUtils.random(-90, 90));
                setZIndex(1);
                setTouchable(Touchable.disabled);
            }

        } else if (zombieType == 2) {
            // armor starts at 10, so ten hits score 5 each and the eleventh scores 100 and kills;
            // this type gets no tilt.
            if (armor > 0) {
                --armor;

                addScore(5, true, false, false);
                getStage().addActor(new PopupEffect(game, getX() + getWidth() / 2f, getY() + getHeight() / 2f, "+5"));
            } else {
                addScore(100, false, false, false);
                getStage().addActor(new PopupEffect(game, getX() + getWidth() / 2f, getY() + getHeight() / 2f, "+100"));
                notifyLevel();
                phase = 5;
                setZIndex(1);
                setTouchable(Touchable.disabled);
            }
        }
    }

    /**
     * Kills in one call regardless of shields or armor. powerUp is true, so there is no hit sound
     * and no level progress call, and a FirebombEffect is added at the centre. Ignored before the
     * actor is on screen and once it is disabled.
     */
    public final void onTap() {
        if (getTouchable() != Touchable.disabled && onScreen) {
            shieldHits = 0;

            int points = zombieType == 2 ? 100 : 10;
            addScore(points, false, true, false);
            getStage().addActor(new PopupEffect(game, getX() + getWidth() / 2f, getY() + getHeight() / 2f, "+" + points));
            notifyLevel();
            getStage().addActor(new FirebombEffect(game, getX() + getWidth() / 2f, getY() + getHeight() / 2f));

            phase = 5;
            setZIndex(1);
            setTouchable(Touchable.disabled);
        }
    }

    /**
     * absorbed adds a flat 5 and ignores points; it counts no kill and calls no kill hooks.
     * Otherwise points are added and the level's kill counters change. powerUp skips the level
     * progress call, and line only silences the hit sound.
     */
    public final void addScore(int points, boolean absorbed, boolean powerUp, boolean line) {
        // kind picks the level, and each branch takes the same steps with that level's own field
        // names.
        if (kind == 1) {
            if (absorbed) {
                classicLevel.score += 5;

                if (GameStorage.isVolumeOn()) {
                    if (Assets.pickupSound != null) Assets.pickupSound.play();
                }
            } else {
                classicLevel.score += points;
                classicLevel.killedThisRound++;

                if (!powerUp && !line) {
                    if (GameStorage.isVolumeOn()) {
                        // random(1, 3) includes both ends, so each of the three sounds is equally
                        // likely.
                        int range = MathUtils.random(1, 3);

                        if (range == 1) {
                            if (Assets.stunSound != null) Assets.stunSound.play();
                        } else if (range == 2) {
                            if (Assets.winSound != null) Assets.winSound.play();
                        } else if (range == 3) {
                            if (Assets.loseSound != null) Assets.loseSound.play();
                        }
                    }
                }
            }

            classicLevel.hudBar.scoreLabel.setText(String.valueOf(classicLevel.score));
            // Only powerUp is tested here, so absorbed shield and armor hits also trigger this
            // call.
            if (!powerUp) {
                classicLevel.checkLevelComplete();
            }

        } else if (kind == 2) {
            if (absorbed) {
                survivalLevel.score += 5;

                if (GameStorage.isVolumeOn()) {
                    if (Assets.pickupSound != null) Assets.pickupSound.play();
                }
            } else {
                survivalLevel.score += points;
                survivalLevel.zombiesKilled++;

                if (!powerUp && !line) {
                    if (GameStorage.isVolumeOn()) {
                        int range = MathUtils.random(1, 3);

                        if (range == 1) {
                            if (Assets.stunSound != null) Assets.stunSound.play();
                        } else if (range == 2) {
                            if (Assets.winSound != null) Assets.winSound.play();
                        } else if (range == 3) {
                            if (Assets.loseSound != null) Assets.loseSound.play();
                        }
                    }
                }
            }

            survivalLevel.hud.scoreLabel.setText(String.valueOf(survivalLevel.score));
            if (!powerUp) {
                survivalLevel.advanceRound();
            }

        } else if (kind == 3) {
            if (absorbed) {
                bossLevel.score += 5;

                if (GameStorage.isVolumeOn()) {
                    if (Assets.pickupSound != null) Assets.pickupSound.play();
                }
            } else {
                bossLevel.score += points;
                // Boss kills also reduce the live spawn count, the same counter the escape path
                // decrements.
                bossLevel.spawnCount--;
                bossLevel.killCount++;

                if (!powerUp && !line) {
                    if (GameStorage.isVolumeOn()) {
                        int range = MathUtils.random(1, 3);

                        if (range == 1) {
                            if (Assets.stunSound != null) Assets.stunSound.play();
                        } else if (range == 2) {
                            if (Assets.winSound != null) Assets.winSound.play();
                        } else if (range == 3) {
                            if (Assets.loseSound != null) Assets.loseSound.play();
                        }
                    }
                }
            }

            bossLevel.hud.scoreLabel.setText(String.valueOf(bossLevel.score));
            if (!powerUp) {
                bossLevel.refreshSpawns();
            }

        } else if (kind == 4) {
            if (absorbed) {
                // counter is the figure shown on the HUD label, while score is raised once per
                // non-absorbed call.
                endlessLevel.counter += 5;

                if (GameStorage.isVolumeOn()) {
                    if (Assets.pickupSound != null) Assets.pickupSound.play();
                }
            } else {
                endlessLevel.counter += points;
                endlessLevel.spawnedCount--;
                endlessLevel.score++;

                if (!powerUp && !line) {
                    if (GameStorage.isVolumeOn()) {
                        int range = MathUtils.random(1, 3);

                        if (range == 1) {
                            if (Assets.stunSound != null) Assets.stunSound.play();
                        } else if (range == 2) {
                            if (Assets.winSound != null) Assets.winSound.play();
                        } else if (range == 3) {
                            if (Assets.loseSound != null) Assets.loseSound.play();
                        }
                    }
                }
            }

            endlessLevel.hud.scoreLabel.setText(String.valueOf(endlessLevel.counter));
            if (!powerUp) {
                endlessLevel.updateDifficulty();

                // Same refill as the escape path: the level is topped back up to waveTarget.
                if (endlessLevel.spawnedCount < endlessLevel.waveTarget) {
                    endlessLevel.spawnWave(endlessLevel.waveTarget - endlessLevel.spawnedCount);
                }
            }
        }
    }

    /**
     * Queues one leg and uses up one move. The duration is distance over speed, so going from
     * (100, 900) to (100, 700) at speed 100 takes 2 seconds. position must be current, which act
     * ensures by refreshing it before any leg is chosen.
     */
    public final void moveTo(float x, float y) {
        target.set(x, y);
        movesLeft--;

        float dist = position.dst(target);
        addAction(Actions.moveTo(target.x, target.y, dist / speed));
    }

    /**
     * toFront runs 0.2 seconds later from the action list; while that action is pending, a walking
     * actor starts no new leg.
     */
    public final void bringToFront() {
        addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                toFront();
            }
        })));
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // shieldHits 0 draws the plain sprites, 1 the one-shield ones, and any higher count the
        // two-shield ones.
        if (phase == 1) {
            if (shieldHits == 0) {
                batch.draw(walkAnimation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else if (shieldHits == 1) {
                batch.draw(shieldOneAnimation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(shieldTwoAnimation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        if (phase == 2) {
            if (shieldHits == 0) {
                batch.draw(stunAnimation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else if (shieldHits == 1) {
                batch.draw(shieldOneStunAnimation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(shieldTwoStunAnimation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        if (phase == 3) {
            batch.draw(lightningAnimation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }

        // moveAnimation is loaded only for type 3, the only type that enters phase 4.
        if (phase == 4) {
            batch.draw(moveAnimation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }

        // deadAnimation has a single frame, so stateTime does not change it; phase 6 draws
        // nothing.
        if (phase == 5) {
            batch.draw(deadAnimation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    /**
     * A skin is picked once per actor, so the walk, stun and dead frames all share it. Walk frame
     * time is 20 / speed seconds, so speed 100 gives 0.2 s per frame and faster actors also
     * animate faster.
     */
    public final void loadAnimations() {
        if (zombieType == 1) {
            int skin = MathUtils.random(1, 10);
            walkAnimation = new Animation<>(20 / speed, Assets.getRegions("zombie" + skin), Animation.PlayMode.LOOP);
            stunAnimation = new Animation<>(0.17142858f, Assets.getRegions("zombie" + skin + "Stun"), Animation.PlayMode.LOOP);
            lightningAnimation = new Animation<>(0.114285715f, Assets.getRegions("zombieLightning"), Animation.PlayMode.LOOP);
            deadAnimation = new Animation<>(0f, Assets.getRegion("zombie" + skin + "Dead"));

        } else if (zombieType == 4) {
            // Types 4 and 5 use skins 1 to 4 and add shield sprites; type 4 loads only the
            // one-shield set.
            int skin = MathUtils.random(1, 4);
            walkAnimation = new Animation<>(20 / speed, Assets.getRegions("zombie" + skin), Animation.PlayMode.LOOP);
            stunAnimation = new Animation<>(0.17142858f, Assets.getRegions("zombie" + skin + "Stun"), Animation.PlayMode.LOOP);
            lightningAnimation = new Animation<>(0.114285715f, Assets.getRegions("zombieLightning"), Animation.PlayMode.LOOP);
            deadAnimation = new Animation<>(0f, Assets.getRegion("zombie" + skin + "Dead"));
            shieldOneAnimation = new Animation<>(20 / speed, Assets.getRegions("zombieShieldOne" + skin), Animation.PlayMode.LOOP);
            shieldOneStunAnimation = new Animation<>(40 / speed, Assets.getRegions("zombieShieldOne" + skin + "Stun"), Animation.PlayMode.LOOP);

        } else if (zombieType == 5) {
            int skin = MathUtils.random(1, 4);
            walkAnimation = new Animation<>(20 / speed, Assets.getRegions("zombie" + skin), Animation.PlayMode.LOOP);
            stunAnimation = new Animation<>(0.17142858f, Assets.getRegions("zombie" + skin + "Stun"), Animation.PlayMode.LOOP);
            lightningAnimation = new Animation<>(0.114285715f, Assets.getRegions("zombieLightning"), Animation.PlayMode.LOOP);
            deadAnimation = new Animation<>(0f, Assets.getRegion("zombie" + skin + "Dead"));
            shieldOneAnimation = new Animation<>(20 / speed, Assets.getRegions("zombieShieldOne" + skin), Animation.PlayMode.LOOP);
            shieldOneStunAnimation = new Animation<>(0.17142858f, Assets.getRegions("zombieShieldOne" + skin + "Stun"), Animation.PlayMode.LOOP);
            shieldTwoAnimation = new Animation<>(20 / speed, Assets.getRegions("zombieShieldTwo" + skin), Animation.PlayMode.LOOP);
            shieldTwoStunAnimation = new Animation<>(0.17142858f, Assets.getRegions("zombieShieldTwo" + skin + "Stun"), Animation.PlayMode.LOOP);

        } else if (zombieType == 3) {
            // The only type given moveAnimation, which draw uses in phase 4.
            walkAnimation = new Animation<>(20 / speed, Assets.getRegions("witch"), Animation.PlayMode.LOOP);
            stunAnimation = new Animation<>(0.17142858f, Assets.getRegions("witchStun"), Animation.PlayMode.LOOP);
            lightningAnimation = new Animation<>(0.114285715f, Assets.getRegions("witchLightning"), Animation.PlayMode.LOOP);
            moveAnimation = new Animation<>(1 / 10f, Assets.getRegions("witchMove"), Animation.PlayMode.LOOP);
            deadAnimation = new Animation<>(0f, Assets.getRegion("witchDead"));

        } else if (zombieType == 2) {
            int skin = MathUtils.random(1, 2);
            // Set here rather than in init, so takeDamage sees 10 only after the constructor has
            // called loadAnimations.
            armor = 10;
            walkAnimation = new Animation<>(20 / speed, Assets.getRegions("fatZombie" + skin), Animation.PlayMode.LOOP);
            stunAnimation = new Animation<>(0.17142858f, Assets.getRegions("fatZombie" + skin + "Stun"), Animation.PlayMode.LOOP);
            lightningAnimation = new Animation<>(0.114285715f, Assets.getRegions("fatZombieLightning"), Animation.PlayMode.LOOP);
            deadAnimation = new Animation<>(0f, Assets.getRegion("fatZombie" + skin + "Dead"));
        }
    }

    /**
     * Called for every shield hit to raise the zombie above other actors. The helmet effect is
     * added only when shieldsLeft is 0.
     */
    public final void spawnParticle(float x, float y, int shieldsLeft) {
        // The four branches differ only in which level's game and stage they use; a kind outside 1
        // to 4 does nothing, not even bringToFront.
        if (kind == 1) {
            if (shieldsLeft == 0) {
                HelmetEffect particle = new HelmetEffect(classicLevel.game, x, y);
                classicLevel.stage.addActor(particle);
            }

            bringToFront();

        } else if (kind == 2) {
            if (shieldsLeft == 0) {
                HelmetEffect particle = new HelmetEffect(survivalLevel.game, x, y);
                survivalLevel.stage.addActor(particle);
            }

            bringToFront();

        } else if (kind == 3) {
            if (shieldsLeft == 0) {
                HelmetEffect particle = new HelmetEffect(bossLevel.game, x, y);
                bossLevel.stage.addActor(particle);
            }

            bringToFront();

        } else if (kind == 4) {
            if (shieldsLeft == 0) {
                HelmetEffect particle = new HelmetEffect(endlessLevel.game, x, y);
                endlessLevel.stage.addActor(particle);
            }

            bringToFront();
        }
    }
}
