/*
 * Binds a list screen's RecyclerView and its empty-state text from the root view; subclasses add
 * more lookups on the same root.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

import com.buyeasyperu.heavymetalmusic.R;

public class FragmentRecyclerListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView = getRoot().findViewById(R.id.recycler_view);
    public final TextView emptyView = getRoot().findViewById(R.id.empty_view);

    public FragmentRecyclerListBinding(View root) {
        super(root);
    }
}
