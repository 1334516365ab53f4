/*
 * Drives the launcher's interstitial path in a Robolectric host and checks how the pending-action
 * code kept on ZombieSmasherGame is carried out. Each test starts on a level-mode PlayScreen with
 * the code cleared. Helpers set a code, call showInterstitial or runPendingAd, and wait for the
 * screen or a panel to change. The tests cover the two-minute gap between shown ads, a code
 * running only once, and the step still running when showing fails, ads are disabled or there is
 * no ads manager.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.menu.LevelSelectScreen;
import app.menu.ModeSelectScreen;
import app.menu.PlayScreen;
import app.menu.PlayScreen2;
import app.menu.PlayScreen3;
import app.platform.GameStorage;
import com.badlogic.gdx.Screen;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velveno.zombiesmasher.AndroidLauncher;
import host.GameHost;
import host.HostGLES20;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the interstitial and its pending step rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class AdsRulesTest {

    private GameHost host;
    private AndroidLauncher launcher;

    @Before
    public void launch() {
        // The code is static, so a value left by an earlier test would run on this test's first
        // interstitial.
        ZombieSmasherGame.pendingAction = 0;
        host = GameHost.launch();
        launcher = host.launcher;
        GameStorage.prefs.putInteger("gameMode", 1);
        GameStorage.flushPreferences();
        host.game().setScreen(new PlayScreen(host.game(), 1));
    }

    /** Sets the code, asks for an interstitial and waits until the screen changes from the current one. */
    private boolean interstitialLeaves(int code) {
        Screen before = host.screen();
        ZombieSmasherGame.pendingAction = code;
        launcher.showInterstitial();
        // Compares identity with the screen from before the call, so only a switch to a new screen
        // object counts.
        return host.until(() -> host.screen() != before, 5000);
    }

    @Test
    public void interstitialShowsAtMostOncePerTwoMinutesAndTheStepRunsEitherWay() {
        int shown = InterstitialAd.shownCount;

        assertTrue(interstitialLeaves(3));
        assertEquals(shown + 1, InterstitialAd.shownCount);
        assertTrue(host.screen() instanceof LevelSelectScreen);

        // Within two minutes: no ad, the step runs at once.
        assertTrue(interstitialLeaves(3));
        assertEquals(shown + 1, InterstitialAd.shownCount);

        // Moving the stored time back 121 s puts the last ad just past the two-minute gap, so this
        // request shows one again and the count reaches shown + 2.
        launcher.adsManager.lastInterstitialTime -= 121000;
        assertTrue(interstitialLeaves(3));
        assertEquals(shown + 2, InterstitialAd.shownCount);
    }

    @Test
    public void aCodeRunsOnceSoAnInterstitialWithoutOneStaysOnTheScreen() {
        assertTrue(interstitialLeaves(2));
        Screen levels = host.screen();
        int shown = InterstitialAd.shownCount;
        // The gap is pushed past two minutes so the ad itself shows; only the missing code keeps
        // the screen where it is.
        launcher.adsManager.lastInterstitialTime -= 121000;

        // As PlayScreen's level-complete ad: no code set.
        launcher.showInterstitial();
        host.frames(300);

        assertEquals(shown + 1, InterstitialAd.shownCount);
        assertSame(levels, host.screen());
        // Code 2 from the first request was reset to 0 after its step ran, so the second ad had no
        // step to run.
        assertEquals(0, ZombieSmasherGame.pendingAction);
    }

    @Test
    public void anInterstitialThatFailsToShowStillRunsTheStep() {
        // Shows the loaded ad once by hand and puts the same object back, so the launcher's next
        // show of it fails.
        InterstitialAd used = launcher.adsManager.interstitialAd;
        used.show(launcher);
        // the ad was shown once, so showing it again fails
        launcher.adsManager.interstitialAd = used;

        assertTrue(interstitialLeaves(3));
        assertTrue(host.screen() instanceof LevelSelectScreen);
    }

    @Test
    public void withAdsDisabledOrNoManagerTheStepRunsAtOnce() {
        int shown = InterstitialAd.shownCount;

        launcher.adsManager.adsDisabled = true;
        assertTrue(interstitialLeaves(3));
        // A null manager is the second case, and the step must still run.
        launcher.adsManager = null;
        assertTrue(interstitialLeaves(3));

        assertEquals(shown, InterstitialAd.shownCount);
    }

    private static void step(int code) {
        ZombieSmasherGame.pendingAction = code;
        AndroidLauncher.runPendingAd();
    }

    @Test
    public void eachCodePostsTheStepOfItsScreen() {
        PlayScreen level = (PlayScreen) host.screen();
        PlayScreen2 survival = new PlayScreen2(host.game(), 1);
        PlayScreen3 timed = new PlayScreen3(host.game(), 0);

        // Codes 1, 4 and 5 make the level, survival and timed screens show their exit image or
        // panel; codes 6 and 7 each open a ModeSelectScreen.
        step(1);
        assertTrue(host.until(() -> level.backgroundExitImage.isVisible(), 5000));
        step(4);
        assertTrue(host.until(() -> survival.exitBackground.isVisible(), 5000));
        step(5);
        assertTrue(host.until(() -> timed.exitOverlay.isVisible(), 5000));
        step(6);
        assertTrue(host.until(() -> host.screen() instanceof ModeSelectScreen, 5000));
        Screen modes = host.screen();
        step(7);
        // Code 7 must produce a new ModeSelectScreen object, not keep the one code 6 opened.
        assertTrue(host.until(() -> host.screen() instanceof ModeSelectScreen && host.screen() != modes, 5000));
    }
}
