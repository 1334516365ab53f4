/*
 * Runs one survival-mode play session as a scene2d screen. The constructor stacks the stage
 * layers: background, front layer, full-camera foreground, HUD, pause and power-up buttons, round
 * progress track, pause, game-over and score dialogs, and safe-area bars. It also reads power-up
 * counts from the profile, has LevelGenerator build the start level and starts round 1. startRound
 * spreads enemies over numbered slots through reserveSlot, and advanceRound compares the round's
 * spawn count with the kill counters to start the next round or level. Each render acts the stage
 * unless paused, reorders enemy z-indices and keeps overlays on top; once isGameOver is set it
 * opens the game-over dialog a single time, and showOverGroup fills the score panel, stores a new
 * best and awards brains.
 */
package app.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

import app.assets.Assets;
import app.game.GpgsClient;
import app.game.ZombieSmasherGame;
import app.game2.BoyZombie;
import app.game2.LightningEffect;
import app.game2.TouchEffect;
import app.game2.Zombie;
import app.levels.LevelGenerator;
import platform.Analytics;
import app.platform.GameStorage;
import app.screens.GameOverDialog;
import app.screens.GameOverPanel;
import app.screens.HudBar;
import app.screens.PauseDialog;
import app.screens.PointsPopup;
import app.screens.RateDialog;

public final class PlayScreen2 extends BaseScreen {
    /**
     * Rounds per level; startRound divides the progress track by it and advanceRound compares
     * round with it. Nothing in this class assigns it.
     */
    public int roundPerLevel;
    /**
     * Target number of enemies, boys included, for each round, read at index round - 1; nothing in
     * this class assigns it.
     */
    public ArrayList<Integer> zombiesPerRound;
    /**
     * Speed given to boys and to non-bonus zombies; three in ten of those zombies get 1.3 times
     * this value instead.
     */
    public float boySpeed;
    /**
     * Most boys startRound places in one round, checked against boysAdded.
     */
    public int boyLimit;
    /**
     * Cap on bonus zombies across the whole screen, checked against bonusZombiesAdded.
     */
    public int zombieLimit;
    /**
     * While set and lightningEffect is non-null, render puts the effect at z-index 3, right after
     * the front layer's index 2.
     */
    public boolean lightningShown;
    public LightningEffect lightningEffect;
    /**
     * Enemies collected at the end of each startRound and re-sorted every frame by render to set
     * their draw order.
     */
    public Array<Actor> sortedActors;
    public Image backgroundImage;
    public int maxLives = 3;

    /**
     * While set, render skips stage.act and the enemy reordering, and the stage touch listener
     * ignores taps.
     */
    public boolean isPaused = false;
    /**
     * Once set, render opens the game-over dialog on its next frame and stops reordering enemies
     * and re-fronting the overlays; the stage listener also ignores taps.
     */
    public boolean isGameOver = false;
    /**
     * Guards the game-over transition in render so it runs only once.
     */
    public boolean isOverGroupShown = false;
    public long startTime = 0;
    public long lastTime = 0;
    /**
     * Its final value feeds showOverGroup's high-score check and the score panel.
     */
    public int score = 0;
    public int kills = 0;
    /**
     * Zombies placed this round; boys are counted in boysAdded instead. advanceRound compares it
     * with zombiesKilled + boysKilled.
     */
    public int zombiesAddedThisRound = 0;
    /**
     * Kill counters reset by startRound; nothing in this class raises them.
     */
    public int zombiesKilled = 0;
    public int boysKilled = 0;
    public int round = 0;
    /**
     * Boys placed this round; startRound stops spawning when this plus zombiesAddedThisRound
     * reaches the round's target.
     */
    public int boysAdded = 0;
    /**
     * Not reset per round, unlike the other spawn counters.
     */
    public int bonusZombiesAdded = 0;
    /**
     * Spawn odds on a 0 to 100 roll; these defaults equal the level 1 and 2 row that startRound
     * writes each round.
     */
    public int boySpawnThreshold = 90;
    public int zombieSpawnThreshold = 60;
    public int specialSpawnRange = 10;
    public int bonusSpawnRange = 5;
    /**
     * Slots reserved this round; reserveSlot keeps every pair of entries at least two apart, and
     * startRound clears it.
     */
    public final ArrayList<Integer> usedPositions = new ArrayList<>();

    public final ZombieSmasherGame game;
    public final Analytics gameServices;
    /**
     * Save data that the power-up counts and brains go through.
     */
    public final GameStorage profile;
    public int level;
    /**
     * Power-up counts read from the profile once in the constructor; they decide each button's art
     * and count label.
     */
    public int stunCount;
    public int lightningCount;
    public int bombCount;

