/*
 * Runs one level of a tap-to-smash game. The constructor stacks the stage layers, the three
 * power-up buttons, a vertical progress marker and the dialogs, then builds the level and spawns
 * round one through startRound. A stage-wide touch listener sends each tap to the hit boy or
 * zombie. checkLevelComplete compares each round's spawned count with its killed plus lost counts:
 * it either starts the next round or, after the last round, saves unlock, stars and best score and
 * sets levelEnded. render reacts to levelEnded once, through endHandled, then acts, restacks and
 * draws the stage each frame. Other classes reach this screen through the static
 * ZombieSmasherGame.playScreen and its public fields.
 */
package app.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.velveno.zombiesmasher.AndroidLauncher;
import app.assets.Assets;
import app.game2.BoyZombie;
import app.game2.LightningEffect;
import app.game2.PopupEffect;
import app.game2.TouchEffect;
import app.game2.Zombie;
import app.levels.LevelGenerator;
import app.screens.HudBar;
import app.screens.LevelCompleteDialog;
import app.screens.LevelFailedPanel;
import app.screens.PauseDialog;
import platform.Analytics;
import app.game.GpgsClient;
import app.game.ZombieSmasherGame;
import app.platform.GameStorage;

import java.util.ArrayList;

public final class PlayScreen extends BaseScreen {
    public final ZombieSmasherGame game;

    public final Analytics analytics;

    public final GameStorage storage;

    public final int levelNumber;

    /**
     * paused stops both stage.act in render and tap handling. levelEnded also blocks taps and
     * stops the per-frame restacking. endHandled lets render schedule the end-of-level display
     * only once.
     */
    public boolean paused = false;
    public boolean levelComplete;
    public boolean levelFailed;
    public boolean levelEnded = false;
    public boolean endHandled = false;
    public final int gameMode;

    /**
     * startRound reads entry currentRound - 1, so currentRound counts from 1 and the list needs at
     * least roundsPerLevel entries.
     */
    public ArrayList<Integer> zombiesPerRound;
    public int roundsPerLevel;
    public int currentRound;
    /**
     * These three counts decide when a round is over: checkLevelComplete advances once
     * spawnedThisRound equals killedThisRound + lostThisRound. Boys are counted in boysSpawned
     * instead, so they never enter that sum.
     */
    public int spawnedThisRound;
    public int killedThisRound;
    public int lostThisRound;

    public final Group overlay;
    public final Image foreground;
    public final HudBar hudBar;
    /**
     * On failure, render shows the interstitial only when this has reached 0.
     */
    public int startingLives = 3;
    public Image pauseButton;
    public boolean lightningShown;
    public LightningEffect lightningEffect;
    public long lastTime = 0;
    public long startTime = 0;

    /**
     * checkLevelComplete turns this into stars: 0 gives 3, 1 gives 2, and any higher value gives
     * 1.
     */
    public int mistakes = 0;

    public Group bombGroup;
    public Group lightningGroup;
    public Group stunGroup;
    public Group progressGroup;
    public Image progressFill;

    public final PauseDialog pauseDialog;
    public Image backgroundExitImage;
    public LevelCompleteDialog levelCompleteDialog;
    public LevelFailedPanel levelFailedPanel;
    public Image spareImage;
    public int score = 0;
    public int stars = 0;
    // completed levels since the app started; every fifth offers the rate prompt
    public static int levelsPlayed;

    //Boys
    public int maxBoys;
    /**
     * startRound never resets strongSpawned, so maxStrong caps strong zombies for the whole level.
     * boysSpawned is reset every round, so maxBoys is a per-round cap.
     */
    public int maxStrong;
    public int strongSpawned;
    public int boysSpawned;

    /**
     * Most normal zombies walk at baseSpeed; three draws in ten get baseSpeed * 1.3 instead. Boys
     * always get baseSpeed.
     */
    public float baseSpeed;
    public Group safeAreaGroup;
    public Image safeTopImage;
    public Image safeBottomImage;

    /**
     * startRound overwrites these four values from the level-number table before each round's
     * spawn draws.
     */
    public int boyThreshold = 90;
    public int midThreshold = 60;
    public int tierChance = 10;
    public int stunCount, lightningCount, bombCount, strongChance = 5;
    /**
     * Lanes claimed in the current round. claimLane adds to it, and startRound clears it before
     * spawning.
     */
    public final ArrayList<Integer> lanes = new ArrayList<Integer>();
    /**
     * Converts a lane into a column x and a row y for spawning. It is created only in game mode 1,
     * before the first startRound.
     */
    public LevelGenerator levelGenerator;

