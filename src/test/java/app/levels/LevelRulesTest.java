/*
 * Checks the level-mode rules of PlayScreen and LevelGenerator mostly by setting screen fields and
 * calling checkLevelComplete instead of playing through taps. Each test resets the static
 * levelsPlayed count, launches a host and stores game mode 1. The tests cover the generated
 * rounds, zombie counts, caps and speeds per level band, what one round spawns, how rounds advance
 * and a level's result is stored, the ads-free complete dialog, stored item counts, and when the
 * rate prompt appears.
 */
package app.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.ZombieSmasherGame;
import app.game2.BoyZombie;
import app.game2.Zombie;
import app.menu.LevelSelectScreen;
import app.menu.PlayScreen;
import app.platform.GameStorage;
import app.screens.RateDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import host.GameHost;
import host.HostGLES20;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class LevelRulesTest {

    private GameHost host;

    @Before
    public void launch() {
        // levelsPlayed is static and rises with each completion, so without the reset the
        // completion checks would depend on test order.
        PlayScreen.levelsPlayed = 0;
        host = GameHost.launch();
        GameStorage.prefs.putInteger("gameMode", 1);
        GameStorage.flushPreferences();
    }

    private PlayScreen level(int n) {
        // Builds a screen for level n without setting it on the game; the spawn test reads its
        // rounds and stage straight after construction.
        return new PlayScreen(host.game(), n);
    }

    // {level, rounds min, max, count min, max, last count min, max, strong min, max, boys, speed}
    private static final float[][] BANDS = {
            {3, 6, 6, 4, 8, 7, 11, 2, 2, 0, 205},
            {10, 6, 8, 6, 12, 9, 15, 7, 9, 0, 245},
            {11, 7, 10, 8, 14, 12, 17, 10, 12, 4, 246.5f},
            {30, 8, 10, 10, 16, 15, 20, 12, 15, 6, 275},
            {40, 9, 12, 12, 18, 16, 22, 14, 16, 7, 290},
            {50, 10, 12, 14, 20, 18, 24, 16, 18, 9, 305},
            {60, 10, 13, 16, 20, 20, 24, 16, 18, 10, 320},
            {70, 12, 15, 18, 22, 22, 25, 16, 18, 11, 335},
            {80, 13, 16, 18, 22, 22, 25, 16, 18, 12, 350},
            {90, 14, 17, 19, 22, 24, 26, 18, 20, 14, 365},
            {96, 15, 18, 20, 22, 25, 28, 20, 22, 15, 390},
    };

    /**
     * Levels 1 and 2 are checked against fixed values, then each BANDS row 20 times, since counts
     * may vary inside their ranges. For example, level 11 must get 7 to 10 rounds, 8 to 14 zombies
     * in each round but the last, 12 to 17 in the last, 10 to 12 strong, exactly 4 boys and speed
     * 246.5.
     */
    @Test
    public void eachLevelBandGetsItsRoundsZombieCountsSpeedAndCaps() {
        PlayScreen s = level(1);
        LevelGenerator generator = new LevelGenerator(s, 1);
        // Allowed minimum and maximum zombie count for each of the six rounds of levels 1 and 2.
        int[][] first = {{3, 5}, {3, 5}, {3, 6}, {4, 7}, {4, 8}, {6, 10}};
        for (int n = 1; n <= 2; n++) {
            generator.generateLevel(n);
            assertEquals(6, s.roundsPerLevel);
            // Speed rises 15 per level from 160: 175 at level 1, 190 at level 2.
            assertEquals(160 + 15 * n, s.baseSpeed, 0f);
            assertEquals(0, s.maxStrong);
            assertEquals(0, s.maxBoys);
            for (int r = 0; r < 6; r++) {
                int c = s.zombiesPerRound.get(r);
                assertTrue("level " + n + " round " + r + ": " + c, c >= first[r][0] && c <= first[r][1]);
            }
        }
        for (int repeat = 0; repeat < 20; repeat++) {
            for (float[] b : BANDS) {
                int n = (int) b[0];
                generator.generateLevel(n);
                String at = "level " + n + " " + s.zombiesPerRound;
                assertTrue(at, s.roundsPerLevel >= b[1] && s.roundsPerLevel <= b[2]);
                assertEquals(at, s.roundsPerLevel, s.zombiesPerRound.size());
                // All rounds but the last share one range; the last round has its own range,
                // higher in every row.
                for (int r = 0; r < s.roundsPerLevel - 1; r++) {
                    int c = s.zombiesPerRound.get(r);
                    assertTrue(at, c >= b[3] && c <= b[4]);
                }
                int last = s.zombiesPerRound.get(s.roundsPerLevel - 1);
                assertTrue(at, last >= b[5] && last <= b[6]);
                assertTrue(at, s.maxStrong >= b[7] && s.maxStrong <= b[8]);
                assertEquals(at, (int) b[9], s.maxBoys);
                assertEquals(at, b[10], s.baseSpeed, 0.001f);
            }
        }
        // Level 91 falls between the rows for 90 and 96 and keeps level 90's speed of 365; level
        // 97, past the last row, drops to 180.
        generator.generateLevel(91);
        assertEquals(365f, s.baseSpeed, 0f);
        generator.generateLevel(97);
        assertEquals(180f, s.baseSpeed, 0f);
    }

    @Test
    public void aRoundSpawnsItsCountWithStrongZombiesCappedPerLevelAndBoysPerRound() {
        // On five fresh level-60 screens, the first round's count equals the Zombie and BoyZombie
        // actors on stage, spawnedThisRound counts only the Zombie ones, and strongSpawned equals
        // the zombies of type 2.
        for (int i = 0; i < 5; i++) {
            PlayScreen s = level(60);
            int zombies = 0, boys = 0, strong = 0;
            for (Actor a : s.stage.getActors()) {
                if (a instanceof Zombie) zombies++;
                if (a instanceof Zombie && ((Zombie) a).zombieType == 2) strong++;
                if (a instanceof BoyZombie) boys++;
            }
            assertEquals((int) s.zombiesPerRound.get(0), zombies + boys);
            assertEquals(s.spawnedThisRound, zombies);
            assertTrue(boys <= s.maxBoys);
            assertTrue(strong <= s.maxStrong);
            assertEquals(strong, s.strongSpawned);
        }
    }

    /** Ends the round in play with the given kills and escapes, as the zombies' own calls do. */
    private static void finishRound(PlayScreen s, int escapes) {
        // Every zombie spawned this round counts as killed or escaped, which is what lets
        // checkLevelComplete close the round; escapes also add to the level's mistakes.
        s.killedThisRound = s.spawnedThisRound - escapes;
        s.lostThisRound = escapes;
        s.mistakes += escapes;
        s.checkLevelComplete();
    }

    @Test
    public void roundsAdvanceWhenEveryZombieIsGoneAndTheLastOneEndsTheLevelWithStarsBestScoreAndUnlock() {
        GameStorage.prefs.putInteger("unlockLevel", 5);
        GameStorage.flushPreferences();
        PlayScreen s = level(5);
        // One zombie short of the spawned count, so the round must not advance.
        s.killedThisRound = s.spawnedThisRound - 1;
        s.checkLevelComplete();
        assertEquals(1, s.currentRound);
        // Clearing round 1 with one escape moves to round 2 and resets the kill and escape
        // counters.
        finishRound(s, 1);
        assertEquals(2, s.currentRound);
        assertEquals(0, s.killedThisRound + s.lostThisRound);
        while (s.currentRound < s.roundsPerLevel) finishRound(s, 0);
        // After the loop every round but the last has been cleared, and the level has not ended
        // yet.
        assertFalse(s.levelEnded);
        s.score = 500;
        finishRound(s, 0);
        assertTrue(s.levelComplete && s.levelEnded);
        // Mistakes set the stars: the single escape gives 2 here, none gives 3 and two give 1. The
        // first clear stores stars and score and unlocks level 6.
        assertEquals(2, s.stars);
        assertEquals(2, GameStorage.prefs.getInteger("levelstar5"));
        assertEquals(500, GameStorage.prefs.getInteger("levelscore5"));
        assertEquals(6, GameStorage.getUnlockLevel());
        assertEquals(1, PlayScreen.levelsPlayed);

        // replaying an older level: 3 stars and a lower score; stars rise, the best score and the unlock stay
        PlayScreen again = level(5);
        // Jumping to the last round makes the next finishRound end the level at once.
        again.currentRound = again.roundsPerLevel;
        again.score = 100;
        finishRound(again, 0);
        assertEquals(3, again.stars);
        assertEquals(3, GameStorage.prefs.getInteger("levelstar5"));
        assertEquals(500, GameStorage.prefs.getInteger("levelscore5"));
        assertEquals(6, GameStorage.getUnlockLevel());

        PlayScreen worse = level(5);
        worse.currentRound = worse.roundsPerLevel;
        worse.mistakes = 2;
        // Two mistakes give 1 star, but the stored stars stay at the best, 3.
        finishRound(worse, 0);
        assertEquals(1, worse.stars);
        assertEquals(3, GameStorage.prefs.getInteger("levelstar5"));

        // Level 96 is the last band, so clearing it leaves the unlock at 96.
        GameStorage.prefs.putInteger("unlockLevel", 96);
        GameStorage.flushPreferences();
        PlayScreen lastLevel = level(96);
        lastLevel.currentRound = lastLevel.roundsPerLevel;
        finishRound(lastLevel, 0);
        assertTrue(lastLevel.levelComplete);
        assertEquals(96, GameStorage.getUnlockLevel());
    }

    @Test
    public void anAdsFreeClearAfterLeavingAFailedLevelByMenuStillShowsTheCompleteDialog() {
        // what a launch with the remove-ads offer owned sets
        GameStorage.disableAds();
        // Marks ads as removed both in storage and on the launcher's manager.
        host.launcher.adsManager.adsDisabled = true;
        PlayScreen failed = level(1);
        host.game().setScreen(failed);
        BoyZombie boy = new BoyZombie(failed.game, failed, ZombieSmasherGame.cameraWidth / 2f, ZombieSmasherGame.cameraHeight * 0.6f, 50);
        boy.setName("boy");
        failed.stage.addActor(boy);
        // Tapping a boy fails the level; the wait runs until the failed panel is on screen and no
        // longer moving.
        host.tap(boy);
        assertTrue(host.until(() -> failed.levelFailed && failed.levelFailedPanel.getY() < ZombieSmasherGame.cameraHeight
                && failed.levelFailedPanel.getActions().size == 0, 10000));
        host.tap(failed.levelFailedPanel.menuButton);
        assertTrue(host.until(() -> host.screen() instanceof LevelSelectScreen, 10000));

        PlayScreen cleared = level(1);
        host.game().setScreen(cleared);
        cleared.currentRound = cleared.roundsPerLevel;
        finishRound(cleared, 0);
        // After the failed level's menu exit with ads off, the cleared level must still reach its
        // next button and keep its own screen.
        assertTrue(host.until(() -> cleared.levelCompleteDialog.nextButton.isVisible(), 10000));
        assertSame(cleared, host.screen());
    }

    @Test
    public void itemButtonsStartFromTheStoredCountsAndABombClearingTheRoundAdvancesIt() {
        GameStorage.prefs.putInteger("stuns", 0);
        GameStorage.prefs.putInteger("lights", 2);
        GameStorage.prefs.putInteger("bombs", 7);
        GameStorage.flushPreferences();
        PlayScreen s = level(1);
        // A count of 0 shows an empty label, not "0"; child 1 of each group is its count label.
        assertEquals("", ((Label) s.stunGroup.getChild(1)).getText().toString());
        assertEquals("2", ((Label) s.lightningGroup.getChild(1)).getText().toString());
        assertEquals("7", ((Label) s.bombGroup.getChild(1)).getText().toString());
        assertEquals(0, s.stunCount);
        assertEquals(2, s.lightningCount);
        assertEquals(7, s.bombCount);

        // a bomb that kills the round's last zombies moves the level on to the next round
        host.game().setScreen(s);
        // Marking the zombies on screen puts all of them in the bomb's reach; clearing round 1
        // moves currentRound to 2 and the bomb count from 7 to 6.
        for (Actor a : s.stage.getActors()) if (a instanceof Zombie) ((Zombie) a).onScreen = true;
        host.tap(s.bombGroup);
        assertEquals(6, GameStorage.getBombs());
        assertEquals("6", ((Label) s.bombGroup.getChild(1)).getText().toString());
        assertEquals(2, s.currentRound);
    }

    private static int rateDialogs(PlayScreen s) {
        int n = 0;
        for (Actor a : s.stage.getActors()) if (a instanceof RateDialog) n++;
        return n;
    }

    /**
     * At 4 completions no prompt appears and at 5 one RateDialog is added; a stored rating or the
     * game's rateDismissed flag stops it.
     */
    @Test
    public void theRatePromptComesEveryFifthCompletionUnlessRatedOrPutOff() {
        GameStorage.prefs.putBoolean("rategame", false);
        GameStorage.flushPreferences();
        PlayScreen s = level(1);
        PlayScreen.levelsPlayed = 4;
        s.levelCompleteDialog.onShow();
        assertEquals(0, rateDialogs(s));
        PlayScreen.levelsPlayed = 5;
        s.levelCompleteDialog.onShow();
        assertEquals(1, rateDialogs(s));

        PlayScreen rated = level(1);
        // The rating is stored after the screen is built, so the check happens when the dialog is
        // shown, not when the screen is made.
        GameStorage.prefs.putBoolean("rategame", true);
        GameStorage.flushPreferences();
        rated.levelCompleteDialog.onShow();
        assertEquals(0, rateDialogs(rated));

        PlayScreen putOff = level(1);
        GameStorage.prefs.putBoolean("rategame", false);
        GameStorage.flushPreferences();
        // rateDismissed is on the game object, so putting the prompt off holds for later screens
        // as well.
        host.game().rateDismissed = true;
        putOff.levelCompleteDialog.onShow();
        assertEquals(0, rateDialogs(putOff));
    }
}