    /**
     * Layer that render puts back at z-index 2 each frame while the game runs.
     */
    public final Group frontGroup;
    /**
     * Full-camera overlay that render brings to the front every frame while the game runs, above
     * the enemies.
     */
    public final Image foregroundImage;
    public final HudBar hud;
    public Image pauseButton;
    public Group bombButton;
    public Group lightningButton;
    public Group stunButton;
    public Group progressGroup;
    public Image progressBar;
    public final PauseDialog pauseDialog;
    /**
     * Full-screen dim image, hidden until the game ends; render and showOverGroup show it behind
     * the game-over panels.
     */
    public final Image exitBackground;
    /**
     * Slid in by render when the game ends.
     */
    public final GameOverDialog overPanel;
    /**
     * Moved to the centre and filled by showOverGroup.
     */
    public final GameOverPanel scorePanel;
    /**
     * Builds each level's data; called with the start level in the constructor and again by
     * advanceRound.
     */
    public final LevelGenerator spawner;
    /**
     * Shows the level number at screen start and on each new level.
     */
    public final PointsPopup levelBanner;
    /**
     * Built only when topInset is nonzero; otherwise these three stay null.
     */
    public Group safeAreaGroup;
    public Image safeTopBar;
    public Image safeBottomBar;

    /**
     * Registers itself in the static ZombieSmasherGame.playScreen2 first, then builds the stage in
     * insertion order, which sets the initial draw order. The progress bar must exist before
     * startRound runs, since startRound animates progressBar.
     */
    public PlayScreen2(final ZombieSmasherGame zombieSmasherGame, int startLevel) {
        ZombieSmasherGame.playScreen2 = this;
        this.game = zombieSmasherGame;
        this.gameServices = zombieSmasherGame.launcher;
        this.profile = zombieSmasherGame.saveData;
        this.level = startLevel;
        profile.getInstance().getGameMode();
        // Both timestamps start at construction time, in milliseconds.
        this.lastTime = TimeUtils.millis();
        this.startTime = TimeUtils.millis();
        this.stunCount = profile.getInstance().getStuns();
        this.lightningCount = profile.getInstance().getLights();
        this.bombCount = profile.getInstance().getBombs();
        // The listener sits on the stage root, so every touch-down reaches it, either by bubbling
        // up from the touched actor or directly when nothing is hit. It hit-tests again at the
        // stage coordinates to decide what was tapped, and returns true even when it ignores the
        // tap, so it keeps receiving the rest of that touch.
        this.stage.addListener(new InputListener() {
            @Override
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PlayScreen2 playScreen2 = PlayScreen2.this;
                if (!playScreen2.isGameOver && !playScreen2.isPaused) {
                    Stage screenStage = playScreen2.stage;
                    Actor hit = screenStage.hit(x, y, true);
                    // A touched actor with no name makes the tap do nothing. A null hit means no
                    // touchable actor is under the finger, because the layers are touch-disabled;
                    // it falls through to the zombie branch with a null zombie.
                    if (hit == null || hit.getName() != null) {
                        // The buttons have their own listeners; here their taps are only logged,
                        // which keeps them out of the zombie branch.
                        if (hit != null && hit.getName().equals("btPause")) {
                            Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                        } else if (hit != null && hit.getName().equals("btStun")) {
                            Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                        } else if (hit != null && hit.getName().equals("btLightning")) {
                            Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                        } else if (hit != null && hit.getName().equals("btBomb")) {
                            Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                        } else if (hit != null && hit.getName().equals("boy")) {
                            // A boy is struck through a fresh hit test at the same point, which
                            // returns the same actor.
                            Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                            ((BoyZombie) stage.hit(x, y, true)).strike();
                        } else {
                            // Anything else under the finger is treated as a zombie (or empty ground)
                            Zombie zombie = (Zombie) screenStage.hit(x, y, true);
                            // hits is 1 after damaging a zombie and 0 on empty ground; both pass
                            // the hits <= 1 test, so the bomb sound plays on each such tap
                            // whenever volume is on.
                            int hits;
                            if (zombie != null) {
                                zombie.takeDamage();
                                hits = 1;
                            } else {
                                hits = 0;
                            }
                            ZombieSmasherGame owner = playScreen2.game;
                            if (hits <= 1 && GameStorage.isVolumeOn()) {
                                Sound sound = Assets.bombSound;
                                if (sound != null) {
                                    sound.play();
                                }
                            }
                            // The touch effect is added at the tap point whether or not a zombie
                            // was hit.
                            screenStage.addActor(new TouchEffect(owner, x, y));
                        }
                    }
                }
                return true;
            }
        });
        Group backgroundGroup = new Group();

        // This fills the band between the insets: y starts at bottomInset, and the height also loses
        // topInset at the top. With cameraHeight 1280, topInset 60 and bottomInset 40 it spans 40 to
        // 1220.
        backgroundGroup.setBounds(0.0f, ZombieSmasherGame.bottomInset, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight - (ZombieSmasherGame.topInset + ZombieSmasherGame.bottomInset));
        backgroundGroup.setZIndex(0);

        // One disabled value is shared by every decorative actor, so hit tests pass through them
        // to the enemies and buttons.
        Touchable touchable = Touchable.disabled;
        backgroundGroup.setTouchable(touchable);
        this.stage.addActor(backgroundGroup);

        // MathUtils.random(1, 3) includes both ends, so any of the three background images can be
        // picked.
        int rnd = MathUtils.random(1, 3);
        Texture texture = Assets.getTexture("images/backgroundPlay" + rnd + ".png");

        Image background = new Image(texture);
        // The image fills the inset band set on its group.
        background.setBounds(0.0f, 0.0f, backgroundGroup.getWidth(), backgroundGroup.getHeight());
        backgroundGroup.addActor(background);

        Group frontLayer = new Group();

