/*
 * Holds a section header's title, its see-more button and its nested list, each found by id once
 * during construction.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

import com.buyeasyperu.heavymetalmusic.R;

public class SectionHeaderBinding extends ViewDataBinding {
    public final TextView titleText = getRoot().findViewById(R.id.title_text);
    public final TextView seeMoreButton = getRoot().findViewById(R.id.see_more_button);
    /**
     * findViewById searches the whole tree under the root, so if an id repeats, the first match is
     * used.
     */
    public final RecyclerView recyclerView = getRoot().findViewById(R.id.recycler_view);

    public SectionHeaderBinding(View root) {
        super(root);
    }
}
