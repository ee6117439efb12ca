/*
 * Drives drag-to-reorder for a RadioListAdapter list: header rows can't be dragged or dropped
 * onto, other rows move only up or down, and swiping is off. During a drag, each onMove calls
 * moveItem on the adapter, and on release clearView calls onItemDropped so the adapter can report
 * the final place.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RadioItemTouchCallback extends ItemTouchHelper.Callback {
    private final RadioListAdapter<?> adapter;
    /**
     * Starts true; when set false, a long press no longer starts a drag and only explicit
     * startDrag calls do.
     */
    private boolean longPressDragEnabled = true;

    public RadioItemTouchCallback(RadioListAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return adapter.isHeader(viewHolder.getAdapterPosition()) ? 0 : makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Refusing a header target keeps moveItem from swapping an item into a header slot.
        if (adapter.isHeader(to.getAdapterPosition())) {
            return false;
        }
        adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // No row can be swiped: getMovementFlags gives no swipe directions.
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.onItemDropped(viewHolder.getAdapterPosition());
    }
}
