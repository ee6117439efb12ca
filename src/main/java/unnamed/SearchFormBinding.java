/*
 * Holds the search form's label, input, icon and box views, looked up once by id under the root
 * view.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import com.buyeasyperu.heavymetalmusic.R;

public class SearchFormBinding extends ViewDataBinding {
    /**
     * Field initializers run after super(root) returns, so these lookups happen after the
     * superclass is built; an id that isn't found leaves the field null.
     */
    public final TextView label = getRoot().findViewById(R.id.label);
    public final EditText searchInput = getRoot().findViewById(R.id.search_input);
    public final ImageView searchIcon = getRoot().findViewById(R.id.search_icon);
    public final View searchBox = getRoot().findViewById(R.id.search_box);

    public SearchFormBinding(View root) {
        super(root);
    }
}
