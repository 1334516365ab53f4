/*
 * Receives the result of a Play Games sign-in task for GpgsClient. A successful task yields the
 * account, from which achievements and leaderboards clients are built, and sets signInStatus to 1,
 * the value submitScore requires. A failed task drops leaderboardsClient and sets 0. onFailure
 * instead shows the error in a dialog over the activity.
 */
package app.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.velveno.zombiesmasher.R;

public final class SignInListener implements OnCompleteListener, OnFailureListener {
    public final GpgsClient client;

    public SignInListener(GpgsClient client) {
        this.client = client;
    }

    @Override
    public void onComplete(Task task) {
        GpgsClient client = this.client;
        if (task.isSuccessful()) {
            Log.d("GPGSImpl", "signInSilently(): success");
            GoogleSignInAccount account = (GoogleSignInAccount) task.getResult();
            Log.d("GPGSImpl", "onConnected(): connected to Google APIs");
            client.achievementsClient = Games.getAchievementsClient(client.activity, account);
            client.leaderboardsClient = Games.getLeaderboardsClient(client.activity, account);
            client.signInStatus = 1;
            return;
        }
        Log.d("GPGSImpl", "signInSilently(): failure", task.getException());
        Log.d("GPGSImpl", "onDisconnected()");
        client.leaderboardsClient = null;
        client.signInStatus = 0;
    }

    @Override
    public void onFailure(Exception exc) {
        String errorText = this.client.activity.getString(R.string.leaderboards_exception);
        // Stays 0 unless the exception is an ApiException carrying a status code.
        int statusCode = 0;
        if (exc instanceof ApiException) {
            statusCode = ((ApiException) exc).getStatusCode();
        }
        Activity activity = this.client.activity;
        // The dialog needs a live activity; otherwise the failure is only logged.
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.client.activity);
            // Fills status_exception_error with the generic error text, the status code and the
            // exception itself.
            String message = this.client.activity.getString(R.string.status_exception_error, errorText, statusCode, exc);
            builder.setMessage(message).setNeutralButton(this.client.activity.getString(R.string.ok), null).show();
            return;
        }
        Log.e("handleException", "*** No Activity. Can't show failure dialog!");
    }
}
