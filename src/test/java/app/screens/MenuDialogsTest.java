/*
 * Robolectric tests that launch the whole game through GameHost, tap actors and step frames until
 * a condition holds. They check the main menu's language switch, exit dialog, rate prompt and
 * store links. setUp seeds shared preferences as a returning player so that no gift dialog covers
 * the menu, and some tests change that seed before launching. Store links are checked by popping
 * the next activity the launcher started.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.menu.HelpScreen;
import app.menu.LevelSelectScreen;
import app.menu.MenuScreen;
import app.menu.ModeSelectScreen;
import app.menu.PlayScreen;
import app.menu.ShopScreen;
import app.platform.GameStorage;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import host.GameHost;
import host.HostGLES20;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class MenuDialogsTest {

    /**
     * Kept after setUp so a test can change a seed value and commit again before it launches the
     * game.
     */
    private SharedPreferences.Editor prefs;

    /** A returning player whose gifts are all taken today, so no gift covers the menu. */
    @Before
    public void giftsTaken() {
        // Today's date in the same yyyy/MM/dd form that GameStorage.getGiftToday reads back, so
        // today's gift counts as already taken.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
        // firstplay and firsthelp set to false mark a returning player; installNewGame set to true
        // keeps the rate prompt away unless a test turns it off.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("firstplay", false).putBoolean("firsthelp", false).putString("giftToday", today).putBoolean("installNewGame", true);
        // day1 to day7 get old dates, 2000/01/01 to 2000/01/07, so none of them falls on today.
        for (int day = 1; day <= 7; day++) prefs.putString("day" + day, "2000/01/0" + day);
        prefs.commit();
    }

    @Test
    @Config(qualifiers = "ru")
    public void languageButtonSwitchesBetweenEnglishAndTheDeviceLanguage() {
        GameHost host = GameHost.launch();
        MenuScreen menu = (MenuScreen) host.screen();
        assertEquals("ru", ZombieSmasherGame.language);
        assertSame(Assets.russianFont, Assets.currentFont);
        assertEquals("btLanguage-en", region(menu.languageButton));

        // Each tap builds a new MenuScreen, so the button is read again from the new screen; the
        // label named text must carry the new font too.
        host.tap(menu.languageButton);
        MenuScreen english = (MenuScreen) host.screen();
        assertNotSame(menu, english);
        assertEquals("en", ZombieSmasherGame.language);
        assertSame(Assets.defaultFont, Assets.currentFont);
        assertSame(Assets.defaultFont, host.label("text").getStyle().font);
        assertEquals("btLanguage-ru", region(english.languageButton));

        host.tap(english.languageButton);
        assertNotSame(english, host.screen());
        assertEquals("ru", ZombieSmasherGame.language);
        assertSame(Assets.russianFont, host.label("text").getStyle().font);
    }

    @Test
    @Config(qualifiers = "zh")
    public void anUnsupportedDeviceLanguageFallsBackToEnglishWithNoLanguageButton() {
        GameHost host = GameHost.launch();

        assertEquals("en", ZombieSmasherGame.language);
        assertEquals("en", ZombieSmasherGame.gameLanguage);
        assertNull(((MenuScreen) host.screen()).languageButton);
    }

    @Test
    public void exitDialogCancelsRatesAndQuits() {
        GameHost host = GameHost.launch();
        MenuScreen menu = (MenuScreen) host.screen();
        ExitDialog exit = menu.overlay;

        host.tap(menu.backButton);
        // Waits until the slide-in has no actions left and the dialog's top edge is below the
        // camera height, so it is fully on screen; the backdrop then sits at y 0.
        assertTrue(host.until(() -> exit.getActions().size == 0 && exit.getY() + exit.getHeight() < ZombieSmasherGame.cameraHeight, 10000));
        assertEquals(0, menu.exitBackground.getY(), 0);

        // Cancel slides the dialog back above the screen and parks the backdrop at the camera
        // height.
        host.tap(exit.cancelButton);
        assertTrue(host.until(() -> exit.getActions().size == 0, 10000));
        assertTrue(exit.getY() > ZombieSmasherGame.cameraHeight);
        assertEquals(ZombieSmasherGame.cameraHeight, menu.exitBackground.getY(), 0);

        host.tap(menu.backButton);
        assertTrue(host.until(() -> exit.getActions().size == 0, 10000));
        // Rate stores rategame as true and opens the game's own store details page; Quit then must
        // finish the activity.
        host.tap(exit.rateButton);
        assertTrue(GameStorage.prefs.getBoolean("rategame", false));
        assertStore("market://details?id=com.velveno.zombiesmasher", host);

        host.tap(exit.quitButton);
        assertTrue(host.until(() -> host.launcher.isFinishing(), 10000));
    }

    @Test
    public void ratePromptOnALaterVisitOpensTheStorePageOrIsPutOffForTheRun() {
        // Reuses the editor from setUp; installNewGame set to false makes this a later visit,
        // which may show the prompt.
        prefs.putBoolean("installNewGame", false).commit();
        GameHost host = GameHost.launch();

        RateDialog rate = rateDialog(host, (MenuScreen) host.screen());
        assertNotNull(host.describe(), rate);
        // Later hides the prompt, and coming back to the menu in the same run shows none.
        host.tap(rate.laterButton);
        assertFalse(rate.isVisible());
        assertNull(rateDialog(host, revisit(host)));

        // A second launch is a new run, so the put-off no longer holds; Yes stores rategame and
        // opens the store page.
        GameHost next = GameHost.launch();
        rate = rateDialog(next, (MenuScreen) next.screen());
        assertNotNull("a new run prompts again", rate);
        next.tap(rate.yesButton);
        assertFalse(rate.isVisible());
        assertTrue(GameStorage.prefs.getBoolean("rategame", false));
        assertStore("market://details?id=com.velveno.zombiesmasher", next);
    }

    @Test
    public void ratePromptIsSkippedWhenRatedOrOnANewInstallAndFollowsAClaimedSevenDayGift() {
        GameHost host = GameHost.launch();
        assertNull("new install", rateDialog(host, (MenuScreen) host.screen()));

        // These writes go through GameStorage.prefs and flushPreferences so that the revisited
        // menu reads them; with rategame true there is no prompt.
        GameStorage.prefs.putBoolean("installNewGame", false).putBoolean("rategame", true);
        GameStorage.flushPreferences();
        assertNull("rated", rateDialog(host, revisit(host)));

        String today = GameStorage.getGiftToday();
        // giftToday is emptied and day 3 is marked as taken today with its reward claimed; the
        // prompt must then appear, and giftToday must stay empty.
        GameStorage.prefs.putBoolean("rategame", false).putString("giftToday", "").putString("day3", today)
                .putBoolean("rewardday3", true);
        GameStorage.flushPreferences();
        assertNotNull("claimed day 3", rateDialog(host, revisit(host)));
        assertEquals("", GameStorage.getGiftToday());
    }

    @Test
    public void aRatePromptDueAfterTheMenuIsLeftIsDropped() {
        // The menu is left for the help pages at once, before the prompt is due; after 1500 more
        // frames the help screen must still be showing.
        prefs.putBoolean("installNewGame", false).commit();
        GameHost host = GameHost.launch();

        host.tap(((MenuScreen) host.screen()).helpButton);
        assertTrue(host.until(() -> host.screen() instanceof HelpScreen, 10000));
        host.frames(1500);
        assertTrue(host.screen() instanceof HelpScreen);
    }

    @Test
    public void moreGamesButtonSearchesTheStoreAndTheStripOpensEachGamesPage() {
        GameHost host = GameHost.launch();
        MenuScreen menu = (MenuScreen) host.screen();

        // The more-games button opens a market search URI, checked by its scheme and host only.
        host.tap(menu.moreGameButton);
        Intent search = shadowOf(host.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("market", search.getData().getScheme());
        assertEquals("search", search.getData().getHost());

        // Goes through play, mode 1, the first level, the shop and play to reach the game screen,
        // whose pause dialog header holds the more-games strip.
        host.tap(menu.playButton);
        assertTrue(host.until(() -> host.screen() instanceof ModeSelectScreen, 10000));
        host.tap(((ModeSelectScreen) host.screen()).modeButton1);
        assertTrue(host.until(() -> host.screen() instanceof LevelSelectScreen, 10000));
        host.tap(((LevelSelectScreen) host.screen()).levelButtons[0]);
        assertTrue(host.until(() -> host.screen() instanceof ShopScreen, 10000));
        host.tap(((ShopScreen) host.screen()).playButton);
        assertTrue(host.until(() -> host.screen() instanceof PlayScreen, 10000));
        PlayScreen play = (PlayScreen) host.screen();
        host.tap(play.pauseButton);
        assertTrue(host.until(() -> play.pauseDialog.getY() < ZombieSmasherGame.cameraHeight, 10000));

        // Package ids in strip order: btGame1 to btGame4 must open these details pages in turn.
        String[] ids = {"com.example.cobyshy", "com.example.antsmasher", "com.example.pandaslide", "com.example.duckhunt"};
        for (int i = 0; i < 4; i++) {
            host.tap(button(play.pauseDialog.header, "btGame" + (i + 1)));
            assertStore("market://details?id=" + ids[i], host);
        }
    }

    /** Leaves the menu for the help pages and comes back by their back button. */
    static MenuScreen revisit(GameHost host) {
        host.tap(((MenuScreen) host.screen()).helpButton);
        assertTrue(host.until(() -> host.screen() instanceof HelpScreen, 10000));
        host.tap(((HelpScreen) host.screen()).backButton);
        assertTrue(host.until(() -> host.screen() instanceof MenuScreen, 10000));
        return (MenuScreen) host.screen();
    }

    /** Waits for the menu's half-second gift check to run, then returns the visible rate prompt, if any. */
    private static RateDialog rateDialog(GameHost host, MenuScreen menu) {
        // todayDate becomes non-empty once the gift check has run; one more frame lets a prompt it
        // opened show before the stage is scanned.
        assertTrue(host.until(() -> !menu.todayDate.isEmpty(), 10000));
        host.frame();
        // Returns null when the stage has no visible RateDialog, which callers assert to show
        // there is no prompt.
        for (Actor a : menu.stage.getActors()) if (a instanceof RateDialog && a.isVisible()) return (RateDialog) a;
        return null;
    }

    private static void assertStore(String uri, GameHost host) {
        // Pops the next started activity, so each call checks exactly one intent and must follow
        // its own tap; if no intent was started, assertNotNull fails.
        Intent intent = shadowOf(host.launcher).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private static Image button(MoreGamesPanel strip, String region) {
        // Matches children by atlas region name; if the button is absent, the test fails with the
        // region name as the message.
        for (Actor a : strip.getChildren()) if (a instanceof Image && region.equals(region((Image) a))) return (Image) a;
        throw new AssertionError(region);
    }

    private static String region(Image image) {
        // Only atlas regions carry a name, so any other region gives null and never matches; a
        // drawable that is not a TextureRegionDrawable throws ClassCastException.
        Object r = ((TextureRegionDrawable) image.getDrawable()).getRegion();
        return r instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) r).name : null;
    }
}
