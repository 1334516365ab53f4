/*
 * Builds a 590 by 485 game-over panel for either of two play screens, parked above the visible
 * camera area until slideIn animates it down. Each constructor stores the owning screen, then
 * calls setup to record the game and mode and to size and park the group, and only then calls
 * initUi to build the children. Pressing OK sends the panel back above the camera and records a
 * pendingAction code for the mode. It then either asks the launcher for an interstitial or, with
 * ads off, has the owning screen show its over group half a second later.
 */
package app.screens;

import androidx.appcompat.widget.UiText;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.levels.TextBadge;
import app.menu.PlayScreen2;
import app.menu.PlayScreen3;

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

public final class GameOverDialog extends Group {

    /**
     * Only the field matching mode is set; the other stays null, and the click handler reads each
     * one only under its own mode.
     */
    public PlayScreen2 playScreen;
    public PlayScreen3 timedScreen;

    public TextBadge okButton;
    public Image background;

    public ZombieSmasherGame game;
    public int mode; // 2 = PlayScreen2, 3 = PlayScreen3; identifies the owning screen in the events.
    public MoreGamesPanel header;

    /**
     * setup must run before initUi, because initUi passes game to the header and sizes the
     * background from getWidth and getHeight, which stay zero until setup sets them.
     */
    public GameOverDialog(ZombieSmasherGame zombieSmasherGame, PlayScreen2 playScreen2) {

        this.playScreen = playScreen2;
        setup(zombieSmasherGame, 2);
        initUi();
    }

    public GameOverDialog(ZombieSmasherGame zombieSmasherGame, PlayScreen3 playScreen3) {

        this.timedScreen = playScreen3;
        setup(zombieSmasherGame, 3);
        initUi();
    }

    public final void initUi() {

        header = new MoreGamesPanel(this.game, this);

        background = new Image(Assets.getTexture("images/overBgFirst.png"));
        background.setBounds(0, 0, this.getWidth(), this.getHeight());

        okButton = new TextBadge(280, 65, new Image(Assets.getRegion("btOK")),
                new StyledLabel(UiText.get(64), new Label.LabelStyle(Assets.currentFont, Color.WHITE)),
                40);
        // Centred 25 units below the panel's middle, at (295, 217.5).
        okButton.setPosition(this.getWidth()/2, this.getHeight()/2-25, Align.center);

        okButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(okButton, false);
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseGroupWithSound(okButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // This is the same off-screen spot setup uses, given with no duration, so the
                // panel jumps out on its next act rather than sliding.
                addAction(Actions.moveToAligned(ZombieSmasherGame.cameraWidth/2, GameOverDialog.this.getHeight()/2+ZombieSmasherGame.cameraHeight+350, Align.center));

                // A mode other than 2 or 3 leaves pendingAction unchanged. It is set before the ad
                // branch, so both branches see the new value.
                if(mode == 2)
                    game.pendingAction = 4; // play screen 2
                else if(mode == 3)
                    game.pendingAction = 5; // timed screen

                // Only the no-ads branch calls showOverGroup here; the ad branch ends after asking
                // for the interstitial.
                if(!game.saveData.getInstance().isAdsFree()) {
                    ((AndroidLauncher)game.launcher).showInterstitial();
                }
                else { // no ads, show the result after a short delay
                    addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if(mode == 2)
                                playScreen.showOverGroup();
                            else if(mode == 3)
                                timedScreen.showOverGroup();
                        }
                    })));
                }
            }
        });

        TextBadge titleBadge = new TextBadge(450, 100, new Image(Assets.getRegion("labelBg")),
                new StyledLabel(UiText.get(10), new Label.LabelStyle(Assets.currentFont, Color.WHITE)),
                55);
        // Align.top puts the badge's top edge on the panel's top at y 485, so it hangs 100 units
        // down into the panel.
        titleBadge.setPosition(this.getWidth()/2, this.getHeight(), Align.top);
        // The badge is added last and so is hit-tested first; disabling touch lets hits fall
        // through to the actors beneath it.
        titleBadge.setTouchable(Touchable.disabled);


        this.addActor(background);
        this.addActor(okButton);
        this.addActor(header);
        this.addActor(titleBadge);
    }

    public final void setup(ZombieSmasherGame zombieSmasherGame, int mode) {
        game = zombieSmasherGame;
        this.mode = mode;
        this.setWidth(590f);
        this.setHeight(485f);
        this.setOrigin(this.getWidth()/2, this.getHeight()/2);
        // The centre y is height/2 + cameraHeight + 350, so the bottom edge sits 350 units above
        // the camera's top and the panel starts hidden.
        this.setPosition(ZombieSmasherGame.cameraWidth/2, this.getHeight()/2+ZombieSmasherGame.cameraHeight+350, Align.center);
    }

    public final void slideIn() {

        this.toFront();
        // Over 0.5 s with swingOut (overshoot, then settle), the centre moves to 121.25 units, a
        // quarter of 485, above the camera's middle. toFront runs first so the panel draws over
        // the screen's other actors.
        this.addAction(Actions.moveToAligned(ZombieSmasherGame.cameraWidth/2, ZombieSmasherGame.cameraHeight/2+(this.getHeight()*0.25f), Align.center, 0.5f, Interpolation.swingOut));
    }

}
