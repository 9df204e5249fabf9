/*
 * A RecyclerView that creates its own seven-column grid and adapter in the constructor. setData
 * copies the keys into an internal list and redraws every cell. Each cell shows a backspace glyph
 * for delete keys and the key's title otherwise. A tap passes the cell's current adapter position
 * to the listener.
 */
package com.melnefen.jxttn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.djh.bean.send.EmjioCustomModel;

import java.util.ArrayList;
import java.util.List;

/** The comment dialogs' emoji keys: a grid of seven columns; a tap reports the key's position. */
public class PageGridView extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<EmjioCustomModel> data = new ArrayList<>();
    private OnItemClickListener listener;

    public PageGridView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 7));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView key = new TextView(parent.getContext());
                key.setGravity(Gravity.CENTER);
                key.setTextSize(22);
                // This converts 44 dp to pixels: at density 2.0 the minimum height is 88 px.
                key.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
                return new ViewHolder(key) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                EmjioCustomModel key = data.get(position);
                ((TextView) holder.itemView).setText(key.getDel() ? "⌫" : key.getTitle());
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at tap time rather than captured during binding, so it
                    // stays correct if items moved since then. It can be NO_POSITION (-1) while
                    // the adapter is changing.
                    if (listener != null) listener.onItemClick(holder.getBindingAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

    /**
     * The keys are copied into the internal list, so later edits to the caller's list are not seen
     * until setData runs again.
     */
    public void setData(List<EmjioCustomModel> keys) {
        data.clear();
        data.addAll(keys);
        getAdapter().notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
