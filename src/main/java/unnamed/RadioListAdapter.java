/*
 * Binds RadioModel rows for list screens and lets them be reordered. Rows show the artist, and the
 * title takes the accent color for the radio PlayerManager reports as playing. Setting an
 * ItemActionListener adds a menu button and a favourite checkbox, and edit mode adds an upload
 * button and a drag handle. The handle asks OnStartDragListener to start a drag,
 * RadioItemTouchCallback calls moveItem at each step and onItemDropped on release, and
 * onItemDropped reports the final index to OnPositionChangedListener.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.model.AbstractModel;
import com.zensarel.radiofmapp.model.RadioModel;

import java.util.ArrayList;
import java.util.Collections;

public class RadioListAdapter<T extends AbstractModel> extends BaseRecyclerAdapter<T> {
    public interface ItemActionListener {
        void onMenuClick(View itemView, RadioModel item, boolean isEditMode);

        void onFavoriteChanged(RadioModel item, boolean isFavorite);
    }

    public interface OnFavoriteClickListener {
        void onFavoriteClick(RadioModel item);
    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position, int total);
    }

    /**
     * Fixed at construction; it is passed on to onMenuClick and turns on the upload and drag
     * controls in bindItem.
     */
    private final boolean editMode;
    private ItemActionListener itemActionListener;
    private OnFavoriteClickListener onFavoriteClickListener;
    private OnStartDragListener onStartDragListener;
    private OnPositionChangedListener onPositionChangedListener;

    public RadioListAdapter(Context context, ArrayList<T> items) {
        this(context, items, null);
    }

    public RadioListAdapter(Context context, ArrayList<T> items, View headerView) {
        this(context, items, headerView, false);
    }

    public RadioListAdapter(Context context, ArrayList<T> items, View headerView, boolean editMode) {
        super(context, items, headerView);
        this.editMode = editMode;
    }

    public void setItemActionListener(ItemActionListener listener) {
        itemActionListener = listener;
    }

    public void setOnFavoriteClickListener(OnFavoriteClickListener listener) {
        onFavoriteClickListener = listener;
    }

    public void setOnStartDragListener(OnStartDragListener listener) {
        onStartDragListener = listener;
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    @Override
    protected void bindItem(RowHolder row, T item) {
        // Rows whose item is not a RadioModel get nothing set here.
        if (!(item instanceof RadioModel)) {
            return;
        }
        RadioModel radio = (RadioModel) item;
        // A placeholder row shows the loading text and drops its click listener so it can't be
        // tapped.
        if (radio.isPlaceholder()) {
            row.title.setText(R.string.info_loading);
            row.itemView.setOnClickListener(null);
            return;
        }
        row.subtitle.setText(radio.getArtist());
        row.subtitle.setVisibility(View.VISIBLE);
        boolean playing = PlayerManager.getInstance().isPlaying(radio);
        row.title.setTextColor(ContextCompat.getColor(context, playing ? R.color.light_color_accent : R.color.light_list_color_main_text));
        if (itemActionListener != null) {
            row.menu.setVisibility(View.VISIBLE);
            row.menu.setOnClickListener(v -> itemActionListener.onMenuClick(v, radio, editMode));
            // Local files are no radios of the backend, so they carry no heart.
            row.favorite.setVisibility(radio.getMediaPath() == null ? View.VISIBLE : View.GONE);
            // The old listener is removed before setChecked, so restoring the state of a recycled
            // row doesn't fire onFavoriteChanged.
            row.favorite.setOnCheckedChangeListener(null);
            row.favorite.setChecked(radio.isFavorite());
            row.favorite.setOnCheckedChangeListener((button, checked) -> itemActionListener.onFavoriteChanged(radio, checked));
        }
        if (editMode) {
            row.upload.setVisibility(radio.isUploaded() ? View.GONE : View.VISIBLE);
            // The upload button reports through OnFavoriteClickListener, so an edit-mode adapter
            // needs that listener and an OnStartDragListener set before rows are bound.
            row.upload.setOnClickListener(v -> onFavoriteClickListener.onFavoriteClick(radio));
            row.drag.setVisibility(View.VISIBLE);
            row.drag.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    onStartDragListener.onStartDrag(row);
                }
                // Returning false leaves the touch unconsumed, so the event still reaches other
                // handlers.
                return false;
            });
        }
    }

    public void moveItem(int from, int to) {
        // Adapter positions count header rows, so subtracting headerCount() gives indices into
        // items; with one header, moveItem(2, 1) swaps items 1 and 0. A swap matches a one-step
        // move, as when a drag passes one neighbouring row.
        Collections.swap(items, from - headerCount(), to - headerCount());
        notifyItemMoved(from, to);
    }

    public void onItemDropped(int position) {
        if (onPositionChangedListener != null) {
            // The index excludes headers and comes with the item count: a drop at adapter position
            // 1 with one header and 5 items reports (0, 5).
            onPositionChangedListener.onPositionChanged(position - headerCount(), items.size());
        }
    }
}
