/*
 * Chooses the singular string only when count is exactly 1 and formats count into it; 0 uses the
 * plural.
 */
package unnamed;

import android.content.Context;

public class FormatUtils {
    public static String formatCount(Context context, int count, int singularRes, int pluralRes) {
        return context.getString(count == 1 ? singularRes : pluralRes, count);
    }
}
