/*
 * Launches the game through GameHost and drives its purchase flow against BillingPurchaseManager,
 * whose static bought set decides whether a purchase succeeds or is cancelled. openMoreBrains taps
 * from the menu through help, mode select and level select into the shop, then opens the
 * more-brains panel, waiting for each screen before the next tap. buyButton then finds a panel
 * button by the class of its first listener. The tests check paid and unpaid offers, the restore
 * at launch, and disposal of the purchase manager when the activity is destroyed. Static state is
 * reset before each test.
 */
package purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Context;
import android.view.View;
import app.game.ZombieSmasherGame;
import app.menu.HelpScreen;
import app.menu.LevelSelectScreen;
import app.menu.MenuScreen;
import app.menu.ModeSelectScreen;
import app.menu.PressHighlightListener;
import app.menu.SecondOptionImageListener;
import app.menu.ShopScreen;
import app.menu.ShopSlotListener;
import app.menu.ShopSlotListenerFour;
import app.menu.ThirdOptionImageListener;
import app.platform.GameStorage;
import com.android.billingclient.stub.BillingPurchaseManager;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import host.GameHost;
import host.HostGLES20;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class PurchaseTest {

    // The more-brains buttons in panel order, with the brains each offer grants.
    private static final Class<?>[] OFFER_LISTENERS = {SecondOptionImageListener.class, ThirdOptionImageListener.class,
            ShopSlotListener.class, ShopSlotListenerFour.class, PressHighlightListener.class};
    /**
     * Indexed like OFFER_LISTENERS: index 0 is the ads-free offer and grants no brains. Buying all
     * four brains packs adds 40+120+280+600 = 1040.
     */
    private static final int[] OFFER_BRAINS = {0, 40, 120, 280, 600};

    @Before
    public void reset() {
        // Both are static and outlive a test, so a leftover bought product or shop screen would
        // change the next launch.
        BillingPurchaseManager.clearBought();
        ZombieSmasherGame.shopScreen = null;
    }

    @Test
    public void eachPaidOfferInTheMoreBrainsPanelIsGranted() {
        GameHost host = GameHost.launch();
        ShopScreen shop = openMoreBrains(host);
        // Marks offerIds 1 to 5, one per button in OFFER_LISTENERS, so every tap below is answered
        // as a purchase.
        for (int i = 1; i <= 5; i++) BillingPurchaseManager.markBought(ZombieSmasherGame.offerIds[i]);
        View banner = host.launcher.adsManager.bannerView;
        assertEquals(View.VISIBLE, banner.getVisibility());

        int brains = GameStorage.prefs.getInteger("brains");
        // The first button makes the game ads-free in storage, in the launcher and in the ads
        // manager, hides the banner and leaves brains unchanged.
        host.tap(buyButton(shop, OFFER_LISTENERS[0]));
        assertTrue(GameStorage.isAdsFree());
        assertTrue(host.launcher.adsFree);
        assertTrue(host.launcher.adsManager.adsDisabled);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(brains, GameStorage.prefs.getInteger("brains"));

        // Each tap adds its pack; starting from b, the ThirdOptionImageListener tap gives b+40,
        // and the label shows the count followed by a space.
        for (int i = 1; i < 5; i++) {
            host.tap(buyButton(shop, OFFER_LISTENERS[i]));
            brains += OFFER_BRAINS[i];
            assertEquals(OFFER_LISTENERS[i].getSimpleName(), brains, GameStorage.prefs.getInteger("brains"));
            assertEquals(brains + " ", shop.brainsLabel.getText().toString());
            assertEquals(brains, shop.brains);
        }
    }

    @Test
    public void anUnpaidOfferGrantsNothing() {
        GameHost host = GameHost.launch();
        ShopScreen shop = openMoreBrains(host);
        int brains = GameStorage.prefs.getInteger("brains");

        // Nothing is marked bought, so each tap ends as a cancelled purchase.
        for (Class<?> listener : OFFER_LISTENERS) host.tap(buyButton(shop, listener));

        assertEquals(brains, GameStorage.prefs.getInteger("brains"));
        assertEquals(brains + " ", shop.brainsLabel.getText().toString());
        assertFalse(GameStorage.isAdsFree());
        assertFalse(host.launcher.adsManager.adsDisabled);
        assertEquals(View.VISIBLE, host.launcher.adsManager.bannerView.getVisibility());
    }

    @Test
    public void launchRestoresTheFirstRecognisedPurchase() {
        // A returning player with 10 brains; the store returns an unknown product, then two brains packs:
        // handleRestore grants only the first recognised one (40).
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("firstplay", false).putInt("brains", 10).commit();
        // The bought set keeps insertion order, so the restore lists the unknown product first.
        BillingPurchaseManager.markBought("unknown_product");
        BillingPurchaseManager.markBought(ZombieSmasherGame.offerIds[2]);
        BillingPurchaseManager.markBought(ZombieSmasherGame.offerIds[3]);

        GameHost host = GameHost.launch();

        assertTrue(host.screen() instanceof MenuScreen);
        // 10 + 40 = 50: the pack for offerIds[2] is granted and the one for offerIds[3] is not;
        // the test also expects the player to end up ads-free.
        assertEquals(50, GameStorage.prefs.getInteger("brains"));
        assertTrue(GameStorage.isAdsFree());
        assertTrue(host.launcher.adsFree);
    }

    @Test
    public void destroyingTheActivityDisposesThePurchaseManagerOnce() {
        GameHost host = GameHost.launch();
        PurchaseHelper helper = ZombieSmasherGame.getPurchaseService();
        PurchaseManager manager = helper.purchaseManager;
        assertTrue(manager.installed());

        // Pause, stop and destroy run in the order the platform uses, so the teardown path is the
        // one a real exit takes.
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(host.launcher);
        instrumentation.callActivityOnStop(host.launcher);
        instrumentation.callActivityOnDestroy(host.launcher);

        // After destroy the manager is uninstalled and the helper no longer holds it.
        assertFalse(manager.installed());
        assertNull(helper.purchaseManager);
    }

    /**
     * Each step waits until the next screen is current and fails if until gives up within its
     * 10000 limit.
     */
    private static ShopScreen openMoreBrains(GameHost host) {
        host.tap(((MenuScreen) host.screen()).playButton);
        assertTrue(host.until(() -> host.screen() instanceof HelpScreen, 10000));
        host.tap(((HelpScreen) host.screen()).startButton);
        assertTrue(host.until(() -> host.screen() instanceof ModeSelectScreen, 10000));
        host.tap(((ModeSelectScreen) host.screen()).modeButton1);
        assertTrue(host.until(() -> host.screen() instanceof LevelSelectScreen, 10000));
        host.tap(((LevelSelectScreen) host.screen()).levelButtons[0]);
        assertTrue(host.until(() -> host.screen() instanceof ShopScreen, 10000));
        ShopScreen shop = (ShopScreen) host.screen();
        host.tap(shop.moreBrainsButton);
        // Waits until the panel's actions have finished before its buttons are tapped.
        assertTrue(host.until(() -> !shop.moreBrainsGroup.hasActions(), 10000));
        return shop;
    }

    /**
     * Only each actor's first listener is checked; a missing button fails the test with the
     * listener's name.
     */
    private static Actor buyButton(ShopScreen shop, Class<?> listener) {
        for (Actor a : shop.moreBrainsGroup.getChildren()) {
            if (!a.getListeners().isEmpty() && listener.isInstance(a.getListeners().first())) return a;
        }
        throw new AssertionError("no button with " + listener.getSimpleName());
    }
}
