/*
 * Drives the three modes other than the level mode (2, 3 and 4) end to end inside a
 * Robolectric-hosted game, with a test player that taps zombies on the stage. enterMode carries a
 * fresh launch through sign-in, storage setup, the menus and the shop into the mode's play screen.
 * tappable and smashUntil stand in for the player's taps; zombiesOnStage, zombieYs and inView read
 * stage state for the checks. useItems and pauseAndResume hold the item and pause checks that all
 * three modes share. The game's static fields and the leaderboard score map are reset before each
 * test so that one test's values do not reach the next.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.game.ZombieSmasherGame;
import app.game2.LightningEffect;
import app.game2.Zombie;
import app.platform.GameStorage;
import app.screens.PauseDialog;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.games.LeaderboardsClient;
import host.GameHost;
import host.HostGLES20;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class OtherModesTest {

    private GameHost host;

    @Before
    public void setUp() {
        // These fields are static, so they are cleared here. Otherwise a pending action, a screen
        // left from an earlier test or its submitted scores would still be there when the next
        // test launches.
        ZombieSmasherGame.pendingAction = 0;
        ZombieSmasherGame.playScreen2 = null;
        ZombieSmasherGame.playScreen3 = null;
        LeaderboardsClient.scores.clear();
    }

    /**
     * Launch, sign in to Play Games through the launcher's own request, then menu, play, mode
     * select (all modes unlocked), the mode's button and the shop's play.
     */
    static GameHost enterMode(int mode) {
        // The launcher starts the sign-in activity for a result. Replying RESULT_OK through the
        // shadow activity is what completes sign-in, so these steps must come before the menu is
        // used.
        GameHost host = GameHost.launch();
        ShadowActivity activity = shadowOf(host.launcher);
        Intent signIn = activity.getNextStartedActivityForResult().intent;
        activity.receiveResult(signIn, Activity.RESULT_OK, new Intent());
        // Flushing makes the game read these values when the mode select screen builds its
        // buttons.
        GameStorage.prefs.putInteger("unlockLevel", 40);
        GameStorage.prefs.putBoolean("firsthelp", false);
        GameStorage.flushPreferences();
        host.tap(((MenuScreen) host.screen()).playButton);
        // Each transition is polled with until. host.describe() is the failure message, so a
        // timeout shows where the flow stopped.
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof ModeSelectScreen, 10000));
        ModeSelectScreen select = (ModeSelectScreen) host.screen();
        // Mode 2 maps to modeButton2 and mode 3 to modeButton3. Any other value, including 4, maps
        // to modeButton4.
        host.tap(mode == 2 ? select.modeButton2 : mode == 3 ? select.modeButton3 : select.modeButton4);
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof ShopScreen, 10000));
        host.tap(((ShopScreen) host.screen()).playButton);
        return host;
    }

    /** The live zombies on the stage that a tap at their centre would reach. */
    private static List<Zombie> tappable(Stage stage) {
        // A zombie is kept only if it is enabled and onScreen, its centre lies between stage y 150
        // and 1150, and the stage hit test at that centre returns a Zombie. A zombie under another
        // actor is dropped. A zombie under a different zombie still counts, because the hit test
        // then returns that other zombie.
        List<Zombie> out = new ArrayList<>();
        for (Actor a : stage.getActors()) {
            if (!(a instanceof Zombie) || a.getTouchable() != Touchable.enabled || !((Zombie) a).onScreen) continue;
            Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
            if (c.y > 150 && c.y < 1150 && stage.hit(c.x, c.y, true) instanceof Zombie) out.add((Zombie) a);
        }
        return out;
    }

    /** Taps zombies as they come until the condition holds. */
    private boolean smashUntil(Stage stage, BooleanSupplier condition, long millis) {
        // Returns true at once if the condition already holds. Otherwise each pass checks the
        // wall-clock deadline, then either taps the first tappable zombie or, when none is
        // tappable, advances 50 frames so more can walk in. Returns false on timeout.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            List<Zombie> targets = tappable(stage);
            if (targets.isEmpty()) host.frames(50);
            else host.tap(targets.get(0));
        }
        return true;
    }

    static boolean inView(Actor a) {
        // True when the actor's vertical span overlaps the band from 0 to cameraHeight. For
        // example, a panel at y = -800 with height 800 ends at 0, which is not above 0, so it
        // counts as out of view.
        return a.getY() < ZombieSmasherGame.cameraHeight && a.getY() + a.getHeight() > 0;
    }

    private static int zombiesOnStage(Stage stage) {
        int n = 0;
        // Counts every enabled zombie whether or not it is onScreen. A zombie that was killed and
        // turned untouchable drops out, so an unchanged count means it was replaced.
        for (Actor a : stage.getActors()) if (a instanceof Zombie && a.getTouchable() == Touchable.enabled) n++;
        return n;
    }

    @Test
    public void survivalRunsLevelAfterLevelUntilTheLivesAreLostThenResultsAndMenu() {
        host = enterMode(2);
        assertTrue(host.describe(), host.screen() instanceof PlayScreen2);
        PlayScreen2 s = (PlayScreen2) host.screen();
        // The banner text ends with the current level number: 1 here and 2 once the level
        // advances.
        assertEquals("text67 1", s.levelBanner.textLabel.getText().toString());
        // Kills are made by tapping until the level field reaches 2, with up to 90 s of wall-clock
        // time.
        assertTrue("level 2 reached", smashUntil(s.stage, () -> s.level == 2, 90000));
        assertTrue(s.score > 0);
        assertEquals("text67 2", s.levelBanner.textLabel.getText().toString());
        assertEquals("2", s.hud.levelLabel.getText().toString());

        // No more taps: three zombies get through and the run ends.
        assertTrue("run over", host.until(() -> s.isGameOver, 90000));
        // Game over leaves maxLives at zero.
        assertEquals(0, s.maxLives);
        // Waiting until the panel's actions list is empty lets its slide-in finish before the tap,
        // so the OK button sits where the tap lands.
        assertTrue(host.until(() -> inView(s.overPanel) && s.overPanel.getActions().size == 0, 10000));
        // Both counts are read just before OK so the checks show that OK shows exactly one
        // interstitial and leaves the stored brains unchanged.
        int shown = InterstitialAd.shownCount;
        int brains = GameStorage.prefs.getInteger("brains");
        host.tap(s.overPanel.okButton);
        assertTrue(host.until(() -> inView(s.scorePanel) && s.scorePanel.getActions().size == 0, 10000));
        assertEquals(shown + 1, InterstitialAd.shownCount);
        String score = String.valueOf(s.score);
        assertEquals(score, s.scorePanel.scoreLabel.getText().toString());
        assertEquals(score, s.scorePanel.bestLabel.getText().toString());
        assertEquals("0", s.scorePanel.totalLabel.getText().toString());
        assertEquals(brains, GameStorage.prefs.getInteger("brains"));
        // The run's score is stored as the survival high score and submitted under the mode-2
        // leaderboard key.
        assertEquals(s.score, GameStorage.prefs.getInteger("survivalModeHighScore"));
        assertEquals(Long.valueOf(s.score), LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID_2"));

        host.tap(s.scorePanel.menuButton);
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof ModeSelectScreen, 10000));
    }

    @Test
    public void timedRoundRefillsKillsUntilTimeIsUpThenResultsRestartAndMenu() {
        host = enterMode(3);
        assertTrue(host.describe(), host.screen() instanceof PlayScreen3);
        PlayScreen3 s = (PlayScreen3) host.screen();
        // One frame lets the HUD draw the timer. The pattern also accepts 01:59 in case a second
        // has already ticked.
        host.frame();
        assertTrue(s.hud.timerLabel.getText().toString(), s.hud.timerLabel.getText().toString().matches("0(2:00|1:59)"));
        // A round starts with six zombies. After three kills there are still six, so each kill is
        // refilled.
        assertEquals(6, zombiesOnStage(s.stage));

        assertTrue(smashUntil(s.stage, () -> s.killCount >= 3, 60000));
        assertEquals(6, zombiesOnStage(s.stage));
        assertTrue(s.score >= 30);

        // Two minutes pass: the round started 120 s ago.
        s.roundStartTime -= 120000;
        assertTrue(host.until(() -> s.gameOver, 5000));
        assertEquals("00:00", s.hud.timerLabel.getText().toString());
        assertTrue(host.until(() -> inView(s.gameOverPanel) && s.gameOverPanel.getActions().size == 0, 10000));
        int shown = InterstitialAd.shownCount;
        host.tap(s.gameOverPanel.okButton);
        assertTrue(host.until(() -> inView(s.resultPanel) && s.resultPanel.getActions().size == 0, 10000));
        assertEquals(shown + 1, InterstitialAd.shownCount);
        assertEquals(String.valueOf(s.score), s.resultPanel.scoreLabel.getText().toString());
        assertEquals(String.valueOf(s.score), s.resultPanel.bestLabel.getText().toString());
        assertEquals("0", s.resultPanel.totalLabel.getText().toString());
        assertEquals(s.score, GameStorage.prefs.getInteger("timeModeHighScore"));
        assertEquals(Long.valueOf(s.score), LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID_3"));

        host.tap(s.resultPanel.restartButton);
        // Restart builds a new PlayScreen3, so the wait requires a different instance from s, and
        // the new round starts at score zero.
        assertTrue(host.until(() -> host.screen() instanceof PlayScreen3 && host.screen() != s, 10000));
        PlayScreen3 again = (PlayScreen3) host.screen();
        assertEquals(0, again.score);
        // The clock is expired the same way so the restarted round reaches its results and leaves
        // through the menu button.
        again.roundStartTime -= 120000;
        assertTrue(host.until(() -> inView(again.gameOverPanel) && again.gameOverPanel.getActions().size == 0, 10000));
        host.tap(again.gameOverPanel.okButton);
        assertTrue(host.until(() -> inView(again.resultPanel) && again.resultPanel.getActions().size == 0, 10000));
        host.tap(again.resultPanel.menuButton);
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof ModeSelectScreen, 10000));
    }

    @Test
    public void endlessWaveRefillsAsTheScoreGrowsAndLeavingStoresTheBest() {
        host = enterMode(4);
        assertTrue(host.describe(), host.screen() instanceof GameScreen);
        GameScreen s = (GameScreen) host.screen();
        assertEquals(6, zombiesOnStage(s.stage));

        // In this mode score counts kills while counter is the points total. The HUD's score label
        // shows counter, which is at least 30 after three kills.
        assertTrue(smashUntil(s.stage, () -> s.score >= 3, 60000));
        assertEquals(6, zombiesOnStage(s.stage));
        assertTrue(s.counter >= 30);
        assertEquals(String.valueOf(s.counter), s.hud.scoreLabel.getText().toString());

        host.tap(s.pauseButton);
        assertTrue(host.until(() -> inView(s.pausePanel), 5000));
        int counter = s.counter;
        host.tap(s.pausePanel.menuButton);
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof ModeSelectScreen, 10000));
        // Leaving through the pause panel's menu button stores counter as the endless high score
        // and submits it under the mode-4 leaderboard key.
        assertEquals(counter, GameStorage.prefs.getInteger("funnyModeHighScore"));
        assertEquals(Long.valueOf(counter), LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID_4"));
    }

    /** Stun, bomb and lightning on the screen's own zombies; each spends one stored use. */
    private void useItems(Stage stage, Group stun, Group bomb, Group lightning, IntSupplier score) {
        // A one-element array lets the polling lambda hand back the zombie it found. The loop
        // keeps the last match: an enabled, onScreen zombie in phase 1.
        Zombie[] walker = new Zombie[1];
        assertTrue(host.until(() -> {
            for (Actor a : stage.getActors()) {
                if (a instanceof Zombie && ((Zombie) a).onScreen && ((Zombie) a).phase == 1 && a.getTouchable() == Touchable.enabled) walker[0] = (Zombie) a;
            }
            return walker[0] != null;
        }, 15000));
        Zombie z = walker[0];
        host.tap(stun);
        // Stun moves that zombie to phase 2. Each expected count of 4 holds only when the item
        // started at five stored uses, and child 1 of each button group is the label that shows
        // the count.
        assertEquals(2, z.phase);
        assertEquals(4, GameStorage.getStuns());
        assertEquals("4", ((Label) stun.getChildren().get(1)).getText().toString());

        int before = score.getAsInt();
        host.tap(bomb);
        // The bomb makes the zombie untouchable and raises the score read through the supplier,
        // which is score or counter depending on the mode.
        assertEquals(Touchable.disabled, z.getTouchable());
        assertTrue(score.getAsInt() > before);
        assertEquals(4, GameStorage.getBombs());
        assertEquals("4", ((Label) bomb.getChildren().get(1)).getText().toString());

        host.tap(lightning);
        boolean band = false;
        // Lightning counts as used once any LightningEffect actor is on the stage.
        for (Actor a : stage.getActors()) band |= a instanceof LightningEffect;
        assertTrue(band);
        assertEquals(4, GameStorage.getLights());
        assertEquals("4", ((Label) lightning.getChildren().get(1)).getText().toString());
    }

    /** Pause stops the zombies and shows the dialog; resume hides it and they move again. */
    private void pauseAndResume(Stage stage, Actor pauseButton, PauseDialog dialog, BooleanSupplier paused) {
        host.tap(pauseButton);
        assertTrue(paused.getAsBoolean());
        assertTrue(inView(dialog));
        // Positions are snapshotted in stage order. 600 paused frames must leave every y
        // unchanged. After resume the snapshot must differ; a zombie added or removed changes the
        // array's length, and that also counts as a change.
        float[] ys = zombieYs(stage);
        host.frames(600);
        assertTrue(java.util.Arrays.equals(ys, zombieYs(stage)));
        host.tap(dialog.resumeButton);
        assertFalse(paused.getAsBoolean());
        assertFalse(inView(dialog));
        assertTrue(host.until(() -> !java.util.Arrays.equals(ys, zombieYs(stage)), 5000));
    }

    private static float[] zombieYs(Stage stage) {
        List<Float> ys = new ArrayList<>();
        for (Actor a : stage.getActors()) if (a instanceof Zombie) ys.add(a.getY());
        float[] out = new float[ys.size()];
        for (int i = 0; i < out.length; i++) out[i] = ys.get(i);
        return out;
    }

    @Test
    public void survivalItemsAndPause() {
        host = enterMode(2);
        PlayScreen2 s = (PlayScreen2) host.screen();
        useItems(s.stage, s.stunButton, s.bombButton, s.lightningButton, () -> s.score);
        pauseAndResume(s.stage, s.pauseButton, s.pauseDialog, () -> s.isPaused);
    }

    @Test
    public void timedItemsAndPauseWhichStopsTheClock() {
        host = enterMode(3);
        PlayScreen3 s = (PlayScreen3) host.screen();
        useItems(s.stage, s.stunButton, s.bombButton, s.lightningButton, () -> s.score);
        host.frame();
        // timeLeft and the timer text are read after one frame, before pauseAndResume runs.
        long left = s.timeLeft;
        String shown = s.hud.timerLabel.getText().toString();
        pauseAndResume(s.stage, s.pauseButton, s.pauseMenu, () -> s.paused);
        // A second pause of 2500 frames must leave the timer text frozen. After resume and one
        // frame, timeLeft may be at most 2 below the value read before both pauses, so paused time
        // was not counted.
        host.tap(s.pauseButton);
        host.frames(2500);
        assertEquals(shown, s.hud.timerLabel.getText().toString());
        host.tap(s.pauseMenu.resumeButton);
        host.frame();
        assertTrue("left " + s.timeLeft + " of " + left, s.timeLeft >= left - 2 && s.timeLeft <= left);
    }

    @Test
    public void endlessItemsAndPause() {
        host = enterMode(4);
        GameScreen s = (GameScreen) host.screen();
        useItems(s.stage, s.stunButton, s.bombButton, s.lightningButton, () -> s.counter);
        pauseAndResume(s.stage, s.pauseButton, s.pausePanel, () -> s.paused);
    }
}
