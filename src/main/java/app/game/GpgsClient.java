/*
 * Holds the Play Games sign-in state and clients, and submits leaderboard scores only after a
 * sign-in has fully succeeded.
 */
package app.game;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.velveno.zombiesmasher.AndroidLauncher;

import platform.AndroidServices;

public final class GpgsClient implements AndroidServices {
    public GoogleSignInClient signInClient;
    public AchievementsClient achievementsClient;
    public LeaderboardsClient leaderboardsClient;
    public boolean signInPending = false;
    // Set once signInClient exists; sign-in and sign-out wait for it.
    public boolean ready;
    /**
     * -1 before any result or after sign-out, 0 after a failed sign-in, 1 after success;
     * SignInListener and SignOutListener set it.
     */
    public int signInStatus = -1;
    public AndroidLauncher activity;

    public final boolean isConnected() {
        Log.d("GPGSImpl", "isConnected()");
        return this.signInClient != null && GoogleSignIn.getLastSignedInAccount(this.activity) != null;
    }

    public final void submitScore(int level, long score) {
        if (!isConnected()) {
            Log.w("GPGSImpl", "submitScore() called, but was not signed in!");
        } else if (this.signInStatus != 1) {
            Log.w("GPGSImpl", "submitScore() called, but signInStatus != 1");
        } else {
            // Levels 1, 2 and 3 each have their own board; any other level, including 0 or
            // negatives, goes to the fourth.
            this.leaderboardsClient.submitScore(level == 1 ? "YOUR_LEADERBOARD_ID_1" : level == 2 ? "YOUR_LEADERBOARD_ID_2" : level == 3 ? "YOUR_LEADERBOARD_ID_3" : "YOUR_LEADERBOARD_ID_4", score);
        }
    }
}
