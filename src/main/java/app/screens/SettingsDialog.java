/*
 * Builds the settings panel: music, volume and vibration toggles, a Google Play Games
 * sign-in/sign-out control, an optional privacy-options button and a close icon. The panel starts
 * parked above the visible area. Close animates it back there, while the privacy and Play Games
 * actions jump it back through resetPosition. Whether the privacy button exists is decided once in
 * buildLayout from the consent manager, and that choice also sets the panel height and every
 * vertical position. Each toggle reads its state from GameStorage, stores the opposite value under
 * its own key and flushes at once.
 */
package app.screens;

import static app.game.ZombieSmasherGame.cameraHeight;
import static app.game.ZombieSmasherGame.cameraWidth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.widget.UiText;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.google.android.ump.ConsentInformation;
import com.velveno.zombiesmasher.AndroidLauncher;
import com.velveno.zombiesmasher.ConsentManager;

import app.assets.Assets;
import app.game.GpgsClient;
import app.game.SignOutListener;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.levels.TextBadge;
import app.menu.MenuScreen;
import app.platform.GameStorage;

public final class SettingsDialog extends Group {

    public final ZombieSmasherGame game;
    public final MenuScreen screen;

    /**
     * These are filled in by buildLayout; privacyButton stays null when privacyRequired is false.
     */
    public TextBadge gamesButton;
    public Group gamesGroup;
    public boolean privacyRequired;
    public TextBadge privacyButton;

    public SettingsDialog(ZombieSmasherGame game, MenuScreen screen){
        this.game = game ;
        this.screen =  screen;

        buildLayout();
    }
    /**
     * Jumps the screen's exitBackground and the panel to their parked spots with no animation. The
     * panel centre goes half its height plus 350 above cameraHeight, so its bottom edge lies 350
     * units above the view: for height 480 the centre is cameraHeight + 590.
     */
    public void resetPosition() {
        screen.exitBackground.setPosition(0, cameraHeight);
        setPosition(cameraWidth / 2f, cameraHeight + (getHeight() / 2f) + 350, Align.center);
    }

    public void buildLayout() {

        // The cast assumes the launcher is an AndroidLauncher. privacyRequired is true only when a
        // consent manager exists and reports privacy options as REQUIRED, so a null manager leaves
        // the privacy button out.
        AndroidLauncher androidLauncher = (AndroidLauncher) game.launcher;
        ConsentManager consentManager =  androidLauncher.consentManager;
        privacyRequired = consentManager != null && consentManager.consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;

        // The 160 extra units in the privacy case hold the privacy button row at the bottom.
        setWidth(600);
        if(!privacyRequired){
            setHeight(480);
        }
        else {
            setHeight(640);
        }
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        setPosition(cameraWidth / 2f, cameraHeight + (getHeight() / 2f) + 350, Align.center);

        Image background = new Image(Assets.getTexture("images/settingsBg.png"));
        background.setBounds(0, 0, getWidth(), getHeight());
        addActor(background);

        // y is the shared centre line of the three toggles: 0.56 × 480 = 268.8 without privacy, or
        // 0.67 × 640 = 428.8 with it.
        float y;
        if(!privacyRequired) {
            y = getHeight() * 0.56f;
        }else{
            y = getHeight() * 0.67f;
            privacyButton = new TextBadge(350, 90, new Image(Assets.getRegion("btMoreGame")),
                    new StyledLabel("Privacy Settings", new Label.LabelStyle(Assets.currentFont, Color.WHITE)),55);
            // Centred at 0.16 × 640, about 102 units up, below the Play Games group, which this
            // layout moves to 256.
            privacyButton.setPosition(getWidth() / 2f, getHeight()*0.16f, Align.center);
            privacyButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    ((AndroidLauncher) game.launcher).hideBanner();
                    // The panel is parked before the consent form opens, so the form does not
                    // appear over a visible settings panel.
                    resetPosition();

                    AndroidLauncher androidLauncher = ((AndroidLauncher) game.launcher);
                    // The form is posted with runOnUiThread because scene2d listeners run on
                    // libGDX's render thread, while Android UI work must happen on the main
                    // thread.
                    androidLauncher.runOnUiThread(androidLauncher::showPrivacyOptionsForm);
                }

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    super.exit(event, x, y, pointer, toActor);
                    game.pulseGroupWithSound(privacyButton, false);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    game.pulseGroupWithSound(privacyButton, true);
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            addActor(privacyButton);
        }

