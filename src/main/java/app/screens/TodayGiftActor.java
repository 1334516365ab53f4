/*
 * Builds a 600 by 450 panel centred in the camera view: a background, a brain icon beside a "+10"
 * label, an OK button at the bottom and a title badge at the top. All layout happens once in the
 * constructor, in the panel's own coordinates. Only the OK button has a listener; it pulses on
 * press and release, and on click it hides this panel.
 */
package app.screens;

import static app.game.ZombieSmasherGame.cameraHeight;
import static app.game.ZombieSmasherGame.cameraWidth;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import androidx.appcompat.widget.UiText;
import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.levels.TextBadge;
import app.menu.MenuScreen;

/**
 * Plain daily gift panel for days outside the seven-day schedule. The 10 brains are added by
 * MenuScreen before it is built; OK hides the screen's reward background and this panel.
 */
public final class TodayGiftActor extends Group {

    public final TextBadge okButton;

    public TodayGiftActor(final ZombieSmasherGame game, final MenuScreen screen) {
        setWidth(600);
        setHeight(450);
        // The centre origin, here (300, 225), makes any scale applied to the panel pivot about its
        // middle.
        setOrigin(getWidth() / 2, getHeight() / 2f);
        setPosition(cameraWidth / 2f, cameraHeight / 2f, Align.center);

        Image background = new Image(Assets.getTexture("images/exitBg.png"));
        background.setBounds(0, 0, getWidth(), getHeight());

        Image brain = new Image(Assets.getRegion("brain"));
        // The right edge sits 10 units left of the midline (x = 290) at y = 247.5, so the icon and
        // the label flank the centre.
        brain.setPosition(getWidth() / 2f - 10, getHeight() * 0.55f, Align.right);

        StyledLabel brainsLabel = new StyledLabel("+10", new Label.LabelStyle(Assets.currentFont, Color.BLACK));
        // The label is centred at x = 420. Its text may span half the width less 20 per side,
        // which is 260 units, before its x scale shrinks.
        brainsLabel.place(60, getWidth() / 2f, getWidth() * 0.7f, getHeight() * 0.55f, 20);

        okButton = new TextBadge(280, 65, new Image(Assets.getRegion("btOK")),
                new StyledLabel(UiText.get(64), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 40);
        okButton.setPosition(getWidth() / 2, 30, Align.bottom);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                screen.rewardBackground.setVisible(false);
                // Inside the anonymous listener, this call goes to the panel's own setVisible.
                setVisible(false);
            }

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
        });

        TextBadge congratsBadge = new TextBadge(450, 100, new Image(Assets.getRegion("labelBg")),
                new StyledLabel(UiText.get(5), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        // Top-aligned at y = 450, so the badge hangs from the panel's top edge.
        congratsBadge.setPosition(getWidth() / 2, getHeight(), Align.top);
        // Disabled so that taps on the badge fall through to the actors below it.
        congratsBadge.setTouchable(Touchable.disabled);

        addActor(background);
        addActor(brain);
        addActor(brainsLabel);
        addActor(okButton);
        addActor(congratsBadge);
    }
}
