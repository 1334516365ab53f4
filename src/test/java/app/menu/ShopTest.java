/*
 * Checks the shop screen: buying stun, lightning and bomb items with brains, sliding to the
 * more-brains panel and back, and which play screen the play button opens for each stored mode.
 * Tests either walk the menus into the shop or replace the screen directly through openShop. Item
 * stocks and brains are written through GameStorage before the shop opens, and the checks read
 * them back from storage and from the shop's labels.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.ZombieSmasherGame;
import app.platform.GameStorage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import host.GameHost;
import host.HostGLES20;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class ShopTest {

    /** The item shop's buy button whose listener is of the given class. */
    private static Actor buyButton(ShopScreen shop, Class<? extends EventListener> listener) {
        // Finds a buy button by its listener's class and not by position. If no child has such a
        // listener, it throws an AssertionError named after that class.
        for (Actor a : shop.itemShopGroup.getChildren()) {
            for (EventListener l : a.getListeners()) if (listener.isInstance(l)) return a;
        }
        throw new AssertionError(listener.getSimpleName());
    }

    private static void stock(int brains, int stuns, int lights, int bombs) {
        GameStorage.setBrains(brains);
        GameStorage.setStuns(stuns);
        GameStorage.setLights(lights);
        GameStorage.setBombs(bombs);
    }

    private static ShopScreen openShop(GameHost host, int level, int from) {
        // The shop is set directly on the game, skipping the menus. The wait lets the item group's
        // entry actions end so that taps land on buttons in their final place.
        host.game().setScreen(new ShopScreen(host.game(), level, from));
        ShopScreen shop = (ShopScreen) host.screen();
        host.until(() -> shop.itemShopGroup.getActions().size == 0, 10000);
        return shop;
    }

    @Test
    public void itemShopSellsForBrainsSlidesToMoreBrainsAndPlaysTheChosenLevel() {
        GameHost host = MenuFlowTest.launchQuiet(3);
        GameStorage.prefs.putBoolean("firsthelp", false);
        GameStorage.flushPreferences();
        // Brains 20, stuns 5, lights 5, bombs 5. The costs implied by these two tests are stun 5,
        // lightning 10 and bomb 15 brains.
        stock(20, 5, 5, 5);

        host.tap(((MenuScreen) host.screen()).playButton);
        host.until(() -> host.screen() instanceof ModeSelectScreen, 10000);
        host.tap(((ModeSelectScreen) host.screen()).modeButton1);
        host.until(() -> host.screen() instanceof LevelSelectScreen, 10000);
        // levelButtons[2] is the third button, and the play screen reached at the end reports
        // levelNumber 3.
        host.tap(((LevelSelectScreen) host.screen()).levelButtons[2]);
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof ShopScreen, 10000));
        ShopScreen shop = (ShopScreen) host.screen();
        assertTrue(host.until(() -> shop.itemShopGroup.getActions().size == 0, 10000));

        // Stun: 20 − 5 = 15 brains and 6 stuns. Bomb: 15 − 15 = 0 brains and 6 bombs. Lightning
        // then fails with 0 brains, and lights stay at 5.
        host.tap(buyButton(shop, LevelOneListener.class));
        assertEquals(15, GameStorage.prefs.getInteger("brains"));
        assertEquals(6, GameStorage.getStuns());
        assertEquals("6/30", shop.item1CountLabel.getText().toString());
        // The brains label is trimmed before comparing, so padding around the number does not
        // matter.
        assertEquals("15", shop.brainsLabel.getText().toString().trim());
        host.tap(buyButton(shop, OptionImageListener.class));
        assertEquals(0, GameStorage.prefs.getInteger("brains"));
        assertEquals(6, GameStorage.getBombs());
        assertEquals("6/30", shop.item3CountLabel.getText().toString());
        host.tap(buyButton(shop, LevelTwoListener.class));
        assertEquals(5, GameStorage.getLights());
        assertEquals("5/30", shop.item2CountLabel.getText().toString());

        float itemX = shop.itemShopGroup.getX();
        float brainsX = shop.moreBrainsGroup.getX();
        // More brains slides both groups left by one camera width and hides the play button while
        // that panel is up. The back image slides them back and shows play and more brains again
        // on the same shop instance.
        host.tap(shop.moreBrainsButton);
        assertFalse(GameHost.shown(shop.playButton));
        assertTrue(host.until(() -> MenuFlowTest.near(shop.moreBrainsGroup.getX(), brainsX - ZombieSmasherGame.cameraWidth)
                && MenuFlowTest.near(shop.itemShopGroup.getX(), itemX - ZombieSmasherGame.cameraWidth), 10000));
        host.tap(shop.backImage);
        assertTrue(host.until(() -> MenuFlowTest.near(shop.itemShopGroup.getX(), itemX)
                && GameHost.shown(shop.playButton) && GameHost.shown(shop.moreBrainsButton), 10000));
        assertTrue(host.screen() == shop);

        host.tap(shop.playButton);
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof PlayScreen, 10000));
        assertEquals(3, ((PlayScreen) host.screen()).levelNumber);
    }

    @Test
    public void aPurchaseNeedsTheFullCostAndStopsAtThirty() {
        GameHost host = MenuFlowTest.launchQuiet(1);
        // At 30 the stun buy is refused and costs nothing. Lights go from 29 to 30 for 10 brains
        // (24 → 14), and a second lightning buy is refused at the cap. A bomb is refused because
        // 14 is less than 15, so the stock and the brains are unchanged.
        stock(24, 30, 29, 0);
        ShopScreen shop = openShop(host, 1, 1);

        host.tap(buyButton(shop, LevelOneListener.class));
        assertEquals(30, GameStorage.getStuns());
        assertEquals(24, GameStorage.prefs.getInteger("brains"));
        host.tap(buyButton(shop, LevelTwoListener.class));
        assertEquals(30, GameStorage.getLights());
        assertEquals(14, GameStorage.prefs.getInteger("brains"));
        host.tap(buyButton(shop, LevelTwoListener.class));
        assertEquals(30, GameStorage.getLights());
        host.tap(buyButton(shop, OptionImageListener.class));
        assertEquals(0, GameStorage.getBombs());
        assertEquals(14, GameStorage.prefs.getInteger("brains"));
        assertEquals("14", shop.brainsLabel.getText().toString().trim());
        assertEquals("30/30", shop.item2CountLabel.getText().toString());
        assertEquals("0/30", shop.item3CountLabel.getText().toString());
    }

    @Test
    public void playStartsTheScreenOfTheStoredMode() {
        GameHost host = MenuFlowTest.launchQuiet(40);
        Class<?>[] screens = {PlayScreen.class, PlayScreen2.class, PlayScreen3.class, GameScreen.class};
        // The stored gameMode decides the screen that play opens: 1 PlayScreen, 2 PlayScreen2, 3
        // PlayScreen3, 4 GameScreen, found at index mode − 1. The shop is opened each time with
        // the same mode as its from argument.
        for (int mode = 1; mode <= 4; mode++) {
            GameStorage.prefs.putInteger("gameMode", mode);
            GameStorage.flushPreferences();
            ShopScreen shop = openShop(host, 1, mode);
            host.tap(shop.playButton);
            Class<?> expected = screens[mode - 1];
            assertTrue("mode " + mode + ": " + host.describe(), host.until(() -> expected.isInstance(host.screen()), 10000));
        }
    }
}