        // The icon reflects the stored value when the panel is built; after that, only the click
        // handler swaps it.
        Image music;
        game.saveData.getInstance();
        if (GameStorage.isMusicOn()) {
            music = new Image(Assets.getRegion("btMusicOn"));
        } else {
            music = new Image(Assets.getRegion("btMusicOff"));
        }
        music.setWidth(100);
        music.setHeight(100);
        // Toggles sit at 20%, 50% and 80% of the width (x 120, 300, 480 on a 600-wide panel), all
        // on row y.
        music.setPosition(getWidth() * 0.2f, y, Align.center);
        Image finalMusic = music;
        music.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                game.saveData.getInstance();
                // The branch follows the stored value, not the icon, so after each click the icon,
                // the preference and playback all match the new value.
                if (GameStorage.isMusicOn()) {
                    finalMusic.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btMusicOff"))));
                    game.saveData.getInstance();
                    GameStorage.prefs.putBoolean("music", false);
                    // Flushing on every toggle writes the change to storage immediately instead of
                    // waiting for a later save.
                    GameStorage.flushPreferences();
                    game.stopMenuMusic();
                } else {
                    finalMusic.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btMusicOn"))));
                    game.saveData.getInstance();
                    GameStorage.prefs.putBoolean("music", true);
                    GameStorage.flushPreferences();
                    game.playMenuMusic();
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseImageWithSound(finalMusic, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseImageWithSound(finalMusic, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        Image volume;
        game.saveData.getInstance();
        if (GameStorage.isVolumeOn()) {
            volume = new Image(Assets.getRegion("btVolumeOn"));
        } else {
            volume = new Image(Assets.getRegion("btVolumeOff"));
        }
        volume.setWidth(100);
        volume.setHeight(100);
        volume.setPosition(getWidth() * 0.5f, y, Align.center);
        Image finalVolume = volume;
        volume.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Same pattern as music, but with no playback call; only the "volume" preference
                // and the icon change.
                if (game.saveData.getInstance().isVolumeOn()) {
                    finalVolume.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btVolumeOff"))));
                    game.saveData.getInstance();
                    GameStorage.prefs.putBoolean("volume", false);
                    GameStorage.flushPreferences();
                } else {
                    finalVolume.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btVolumeOn"))));
                    game.saveData.getInstance();
                    GameStorage.prefs.putBoolean("volume", true);
                    GameStorage.flushPreferences();
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseImageWithSound(finalVolume, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseImageWithSound(finalVolume, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        Image vibrate;
        game.saveData.getInstance();
        if (GameStorage.isVibrateOn()) {
            vibrate = new Image(Assets.getRegion("btVibrateOn"));
        } else {
            vibrate = new Image(Assets.getRegion("btVibrateOff"));
        }
        vibrate.setWidth(100);
        vibrate.setHeight(100);
        vibrate.setPosition(getWidth() * 0.8f, y, Align.center);
        Image finalVibrate = vibrate;
        vibrate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Same pattern again for the "vibrate" key.
                game.saveData.getInstance();
                if (GameStorage.isVibrateOn()) {
                    finalVibrate.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btVibrateOff"))));
                    game.saveData.getInstance();
                    GameStorage.prefs.putBoolean("vibrate", false);
                    GameStorage.flushPreferences();
                } else {
                    // Only switching vibration on triggers the launcher's vibrate, as a one-off
                    // confirmation; switching it off gives no feedback.
                    finalVibrate.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btVibrateOn"))));
                    game.saveData.getInstance();
                    GameStorage.prefs.putBoolean("vibrate", true);
                    GameStorage.flushPreferences();
                    ((AndroidLauncher) game.launcher).vibrate(200);
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseImageWithSound(finalVibrate, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseImageWithSound(finalVibrate, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // A 350 by 120 group holds the Play Games background plus a 230-wide text badge aligned to
        // its right edge, leaving the left 120 units of the background uncovered. The centre
        // origin makes scale actions pivot about its middle.
        gamesGroup = new Group();
        gamesGroup.setWidth(350);
        gamesGroup.setHeight(120);
        gamesGroup.setOrigin(Align.center);
        // Centred at 0.2 × 480 = 96 normally, or at 0.4 × 640 = 256 so the privacy button fits
        // underneath.
        if(!privacyRequired){
            gamesGroup.setPosition(getWidth()/2f, getHeight()*0.2f, Align.center);
        }else {
            gamesGroup.setPosition(getWidth()/2f, getHeight()*0.4f, Align.center);

        }
        addActor(gamesGroup);

        Image gplayBg = new Image(Assets.getRegion("btGooglePlayBg"));
        gplayBg.setBounds(0, 0, gamesGroup.getWidth(), gamesGroup.getHeight());

        String gameText;

        // The badge text depends on the connection state at build time only; nothing here updates
        // it after a sign-in or sign-out.
        if (((GpgsClient) game.platform).isConnected()) {
            gameText = UiText.get(71);
        } else {
            gameText = UiText.get(70);
        }
        gamesButton = new TextBadge(230, 120, new Image(Assets.getRegion("btBlankBg")),
                new StyledLabel(gameText, new Label.LabelStyle(Assets.currentFont, Color.BLACK)), 40, 10);
        gamesButton.setPosition(gamesGroup.getWidth(), gamesGroup.getHeight() / 2f, Align.right);
        gamesGroup.addActor(gplayBg);
        gamesGroup.addActor(gamesButton);

        // The listener sits on the whole group, so a tap anywhere on the background or the badge
        // counts.
        gamesGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The panel is parked first, so it is already out of view while sign-in or
                // sign-out proceeds.
                resetPosition();

                // When connected, sign-out is requested only if the client is ready, and
                // completion is handled by a SignOutListener bound to the client's activity.
                if (((GpgsClient) game.platform).isConnected()) {
                    GpgsClient gpgsClient = (GpgsClient) game.platform;
                    Log.d("GPGSImpl", "disconnect()");
                    if (gpgsClient.ready) {
                        Log.d("GPGSImpl", "signOut()");
                        if (!gpgsClient.isConnected()) {
                            Log.w("GPGSImpl", "signOut() called, but was not signed in!");
                        } else {
                            gpgsClient.signInClient.signOut().addOnCompleteListener(gpgsClient.activity, new SignOutListener(gpgsClient));
                        }
                    }
                } else {
                    GpgsClient gpgsClient = (GpgsClient) game.platform;
                    Log.d("GPGSImpl", "connect()");
                    if (gpgsClient.ready) {
                        // When not connected and the client is ready, the sign-in intent is
                        // started for a result with request code 9001, so the result returns to
                        // that activity. A missing target activity is caught, and the tap then
                        // does nothing instead of crashing.
                        Intent signInIntent = gpgsClient.signInClient.getSignInIntent();
                        if (signInIntent != null) {
                            try {
                                gpgsClient.activity.startActivityForResult(signInIntent, 9001);
                            } catch (ActivityNotFoundException ignored) {}
                        }
                    }
                }

            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(gamesGroup, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseGroupWithSound(gamesGroup, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        Image close = new Image(Assets.getRegion("btClose"));
        close.setWidth(100);
        close.setHeight(100);
        // Align.topRight with +25 on both axes places the icon's corner 25 units past the panel's
        // top-right, so it overhangs the frame.
        close.setPosition(getWidth() + 25, getHeight() + 25, Align.topRight);
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Unlike resetPosition, closing animates: the background jumps to its parked spot
                // at once, and the panel swings to the same parked centre over 0.3 s with a
                // swingIn ease.
                screen.exitBackground.setPosition(0, cameraHeight);
                addAction(Actions.moveToAligned(cameraWidth / 2f, cameraHeight + (getHeight() / 2f) + 350, Align.center, 0.3f, Interpolation.swingIn));
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseImageWithSound(close, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseImageWithSound(close, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Header centre: 0.82 × 480 = 393.6, or 0.85 × 640 = 544.
        float headerY;
        if(!privacyRequired) {
            headerY = getHeight() * 0.82f;
        }else {
            headerY = getHeight() * 0.85f;
        }
        StyledLabel header = new StyledLabel(UiText.get(69), new Label.LabelStyle(Assets.currentFont, new Color(0x036d2eff)));
        header.place(65, getWidth(), getWidth() / 2f, headerY, 40);

        // These are added after the background, privacy button and games group, so they draw over
        // them, with the header topmost.
        addActor(music);
        addActor(volume);
        addActor(vibrate);
        addActor(close);
        addActor(header);
    }
}
