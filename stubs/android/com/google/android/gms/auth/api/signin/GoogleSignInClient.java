// Stand-in for Google sign-in. It signs in no one: its intent opens the host's sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** No session is kept, so there is nothing to clear. */
    public void signOut() {
    }
}
