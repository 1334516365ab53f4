// Stand-in for Google Sign-In's GoogleSignIn (not served here). Keeps the signed-in account for the
// process: the interactive result succeeds, and signs the player in, unless a test sets
// interactiveSignInFails; silent sign-in works only once an account is signed in; sign-out clears it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    // Set by a test: the interactive sign-in result is a failure (the player cancelled).
    public static boolean interactiveSignInFails;
    // The signed-in account, or null. A test may clear it.
    public static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (interactiveSignInFails) {
            return Task.forException(new ApiException(12501, "Sign-in cancelled"));
        }
        signedInAccount = new GoogleSignInAccount();
        return Task.forResult(signedInAccount);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }
}
