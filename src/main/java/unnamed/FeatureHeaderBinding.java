/*
 * View references for a feature header, a container for sections and a title, looked up by id once
 * the root is set.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import com.buyeasyperu.heavymetalmusic.R;

public class FeatureHeaderBinding extends ViewDataBinding {
    public final LinearLayout sectionContainer = getRoot().findViewById(R.id.section_container);
    public final TextView titleView = getRoot().findViewById(R.id.title_view);

    public FeatureHeaderBinding(View root) {
        super(root);
    }
}
