/*
 * A ContextThemeWrapper that applies the given theme resource over a base context.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class ThemedContextWrapper extends ContextThemeWrapper {
    public ThemedContextWrapper(Context base, int themeRes) {
        super(base, themeRes);
    }
}
