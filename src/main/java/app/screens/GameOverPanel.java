/*
 * Builds the end-of-run panel showing score, best and total, with restart and menu buttons, for
 * two play modes: 2 comes from the constructor that takes a PlayScreen2, 3 from the one that
 * doesn't. Both constructors call configure before buildUi, because buildUi sizes and places every
 * child from the width and height that configure sets. The panel starts parked above the camera,
 * and hide() slides it back to that same spot. Each button waits 0.5 s, the length of that slide,
 * before switching screens, or hands off to an interstitial. updateScores fills the three labels
 * and may ask the PlayScreen2 for a rating dialog.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velveno.zombiesmasher.AndroidLauncher;

import androidx.appcompat.widget.UiText;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.levels.TextBadge;
import app.menu.ModeSelectScreen;
import app.menu.PlayScreen2;
import app.menu.PlayScreen3;

public final class GameOverPanel extends Group {
    public ZombieSmasherGame game;
    public Image overBg;
    public Image restartButton;
    public Image menuButton;
    public Label scoreLabel;
    public Label bestLabel;
    public Label totalLabel;
    /**
     * Holds 2 or 3 and selects the restart target, the pendingAction value and whether the rating
     * prompt can run.
     */
    public int mode;
    /**
     * Set only by the two-argument constructor, so it stays null in mode 3; updateScores reads it
     * only when mode is 2.
     */
    public PlayScreen2 screen;

    public GameOverPanel(ZombieSmasherGame game, PlayScreen2 screen) {
        this.screen = screen;
        this.configure(game, 2);
        this.buildUi();
    }

    public GameOverPanel(ZombieSmasherGame game) {
        this.configure(game, 3);
        this.buildUi();
    }

    public final void configure(final ZombieSmasherGame game, final int mode) {
        this.game = game;
        this.mode = mode;
        this.setWidth(590.0F);
        this.setHeight(700.0F);
        this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        // With height 700 the center y is cameraHeight + 350 + 150, so the bottom edge sits 150
        // above the top of the camera view. hide() returns the panel to exactly this point.
        this.setPosition(ZombieSmasherGame.cameraWidth / 2.0F, ZombieSmasherGame.cameraHeight + this.getHeight() / 2.0F + 150.0F, Align.center);
    }

    /**
     * Children are added at the end in draw order: background first, then the values and buttons,
     * with the badge and captions drawn last on top.
     */
    public final void buildUi() {
        this.overBg = new Image(Assets.getTexture("images/overBg.png"));
        this.overBg.setBounds(0.0F, 0.0F, this.getWidth(), this.getHeight());
        this.scoreLabel = new Label("0", new Label.LabelStyle(Assets.titleFont, Color.WHITE));
        this.scoreLabel.setFontScale(0.8F);
        // The panel's center is (295, 350), so every value label sits at x = 345. Their y values
        // are 487 for score, 325 for best and 163 for total.
        this.scoreLabel.setPosition(this.getWidth() / 2.0F + 50.0F, this.getHeight() / 2.0F + 137.0F, Align.center);
        this.scoreLabel.setAlignment(Align.center);
        this.bestLabel = new Label("0", new Label.LabelStyle(Assets.titleFont, Color.WHITE));
        this.bestLabel.setFontScale(0.8F);
        this.bestLabel.setPosition(this.getWidth() / 2.0F + 50.0F, this.getHeight() / 2.0F - 25.0F, Align.center);
        this.bestLabel.setAlignment(Align.center);
        this.totalLabel = new Label("0", new Label.LabelStyle(Assets.titleFont, Color.WHITE));
        this.totalLabel.setFontScale(0.8F);
        this.totalLabel.setPosition(this.getWidth() / 2.0F + 50.0F, this.getHeight() / 2.0F - 187.0F, Align.center);
        this.totalLabel.setAlignment(Align.center);
        this.restartButton = new Image(Assets.getRegion("btRestart"));
        // Restart's left edge is at center+75 and menu's right edge at center-75. Both are
        // vertically centered at y = 8.
        this.restartButton.setPosition(this.getWidth() / 2.0F + 75.0F, 8.0F, Align.left);
        this.restartButton.addListener(new ClickListener() {
            public final void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ((AndroidLauncher) game.launcher).hideBanner();
                // hide() and the 0.5 s delay both last 0.5 s, so the new screen is set only once
                // the slide-out ends. Both actions run on this panel.
                GameOverPanel.this.hide();
                GameOverPanel.this.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
                    public final void run() {
                        // A mode other than 2 or 3 switches no screen, though the panel has still
                        // slid away.
                        if (mode == 2) {
                            game.setScreen(new PlayScreen2(game, 1));
                        } else if (mode == 3) {
                            game.setScreen(new PlayScreen3(game, 0));
                        }

                    }
                })));
            }

            public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                // Releases the pressed pulse when the pointer leaves the button.
                game.pulseImageWithSound(GameOverPanel.this.restartButton, false);
            }

            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The pulse starts before delegating. The super result is returned so that
                // ClickListener keeps tracking the press and still delivers clicked.
                game.pulseImageWithSound(GameOverPanel.this.restartButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        this.menuButton = new Image(Assets.getRegion("btMenu"));
        this.menuButton.setPosition(this.getWidth() / 2.0F - 75.0F, 8.0F, Align.right);
        this.menuButton.addListener(new ClickListener() {
            public final void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameOverPanel.this.hide();
                if (mode == 2) {
                    // Each mode leaves its own pendingAction value, set before the interstitial is
                    // shown.
                    ZombieSmasherGame.pendingAction = 6;
                } else if (mode == 3) {
                    ZombieSmasherGame.pendingAction = 7;
                }

                // Without the ad-free purchase no screen is set here, and the pendingAction value
                // set above is left for whatever handles the interstitial. Ad-free players reach
                // ModeSelectScreen after the same 0.5 s delay as restart.
                if (!game.saveData.getInstance().isAdsFree())  {
                    ((AndroidLauncher) game.launcher).showInterstitial();
                } else {
                    GameOverPanel.this.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
                        public final void run() {
                            game.setScreen(new ModeSelectScreen(game));
                        }

                    })));
                }


            }

            public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseImageWithSound(GameOverPanel.this.menuButton, false);
            }

            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseImageWithSound(GameOverPanel.this.menuButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        TextBadge titleBadge = new TextBadge(450.0F, 100.0F, new Image(Assets.getRegion("labelBg")), new StyledLabel(UiText.get(10), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);

        // The badge's top edge meets the panel's top edge, centered.
        titleBadge.setPosition(this.getWidth() / 2.0F, this.getHeight(), Align.top);
        titleBadge.setTouchable(Touchable.disabled);


        StyledLabel scoreCaption = new StyledLabel(UiText.get(11), new Label.LabelStyle(Assets.currentFont, new Color(0xc4480aff)));
        // The captions get y = 553, 385 and 224, which are 0.79, 0.55 and 0.32 of 700. That puts
        // each one about 60 to 66 above the value it names, at 487, 325 and 163.
        scoreCaption.placeAtY(this.getHeight() * 0.79F);
        StyledLabel bestCaption = new StyledLabel(UiText.get(12), new Label.LabelStyle(Assets.currentFont, new Color(0xc4480aff)));
        bestCaption.placeAtY(this.getHeight() * 0.55F);
        StyledLabel totalCaption = new StyledLabel(UiText.get(13), new Label.LabelStyle(Assets.currentFont, new Color(0xc4480aff)));
        totalCaption.placeAtY(this.getHeight() * 0.32F);
        this.addActor(this.overBg);
        this.addActor(this.scoreLabel);
        this.addActor(this.bestLabel);
        this.addActor(this.totalLabel);
        this.addActor(this.restartButton);
        this.addActor(this.menuButton);
        this.addActor(titleBadge);
        this.addActor(scoreCaption);
        this.addActor(bestCaption);
        this.addActor(totalCaption);

    }

    /**
     * The values are shown as plain String.valueOf text, with no grouping or clamping.
     */
    public final void updateScores(int score, int best, int total) {
        this.scoreLabel.setText(String.valueOf(score));
        this.bestLabel.setText(String.valueOf(best));
        this.totalLabel.setText(String.valueOf(total));
        // A new best of at least 1000 points offers the rating prompt, unless already rated.
        if (this.mode == 2 && score == best && score >= 1000 && !this.game.rateDismissed) {
            if (!this.game.saveData.getInstance().prefs.getBoolean("rategame", false)) {
                // Needs both the session flag rateDismissed and the stored "rategame" preference,
                // which defaults to false, to be unset.
                this.screen.showRateDialog();
            }
        }
    }

    public final void hide() {
        // Only moves the panel and does not remove it from its parent. swingIn backs off slightly
        // before accelerating upward.
        this.addAction(Actions.moveToAligned(ZombieSmasherGame.cameraWidth / 2.0F, ZombieSmasherGame.cameraHeight + this.getHeight() / 2.0F + 150.0F, Align.center, 0.5F, Interpolation.swingIn));
    }
}
