// Stand-in for Google sign-in: reads the account from the sign-in screen's result.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The signed-in account, or null when the screen returned none (cancelled or failed). */
    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return null;
        }
        String photo = data.getStringExtra("photoUrl");
        return new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("displayName"),
                data.getStringExtra("email"), photo != null ? Uri.parse(photo) : null);
    }
}
