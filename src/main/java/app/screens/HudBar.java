/*
 * Builds a full-width, non-touchable header bar whose contents depend on an integer mode chosen by
 * the constructor overload. Modes 1 and 2 show a level row above a score row, with a life image on
 * the right. Mode 3 shows a single score row and a right-aligned timer, and mode 4 shows only the
 * score row. Each constructor assigns game, then calls setMode to size and place the bar, then
 * buildLayout to add children. That order matters because the layout reads uiScale, mode and the
 * bar's height. The labels are public and start as "0" or "00:00".
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import androidx.appcompat.app.EndlessRun;
import app.assets.Assets;
import app.game.ZombieSmasherGame;

public final class HudBar extends Group {

    public final ZombieSmasherGame game;
    /**
     * Holds 1 to 4 as chosen by the constructor; buildLayout branches on it.
     */
    public int mode;

    /**
     * levelIcon and lifeIcon are null outside modes 1 and 2; scoreIcon exists in every mode.
     */
    public Image levelIcon, scoreIcon, lifeIcon;
    /**
     * levelLabel exists only in modes 1 and 2 and timerLabel only in mode 3; both stay null
     * otherwise.
     */
    public Label levelLabel, scoreLabel, timerLabel;

    public HudBar(ZombieSmasherGame game) {
        this.game = game;
        setMode(1);
        buildLayout();
    }

    public HudBar(ZombieSmasherGame game, int survivalRun) {
        this.game = game;
        setMode(2);
        buildLayout();
    }

    /**
     * Any argument not matched by a more specific overload lands here. An EndlessRun goes to the
     * next constructor instead, since Java picks the most specific parameter type.
     */
    public HudBar(ZombieSmasherGame game, Object timedRun) {
        this.game = game;
        setMode(3);
        buildLayout();
    }

    public HudBar(ZombieSmasherGame game, EndlessRun endlessRun) {
        this.game = game;
        setMode(4);
        buildLayout();
    }

    /**
     * Height scales with uiScale, e.g. 100 at 1.0 and 150 at 1.5. Align.top puts the bar's top
     * edge topInset below the camera top. Because this reads game.uiScale, game must be assigned
     * first.
     */
    public void setMode(int mode) {
        this.mode = mode;
        setWidth(ZombieSmasherGame.cameraWidth);
        setHeight(100f * game.uiScale);
        setPosition(ZombieSmasherGame.cameraWidth / 2f,
                ZombieSmasherGame.cameraHeight - ZombieSmasherGame.topInset, Align.top);
        setTouchable(Touchable.disabled);
    }

    /**
     * Must follow setMode, since it reads mode and the bar's height; each call adds a fresh set of
     * actors.
     */
    public void buildLayout() {
        // Level header (modes 1 and 2 only)
        if (mode == 1 || mode == 2) {
            // The region name carries the language suffix, so each language needs its own level-
            // and score- regions.
            levelIcon = new Image(Assets.getRegion("level-" + ZombieSmasherGame.language));
            levelIcon.setWidth(levelIcon.getWidth() * game.uiScale);
            levelIcon.setHeight(levelIcon.getHeight() * game.uiScale);
            levelIcon.setPosition(105f * game.uiScale, getHeight() / 2f, Align.bottomLeft);
            addActor(levelIcon);
        }

        // Score header
        scoreIcon = new Image(Assets.getRegion("score-" + ZombieSmasherGame.language));
        scoreIcon.setWidth(scoreIcon.getWidth() * game.uiScale);
        scoreIcon.setHeight(scoreIcon.getHeight() * game.uiScale);
        if (mode == 1 || mode == 2) {
            // In modes 1 and 2, the level icon's bottom edge and the score icon's top edge both
            // sit at height / 2, stacking the two rows. At uiScale 1 they meet at y 50.
            scoreIcon.setPosition(105f * game.uiScale, getHeight() / 2f, Align.topLeft);
        } else {
            // Align.left also centres vertically, so in modes 3 and 4 the single score row sits on
            // the bar's middle.
            scoreIcon.setPosition(105f * game.uiScale, getHeight() / 2f, Align.left);
        }
        addActor(scoreIcon);

        // current level
        if (mode == 1 || mode == 2) {
            levelLabel = new Label("0",
                    new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
            levelLabel.setFontScale(game.uiScale);
            // Uses the levelIcon created earlier in this call, placing the label 15 scaled units
            // right of its right edge, on its vertical centre.
            levelLabel.setPosition(levelIcon.getX(Align.right) + 15f * game.uiScale,
                    levelIcon.getY(Align.center), Align.left);
            levelLabel.setAlignment(Align.left);
            addActor(levelLabel);
        }

        // current score - to the right of the score icon
        scoreLabel = new Label("0", new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        scoreLabel.setFontScale(game.uiScale);
        if (mode == 1 || mode == 2) {
            scoreLabel.setPosition(scoreIcon.getX(Align.right) + 15f,
                    scoreIcon.getY(Align.center), Align.left);
        } else {
            scoreLabel.setPosition(scoreIcon.getX(Align.right) + 15f, getHeight() / 2f,
                    Align.left);
        }
        scoreLabel.setAlignment(Align.left);
        addActor(scoreLabel);

        // life icon (modes 1 and 2 only)
        if (mode == 1 || mode == 2) {
            lifeIcon = new Image(Assets.getRegion("imgLife3"));
            lifeIcon.setWidth(177f * game.uiScale);
            lifeIcon.setHeight(53f * game.uiScale);
            // Anchored by its right edge 20 scaled units inside the bar, the same spot the mode-3
            // timer uses.
            lifeIcon.setPosition(getWidth() - 20f * game.uiScale, getHeight() / 2f, Align.right);
            addActor(lifeIcon);
        }

        // timer (mode 3 only)
        if (mode == 3) {
            timerLabel = new Label("00:00",
                    new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
            timerLabel.setFontScale(game.uiScale);
            timerLabel.setPosition(getWidth() - 20f * game.uiScale, getHeight() / 2f,
                    Align.right);
            timerLabel.setAlignment(Align.right);
            addActor(timerLabel);
        }
    }

    /**
     * Picks the region by number, e.g. 2 gives imgLife2. lifeIcon exists only in modes 1 and 2, so
     * this works only there, and only with numbers that have a matching region.
     */
    public void setLifeImage(int current) {
        lifeIcon.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("imgLife" + current))));
    }
}
