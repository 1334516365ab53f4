/*
 * Checks the rules of game modes 2, 3 and 4 by entering each mode through
 * OtherModesTest.enterMode. Instead of playing, the tests set play-screen fields directly and call
 * its step methods such as advanceRound, updateDifficulty, refreshSpawns, showOverGroup and
 * spawnGift. Results are read from screen fields, HUD and panel labels, the GameStorage prefs and
 * the LeaderboardsClient scores map. Static game state and the recorded scores are reset before
 * each test so that one test's values cannot reach the next. Animated outcomes are awaited with
 * GameHost.until.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.game.ZombieSmasherGame;
import app.game2.BoyZombie;
import app.game2.GiftTimerEffect;
import app.game2.Zombie;
import app.platform.GameStorage;
import app.screens.RateDialog;
import app.assets.Assets;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.games.LeaderboardsClient;
import host.GameHost;
import host.HostGLES20;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class OtherModesRulesTest {

    private GameHost host;

    @Before
    public void setUp() {
        // These static fields hold values across screens, so they are cleared before every test.
        ZombieSmasherGame.pendingAction = 0;
        ZombieSmasherGame.playScreen2 = null;
        ZombieSmasherGame.playScreen3 = null;
        LeaderboardsClient.scores.clear();
    }

    private static int count(Stage stage, Class<?> type) {
        int n = 0;
        // Only touchable actors are counted, so an actor disabled after a tap or a kill drops out
        // of the count even while it stays on the stage.
        for (Actor a : stage.getActors()) if (type.isInstance(a) && a.getTouchable() == Touchable.enabled) n++;
        return n;
    }

    /** True when the image shows the atlas region of that name. */
    private static boolean shows(Image image, String name) {
        // Regions match when they share a texture and region origin; width and height are not
        // compared. The cast requires the image's drawable to be a SpriteDrawable.
        TextureRegion shown = ((SpriteDrawable) image.getDrawable()).getSprite();
        TextureRegion region = Assets.getRegion(name);
        return shown.getTexture() == region.getTexture() && shown.getRegionX() == region.getRegionX()
                && shown.getRegionY() == region.getRegionY();
    }

    @Test
    public void survivalRoundEndsWhenAllItsZombiesAreGoneAndTheLastRoundStartsTheNextLevel() {
        host = OtherModesTest.enterMode(2);
        PlayScreen2 s = (PlayScreen2) host.screen();
        // Mode 2 starts at level 1 with two rounds per level.
        assertEquals(2, s.roundPerLevel);

        // Boys count toward the round: 3 zombies + 1 boy = 4 of 5 gone keeps round 1, and raising
        // kills to 4 makes 5 of 5, which starts round 2 with new zombies and kills reset.
        s.zombiesAddedThisRound = 5;
        s.zombiesKilled = 3;
        s.boysKilled = 1;
        s.advanceRound();
        assertEquals(1, s.round);

        s.zombiesKilled = 4;
        s.advanceRound();
        assertEquals(2, s.round);
        assertEquals(1, s.level);
        assertTrue(s.zombiesAddedThisRound > 0);
        assertEquals(0, s.zombiesKilled);

        // Clearing round 2, the last round of level 1, starts level 2 at round 1 with three rounds
        // per level and updates the banner and the HUD level label.
        s.zombiesKilled = s.zombiesAddedThisRound;
        s.advanceRound();
        assertEquals(2, s.level);
        assertEquals(1, s.round);
        assertEquals(3, s.roundPerLevel);
        assertEquals("text67 2", s.levelBanner.textLabel.getText().toString());
        assertEquals("2", s.hud.levelLabel.getText().toString());

        // A round that added no zombie never ends.
        s.zombiesAddedThisRound = 0;
        s.zombiesKilled = 0;
        s.boysKilled = 0;
        // Kills of 0 equal the 0 added, yet the round stays at 1.
        s.advanceRound();
        assertEquals(1, s.round);
        assertEquals(2, s.level);
    }

    @Test
    public void survivalEachEscapeCostsALifeAndTheThirdEndsTheRun() {
        host = OtherModesTest.enterMode(2);
        PlayScreen2 s = (PlayScreen2) host.screen();
        Zombie[] walkers = new Zombie[3];
        int found = 0;
        // Only the first three zombies found on the stage are taken.
        for (Actor a : s.stage.getActors()) if (a instanceof Zombie && found < 3) walkers[found++] = (Zombie) a;
        assertEquals(3, found);

        for (int i = 0; i < 3; i++) {
            Zombie z = walkers[i];
            // Lives fall from 3 to 2, 1 and then 0 as each walker escapes. The life icon shows
            // imgLife plus the remaining count. Only the third escape sets isGameOver.
            z.clearActions();
            z.movesLeft = 0; // its walk is over: it reached the bottom
            int lives = 2 - i;
            assertTrue(host.until(() -> s.maxLives == lives, 5000));
            assertTrue(shows(s.hud.lifeIcon, "imgLife" + lives));
            assertEquals(i == 2, s.isGameOver);
        }
        assertEquals(0, count(s.stage, Zombie.class));
    }

    @Test
    public void survivalTappingABoyEndsTheRunAndWithoutAdsOkLeadsStraightToResultsThenRestart() {
        host = OtherModesTest.enterMode(2);
        // With ads off, the interstitial count must stay the same across the OK tap.
        GameStorage.disableAds();
        PlayScreen2 s = (PlayScreen2) host.screen();
        // A boy is placed at 360, 700 by hand; tapping it disables its touch at once and ends the
        // run.
        BoyZombie boy = new BoyZombie(s.game, s, 360, 700, 180);
        boy.setName("boy");
        s.stage.addActor(boy);
        host.tap(boy);
        assertEquals(Touchable.disabled, boy.getTouchable());
        assertTrue(host.until(() -> s.isGameOver, 5000));

        // Waits until the over panel is in view with no actions left, so OK is tapped on a panel
        // at rest.
        assertTrue(host.until(() -> OtherModesTest.inView(s.overPanel) && s.overPanel.getActions().size == 0, 10000));
        int shown = InterstitialAd.shownCount;
        host.tap(s.overPanel.okButton);
        assertTrue(host.until(() -> OtherModesTest.inView(s.scorePanel), 5000));
        assertEquals(shown, InterstitialAd.shownCount);

        host.tap(s.scorePanel.restartButton);
        // Restart builds a new PlayScreen2 rather than reusing s, starting again at level 1, score
        // 0 and three lives.
        assertTrue(host.until(() -> host.screen() instanceof PlayScreen2 && host.screen() != s, 10000));
        PlayScreen2 again = (PlayScreen2) host.screen();
        assertEquals(1, again.level);
        assertEquals(0, again.score);
        assertEquals(3, again.maxLives);
        assertFalse(again.isGameOver);
    }

    @Test
    public void survivalResultsGiveBrainsByLevelKeepTheBestAndOfferTheRatePromptOnANewBestOf1000() {
        host = OtherModesTest.enterMode(2);
        PlayScreen2 s = (PlayScreen2) host.screen();
        // Brains start at 0, so the stored total is the running sum of the awards.
        GameStorage.setBrains(0);
        // Each pair is {level reached, brains}, consistent with brains = level / 3: 2 gives 0, 5
        // gives 1 and 9 gives 3; the stored total climbs to 9.
        int[][] levelBrains = {{2, 0}, {3, 1}, {5, 1}, {6, 2}, {8, 2}, {9, 3}};
        int total = 0;
        // A score of 50 becomes the stored best on the first call and is sent to the leaderboard.
        s.score = 50;
        for (int[] lb : levelBrains) {
            s.level = lb[0];
            s.showOverGroup();
            total += lb[1];
            assertEquals(String.valueOf(lb[1]), s.scorePanel.totalLabel.getText().toString());
            assertEquals(total, GameStorage.prefs.getInteger("brains"));
        }
        assertEquals(50, GameStorage.prefs.getInteger("survivalModeHighScore"));
        assertEquals(Long.valueOf(50), LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID_2"));

        // A lower score keeps the stored best, shows it and sends nothing.
        LeaderboardsClient.scores.clear();
        s.score = 40;
        s.showOverGroup();
        assertEquals("40", s.scorePanel.scoreLabel.getText().toString());
        assertEquals("50", s.scorePanel.bestLabel.getText().toString());
        assertEquals(50, GameStorage.prefs.getInteger("survivalModeHighScore"));
        assertNull(LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID_2"));

        // A new best under 1000 offers nothing; a new best of 1000 offers the prompt, dimmed.
        s.score = 999;
        s.showOverGroup();
        assertEquals(0, prompts(s.stage));
        s.score = 1000;
        s.showOverGroup();
        assertEquals(1, prompts(s.stage));
        assertTrue(GameHost.shown(s.backgroundImage));
        // "Later" closes it, and no other prompt comes in this session.
        for (Actor a : s.stage.getActors()) if (a instanceof RateDialog && a.isVisible()) host.tap(((RateDialog) a).laterButton);
        assertEquals(0, prompts(s.stage));
        assertFalse(GameHost.shown(s.backgroundImage));
        // 3000 is a new best above 1000 but still offers nothing; the next step clears
        // game.rateDismissed before the rated case is tested.
        s.score = 3000;
        s.showOverGroup();
        assertEquals(0, prompts(s.stage));
        // Once rated, a new best offers nothing; nor does a 1000+ score under the best.
        s.game.rateDismissed = false;
        GameStorage.prefs.putBoolean("rategame", true);
        GameStorage.flushPreferences();
        s.score = 4000;
        s.showOverGroup();
        assertEquals(0, prompts(s.stage));
        // With rategame false and the best now 4000, 1500 clears 1000 but is not a new best.
        GameStorage.prefs.putBoolean("rategame", false);
        GameStorage.flushPreferences();
        s.score = 1500;
        s.showOverGroup();
        assertEquals(0, prompts(s.stage));
    }

    /**
     * Only visible rate dialogs are counted, so a closed dialog that stays on the stage is not
     * counted.
     */
    private static int prompts(Stage stage) {
        int n = 0;
        for (Actor a : stage.getActors()) if (a instanceof RateDialog && a.isVisible()) n++;
        return n;
    }

    @Test
    public void timedLimitAndSpeedGrowWithKillsAndTheWaveIsRefilledToTheLimit() {
        host = OtherModesTest.enterMode(3);
        PlayScreen3 s = (PlayScreen3) host.screen();
        // Each triple is {killCount, zombieLimit, level}: the limit steps through 6, 9, 12 and 15
        // at 20, 50 and 100 kills and then holds, while level keeps rising to a cap of 10 reached
        // at 799. Speed is 150 + 20 per level, e.g. 230 at level 4.
        int[][] killsLimitLevel = {{0, 6, 1}, {19, 6, 1}, {20, 9, 2}, {49, 9, 2}, {50, 12, 3}, {100, 15, 4},
                {250, 15, 5}, {650, 15, 9}, {799, 15, 10}, {5000, 15, 10}};
        for (int[] k : killsLimitLevel) {
            s.killCount = k[0];
            s.updateDifficulty();
            assertEquals("kills " + k[0], k[1], s.zombieLimit);
            assertEquals("kills " + k[0], k[2], s.level);
            assertEquals(150 + 20 * k[2], s.zombieSpeed);
        }

        s.killCount = 20;
        // At 20 kills the limit is 9, so refreshSpawns fills the wave up to 9 touchable zombies.
        s.refreshSpawns();
        assertEquals(9, s.spawnCount);
        assertEquals(9, count(s.stage, Zombie.class));
        // After time is up nothing more is spawned.
        s.gameOver = true;
        s.killCount = 50;
        // With gameOver set, 50 kills would raise the limit, yet spawnCount stays 9.
        s.refreshSpawns();
        assertEquals(9, s.spawnCount);
    }

    @Test
    public void timedGiftsDropOftenFromBigZombiesRarelyFromOthersAndATapAddsFiveSeconds() {
        host = OtherModesTest.enterMode(3);
        PlayScreen3 s = (PlayScreen3) host.screen();
        int big = 0;
        int small = 0;
        // There are 300 tries of each kind; the bounds of 110-200 and 3-45 allow for random drops
        // while still requiring big zombies to drop gifts far more often.
        for (int i = 0; i < 300; i++) {
            int before = count(s.stage, GiftTimerEffect.class);
            s.spawnGift(360, 700, true);
            big += count(s.stage, GiftTimerEffect.class) - before;
            before = count(s.stage, GiftTimerEffect.class);
            s.spawnGift(360, 700, false);
            small += count(s.stage, GiftTimerEffect.class) - before;
        }
        assertTrue("big " + big, big > 110 && big < 200);
        assertTrue("small " + small, small > 3 && small < 45);
        // The actors are copied to an array first, so removing gifts does not change the list
        // being walked.
        for (Actor a : s.stage.getActors().toArray()) if (a instanceof GiftTimerEffect) a.remove();

        GiftTimerEffect gift = null;
        // Non-big drops are retried until one lands, giving exactly one gift to tap.
        while (gift == null) {
            s.spawnGift(500, 700, false);
            for (Actor a : s.stage.getActors()) if (a instanceof GiftTimerEffect) gift = (GiftTimerEffect) a;
        }
        host.tap(gift);
        // A tap adds five seconds, so a roundDuration of 125 means it was 120 before the tap.
        assertEquals(125, s.roundDuration);
        assertEquals(Touchable.disabled, gift.getTouchable());
        GiftTimerEffect tapped = gift;
        // The gift is disabled at once and leaves the stage shortly after.
        assertTrue(host.until(() -> tapped.getStage() == null, 3000));
    }

    @Test
    public void timedResultsTurnTheReachedLevelIntoStarsAndBrainsAndKeepTheBest() {
        host = OtherModesTest.enterMode(3);
        PlayScreen3 s = (PlayScreen3) host.screen();
        GameStorage.setBrains(0);
        // Each pair is {level reached, stars}: 3 gives none, 4-5 one, 6-7 two, 8 and above three.
        // The stars are also the brains added, so the total climbs 0, 1, 2, 4, 6, 9, 12.
        int[][] levelStars = {{3, 0}, {4, 1}, {5, 1}, {6, 2}, {7, 2}, {8, 3}, {10, 3}};
        int total = 0;
        s.score = 70;
        for (int[] ls : levelStars) {
            s.level = ls[0];
            s.showOverGroup();
            total += ls[1];
            assertEquals(String.valueOf(ls[1]), s.resultPanel.totalLabel.getText().toString());
            assertEquals(total, GameStorage.prefs.getInteger("brains"));
        }
        assertEquals(70, GameStorage.prefs.getInteger("timeModeHighScore"));
        LeaderboardsClient.scores.clear();
        // 60 is under the stored 70, so the best label and the pref stay at 70 and no leaderboard
        // score is sent.
        s.score = 60;
        s.showOverGroup();
        assertEquals("70", s.resultPanel.bestLabel.getText().toString());
        assertEquals(70, GameStorage.prefs.getInteger("timeModeHighScore"));
        assertNull(LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID_3"));
    }

    @Test
    public void endlessTargetGrowsWithKillsEscapesAreRefilledAndALowerScoreKeepsTheBest() {
        host = OtherModesTest.enterMode(4);
        GameScreen s = (GameScreen) host.screen();
        // Each triple is {score, waveTarget, level}: here the score drives the same steps of 6, 9,
        // 12 and 15 at 20, 50 and 100, and the level reaches its cap of 10 by 900.
        int[][] killsTargetLevel = {{0, 6, 1}, {20, 9, 2}, {50, 12, 3}, {99, 12, 3}, {100, 15, 4}, {450, 15, 7}, {900, 15, 10}};
        for (int[] k : killsTargetLevel) {
            s.score = k[0];
            s.updateDifficulty();
            assertEquals("kills " + k[0], k[1], s.waveTarget);
            assertEquals("kills " + k[0], k[2], s.level);
            assertEquals(150 + 20 * k[2], s.zombieSpeed);
        }
        // Going back to score 0 resets the wave target to 6 for the escape check.
        s.score = 0;
        s.updateDifficulty();

        // An escaped zombie is replaced: the wave stays full and the game goes on.
        Zombie walker = null;
        for (Actor a : s.stage.getActors()) if (a instanceof Zombie) walker = (Zombie) a;
        // Ending the walker's walk makes it escape; it is replaced, so spawnedCount and the
        // touchable zombie count both stay at 6.
        walker.clearActions();
        walker.movesLeft = 0;
        Zombie escaped = walker;
        assertTrue(host.until(() -> escaped.getStage() == null, 5000));
        assertEquals(6, s.spawnedCount);
        assertEquals(6, count(s.stage, Zombie.class));

        // With a stored best of 1000 and counter set to 10, leaving through the pause menu keeps
        // the best at 1000 and posts no leaderboard score.
        GameStorage.prefs.putInteger("funnyModeHighScore", 1000);
        GameStorage.flushPreferences();
        s.counter = 10;
        host.tap(s.pauseButton);
        host.tap(s.pausePanel.menuButton);
        assertTrue(host.until(() -> host.screen() instanceof ModeSelectScreen, 10000));
        assertEquals(1000, GameStorage.prefs.getInteger("funnyModeHighScore"));
        assertNull(LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID_4"));
    }
}
