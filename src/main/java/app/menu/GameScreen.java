/*
 * Runs one round of the zombie-tapping game on a scene2d stage. The constructor builds the layers
 * (background, enemy layer, foreground, HUD, pause and power-up buttons, pause panel, optional
 * safe-area bars), reads the power-up counts from storage, then calls updateDifficulty and
 * spawnWave to place the first wave. Taps go through one stage-wide listener that hits zombies or
 * the named "boy" actor, while the buttons do their work in their own listeners. Each frame,
 * render advances and re-sorts the zombies only while unpaused. It then restores the layer order
 * before drawing. The `paused` flag and the zombie list are shared with the listener classes.
 */
package app.menu;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.game2.BoyZombie;
import app.game2.LightningEffect;
import app.game2.TouchEffect;
import app.game2.Zombie;
import app.levels.LevelGenerator;
import app.platform.GameStorage;
import app.screens.HudBar;
import app.screens.PauseDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;

public final class GameScreen extends BaseScreen {

    /**
     * While true, the stage listener ignores taps and render skips both stage.act and zombie
     * re-sorting, but it still draws, so the frozen scene and the pause panel stay visible.
     */
    public boolean paused = false;
    public long startTime = 0L;
    public int counter = 0;
    /**
     * Percent thresholds used by spawnWave to pick zombie kinds; spawnWave resets them from
     * `level` at the start of each wave.
     */
    public int normalSpawnThreshold = 60, specialSpawnRange = 10, eliteSpawnRate = 5;
    /**
     * Slots already taken in the current wave; spawnWave clears it and reserveSpawnSlot fills it.
     */
    public final ArrayList<Integer> usedPositions = new ArrayList<>();
    public int waveTarget, level = 1;
    /**
     * The three power-up counts start from storage; spawnedCount counts every zombie spawnWave
     * adds and is what ends its loop.
     */
    public int stunCount, lightningCount, bombCount, spawnedCount = 0, score = 0, zombieSpeed;
    public final ZombieSmasherGame game;
    /**
     * Built lazily by addZombie from the stage children named "zombie"; it stays null until the
     * first zombie is added.
     */
    public Array<Zombie> zombies;
    public final GameStorage platform;
    public final PauseDialog pausePanel;
    public Image pauseButton;
    public final HudBar hud;
    public final Group enemyLayer;
    public final Image foreground;
    public final LevelGenerator spawnPoints;
    public Group bombButton, lightningButton, stunButton;

    public GameScreen(ZombieSmasherGame game, int levelNo) {

        this.game = game;
        this.platform = game.saveData;

        TimeUtils.millis();
        startTime = TimeUtils.millis();

        // The button images and count labels below are chosen from these values, so they must be
        // read before the buttons are built.
        stunCount = platform.getInstance().getStuns();
        lightningCount = platform.getInstance().getLights();
        bombCount = platform.getInstance().getBombs();

        // One listener on the whole stage handles every tap. The pause button and power-up groups
        // also carry their own listeners, which run independently of this one.
        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!paused) {

                    Actor hitActor = stage.hit(x, y, true);

                    // A hit actor with no name, such as an image inside a group or a HUD child,
                    // consumes the tap without damage, sound or effect.
                    if (hitActor != null && hitActor.getName() == null) return true;

                    else if (hitActor != null && hitActor.getName().equals("btPause")) {
                        // The pause and power-up buttons are only logged here; their own
                        // ClickListeners do the actual work.
                        Gdx.app.log("HIT", "Name Actor = " + hitActor.getName());
                    } else if (hitActor != null && hitActor.getName().equals("btStun")) {
                        Gdx.app.log("HIT", "Name Actor = " + hitActor.getName());
                    } else if (hitActor != null && hitActor.getName().equals("btLightning")) {
                        Gdx.app.log("HIT", "Name Actor = " + hitActor.getName());
                    } else if (hitActor != null && hitActor.getName().equals("btBomb")) {
                        Gdx.app.log("HIT", "Name Actor = " + hitActor.getName());
                    } else if (hitActor != null && hitActor.getName().equals("boy")) {
                        Gdx.app.log("HIT", "Name Actor = " + hitActor.getName());

                        // The actor named "boy" is cast to BoyZombie and struck instead of
                        // damaged.
                        BoyZombie zBoy = (BoyZombie) (stage.hit(x, y, true));

                        zBoy.strike();
                    } else {
                        int hits;

                        // This covers any other named actor, or no actor at all. Zombies are named
                        // "zombie" by addZombie, so they land here. On empty space, stage.hit
                        // returns null and no damage is dealt, but the sound and touch effect
                        // still follow.
                        Zombie zom = (Zombie) (stage.hit(x, y, true));

                        if (zom != null) {
                            zom.takeDamage();
                            hits = 1;
                        } else hits = 0;

                        // hits is only ever 0 or 1, so this test always passes and the sound
                        // depends only on the volume setting.
                        if (hits <= 1) {
                            if (GameStorage.isVolumeOn()) {
                                if (Assets.bombSound != null) Assets.bombSound.play();
                            }
                        }

                        // The touch effect is added straight to the stage at the tap point on
                        // every tap that reaches this branch.
                        stage.addActor(new TouchEffect(game, x, y));
                    }
                }

