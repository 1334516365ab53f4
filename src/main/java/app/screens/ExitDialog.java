/*
 * Builds a 650 by 450 confirmation panel that starts out of view above the camera area and offers
 * three buttons. One ends the app. One stores a rategame flag in preferences and opens a store
 * link. One slides the menu screen's overlay back off screen. Every button follows the same
 * listener pattern: touchDown starts a pulse-with-sound effect, exit reverses it, and clicked
 * performs the action. LevelCompleteDialog.onShow reads the stored flag to decide whether to add
 * its rate prompt.
 */
package app.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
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
import app.menu.MenuScreen;
import app.platform.GameStorage;

public final class ExitDialog extends Group {

    /**
     * Each button is a 160 by 60 TextBadge on the btSmall region, wired to its listener in the
     * constructor.
     */
    public final TextBadge quitButton;
    public final TextBadge rateButton;
    public final TextBadge cancelButton;

    public ExitDialog(final ZombieSmasherGame game, final MenuScreen parent) {
        setWidth(650f);
        setHeight(450f);
        // A centred origin makes any scale or rotation applied to the dialog pivot on its middle.
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        // The centre y is cameraHeight + 225 + 350, so the bottom edge sits 350 above the camera
        // top and the dialog starts fully out of view.
        setPosition(ZombieSmasherGame.cameraWidth / 2f,
                ZombieSmasherGame.cameraHeight + getHeight() / 2f + 350f, Align.center);

        Image bg = new Image(Assets.getTexture("images/exitBg.png"));
        bg.setWidth(getWidth());
        bg.setHeight(getHeight());
        // The background covers the whole dialog, centred at (325, 225).
        bg.setPosition(getWidth()/2f, getHeight()/2f, Align.center);

        // The panel is added after the background and before the buttons, so it draws between
        // them.
        MoreGamesPanel box = new MoreGamesPanel(game, this);

        // QUIT button - exits the application
        quitButton = new TextBadge(160f, 60f, new Image(Assets.getRegion("btSmall")),
                new StyledLabel(UiText.get(61), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 38, 10f);
        // Button centres are 190 apart on the row at y 75: quit at 325 − 160 − 30 = 135, rate at
        // 325, cancel at 325 + 190 = 515.
        quitButton.setPosition(getWidth() / 2f - quitButton.getWidth() - 30f, 75f, Align.center);
        quitButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Pressing starts the pulse effect; the matching call with false in exit undoes it
                // when the pointer leaves the button.
                game.pulseGroupWithSound(quitButton, true);
                // Returning super's result keeps ClickListener's press tracking; without it no
                // touchUp, and so no clicked, would reach this listener.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Asks libGDX to end the application.
                Gdx.app.exit();
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(quitButton, false);
            }
        });

        // Rate button - opens the Play Store page
        rateButton = new TextBadge(160f, 60f, new Image(Assets.getRegion("btSmall")),
                new StyledLabel(UiText.get(62), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 38, 10f);
        rateButton.setPosition(getWidth() / 2f, 75f, Align.center);
        rateButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseGroupWithSound(rateButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // User has rated or chosen to rate - mark as rated so we don't prompt again
                game.saveData.getInstance();
                // The flag is written and flushed before the link is opened, so it persists even
                // when no activity can handle the link.
                GameStorage.prefs.putBoolean("rategame", true);
                GameStorage.flushPreferences();
                // The launcher must be an AndroidLauncher, because it is used here as the Android
                // Context that starts the activity.
                Context context = (AndroidLauncher) game.launcher;
                // This sends a VIEW intent on a market: URI; if no installed app handles it,
                // ActivityNotFoundException is caught and the click does nothing more.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.velveno.zombiesmasher")));
                } catch (ActivityNotFoundException ignored) {
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(rateButton, false);
            }
        });

        // CANCEL button - closes the dialog
        cancelButton = new TextBadge(160f, 60f, new Image(Assets.getRegion("btSmall")),
                new StyledLabel(UiText.get(63), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 38, 10f);
        cancelButton.setPosition(getWidth() / 2f + cancelButton.getWidth() + 30f, 75f, Align.center);
        cancelButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseGroupWithSound(cancelButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Move the background off screen and slide the dialog out
                parent.exitBackground.setPosition(0f, ZombieSmasherGame.cameraHeight);
                // The overlay goes to the same off-screen spot the constructor uses, with its
                // bottom edge 350 above the camera top. It takes 0.3 seconds with swingIn easing,
                // which first pulls slightly the other way before leaving.
                parent.overlay.addAction(Actions.moveToAligned(ZombieSmasherGame.cameraWidth / 2f,
                        ZombieSmasherGame.cameraHeight + parent.overlay.getHeight() / 2f + 350f, Align.center, 0.3f,
                        Interpolation.swingIn));
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(cancelButton, false);
            }
        });

        // Title
        TextBadge title = new TextBadge(450f, 100f, new Image(Assets.getRegion("labelBg")),
                new StyledLabel(UiText.get(19), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        // Align.top puts the title's top edge on the dialog's top edge, centred horizontally.
        title.setPosition(getWidth() / 2f, getHeight(), Align.top);
        // Disabled so the title badge takes no touches.
        title.setTouchable(Touchable.disabled);

        // Exit question
        StyledLabel exitQuestion = new StyledLabel(UiText.get(20),
                new Label.LabelStyle(Assets.currentFont, new Color(0xaf4802ff)));
        exitQuestion.place(40, getWidth(), getWidth() / 2f, getHeight() * 0.65f, 20f);

        // Children are added back to front: the background first, then the panel and the buttons,
        // with the title and the question on top.
        addActor(bg);
        addActor(box);
        addActor(quitButton);
        addActor(rateButton);
        addActor(cancelButton);
        addActor(title);
        addActor(exitQuestion);
    }
}
