package com.velveno.zombiesmasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import app.game.AdsManager;
import app.game.ZombieSmasherGame;
import app.menu.LevelSelectScreen;
import app.menu.MenuScreen;
import app.menu.ModeSelectScreen;
import app.menu.PlayScreen;
import app.menu.ShopScreen;
import app.platform.GameStorage;
import app.screens.GiftDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import host.GameHost;
import host.HostGLES20;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Ads and consent, each job driven from the launch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class AdsConsentTest {

    @Before
    public void reset() {
        ConsentInformation.consentFormRequired = false;
        ConsentInformation.privacyOptionsRequired = false;
        UserMessagingPlatform.consentFormsShown = 0;
        UserMessagingPlatform.privacyOptionsFormsShown = 0;
        MobileAds.initializeCount = 0;
        ZombieSmasherGame.pendingAction = 0;
        ZombieSmasherGame.playScreen = null;
        ZombieSmasherGame.shopScreen = null;
    }

    @Test
    public void consentAtLaunchStartsAdsOnceAndTheMenuShowsTheBannerUntilPlayHidesIt() {
        ConsentInformation.consentFormRequired = true;
        GameHost host = GameHost.launch();
        View banner = host.launcher.adsManager.bannerView;

        assertEquals(1, UserMessagingPlatform.consentFormsShown);
        assertEquals(1, MobileAds.initializeCount);
        assertSame(host.launcher.layout, banner.getParent());
        assertTrue(host.describe(), host.screen() instanceof MenuScreen);
        assertTrue(host.until(() -> banner.getVisibility() == View.VISIBLE, 10000));

        ShopScreen shop = toShop(host);
        host.tap(shop.playButton);
        assertTrue(host.until(() -> host.screen() instanceof PlayScreen, 10000));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void levelFailedMenuShowsAnInterstitialThenRunsItsStep() {
        GameHost host = GameHost.launch();
        host.tap(toShop(host).playButton);
        assertTrue(host.until(() -> host.screen() instanceof PlayScreen, 10000));
        PlayScreen level = (PlayScreen) host.screen();
        // As a zombie reaching the end does (BoyZombie).
        level.levelEnded = true;
        level.levelFailed = true;
        assertTrue(host.until(() -> level.levelFailedPanel.getActions().size == 0
                && level.levelFailedPanel.getY() < ZombieSmasherGame.cameraHeight, 10000));
        int shown = InterstitialAd.shownCount;

        host.tap(level.levelFailedPanel.menuButton);

        assertTrue(host.describe(), host.until(() -> host.screen() instanceof LevelSelectScreen, 10000));
        assertEquals(shown + 1, InterstitialAd.shownCount);
        assertEquals(0, ZombieSmasherGame.pendingAction);
    }

    @Test
    public void shopRewardedVideoGrantsTwoBrainsAndTheLabelShowsTheTotal() {
        GameHost host = GameHost.launch();
        ShopScreen shop = toShop(host);
        assertTrue(GameHost.shown(shop.videoRewardImage));
        int brains = GameStorage.prefs.getInteger("brains");
        int shown = RewardedAd.shownCount;

        host.tap(shop.videoRewardImage);

        assertTrue(host.until(() -> GameStorage.prefs.getInteger("brains") == brains + 2, 10000));
        assertEquals(shown + 1, RewardedAd.shownCount);
        assertEquals((brains + 2) + " ", shop.brainsLabel.getText().toString());
    }

    @Test
    public void privacyButtonShowsTheFormAndTheBannerIsBuiltAgain() {
        ConsentInformation.privacyOptionsRequired = true;
        GameHost host = GameHost.launch();
        MenuScreen menu = closeGift(host);
        AdsManager before = host.launcher.adsManager;
        host.tap(menu.settingsButton);
        assertTrue(host.until(() -> menu.settingsDialog.getActions().size == 0, 10000));

        host.tap(menu.settingsDialog.privacyButton);

        assertTrue(host.until(() -> UserMessagingPlatform.privacyOptionsFormsShown == 1, 10000));
        AdsManager after = host.launcher.adsManager;
        assertNotSame(before, after);
        assertNull(before.bannerView.getParent());
        assertSame(host.launcher.layout, after.bannerView.getParent());
        assertEquals(View.VISIBLE, after.bannerView.getVisibility());
    }

    @Test
    public void withNoFormRequiredAdsStartButAnAdsFreePlayerGetsNoBanner() {
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("adsfree", true).commit();
        GameHost host = GameHost.launch();

        assertEquals(0, UserMessagingPlatform.consentFormsShown);
        assertEquals(1, MobileAds.initializeCount);
        assertTrue(host.launcher.adsManager.adsDisabled);
        assertNull(host.launcher.adsManager.bannerView);
        assertEquals(1, host.launcher.layout.getChildCount());
        assertFalse(host.game().bannerVisible);
    }

    /** Waits for the day's gift on the menu and closes it. */
    static MenuScreen closeGift(GameHost host) {
        assertTrue(host.until(() -> gift(host) != null, 10000));
        host.tap(gift(host).okButton);
        return (MenuScreen) host.screen();
    }

    private static GiftDialog gift(GameHost host) {
        for (Actor a : host.visibleActors()) if (a instanceof GiftDialog) return (GiftDialog) a;
        return null;
    }

    /** Menu, play, mode 1, level 1: the shop before the level. */
    static ShopScreen toShop(GameHost host) {
        MenuScreen menu = closeGift(host);
        GameStorage.prefs.putBoolean("firsthelp", false);
        GameStorage.flushPreferences();
        host.tap(menu.playButton);
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof ModeSelectScreen, 10000));
        host.tap(((ModeSelectScreen) host.screen()).modeButton1);
        assertTrue(host.until(() -> host.screen() instanceof LevelSelectScreen, 10000));
        host.tap(((LevelSelectScreen) host.screen()).levelButtons[0]);
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof ShopScreen, 10000));
        return (ShopScreen) host.screen();
    }
}
