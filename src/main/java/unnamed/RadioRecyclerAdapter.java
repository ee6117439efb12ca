/*
 * Binds RadioModel rows that have a menu button and long-press selection. The selected set lives
 * in the adapter, so each bind paints the row's background from it. A long press toggles the
 * item's membership, rebinds the row and reports the new state to OnItemSelectionListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.Transformation;
import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.model.RadioModel;

import java.util.ArrayList;
import java.util.HashSet;

public class RadioRecyclerAdapter extends BaseRecyclerAdapter<RadioModel> {
    public interface OnItemMenuClickListener {
        void onItemMenuClick(View view, RadioModel model);
    }

    public interface OnItemSelectionListener {
        void onItemSelectionChanged(RadioModel model, boolean selected);
    }

    /**
     * Membership goes by RadioModel equality and hashing, and it survives row recycling because
     * every bind repaints the row from it.
     */
    private final HashSet<RadioModel> selected = new HashSet<>();
    private OnItemMenuClickListener onItemMenuClickListener;
    private OnItemSelectionListener onItemSelectionListener;

    public RadioRecyclerAdapter(Context context, ArrayList<RadioModel> items, View headerView, Transformation<Bitmap> transformation) {
        super(context, items, headerView);
        this.transformation = transformation;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        onItemMenuClickListener = listener;
    }

    public void setOnItemSelectionListener(OnItemSelectionListener listener) {
        onItemSelectionListener = listener;
    }

    @Override
    protected void bindItem(RowHolder row, RadioModel item) {
        row.subtitle.setText(item.getArtist());
        row.subtitle.setVisibility(View.VISIBLE);
        row.menu.setVisibility(View.VISIBLE);
        row.menu.setOnClickListener(v -> onItemMenuClickListener.onItemMenuClick(v, item));
        row.itemView.setBackgroundColor(selected.contains(item) ? ContextCompat.getColor(context, R.color.light_ripple_button_color) : Color.TRANSPARENT);
        row.itemView.setOnLongClickListener(v -> {
            // add returns true only if the item was absent, which gives true; otherwise remove
            // returns true and the negation gives false, so one press selects and the next clears.
            boolean isSelected = selected.add(item) || !selected.remove(item);
            // Rebinding the row repaints its background from the updated set.
            notifyItemChanged(row.getAdapterPosition());
            if (onItemSelectionListener != null) {
                onItemSelectionListener.onItemSelectionChanged(item, isSelected);
            }
            return true;
        });
    }
}
