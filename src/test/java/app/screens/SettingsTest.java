/*
 * Drives the menu's settings dialog through its music, volume and vibrate toggles, checking for
 * each the stored preference, the button image and its effect, then closes the dialog. The click
 * sound is swapped for a proxy that counts play calls. restoreClick puts the real sound back
 * afterwards because Assets.clickSound is static and shared with later tests.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Vibrator;
import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.menu.MenuScreen;
import app.platform.GameStorage;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import host.GameHost;
import host.HostGLES20;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class SettingsTest {

    /**
     * The real click sound, saved so restoreClick can put it back; it stays null if the test
     * failed before the swap.
     */
    private Sound realClick;

    @After
    public void restoreClick() {
        if (realClick != null) Assets.clickSound = realClick;
    }

    /** True when the image draws the given atlas region. */
    private static boolean draws(Image image, String region) {
        // Compares the texture and the u, v origin rather than identity, because a SpriteDrawable
        // holds a Sprite copied from the region and not the region itself.
        Drawable d = image.getDrawable();
        TextureRegion r = d instanceof SpriteDrawable ? ((SpriteDrawable) d).getSprite() : ((TextureRegionDrawable) d).getRegion();
        TextureRegion want = Assets.getRegion(region);
        return r.getTexture() == want.getTexture() && r.getU() == want.getU() && r.getV() == want.getV();
    }

    @Test
    public void settingsTogglesAreStoredShownAndActedOnAndCloseSlidesOut() {
        // vibrate is stored as false before launch so that the toggle starts off.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("vibrate", false).commit();
        GameHost host = app.menu.MenuFlowTest.launchQuiet(1);
        MenuScreen menu = (MenuScreen) host.screen();
        SettingsDialog settings = menu.settingsDialog;
        AtomicInteger clicks = new AtomicInteger();
        realClick = Assets.clickSound;
        // play returns a long, so the proxy returns 1L for methods that return long; returning
        // null there would throw when the value is unboxed.
        Assets.clickSound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (p, m, a) -> {
                    if (m.getName().equals("play")) clicks.incrementAndGet();
                    return m.getReturnType() == long.class ? 1L : null;
                });
        assertTrue(Assets.menuMusic.isPlaying());

        host.tap(menu.settingsButton);
        // getY(1) is the vertical centre (Align.center); the dialog counts as open once that
        // centre is within 1 of mid-screen and no actions remain.
        assertTrue(host.until(() -> Math.abs(settings.getY(1) - ZombieSmasherGame.cameraHeight / 2) < 1 && settings.getActions().size == 0, 10000));
        // buildLayout ends with music, volume, vibrate, close and the header.
        int n = settings.getChildren().size;
        // Reading from the end keeps these indices right whatever children come before them.
        Image music = (Image) settings.getChild(n - 5);
        Image volume = (Image) settings.getChild(n - 4);
        Image vibrate = (Image) settings.getChild(n - 3);
        Image close = (Image) settings.getChild(n - 2);
        assertTrue(draws(music, "btMusicOn") && draws(volume, "btVolumeOn") && draws(vibrate, "btVibrateOff"));

        host.tap(music);
        assertFalse(GameStorage.prefs.getBoolean("music", true));
        assertTrue(draws(music, "btMusicOff"));
        assertFalse(Assets.menuMusic.isPlaying());
        host.tap(music);
        assertTrue(GameStorage.isMusicOn());
        assertTrue(draws(music, "btMusicOn"));
        assertTrue(Assets.menuMusic.isPlaying());

        host.tap(volume);
        assertFalse(GameStorage.isVolumeOn());
        assertTrue(draws(volume, "btVolumeOff"));
        // With volume off, two music taps make no click; once volume is back on, exactly one more
        // click is counted across that tap and the next music tap.
        int before = clicks.get();
        host.tap(music);
        host.tap(music);
        assertEquals(before, clicks.get());
        host.tap(volume);
        assertTrue(GameStorage.isVolumeOn());
        host.tap(music);
        assertEquals(before + 1, clicks.get());

        // Turning vibrate on must run the system vibrator once for 200 ms, as read from its
        // shadow.
        ShadowVibrator vibrator = Shadows.shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
        host.tap(vibrate);
        assertTrue(GameStorage.isVibrateOn());
        assertTrue(draws(vibrate, "btVibrateOn"));
        assertEquals(200, vibrator.getMilliseconds());
        host.tap(vibrate);
        assertFalse(GameStorage.isVibrateOn());
        assertTrue(draws(vibrate, "btVibrateOff"));

        host.tap(close);
        // Close slides the dialog above the camera and returns the backdrop to the camera height.
        assertTrue(host.until(() -> settings.getY() > ZombieSmasherGame.cameraHeight && settings.getActions().size == 0, 10000));
        assertEquals(ZombieSmasherGame.cameraHeight, menu.exitBackground.getY(), 0.01f);
    }
}
