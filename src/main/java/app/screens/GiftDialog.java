/*
 * Builds a 600 by 640 popup with seven daily-reward tiles, a header badge, two message lines and
 * an OK button that dismisses it. Each tile's texture is chosen once, in the constructor, from
 * GameStorage.isRewardClaimed for that day, so a claim made while this dialog exists shows only in
 * a newly built one. The OK handler hides both this group and the owning MenuScreen's
 * rewardBackground, so that field must be set before the first OK tap.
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
import app.platform.GameStorage;

public final class GiftDialog extends Group {

    public final MenuScreen screen;
    public final TextBadge okButton;
    /**
     * One tile per day: it uses the region with the "On" suffix when that day's reward is stored
     * as claimed, otherwise the plain region.
     */
    public final Image day1, day2, day3, day4, day5, day6, day7;

    public GiftDialog(ZombieSmasherGame game, MenuScreen screen) {
        this.screen = screen;

        setWidth(600);
        setHeight(640);
        // The centre origin makes any scale or rotation action on the group pivot about its
        // middle, and Align.center puts that middle at the centre of the camera view.
        setOrigin(getWidth() / 2, getHeight() / 2f);
        setPosition(cameraWidth / 2f, cameraHeight / 2f, Align.center);

        Image background = new Image(Assets.getTexture("images/7DaysGiftBg.png"));
        background.setBounds(0, 0, getWidth(), getHeight());

        game.saveData.getInstance();
        if (GameStorage.isRewardClaimed(1)) {
            day1 = new Image(Assets.getRegion("day1On"));
        } else {
            day1 = new Image(Assets.getRegion("day1"));
        }

        game.saveData.getInstance();
        if (GameStorage.isRewardClaimed(2)) {
            day2 = new Image(Assets.getRegion("day2On"));
        } else {
            day2 = new Image(Assets.getRegion("day2"));
        }

        game.saveData.getInstance();
        if (GameStorage.isRewardClaimed(3)) {
            day3 = new Image(Assets.getRegion("day3On"));
        } else {
            day3 = new Image(Assets.getRegion("day3"));
        }

        game.saveData.getInstance();
        if (GameStorage.isRewardClaimed(4)) {
            day4 = new Image(Assets.getRegion("day4On"));
        } else {
            day4 = new Image(Assets.getRegion("day4"));
        }

        game.saveData.getInstance();
        if (GameStorage.isRewardClaimed(5)) {
            day5 = new Image(Assets.getRegion("day5On"));
        } else {
            day5 = new Image(Assets.getRegion("day5"));
        }

        game.saveData.getInstance();
        if (GameStorage.isRewardClaimed(6)) {
            day6 = new Image(Assets.getRegion("day6On"));
        } else {
            day6 = new Image(Assets.getRegion("day6"));
        }

        game.saveData.getInstance();
        if (GameStorage.isRewardClaimed(7)) {
            day7 = new Image(Assets.getRegion("day7On"));
        } else {
            day7 = new Image(Assets.getRegion("day7"));
        }

        // Top row of three tiles, centred at a quarter, a half and three quarters of the width
        // (150, 300, 450 for width 600). All three are lifted above the middle line by day1's
        // height plus 20.
        day1.setPosition(getWidth() * 0.25f, getHeight() / 2f + day1.getHeight() + 20, Align.center);
        day2.setPosition(getWidth() * 0.5f, getHeight() / 2f + day1.getHeight() + 20, Align.center);
        day3.setPosition(getWidth() * 0.75f, getHeight() / 2f + day1.getHeight() + 20, Align.center);

        // Bottom row of four tiles on the middle line (y 320), centred at odd eighths of the
        // width: 75, 225, 375 and 525. This gives even spacing with a half-step margin at each
        // edge.
        day4.setPosition(getWidth() * 0.125f, getHeight() / 2f, Align.center);
        day5.setPosition(getWidth() * 0.375f, getHeight() / 2f, Align.center);
        day6.setPosition(getWidth() * 0.625f, getHeight() / 2f, Align.center);
        day7.setPosition(getWidth() * 0.875f, getHeight() / 2f, Align.center);

        okButton = new TextBadge(280, 65, new Image(Assets.getRegion("btOK")),
                new StyledLabel(UiText.get(64), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 40);
        // Align.bottom anchors the button's bottom centre, so it sits 30 units above the dialog's
        // lower edge.
        okButton.setPosition(getWidth() / 2, 30, Align.bottom);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                screen.rewardBackground.setVisible(false);
                setVisible(false);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(okButton, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The pulse starts with true on press and gets false on exit, so it ends even when
                // the tap never completes as a click. super.touchDown still runs so ClickListener
                // can track the press and fire clicked.
                game.pulseGroupWithSound(okButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        TextBadge congratsBadge = new TextBadge(450, 100, new Image(Assets.getRegion("labelBg")),
                new StyledLabel(UiText.get(5), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        congratsBadge.setPosition(getWidth() / 2, getHeight(), Align.top);
        // Disabling touch makes hit detection skip the header badge, so taps on it reach whatever
        // lies below.
        congratsBadge.setTouchable(Touchable.disabled);

        StyledLabel congratsLabel1 = new StyledLabel(UiText.get(6), new Label.LabelStyle(Assets.currentFont, Color.BLACK));
        congratsLabel1.place(40, getWidth(), getWidth() / 2f, getHeight() * 0.32f, 20);

        StyledLabel congratsLabel2 = new StyledLabel(UiText.get(7), new Label.LabelStyle(Assets.currentFont, Color.BLACK));
        congratsLabel2.place(40, getWidth(), getWidth() / 2f, getHeight() * 0.22f, 50);

        // Children draw in the order they are added, so the background goes first and the header
        // and text lines end up on top.
        addActor(background);
        addActor(day1);
        addActor(day2);
        addActor(day3);
        addActor(day4);
        addActor(day5);
        addActor(day6);
        addActor(day7);
        addActor(okButton);
        addActor(congratsBadge);
        addActor(congratsLabel1);
        addActor(congratsLabel2);
    }
}
