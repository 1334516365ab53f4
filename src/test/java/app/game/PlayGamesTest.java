/*
 * Checks the Play Games sign-in, leaderboard and score-submit flow of the launcher's GpgsClient in
 * a Robolectric host. Each test resets the static sign-in and leaderboard switches, launches with
 * preferences that keep dialogs off the menu, and answers the started sign-in request as the OS
 * would. The tests read signInStatus as -1 before a first try or after sign-out, 1 when signed in
 * and 0 after a failed attempt, which later resumes leave alone.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.widget.UiText;
import app.menu.MenuScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.velveno.zombiesmasher.R;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class PlayGamesTest {

    private GameHost host;
    private GpgsClient gpgs;

    @Before
    public void resetServices() {
        // These switches are static and shared by all tests, so each test starts with no account
        // and working services.
        GoogleSignIn.interactiveSignInFails = false;
        GoogleSignIn.signedInAccount = null;
        LeaderboardsClient.scores.clear();
        LeaderboardsClient.leaderboardsIntentFails = false;
    }

    /** Launches with today's gift already given, so no dialog covers the menu. */
    private void launch() {
        // giftToday must match today's date in the yyyy/MM/dd form, or the daily gift would still
        // be due when the menu opens.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
        // commit writes synchronously, so the preferences are in place before GameHost.launch
        // starts the game.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("firstplay", false).putString("giftToday", today).putBoolean("rategame", true)
                .putBoolean("firsthelp", false).putInt("unlockLevel", 40).commit();
        host = GameHost.launch();
        gpgs = host.launcher.gamesServices;
    }

    /** The sign-in the game started: request 9001 with the sign-in intent. */
    private Intent signInRequest() {
        // Each call takes one pending started-for-result activity off Robolectric's queue, so a
        // later call returns null unless something new was started.
        ShadowActivity.IntentForResult request = shadowOf(host.launcher).getNextStartedActivityForResult();
        assertNotNull("no sign-in started", request);
        assertEquals(9001, request.requestCode);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, request.intent.getAction());
        return request.intent;
    }

    /** Answers the started sign-in as the OS would. */
    private void answerSignIn() {
        // The result code is RESULT_OK either way; success or failure of the sign-in is decided by
        // GoogleSignIn.interactiveSignInFails.
        shadowOf(host.launcher).receiveResult(signInRequest(), Activity.RESULT_OK, new Intent());
    }

    private void resume() {
        host.launcher.onResume();
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    // The first resume (status -1) starts the interactive sign-in; success signs in, and
    // the next resume (status 1) signs in silently again; without the account it fails to status 0.
    @Test
    public void resumeSignsInAsTheStatusSays() {
        launch();
        answerSignIn();
        assertEquals(1, gpgs.signInStatus);
        assertNotNull(gpgs.achievementsClient);
        LeaderboardsClient interactive = gpgs.leaderboardsClient;
        assertNotNull(interactive);

        resume();
        assertEquals(1, gpgs.signInStatus);
        // A different leaderboards client shows the resume built new clients on its silent
        // sign-in, and no started activity shows it did not ask interactively.
        assertNotSame(interactive, gpgs.leaderboardsClient);
        assertNull(shadowOf(host.launcher).getNextStartedActivityForResult());

        // Clearing the account makes this resume's silent sign-in fail, dropping the status to 0
        // and the client to null.
        GoogleSignIn.signedInAccount = null;
        resume();
        assertEquals(0, gpgs.signInStatus);
        assertNull(gpgs.leaderboardsClient);
    }

    // A failed sign-in: status 0 with the connect_error dialog, and later resumes do not retry.
    @Test
    public void failedSignInShowsTheErrorAndIsNotRetried() {
        GoogleSignIn.interactiveSignInFails = true;
        launch();
        answerSignIn();
        assertEquals(0, gpgs.signInStatus);
        assertNull(gpgs.leaderboardsClient);
        assertEquals(host.launcher.getString(R.string.connect_error), latestDialogMessage());

        // At status 0 a resume starts no sign-in, so a failure is not retried on its own.
        resume();
        assertEquals(0, gpgs.signInStatus);
        assertNull(shadowOf(host.launcher).getNextStartedActivityForResult());
    }

    private static String gamesLabel(MenuScreen menu) {
        for (Actor a : menu.settingsDialog.gamesButton.getChildren()) {
            if (a instanceof Label) return ((Label) a).getText().toString();
        }
        return null;
    }

    private void openSettings(MenuScreen menu) {
        host.tap(menu.settingsButton);
        // Waits until the settings dialog has no running actions, so its opening animation has
        // ended before the test taps inside it.
        assertTrue(host.until(() -> menu.settingsDialog.getActions().size == 0, 10000));
    }

    // Connected, the settings button signs out (status -1); signed out, it starts the
    // sign-in; the label follows the state each time the panel opens.
    @Test
    public void settingsButtonSignsOutAndIn() {
        launch();
        answerSignIn();
        MenuScreen menu = (MenuScreen) host.screen();

        openSettings(menu);
        // The caption while connected is UiText entry 71; after sign-out the panel shows entry 70.
        assertEquals(UiText.get(71), gamesLabel(menu));
        // The tap goes to the group, not the label; sign-out clears both the stored account and
        // the client.
        host.tap(menu.settingsDialog.gamesGroup);
        assertEquals(-1, gpgs.signInStatus);
        assertNull(GoogleSignIn.signedInAccount);
        assertNull(gpgs.leaderboardsClient);

        openSettings(menu);
        assertEquals(UiText.get(70), gamesLabel(menu));
        host.tap(menu.settingsDialog.gamesGroup);
        answerSignIn();
        assertEquals(1, gpgs.signInStatus);
        assertNotNull(GoogleSignIn.signedInAccount);
    }

    // Signed in, the high-score button opens all leaderboards (5001); a failed request
    // shows status_exception_error built from leaderboards_exception; signed out, nothing opens.
    @Test
    public void highScoreButtonOpensTheLeaderboards() {
        launch();
        MenuScreen menu = (MenuScreen) host.screen();
        ShadowActivity activity = shadowOf(host.launcher);
        // Takes the pending sign-in request before tapping, so the null check below sees only what
        // the high-score tap started, which is nothing while signed out.
        Intent signIn = signInRequest();
        host.tap(menu.highScoreButton);
        assertNull(activity.getNextStartedActivityForResult());

        // Answers the sign-in launch started only now, so the second tap runs signed in.
        activity.receiveResult(signIn, Activity.RESULT_OK, new Intent());
        host.tap(menu.highScoreButton);
        ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(5001, request.requestCode);
        assertEquals(LeaderboardsClient.ACTION_SHOW_ALL_LEADERBOARDS, request.intent.getAction());

        // A failed intent request opens no activity; the dialog text starts with the
        // leaderboards_exception string, then "(status 13)", then the error after a colon.
        LeaderboardsClient.leaderboardsIntentFails = true;
        host.tap(menu.highScoreButton);
        assertNull(activity.getNextStartedActivityForResult());
        String message = latestDialogMessage();
        assertTrue(message, message.startsWith(host.launcher.getString(R.string.leaderboards_exception) + " (status 13): "));
    }

    // The submit rule: each board has its own id; signed out nothing is sent. The modes'
    // own submits are driven in LevelPlayTest and OtherModesTest.
    @Test
    public void scoresGoToTheirBoardsOnlyWhenSignedIn() {
        launch();
        // Signed out, a submit leaves the score map empty.
        gpgs.submitScore(2, 50);
        assertTrue(LeaderboardsClient.scores.isEmpty());

        answerSignIn();
        // Boards 1, 2 and 3 each map to their own leaderboard id, and each score is kept as a Long
        // under its board's id.
        gpgs.submitScore(1, 7);
        gpgs.submitScore(2, 120);
        gpgs.submitScore(3, 90);
        assertEquals(Long.valueOf(7), LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID_1"));
        assertEquals(Long.valueOf(120), LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID_2"));
        assertEquals(Long.valueOf(90), LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID_3"));
    }
}
