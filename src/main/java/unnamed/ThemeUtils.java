package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public class ThemeUtils {
    public static final String KEY_DARK_THEME = "dark_theme";

    public static boolean isDarkTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_DARK_THEME, false);
    }
}
