/*
 * A FrameLayout whose foreground ripple is drawn in one color over its children.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RippleView extends FrameLayout {
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleColor(int color) {
        // The ColorDrawable mask keeps the ripple inside the view's bounds, and with no content
        // layer only the ripple is drawn.
        setForeground(new RippleDrawable(ColorStateList.valueOf(color), null, new ColorDrawable(color)));
    }
}
