/*
 * RecyclerView adapter that shows models as rows from one row layout, with an optional single
 * header view at position 0. While the header is on, every row position is shifted by
 * headerCount(), so adapter position p reads items[p - 1]. Each bind hides the shared optional row
 * widgets, wires the click callback and then calls the bindItem hook, where subclasses reveal and
 * fill what they need.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.model.AbstractModel;
import com.zensarel.radiofmapp.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;

public class BaseRecyclerAdapter<T extends AbstractModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener<T> {
        void onItemClick(T model);
    }

    public interface HeaderListener {
        void onHeaderBound();
    }

    protected final Context context;
    protected final ArrayList<T> items;
    private final View headerView;
    /**
     * True only while a header view exists and has not been switched off; isHeader and headerCount
     * both depend on it.
     */
    private boolean headerEnabled;
    /**
     * Subclasses may set this; it is handed to the image loader for every row image.
     */
    protected Transformation<Bitmap> transformation;
    private OnItemClickListener<T> onItemClickListener;
    private HeaderListener headerListener;

    public BaseRecyclerAdapter(Context context, ArrayList<T> items, View headerView) {
        this.context = context;
        this.items = items;
        this.headerView = headerView;
        this.headerEnabled = headerView != null;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setHeaderListener(HeaderListener listener) {
        headerListener = listener;
    }

    public void setHeaderEnabled(boolean enabled) {
        // Cannot be turned on without a header view; a full refresh is needed because every row
        // position shifts by one.
        headerEnabled = enabled && headerView != null;
        notifyDataSetChanged();
    }

    public boolean isHeader(int position) {
        return headerEnabled && position == 0;
    }

    protected int headerCount() {
        return headerEnabled ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so only the header row, if enabled, is shown.
        return (items != null ? items.size() : 0) + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the header and 0 a normal row.
        return isHeader(position) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // A view can have only one parent, so the single shared header is detached from its
            // previous parent before being wrapped in a new holder.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_radio, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            if (headerListener != null) {
                headerListener.onHeaderBound();
            }
            return;
        }
        // With the header on, position 3 reads items.get(2); without it, items.get(3).
        T item = items.get(position - headerCount());
        RowHolder row = (RowHolder) holder;
        row.title.setText(item.getName());
        GlideImageLoader.displayImage(context, row.image, item.getImage(), transformation, R.drawable.ic_radio_default);
        // Hidden on every bind so a recycled row does not keep widgets that bindItem showed for an
        // earlier item.
        for (View view : new View[]{row.subtitle, row.favorite, row.upload, row.menu, row.drag}) {
            view.setVisibility(View.GONE);
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        row.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
        bindItem(row, item);
    }

    /**
     * Hook for subclasses, called after the default binding; it does nothing here.
     */
    protected void bindItem(RowHolder row, T item) {
    }

    /**
     * Holds the row layout's widgets, looked up once when the row view is created.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView image, upload, menu, drag;
        public final TextView title, subtitle;
        public final CheckBox favorite;

        RowHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_radio);
            title = view.findViewById(R.id.tv_name);
            subtitle = view.findViewById(R.id.tv_subtitle);
            favorite = view.findViewById(R.id.cb_favorite);
            upload = view.findViewById(R.id.btn_upload);
            menu = view.findViewById(R.id.btn_menu);
            drag = view.findViewById(R.id.img_drag);
        }
    }
}
