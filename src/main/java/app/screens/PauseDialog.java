/*
 * Builds a 550 by 340 pause panel shared by four play screens, chosen by mode 1 to 4, which stays
 * above the camera until show moves it into view. show asks for a banner when ads are not off,
 * stops game music and jumps the panel on screen. The resume button reverses that, restarts game
 * music and clears the owning screen's pause flag. The menu button starts menu music and replaces
 * the screen, first saving and submitting a new high score in mode 4. Three toggles above the
 * panel flip the stored music, volume and vibrate flags and swap their icons.
 */
package app.screens;

import androidx.appcompat.widget.UiText;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.menu.GameScreen;
import app.menu.LevelSelectScreen;
import app.menu.ModeSelectScreen;
import app.menu.PlayScreen;
import app.menu.PlayScreen2;
import app.menu.PlayScreen3;
import app.platform.GameStorage;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.velveno.zombiesmasher.AndroidLauncher;

public final class PauseDialog extends Group {

    /**
     * Only the screen field matching mode is set by a constructor; the others stay null, and each
     * handler reads a screen field only under its own mode.
     */
    public PlayScreen levelScreen;
    public PlayScreen2 playScreen;
    public PlayScreen3 timedScreen;
    public GameScreen funnyScreen;

    public ZombieSmasherGame game;
    public int mode; // 1 = PlayScreen, 2 = PlayScreen2, 3 = PlayScreen3, 4 = funny mode; identifies the owning screen in the events.
    public MoreGamesPanel header;
    public Image background;
    public Image resumeButton;
    public Image menuButton;
    public Image musicButton;
    public Image volumeButton;
    public Image vibrateButton;

    // Constructor.
    public PauseDialog(ZombieSmasherGame game, PlayScreen levelScreen, int i) {

        this.levelScreen = levelScreen;
        setup(game, 1);
        initUi();
    }

    // Constructor play screen 2
    public PauseDialog(ZombieSmasherGame game, PlayScreen2 playScreen, int i) {

        this.playScreen = playScreen;
        setup(game, 2);
        initUi();
    }

    // Constructor play screen 3
    public PauseDialog(ZombieSmasherGame game, PlayScreen3 playScreen, int i) {

        this.timedScreen = playScreen;
        setup(game, 3);
        initUi();
    }

    // Constructor funny mode
    public PauseDialog(ZombieSmasherGame game, GameScreen gameScreen, int i) {

        this.funnyScreen = gameScreen;
        setup(game, 4);
        initUi();
    }