                return true;
            }
        });

        // Background zone
        Group bg = new Group();
        // The play area is the camera height minus both insets, starting just above the bottom one.
        bg.setBounds(0, game.bottomInset, game.cameraWidth, game.cameraHeight - ((game.topInset) + game.bottomInset));
        bg.setZIndex(0);
        // Touch is disabled on the background so stage.hit passes through it.
        bg.setTouchable(Touchable.disabled);
        stage.addActor(bg);

        // Background image in group "bg"
        int rand = MathUtils.random(1, 3);
        // MathUtils.random(1, 3) is inclusive, so one of three background textures is picked per
        // round.
        Image imgBg = new Image(Assets.getTexture("images/backgroundPlay" + rand + ".png"));
        imgBg.setBounds(0, 0, bg.getWidth(), bg.getHeight());

        bg.addActor(imgBg);

        // Enemy Zombies zone

        enemyLayer = new Group();
        enemyLayer.setBounds(0, game.bottomInset, game.cameraWidth, game.cameraHeight - ((game.topInset) + game.bottomInset));
        enemyLayer.setZIndex(2);
        // The enemy layer is also untouchable. Zombies are added to the stage root by addZombie,
        // not to this group, so hits reach them directly.
        enemyLayer.setTouchable(Touchable.disabled);
        stage.addActor(enemyLayer);

        // Foreground image
        foreground = new Image(Assets.getTexture("images/foreground.png"));
        foreground.setBounds(0, 0, game.cameraWidth, game.cameraHeight);
        foreground.setTouchable(Touchable.disabled);
        stage.addActor(foreground);

        // HUD zone
        hud = new HudBar(game, null);
        stage.addActor(hud);

        // Pause Button
        pauseButton = new Image(Assets.getRegion("btHeaderPause"));
        pauseButton.setWidth(80 * game.uiScale);
        pauseButton.setHeight(80 * game.uiScale);
        // With Align.left, the y value is the button's vertical centre. Its top edge therefore
        // sits 10 units below the top inset, and its left edge sits 10 units in.
        pauseButton.setPosition(10, game.cameraHeight - (pauseButton.getHeight() / 2) - 10 - game.topInset, Align.left);
        pauseButton.setName("btPause");
        pauseButton.addListener(new PauseButtonListener(this));

        bombButton = new Group();
        bombButton.setWidth(100 * game.uiScale);
        bombButton.setHeight(100 * game.uiScale);
        bombButton.setOrigin(Align.center);
        // The three power-up buttons share x = 60 * uiScale and are centred at 13%, 23% and 33% of
        // the camera height above the bottom inset.
        bombButton.setPosition((60 * game.uiScale), (game.cameraHeight * 0.13f) + game.bottomInset, Align.center);
        bombButton.setName("btBomb");

        Image btBomb;
        String countText = "";
        // With no bombs left, the greyed "Off" region is shown and the count label stays empty.
        if (bombCount > 0) {
            btBomb = new Image(Assets.getRegion("btBomb"));
            countText = String.valueOf(bombCount);
        } else btBomb = new Image(Assets.getRegion("btBombOff"));

        btBomb.setWidth(bombButton.getWidth());
        btBomb.setHeight(bombButton.getHeight());
        btBomb.setPosition(bombButton.getWidth() / 2, bombButton.getHeight() / 2, Align.center);
        // The inner image and label are untouchable, so a tap hits the group named "btBomb". The
        // stage listener then only logs it.
        btBomb.setTouchable(Touchable.disabled);

        Label bLabel = new Label(countText, new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));

        bLabel.setFontScale(0.8f * game.uiScale);
        bLabel.setAlignment(Align.bottomRight);
        // The label is anchored at the group's bottom-right, 10 units below its bottom edge.
        bLabel.setPosition(bombButton.getWidth(), -10, Align.bottomRight);
        bLabel.setTouchable(Touchable.disabled);

        bombButton.addActor(btBomb);
        bombButton.addActor(bLabel);
        // The listener receives the label and image so it can update them when a bomb is used.
        bombButton.addListener(new BombClickListener(this, bLabel, btBomb));

        // Lightning button
        lightningButton = new Group();
        lightningButton.setWidth(100 * game.uiScale);
        lightningButton.setHeight(100 * game.uiScale);
        lightningButton.setOrigin(Align.center);
        lightningButton.setPosition((60 * game.uiScale), (game.cameraHeight * 0.23f) + game.bottomInset, Align.center);
        lightningButton.setName("btLightning");

        Image btLightning;
        countText = "";
        if (lightningCount > 0) {
            btLightning = new Image(Assets.getRegion("btLightning"));
            countText = String.valueOf(lightningCount);
        } else btLightning = new Image(Assets.getRegion("btLightningOff"));

        btLightning.setWidth(lightningButton.getWidth());
        btLightning.setHeight(lightningButton.getHeight());
        btLightning.setPosition(lightningButton.getWidth() / 2, lightningButton.getHeight() / 2, Align.center);
        btLightning.setTouchable(Touchable.disabled);

        Label lLabel = new Label(countText, new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        lLabel.setFontScale(0.8f * game.uiScale);
        lLabel.setAlignment(Align.bottomRight);
        lLabel.setPosition(lightningButton.getWidth(), -10, Align.bottomRight);
        lLabel.setTouchable(Touchable.disabled);

        lightningButton.addActor(btLightning);
        lightningButton.addActor(lLabel);
        lightningButton.addListener(new LightningClickListener(this, lLabel, btLightning));

        // Stun button
        stunButton = new Group();
        stunButton.setWidth(100 * game.uiScale);
        stunButton.setHeight(100 * game.uiScale);
        stunButton.setOrigin(Align.center);
        stunButton.setPosition((60 * game.uiScale), (game.cameraHeight * 0.33f) + game.bottomInset, Align.center);
        stunButton.setName("btStun");

        Image btStun;
        countText = "";

        if (stunCount > 0) {
            btStun = new Image(Assets.getRegion("btStun"));
            countText = String.valueOf(stunCount);
        } else btStun = new Image(Assets.getRegion("btStunOff"));

        btStun.setWidth(stunButton.getWidth());
        btStun.setHeight(stunButton.getHeight());
        btStun.setPosition((stunButton.getWidth() / 2), (stunButton.getHeight() / 2), Align.center);
        btStun.setTouchable(Touchable.disabled);

        Label sLabel = new Label(countText, new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        sLabel.setFontScale(0.8f * game.uiScale);
        sLabel.setAlignment(Align.bottomRight);
        sLabel.setPosition(stunButton.getWidth(), -10, Align.bottomRight);
        sLabel.setTouchable(Touchable.disabled);

        stunButton.addActor(btStun);
        stunButton.addActor(sLabel);
        stunButton.addListener(new StunClickListener(this, sLabel, btStun));

        stage.addActor(pauseButton);
        stage.addActor(stunButton);
        stage.addActor(lightningButton);
        stage.addActor(bombButton);

        // Pause Panel
        pausePanel = new PauseDialog(game, this, levelNo);
        pausePanel.setScale(game.uiScale);
        stage.addActor(pausePanel);

        spawnPoints = new LevelGenerator();

        // updateDifficulty must run first, because spawnWave reads waveTarget, level and
        // zombieSpeed from it.
        updateDifficulty();

        spawnWave(waveTarget);

        // The black safe-area bars are added last, so at construction they lie above everything
        // else added so far.
        if (ZombieSmasherGame.topInset != 0) {
            safeAreaLayer = new Group();
            safeAreaLayer.setBounds(0, 0, game.cameraWidth, game.cameraHeight);
            safeAreaLayer.setTouchable(Touchable.disabled);
            stage.addActor(safeAreaLayer);

            safeTopBar = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            safeTopBar.setBounds(0, safeAreaLayer.getHeight() - ZombieSmasherGame.topInset, safeAreaLayer.getWidth(), ZombieSmasherGame.topInset);
            safeAreaLayer.addActor(safeTopBar);

            safeBottomBar = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            safeBottomBar.setBounds(0, 0, safeAreaLayer.getWidth(), ZombieSmasherGame.bottomInset);
            safeAreaLayer.addActor(safeBottomBar);
        }
    }

    public Image safeTopBar;
    public Image safeBottomBar;
    public Group safeAreaLayer;

    /**
     * Maps score to wave size, level and speed. For example, score 0 gives 6 zombies, level 1 and
     * speed 150 + 20 = 170. Score 250 gives 15 zombies, level 5 and speed 250.
     */
    public void updateDifficulty() {
        if (score >= 0 && score < 20) {
            waveTarget = 6;
            level = 1;
        } else if (score >= 20 && score < 50) {
            waveTarget = 9;
            level = 2;
        } else if (score >= 50 && score < 100) {
            waveTarget = 12;
            level = 3;
        } else if (score >= 100) {
            waveTarget = 15;

            // From score 100 the wave size stays at 15 and only the level rises, by one per 100
            // points, up to level 10.
            if (score >= 100 && score < 200) level = 4;

            else if (score >= 200 && score < 300) level = 5;

            else if (score >= 300 && score < 400) level = 6;

            else if (score >= 400 && score < 500) level = 7;

            else if (score >= 500 && score < 600) level = 8;

            else if (score >= 600 && score < 700) level = 9;

            else if (score >= 700 && score < 800) level = 10;

            else level = 10;
        }

        // Speed grows linearly, by 20 per level, from a base of 150.
        zombieSpeed = 150 + level * 20;
    }

    // Rejects a slot equal or adjacent to one already used in this wave
    public boolean reserveSpawnSlot(int pos) {
        if (usedPositions.size() > 0) {
            int count = 0;

            while (true) {
                // The list is scanned from the start. The first clash returns false, and pos is
                // added only after the last entry has been checked.
                if (pos == usedPositions.get(count) || pos == usedPositions.get(count) - 1 || pos == usedPositions.get(count) + 1) {
                    return false;
                } else if (count == usedPositions.size() - 1) {
                    usedPositions.add(pos);
                    return true;
                } else count++;
            }
        } else {
            usedPositions.add(pos);
            return true;
        }
    }

    /**
     * Adds zombies until spawnedCount equals waveTarget. Each loop pass draws one kind of zombie
     * and retries random slots until reserveSpawnSlot accepts one.
     */
    public void spawnWave(int num) {
        usedPositions.clear();

        // Higher levels lower the normal-zombie threshold and raise the elite rate.
        // specialSpawnRange is 10 in every tier.
        if (level <= 5) {
            normalSpawnThreshold = 60;
            specialSpawnRange = 10;
            eliteSpawnRate = 5;
        } else if (level <= 10) {
            normalSpawnThreshold = 55;
            specialSpawnRange = 10;
            eliteSpawnRate = 5;
        } else if (level <= 20) {
            normalSpawnThreshold = 50;
            specialSpawnRange = 10;
            eliteSpawnRate = 10;
        } else if (level <= 30) {
            normalSpawnThreshold = 45;
            specialSpawnRange = 10;
            eliteSpawnRate = 15;
        } else if (level <= 40) {
            normalSpawnThreshold = 40;
            specialSpawnRange = 10;
            eliteSpawnRate = 20;
        } else if (level <= 50) {
            normalSpawnThreshold = 35;
            specialSpawnRange = 10;
            eliteSpawnRate = 25;
        }

        // The loop limit only bounds the count; the loop normally ends through the break once
        // spawnedCount reaches waveTarget.
        for (int i = 0; i < num + 1000; i++) {
            // There is a 7 in 10 chance of base speed and a 3 in 10 chance of 1.3 times base
            // speed. For example, at base 170 the fast speed is 221.
            float speed = (MathUtils.random(1, 10) <= 7 ? zombieSpeed : zombieSpeed * 1.3f);
            int movesLeft = MathUtils.random(1, 3);

            boolean create = true;

            // MathUtils.random(100) returns 0 to 100 inclusive. With eliteSpawnRate 5, values 0 to
            // 95 (96 of 101) take this branch, and the rest spawn an elite zombie.
            if (MathUtils.random(100) <= 100 - eliteSpawnRate) {
                if (MathUtils.random(100) <= 100 - (specialSpawnRange + eliteSpawnRate)) {
                    // The second test passes at 85 or below (with rates 10 and 5). Under threshold
                    // 60, a roll of 0 to 59 gives a plain type 1 zombie with no shield; higher
                    // rolls give a shielded one.
                    if (MathUtils.random(100) < normalSpawnThreshold) {
                        create = true;

                        while (create) {
                            int slot = MathUtils.random(1, 63);

                            if (reserveSpawnSlot(slot) == true) {
                                addZombie(new Zombie(game, this, spawnPoints.getColumnX(slot), spawnPoints.getRowY(slot), speed, movesLeft, 1, 0));
                                spawnedCount++;
                                create = false;
                            }
                        }
                    } else {
                        int zombieType;
                        int shieldHits;

                        // There is a 6 in 10 chance of type 4 with 1 shield hit, and otherwise
                        // type 5 with 2 shield hits.
                        if (MathUtils.random(1, 10) <= 6) {
                            zombieType = 4;
                            shieldHits = 1;
                        } else {
                            zombieType = 5;
                            shieldHits = 2;
                        }

                        create = true;

                        while (create) {
                            int slot = MathUtils.random(1, 63);

                            if (reserveSpawnSlot(slot) == true) {
                                addZombie(new Zombie(game, this, spawnPoints.getColumnX(slot), spawnPoints.getRowY(slot), speed, movesLeft, zombieType, shieldHits));
                                spawnedCount++;
                                create = false;
                            }
                        }
                    }
                } else {
                    create = true;

                    while (create) {
                        int slot = MathUtils.random(1, 63);

                        if (reserveSpawnSlot(slot) == true) {
                            // Type 3 zombies always get 3 moves, regardless of the movesLeft drawn
                            // above.
                            addZombie(new Zombie(game, this, spawnPoints.getColumnX(slot), spawnPoints.getRowY(slot), speed, 3, 3, 0));
                            spawnedCount++;
                            create = false;
                        }
                    }
                }
            } else {
                create = true;

                while (create) {
                    // Elite slots are drawn from 3 to 61, narrower than the 1 to 63 used for the
                    // other kinds.
                    int slot = MathUtils.random(3, 61);

                    // Elite zombies never spawn in these slot ranges
                    boolean place;
                    if (slot >= 8 && slot <= 11) {
                        place = false;
                    } else if (slot >= 17 && slot <= 20) {
                        place = false;
                    } else if (slot >= 35 && slot <= 38) {
                        place = false;
                    } else if (slot >= 44 && slot <= 47) {
                        place = false;
                    } else if (slot >= 53 && slot <= 56) {
                        place = false;
                    } else place = true;

                    if (place == true && reserveSpawnSlot(slot) == true) {
                        // Elites use a fixed speed of 180 and 1 move, so they ignore the
                        // level-based zombieSpeed.
                        addZombie(new Zombie(game, this, spawnPoints.getColumnX(slot), spawnPoints.getRowY(slot), 180f, 1, 2, 0));
                        spawnedCount++;
                        create = false;
                    }
                }
            }

            // Equality is tested, so spawnedCount must not already exceed waveTarget when this
            // method is called.
            if (spawnedCount == waveTarget) break;
        }
    }

    /**
     * Reorders the zombie list with ActorYComparator3, then turns list order into stage draw
     * order.
     */
    public void refreshZombieOrder() {
        if (zombies == null) return;

        if (zombies.size > 0) {
            for (int i = 0; i < zombies.size; i++) {
                // Null entries are dropped before sorting, so the comparator is not handed null.
                if (zombies.get(i) == null) zombies.removeIndex(i);
            }
        }

        if (zombies.size > 0) {
            zombies.sort(new ActorYComparator3());
        }

        if (zombies.size > 0) {
            for (int i = 0; i < zombies.size; i++) {
                if (zombies.get(i) != null) {
                    if (zombies.get(i).phase == 1) {
                        // Only zombies in phase 1 get their stage index set. The offset of 5 keeps
                        // them past the first five root children added at construction
                        // (background, enemy layer, foreground, HUD, pause button).
                        zombies.get(i).setZIndex(i + 5);
                    }
                }
            }
        }
    }

    public boolean lightningShown;
    public LightningEffect lightningEffect;

    @Override
    public void render(float delta) {
        // The screen is cleared to transparent black before each frame.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        if (!paused) stage.act();
        if (!paused) refreshZombieOrder();

        // Zombie re-sorting can shift the indices of other root children, so the enemy layer and
        // any lightning effect are pinned back each frame.
        if (enemyLayer.getZIndex() != 2) enemyLayer.setZIndex(2);
        if (lightningShown && lightningEffect != null) lightningEffect.setZIndex(3);

        // Foreground, pause button and HUD are moved to the top every frame, so zombies stay drawn
        // beneath them whatever index refreshZombieOrder gave them.
        foreground.toFront();
        pauseButton.toFront();
        hud.toFront();

        stage.draw();
    }

    @Override
    public void hide() {
        // Leaving this screen stops the game music.
        game.stopGameMusic();
    }

    @Override
    public void show() {
        // The Android back key is caught so it does not leave the app. The stage becomes the input
        // processor, and menu music is swapped for game music.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(stage);

        game.stopMenuMusic();
        game.playGameMusic();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * Each new zombie is named "zombie" so the stage listener and the rebuild below can find it.
     * The whole zombies list is then rebuilt from the stage children and re-sorted.
     */
    public void addZombie(Zombie zom) {
        zom.setName("zombie"); // zombie set a name ("zombie")
        stage.addActor(zom);
        zom.setZIndex(5);

        Array<Actor> actorsList = stage.getActors();

        // The list is cleared and refilled rather than appended to, so it always mirrors the
        // zombies currently on the stage.
        if (zombies == null) zombies = new Array<>();
        else zombies.clear();

        for (int i = 0; i < actorsList.size; i++) {
            if (actorsList.get(i).getName() != null && actorsList.get(i).getName().equals("zombie")) {
                zombies.add((Zombie) actorsList.get(i));
            }
        }

        // Sorting right after each add gives a new zombie its proper draw order before the next
        // frame.
        refreshZombieOrder();
    }
}
