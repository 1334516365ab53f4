/*
 * Builds a strip of four buttons under a title. Each button plays the click sound and then asks
 * the launcher to open a store listing for its package id. The strip is 590 by 255 and centers
 * itself below the group passed in. That group is read only for its width, and the constructor
 * does not add the strip to it, so the caller must call addActor. playClickSound is shared by all
 * four listeners.
 */
package app.screens;

import androidx.appcompat.widget.UiText;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velveno.zombiesmasher.AndroidLauncher;

public final class MoreGamesPanel extends Group {

    public final ZombieSmasherGame game;

    public MoreGamesPanel(final ZombieSmasherGame game, Group parent) {
        this.game = game;

        setWidth(590.0F);
        setHeight(255.0F);
        // The top edge is centered on the parent and sits at y = -50, so the panel hangs 50 below
        // the parent's bottom edge.
        setPosition(parent.getWidth() / 2.0F, -50.0F, Align.top);

        Image overBg = new Image(Assets.getTexture("images/moreGameBg.png"));
        overBg.setBounds(0.0F, 0.0F, getWidth(), getHeight());

        StyledLabel moreGamesLabel = new StyledLabel(UiText.get(21), new Label.LabelStyle(Assets.currentFont, Color.WHITE));
        // The title is set 35 below the top of the background, at y = 220 of 255.
        moreGamesLabel.place(45, overBg.getWidth(), overBg.getWidth() / 2.0F, overBg.getHeight() - 35.0F, 10.0F);

        Image g1 = new Image(Assets.getRegion("btGame1"));
        g1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The sound is played before the launcher call, and it is the same gated click for
                // all four buttons.
                playClickSound(MoreGamesPanel.this);
                ((AndroidLauncher) game.launcher).openStoreListing("com.example.cobyshy");
            }
        });

        Image g2 = new Image(Assets.getRegion("btGame2"));
        g2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                playClickSound(MoreGamesPanel.this);
                ((AndroidLauncher) game.launcher).openStoreListing("com.example.antsmasher");
            }
        });

        Image g3 = new Image(Assets.getRegion("btGame3"));
        g3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                playClickSound(MoreGamesPanel.this);
                ((AndroidLauncher) game.launcher).openStoreListing("com.example.pandaslide");
            }
        });

        Image g4 = new Image(Assets.getRegion("btGame4"));
        g4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                playClickSound(MoreGamesPanel.this);
                ((AndroidLauncher) game.launcher).openStoreListing("com.example.duckhunt");
            }
        });

        addActor(overBg);
        addActor(moreGamesLabel);
        // With equal button widths w, the edges fall at center-w-6, center-2, center+2 and
        // center+w+6, leaving 4-unit gaps.
        g1.setPosition(getWidth() / 2.0F - g1.getWidth() - 6.0F, 0.0F, Align.bottomRight);
        g2.setPosition(getWidth() / 2.0F - 2.0F, 0.0F, Align.bottomRight);
        g3.setPosition(getWidth() / 2.0F + 2.0F, 0.0F, Align.bottomLeft);
        g4.setPosition(getWidth() / 2.0F + g4.getWidth() + 6.0F, 0.0F, Align.bottomLeft);
        addActor(g1);
        addActor(g2);
        addActor(g3);
        addActor(g4);
    }

    /**
     * Plays a click only when sound is on (isVolumeOn) and clickSound is loaded. Otherwise it
     * does nothing.
     */
    public static void playClickSound(MoreGamesPanel panel) {
        // The panel is passed only to reach game.saveData, so the method holds no state of its
        // own.
        if (panel.game.saveData.getInstance().isVolumeOn()) {
            if (Assets.clickSound != null) {
                Assets.clickSound.play();
            }
        }
    }
}
