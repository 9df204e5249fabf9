/* Replacement for ByRecyclerView's BaseByRecyclerViewAdapter (me.jingbin.library), written for this
   app: a RecyclerView adapter over a list that binds each item through its BaseByViewHolder. New
   data (setNewData) also ends a refresh of the ByRecyclerView it is attached to. */
package me.jingbin.library.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.jingbin.library.ByRecyclerView;

public abstract class BaseByRecyclerViewAdapter<T, K extends BaseByViewHolder<T>> extends RecyclerView.Adapter<K> {
    private List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;

    public BaseByRecyclerViewAdapter() {
    }

    public BaseByRecyclerViewAdapter(List<T> data) {
        if (data != null) this.data = data;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holder.onBaseBindView(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItemData(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> newData) {
        data = newData != null ? newData : new ArrayList<>();
        if (recyclerView instanceof ByRecyclerView) {
            ((ByRecyclerView) recyclerView).setRefreshing(false);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        if (more == null || more.isEmpty()) return;
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void removeData(int position) {
        if (position < 0 || position >= data.size()) return;
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size() - position);
    }
}
