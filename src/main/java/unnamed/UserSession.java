/*
 * Keeps the signed-in account's id, name, email and avatar URL in the private user_session
 * preferences. A user counts as logged in exactly when an id is stored, and logout clears every
 * key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class UserSession {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public static void login(Context context, GoogleSignInAccount account) {
        // apply() updates memory at once and writes to disk in the background; storing a null
        // photo URL removes the key, so getAvatarUrl then returns null.
        prefs(context).edit().putString("id", account.getId()).putString("name", account.getDisplayName())
                .putString("email", account.getEmail())
                .putString("avatar", account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null).apply();
    }

    public static void logout(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static boolean isLoggedIn(Context context) {
        return getUserId(context) != null;
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("id", null);
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("name", null);
    }

    public static String getDisplayName(Context context, boolean preferEmail) {
        String email = prefs(context).getString("email", null);
        // With preferEmail true and an empty or absent email, the stored name is returned.
        return preferEmail && !TextUtils.isEmpty(email) ? email : getUserName(context);
    }

    public static String getAvatarUrl(Context context) {
        return prefs(context).getString("avatar", null);
    }
}
