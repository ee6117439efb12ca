/*
 * Holds references to the favourites header's views, each looked up by id in the root view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.buyeasyperu.heavymetalmusic.R;

public class FavoriteHeaderBinding extends ViewDataBinding {
    /**
     * Field initialisers run after super(root) returns, so getRoot() already holds the given root;
     * an id missing from the layout leaves its field null.
     */
    public final View container = getRoot().findViewById(R.id.container);
    public final CardView cardView = getRoot().findViewById(R.id.card_view);
    public final TextView titleText = getRoot().findViewById(R.id.title_text);
    public final TextView subtitleText = getRoot().findViewById(R.id.subtitle_text);
    public final TextView actionText = getRoot().findViewById(R.id.action_text);
    public final TextView arrowText = getRoot().findViewById(R.id.arrow_text);

    public FavoriteHeaderBinding(View root) {
        super(root);
    }
}
