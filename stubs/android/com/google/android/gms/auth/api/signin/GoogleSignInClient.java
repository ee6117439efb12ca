// Stand-in for Google sign-in (Play services, which no registry here serves). It signs in no one by itself:
// its intent opens the sign-in screen, which the host supplies and which returns the account in its result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("request_email", options.requestEmail);
    }

    /** The stand-in keeps no session of its own, so there is nothing to clear. */
    public void signOut() {
    }
}
