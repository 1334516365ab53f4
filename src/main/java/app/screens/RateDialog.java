/*
 * Builds a 590 by 590 prompt asking the player to rate the game, centred on the camera as soon as
 * setup runs, for a menu (mode 0) or one of two play screens. Either button hides the dialog and,
 * under mode 1 or 2, an image on the owning screen. The yes button stores the rategame flag and
 * opens the store page through an Android view intent. The later button only sets rateDismissed on
 * the game object and writes nothing to preferences.
 */
package app.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.UiText;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.levels.TextBadge;
import app.menu.PlayScreen;
import app.menu.PlayScreen2;
import app.platform.GameStorage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velveno.zombiesmasher.AndroidLauncher;

public final class RateDialog extends Group {

    /**
     * levelScreen is set only in mode 1 and playScreen only in mode 2; mode 0 leaves both null,
     * and the handlers touch each only under its own mode.
     */
    public PlayScreen levelScreen;
    public PlayScreen2 playScreen;

    public ZombieSmasherGame game;
    public Image background;
    public TextBadge yesButton;
    public TextBadge laterButton;
    public int mode; // 0 = MenuScreen, 1 = PlayScreen, 2 = PlayScreen2; identifies the owning screen in the events.

    // Constructor when used in PlayScreen.
    public RateDialog(ZombieSmasherGame zombieSmasherGame, PlayScreen playScreen){

        this.levelScreen = playScreen;
        setup(zombieSmasherGame, 1);
        initUi();
    }

    // Constructor when used in Play Screen 2.
    public RateDialog(ZombieSmasherGame zombieSmasherGame, PlayScreen2 playScreen){

        this.playScreen = playScreen;
        setup(zombieSmasherGame, 2);
        initUi();
    }

    // Constructor when used in MenuScreen (mode 0: no dim background to hide).
    public RateDialog(ZombieSmasherGame zombieSmasherGame){

        setup(zombieSmasherGame, 0);
        initUi();
    }

    public final void initUi() {

        background = new Image(Assets.getTexture("images/rateBg.png"));
        background.setBounds(0, 0, this.getWidth(), this.getHeight());

        yesButton = new TextBadge(210, 100, new Image(Assets.getRegion("btNormal")),
                new StyledLabel(UiText.get(57), new Label.LabelStyle(Assets.currentFont, Color.WHITE)),
                50);
        // Align.right puts yes's right edge at 245 and its vertical centre on the bottom edge at y
        // 0, so both buttons straddle the bottom, half outside. later's left edge is at 345,
        // leaving 100 units between them.
        yesButton.setPosition(this.getWidth()/2-50, 0, Align.right);

        yesButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(yesButton, false);
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseGroupWithSound(yesButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Mode 1 hides the screen's spareImage and mode 2 hides its backgroundImage. Any
                // other mode skips this step, and the dialog still hides itself.
                if(RateDialog.this.mode == 1)
                    levelScreen.spareImage.setVisible(false);
                else if(RateDialog.this.mode == 2)
                    playScreen.backgroundImage.setVisible(false);

                RateDialog.this.setVisible(false);
                // The flag is written and flushed before the intent starts, so it is stored even
                // when no activity can open the page.
                game.saveData.getInstance().prefs.putBoolean("rategame", true);
                GameStorage.flushPreferences();

                AndroidLauncher androidLauncher = (AndroidLauncher)game.launcher;
                try {
                    androidLauncher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.velveno.zombiesmasher")));
                } catch (ActivityNotFoundException anfe) {
                    // no store app to open the page, ignore
                }
            }
        });

        laterButton = new TextBadge(210, 100, new Image(Assets.getRegion("btNormal")),
                new StyledLabel(UiText.get(58), new Label.LabelStyle(Assets.currentFont, Color.WHITE)),
                50);
        laterButton.setPosition(this.getWidth()/2+50, 0, Align.left);

        laterButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(laterButton, false);
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseGroupWithSound(laterButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Unlike yes, later writes nothing to preferences; rateDismissed lives only on the
                // game object.
                game.rateDismissed = true;

                if(RateDialog.this.mode == 1)
                    levelScreen.spareImage.setVisible(false);
                else if(RateDialog.this.mode == 2)
                    playScreen.backgroundImage.setVisible(false);

                RateDialog.this.setVisible(false);

            }
        });

        // The three labels receive 82%, 54% and 30% of the 590 height as their place arguments:
        // about 484, 319 and 177.
        StyledLabel rateLabel = new StyledLabel(UiText.get(22), new Label.LabelStyle(Assets.currentFont, new Color(0x028439FF)));
        rateLabel.place(55, this.getWidth(), this.getWidth()/2, this.getHeight()*0.82f, 20f);

        StyledLabel starsLabel = new StyledLabel(UiText.get(23), new Label.LabelStyle(Assets.currentFont, new Color(0xFC7403FF)));
        starsLabel.place(45, this.getWidth(), this.getWidth()/2, this.getHeight()*0.54f, 50f);

        StyledLabel complimentLabel = new StyledLabel(UiText.get(24), new Label.LabelStyle(Assets.currentFont, new Color(0xAA2B2BFF)));
        complimentLabel.place(60, this.getWidth(), this.getWidth()/2, this.getHeight()*0.3f, 20f);

        // Add order is draw order: background at the back, labels last on top.
        this.addActor(background);
        this.addActor(yesButton);
        this.addActor(laterButton);
        this.addActor(rateLabel);
        this.addActor(starsLabel);
        this.addActor(complimentLabel);
    }

    public final void setup(ZombieSmasherGame zombieSmasherGame, int mode) {

        game = zombieSmasherGame;
        this.mode = mode;
        this.setWidth(590f);
        this.setHeight(590f);
        this.setOrigin(this.getWidth()/2, this.getHeight()/2);
        // Unlike the pause and game-over panels, setup centres this one on the camera at once, so
        // it is visible as soon as it is added. The buttons hide it with setVisible(false) rather
        // than moving it.
        this.setPosition(ZombieSmasherGame.cameraWidth/2, ZombieSmasherGame.cameraHeight/2, Align.center);
    }
}
