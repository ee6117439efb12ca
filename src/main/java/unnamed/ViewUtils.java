/*
 * Applies a color state list as an image view's tint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.widget.ImageView;

public class ViewUtils {
    public static void setTintList(ImageView imageView, ColorStateList tint) {
        imageView.setImageTintList(tint);
    }
}
