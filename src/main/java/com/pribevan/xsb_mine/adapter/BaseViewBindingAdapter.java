/*
 * Generic base for RecyclerView adapters whose rows are backed by a ViewBinding of type VB and a
 * list of DATA items. Subclasses create the BaseBindingViewHolder in onCreateViewHolder and fill
 * the views in bindItem. onBindViewHolder routes every bind through bindHolder, which fetches the
 * item, calls bindItem, then attaches the row click if a listener is set. setData replaces the
 * list and redraws all rows.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribevan.listener.OnItemClickListener;

import java.util.List;

/**
 * ViewBinding 相关的Adapter
 */
abstract class BaseViewBindingAdapter<VB extends ViewBinding, DATA> extends RecyclerView.Adapter {
    private List<DATA> data;
    protected OnItemClickListener<DATA> itemClickListener;

    public abstract void bindItem(VB binding, DATA item, int position);

    public void bindHolder(@NonNull BaseBindingViewHolder<VB> holder, int position) {
        DATA item = getItem(position);
        bindItem(holder.binding, item, position);
        // The listener is read at bind time, so a listener set after rows are bound only takes
        // effect as those rows are rebound.
        if (itemClickListener != null) {//添加点击事件。
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is captured at bind, but the position is read at click time from
                    // getAdapterPosition, so it reflects later moves.
                    itemClickListener.onItemClick(v, item, holder.getAdapterPosition());
                }
            });
        }
    }

    protected DATA getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    protected RecyclerView recyclerView;
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Keeps the attached RecyclerView so that subclasses can use it.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseBindingViewHolder<VB>) holder, position);
    }

    /**
     * notifyDataSetChanged rebinds every row; passing null leaves the list showing zero rows.
     */
    public void setData(List<DATA> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<DATA> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public abstract @NonNull
    BaseBindingViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

}
