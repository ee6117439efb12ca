/*
 * View references for one settings row: container, ripple wrapper, icon, title, divider and arrow
 * text.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import com.buyeasyperu.heavymetalmusic.R;

public class ItemSettingBinding extends ViewDataBinding {
    public final View container = getRoot().findViewById(R.id.container);
    /**
     * Found by id like the others; the cast to RippleView happens on assignment, so a different
     * view type with this id throws ClassCastException.
     */
    public final RippleView rippleView = getRoot().findViewById(R.id.ripple_view);
    public final ImageView iconView = getRoot().findViewById(R.id.icon_view);
    public final TextView titleView = getRoot().findViewById(R.id.title_view);
    public final View dividerView = getRoot().findViewById(R.id.divider_view);
    public final TextView arrowView = getRoot().findViewById(R.id.arrow_view);

    public ItemSettingBinding(View root) {
        super(root);
    }
}
