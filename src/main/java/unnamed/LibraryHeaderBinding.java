/*
 * View references for the library header: a card with title, subtitle and arrow, plus a second
 * action card with its own title and subtitle.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.buyeasyperu.heavymetalmusic.R;

public class LibraryHeaderBinding extends ViewDataBinding {
    /**
     * Each lookup runs after super(root), so it searches the root given to the constructor; ids
     * missing from the layout leave fields null.
     */
    public final View container = getRoot().findViewById(R.id.container);
    public final CardView cardView = getRoot().findViewById(R.id.card_view);
    public final TextView titleText = getRoot().findViewById(R.id.title_text);
    public final TextView subtitleText = getRoot().findViewById(R.id.subtitle_text);
    public final TextView arrowText = getRoot().findViewById(R.id.arrow_text);
    public final View actionContainer = getRoot().findViewById(R.id.action_container);
    public final CardView actionCard = getRoot().findViewById(R.id.action_card);
    public final TextView actionTitle = getRoot().findViewById(R.id.action_title);
    public final TextView actionSubtitle = getRoot().findViewById(R.id.action_subtitle);

    public LibraryHeaderBinding(View root) {
        super(root);
    }
}