        // Same inset band as the background group.
        frontLayer.setBounds(0.0f, ZombieSmasherGame.bottomInset, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight - (ZombieSmasherGame.topInset + ZombieSmasherGame.bottomInset));
        frontLayer.setZIndex(2);

        frontLayer.setTouchable(touchable);
        this.stage.addActor(frontLayer);
        this.frontGroup = frontLayer;

        Texture foregroundTexture = Assets.getTexture("images/foreground.png");
        Image foreground = new Image(foregroundTexture);
        // Unlike the two layers above, the foreground spans the whole camera, insets included.
        foreground.setBounds(0.0f, 0.0f, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
        foreground.setTouchable(touchable);
        this.stage.addActor(foreground);
        this.foregroundImage = foreground;

        HudBar hudGroup = new HudBar(zombieSmasherGame, 0);
        this.stage.addActor(hudGroup);

        this.hud = hudGroup;
        Image pauseBtn = new Image(Assets.getRegion("btHeaderPause"));
        this.pauseButton = pauseBtn;

        // Sizes are design units times uiScale; at scale 1 the pause button is 80 square.
        pauseBtn.setWidth(80.0f * zombieSmasherGame.uiScale);
        pauseBtn.setHeight(80.0f * zombieSmasherGame.uiScale);

        // Align.left pins the button by its left edge at its vertical centre, so its top sits 10
        // below the top inset. With scale 1, cameraHeight 1280 and topInset 60, the top is at 1210.
        pauseBtn.setPosition(10.0f, (ZombieSmasherGame.cameraHeight - (pauseBtn.getHeight() / 2.0f)) - 10.0f - ZombieSmasherGame.topInset, Align.left);
        // The stage listener looks for this name to keep pause taps out of the zombie branch; the
        // tap itself is handled by SurvivalPauseListener.
        pauseBtn.setName("btPause");
        pauseBtn.addListener(new SurvivalPauseListener(this));

        Group bombGroup = new Group();
        this.bombButton = bombGroup;

        bombGroup.setWidth(100.0f * zombieSmasherGame.uiScale);
        bombGroup.setHeight(100.0f * zombieSmasherGame.uiScale);

        // A centred origin makes scaling work around its middle. The position below also
        // places it by its centre, at 13% of the camera height above the bottom inset.
        bombGroup.setOrigin(Align.center);
        // The x of 60 * uiScale is the centre; at scale 1 with width 100 the left edge is at 10,
        // the same margin as the pause button. The three power-up buttons differ only in height
        // fraction, 0.13, 0.23 and 0.33, so with cameraHeight 1280 and bottomInset 40 their
        // centres sit at 206.4, 334.4 and 462.4.
        bombGroup.setPosition(60.0f * zombieSmasherGame.uiScale, (ZombieSmasherGame.cameraHeight * 0.13f) + ZombieSmasherGame.bottomInset, Align.center);
        bombGroup.setName("btBomb");

        String bombText;
        Image bombImage;
        // A count of zero shows the Off art and an empty label; the same label and image are
        // handed to the button's listener.
        if (this.bombCount > 0) {
            bombImage = new Image(Assets.getRegion("btBomb"));
            bombText = String.valueOf(this.bombCount);
        } else {
            bombImage = new Image(Assets.getRegion("btBombOff"));
            bombText = "";
        }
        bombImage.setWidth(bombGroup.getWidth());
        bombImage.setHeight(bombGroup.getHeight());

        // Centring an image of the group's size at the group's midpoint puts it at 0, 0 inside the
        // group.
        bombImage.setPosition(bombGroup.getWidth() / 2.0f, bombGroup.getHeight() / 2.0f, Align.center);
        bombImage.setTouchable(touchable);

        // Each button gets its own LabelStyle.
        Label.LabelStyle style = new Label.LabelStyle(Assets.fallbackFont, Color.WHITE);

        Label bombLabel = new Label(bombText, style);

        // Counts are drawn at 80% of the UI scale.
        bombLabel.setFontScale(zombieSmasherGame.uiScale * 0.8f);

        // Align.bottomRight pins the count to the button's lower right corner, 10 units below it.
        bombLabel.setAlignment(Align.bottomRight);
        bombLabel.setPosition(bombGroup.getWidth(), -10.0f, Align.bottomRight);

        bombLabel.setTouchable(touchable);
        bombGroup.addActor(bombImage);
        bombGroup.addActor(bombLabel);
        bombGroup.addListener(new BombButtonListener2(this, bombLabel, bombImage));

        Group lightningGroup = new Group();
        this.lightningButton = lightningGroup;

        lightningGroup.setWidth(100.0f * zombieSmasherGame.uiScale);
        lightningGroup.setHeight(100.0f * zombieSmasherGame.uiScale);

        lightningGroup.setOrigin(Align.center);
        // Centred 10% of the camera height above the bomb button.
        lightningGroup.setPosition(60.0f * zombieSmasherGame.uiScale, (ZombieSmasherGame.cameraHeight * 0.23f) + ZombieSmasherGame.bottomInset, Align.center);
        lightningGroup.setName("btLightning");

        String lightningText;
        Image lightningImage;
        if (this.lightningCount > 0) {
            lightningImage = new Image(Assets.getRegion("btLightning"));
            lightningText = String.valueOf(this.lightningCount);
        } else {
            lightningImage = new Image(Assets.getRegion("btLightningOff"));
            lightningText = "";
        }
        lightningImage.setWidth(lightningGroup.getWidth());
        lightningImage.setHeight(lightningGroup.getHeight());

        lightningImage.setPosition(lightningGroup.getWidth() / 2.0f, lightningGroup.getHeight() / 2.0f, Align.center);
        lightningImage.setTouchable(touchable);

        Label.LabelStyle style2 = new Label.LabelStyle(Assets.fallbackFont, Color.WHITE);

        Label lightningLabel = new Label(lightningText, style2);

        lightningLabel.setFontScale(zombieSmasherGame.uiScale * 0.8f);

        lightningLabel.setAlignment(Align.bottomRight);
        lightningLabel.setPosition(lightningGroup.getWidth(), -10.0f, Align.bottomRight);

        lightningLabel.setTouchable(touchable);
        lightningGroup.addActor(lightningImage);
        lightningGroup.addActor(lightningLabel);
        lightningGroup.addListener(new LightningListener(this, lightningLabel, lightningImage));

        Group stunGroup = new Group();
        this.stunButton = stunGroup;

        stunGroup.setWidth(100.0f * zombieSmasherGame.uiScale);
        stunGroup.setHeight(100.0f * zombieSmasherGame.uiScale);

        stunGroup.setOrigin(Align.center);
        // Centred another 10% of the camera height above the lightning button.
        stunGroup.setPosition(60.0f * zombieSmasherGame.uiScale, (ZombieSmasherGame.cameraHeight * 0.33f) + ZombieSmasherGame.bottomInset, Align.center);
        stunGroup.setName("btStun");

        // Starts empty, so only a positive count changes it.
        String stunText = "";
        Image stunImage;
        if (this.stunCount > 0) {
            stunImage = new Image(Assets.getRegion("btStun"));
            stunText = String.valueOf(this.stunCount);
        } else {
            stunImage = new Image(Assets.getRegion("btStunOff"));
        }
        stunImage.setWidth(stunGroup.getWidth());
        stunImage.setHeight(stunGroup.getHeight());

        stunImage.setPosition(stunGroup.getWidth() / 2.0f, stunGroup.getHeight() / 2.0f, Align.center);
        stunImage.setTouchable(touchable);

        Label.LabelStyle style3 = new Label.LabelStyle(Assets.fallbackFont, Color.WHITE);

        Label stunLabel = new Label(stunText, style3);

        stunLabel.setFontScale(zombieSmasherGame.uiScale * 0.8f);

        stunLabel.setAlignment(Align.bottomRight);
        stunLabel.setPosition(stunGroup.getWidth(), -10.0f, Align.bottomRight);

        stunLabel.setTouchable(touchable);
        stunGroup.addActor(stunImage);
        stunGroup.addActor(stunLabel);
        stunGroup.addListener(new StunListener(this, stunLabel, stunImage));

        // Stage order here holds for the first frame only; render then moves the foreground, pause
        // button and HUD to the front each frame.
        Stage screenStage = this.stage;
        screenStage.addActor(pauseBtn);
        screenStage.addActor(this.stunButton);
        screenStage.addActor(this.lightningButton);
        screenStage.addActor(this.bombButton);
        Group progress = new Group();
        this.progressGroup = progress;

        // A track of 40 by 350 at scale 1.
        progress.setWidth(40.0f * zombieSmasherGame.uiScale);
        progress.setHeight(350.0f * zombieSmasherGame.uiScale);

        // Align.topRight places the track by its top-right corner, 10 in from the right and 110
        // below the top inset.
        progress.setPosition(ZombieSmasherGame.cameraWidth - 10.0f, (ZombieSmasherGame.cameraHeight - 110.0f) - ZombieSmasherGame.topInset, Align.topRight);
        progress.setTouchable(touchable);
        this.stage.addActor(progress);

        Image progressBackground = new Image(Assets.getRegion("processBarBg"));
        progressBackground.setBounds(0.0f, 0.0f, progress.getWidth(), progress.getHeight());

        Image bar = new Image(Assets.getRegion("processBar"));
        this.progressBar = bar;

        // The bar starts at the top of the track: centred horizontally, with its centre half its
        // own height below the top. advanceRound snaps it back here at each new level, and
        // startRound animates it down.
        bar.setPosition(progress.getWidth() / 2.0f, progress.getHeight() - (bar.getHeight() / 2.0f), Align.center);
        progress.addActor(progressBackground);
        progress.addActor(this.progressBar);

        // The pause dialog receives the start level.
        this.pauseDialog = new PauseDialog(zombieSmasherGame, this, startLevel);

        pauseDialog.setScale(zombieSmasherGame.uiScale);
        this.stage.addActor(pauseDialog);
        Image exitImage = new Image(Assets.getTexture("images/backgroundExit.png"));

        exitImage.setBounds(0.0f, 0.0f, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
        exitImage.setTouchable(touchable);
        // Hidden until the game ends.
        exitImage.setVisible(false);

        this.stage.addActor(exitImage);
        this.exitBackground = exitImage;
        GameOverDialog gameOverDialog = new GameOverDialog(zombieSmasherGame, this);
        this.overPanel = gameOverDialog;

        gameOverDialog.setScale(zombieSmasherGame.uiScale);
        this.stage.addActor(gameOverDialog);

        GameOverPanel panel = new GameOverPanel(zombieSmasherGame, this);

        this.scorePanel = panel;
        panel.setScale(zombieSmasherGame.uiScale);

        this.stage.addActor(panel);
        this.hud.levelLabel.setText(String.valueOf(startLevel));

        // The generator gets this screen and builds the start level before the first round is
        // spawned.
        LevelGenerator generator = new LevelGenerator(this);

        this.spawner = generator;
        generator.generateLevel(startLevel);

        // round must be 1 before startRound, which reads zombiesPerRound at round - 1 and moves
        // the progress bar by round.
        this.round = 1;
        startRound();
        // Created after the first round's enemies, so it is added to the stage above them.
        PointsPopup pointsGroup = new PointsPopup(startLevel);


        pointsGroup.setScale(zombieSmasherGame.uiScale);
        this.levelBanner = pointsGroup;

        this.stage.addActor(pointsGroup);
        pointsGroup.showValue(startLevel);

        // Black bars cover the unsafe screen areas (notch and bottom inset)
        if (ZombieSmasherGame.topInset != 0) {
            Group safeArea = new Group();

            safeArea.setBounds(0.0f, 0.0f, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
            safeArea.setTouchable(touchable);
            this.stage.addActor(safeArea);
            this.safeAreaGroup = safeArea;

            Image topBar = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            // The top bar is topInset tall at the top edge and the bottom bar is bottomInset tall at
            // the bottom. Both are built only when topInset is nonzero, so a bottom inset alone
            // gets no bar.
            topBar.setBounds(0.0f, this.safeAreaGroup.getHeight() - ZombieSmasherGame.topInset, this.safeAreaGroup.getWidth(), ZombieSmasherGame.topInset);
            this.safeAreaGroup.addActor(topBar);
            this.safeTopBar = topBar;

            Image bottomBar = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            bottomBar.setBounds(0.0f, 0.0f, this.safeAreaGroup.getWidth(), ZombieSmasherGame.bottomInset);
            this.safeAreaGroup.addActor(bottomBar);

            this.safeBottomBar = bottomBar;
        }
    }

    /**
     * Zombies are named so the touch listener, freezeEnemies and startRound's collection can find
     * and cast them. The z-index is set after addActor because scene2d only reorders an actor that
     * has a parent; render later rewrites it for zombies in phase 1.
     */
    public final void addZombie(Zombie zombie) {
        zombie.setName("zombie");
        this.stage.addActor(zombie);
        zombie.setZIndex(5);
    }

    // Takes the slot only when neither it nor a neighbouring slot is already used
    public final boolean reserveSlot(int slot) {
        // The loop keeps going while the slot differs from entry i by more than one; reaching the
        // last entry without a clash adds the slot, and any clash ends the loop with false. With
        // [10] reserved, 11 clashes and returns false, while 13 is added, giving [10, 13].
        // Duplicates and neighbours never enter, so at most 32 of slots 1 to 63 can be held in one
        // round.
        ArrayList<Integer> slots = this.usedPositions;
        if (slots.size() > 0) {
            for (int i = 0; i < slots.size() && slot != slots.get(i) && slot != slots.get(i) - 1 && slot != slots.get(i) + 1; i++) {
                if (i == slots.size() - 1) {
                    slots.add(slot);
                    return true;
                }
            }
            return false;
        } else {
            slots.add(slot);
            return true;
        }
    }

    // Starts the next round once all spawned enemies of this one are gone, or the next level after the last round
    public final void advanceRound() {
        // Only zombies count toward zombiesAddedThisRound, but both kill counters are added, and a
        // round that placed no zombie never advances. Example: roundPerLevel 3, round 2, 8 added,
        // 6 zombies and 2 boys killed starts round 3; the same totals in round 3 move to the next
        // level.
        int currentRound = this.round;
        int rounds = this.roundPerLevel;
        if (currentRound < rounds && this.zombiesAddedThisRound != 0 && this.zombiesAddedThisRound == this.zombiesKilled + this.boysKilled) {
            this.round = currentRound + 1;
            startRound();
        } else if (currentRound == rounds && this.zombiesAddedThisRound != 0 && this.zombiesAddedThisRound == this.zombiesKilled + this.boysKilled) {
            Gdx.app.log("PlayScreen", "@@@ NEXT LEVEL");
            this.level++;
            this.hud.levelLabel.setText(String.valueOf(this.level));
            // The bar snaps back to the top without animation; the startRound call below animates
            // it down to the first round's mark.
            this.progressBar.setPosition(this.progressGroup.getWidth() / 2.0f, this.progressGroup.getHeight() - (this.progressBar.getHeight() / 2.0f), Align.center);
            this.levelBanner.showValue(this.level);
            // The new level is generated before round 1 is spawned.
            this.spawner.generateLevel(this.level);

            this.round = 1;
            startRound();
        }
    }

    /**
     * The dim backdrop goes up first with the panel in front of it; moveToAligned without a
     * duration centres the panel 60 units above the middle on the next act.
     */
    public final void showOverGroup() {
        Gdx.app.log("PlayScreen", "showOverGroup");
        this.exitBackground.setVisible(true);
        this.exitBackground.toFront();
        final GameOverPanel panel = this.scorePanel;
        panel.toFront();
        panel.addAction(Actions.moveToAligned(ZombieSmasherGame.cameraWidth / 2.0f, (ZombieSmasherGame.cameraHeight / 2.0f) + 60.0f, Align.center));
        panel.toFront();
        int finalScore = this.score;
        final ZombieSmasherGame zombieSmasherGame = this.game;
        // The stored best defaults to 0 when missing, so any positive score sets the first one. A
        // new best is written and flushed before the leaderboard submission, which happens on
        // Android only, to leaderboard index 2.
        if (finalScore > zombieSmasherGame.saveData.getInstance().prefs.getInteger("survivalModeHighScore", 0)) {
            final int newHighScore = this.score;
            zombieSmasherGame.saveData.getInstance().prefs.putInteger("survivalModeHighScore", newHighScore);
            GameStorage.flushPreferences();
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                this.gameServices.getClass();
            } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                long leaderboardScore = this.score;
                ((GpgsClient) zombieSmasherGame.platform).submitScore(2, leaderboardScore);
            }
        }
        final int reachedLevel = this.level;
        // Brains by level reached: 3 from level 9, 2 from level 6, 1 from level 3, else 0; level 7
        // gives 2.
        final int brains = reachedLevel >= 9 ? 3 : reachedLevel >= 6 ? 2 : reachedLevel >= 3 ? 1 : 0;
        final int shownScore = this.score;
        // The best read here already includes a new best saved above.
        panel.updateScores(shownScore, zombieSmasherGame.saveData.getInstance().prefs.getInteger("survivalModeHighScore", 0), brains);
        this.profile.getInstance().addBrains(brains);
    }

