/*
 * Runs a timed zombie-tapping round on a scene2d stage. The constructor lays out the map,
 * foreground, HUD, power-up buttons and dialogs, sets difficulty from killCount and spawns the
 * first wave. spawnWave places zombies in slots that are not next to other slots taken in the same
 * wave, using reserveSlot and addZombie, and refreshSpawns tops the wave up to zombieLimit. One
 * stage listener turns taps into gift pickups, boy strikes or zombie damage. Each render counts
 * roundDuration down from roundStartTime, ends the round at zero, re-sorts zombie depth and keeps
 * the HUD layers on top; showOverGroup saves the high score and awards stars.
 */
package app.menu;

import com.badlogic.gdx.Application;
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.velveno.zombiesmasher.AndroidLauncher;
import app.game.ZombieSmasherGame;
import app.game.GpgsClient;
import app.game2.Zombie;
import app.game2.LightningEffect;
import app.game2.GiftTimerEffect;
import app.game2.TouchEffect;
import app.game2.BoyZombie;
import app.assets.Assets;
import app.platform.GameStorage;
import platform.Analytics;
import app.levels.LevelGenerator;
import app.screens.HudBar;
import app.screens.PauseDialog;
import app.screens.GameOverDialog;
import app.screens.GameOverPanel;

import java.util.ArrayList;

public final class PlayScreen3 extends BaseScreen {


    public final ZombieSmasherGame game;

    /**
     * Kept at z-index 2 by render while the round runs; zombies themselves are added to the stage,
     * not to this group.
     */
    public final Group zombieLayer;
    public Image pauseButton;
    public final Image foreground;

    public final HudBar hud;

    /**
     * Seconds remaining, recomputed on every running frame as roundDuration minus whole seconds
     * since roundStartTime; it can go negative.
     */
    public long timeLeft;

    /**
     * While true, render skips stage.act and the countdown, and the tap listener ignores taps.
     */
    public boolean paused = false;
    public boolean gameOver = false;
    /**
     * Set on the first frame that sees gameOver, so the game-over panel and the launcher check are
     * triggered only once.
     */
    public boolean gameOverShown = false;

    public final PauseDialog pauseMenu;
    public final GameOverDialog gameOverPanel;
    public final GameOverPanel resultPanel;
    public LightningEffect lightningEffect;
    /**
     * When true and lightningEffect is set, render pins the effect at z-index 3 on each running
     * frame.
     */
    public boolean lightningShown;

    public long lastSpawnTime = 0;      //Time in milliseconds
    /**
     * Rebuilt from the stage's actors named "zombie" on every addZombie call, and null until the
     * first one.
     */
    public Array<Zombie> zombies;       // Zombies currently on the stage
    /**
     * Target for spawnCount; spawnWave stops once spawnCount reaches it. updateDifficulty sets it
     * to 6, 9, 12 or 15.
     */
    public int zombieLimit;
    /**
     * 150 plus 20 per level, so 170 at level 1 and 350 at level 10.
     */
    public int zombieSpeed;
    /**
     * Gift taps add 5 to it, which extends the countdown because timeLeft is derived from it on
     * each frame.
     */
    public long roundDuration = 120;  //round duration in seconds
    public long roundStartTime;        // round Start Time in milliseconds
    public long pauseStartTime = 0;
    public int score = 0;

    public int stunCount;
    public int lightningCount;
    public int bombCount;
    /**
     * Percent weights for spawnWave's draws; spawnWave resets them from level before every wave.
     */
    public int normalSpawnChance = 60;
    public int specialSpawnChance = 10;
    public int bonusSpawnChance = 5;
    public final LevelGenerator levelGenerator;
    /**
     * Slots taken during the current spawnWave call. It is cleared at the start of each call, so
     * it does not see zombies from earlier waves.
     */
    public final ArrayList<Integer> usedSlots = new ArrayList<>();

    public int level = 1;
    /**
     * Counts every zombie created by spawnWave; this class only increments it.
     */
    public int spawnCount = 0;
    /**
     * Drives updateDifficulty; this class only reads it.
     */
    public int killCount = 0;

    public Group bombButton,lightningButton,stunButton;

    /**
     * Full-screen backdrop shown behind the end-of-round panels; hidden until the round ends.
     */
    public final Image exitOverlay;
    public Group safeAreaGroup;
    public Image safeAreaTop,safeAreaBottom;

    public final Analytics analytics;
    public final GameStorage settings;


