/*
 * Plays level mode through taps in a Robolectric host: a helper stores a played-install profile,
 * launches and walks the menu, mode, level and shop screens into a PlayScreen. Other helpers find
 * zombies on stage, pick one in the open middle of the screen or one about to cross the middle
 * band, and tap until the level ends. The tests cover play and scoring, the three items, pause and
 * its stored toggles, the complete dialog with stars, storage, unlock, ads and rate prompt,
 * escapes failing the level, and a tapped boy failing it.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.game2.BoyZombie;
import app.game2.LightningEffect;
import app.game2.OhNoEffect;
import app.game2.PopupEffect;
import app.game2.TouchEffect;
import app.game2.Zombie;
import app.platform.GameStorage;
import app.screens.LevelCompleteDialog;
import app.screens.LevelFailedPanel;
import app.screens.PauseDialog;
import app.screens.RateDialog;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;
import host.GameHost;
import host.HostGLES20;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class LevelPlayTest {

    private GameHost host;

    @Before
    public void reset() {
        // These counters are static, so values left by an earlier test would shift the ad, score
        // and rate checks.
        PlayScreen.levelsPlayed = 0;
        ZombieSmasherGame.pendingAction = 0;
        InterstitialAd.shownCount = 0;
        LeaderboardsClient.scores.clear();
        GoogleSignIn.signedInAccount = null;
        GoogleSignIn.interactiveSignInFails = false;
    }

    /** A played install (given levels open, given items) goes menu → play → mode 1 → level → shop → play. */
    private PlayScreen enter(int unlock, int level, int items) {
        // giftToday as today's date and the other flags keep dialogs off the menu; stuns, lights
        // and bombs all start at the given item count.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("firstplay", false).putString("giftToday", today).putBoolean("rategame", true)
                .putBoolean("firsthelp", false).putInt("unlockLevel", unlock)
                .putInt("stuns", items).putInt("lights", items).putInt("bombs", items).commit();
        host = GameHost.launch();
        host.tap(((MenuScreen) host.screen()).playButton);
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof ModeSelectScreen, 10000));
        host.tap(((ModeSelectScreen) host.screen()).modeButton1);
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof LevelSelectScreen, 10000));
        // Level buttons are indexed from 0, so level n is levelButtons[n - 1].
        host.tap(((LevelSelectScreen) host.screen()).levelButtons[level - 1]);
        // Choosing a level opens the shop first; the shop's play button starts the level.
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof ShopScreen, 10000));
        host.tap(((ShopScreen) host.screen()).playButton);
        assertTrue(host.describe(), host.until(() -> host.screen() instanceof PlayScreen, 10000));
        return (PlayScreen) host.screen();
    }

    private static List<Zombie> zombies(PlayScreen s) {
        List<Zombie> out = new ArrayList<>();
        for (Actor a : s.stage.getActors()) if (a instanceof Zombie) out.add((Zombie) a);
        return out;
    }

    private static <T> int count(PlayScreen s, Class<T> type) {
        int n = 0;
        for (Actor a : s.stage.getActors()) if (type.isInstance(a)) n++;
        return n;
    }

    /** A live zombie whose centre is in the open middle of the screen (clear of the HUD and item buttons). */
    private static Zombie tappable(PlayScreen s) {
        // Besides the band, the zombie must be in phase 1 and touchable; the first match in stage
        // order is returned, or null.
        for (Zombie z : zombies(s)) {
            float y = z.getY(Align.center);
            if (z.phase == 1 && z.isTouchable() && y > 0.45f * ZombieSmasherGame.cameraHeight
                    && y < ZombieSmasherGame.cameraHeight - 150) return z;
        }
        return null;
    }

    /** True when the image draws the given atlas region. */
    private static boolean draws(Image image, String region) {
        Drawable d = image.getDrawable();
        // The drawable may be a sprite or a plain region; comparing texture and top-left UV
        // identifies the atlas region without relying on object identity.
        TextureRegion r = d instanceof SpriteDrawable ? ((SpriteDrawable) d).getSprite() : ((TextureRegionDrawable) d).getRegion();
        TextureRegion want = Assets.getRegion(region);
        return r.getTexture() == want.getTexture() && r.getU() == want.getU() && r.getV() == want.getV();
    }

    private static boolean centred(Group dialog, float y) {
        // Within one unit of the screen's horizontal centre and of the wanted vertical centre y.
        return Math.abs(dialog.getX(Align.center) - ZombieSmasherGame.cameraWidth / 2f) < 1 && Math.abs(dialog.getY(Align.center) - y) < 1;
    }

    /** Taps every zombie that comes into the open until the level ends; returns whether the final-wave banner showed. */
    private boolean tapUntilTheEnd(PlayScreen s) {
        // An array so the lambda can write to it, since captured locals must be effectively final.
        boolean[] banner = {false};
        assertTrue(host.until(() -> {
            for (Actor a : s.stage.getActors()) {
                // Each kind-0 popup seen overwrites the flag with whether the level is on its last
                // round, so the last check that saw one decides.
                if (a instanceof PopupEffect && ((PopupEffect) a).kind == 0) banner[0] = s.currentRound == s.roundsPerLevel;
            }
            Zombie z = tappable(s);
            if (z != null) host.tap(z);
            return s.levelEnded;
        }, 150000));
        return banner[0];
    }

    // The level's rounds, zombies walking down, a tap scoring with its effect, the progress bar and
    // the final-wave banner, and the last round cleared completes the level.
    @Test
    public void aLevelIsPlayedRoundByRoundByTappingTheZombies() {
        PlayScreen s = enter(1, 1, 0);

        // Level 1 gets 6 rounds and speed 160 + 15 = 175, and the whole first round is on stage
        // from the start.
        assertEquals(6, s.roundsPerLevel);
        assertEquals(6, s.zombiesPerRound.size());
        assertEquals(175f, s.baseSpeed, 0f);
        assertEquals((int) s.zombiesPerRound.get(0), zombies(s).size());
        Zombie walker = zombies(s).get(0);
        float startY = walker.getY();
        assertTrue(host.until(() -> walker.getY() < startY - 100, 10000));

        assertTrue(host.until(() -> tappable(s) != null, 20000));
        Zombie z = tappable(s);
        int shields = z.shieldHits;
        host.tap(z);
        // A tap scores 10, or 5 when the zombie still had shield hits, and the HUD label shows the
        // same number.
        assertEquals(shields > 0 ? 5 : 10, s.score);
        assertEquals(String.valueOf(s.score), s.hudBar.scoreLabel.getText().toString());
        assertEquals(1, count(s, TouchEffect.class));

        assertTrue("final-wave banner", tapUntilTheEnd(s));
        assertTrue(s.levelComplete);
        assertEquals(6, s.currentRound);
        // Lives still at 3 means no zombie escaped during the run.
        assertEquals(3, s.startingLives);
        // the progress fill ends at the bottom of its bar
        assertTrue(host.until(() -> Math.abs(s.progressFill.getY(Align.center) - s.progressFill.getHeight()) < 0.5f, 5000));
    }

    /** A zombie walking down that reaches the middle band within about two seconds. */
    private static Zombie crosser(PlayScreen s) {
        for (Zombie z : zombies(s)) {
            // slice is the point a quarter of the way up the zombie. The zombie qualifies when its
            // target lies below lowerBound, slice is still above upperBound, and the distance left
            // is under two seconds of its speed, so the strike's band catches it while it lasts.
            float slice = z.getY() + z.getHeight() / 4f;
            if (z.phase == 1 && z.isTouchable() && z.onScreen && z.target.y + z.getHeight() / 4f < z.lowerBound
                    && slice > z.upperBound && slice - z.upperBound < z.speed * 2) return z;
        }
        return null;
    }

    private static List<Zombie> onScreen(PlayScreen s) {
        List<Zombie> out = new ArrayList<>();
        // Touchable zombies that have come on screen and are below the top edge: the set the bomb
        // check expects to be hit.
        for (Zombie z : zombies(s)) if (z.onScreen && z.isTouchable() && z.getY() < ZombieSmasherGame.cameraHeight) out.add(z);
        return out;
    }

    // Stun holds the zombies for 3 s, lightning kills in its band while it lasts, bomb kills every
    // zombie on screen; each spends one stored count shown on the button, and at 0 the button does nothing.
    @Test
    public void itemsStunStrikeAndBombForOneStoredCountEachAndDoNothingAtZero() {
        PlayScreen s = enter(1, 1, 1);
        Label stunLabel = (Label) s.stunGroup.getChild(1);
        assertEquals("1", stunLabel.getText().toString());

        assertTrue(host.until(() -> tappable(s) != null, 20000));
        Zombie z = tappable(s);
        // Stun spends the single stored count, empties the label, switches the icon off and puts
        // the zombie in phase 2.
        host.tap(s.stunGroup);
        assertEquals(0, GameStorage.getStuns());
        assertEquals("", stunLabel.getText().toString());
        assertTrue(draws((Image) s.stunGroup.getChild(0), "btStunOff"));
        assertEquals(2, z.phase);
        float y = z.getY();
        // The stunned zombie's y does not change over 1500 frames; afterwards it is back in phase
        // 1 and moving down.
        host.frames(1500);
        assertEquals(y, z.getY(), 0.01f);
        assertTrue(host.until(() -> z.phase == 1 && z.getY() < y - 10, 5000));
        int effects = count(s, OhNoEffect.class);
        // At 0 stuns the tap adds no OhNoEffect and the store stays at 0.
        host.tap(s.stunGroup);
        assertEquals(effects, count(s, OhNoEffect.class));
        assertEquals(0, GameStorage.getStuns());

        assertTrue(host.until(() -> crosser(s) != null, 30000));
        Zombie c = crosser(s);
        int score = s.score;
        host.tap(s.lightningGroup);
        assertEquals(0, GameStorage.getLights());
        // lightningShown stays true while the strike lasts; the crossing zombie reaches phase 3
        // and the score rises by at least the 10 one kill gives.
        assertTrue(s.lightningShown);
        assertEquals(1, count(s, LightningEffect.class));
        assertTrue(host.until(() -> c.phase == 3, 3000));
        assertTrue(s.score >= score + 10);
        assertTrue(host.until(() -> !s.lightningShown && count(s, LightningEffect.class) == 0, 4000));
        assertTrue(draws((Image) s.lightningGroup.getChild(0), "btLightningOff"));

        assertTrue(host.until(() -> onScreen(s).size() >= 1, 20000));
        // Snapshots the zombies on screen before the bomb, since every one of them must then be in
        // phase 5.
        List<Zombie> hit = onScreen(s);
        assertFalse(s.levelEnded);
        host.tap(s.bombGroup);
        assertEquals(0, GameStorage.getBombs());
        for (Zombie h : hit) assertEquals(5, h.phase);
        assertTrue(draws((Image) s.bombGroup.getChild(0), "btBombOff"));
        assertTrue(host.until(() -> onScreen(s).size() >= 1, 20000));
        List<Zombie> spared = onScreen(s);
        // With no bombs left the tap does nothing, so the zombies on screen stay touchable.
        host.tap(s.bombGroup);
        for (Zombie h : spared) assertTrue(h.isTouchable());
        assertFalse(s.levelFailed);
    }

    @Test
    public void pauseStopsTheLevelItsTogglesAreStoredResumeGoesOnAndMenuLeaves() {
        PlayScreen s = enter(1, 1, 0);
        PauseDialog pause = s.pauseDialog;
        assertTrue(host.until(() -> tappable(s) != null, 20000));
        Zombie z = tappable(s);

        host.tap(s.pauseButton);
        assertTrue(s.paused);
        assertTrue(draws(s.pauseButton, "btHeaderResume"));
        // The pause dialog is centred a quarter of its height above the middle of the screen.
        assertTrue(centred(pause, ZombieSmasherGame.cameraHeight / 2f + pause.getHeight() * 0.25f));
        float y = z.getY();
        // While paused, 1000 frames leave the zombie exactly where it was.
        host.frames(1000);
        assertEquals(y, z.getY(), 0f);

        host.tap(pause.musicButton);
        assertFalse(GameStorage.isMusicOn());
        assertTrue(draws(pause.musicButton, "btMusicOff"));
        host.tap(pause.volumeButton);
        assertFalse(GameStorage.isVolumeOn());
        assertTrue(draws(pause.volumeButton, "btVolumeOff"));
        host.tap(pause.vibrateButton);
        assertFalse(GameStorage.isVibrateOn());
        // The shadow is read before the second tap, so the recorded duration comes from turning
        // vibration back on: 200 ms.
        ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
        host.tap(pause.vibrateButton);
        assertTrue(GameStorage.isVibrateOn());
        assertTrue(draws(pause.vibrateButton, "btVibrateOn"));
        assertEquals(200, vibrator.getMilliseconds());

        host.tap(pause.resumeButton);
        assertFalse(s.paused);
        assertTrue(draws(s.pauseButton, "btHeaderPause"));
        assertTrue(pause.getY() > ZombieSmasherGame.cameraHeight);
        // Music was switched off in the dialog, so resuming does not start the game music.
        assertFalse(Assets.gameMusic.isPlaying());
        assertTrue(host.until(() -> z.getY() < y - 10, 5000));

        host.tap(s.pauseButton);
        host.tap(pause.menuButton);
        assertTrue(host.until(() -> host.screen() instanceof LevelSelectScreen, 10000));
    }

    // No escape gives 3 stars; the first completion (ad counter 0) shows an interstitial, and the
    // fifth completion since start offers the rate prompt.
    @Test
    public void aClearedLevelShowsItsDialogStarsStoresTheResultUnlocksAndGoesNext() {
        PlayScreen s = enter(1, 1, 0);
        // Answers the sign-in started at launch, so the clear's submit reaches board 1.
        shadowOf(host.launcher).receiveResult(shadowOf(host.launcher).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        GameStorage.prefs.putBoolean("rategame", false);
        GameStorage.flushPreferences();
        // With rategame false and levelsPlayed at 4, this clear makes 5, which brings the rate
        // prompt.
        PlayScreen.levelsPlayed = 4;
        LevelCompleteDialog dialog = s.levelCompleteDialog;

        tapUntilTheEnd(s);
        assertTrue(host.until(() -> centred(dialog, ZombieSmasherGame.cameraHeight / 2f), 10000));
        assertTrue(s.backgroundExitImage.isVisible());
        assertTrue(host.until(() -> dialog.star1.isVisible(), 10000));
        assertFalse(dialog.star3.isVisible());
        // Stars appear one by one: star 1 shows before star 3, and the next button comes with star
        // 3.
        assertTrue(host.until(() -> dialog.star3.isVisible() && dialog.nextButton.isVisible(), 10000));
        assertEquals(String.valueOf(s.score), dialog.scoreLabel.getText().toString());
        // highScoreLabel shows "3", the same value stored under stars.
        assertEquals("3", dialog.highScoreLabel.getText().toString());
        assertEquals(3, GameStorage.prefs.getInteger("levelstar1"));
        assertEquals(s.score, GameStorage.prefs.getInteger("levelscore1"));
        assertEquals(3, GameStorage.prefs.getInteger("stars"));
        assertEquals(2, GameStorage.getUnlockLevel());
        // Board 1 records 2 for this clear.
        assertEquals(Long.valueOf(2), LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID_1"));
        // The ad counter started at 0, so this clear shows one interstitial and moves the counter
        // to 1.
        assertEquals(1, InterstitialAd.shownCount);
        assertEquals(1, GameStorage.getAdCounter());

        RateDialog rate = null;
        for (Actor a : s.stage.getActors()) if (a instanceof RateDialog) rate = (RateDialog) a;
        assertTrue(GameHost.shown(rate));
        // Later sets the game's rateDismissed, the flag LevelRulesTest shows blocking later
        // prompts, and hides spareImage.
        host.tap(rate.laterButton);
        assertTrue(s.game.rateDismissed);
        assertFalse(s.spareImage.isVisible());

        host.tap(dialog.nextButton);
        assertTrue(host.until(() -> host.screen() instanceof PlayScreen && host.screen() != s, 10000));
        assertEquals(2, ((PlayScreen) host.screen()).levelNumber);
    }

    // The other buttons; the round number is jumped to the last so each completion is one round.
    @Test
    public void restartAndMenuOfTheCompleteDialogAndTheInterstitialOnEveryThirdCompletion() {
        PlayScreen s = enter(1, 1, 0);
        // From counter 2 this clear makes 3 with no ad; the replay's clear makes 4 and shows one,
        // so an ad comes when the counter before a clear is a multiple of 3, as 0 was in the test
        // above.
        GameStorage.prefs.putInteger("adCounter", 2);
        // level 1 was cleared before with 2 stars: only a better run's gain counts
        GameStorage.prefs.putInteger("bonusLevel1", 2);
        GameStorage.prefs.putInteger("stars", 2);
        GameStorage.flushPreferences();
        // Jumping to the last round makes the whole run one round long.
        s.currentRound = s.roundsPerLevel;
        tapUntilTheEnd(s);
        assertTrue(host.until(() -> s.levelCompleteDialog.restartButton.isVisible(), 15000));
        // Only a better result adds: bonusLevel1 and the stars total both become the larger of 2
        // and this run's stars, so 3 stars give 3.
        assertEquals(Math.max(2, s.stars), GameStorage.prefs.getInteger("bonusLevel1"));
        assertEquals(Math.max(2, s.stars), GameStorage.prefs.getInteger("stars"));
        assertEquals(0, InterstitialAd.shownCount);
        host.tap(s.levelCompleteDialog.restartButton);
        assertTrue(host.until(() -> host.screen() instanceof PlayScreen && host.screen() != s, 10000));

        PlayScreen again = (PlayScreen) host.screen();
        assertEquals(1, again.levelNumber);
        again.currentRound = again.roundsPerLevel;
        tapUntilTheEnd(again);
        assertTrue(host.until(() -> again.levelCompleteDialog.menuButton.isVisible(), 15000));
        assertEquals(1, InterstitialAd.shownCount);
        assertEquals(4, GameStorage.getAdCounter());
        // the menu asks for an interstitial (code 3); inside the ads' two-minute gap it goes on at once
        host.tap(again.levelCompleteDialog.menuButton);
        assertTrue(host.until(() -> host.screen() instanceof LevelSelectScreen, 10000));
    }

    // Escapes cost lives shown in the HUD; the third fails the level (interstitial once lives are 0).
    @Test
    public void threeEscapesFailTheLevelAndRestartReplaysIt() {
        PlayScreen s = enter(1, 1, 0);
        // two zombies may leave in the same frame, so the first escapes may come together
        assertTrue(host.until(() -> s.mistakes >= 1, 60000));
        // Lives are 3 minus mistakes, and the HUD icon is the imgLife region numbered by the lives
        // left.
        assertEquals(3 - s.mistakes, s.startingLives);
        assertTrue(draws(s.hudBar.lifeIcon, "imgLife" + s.startingLives));
        // Without taps the zombies keep escaping until lives reach 0 and the level fails.
        assertTrue(host.until(() -> s.levelFailed, 60000));
        assertEquals(0, s.startingLives);
        assertFalse(s.levelComplete);
        LevelFailedPanel panel = s.levelFailedPanel;
        assertTrue(host.until(() -> centred(panel, ZombieSmasherGame.cameraHeight / 2f + panel.getHeight() * 0.25f), 10000));
        assertTrue(s.backgroundExitImage.isVisible());
        // The interstitial for the failed level shows after the panel is in place.
        assertTrue(host.until(() -> InterstitialAd.shownCount == 1, 5000));

        host.tap(panel.restartButton);
        assertTrue(host.until(() -> host.screen() instanceof PlayScreen && host.screen() != s, 10000));
        assertEquals(1, ((PlayScreen) host.screen()).levelNumber);
    }

    // The boy branch (a boy put on the stage as startRound does) and Menu through code 2.
    @Test
    public void tappingABoyFailsTheLevelAndMenuLeavesThroughTheInterstitial() {
        PlayScreen s = enter(1, 1, 0);
        // Placed at mid-width and 60% of the height and named as startRound names its boys, so the
        // tap lands on it.
        BoyZombie boy = new BoyZombie(s.game, s, ZombieSmasherGame.cameraWidth / 2f, ZombieSmasherGame.cameraHeight * 0.6f, 50);
        boy.setName("boy");
        s.stage.addActor(boy);
        host.tap(boy);
        assertEquals(2, boy.state);
        assertTrue(host.until(() -> s.levelFailed, 5000));
        LevelFailedPanel panel = s.levelFailedPanel;
        assertTrue(host.until(() -> centred(panel, ZombieSmasherGame.cameraHeight / 2f + panel.getHeight() * 0.25f), 10000));
        // No ad shows here while lives remain, unlike the escape case; the menu button then sets
        // code 2 and the ad shows on the way to level select.
        host.frames(1200);
        assertEquals(0, InterstitialAd.shownCount);

        host.tap(panel.menuButton);
        assertTrue(host.until(() -> host.screen() instanceof LevelSelectScreen, 10000));
        assertEquals(1, InterstitialAd.shownCount);
    }
}
