/*
 * Plugs into ItemTouchHelper so rows can be reordered. getMovementFlags allows drags only for rows
 * of the my-channel layout type, onMove passes each step to the ItemDragListener, and
 * onSelectedChanged tells the listener which row was picked up.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news.R;

/**
 * Drag to reorder the channel editor's "my" rows in any direction; headers and the other
 * channels do not move. Dragging starts from the adapter (startDrag), not by long press.
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    private final ItemDragListener listener;

    public ItemDragHelperCallback(ItemDragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The adapter's view types are compared with a layout id, so
        // R.layout.news_item_edit_news_tab_my picks out the my-channel rows; returning 0 keeps any
        // other row still.
        if (recyclerView.getAdapter() != null
                && recyclerView.getAdapter().getItemViewType(viewHolder.getAdapterPosition()) != R.layout.news_item_edit_news_tab_my) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so rows never swipe away and onSwiped has no work to do.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Rows of another kind (headers, the other channels) are no drop place.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // When the listener returns true, ItemTouchHelper treats the rows as swapped and keeps
        // dragging from the new position.
        return listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a pick-up is reported; the return to ACTION_STATE_IDLE after a drop is not.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            listener.onItemSelected(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
