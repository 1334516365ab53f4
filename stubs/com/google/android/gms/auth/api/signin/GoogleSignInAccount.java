// Stand-in for Google Sign-In's GoogleSignInAccount (not served here): the signed-in player.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }
}