    public final void initUi() {

        background = new Image(Assets.getTexture("images/pauseBg.png"));
        background.setBounds(0, 0, this.getWidth(), this.getHeight());

        header = new MoreGamesPanel(this.game, this);

        resumeButton = new Image(Assets.getRegion("btResume"));
        resumeButton.setPosition(this.getWidth()/2+60, 35, Align.bottomLeft);

        resumeButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                ((AndroidLauncher)game.launcher).hideBanner();

                // The click sound plays only when the volume setting is on and the sound asset is
                // loaded.
                if(game.saveData.getInstance().isVolumeOn()){

                    Sound clickSound = Assets.clickSound;
                    if (clickSound != null)
                        clickSound.play();
                }
                game.playGameMusic();

                // This returns the panel to the off-screen spot setup uses. No action is added, so
                // the move is immediate.
                PauseDialog.this.setPosition(ZombieSmasherGame.cameraWidth/2, PauseDialog.this.getHeight()/2+ZombieSmasherGame.cameraHeight+350, Align.center);

                // Each mode resets its screen's header icon to the pause image and clears that
                // screen's pause flag; a mode outside 1 to 4 changes neither.
                if(PauseDialog.this.mode == 1){
                    levelScreen.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btHeaderPause"))));
                    levelScreen.paused = false;
                }
                else if(PauseDialog.this.mode == 2){
                    playScreen.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btHeaderPause"))));
                    playScreen.isPaused= false;
                }
                else if(PauseDialog.this.mode == 3){
                    timedScreen.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btHeaderPause"))));
                    // Moves the round start later by the milliseconds elapsed since pauseStartTime.
                    // For example, 3000 ms since pauseStartTime shifts roundStartTime 3000 ms later.
                    timedScreen.roundStartTime+= TimeUtils.timeSinceMillis(timedScreen.pauseStartTime);
                    timedScreen.paused = false;
                }
                else if(PauseDialog.this.mode == 4){
                    funnyScreen.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btHeaderPause"))));
                    funnyScreen.paused = false;
                }
            }
        });

        menuButton = new Image(Assets.getRegion("btMenu"));
        // menuButton's right edge at 215 and resumeButton's left edge at 335 leave a 120-unit gap
        // centred on the panel's midpoint at 275, both 35 units above the bottom.
        menuButton.setPosition(this.getWidth()/2-60, 35, Align.bottomRight);

        menuButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(game.saveData.getInstance().isVolumeOn()){
                    Sound clickSound = Assets.clickSound;
                    if (clickSound != null)
                        clickSound.play();
                }
                // Menu music starts before the new screen is set, in every mode.
                game.playMenuMusic();

                // Mode 1 returns to level select; every other mode, including 4 after its score
                // check, goes to mode select.
                if(PauseDialog.this.mode == 1){
                    game.setScreen(new LevelSelectScreen(game));
                }
                else if(PauseDialog.this.mode == 4) {

                    // Only a strictly higher counter is stored, and with no saved score the
                    // default 0 lets any positive counter through. For example, counter 12 against
                    // a stored 10 writes and submits 12, while 10 against 10 writes nothing.
                    if(funnyScreen.counter > game.saveData.getInstance().prefs.getInteger("funnyModeHighScore", 0)){
                        game.saveData.getInstance().prefs.putInteger("funnyModeHighScore", funnyScreen.counter);
                        GameStorage.flushPreferences();
                        // Submission goes through launcher on iOS and through platform on Android,
                        // with first argument 4. On any other platform the score is saved but not
                        // submitted.
                        if(Gdx.app.getType() == Application.ApplicationType.iOS){
                            game.launcher.submitScore(4, funnyScreen.counter);
                        }
                        else if(Gdx.app.getType() == Application.ApplicationType.Android){
                            game.platform.submitScore(4, funnyScreen.counter);
                        }
                    }

                    game.setScreen(new ModeSelectScreen(game));
                }
                else {
                    game.setScreen(new ModeSelectScreen(game));
                }
            }
        });

        // The starting icon follows the saved flag when the panel is built, and each click swaps
        // it to match the new flag.
        if(game.saveData.getInstance().isMusicOn())
            musicButton = new Image(Assets.getRegion("btMusicOn"));
        else
            musicButton = new Image(Assets.getRegion("btMusicOff"));

        musicButton.setWidth(85);
        musicButton.setHeight(85);
        // Align.right puts the icon's right edge at x 175 and its vertical centre at y 425, the
        // panel height plus the 85 icon height. That lifts the toggle row wholly above the panel's
        // top edge at 340. Volume centres at 275 and vibrate's left edge is at 375, each 100 from
        // the middle.
        musicButton.setPosition(this.getWidth()/2-100, this.getHeight()+musicButton.getHeight(), Align.right);

        musicButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The handler reads the stored flag, writes its opposite and flushes, so each
                // click reaches storage at once.
                if(game.saveData.getInstance().isMusicOn()){ //  music button is on, music off
                    musicButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btMusicOff"))));
                    game.saveData.getInstance().prefs.putBoolean("music", false);
                    GameStorage.flushPreferences();
                }
                else {
                    musicButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btMusicOn"))));
                    game.saveData.getInstance().prefs.putBoolean("music", true);
                    GameStorage.flushPreferences();
                }
            }
        });

        if(game.saveData.getInstance().isVolumeOn())
            volumeButton = new Image(Assets.getRegion("btVolumeOn"));
        else
            volumeButton = new Image(Assets.getRegion("btVolumeOff"));

        volumeButton.setWidth(85);
        volumeButton.setHeight(85);
        volumeButton.setPosition(this.getWidth()/2, this.getHeight()+volumeButton.getHeight(), Align.center);

        volumeButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // This is the same flip for the volume key, which also gates the click sounds of
                // the resume and menu buttons.
                if(game.saveData.getInstance().isVolumeOn()){ //  sound is on, sound off
                    volumeButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btVolumeOff"))));
                    game.saveData.getInstance().prefs.putBoolean("volume", false);
                    GameStorage.flushPreferences();
                }
                else {
                    volumeButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btVolumeOn"))));
                    game.saveData.getInstance().prefs.putBoolean("volume", true);
                    GameStorage.flushPreferences();
                }
            }
        });


        if(game.saveData.getInstance().isVibrateOn())
            vibrateButton = new Image(Assets.getRegion("btVibrateOn"));
        else
            vibrateButton = new Image(Assets.getRegion("btVibrateOff"));

        vibrateButton.setWidth(85);
        vibrateButton.setHeight(85);
        vibrateButton.setPosition(this.getWidth()/2+100, this.getHeight()+vibrateButton.getHeight(), Align.left);

        vibrateButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);

                // This is the same flip for the vibrate key; vibrate(200) is called on the
                // launcher only when switching on.
                if(game.saveData.getInstance().isVibrateOn()){ //  vibration is on, vibration off
                    vibrateButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btVibrateOff"))));
                    game.saveData.getInstance().prefs.putBoolean("vibrate", false);
                    GameStorage.flushPreferences();
                }
                else {
                    vibrateButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btVibrateOn"))));
                    game.saveData.getInstance().prefs.putBoolean("vibrate", true);
                    GameStorage.flushPreferences();
                    ((AndroidLauncher)game.launcher).vibrate(200);
                }

            }
        });

        StyledLabel pauseLabel = new StyledLabel(UiText.get(17), new Label.LabelStyle(Assets.currentFont, new Color(0xAF4802FF)));
        // Placed through StyledLabel.place with the panel width, its half width 275 and three
        // quarters of its height, 255.
        pauseLabel.place(60, this.getWidth(), this.getWidth()/2, this.getHeight()*0.75f, 40f);

        // Add order is draw order, so the background goes first and the label last, on top.
        this.addActor(background);
        this.addActor(header);
        this.addActor(resumeButton);
        this.addActor(menuButton);
        this.addActor(musicButton);
        this.addActor(volumeButton);
        this.addActor(vibrateButton);
        this.addActor(pauseLabel);
    }

    public final void setup(ZombieSmasherGame zombieSmasherGame, int mode) {
        game = zombieSmasherGame;
        this.mode = mode;
        // The size must be set before initUi, which lays out every child from getWidth and
        // getHeight.
        this.setWidth(550f);
        this.setHeight(340f);
        this.setOrigin(this.getWidth()/2, this.getHeight()/2);
        // The centre y is 170 + 350 + cameraHeight, putting the panel's bottom 350 units above the
        // camera's top so it starts hidden.
        this.setPosition(ZombieSmasherGame.cameraWidth/2, this.getHeight()/2+350+ZombieSmasherGame.cameraHeight, Align.center);
    }

    /**
     * Unlike GameOverDialog.slideIn, show moves the panel at once with no animation, to a centre
     * 85 units (a quarter of 340) above the camera's middle.
     */
    public final void show() {

        // A banner is requested only when ads are not off; resume hides it either way.
        if(!game.saveData.getInstance().isAdsFree())
            ((AndroidLauncher)game.launcher).showBanner();

        // Game music stops here, and resume restarts it through playGameMusic.
        game.stopGameMusic();

        this.toFront();
        this.setPosition(ZombieSmasherGame.cameraWidth/2, ZombieSmasherGame.cameraHeight/2+(this.getHeight()*0.25f), Align.center);
    }

}
