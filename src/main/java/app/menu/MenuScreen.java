/*
 * Builds the main menu: a background, a title, a pulsing play button and three labelled buttons in
 * a group scaled by uiScale, then top-bar back, optional language and settings buttons, the exit
 * and settings dialogs and, when there is a top inset, black bars over the insets. Each button
 * hands its click to a listener that receives this screen. show takes input, starts menu music and
 * shows or hides the banner. Half a second later it compares today's date with the stored reward
 * days, either granting brains and opening a gift actor or dialog, or possibly asking for a
 * rating.
 */
package app.menu;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.levels.TextBadge;
import app.platform.GameStorage;
import app.screens.ExitDialog;
import app.screens.GiftDialog;
import app.screens.SettingsDialog;
import app.screens.TodayGiftActor;
import androidx.appcompat.widget.UiText;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.velveno.zombiesmasher.AndroidLauncher;
import platform.Analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MenuScreen extends BaseScreen {
    public final ZombieSmasherGame game;
    public final Analytics launcher;
    public Image playButton;
    public TextBadge moreGameButton;
    public TextBadge highScoreButton;
    public TextBadge helpButton;
    public Image languageButton;
    public Image backButton;
    public Image settingsButton;
    public Group safeAreaGroup;
    public Image safeAreaTop;
    public Image safeAreaBottom;
    public Image exitBackground;
    public Image rewardBackground;
    public final ExitDialog overlay;
    public final SettingsDialog settingsDialog;

    public final GameStorage saveData;
    public String todayDate;


    public MenuScreen(final ZombieSmasherGame game) {
        // todayDate stays empty until the timer in show fills it.
        this.todayDate = "";
        this.game = game;
        this.launcher = game.launcher;
        this.saveData = game.saveData;

        Group group = new Group();
        group.setWidth(640);
        group.setHeight(500);

        // The origin sits at the top centre and the position is aligned by the top, so scaling by
        // uiScale grows or shrinks the group downward from a fixed point at 55% of the camera
        // height.
        group.setOrigin(group.getWidth() / 2, group.getHeight());
        group.setPosition(ZombieSmasherGame.cameraWidth / 2,ZombieSmasherGame.cameraHeight * 0.55f,Align.top );
        group.setScale(game.uiScale);

        overlay = new ExitDialog(game, this);
        // The exit dialog is built here but added to the stage near the end, so it draws above the
        // menu.
        overlay.setScale(game.uiScale);

        Image background = new Image(Assets.getTexture("images/background.png"));
        // The background runs from bottomInset up to cameraHeight - topInset.
        background.setBounds(0,ZombieSmasherGame.bottomInset,ZombieSmasherGame.cameraWidth,ZombieSmasherGame.cameraHeight -  (ZombieSmasherGame.topInset + ZombieSmasherGame.bottomInset));
        background.setZIndex(0);
        // With touch disabled, taps on empty areas pass through the background.
        background.setTouchable(Touchable.disabled);
        stage.addActor(background);

        stage.addActor(group);

        Image title = new Image(Assets.getTexture("images/title.png"));
        title.setOrigin(title.getWidth() / 2, title.getHeight() / 2);
        title.setPosition(ZombieSmasherGame.cameraWidth / 2,ZombieSmasherGame.cameraHeight * 0.75f,Align.center );

        stage.addActor(title);


        playButton = new Image(Assets.getRegion("btPlayMenu"));
        playButton.setOrigin(Align.center);
        // Child coordinates are local to the 640 by 500 group: play sits at the top centre and
        // help at the bottom centre.
        playButton.setPosition(group.getWidth() / 2,  group.getHeight(),Align.top);

        playButton.addListener(new PlayButtonListener(this));


        moreGameButton = new TextBadge(300, 100, new Image(Assets.getRegion("btMoreGame")),
            new StyledLabel(UiText.get(54), new Label.LabelStyle(Assets.currentFont, Color.WHITE)),  45);
        // Bottom-right alignment against centre minus 15, and bottom-left against centre plus 15,
        // leave a 30-unit gap between the more-games and high-score buttons; with height 100, both
        // bottoms sit at y = 120.
        moreGameButton.setPosition((group.getWidth() / 2) - 15,
            moreGameButton.getHeight() + 20,
            Align.bottomRight);
        moreGameButton.addListener(new MoreGamesListener(this));



        highScoreButton = new TextBadge(300, 100, new Image(Assets.getRegion("btHighScore")),
            new StyledLabel(UiText.get(55), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 45);
        highScoreButton.setPosition((group.getWidth() / 2) + 15,
            highScoreButton.getHeight() + 20,
            Align.bottomLeft);
        highScoreButton.addListener(new LeaderboardsListener(this));

        helpButton = new TextBadge(300, 100, new Image(Assets.getRegion("btHelp")),
            new StyledLabel(UiText.get(56), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 45);
        helpButton.setPosition(group.getWidth() / 2, 0, Align.bottom);
        helpButton.addListener(new ScreenSwitchListener(this));
        String language = ZombieSmasherGame.language;
        String gameLanguage = ZombieSmasherGame.gameLanguage;

        group.addActor(playButton);
        group.addActor(helpButton);
        group.addActor(highScoreButton);
        group.addActor(moreGameButton);




        // The play button swings between scale 1.1 and 0.9 every half second, forever, and its
        // centred origin keeps the pulse in place.
        ScaleToAction scaleUp = new ScaleToAction();
        scaleUp.setScale(1.1f);
        scaleUp.setDuration(0.5f);

        ScaleToAction scaleDown = new ScaleToAction();
        scaleDown.setScale(.9f);
        scaleDown.setDuration(0.5f);


        playButton.addAction(Actions.forever(Actions.sequence(scaleUp, scaleDown)));


        backButton = new Image(Assets.getRegion("btBack"));

        // The back button size follows uiScale; for example, uiScale 1.5 gives 150 by 100.5.
        backButton.setWidth(100 * game.uiScale);
        backButton.setHeight(67 * game.uiScale);

        // Top-bar buttons are centred half their height plus 20 below the top inset. For example,
        // at uiScale 1 the back button is at y = cameraHeight - 33.5 - 20 - topInset.
        backButton.setPosition(60 * game.uiScale, ZombieSmasherGame.cameraHeight - (backButton.getHeight() / 2) - 20 - ZombieSmasherGame.topInset, Align.center);

        backButton.addListener(new ExitOpenListener(this));
        int languageIndex = -1; // -1 no button, 0 switch to English, 1 switch to the game language
        // When language is "en", the button offers gameLanguage, unless that is also "en", in
        // which case no button is made; any other language gets the English button.
        if (language.equals("en")) {
            if (!gameLanguage.equals("en")) {
                languageButton = new Image(Assets.getRegion("btLanguage-" + gameLanguage));
                languageIndex = 1;
            }
        } else {
            languageButton = new Image(Assets.getRegion("btLanguage-en"));
            languageIndex = 0;
        }

        if (languageIndex != -1) {
            languageButton.setWidth(85 * game.uiScale);
            languageButton.setHeight(85 * game.uiScale);

            // The language button sits 160 * uiScale from the right edge, and settings sits 60 *
            // uiScale from it, on the same row as back.
            languageButton.setPosition(ZombieSmasherGame.cameraWidth - (160 * game.uiScale), ZombieSmasherGame.cameraHeight - (languageButton.getHeight() / 2) - 20 - ZombieSmasherGame.topInset, Align.center);

            languageButton.addListener(new LanguageListener(this, languageIndex));
            stage.addActor(languageButton);
        }

        settingsButton = new Image(Assets.getRegion("btSetting"));

        settingsButton.setWidth(85 * game.uiScale);
        settingsButton.setHeight(85 * game.uiScale);

        settingsButton.setPosition(ZombieSmasherGame.cameraWidth - (60 * game.uiScale), ZombieSmasherGame.cameraHeight - (settingsButton.getHeight() / 2) - 20 - ZombieSmasherGame.topInset, Align.center);

        settingsButton.addListener(new SettingsOpenListener(this));


        stage.addActor(backButton);
        stage.addActor(settingsButton);

        settingsDialog = new SettingsDialog(game, this);
        settingsDialog.setScale(game.uiScale);

        exitBackground = new Image(Assets.getTexture("images/backgroundExit.png"));
        // The exit backdrop starts one full screen above the top, out of view.
        exitBackground.setBounds(0, ZombieSmasherGame.cameraHeight, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
        // Add order sets draw order: backdrop, then settings panel, then overlay, each drawn over the
        // one before.
        stage.addActor(exitBackground);

        stage.addActor(settingsDialog);

        stage.addActor(overlay);

        // The safe-area bars exist only when topInset is non-zero. They are added after the other
        // constructor actors so they draw over them. Touch is disabled so taps reach the buttons
        // underneath.
        if (ZombieSmasherGame.topInset != 0) {


            safeAreaGroup = new Group();
            safeAreaGroup.setBounds(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
            safeAreaGroup.setTouchable(Touchable.disabled);
            stage.addActor(safeAreaGroup);
            safeAreaTop = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            safeAreaTop.setBounds(0, safeAreaGroup.getHeight() - ZombieSmasherGame.topInset, safeAreaGroup.getWidth(), ZombieSmasherGame.topInset);
            safeAreaGroup.addActor(safeAreaTop);

            safeAreaBottom = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            safeAreaBottom.setBounds(0, 0, safeAreaGroup.getWidth(), ZombieSmasherGame.bottomInset);
            safeAreaGroup.addActor(safeAreaBottom);

        }
    }

    @Override
    public void show() {
        // Catching BACK sends the key to the stage instead of letting the platform close the app,
        // and the stage becomes the input processor.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(stage);
        game.playMenuMusic();

        // Ads-free players always get hideBanner. Otherwise showBanner is called only while
        // game.bannerShown is false, so it runs once per game object rather than on every show.
        boolean isAdsFree = saveData.getInstance().isAdsFree();
        if (isAdsFree) {
            ((AndroidLauncher) launcher).hideBanner();
        } else {
            if (!game.bannerShown) {
                game.bannerShown = true;
                ((AndroidLauncher) launcher).showBanner();
            }
        }

        // The reward check runs 0.5 s after show on the libGDX Timer.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // The date is formatted as yyyy/MM/dd in the default locale, and todayDate must
                // match the stored day and gift strings exactly.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

                Date date = new Date();


                todayDate = formatter.format(date);
                Gdx.app.log("MenuScreen", "@@@ Today = " + todayDate);

                // Which of the seven reward days is today, 0 if none
                int rewardDay = 0;
                // The first of days 1 to 7 whose stored date equals today wins, and rewardDay
                // stays 0 if none match.
                for (int i = 1; i <= 7; i++) {
                    if (todayDate.equals(saveData.getInstance().getDay(i))) {
                        rewardDay = i;
                        break;
                    }
                }

                // With no matching reward day, a daily gift is given once per date. If giftToday
                // already equals today, the gift was given, and only a player with
                // isInstallNewGame false may see the rate prompt.
                if (rewardDay == 0) {


                    String giftToday = saveData.getInstance().getGiftToday();
                    if (todayDate.equals(giftToday)) {

                        if (!saveData.getInstance().isInstallNewGame()) {
                            game.showRate();
                        }

                    } else {
                        // On the first visit for a new date: add 10 brains, record the date so
                        // later shows skip this branch, set the reward flag, then cover the screen
                        // with a backdrop and the today-gift actor.
                        saveData.getInstance().addBrains(10);
                        saveData.getInstance().setGiftToday(todayDate);
                        saveData.getInstance().setRewardToday(true);
                        rewardBackground = new Image(Assets.getTexture("images/backgroundExit.png"));
                        rewardBackground.setBounds(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
                        stage.addActor(rewardBackground);

                        TodayGiftActor gift = new TodayGiftActor(game, MenuScreen.this);
                        gift.setScale(game.uiScale);
                        stage.addActor(gift);
                        if (GameStorage.isVolumeOn()) {
                            if (Assets.doneSound != null) Assets.doneSound.play();
                        }
                    }

                } else {
                    if (!saveData.getInstance().isRewardClaimed(rewardDay)) {

                        // Brains are 5 times the reward day: day 1 gives 5, day 4 gives 20 and day
                        // 7 gives 35.
                        int brains = 0;
                        if (rewardDay == 1) {
                            brains = 5;
                        } else if (rewardDay == 2) {
                            brains = 10;
                        } else if (rewardDay == 3) {
                            brains = 15;
                        } else if (rewardDay == 4) {
                            brains = 20;
                        } else if (rewardDay == 5) {
                            brains = 25;
                        } else if (rewardDay == 6) {
                            brains = 30;
                        } else if (rewardDay == 7) {
                            brains = 35;
                        }
                        saveData.getInstance().addBrains(brains);
                        // The day is marked rewarded before the dialog opens, so the next show
                        // takes the else branch for this day.
                        saveData.getInstance().setRewarded(true, rewardDay);

                        rewardBackground = new Image(Assets.getTexture("images/backgroundExit.png"));
                        rewardBackground.setBounds(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
                        stage.addActor(rewardBackground);

                        GiftDialog gift = new GiftDialog(game, MenuScreen.this);
                        gift.setScale(game.uiScale);
                        stage.addActor(gift);
                        if (GameStorage.isVolumeOn()) {
                            if (Assets.doneSound != null) Assets.doneSound.play();
                        }
                    } else {
                        // An already claimed reward day leads to the same rate-prompt rule as an
                        // already given daily gift.
                        if (!saveData.getInstance().isInstallNewGame()) {
                            game.showRate();
                        }
                    }
                }
            }
        }, .5f);


    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    @Override
    public void resize(int width, int height) {
        // Resize needs nothing beyond the base viewport update.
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
    }

    @Override
    public void dispose() {
        super.dispose();
    }

}
