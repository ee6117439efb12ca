// Stand-in for Google sign-in (no registry serves it). It signs in no one: its intent opens the sign-in
// screen, which the host supplies and which returns the account in its result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** The stand-in keeps no session of its own, so there is nothing to clear. */
    public void signOut() {
    }
}
