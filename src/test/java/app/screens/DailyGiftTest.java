/*
 * Checks the daily gift on the menu. The first launch stores a seven-day schedule (day1 to day7
 * set to today through six days ahead) and pays day one's gift. A scheduled day N pays 5 × N
 * brains once. Outside the schedule a TodayGiftActor pays 10 brains once per date, and giftToday
 * records the date it was paid. Dates are compared as yyyy/MM/dd text built from the device
 * calendar. Each check waits for the menu's gift check through shownGift before reading state.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.menu.MenuScreen;
import app.platform.GameStorage;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import host.GameHost;
import host.HostGLES20;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class DailyGiftTest {

    @Test
    public void firstPlayStoresSevenDaysAndTheFirstDayPaysItsGiftOnce() {
        GameHost host = GameHost.launch();
        // The stored day N must equal today plus N − 1 days.
        for (int day = 1; day <= 7; day++) assertEquals(date(day - 1), GameStorage.getDay(day));

        GiftDialog gift = shownGift(host, GiftDialog.class);
        assertNotNull(host.describe(), gift);
        // After day one's gift the first launch holds 30 + 5 brains, and day 1 is marked as
        // claimed.
        assertEquals(30 + 5, brains());
        assertTrue(GameStorage.isRewardClaimed(1));
        // The day-one image switches to its On region while day two keeps its plain region.
        assertEquals("day1On", region(gift.day1));
        assertEquals("day2", region(gift.day2));
        MenuScreen menu = (MenuScreen) host.screen();
        assertTrue(GameHost.shown(menu.rewardBackground));

        host.tap(gift.okButton);
        assertFalse(gift.isVisible());
        assertFalse(menu.rewardBackground.isVisible());

        // Coming back to the menu must not pay again: no gift shows and the brains stay at 35.
        MenuDialogsTest.revisit(host);
        assertNull(shownGift(host, GiftDialog.class));
        assertEquals(35, brains());
    }

    @Test
    public void eachScheduledDayPaysFiveBrainsTimesItsNumber() {
        GameHost host = GameHost.launch();
        host.tap(shownGift(host, GiftDialog.class).okButton);
        for (int day = 2; day <= 7; day++) {
            // The schedule is rewritten so that today is day number day. For example, with day =
            // 3, day1 is two days ago, day2 yesterday and day3 today. Brains are zeroed so the
            // check sees only that day's gift.
            for (int d = 1; d <= 7; d++) GameStorage.prefs.putString("day" + d, date(d - day));
            GameStorage.prefs.putInteger("brains", 0);
            GameStorage.flushPreferences();
            MenuDialogsTest.revisit(host);
            GiftDialog gift = shownGift(host, GiftDialog.class);
            assertNotNull("day " + day, gift);
            assertEquals(5 * day, brains());
            assertTrue(GameStorage.isRewardClaimed(day));
            host.tap(gift.okButton);
        }
    }

    @Test
    public void outsideTheSevenDaysTenBrainsOnceADay() {
        // Preferences are written before launch. firstplay false keeps a new schedule from being
        // stored, day1 eight days ago puts today past the seven days, and giftToday yesterday
        // makes today's gift due.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("firstplay", false).putString("day1", date(-8)).putString("giftToday", date(-1)).commit();
        GameHost host = GameHost.launch();

        TodayGiftActor gift = shownGift(host, TodayGiftActor.class);
        assertNotNull(host.describe(), gift);
        assertEquals(10, brains());
        assertEquals(date(0), GameStorage.getGiftToday());
        MenuScreen menu = (MenuScreen) host.screen();
        host.tap(gift.okButton);
        assertFalse(gift.isVisible());
        assertFalse(menu.rewardBackground.isVisible());

        // With giftToday now today, a return to the menu shows no gift and pays nothing more.
        MenuDialogsTest.revisit(host);
        assertNull(shownGift(host, TodayGiftActor.class));
        assertEquals(10, brains());
    }

    /** Waits for the menu's half-second gift check to run, then returns the visible gift panel of that type, if any. */
    private static <T extends Actor> T shownGift(GameHost host, Class<T> type) {
        MenuScreen menu = (MenuScreen) host.screen();
        // todayDate is empty until the menu's gift check has run. One more frame lets the chosen
        // gift panel become visible before the stage is searched.
        assertTrue(host.until(() -> !menu.todayDate.isEmpty(), 10000));
        host.frame();
        for (Actor a : menu.stage.getActors()) if (type.isInstance(a) && a.isVisible()) return type.cast(a);
        return null;
    }

    private static String date(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, daysFromToday);
        // Uses the default locale, matching the date text compared with stored preference values.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(c.getTime());
    }

    private static int brains() {
        return GameStorage.prefs.getInteger("brains");
    }

    private static String region(Image image) {
        // Returns the atlas region name of the image's current drawable. This assumes the drawable
        // is a TextureRegionDrawable whose region is an AtlasRegion.
        return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
    }
}
