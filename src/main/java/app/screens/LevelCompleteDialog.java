/*
 * Builds the 590 by 720 end-of-level panel, parked above the camera area. It holds score and
 * high-score values, three star slots, and menu, restart and next-level buttons. The buttons and
 * stars start hidden, the stars at 20 by 20. ThreeStarSecondRevealTask and
 * ThreeStarThirdRevealTask reveal the middle and right stars. ThreeStarButtonsTask calls onShow,
 * which reveals the buttons and may add a rate prompt. Restart and next hide the banner, park the
 * panel off screen again and replace the screen with a new PlayScreen; MenuListener handles the
 * menu button.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velveno.zombiesmasher.AndroidLauncher;

import androidx.appcompat.widget.UiText;
import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.menu.PlayScreen;
import app.platform.GameStorage;

public final class LevelCompleteDialog extends Group {

    public final Image menuButton, restartButton, nextButton;
    /**
     * Both values start as "0" and are not updated by this class.
     */
    public final Label scoreLabel, highScoreLabel;
    public final PlayScreen screen;
    public final int level;
    public final ZombieSmasherGame game;

    /**
     * Each star shares its centre with the matching starBg; stars are added after the backgrounds,
     * so they draw on top.
     */
    public Image star1, star2, star3, starBg1, starBg2, starBg3;

    public LevelCompleteDialog(final ZombieSmasherGame game, final PlayScreen screen,
                               final int level) {
        this.game = game;

        this.screen = screen;
        this.level = level;
        setWidth(590f);
        setHeight(720f);
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        // The centre y is cameraHeight + 360 + 150, so the bottom edge starts 150 above the camera
        // top, out of view.
        setPosition(ZombieSmasherGame.cameraWidth / 2f,
                getHeight() / 2f + 150f + ZombieSmasherGame.cameraHeight, Align.center);

        Image bg = new Image(Assets.getTexture("images/levelCompleteBg.png"));
        bg.setBounds(0, 0, getWidth(), getHeight());

        scoreLabel = new Label("0", new Label.LabelStyle(Assets.titleFont, Color.ORANGE));
        // Values start 20 right of the centre (x 315), at y 240 for the score and y 140 for the
        // high score: half the height, 360, minus 120 and 220.
        scoreLabel.setPosition(getWidth() / 2f + 20f, getHeight()/ 2f - 120f, Align.left);
        scoreLabel.setAlignment(Align.left);

        highScoreLabel = new Label("0", new Label.LabelStyle(Assets.titleFont, Color.ORANGE));
        highScoreLabel.setPosition(getWidth() / 2f + 20f, getHeight()/ 2f - 220f, Align.left);
        highScoreLabel.setAlignment(Align.left);

        menuButton = new Image(Assets.getRegion("btMenu"));
        // Buttons are centred vertically on y 8, so they straddle the panel's bottom edge. Menu
        // ends at x 175, restart is centred at 295 and next starts at 415, leaving 120 on each
        // side of the middle.
        menuButton.setPosition(getWidth() / 2f - 120f, 8f, Align.right);
        // MenuListener holds this dialog and reads menuButton from it for the pulse effect.
        menuButton.addListener(new MenuListener(this, game, level));

        restartButton = new Image(Assets.getRegion("btRestart"));
        restartButton.setPosition(getWidth() / 2f, 8f, Align.center);
        restartButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseImageWithSound(restartButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Hiding the banner casts screen.analytics to AndroidLauncher, so that field must
                // hold one.
                super.clicked(event, x, y);
                ((AndroidLauncher)screen.analytics).hideBanner();
                
                // ClickListener has no setPosition, so this moves the dialog itself back to its
                // off-screen start before the screen is swapped.
                setPosition(ZombieSmasherGame.cameraWidth / 2f,
                        ZombieSmasherGame.cameraHeight + getHeight() / 2f + 150f, Align.center);
                // Restart builds a new PlayScreen for the same level number.
                game.setScreen(new PlayScreen(game, level));
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseImageWithSound(restartButton, false);
            }
        });

        nextButton = new Image(Assets.getRegion("btNextLevel"));
        nextButton.setPosition(getWidth() / 2f + 120f, 8f, Align.left);
        nextButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseImageWithSound(nextButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ((AndroidLauncher)screen.analytics).hideBanner();
                
                setPosition(ZombieSmasherGame.cameraWidth / 2f,
                        ZombieSmasherGame.cameraHeight + getHeight() / 2f + 150f, Align.center);
                // Next opens level + 1, e.g. finishing level 4 builds a PlayScreen for level 5.
                game.setScreen(new PlayScreen(game, level + 1));
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseImageWithSound(nextButton, false);
            }
        });

        // initially hide buttons; onShow() will make them visible.
        menuButton.setVisible(false);
        restartButton.setVisible(false);
        nextButton.setVisible(false);

        StyledLabel levelCompleteLabel = new StyledLabel(UiText.get(14), new Label.LabelStyle(Assets.currentFont, new Color(0xaf4802ff)));
        levelCompleteLabel.place(60, getWidth(), getWidth()/2f, getHeight() * 0.87f, 40f);

        StyledLabel labelScore = new StyledLabel(UiText.get(15), new Label.LabelStyle(Assets.currentFont, new Color(0x66260eff)));
        labelScore.arrange(55, 240f, 50f, getHeight()/2f -125f, Align.left, Align.left, 0f);
        StyledLabel labelHighScore = new StyledLabel(UiText.get(16), new Label.LabelStyle(Assets.currentFont, new Color(0x66260eff)));
        labelHighScore.arrange(55, 240f, 50f, getHeight()/2f -225f, Align.left, Align.left, 0f);

        // Added back to front: background, values, buttons and captions first. The star
        // backgrounds and stars are added after them, so they draw over all of these.
        addActor(bg);
        addActor(scoreLabel);
        addActor(highScoreLabel);
        addActor(menuButton);
        addActor(restartButton);
        addActor(nextButton);
        addActor(levelCompleteLabel);
        addActor(labelScore);
        addActor(labelHighScore);

        starBg1 = new Image(Assets.getRegion("starBg"));
        starBg1.setWidth(140f);
        starBg1.setHeight(136f);
        // Slots differ in size and height: left 140 by 136 centred at (145, 380), middle 180 by
        // 170 at (295, 455), right 160 by 150 at (445, 395).
        starBg1.setPosition(getWidth() / 2f - 150f, getHeight()/ 2f + 20f, Align.center);
        starBg2 = new Image(Assets.getRegion("starBg"));
        starBg2.setWidth(180f);
        starBg2.setHeight(170f);
        starBg2.setPosition(getWidth() / 2f, getHeight()/ 2f + 95f, Align.center);
        starBg3 = new Image(Assets.getRegion("starBg"));
        starBg3.setWidth(160f);
        starBg3.setHeight(150f);
        starBg3.setPosition(getWidth() / 2f + 150f, getHeight()/ 2f + 35f, Align.center);

        // Stars start small and hidden
        star1 = new Image(Assets.getRegion("star"));
        // Size is set before setPosition because Align.center offsets by the current size. The
        // centred origin makes a later scale grow the star about its slot centre.
        star1.setWidth(20);
        star1.setHeight(20);
        star1.setPosition(getWidth() / 2f - 150f, getHeight() / 2f + 20f, Align.center);
        star1.setOrigin(Align.center);
        star1.setVisible(false);

        star2 = new Image(Assets.getRegion("star"));
        star2.setWidth(20);
        star2.setHeight(20);
        star2.setPosition(getWidth() / 2f, getHeight()/ 2f + 95f, Align.center);
        star2.setOrigin(Align.center);
        star2.setVisible(false);

        star3 = new Image(Assets.getRegion("star"));
        star3.setWidth(20);
        star3.setHeight(20);
        star3.setPosition(getWidth() / 2f + 150f, getHeight()/ 2f + 35f, Align.center);
        star3.setOrigin(Align.center);
        star3.setVisible(false);

        addActor(starBg1);
        addActor(starBg2);
        addActor(starBg3);
        addActor(star1);
        addActor(star2);
        addActor(star3);
    }

    /**
     * Shows the navigation buttons and, every fifth time, the rate prompt.
     */
    public void onShow() {
        // Buttons are shown before the rate check, so they appear either way; the check passes for
        // levelsPlayed 0, 5, 10 and so on.
        menuButton.setVisible(true);
        restartButton.setVisible(true);
        nextButton.setVisible(true);
        // Rate prompt every fifth time, unless it is skipped
        if (screen.levelsPlayed % 5 == 0 && !screen.game.rateDismissed) {
            // Check if user has already rated the game
            screen.storage.getInstance();
            // This is reached when levelsPlayed is a multiple of five. The
            // default is false, so the prompt shows until the ExitDialog rate button stores true.
            boolean hasRated = GameStorage.prefs.getBoolean("rategame", false);
            
            // Only show rate prompt if user hasn't already rated
            if (!hasRated) {
                // A full-screen backdrop is added to the stage before the RateDialog, so the
                // prompt draws above it; the backdrop is kept in screen.spareImage.
                screen.spareImage = new Image(Assets.getTexture("images/backgroundExit.png"));
                screen.spareImage.setBounds(0, 0, ZombieSmasherGame.cameraWidth,
                        ZombieSmasherGame.cameraHeight);
                screen.stage.addActor(screen.spareImage);
                RateDialog prompt = new RateDialog(screen.game, screen);
                prompt.setScale(screen.game.uiScale);
                screen.stage.addActor(prompt);
            }
        }
    }
}