    public PlayScreen(ZombieSmasherGame gam, int levelNo) {
        // The static reference is set first, before any other field, so other code can reach this
        // screen while it is still being built.
        ZombieSmasherGame.playScreen = this;
        game = gam;
        analytics = game.launcher;
        storage = game.saveData;
        levelNumber = levelNo;

        // The mode is read once here. The mode-1 checks below decide whether the end-of-level
        // dialogs and the level generator exist.
        gameMode = storage.getInstance().getGameMode();
        startTime = TimeUtils.millis();
        lastTime = TimeUtils.millis();

        // The power-up counts come from storage. Each count picks the lit or the "Off" image for
        // its button and sets the number shown under it.
        stunCount = storage.getInstance().getStuns();
        lightningCount = storage.getInstance().getLights();
        bombCount = storage.getInstance().getBombs();

        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (levelEnded || paused) {
                    return true;
                }

                // Background, overlay, foreground, progress group and the buttons' child images
                // and labels are all untouchable. A tap therefore hits a walker, the pause button,
                // a button group itself, or nothing at all.
                Actor hit = stage.hit(x, y, true);
                // a hit actor without a name is ignored; tapping empty space still shows the touch effect
                if (hit != null && hit.getName() == null) return true;
                // Taps on the named buttons are only logged here. Their own listeners, attached in
                // the constructor, do the real work.
                if (hit != null && hit.getName().equals("btPause")) {
                    Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                } else if (hit != null && hit.getName().equals("btStun")) {
                    Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                } else if (hit != null && hit.getName().equals("btLightning")) {
                    Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                } else if (hit != null && hit.getName().equals("btBomb")) {
                    Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                } else if (hit != null && hit.getName().equals("boy")) {
                    Gdx.app.log("HIT", "Name Actor = " + hit.getName());
                    // The actor is looked up again at the same point. Only actors named "boy"
                    // reach this cast, since startRound names every BoyZombie that way.
                    BoyZombie boyZombie = (BoyZombie) stage.hit(x, y, true);
                    boyZombie.strike();
                } else {
                    int zom = 0;
                    // Any other named actor is cast to Zombie; addZombie gives every zombie the
                    // name "zombie". An empty tap leaves zombie null, so no damage is dealt, but
                    // the sound and touch effect still play.
                    Zombie zombie = (Zombie) stage.hit(x, y, true);
                    if (zombie != null) {
                        zombie.takeDamage();
                        zom++;
                    }
                    // zom is only ever 0 or 1 here, so the sound plays whenever volume is on and
                    // the sound is loaded.
                    if (zom <= 1)
                        if (GameStorage.isVolumeOn())
                            if (Assets.bombSound != null) {
                                Assets.bombSound.play();
                            }
                    // A TouchEffect is placed at the stage coordinates of every tap that reaches
                    // this branch, hit or miss.
                    stage.addActor(new TouchEffect(game, x, y));
                }
                return true;
            }
        });

        Group background = new Group();
        // This is the band between bottomInset and topInset. For
        // example, with cameraHeight 1280, topInset 40 and bottomInset 30, it starts at y 30 with
        // height 1210, so its top is at 1240.
        background.setBounds(0, ZombieSmasherGame.bottomInset, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight - (ZombieSmasherGame.topInset + ZombieSmasherGame.bottomInset));
        // This z-index is given before the group is added, so the group's draw position comes from
        // the order of addActor calls.
        background.setZIndex(0);
        background.setTouchable(Touchable.disabled);
        stage.addActor(background);


        // MathUtils.random(1, 3) is inclusive at both ends, so one of three background textures is
        // chosen per level.
        int bg = MathUtils.random(1, 3);
        Image backgroundImage = new Image(Assets.getTexture("images/backgroundPlay" + bg + ".png"));
        backgroundImage.setBounds(0, 0, background.getWidth(), background.getHeight());
        background.addActor(backgroundImage);
        // The overlay covers the same inset band as the background. render sets its z-index back
        // to 2 each frame while the level runs.
        overlay = new Group();
        overlay.setBounds(0, ZombieSmasherGame.bottomInset, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight - (ZombieSmasherGame.topInset + ZombieSmasherGame.bottomInset));
        overlay.setZIndex(2);
        overlay.setTouchable(Touchable.disabled);
        stage.addActor(overlay);
        // The foreground covers the whole camera area, insets included. render brings it to the
        // front every frame while the level runs.
        foreground = new Image(Assets.getTexture("images/foreground.png"));
        foreground.setBounds(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
        foreground.setTouchable(Touchable.disabled);
        stage.addActor(foreground);
        hudBar = new HudBar(game);
        stage.addActor(hudBar);
        pauseButton = new Image(Assets.getRegion("btHeaderPause"));
        // The pause button is 80 units square scaled by uiScale. With uiScale 1.5 it is 120
        // square.
        pauseButton.setWidth(80 * game.uiScale);
        pauseButton.setHeight(80 * game.uiScale);
        // The button is kept below topInset, 10 px from the edge.
        pauseButton.setPosition(10, ZombieSmasherGame.cameraHeight - pauseButton .getHeight() / 2f - 10 - ZombieSmasherGame.topInset, Align.left);
        pauseButton.setName("btPause");
        pauseButton.addListener(new LevelPauseListener(this));

        // The three power-up groups are stacked on the left at 13%, 23% and 33% of camera height
        // above bottomInset, all centred at x = 60 * uiScale. With cameraHeight 1280 and
        // bottomInset 0, the bomb centre is at y 166.4.
        bombGroup = new Group();
        bombGroup.setWidth(100 * game.uiScale);
        bombGroup.setHeight(100 * game.uiScale);
        bombGroup.setOrigin(Align.center);
        bombGroup.setPosition(60 * game.uiScale, ZombieSmasherGame.cameraHeight * 0.13f + ZombieSmasherGame.bottomInset, Align.center);
        bombGroup.setName("btBomb");

        Label bombCountLabel;
        Image bombImage;
        String bombCountLabelText = "";
        // With no bombs left, the group shows the "Off" image and an empty label.
        if (bombCount > 0) {
            bombImage = new Image(Assets.getRegion("btBomb"));
            bombCountLabelText = String.valueOf(bombCount);
        } else {
            bombImage = new Image(Assets.getRegion("btBombOff"));
        }
        bombImage.setWidth(bombGroup.getWidth());
        bombImage.setHeight(bombGroup.getHeight());
        bombImage.setPosition(bombGroup.getWidth() / 2, bombGroup.getHeight() / 2, Align.center);
        bombImage.setTouchable(Touchable.disabled);
        bombCountLabel = new Label(bombCountLabelText, new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        bombCountLabel.setFontScale(game.uiScale * 0.8f);
        bombCountLabel.setAlignment(Align.bottomRight);
        // The count sits at the group's bottom-right corner, 10 units below the group, in white
        // fallback font at 80% of uiScale.
        bombCountLabel.setPosition(bombGroup.getWidth(), -10f, Align.bottomRight);
        bombCountLabel.setTouchable(Touchable.disabled);
        bombGroup.addActor(bombImage);
        bombGroup.addActor(bombCountLabel);
        // The listener is given the label and the image along with this screen.
        bombGroup.addListener(new AltBombButtonListener(this, bombCountLabel, bombImage));

        lightningGroup = new Group();
        lightningGroup.setWidth(100 * game.uiScale);
        lightningGroup.setHeight(100 * game.uiScale);
        lightningGroup.setOrigin(Align.center);
        lightningGroup.setPosition(60 * game.uiScale, ZombieSmasherGame.cameraHeight * 0.23f + ZombieSmasherGame.bottomInset, Align.center);
        lightningGroup.setName("btLightning");

        Image lightningImage;
        Label lightningCountLabel;

        String lightningCountLabelText = "";
        if (lightningCount > 0) {
            lightningImage = new Image(Assets.getRegion("btLightning"));
            lightningCountLabelText = String.valueOf(lightningCount);
        } else {
            lightningImage = new Image(Assets.getRegion("btLightningOff"));
        }
        lightningImage.setWidth(lightningGroup.getWidth());
        lightningImage.setHeight(lightningGroup.getHeight());
        lightningImage.setPosition(lightningGroup.getWidth() / 2, lightningGroup.getHeight() / 2, Align.center);
        lightningImage.setTouchable(Touchable.disabled);
        lightningCountLabel = new Label(lightningCountLabelText, new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        lightningCountLabel.setFontScale(game.uiScale * 0.8f);
        lightningCountLabel.setAlignment(Align.bottomRight);
        lightningCountLabel.setPosition(lightningGroup.getWidth(), -10f, Align.bottomRight);
        lightningCountLabel.setTouchable(Touchable.disabled);
        lightningGroup.addActor(lightningImage);
        lightningGroup.addActor(lightningCountLabel);
        // Same layout as the bomb button, 10% of camera height higher.
        lightningGroup.addListener(new LightningButtonListener2(this, lightningCountLabel, lightningImage));

        stunGroup = new Group();
        stunGroup.setWidth(100 * game.uiScale);
        stunGroup.setHeight(100 * game.uiScale);
        stunGroup.setOrigin(Align.center);
        stunGroup.setPosition(60 * game.uiScale, ZombieSmasherGame.cameraHeight * 0.33f + ZombieSmasherGame.bottomInset, Align.center);
        stunGroup.setName("btStun");

        Image stunImage;
        Label stunCountLabel;
        String stunCountLabelText = "";
        if (stunCount > 0) {
            stunImage = new Image(Assets.getRegion("btStun"));
            stunCountLabelText = String.valueOf(stunCount);
        } else {
            stunImage = new Image(Assets.getRegion("btStunOff"));
        }
        stunImage.setWidth(stunGroup.getWidth());
        stunImage.setHeight(stunGroup.getHeight());
        stunImage.setPosition(stunGroup.getWidth() / 2, stunGroup.getHeight() / 2, Align.center);
        stunImage.setTouchable(Touchable.disabled);
        stunCountLabel = new Label(stunCountLabelText, new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        stunCountLabel.setFontScale(game.uiScale * 0.8f);
        stunCountLabel.setAlignment(Align.bottomRight);
        stunCountLabel.setPosition(stunGroup.getWidth(), -10f, Align.bottomRight);
        stunCountLabel.setTouchable(Touchable.disabled);
        stunGroup.addActor(stunImage);
        stunGroup.addActor(stunCountLabel);
        // Same layout again, 10% higher than the lightning button.
        stunGroup.addListener(new StunButtonListener2(this, stunCountLabel, stunImage));

        // These are added after the background, overlay, foreground and HUD, so they start above
        // them. render later lifts only the foreground, pause button and HUD to the front again.
        stage.addActor(pauseButton);
        stage.addActor(stunGroup);
        stage.addActor(lightningGroup);
        stage.addActor(bombGroup);

        // A 40 by 350 track, scaled by uiScale. Its top-right corner is 10 units from the right
        // edge and 110 below the top inset.
        progressGroup = new Group();
        progressGroup.setWidth(40 * game.uiScale);
        progressGroup.setHeight (350 * game.uiScale);
        progressGroup.setPosition(ZombieSmasherGame.cameraWidth - 10, ZombieSmasherGame.cameraHeight - 110 - ZombieSmasherGame.topInset, Align.topRight);
        progressGroup.setTouchable(Touchable.disabled);
        stage.addActor(progressGroup);

        Image processBarBg = new Image(Assets.getRegion("processBarBg"));
        processBarBg.setBounds(0, 0, progressGroup.getWidth(), progressGroup.getHeight());

        // The 29-unit marker starts centred at the top of the track; each startRound slides it
        // down one step.
        progressFill = new Image(Assets.getRegion("processBar"));
        progressFill.setWidth(29f);
        progressFill.setHeight(29f);
        progressFill.setPosition(progressGroup.getWidth()/2f, progressGroup.getHeight() -progressFill.getHeight()/2f, Align.center);
        progressGroup.addActor(processBarBg);
        progressGroup.addActor(progressFill);

        // The pause dialog is created in every game mode and added to the stage.
        pauseDialog = new PauseDialog(game, this, levelNo);
        pauseDialog.setScale(game.uiScale);
        stage.addActor(pauseDialog);

        // Only mode 1 builds the exit backdrop, the completion dialog and the failure panel.
        // render's failure branch and showLevelComplete use these, so they need this mode.
        if (storage.getInstance().getGameMode() == 1) {
            backgroundExitImage = new Image(Assets.getTexture("images/backgroundExit.png"));
            backgroundExitImage.setBounds(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
            backgroundExitImage.setTouchable(Touchable.disabled);
            backgroundExitImage.setVisible(false);
            stage.addActor(backgroundExitImage);

            levelCompleteDialog = new LevelCompleteDialog(game, this, levelNo);
            levelCompleteDialog.setScale(game.uiScale);
            stage.addActor(levelCompleteDialog);

            levelFailedPanel = new LevelFailedPanel(game, this, levelNo);
            levelFailedPanel.setScale(game.uiScale);
            stage.addActor(levelFailedPanel);

            hudBar.levelLabel.setText(String.valueOf(levelNo));
        }
        // The level must be generated, and currentRound set to 1, before startRound reads
        // roundsPerLevel and zombiesPerRound.
        if (gameMode == 1) {
            levelGenerator = new LevelGenerator(this, gameMode);
            levelGenerator.generateLevel(levelNo);
            currentRound = 1;
        }
        // startRound also moves progressFill, so it has to run after the progress group is built
        // above.
        startRound();

        // Black bars cover topInset at the top and bottomInset at the bottom.
        if (ZombieSmasherGame.topInset != 0) {

            // The black inset bars are added last, so they start above everything added so far.
            safeAreaGroup = new Group();
            safeAreaGroup.setBounds(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
            safeAreaGroup.setTouchable(Touchable.disabled);
            stage.addActor(safeAreaGroup);

            safeTopImage = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            // The top bar spans from cameraHeight - topInset up to the top edge. With height 1280
            // and topInset 40, it starts at y 1240.
            safeTopImage.setBounds(0, safeAreaGroup.getHeight() - ZombieSmasherGame.topInset, safeAreaGroup.getWidth(), ZombieSmasherGame.topInset);
            safeAreaGroup.addActor(safeTopImage);

            safeBottomImage = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            safeBottomImage.setBounds(0, 0, safeAreaGroup.getWidth(), ZombieSmasherGame.bottomInset);
            safeAreaGroup.addActor(safeBottomImage);
        }
    }

    /**
     * Schedules three things from the same delay. The dialog's own action opens it after delay
     * seconds. A Timer task reveals the stars one second later. Another Timer task, at delay
     * seconds, handles the ad or the celebration. The dialog action advances only through
     * stage.act, which render skips while paused.
     */
    public static void showLevelComplete(PlayScreen screen, float delay) {

        Gdx.app.log("PlayScreen", "showLevelCompleteGroup_");
        SequenceAction seq = Actions.sequence(
                Actions.delay(0f + delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        new ShowLevelCompleteRunnable(screen).run();
                    }
                })
        );
        screen.levelCompleteDialog.addAction(seq);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                new StarRevealTask(screen).run();
            }
        }, 1f + delay);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // The counter is tested before it is incremented. Counter values 0, 3, 6 and so on
                // show an interstitial; the others may play the celebration.
                if (screen.game.saveData.getAdCounter() % 3 == 0) {
                    ZombieSmasherGame.pendingAction = 0; // no step after this ad
                    ((AndroidLauncher) screen.analytics).showInterstitial();
                } else {

                    int unlockLevel = screen.storage.getInstance().getUnlockLevel();
                    // The celebration plays only on even level numbers, only when the stored
                    // unlock level is not 1, and only with volume on.
                    if (screen.levelNumber % 2 == 0 && unlockLevel != 1) {
                        if (GameStorage.isVolumeOn()) {
                            screen.game.playerCelebrate();
                        }
                    }
                }
                // The counter is incremented whether or not an ad was shown.
                screen.game.saveData.incrementAdCounter();
            }
        }, 0f + delay);
    }

    /**
     * The name "zombie" lets the touch listener, startRound's sorted list and freezeAll find this
     * actor. Z-index 5 places it above the screen's first five layers until render restacks it.
     */
    public final void addZombie(Zombie zombie) {
        zombie.setName("zombie");
        stage.addActor(zombie);
        zombie.setZIndex(5);
    }

    /**
     * Claims a lane only if no claimed lane equals it or is next to it. Example: with lanes [10],
     * 9, 10 and 11 return false and 12 is added, giving [10, 12]. The lane is added at the last
     * loop step, after every claimed lane has passed the check.
     */
    public final boolean claimLane(int lane) {
        if (lanes.size() > 0)
            for (int i = 0; i < lanes.size(); i++) {
                if (lane == lanes.get(i) || lane == lanes.get(i) - 1 || lane == lanes.get(i) + 1) {
                    return false;
                }
                if (i == lanes.size() - 1) {
                    lanes.add(lane);
                    return true;
                }
            }
        else {
            lanes.add(lane);
            return true;
        }
        return false;
    }


    /**
     * Called with the current counts. It either starts the next round or, in the final round,
     * records the result and marks the level ended.
     */
    public final void checkLevelComplete() {

        // Before the last round, a round with spawns ends once all of them are killed or lost.
        // Example: 8 spawned, 5 killed and 3 lost starts the next round.
        if (currentRound < roundsPerLevel && spawnedThisRound != 0) {
            if (spawnedThisRound == killedThisRound + lostThisRound) {
                currentRound++;
                // The popup appears as the last round begins.
                if (currentRound == roundsPerLevel) stage.addActor(new PopupEffect(game));
                startRound();
                return;
            }

        }

        if (currentRound == roundsPerLevel) {
            // A final round that spawned nothing, or still has walkers out, is not complete yet.
            if (spawnedThisRound == 0) {
                return;
            }
            if (spawnedThisRound != killedThisRound + lostThisRound) {
                return;
            }

            // Unlocking stops at level 96. The stored unlock level moves on only when the level
            // just finished is the highest one unlocked, so replays change nothing.
            if (levelNumber + 1 <= 96) {
                int unlockReachedLevel = storage.getInstance().getUnlockLevel();
                if (levelNumber == unlockReachedLevel) {
                    storage.getInstance().prefs.putInteger("unlockLevel", levelNumber + 1);
                    GameStorage.flushPreferences();

                    // The next level number is sent through submitScore(1, ...) only on Android.
                    if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                        // nothing is reported on iOS
                    } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        ((GpgsClient) game.platform).submitScore(1, levelNumber + 1);
                    }
                }
            }
            // Stars are written on every completion, even when the new value is lower than the
            // stored one.
            if (mistakes == 0) {
                storage.getInstance().setLevelStars(levelNumber, 3);
                stars = 3;
            } else if (mistakes == 1) {
                storage.getInstance().setLevelStars(levelNumber, 2);
                stars = 2;
            } else {
                storage.getInstance().setLevelStars(levelNumber, 1);
                stars = 1;
            }

            // The best score per level is kept under "levelscore" plus the level number, and it is
            // replaced only by a strictly higher score.
            int levelPreviousScore = storage.getInstance().prefs.getInteger("levelscore" + levelNumber, 0);
            if (score > levelPreviousScore) {
                GameStorage.prefs.putInteger("levelscore" + levelNumber, score);
                GameStorage.flushPreferences();
            }
            // render sees these flags on its next frame and schedules the completion dialog.
            levelComplete = true;
            levelEnded = true;
            levelsPlayed++;

        }

    }


    /**
     * Starts the current round: it clears the lanes and the per-round counts, moves the progress
     * marker, picks the level band's odds and spawns walkers until the round's target is met.
     */
    public final void startRound() {

        lanes.clear();

        spawnedThisRound = 0;
        killedThisRound = 0;
        lostThisRound = 0;
        boysSpawned = 0;


        Gdx.app.log("Play Screen", "------ moveProcessBar -------");
        // Over 3 seconds the marker moves to y = H - (H - h) / roundsPerLevel * currentRound,
        // where H is the track height and h the marker height. With H 350, h 29 and 4 rounds,
        // round 1 goes to 269.75 and round 4 to 29.
        progressFill.addAction(Actions.moveToAligned(progressFill.getX(Align.center), progressGroup.getHeight() - (progressGroup.getHeight() - progressFill.getHeight()) / roundsPerLevel * currentRound, Align.center, 3f));

        // Higher level bands lower boyThreshold, which means more boys, lower midThreshold, which
        // means fewer type-1 zombies, and raise strongChance. tierChance stays 10 in every band.
        if (levelNumber <= 5) {

            boyThreshold = 90;
            midThreshold = 60;
            tierChance = 10;
            strongChance = 5;
        } else if (levelNumber <= 10) {


            boyThreshold = 90;
            midThreshold = 55;
            tierChance = 10;
            strongChance = 5;

        } else if (levelNumber <= 20) {

            boyThreshold = 85;
            midThreshold = 50;
            tierChance = 10;
            strongChance = 10;

        } else if (levelNumber <= 30) {


            boyThreshold = 80;
            midThreshold = 45;
            tierChance = 10;
            strongChance = 15;

        } else if (levelNumber <= 40) {


            boyThreshold = 75;
            midThreshold = 40;
            tierChance = 10;
            strongChance = 20;

        } else if (levelNumber <= 50) {


            boyThreshold = 70;
            midThreshold = 35;
            tierChance = 10;
            strongChance = 25;

        } else if (levelNumber <= 60) {


            boyThreshold = 65;
            midThreshold = 30;
            tierChance = 10;
            strongChance = 25;

        } else if (levelNumber > 60) {
            boyThreshold = 60;
            midThreshold = 30;
            tierChance = 10;
            strongChance = 30;
        }
        Gdx.app.log("PlayScreen", "ROUND " + (currentRound));
        Gdx.app.log("PlayScreen", "roundPerLevel = " + roundsPerLevel);
        Gdx.app.log("PlayScreen", "zombiePerRound" + (currentRound) + " = " + zombiesPerRound.get(currentRound - 1));
        // The loop ends at the break below once spawned zombies plus boys reach the target. The
        // extra 1000 passes allow for draws that add nothing, such as a boy draw when maxBoys is
        // reached or a strong draw when maxStrong is reached.
        for (int c = 0; c < zombiesPerRound.get(currentRound - 1) + 1000; c++) {
            // MathUtils.random(100) returns 0 to 100 inclusive. With boyThreshold 90, draws 91 to
            // 100 try for a boy: 10 chances in 101.
            int random = MathUtils.random(100);
            if (random > boyThreshold) {
                if (boysSpawned < maxBoys) {
                    boolean searching = true;
                    while (searching) {
                        // The search repeats until claimLane accepts a lane in 1 to 63 that is not
                        // equal or next to one already claimed this round.
                        int lane = MathUtils.random(1, 63);
                        if (claimLane(lane)) {
                            BoyZombie boy = new BoyZombie(game, PlayScreen.this, levelGenerator.getColumnX(lane), levelGenerator.getRowY(lane), baseSpeed);
                            boy.setName("boy");
                            stage.addActor(boy);
                            // Boys get z-index 10, above zombies added at 5.
                            boy.setZIndex(10);
                            boysSpawned++;
                            Gdx.app.log("PlayScreen", "ADD BOY !!!");
                            searching = false;
                        }
                    }
                }
            } else {
                float speed;
                if (MathUtils.random(1, 10) <= 7)
                    speed = baseSpeed;
                else
                    speed = baseSpeed * 1.3f;

                // Move count from 1 to 3, given to type-1, type-4 and type-5 zombies. Tier-3
                // zombies always get 3 and strong zombies 1.
                int movesLeft = MathUtils.random(1, 3);
                // Each branch below makes a fresh draw. With strongChance 5, values 96..100 give a
                // strong zombie. Otherwise, with tierChance 10, a new draw of 86..100 gives the
                // tier-3 zombie. Otherwise a draw below midThreshold gives a type-1 zombie, and the
                // final else gives a type-4 or type-5 zombie.
                if (MathUtils.random(100) > (100 - strongChance)) {
                    if (strongSpawned < maxStrong) {
                        boolean searching = true;
                        while (searching) {
                            int lane = MathUtils.random(3, 61);
                            // strong zombies never spawn on these lanes
                            boolean blockedLane = lane >= 8 && lane <= 11 || lane >= 17 && lane <= 20
                                    || lane >= 35 && lane <= 38 || lane >= 44 && lane <= 47
                                    || lane >= 53 && lane <= 56;
                            if (!blockedLane && claimLane(lane)) {
                                // Strong zombies always get speed 180, not the speed drawn above.
                                addZombie(new Zombie(game, PlayScreen.this, levelGenerator.getColumnX(lane), levelGenerator.getRowY(lane), 180f, 1, 2, 0));
                                searching = false;
                                strongSpawned++;
                                spawnedThisRound++;
                            }
                        }
                    }
                } else if (MathUtils.random(100) > (100 - (tierChance + strongChance))) {
                    boolean searching = true;
                    while (searching) {
                        int lane = MathUtils.random(1, 63);
                        if (claimLane(lane)) {
                            addZombie(new Zombie(game, PlayScreen.this, levelGenerator.getColumnX(lane), levelGenerator.getRowY(lane), speed, 3, 3, 0));
                            searching = false;
                            spawnedThisRound++;
                        }
                    }
                } else if (MathUtils.random(100) < midThreshold) {
                    boolean searching = true;
                    while (searching) {
                        int lane = MathUtils.random(1, 63);
                        if (claimLane(lane)) {
                            // With midThreshold 60, draws 0 to 59 reach here: type 1 with no
                            // shield.
                            addZombie(new Zombie(game, PlayScreen.this, levelGenerator.getColumnX(lane), levelGenerator.getRowY(lane), speed, movesLeft, 1, 0));
                            searching = false;
                            spawnedThisRound++;
                        }
                    }
                } else {
                    int zombieType;
                    int shieldHits;
                    // The type is 4 with shieldHits 1 six times in 10, and 5 with shieldHits 2
                    // otherwise.
                    if (MathUtils.random(1, 10) <= 6) {
                        zombieType = 4;
                        shieldHits = 1;
                    }
                    else {
                        zombieType = 5;
                        shieldHits = 2;
                    }
                    boolean searching = true;
                    while (searching) {
                        int lane = MathUtils.random(1, 63);
                        if (claimLane(lane)) {
                            addZombie(new Zombie(game, PlayScreen.this, levelGenerator.getColumnX(lane), levelGenerator.getRowY(lane), speed, movesLeft, zombieType, shieldHits));
                            searching = false;
                            spawnedThisRound++;
                        }
                    }
                }
            }
            // The target includes boys, even though spawnedThisRound alone drives
            // checkLevelComplete.
            if ((spawnedThisRound + boysSpawned) == zombiesPerRound.get(currentRound - 1)) {
                break;
            }
        }
        Gdx.app.log("PlayScreen", "@@@ curZombieAddedPerRoundNum = " + spawnedThisRound);
        // sortedActors is rebuilt from the stage as every actor named "zombie" or "boy". render
        // reorders their draw order from it each frame.
        Array<Actor> actors = stage.getActors();
        if (sortedActors == null) {
            sortedActors = new Array<Actor>();
        } else
            sortedActors.clear();

        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i).getName() != null && actors.get(i).getName().equals("zombie")) {

                Zombie zombie = (Zombie) actors.get(i);
                sortedActors.add(zombie);
            } else if (actors.get(i).getName() != null && actors.get(i).getName().equals("boy")) {
                BoyZombie boysZombie = (BoyZombie) actors.get(i);
                sortedActors.add(boysZombie);

            }

        }
    }

    public Array<Actor> sortedActors;

    /**
     * Stops every zombie and boy that is still touchable: its actions are cleared, touch is turned
     * off and a flag is set, frozen for zombies and done for boys. Walkers that are already
     * untouchable are left alone.
     */
    public final void freezeAll() {
        Array<Actor> actors = stage.getActors();

        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i).getName() != null && actors.get(i).getName().equals("zombie")) {

                Zombie z = (Zombie) actors.get(i);
                if (z.getTouchable() == Touchable.enabled) {
                    z.clearActions();
                    z.setTouchable(Touchable.disabled);
                    z.frozen = true;

                }
            } else if (actors.get(i).getName() != null && actors.get(i).getName().equals("boy")) {
                BoyZombie z = (BoyZombie) actors.get(i);
                if (z.getTouchable() == Touchable.enabled) {
                    z.clearActions();
                    z.setTouchable(Touchable.disabled);
                    z.done = true;
                }
            }
        }
    }

    @Override
    public void show() {
        // Catching BACK keeps the system back key from leaving the app, so stage listeners can
        // handle it. The stage becomes the input processor, and menu music gives way to game
        // music.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(stage);
        ZombieSmasherGame.stopMenuMusic();
        game.playGameMusic();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // endHandled is set first, so the branches below run once per ended level and not every
        // frame.
        if (levelEnded && !endHandled) {
            endHandled = true;

            if (levelComplete) {
                Gdx.app.log("PlayScreen", "showLevelCompleteGroup");
                // The completion dialog is shown after a 1-second Timer delay, through
                // showLevelComplete with zero extra delay.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        PlayScreen.showLevelComplete(PlayScreen.this, 0);
                    }
                }, 1f);
            } else if (levelFailed) {
                Gdx.app.log("PlayScreen", "showLevelFailedGroup");
                // Failure shows the exit backdrop, a banner unless the player has ads-free, and
                // the failure panel. Over 0.5 s with swingOut, the panel slides to screen centre,
                // raised by a quarter of its own height.
                backgroundExitImage.setVisible(true);
                backgroundExitImage.toFront();
                if (!storage.getInstance().isAdsFree()) {
                    ((AndroidLauncher) analytics).showBanner();
                }

                levelFailedPanel.toFront();
                levelFailedPanel.addAction(Actions.moveToAligned(ZombieSmasherGame.cameraWidth / 2f, levelFailedPanel.getHeight() * 0.25f + ZombieSmasherGame.cameraHeight / 2f, Align.center, 0.5f, Interpolation.swingOut));
                levelFailedPanel.toFront();

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {

                        // After 1 second, an interstitial is shown only when startingLives is 0
                        // and ads-free is off.
                        if (startingLives == 0 && !storage.getInstance().isAdsFree()) {
                            ((AndroidLauncher) analytics).showInterstitial();
                        }
                    }
                }, 1f);
            }


        }


        // While paused, no actor actions advance, including dialog slides and the progress marker.
        if (!paused)
            stage.act();

        if (!levelEnded && !paused && sortedActors != null) {

            // Entries that are null are removed by index while the loop runs.
            if (sortedActors.size > 0)
                for (int i = 0; i < sortedActors.size; i++) {
                    if (sortedActors.get(i) == null)
                        sortedActors.removeIndex(i);
                }
            if (sortedActors.size > 0) {
                // The sort uses ActorYComparator, and a list position i becomes z-index i + 5
                // below.
                sortedActors.sort(new ActorYComparator());
            }
            // draw order follows the sorted order of the walking zombies and boys
            if (sortedActors.size > 0)
                for (int i = 0; i < sortedActors.size; i++) {

                    // Only zombies with phase 1 and boys with state 1 are restacked. Walkers in
                    // other phases keep their current z-index.
                    if (sortedActors.get(i) != null && sortedActors.get(i).getName().equals("zombie")) {
                        Zombie zombie = (Zombie) sortedActors.get(i);
                        if (zombie.phase == 1) {
                            zombie.setZIndex(i + 5);
                        }
                    } else if (sortedActors.get(i) != null && sortedActors.get(i).getName().equals("boy")) {
                        BoyZombie zombie = (BoyZombie) sortedActors.get(i);
                        if (zombie.state == 1) {
                            zombie.setZIndex(i + 5);
                        }
                    }

                }
        }
        // Restacking walkers can move other layers, so each frame the overlay goes back to z 2, a
        // shown lightning effect to z 3, and the foreground, pause button and HUD to the front, in
        // that order.
        if (!levelEnded) {
            if (overlay.getZIndex() != 2) {
                overlay.setZIndex(2);
            }
            if (lightningShown) {
                if (lightningEffect != null) {
                    lightningEffect.setZIndex(3);
                }
            }
            foreground.toFront();
            pauseButton.toFront();
            hudBar.toFront();
        }
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        // Sizing is left entirely to BaseScreen.
        super.resize(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        // Leaving this screen stops game music. show starts it again when the screen is shown.
        ZombieSmasherGame.stopGameMusic();
    }

    @Override
    public void dispose() {
        // Cleanup is left to BaseScreen.
        super.dispose();
    }
}
