/*
 * Holds a search header's title and subtitle texts, the countries list and its container, each
 * found by id once when the binding is built.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

import com.buyeasyperu.heavymetalmusic.R;

public class SearchHeaderBinding extends ViewDataBinding {
    public final TextView titleText = getRoot().findViewById(R.id.title_text);
    public final TextView subtitleText = getRoot().findViewById(R.id.subtitle_text);
    /**
     * The field is typed as RecyclerView, so a view of another type under this id fails the cast
     * at construction.
     */
    public final RecyclerView countriesList = getRoot().findViewById(R.id.countries_list);
    public final View countriesContainer = getRoot().findViewById(R.id.countries_container);

    public SearchHeaderBinding(View root) {
        super(root);
    }
}