    /**
     * The rate prompt over a dim background; RateDialog hides backgroundImage when it closes.
     */
    public void showRateDialog() {
        // Each call makes a new backdrop and replaces the reference in backgroundImage; the dialog
        // is added after it, so it draws on top.
        backgroundImage = new Image(Assets.getTexture("images/backgroundExit.png"));
        backgroundImage.setBounds(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
        stage.addActor(backgroundImage);
        RateDialog rateDialog = new RateDialog(game, this);
        rateDialog.setScale(game.uiScale);
        stage.addActor(rateDialog);
    }

    /**
     * Resets per-round state, animates the progress bar, picks spawn odds for the level, places
     * the round's enemies, then rebuilds sortedActors from the stage.
     */
    public final void startRound() {
        this.usedPositions.clear();
        this.zombiesAddedThisRound = 0;
        this.zombiesKilled = 0;
        this.boysKilled = 0;
        this.boysAdded = 0;
        Gdx.app.log("Play Screen", "------ moveProcessBar -------");
        // Over 3 seconds the bar's centre moves to trackHeight - (trackHeight - barHeight) /
        // roundPerLevel * round. For a 350 track, a 50 bar and 5 rounds, round 1 targets 290 and
        // round 5 targets 50.
        this.progressBar.addAction(Actions.moveToAligned(this.progressBar.getX(Align.center), this.progressGroup.getHeight() - ((this.progressGroup.getHeight() - this.progressBar.getHeight()) / this.roundPerLevel) * this.round, Align.center, 3.0f));
        int currentLevel = this.level;
        // Higher levels lower the boy and zombie thresholds and widen the bonus range; level 8
        // uses 80, 45, 10 and 15.
        if (currentLevel <= 2) {
            this.boySpawnThreshold = 90;
            this.zombieSpawnThreshold = 60;
            this.specialSpawnRange = 10;
            this.bonusSpawnRange = 5;
        } else if (currentLevel <= 5) {
            this.boySpawnThreshold = 90;
            this.zombieSpawnThreshold = 55;
            this.specialSpawnRange = 10;
            this.bonusSpawnRange = 5;
        } else if (currentLevel <= 7) {
            this.boySpawnThreshold = 85;
            this.zombieSpawnThreshold = 50;
            this.specialSpawnRange = 10;
            this.bonusSpawnRange = 10;
        } else if (currentLevel <= 10) {
            this.boySpawnThreshold = 80;
            this.zombieSpawnThreshold = 45;
            this.specialSpawnRange = 10;
            this.bonusSpawnRange = 15;
        } else if (currentLevel <= 15) {
            this.boySpawnThreshold = 75;
            this.zombieSpawnThreshold = 40;
            this.specialSpawnRange = 10;
            this.bonusSpawnRange = 20;
        } else if (currentLevel <= 20) {
            this.boySpawnThreshold = 70;
            this.zombieSpawnThreshold = 35;
            this.specialSpawnRange = 10;
            this.bonusSpawnRange = 25;
        } else {
            this.boySpawnThreshold = 65;
            this.zombieSpawnThreshold = 30;
            this.specialSpawnRange = 10;
            this.bonusSpawnRange = 25;
        }
        Gdx.app.log("PlayScreen", "ROUND " + this.round);
        Gdx.app.log("PlayScreen", "roundPerLevel = " + this.roundPerLevel);
        Gdx.app.log("PlayScreen", "zombiePerRound" + this.round + " = " + this.zombiesPerRound.get(this.round - 1));
        Stage stage = this.stage;
        // Each pass adds one enemy or none. The cap of target + 1000 passes ends the loop even
        // when many passes add nothing, such as boy draws once boyLimit is reached.
        int attempt = 0;
        while (true) {
            if (attempt >= this.zombiesPerRound.get(this.round - 1) + 1000) {
                break;
            }
            // MathUtils.random(100) returns 0 to 100 inclusive; a roll above boySpawnThreshold
            // tries a boy, so threshold 90 leaves 10 of 101 values for boys.
            int roll = MathUtils.random(100);
            if (roll > this.boySpawnThreshold) {
                if (this.boysAdded < this.boyLimit) {
                    boolean searching = true;
                    while (searching) {
                        // Each search loop redraws slots until reserveSlot accepts one.
                        int slot = MathUtils.random(1, 63);
                        if (reserveSlot(slot)) {
                            BoyZombie boyZombie = new BoyZombie(this.game, this, LevelGenerator.getColumnX(slot), LevelGenerator.getRowY(slot), this.boySpeed);
                            boyZombie.setName("boy");
                            stage.addActor(boyZombie);
                            boyZombie.setZIndex(10);
                            this.boysAdded++;
                            Gdx.app.log("PlayScreen", "ADD BOY !!!");
                            searching = false;
                        }
                    }
                }
            } else {
                // Seven in ten zombies use boySpeed and the rest 1.3 times it; movesLeft is 1 to
                // 3.
                float speed = MathUtils.random(1, 10) <= 7 ? this.boySpeed : this.boySpeed * 1.3f;
                int movesLeft = MathUtils.random(1, 3);
                // Each tier draws a fresh roll. Bonus zombies take the top bonusSpawnRange values,
                // so a range of 15 accepts 86 to 100.
                if (MathUtils.random(100) > 100 - this.bonusSpawnRange) {
                    // startRound never resets bonusZombiesAdded, so zombieLimit caps this kind for
                    // the whole screen, not per round.
                    if (this.bonusZombiesAdded < this.zombieLimit) {
                        boolean searching = true;
                        while (searching) {
                            // Bonus zombies use slots 3 to 61 outside the five excluded bands, and
                            // pass 180 where the other kinds pass speed.
                            int slot = MathUtils.random(3, 61);
                            boolean allowed = !(slot >= 8 && slot <= 11 || slot >= 17 && slot <= 20
                                    || slot >= 35 && slot <= 38 || slot >= 44 && slot <= 47
                                    || slot >= 53 && slot <= 56);
                            if (allowed && reserveSlot(slot)) {
                                addZombie(new Zombie(this.game, this, LevelGenerator.getColumnX(slot), LevelGenerator.getRowY(slot), 180.0f, 1, 2, 0));
                                this.bonusZombiesAdded++;
                                this.zombiesAddedThisRound++;
                                searching = false;
                            }
                        }
                    }
                } else if (MathUtils.random(100) > 100 - (this.specialSpawnRange + this.bonusSpawnRange)) {
                    // Reached when the bonus roll fails; a new roll above 100 - (specialSpawnRange
                    // + bonusSpawnRange) places a type 3 zombie, so 10 + 15 accepts 76 to 100.
                    boolean searching = true;
                    while (searching) {
                        int slot = MathUtils.random(1, 63);
                        if (reserveSlot(slot)) {
                            addZombie(new Zombie(this.game, this, LevelGenerator.getColumnX(slot), LevelGenerator.getRowY(slot), speed, 3, 3, 0));
                            this.zombiesAddedThisRound++;
                            searching = false;
                        }
                    }
                } else if (MathUtils.random(100) < this.zombieSpawnThreshold) {
                    // Otherwise a roll below zombieSpawnThreshold gives a type 1 zombie; threshold
                    // 45 accepts 0 to 44.
                    boolean searching = true;
                    while (searching) {
                        int slot = MathUtils.random(1, 63);
                        if (reserveSlot(slot)) {
                            addZombie(new Zombie(this.game, this, LevelGenerator.getColumnX(slot), LevelGenerator.getRowY(slot), speed, movesLeft, 1, 0));
                            this.zombiesAddedThisRound++;
                            searching = false;
                        }
                    }
                } else {
                    int zombieType;
                    int shieldHits;
                    // The remaining draws split six in ten to type 4 with shieldHits 1, and four
                    // in ten to type 5 with shieldHits 2.
                    if (MathUtils.random(1, 10) <= 6) {
                        zombieType = 4;
                        shieldHits = 1;
                    } else {
                        zombieType = 5;
                        shieldHits = 2;
                    }
                    boolean searching = true;
                    while (searching) {
                        int slot = MathUtils.random(1, 63);
                        if (reserveSlot(slot)) {
                            addZombie(new Zombie(this.game, this, LevelGenerator.getColumnX(slot), LevelGenerator.getRowY(slot), speed, movesLeft, zombieType, shieldHits));
                            this.zombiesAddedThisRound++;
                            searching = false;
                        }
                    }
                }
            }
            // Each pass adds at most one enemy, so the total reaches the target exactly rather
            // than passing it.
            if (this.zombiesAddedThisRound + this.boysAdded == this.zombiesPerRound.get(this.round - 1)) {
                break;
            }
            attempt++;
        }
        Gdx.app.log("PlayScreen", "@@@ curZombieAddedPerRoundNum = " + this.zombiesAddedThisRound);
        // sortedActors is rebuilt from every zombie and boy on the stage, including any left from
        // earlier rounds.
        Array<Actor> actors = stage.getActors();
        if (this.sortedActors == null) {
            this.sortedActors = new Array<>();
        } else {
            this.sortedActors.clear();
        }
        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i).getName() != null && actors.get(i).getName().equals("zombie")) {
                Zombie zombie = (Zombie) actors.get(i);
                this.sortedActors.add(zombie);
            } else if (actors.get(i).getName() != null && actors.get(i).getName().equals("boy")) {
                BoyZombie boyZombie = (BoyZombie) actors.get(i);
                this.sortedActors.add(boyZombie);
            }
        }
    }

    /**
     * Stops every zombie and boy that is still touchable: its actions are cleared, touch is
     * disabled and its flag is set, frozen for zombies and done for boys. Enemies that are already
     * untouchable are left as they are.
     */
    public final void freezeEnemies() {
        Array<Actor> actors = this.stage.getActors();
        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i).getName() != null && actors.get(i).getName().equals("zombie")) {
                Zombie zombie = (Zombie) actors.get(i);
                if (zombie.getTouchable() == Touchable.enabled) {
                    zombie.clearActions();
                    zombie.setTouchable(Touchable.disabled);
                    zombie.frozen = true;
                }
            } else if (actors.get(i).getName() != null && actors.get(i).getName().equals("boy")) {
                BoyZombie boyZombie = (BoyZombie) actors.get(i);
                if (boyZombie.getTouchable() == Touchable.enabled) {
                    boyZombie.clearActions();
                    boyZombie.setTouchable(Touchable.disabled);
                    boyZombie.done = true;
                }
            }
        }
    }

    /**
     * Clears to transparent black, runs the one-time game-over transition, acts the stage unless
     * paused, reorders enemies and overlays while the game runs, then draws every frame, paused or
     * not.
     */
    @Override
    public final void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        if (this.isGameOver && !this.isOverGroupShown) {
            this.isOverGroupShown = true;
            Gdx.app.log("PlayScreen", "showOverGroupFirst");

            this.exitBackground.setVisible(true);
            this.exitBackground.toFront();
            this.overPanel.slideIn();
            this.overPanel.toFront();
            // ShowBannerTask runs 1.5 seconds later on libGDX's Timer, apart from stage.act.
            Timer.schedule(new ShowBannerTask(this), 1.5f);
        }
        Stage stage = this.stage;
        if (!this.isPaused) {
            stage.act();
        }
        // Re-sort enemies so their draw order follows their position
        if (!this.isGameOver && !this.isPaused && this.sortedActors != null) {
            // Null entries are removed, the rest are sorted with ActorYComparator2, and each
            // enemy's z-index is set to its sorted position plus 5.
            int order = 0;
            if (this.sortedActors.size > 0) {
                int index = 0;
                while (true) {
                    Array<Actor> array = this.sortedActors;
                    if (index >= array.size) {
                        break;
                    }
                    if (array.get(index) == null) {
                        this.sortedActors.removeIndex(index);
                    }
                    index++;
                }
            }
            if (this.sortedActors.size > 0) {
                this.sortedActors.sort(new ActorYComparator2());
            }
            if (this.sortedActors.size > 0) {
                while (true) {
                    Array<Actor> array2 = this.sortedActors;
                    if (order >= array2.size) {
                        break;
                    }
                    // Only zombies in phase 1 and boys in state 1 are reordered; the others keep
                    // their current index.
                    if (array2.get(order) == null || !this.sortedActors.get(order).getName().equals("zombie")) {
                        if (this.sortedActors.get(order) != null && this.sortedActors.get(order).getName().equals("boy") && ((BoyZombie) this.sortedActors.get(order)).state == 1) {
                            ((BoyZombie) this.sortedActors.get(order)).setZIndex(order + 5);
                        }
                    } else if (((Zombie) this.sortedActors.get(order)).phase == 1) {
                        ((Zombie) this.sortedActors.get(order)).setZIndex(order + 5);
                    }
                    order++;
                }
            }
        }
        // While the game runs, the layers are forced back into place each frame after the enemies
        // change indices; after game over this stops, so the dialogs stay in front.
        if (!this.isGameOver) {
            if (this.frontGroup.getZIndex() != 2) {
                this.frontGroup.setZIndex(2);
            }
            if (this.lightningShown && this.lightningEffect != null) {
                this.lightningEffect.setZIndex(3);
            }
            this.foregroundImage.toFront();
            this.pauseButton.toFront();
            this.hud.toFront();
        }
        stage.draw();
    }

    /**
     * Catching BACK keeps the Android back key from closing the app and lets the stage receive it;
     * the menu music stops and the game music starts.
     */
    @Override
    public final void show() {
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(this.stage);
        ZombieSmasherGame.stopMenuMusic();
        this.game.playGameMusic();
    }

    @Override
    public final void dispose() {
        super.dispose();
    }

    /**
     * Only the game music stops when the screen is hidden.
     */
    @Override
    public final void hide() {
        ZombieSmasherGame.stopGameMusic();
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public final void resume() {
    }
}
