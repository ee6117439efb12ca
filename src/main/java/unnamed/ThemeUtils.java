/*
 * Reads the dark_theme flag from default shared preferences, or false if it was never stored.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public class ThemeUtils {
    public static boolean isDarkTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dark_theme", false);
    }
}
