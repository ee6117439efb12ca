/*
 * Paints an activity's window background with the dark or light list color, chosen by the
 * dark-theme preference.
 */
package unnamed;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.buyeasyperu.heavymetalmusic.R;

public class ThemeHelper {
    private final Activity activity;

    private ThemeHelper(Activity activity) {
        this.activity = activity;
    }

    public static ThemeHelper from(Activity activity) {
        return new ThemeHelper(activity);
    }

    public void apply() {
        boolean dark = ThemeUtils.isDarkTheme(activity);
        // Setting the decor view's color fills the whole window behind every layout the activity
        // shows.
        activity.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(activity, dark ? R.color.dark_list_bg_color : R.color.light_list_bg_color));
    }
}
