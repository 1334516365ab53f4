/*
 * Builds the panel shown when a chapter level is lost. It parks above the camera view, carries a
 * MoreGamesPanel hanging beneath it, and offers restart and menu buttons. Restart resets the
 * panel's position and loads a new PlayScreen for the same chapter at once. Menu goes through
 * MenuClickListener, which always sets pendingAction to 2. It then either shows an interstitial
 * or, after 0.5 s, opens LevelSelectScreen or MenuScreen depending on the chapter.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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
import app.menu.LevelSelectScreen;
import app.menu.MenuScreen;
import app.menu.PlayScreen;

public final class LevelFailedPanel extends Group {
    public final ZombieSmasherGame game;
    public final PlayScreen screen;
    public final Image menuButton;
    public final Image restartButton;

    /**
     * chapter is passed both to the restart PlayScreen and to the menu listener, which stores it
     * as level.
     */
    public LevelFailedPanel(ZombieSmasherGame game, PlayScreen screen, int chapter) {
        this.game = game;
        this.screen = screen;

        this.setWidth(550.0F);
        this.setHeight(340.0F);
        this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        // Height 340 puts the center at cameraHeight + 170 + 350, so the bottom edge is 350 above
        // the camera view. That leaves room for the 255-high MoreGamesPanel hanging below it.
        this.setPosition(ZombieSmasherGame.cameraWidth / 2.0F, ZombieSmasherGame.cameraHeight + this.getHeight() / 2.0F + 350.0F, Align.center);

        // more games panel
        MoreGamesPanel moreGamePanel = new MoreGamesPanel(game, this);

        final Image overBg = new Image(Assets.getTexture("images/levelFailedBg.png"));
        overBg.setBounds(0.0F, 0.0F, this.getWidth(), this.getHeight());

        menuButton = new Image(Assets.getRegion("btMenu"));
        // This puts the menu and restart buttons 120 apart, centered, 35 up from the bottom.
        menuButton.setPosition(this.getWidth() / 2.0F - 60.0F, 35.0F, Align.bottomRight);
        menuButton.addListener(new LevelFailedPanel.MenuClickListener(this, game, chapter));

        restartButton = new Image(Assets.getRegion("btRestart"));
        // Width 550 puts the center at 275, so restart's left edge is at 335 and menu's right edge
        // at 215.
        restartButton.setPosition(this.getWidth() / 2.0F + 60.0F, 35.0F, Align.bottomLeft);
        restartButton.addListener(new ClickListener() {
            public final void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ((AndroidLauncher) screen.analytics).hideBanner();
                // The panel snaps straight back to its parked spot, with no animation, before the
                // screen switch.
                LevelFailedPanel.this.setPosition(ZombieSmasherGame.cameraWidth / 2.0F, ZombieSmasherGame.cameraHeight + LevelFailedPanel.this.getHeight() / 2.0F + 350.0F, Align.center);
                game.setScreen(new PlayScreen(game, chapter));
            }

            public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseImageWithSound(LevelFailedPanel.this.restartButton, false);
            }

            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseImageWithSound(LevelFailedPanel.this.restartButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        StyledLabel levelFailedLabel = new StyledLabel(UiText.get(18), new Label.LabelStyle(Assets.currentFont, new Color(0xaf4802ff)));
        levelFailedLabel.place(60, this.getWidth(), this.getWidth() / 2.0F, this.getHeight() * 0.75F, 40.0F);
        this.addActor(moreGamePanel);
        this.addActor(overBg);
        this.addActor(restartButton);
        this.addActor(menuButton);
        this.addActor(levelFailedLabel);
    }

    /**
     * Keeps its own references to the panel, game and level, which MenuSwitchTask reads back when
     * it runs.
     */
    private final class MenuClickListener extends ClickListener {
        /**
         * The chapter from the constructor: 0 leads to MenuScreen and any other value to
         * LevelSelectScreen.
         */
        private int level;
        private LevelFailedPanel panel;
        private ZombieSmasherGame game;

        public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Set on both paths, before the interstitial is requested.
            ZombieSmasherGame.pendingAction = 2;
            // Without the ad-free purchase an interstitial is shown instead of switching screens here.
            if (!this.game.saveData.getInstance().isAdsFree()) {
                ((AndroidLauncher) this.game.launcher).showInterstitial();
            } else {
                // The panel is not moved here, so it stays in place during the 0.5 s delay before
                // the switch.
                this.panel.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new LevelFailedPanel.MenuClickListener.MenuSwitchTask(this))));
            }

        }

        public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
            super.exit(event, x, y, pointer, toActor);
            this.game.pulseImageWithSound(this.panel.menuButton, false);
        }

        /**
         * Pulses on press and returns the super result so that the later touchUp and clicked are
         * still delivered.
         */
        public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            this.game.pulseImageWithSound(this.panel.menuButton, true);
            return super.touchDown(event, x, y, pointer, button);
        }

        MenuClickListener(LevelFailedPanel panel, ZombieSmasherGame game, int level) {
            this.panel = panel;
            this.game = game;
            this.level = level;
        }

        /**
         * Reads level and game through the listener at run time, after the delay.
         */
        final class MenuSwitchTask implements Runnable {
            final MenuClickListener listener;

            public final void run() {
                if (this.listener.level != 0) {
                    this.listener.game.setScreen(new LevelSelectScreen(this.listener.game));
                } else {
                    this.listener.game.setScreen(new MenuScreen(this.listener.game));
                }
            }

            MenuSwitchTask(MenuClickListener listener) {
                this.listener = listener;
            }
        }
    }
}
