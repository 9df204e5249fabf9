/*
 * Callbacks that ItemDragHelperCallback makes during a drag; the answer from onItemMove goes
 * straight back to ItemTouchHelper.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import androidx.recyclerview.widget.RecyclerView;

/** Receives the drags of ItemDragHelperCallback: a row moved, or a row picked up. */
public interface ItemDragListener {
    /** @return false to refuse the move */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemSelected(RecyclerView.ViewHolder viewHolder);
}
