/*
 * Gives adapters chained setters over one item view. Each setter finds its view through getView,
 * which caches lookups by id in views, then sets text, colour, image, background or visibility and
 * returns the holder.
 */
package com.pribevan.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item's holder: finds its views by id once and keeps them; viewType is the type it was
 * made for.
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final int viewType;

    public BaseRecycleViewHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    public BaseRecycleViewHolder(@NonNull View itemView) {
        this(itemView, 0);
    }

    public int getViewType() {
        return viewType;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A missing id stores null, which reads back as absent, so findViewById runs again on
        // every call for that id.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, and a missing view gives NullPointerException in the
        // setters.
        return (T) view;
    }

    public BaseRecycleViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public BaseRecycleViewHolder setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    public BaseRecycleViewHolder setImageRes(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    public BaseRecycleViewHolder setBackgroundRes(int id, int resId) {
        getView(id).setBackgroundResource(resId);
        return this;
    }

    public BaseRecycleViewHolder setVisible(int id, boolean visible) {
        // false keeps the view's space (INVISIBLE); setGone frees the space instead.
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseRecycleViewHolder setGone(int id, boolean gone) {
        getView(id).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }
}