    /**
     * The order at the end matters: levelGenerator must exist, and updateDifficulty must set
     * zombieLimit and zombieSpeed, before spawnWave runs.
     */
    public PlayScreen3(ZombieSmasherGame game, int startLevel) {


        // Static hook to this screen; each new PlayScreen3 overwrites it.
        ZombieSmasherGame.playScreen3 = this;


        this.game = game;
        this.analytics = game.launcher;
        this.settings = game.saveData;

        // Both clocks start at construction, so the countdown runs from here and not from show.
        roundStartTime = TimeUtils.millis();
        lastSpawnTime = TimeUtils.millis();

        // Power-up counts are read once here; the button icons and numbers built below are chosen
        // from these values.
        stunCount = settings.getInstance().getStuns();
        lightningCount = settings.getInstance().getLights();
        bombCount = settings.getInstance().getBombs();



        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true still consumes the touch, so nothing under it reacts while paused
                // or after game over.
                if (gameOver || paused) return true;

                // Only touchable actors are found. The map, zombie layer, foreground and button
                // contents are disabled, so a tap on a button resolves to the named group itself
                // and a tap on bare background gives null. A hit on an unnamed actor matches
                // neither case and does nothing.
                Actor hit = stage.hit(x, y, true);
                // Taps on empty space (no actor) are handled like a zombie tap
                if (hit == null || hit.getName() != null) {

                    // The four button names only log here; the listeners attached to those actors
                    // in the constructor act on them.
                    if (hit != null && hit.getName().equals("btPause")) {
                        Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                    } else if (hit != null && hit.getName().equals("btStun")) {
                        Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                    } else if (hit != null && hit.getName().equals("btLightning")) {
                        Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                    } else if (hit != null && hit.getName().equals("btBomb")) {
                        Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                    } else if (hit != null && hit.getName().equals("giftTime")) {
                        Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                        // Repeats the hit test with the same point, so this is the same actor as
                        // hit, cast to the gift type.
                        GiftTimerEffect gift = (GiftTimerEffect) stage.hit(x, y, true);

                        assert gift != null;
                        // Disabling touch stops a second tap from reaching the gift before the
                        // remove action runs on the next act.
                        gift.setTouchable(Touchable.disabled);
                        gift.addAction(Actions.removeActor());

                        // Your reward logic:  Add Time
                        roundDuration += 5; //5 Seconds to Added

                        if (GameStorage.isVolumeOn()) {
                            if (Assets.popSound != null) Assets.popSound.play();

                        }


                    } else if (hit != null && hit.getName().equals("boy")) {
                        Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                        BoyZombie boy = (BoyZombie) stage.hit(x, y, true);
                        boy.strike();
                    } else {
                        // Zombie tap
                        int total = 0;
                        // For a null hit this is null too, so only the sound and touch effect
                        // follow. Any other named actor that reaches this branch is cast to
                        // Zombie.
                        Zombie zombie = (Zombie) stage.hit(x, y, true);
                        if (zombie != null) {
                            zombie.takeDamage();
                            total += 1;
                        }

                        // total is 0 or 1, so the sound plays on every tap that reaches this
                        // branch, whether or not a zombie was hit.
                        if (total <= 1) {
                            if (GameStorage.isVolumeOn()) {
                                if (Assets.bombSound != null) Assets.bombSound.play();
                            }
                        }

                        // Added at the tap point on every tap that reaches this branch.
                        stage.addActor(new TouchEffect(game, x, y));
                    }

                }

                return true;
            }


        });


        // Map and zombie layer sit between bottomInset and topInset.
        // With cameraHeight 1280, bottomInset 40 and topInset 60, they start at y 40 and are 1180 tall.
        Group groupMap = new Group();
        groupMap.setBounds(0, ZombieSmasherGame.bottomInset, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight - (ZombieSmasherGame.topInset + ZombieSmasherGame.bottomInset));
        groupMap.setZIndex(0);
        // Disabled so background taps hit nothing and go to the listener's miss branch.
        groupMap.setTouchable(Touchable.disabled);
        stage.addActor(groupMap);

        // Picks one of three backgrounds at random; startLevel only goes to the pause dialog.
        int backgroundNumber = MathUtils.random(1, 3);
        Image background = new Image(Assets.getTexture("images/backgroundPlay" + backgroundNumber + ".png"));
        // Placed at 0,0 inside the map group, whose own y offset already lifts it above the bottom
        // inset.
        background.setBounds(0, 0, groupMap.getWidth(), groupMap.getHeight());
        groupMap.addActor(background);

        zombieLayer = new Group();
        zombieLayer.setBounds(0, ZombieSmasherGame.bottomInset, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight - (ZombieSmasherGame.topInset + ZombieSmasherGame.bottomInset));
        zombieLayer.setZIndex(2);
        zombieLayer.setTouchable(Touchable.disabled);
        stage.addActor(zombieLayer);

        foreground = new Image(Assets.getTexture("images/foreground.png"));
        foreground.setBounds(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
        // It spans the whole camera and render raises it to the front on each running frame, so it
        // must stay untouchable or it would swallow every tap.
        foreground.setTouchable(Touchable.disabled);
        stage.addActor(foreground);

        hud = new HudBar(game, (Object) null);
        stage.addActor(hud);

        // Both sizes scale with uiScale; at 1.0 the pause button is 80 square and the power-up
        // buttons are 100.
        final float buttonSize = 80f * game.uiScale;
        final float bombSize = 100f * game.uiScale;

        pauseButton = new Image(Assets.getRegion("btHeaderPause"));
        pauseButton.setWidth(buttonSize);
        pauseButton.setHeight(buttonSize);
        // y is the button's vertical centre, so its top edge ends up 10 below the top inset. With
        // height 1280, size 80 and topInset 0, the centre is at 1230 and the top at 1270.
        pauseButton.setPosition(10f, ZombieSmasherGame.cameraHeight - pauseButton.getHeight() / 2 - 10f - ZombieSmasherGame.topInset, Align.left);
        pauseButton.setName("btPause");
        pauseButton.addListener(new PauseButtonListener2(this));

        // Bomb button (outer group)
        bombButton = new Group();
        bombButton.setWidth(bombSize);
        bombButton.setHeight(bombSize);
        bombButton.setOrigin(Align.center);
        // Buttons stack at 13%, 23% and 33% of camera height above the bottom inset. With height
        // 1280 and inset 40, their centres sit at 206.4, 334.4 and 462.4, which is 128 apart and
        // leaves 28 between 100-high buttons.
        bombButton.setPosition(60f * game.uiScale, ZombieSmasherGame.cameraHeight * 0.13f + ZombieSmasherGame.bottomInset, Align.center);
        // The tap listener matches this exact name; under any other name a tap here would fall to
        // the zombie branch and be cast to Zombie.
        bombButton.setName("btBomb");

        // Icon inside the group
        Image bombInner;
        String bombText = "";

        // With none left, the off icon shows and the count label stays empty.
        if (bombCount > 0) {
            bombInner = new Image(Assets.getRegion("btBomb"));
            bombText = String.valueOf(bombCount);
        } else {
            bombInner = new Image(Assets.getRegion("btBombOff"));
        }

        bombInner.setWidth(bombButton.getWidth());
        bombInner.setHeight(bombButton.getHeight());
        // Centred inside the group, in the group's local coordinates.
        bombInner.setPosition(bombButton.getWidth() / 2, bombButton.getHeight() / 2, Align.center);
        // Disabled so hits land on the named group rather than on the icon.
        bombInner.setTouchable(Touchable.disabled);

        Label bombNumber = new Label(bombText, new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        bombNumber.setFontScale(0.8f * game.uiScale);
        bombNumber.setAlignment(Align.bottomRight);
        // The label's bottom-right corner goes to the group's right edge, 10 below the group's
        // bottom.
        bombNumber.setPosition(bombButton.getWidth(), -10, Align.bottomRight);
        bombNumber.setTouchable(Touchable.disabled);

        bombButton.addActor(bombInner);
        bombButton.addActor(bombNumber);
        bombButton.addListener(new BombButtonListener(this,bombNumber,bombInner));

        // Lightning button (similar to bomb)
        lightningButton = new Group();
        lightningButton.setWidth(bombSize);
        lightningButton.setHeight(bombSize);
        lightningButton.setOrigin(Align.center);
        // Same layout as the bomb button, 0.10 of camera height higher; the stun button below sits
        // another 0.10 higher.
        lightningButton.setPosition(60f * game.uiScale, ZombieSmasherGame.cameraHeight * 0.23f + ZombieSmasherGame.bottomInset, Align.center);
        lightningButton.setName("btLightning");

        Image lightningInner;
        String lightningText = "";

        if (lightningCount > 0) {
            lightningInner = new Image(Assets.getRegion("btLightning"));
            lightningText = String.valueOf(lightningCount);
        } else {
            lightningInner = new Image(Assets.getRegion("btLightningOff"));
        }

        lightningInner.setWidth(lightningButton.getWidth());
        lightningInner.setHeight(lightningButton.getHeight());
        lightningInner.setPosition(lightningButton.getWidth() / 2, lightningButton.getHeight() / 2, Align.center);
        lightningInner.setTouchable(Touchable.disabled);

        Label lightningNumber = new Label(lightningText, new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        lightningNumber.setFontScale(0.8f * game.uiScale);
        lightningNumber.setAlignment(Align.bottomRight);
        lightningNumber.setPosition(lightningButton.getWidth(), -10, Align.bottomRight);
        lightningNumber.setTouchable(Touchable.disabled);

        lightningButton.addActor(lightningInner);
        lightningButton.addActor(lightningNumber);
        lightningButton.addListener(new LightningButtonListener(this,lightningNumber,lightningInner));

        // Stun button (same pattern)
        stunButton = new Group();
        stunButton.setWidth(bombSize);
        stunButton.setHeight(bombSize);
        stunButton.setOrigin(Align.center);
        stunButton.setPosition(60f * game.uiScale, ZombieSmasherGame.cameraHeight * 0.33f + ZombieSmasherGame.bottomInset, Align.center);
        stunButton.setName("btStun");

        Image stunInner;
        String stunText = "";

        if (stunCount > 0) {
            stunInner = new Image(Assets.getRegion("btStun"));
            stunText = String.valueOf(stunCount);
        } else {
            stunInner = new Image(Assets.getRegion("btStunOff"));
        }

        stunInner.setWidth(stunButton.getWidth());
        stunInner.setHeight(stunButton.getHeight());
        stunInner.setPosition(stunButton.getWidth() / 2, stunButton.getHeight() / 2, Align.center);
        stunInner.setTouchable(Touchable.disabled);

        Label stunNumber = new Label(stunText, new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        stunNumber.setFontScale(0.8f * game.uiScale);
        stunNumber.setAlignment(Align.bottomRight);
        stunNumber.setPosition(stunButton.getWidth(), -10, Align.bottomRight);
        stunNumber.setTouchable(Touchable.disabled);

        stunButton.addActor(stunInner);
        stunButton.addActor(stunNumber);
        stunButton.addListener(new StunButtonListener(this,stunNumber,stunInner));

        // Added after the map layers so they draw above them; render also raises the pause button
        // on each running frame.
        stage.addActor(pauseButton);
        stage.addActor(stunButton);
        stage.addActor(lightningButton);
        stage.addActor(bombButton);

        // The dialogs are added after the buttons so they draw over them.
        pauseMenu = new PauseDialog(game,this, startLevel);
        pauseMenu.setScale(game.uiScale);
        stage.addActor(pauseMenu);


        // Create overlay
        exitOverlay = new Image(Assets.getTexture("images/backgroundExit.png"));
        exitOverlay.setBounds(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
        exitOverlay.setTouchable(Touchable.disabled);
        // Stays hidden until render or showOverGroup reveals it at the end of the round.
        exitOverlay.setVisible(false);
        stage.addActor(exitOverlay);

        gameOverPanel = new GameOverDialog(game,this);
        gameOverPanel.setScale(game.uiScale);
        stage.addActor(gameOverPanel);

        resultPanel = new GameOverPanel(game);
        resultPanel.setScale(game.uiScale);
        stage.addActor(resultPanel);


        // Must exist before spawnWave, which asks it for each slot's coordinates.
        levelGenerator = new LevelGenerator();

        // With killCount 0, this sets zombieLimit to 6, level to 1 and zombieSpeed to 170 for the
        // first wave.
        updateDifficulty();

        // spawnCount is 0 here, so the first wave fills the whole zombieLimit.
        spawnWave(zombieLimit);

        // Bars are built only when topInset is non-zero. They are added last so they cover
        // everything built here, but render's toFront calls later lift the foreground, pause
        // button and HUD above them.
        if(ZombieSmasherGame.topInset!=0) {

            safeAreaGroup = new Group();    // Black bars covering the safe area insets
            safeAreaGroup.setBounds(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
            safeAreaGroup.setTouchable(Touchable.disabled);
            stage.addActor(safeAreaGroup);

            safeAreaTop = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            // The top bar covers the last topInset units of the camera height.
            safeAreaTop.setBounds(0, safeAreaGroup.getHeight() - ZombieSmasherGame.topInset, safeAreaGroup.getWidth(), ZombieSmasherGame.topInset);
            safeAreaGroup.addActor(safeAreaTop);

            safeAreaBottom = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            safeAreaBottom.setBounds(0, 0, safeAreaGroup.getWidth(), ZombieSmasherGame.bottomInset);
            safeAreaGroup.addActor(safeAreaBottom);

        }


    }

    /**
     * Rolls for a time-bonus gift at the given point, with better odds when big. random(1, 100) is
     * inclusive, so the gift is made on 51 of 100 values when big and on 6 of 100 otherwise.
     */
    public final void spawnGift(float x, float y, boolean big) {

        int giftChance = big ? 50 : 95; // 50% chance when big, 5% otherwise
        if (MathUtils.random(1, 100) < giftChance) {
            return; // No gift spawned
        }

        Actor giftEffect = new GiftTimerEffect(game, x, y);
        // The tap listener finds the gift by this name and adds 5 seconds to the round.
        giftEffect.setName("giftTime");
        stage.addActor(giftEffect);
        // Set after adding, because the z-index only applies once the gift is among the stage's
        // children.
        giftEffect.setZIndex(3);

    }


    /**
     * Adds the zombie to the stage, then rebuilds the zombies list by scanning all stage actors
     * named "zombie", so the list follows the stage's contents. Each spawn costs one pass over the
     * stage.
     */
    public final void addZombie(Zombie zombie) {
        // The name is how render, the tap listener and the scan below recognise zombies.
        zombie.setName("zombie");
        stage.addActor(zombie);
        // Starting depth; sortZombies reassigns it for phase 1 zombies.
        zombie.setZIndex(5);

        Array<Actor> actors = stage.getActors();

        if (zombies == null) {
            zombies = new Array<>();
        } else {
            // Clear the array if it exists to prevent duplicates
            zombies.clear();
        }

        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i).getName() != null && actors.get(i).getName().equals("zombie")) {
                // The cast relies on only Zombie actors carrying this name.
                zombies.add((Zombie) actors.get(i));
            }
        }

        sortZombies();
    }

    /**
     * Recomputes difficulty and spawns only the shortfall. With killCount 25 the limit becomes 9,
     * so a spawnCount of 7 gives a wave of 2. Does nothing once the round is over.
     */
    public final void refreshSpawns() {
        if (gameOver) return;

        updateDifficulty();
        if (spawnCount < zombieLimit) {
            spawnWave(zombieLimit - spawnCount);
        }
    }

    /**
     * Accepts index only if it differs by more than 1 from every slot taken this wave. With [10]
     * taken, 9, 10 and 11 are refused, while 12 is accepted and added. The index is added only
     * once the last entry has passed the check.
     */
    public final boolean reserveSlot(int index) {
        // If the slot or a neighbouring slot is already used, don't reserve
        if (usedSlots.size() > 0) {

            for (int i = 0; i < usedSlots.size(); i++) {
                if (index == usedSlots.get(i) || index == usedSlots.get(i) - 1 || index == usedSlots.get(i) + 1) {
                    return false;
                }
                // Only add at the end if we've reached the last iteration
                // and no duplicate was found
                if (i == usedSlots.size() - 1) {
                    usedSlots.add(index);
                    return true;
                }
            }
            return false;
        } else {
            // First slot, always add
            usedSlots.add(index);
            return true;
        }
    }


    /**
     * Maps killCount to zombieLimit and level: below 20 gives 6 and level 1, below 50 gives 9 and
     * level 2, below 100 gives 12 and level 3. From 100 on, the limit stays 15 and level rises by
     * one per 100 kills, capped at 10. For example, 250 kills give limit 15, level 5 and speed
     * 250. A negative killCount matches no branch, so zombieLimit and level stay unchanged.
     */
    public final void updateDifficulty() {


        if (killCount >= 0 && killCount < 20) {
            zombieLimit = 6;
            level = 1;
        } else if (killCount >= 20 && killCount < 50) {
            zombieLimit = 9;
            level = 2;

        } else if (killCount >= 50 && killCount < 100) {
            zombieLimit = 12;
            level = 3;
        } else if (killCount >= 100) {
            zombieLimit = 15;
            if (killCount >= 100 && killCount < 200) {
                level = 4;
            } else if (killCount >= 200 && killCount < 300) {
                level = 5;
            } else if (killCount >= 300 && killCount < 400) {
                level = 6;
            } else if (killCount >= 400 && killCount < 500) {
                level = 7;
            } else if (killCount >= 500 && killCount < 600) {
                level = 8;
            } else if (killCount >= 600 && killCount < 700) {
                level = 9;
            } else if (killCount >= 700 && killCount < 800) {
                level = 10;
            } else {
                level = 10;
            }

        }


        zombieSpeed = 150 + level * 20;




    }

    /**
     * Sorts the zombie array and updates the z-order of zombies in phase 1
     */
    public final void sortZombies() {
        // Returns at once until addZombie has created the list.
        if (zombies == null) return;

        int size = zombies.size;
        if (size > 0) {
            for (int i = 0; i < zombies.size; i++) {
                if (zombies.get(i) == null) {
                    zombies.removeIndex(i);
                }
            }

        }

        if(zombies.size>0) {
            // ZombieYComparator sets the order, and each zombie's position in the sorted list
            // becomes its depth below.
            zombies.sort(new ZombieYComparator());
        }

        if (zombies.size > 0) {
            for (int i = 0; i < zombies.size; i++) {

                // Only phase 1 zombies are re-layered; the others keep their z-index. The zombie
                // at sorted index 2 gets z-index 7, and the +5 offset matches the starting depth
                // set in addZombie.
                if (zombies.get(i) !=null && zombies.get(i).phase == 1) {
                    zombies.get(i).setZIndex(i + 5);
                }

            }
        }

    }


    /**
     * Shows the result panel over the exit overlay, stores a new time-mode best, turns level into
     * 0 to 3 stars and credits that many brains.
     */
    public final void showOverGroup() {
        Gdx.app.log("PlayScreen","showOverGroup");

        // Show overlay
        exitOverlay.setVisible(true);
        exitOverlay.toFront();  // Ensure it's on top of map

        // Panel result over overlay
        resultPanel.toFront();
        // Moves the panel's centre to 60 above screen centre; with 720 by 1280 that is (360, 700).
        // The move is applied on the next stage.act.
        resultPanel.addAction(Actions.moveToAligned(ZombieSmasherGame.cameraWidth / 2f, ZombieSmasherGame.cameraHeight / 2f + 60f, Align.center));

        resultPanel.toFront();

        // Overwritten by the level checks below before it is used.
        int currentStars = 1;
        int finalScore = score;
        // Stored best under "timeModeHighScore", 0 when nothing has been saved yet. It is read
        // again after any save below, so the panel shows a new record as the best.
        int currentHighScore = game.saveData.getInstance().prefs.getInteger("timeModeHighScore", 0);


        // Save high score if it's higher than current
        if (finalScore > currentHighScore) {
            int newHighScore = score;
            game.saveData.getInstance().prefs.putInteger("timeModeHighScore", newHighScore);
            // Flushing writes the new best to storage right away.
            GameStorage.flushPreferences();

            // Submit new high score to Game Center or Google Play Games
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                // Leaderboard id 3 is used on both platforms; on any other platform type the score
                // is saved but not submitted.
                analytics.submitScore(3, newHighScore);
            } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                ((GpgsClient) game.platform).submitScore(3, score);
            }
        }


        // Determine stars based on level thresholds
        if (level >= 8) {
            currentStars = 3;   // levels 8+ give 3 stars
        } else if (level >= 6) {
            currentStars = 2;   // levels 6-7 give 2 stars
        } else if (level >= 4) {
            currentStars = 1;   // levels 4-5 give 1 star
        } else {
            currentStars = 0;   // levels below 4 give 0 stars
        }

        // Update result panel with score, highest score, and stars
        resultPanel.updateScores(score, game.saveData.getInstance().prefs.getInteger("timeModeHighScore", 0), currentStars);

        // Add brains received this round to the total brain count
        int receivedBrainsThisRound = currentStars; // If 1 star = 1 brain, 2 stars = 2 brains, etc.
        // Brains equal stars, so a round ending below level 4 earns none.
        settings.getInstance().addBrains(receivedBrainsThisRound);


    }

    /**
     * Spawns one zombie per loop pass until spawnCount reaches zombieLimit; count only bounds the
     * loop at count + 1000 passes. Each pass draws a speed and movesLeft, chooses a kind, then
     * retries random slots until reserveSlot accepts one. updateDifficulty never sets level above
     * 10, so with it only the first two chance tiers apply; above level 50 the previous chances
     * stay.
     */
    public final void spawnWave(int count) {
        usedSlots.clear(); // Reset usedSlots before spawning new wave

        // Determine spawn chances based on level ranges
        if (level <= 5) {
            normalSpawnChance = 60;
            specialSpawnChance = 10;
            bonusSpawnChance = 5;
        } else if (level <= 10) {
            normalSpawnChance = 55;
            specialSpawnChance = 10;
            bonusSpawnChance = 5;
        } else if (level <= 20) {
            normalSpawnChance = 50;
            specialSpawnChance = 10;
            bonusSpawnChance = 10;
        } else if (level <= 30) {
            normalSpawnChance = 45;
            specialSpawnChance = 10;
            bonusSpawnChance = 15;
        } else if (level <= 40) {
            normalSpawnChance = 40;
            specialSpawnChance = 10;
            bonusSpawnChance = 20;
        } else if (level <= 50) {
            normalSpawnChance = 35;
            specialSpawnChance = 10;
            bonusSpawnChance = 25;
        }

        for (int i = 0; i < count + 1000; i++) {
            int spawnPhase = 0;
            int slot = 0;
            // 70% of zombies use zombieSpeed and the rest move 30% faster; at level 1 that is 170
            // or 221.
            float speed = MathUtils.random(1, 10) <= 7 ? zombieSpeed : zombieSpeed * 1.3f;
            int movesLeft = MathUtils.random(1, 3);

            // Each kind test uses its own draw of random(100), which spans 0 to 100 inclusive.
            // With bonus 5 this passes for 96 to 100, 5 of 101 values. Otherwise the special test
            // passes for 86 to 100, the normal test for 0 to 59, and anything left becomes a
            // shielded variant.
            if (MathUtils.random(100) > (100 - bonusSpawnChance)) {
                // Bonus zombie with a fixed speed
                while (spawnPhase == 0) {
                    // Slots 3 to 61, avoiding 8-11, 17-20, 35-38, 44-47 and 53-56
                    slot = MathUtils.random(3, 61);
                    // Bonus zombies always use speed 180 instead of the speed drawn above.
                    if (!((slot >= 8 && slot <= 11) ||(slot >= 17 && slot <= 20) || (slot >= 35 && slot <= 38) || (slot >= 44 && slot <= 47) || (slot >= 53 && slot <= 56))) {
                        // Retried until a slot is accepted; each attempt runs the exclusion test
                        // first.
                        if (reserveSlot(slot)) {
                            float startX = levelGenerator.getColumnX(slot);
                            float startY = levelGenerator.getRowY(slot);
                            addZombie(new Zombie( game, this,  startX, startY, 180, 1, 2, 0));
                            spawnCount++;
                            spawnPhase = 1;
                        }
                    }
                }

            } else if (MathUtils.random(100) > (100 - (specialSpawnChance + bonusSpawnChance))) {
                // Special zombie
                while (spawnPhase == 0) {
                    // Use any slot from 1 to 63
                    slot = MathUtils.random(1, 63);
                    if (reserveSlot(slot)) {
                        float startX = levelGenerator.getColumnX(slot);
                        float startY = levelGenerator.getRowY(slot);
                        addZombie(new Zombie( game, this,  startX, startY, speed, 3, 3, 0));
                        spawnCount++;
                        spawnPhase = 1;
                    }
                }

            } else if (MathUtils.random(100) < normalSpawnChance) {
                // Normal zombie with a random movesLeft
                while (spawnPhase == 0) {
                    // Use any slot from 1 to 63
                    slot = MathUtils.random(1, 63);
                    if (reserveSlot(slot)) {
                        float startX = levelGenerator.getColumnX(slot);
                        float startY = levelGenerator.getRowY(slot);
                        addZombie(new Zombie( game, this,  startX, startY, speed, movesLeft, 1, 0));
                        spawnCount++;
                        spawnPhase = 1;
                    }
                }
            } else {
                // Remaining zombie types, chosen between two variants
                int zombieType;
                int shieldHits;
                if (MathUtils.random(1, 10) <= 6) {
                    // 60% chance for the first variant
                    zombieType = 4;
                    shieldHits = 1;
                } else {
                    // 40% chance for the second variant
                    zombieType = 5;
                    shieldHits = 2;
                }

                while (spawnPhase == 0) {
                    // Use any slot from 1 to 63
                    slot = MathUtils.random(1, 63);
                    if (reserveSlot(slot)) {
                        float startX = levelGenerator.getColumnX(slot);
                        float startY = levelGenerator.getRowY(slot);
                        addZombie(new Zombie( game, this,  startX, startY, speed, movesLeft, zombieType, shieldHits));
                        spawnCount++;
                        spawnPhase = 1;
                    }
                }
            }

            // Ends the wave as soon as the target is reached; each pass that finishes spawns
            // exactly one zombie.
            if (spawnCount == zombieLimit) {
                break;
            }
        }
    }



    /**
     * Runs one frame: triggers the end-of-round UI once, advances actors unless paused, updates
     * the countdown, ends the round at zero, re-sorts zombies and restores layer order before
     * drawing.
     */
    @Override
    public final void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // A gameOver set later in this frame is seen on the next one, so the panel appears one
        // frame after time runs out.
        if (gameOver && !gameOverShown) {

            gameOverShown = true;
            Gdx.app.log("PlayScreen","showOverGroupFirst");

            // Show overlay
            exitOverlay.setVisible(true);
            exitOverlay.toFront();  // Ensure it's on top of map

            gameOverPanel.slideIn();
            gameOverPanel.toFront();


            // Fires once, 1.5 seconds after the game-over panel starts sliding in.
            Timer.schedule(new LauncherCheckTask(this),1.5f);



        }

        if(!paused) {
            // Skipping act freezes every actor and action, including moves and removals, while
            // paused.
            stage.act();
        }

        if (!gameOver && !paused) {
            // Whole seconds, truncated, so 2999 ms counts as 2.
            long elapsedTime = (TimeUtils.timeSinceMillis(roundStartTime)) / 1000; // seconds
            timeLeft = roundDuration - elapsedTime;

            String formattedTime;
            if (timeLeft < 0) {
                formattedTime = "00:00";
            } else {
                // For example, 125 seconds gives minutes 2 and seconds 5, shown as 02:05; 600
                // gives 10:00.
                int totalSeconds = (int) timeLeft;
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;
                formattedTime = (minutes == 0 ? "00" : minutes < 10 ? "0" + minutes : String.valueOf(minutes))
                        + ":"
                        + (seconds != 0 ? seconds < 10 ? "0" + seconds : String.valueOf(seconds) : "00");
            }

            hud.timerLabel.setText(formattedTime);


            // Reached only once, because gameOver then stops this block from running again.
            if (timeLeft <= 0) {
                if (GameStorage.isVolumeOn()) {
                    if (Assets.rewardSound != null) Assets.rewardSound.play();
                }

                if (game.saveData.getInstance().isVibrateOn()) {
                    ((AndroidLauncher) game.launcher).vibrate(500);
                }

                gameOver = true;

                Array<Actor> actors = stage.getActors();

                for (int i = 0; i < actors.size; i++) {
                    if (actors.get(i).getName() != null && actors.get(i).getName().equals("zombie")) {
                        Zombie zombie = (Zombie) actors.get(i);

                        // Remove shadow if it exists
                        if (zombie.shadow != null) {
                            zombie.shadow.remove();
                        }

                        // Every zombie on the stage loses its shadow and is switched to phase 6.
                        zombie.phase = 6;
                    }
                }
            }

        }

        if (!gameOver && !paused) {
            // Depth is recomputed on every running frame, not only when a zombie spawns.
            sortZombies();
        }

        if (!gameOver) {

            // Reasserted each frame because other actors' toFront and setZIndex calls shift the
            // layer's index.
            if (zombieLayer.getZIndex() != 2) {
                zombieLayer.setZIndex(2);
            }
            if (lightningShown && lightningEffect != null) {

                lightningEffect.setZIndex(3);
            }
            // Called in this order, so the HUD ends topmost, then the pause button, then the
            // foreground. This is skipped after game over so the overlay and panels stay above.
            foreground.toFront();
            pauseButton.toFront();
            hud.toFront();

        }

        stage.draw();
    }

    @Override
    public final void show() {
        // Catching BACK keeps the back key from being handled by the system while this screen is
        // shown.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The stage gets all input, so the tap listener and the button listeners receive touches.
        Gdx.input.setInputProcessor(stage);

        // Menu music stops before game music starts.
        game.stopMenuMusic();
        game.playGameMusic();

    }

    @Override
    public final void dispose() {
        super.dispose();
    }

    @Override
    public final void hide() {

        // Only the music stops; the round state is left as it is.
        game.stopGameMusic();
    }

    /**
     * Empty, so the countdown, which measures wall-clock time since roundStartTime, keeps running
     * across an app pause.
     */
    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {

    }

    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);


    }
}
