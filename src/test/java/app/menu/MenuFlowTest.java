/*
 * Drives the game's menu screens under Robolectric, tapping buttons through GameHost and polling
 * its current screen until the expected one appears. Each test starts from launchQuiet, which
 * writes the Android preferences before GameHost.launch. Tests then change GameStorage prefs and
 * flush them before acting. The flows cover the first-time help detour, paging through help,
 * unlocking modes by stored level, the level grid's layout and stars, and the way back through
 * back buttons. Page positions are checked against multiples of ZombieSmasherGame.cameraWidth,
 * because each page move shifts the container by one camera width.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.game.ZombieSmasherGame;
import app.platform.GameStorage;
import app.screens.UnlockLevelDialog;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import host.GameHost;
import host.HostGLES20;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * HostGLES20 is registered as a Robolectric shadow, so graphics calls made while screens are built
 * and drawn go to it rather than to a GL driver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class MenuFlowTest {

    /** A later day of a played install: no gift and no rate prompt over the menu. */
    public static GameHost launchQuiet(int unlockLevel) {
        // Today's date is formatted as yyyy/MM/dd, so the stored giftToday value names the current
        // day.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
        // The values are committed synchronously to the preferences file named preferences, so
        // they are in place before GameHost.launch starts the game; firstplay false and rategame
        // true mark the install as already played and rated.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("firstplay", false).putString("giftToday", today).putBoolean("rategame", true)
                .putInt("unlockLevel", unlockLevel).commit();
        GameHost host = GameHost.launch();
        // If the launch ends anywhere but the menu, the failure message carries the host's
        // description of what is shown.
        assertTrue(host.describe(), host.screen() instanceof MenuScreen);
        return host;
    }

    private static boolean at(GameHost host, Class<?> screen) {
        // isInstance also accepts subclasses of the wanted screen; 10000 is the limit passed to
        // until for each wait.
        return host.until(() -> screen.isInstance(host.screen()), 10000);
    }

    public static boolean near(float a, float b) {
        // Positions come from animated actors, so they are compared within half a unit: 719.7 and
        // 720 match, but 719.4 and 720 do not.
        return Math.abs(a - b) < 0.5f;
    }

    @Test
    public void playShowsHelpOnlyTheFirstTimeAndHelpPagesLeadToModeSelect() {
        // At level 1 with firsthelp still unset, the first Play tap detours to help, and the check
        // after it shows that this visit stores firsthelp as false.
        GameHost host = launchQuiet(1);

        host.tap(((MenuScreen) host.screen()).playButton);
        assertTrue(host.describe(), at(host, HelpScreen.class));
        assertFalse(GameStorage.prefs.getBoolean("firsthelp", true));
        host.tap(((HelpScreen) host.screen()).backButton);
        assertTrue(at(host, MenuScreen.class));
        // firsthelp is now false, so the second Play tap goes straight to mode select.
        host.tap(((MenuScreen) host.screen()).playButton);
        assertTrue(host.describe(), at(host, ModeSelectScreen.class));

        host.tap(((ModeSelectScreen) host.screen()).backButton);
        assertTrue(at(host, MenuScreen.class));
        host.tap(((MenuScreen) host.screen()).helpButton);
        assertTrue(at(host, HelpScreen.class));
        HelpScreen help = (HelpScreen) host.screen();
        // There are six pages, indexed 0 to 5, and previous is hidden on page 0.
        assertEquals(6, help.pages.getChildren().size);
        assertFalse(GameHost.shown(help.previousButton));
        // After tap i the pages group settles at X = -i * cameraWidth, e.g. -3 * cameraWidth after
        // the third tap; page copies i because the lambda needs an effectively final value.
        for (int i = 1; i <= 5; i++) {
            host.tap(help.nextButton);
            int page = i;
            assertTrue("page " + i, host.until(() -> near(help.pages.getX(), -page * ZombieSmasherGame.cameraWidth), 10000));
        }
        // On the last page, index 5, next is hidden; one previous tap settles on index 4 and
        // brings next back.
        assertFalse(GameHost.shown(help.nextButton));
        host.tap(help.previousButton);
        assertTrue(host.until(() -> near(help.pages.getX(), -4 * ZombieSmasherGame.cameraWidth), 10000));
        assertEquals(4, help.pageIndex);
        assertTrue(GameHost.shown(help.nextButton));
        // startButton leaves help for mode select, not for the menu that help was opened from.
        host.tap(help.startButton);
        assertTrue(at(host, ModeSelectScreen.class));
    }

    @Test
    public void modeSelectOpensLevelSelectOrUnlockedModesAndHintsLockedOnes() {
        // Level 20 opens mode 2 but not mode 3; firsthelp is cleared through GameStorage so Play
        // skips help.
        GameHost host = launchQuiet(20);
        GameStorage.prefs.putBoolean("firsthelp", false);
        GameStorage.flushPreferences();

        host.tap(((MenuScreen) host.screen()).playButton);
        assertTrue(at(host, ModeSelectScreen.class));
        ModeSelectScreen modes = (ModeSelectScreen) host.screen();
        // The lock icon's resting Y is saved here. Tapping locked mode 3 keeps this screen and
        // moves the icon's center (getY(1)) level with the button's center. The icon then returns
        // to exactly the saved Y.
        float parked = modes.lockIcon3.getY();
        host.tap(modes.modeButton3);
        assertSame(modes, host.screen());
        assertEquals(modes.modeButton3.getY(1), modes.lockIcon3.getY(1), 0.5f);
        assertTrue(host.until(() -> modes.lockIcon3.getY() == parked, 10000));

        // Unlocked mode 2 skips level select and opens the shop directly, storing game mode 2.
        host.tap(modes.modeButton2);
        assertTrue(at(host, ShopScreen.class));
        assertEquals(2, GameStorage.getGameMode());
        host.tap(((ShopScreen) host.screen()).backImage);
        assertTrue(at(host, ModeSelectScreen.class));
        host.tap(((ModeSelectScreen) host.screen()).backButton);
        assertTrue(at(host, MenuScreen.class));
        host.tap(((MenuScreen) host.screen()).playButton);
        assertTrue(at(host, ModeSelectScreen.class));
        // Mode 1 is the mode that goes through level select, and it stores mode 1.
        host.tap(((ModeSelectScreen) host.screen()).modeButton1);
        assertTrue(at(host, LevelSelectScreen.class));
        assertEquals(1, GameStorage.getGameMode());
    }

    @Test
    public void modesTwoToFourOpenAtLevelsTwentyThirtyFortyReadAtTapTime() {
        GameHost host = launchQuiet(1);
        // Each case is {mode, unlockLevel, opens}: modes 2, 3 and 4 open at 20, 30 and 40 and stay
        // locked one level below.
        int[][] cases = {{2, 19, 0}, {2, 20, 1}, {3, 29, 0}, {3, 30, 1}, {4, 39, 0}, {4, 40, 1}};
        for (int[] c : cases) {
            GameStorage.prefs.putInteger("unlockLevel", c[1]);
            GameStorage.flushPreferences();
            // A new screen is built for each case, after its level has been flushed.
            host.game().setScreen(new ModeSelectScreen(host.game()));
            ModeSelectScreen modes = (ModeSelectScreen) host.screen();
            host.tap(c[0] == 2 ? modes.modeButton2 : c[0] == 3 ? modes.modeButton3 : modes.modeButton4);
            // The shop check runs right after the tap with no wait; a locked tap leaves mode
            // select on screen.
            assertEquals("mode " + c[0] + " at level " + c[1], c[2] == 1, host.screen() instanceof ShopScreen);
            if (c[2] == 1) assertEquals(c[0], GameStorage.getGameMode());
        }
        // Built locked, unlocked before the tap: the tap opens the mode.
        GameStorage.prefs.putInteger("unlockLevel", 19);
        GameStorage.flushPreferences();
        host.game().setScreen(new ModeSelectScreen(host.game()));
        GameStorage.prefs.putInteger("unlockLevel", 20);
        GameStorage.flushPreferences();
        host.tap(((ModeSelectScreen) host.screen()).modeButton2);
        assertTrue(host.screen() instanceof ShopScreen);

        // On a screen shorter than 1280 units a lock popup is scaled once, with the buttons' group.
        int shaders = ShaderProgram.getNumManagedShaderPrograms();
        host.game().uiScale = 0.8f;
        ModeSelectScreen small = new ModeSelectScreen(host.game());
        UnlockLevelDialog popup = small.lockIcon4;
        // The popup's two bottom corners are mapped to stage space to get its drawn width: a
        // 400-wide popup must span 320 at scale 0.8, not 256 as it would if scaled twice.
        Vector2 left = popup.localToStageCoordinates(new Vector2(0, 0));
        Vector2 right = popup.localToStageCoordinates(new Vector2(popup.getWidth(), 0));
        assertEquals(popup.getWidth() * 0.8f, right.x - left.x, 0.5f);
        // A disposed screen leaves no shader behind: the font shader is built once and shared.
        small.dispose();
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
    }

    /**
     * Counts the Image children of a level button, skipping child 0; the tests read this count as
     * the number of stars shown.
     */
    private static int stars(Group button) {
        int n = 0;
        for (Actor a : button.getChildren()) {
            if (a instanceof Image && a != button.getChild(0)) n++;
        }
        return n;
    }

    @Test
    public void levelSelectPagesLevelsShowsStarsAndOpensTheShopForUnlockedOnes() {
        // Level 18 is unlocked. The prefs keys use 1-based level numbers while levelButtons is
        // 0-based, so levelstar3 belongs to levelButtons[2].
        GameHost host = launchQuiet(18);
        GameStorage.prefs.putBoolean("firsthelp", false);
        GameStorage.prefs.putInteger("levelscore3", 500);
        GameStorage.prefs.putInteger("levelstar3", 2);
        GameStorage.prefs.putInteger("levelstar5", 3);
        GameStorage.flushPreferences();

        host.tap(((MenuScreen) host.screen()).playButton);
        assertTrue(at(host, ModeSelectScreen.class));
        host.tap(((ModeSelectScreen) host.screen()).modeButton1);
        assertTrue(at(host, LevelSelectScreen.class));
        LevelSelectScreen levels = (LevelSelectScreen) host.screen();
        // The container holds 96 level buttons, six pages of sixteen.
        assertEquals(96, levels.levelsContainer.getChildren().size);
        assertEquals(2, stars(levels.levelButtons[2]));
        assertEquals(0, stars(levels.levelButtons[4]));
        // Opens on the page of the highest unlocked level (18: page 1).
        assertTrue(host.until(() -> near(levels.levelsContainer.getX(), -ZombieSmasherGame.cameraWidth), 10000));
        // levelButtons[18] is level 19, one past the unlocked 18, so tapping it leaves the screen
        // unchanged.
        host.tap(levels.levelButtons[18]);
        assertSame(levels, host.screen());
        // One previous tap from page 1 settles the container back at X 0, where previous is
        // hidden.
        host.tap(levels.previousButton);
        assertTrue(host.until(() -> near(levels.levelsContainer.getX(), 0), 10000));
        assertFalse(GameHost.shown(levels.previousButton));
        // Tapping unlocked level 3 opens the shop carrying level 3.
        host.tap(levels.levelButtons[2]);
        assertTrue(at(host, ShopScreen.class));
        assertEquals(3, ((ShopScreen) host.screen()).level);

        host.tap(((ShopScreen) host.screen()).backImage);
        assertTrue(at(host, LevelSelectScreen.class));
        host.tap(((LevelSelectScreen) host.screen()).backButton);
        assertTrue(at(host, MenuScreen.class));
    }

    @Test
    public void levelPagesHoldSixteenAndOpenAtTheHighestUnlockedLevel() {
        GameHost host = launchQuiet(1);
        // Each case is {unlockLevel, page}, consistent with page = (unlockLevel - 1) / 16: 16
        // stays on page 0, 17 moves to page 1 and 96 lands on the last page, 5.
        int[][] cases = {{16, 0}, {17, 1}, {96, 5}};
        for (int[] c : cases) {
            GameStorage.prefs.putInteger("unlockLevel", c[0]);
            GameStorage.flushPreferences();
            host.game().setScreen(new LevelSelectScreen(host.game()));
            LevelSelectScreen levels = (LevelSelectScreen) host.screen();
            assertEquals("unlocked " + c[0], c[1], levels.currentPage);
            // previous shows on every page but the first, and next on every page but the last.
            assertEquals(c[1] > 0, levels.previousButton.isVisible());
            assertEquals(c[1] < 5, levels.nextButton.isVisible());
        }
        LevelSelectScreen levels = (LevelSelectScreen) host.screen();
        for (int i = 0; i < 96; i++) {
            // A button's center X divided by cameraWidth gives its page; index i, level i + 1,
            // belongs on page i / 16, e.g. index 16 on page 1.
            int page = (int) (levels.levelButtons[i].getX(1) / ZombieSmasherGame.cameraWidth);
            assertEquals("level " + (i + 1), i / 16, page);
        }
    }
}
