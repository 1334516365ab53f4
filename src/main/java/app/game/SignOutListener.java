/*
 * Handles a sign-out task for GpgsClient, dropping the leaderboards client whether or not it
 * succeeded, and starts an Intent delivered to onSuccess.
 */
package app.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class SignOutListener implements OnCompleteListener, OnSuccessListener {
    public final GpgsClient client;

    public SignOutListener(GpgsClient client) {
        this.client = client;
    }

    @Override
    public void onComplete(Task task) {
        Log.d("GPGSImpl", "signOut(): " + (task.isSuccessful() ? "success" : "failed"));
        Log.d("GPGSImpl", "onDisconnected()");
        // Cleared on failure too, so even a failed sign-out leaves the client unable to submit.
        this.client.leaderboardsClient = null;
        // With -1, submitScore refuses until a sign-in sets 1 again.
        this.client.signInStatus = -1;
    }

    @Override
    public void onSuccess(Object result) {
        Intent intent = (Intent) result;
        // A null result starts nothing; an Intent is started with request code 5001, and a missing
        // handling activity is silently ignored.
        if (intent != null) {
            try {
                this.client.activity.startActivityForResult(intent, 5001);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
