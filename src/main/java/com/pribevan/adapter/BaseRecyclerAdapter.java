/*
 * A base RecyclerView adapter that keeps its items in a List<T> and inflates a single item layout.
 * onCreateViewHolder inflates that layout, or uses the viewType as the layout id when none is set.
 * It wraps the view via the overridable getViewHolder and attaches one click listener per item
 * view. Binding lets subclasses fill views through setViewData and stores the item and its
 * position as view tags. onItemClick reads those tags back to call the OnItemClickListener. The
 * untyped bind overload casts holders to VH, which relies on onCreateViewHolder having built them.
 */
package com.pribevan.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.view.R;

import java.util.List;

/**
 * 所有适配器基准，封装recycleView 的基本配置，适配器数据使用List<T>保存
 * {@link BaseRecyclerAdapter#setRecyclerView(RecyclerView)} 一步配置recycleView
 *
 * @param <T>  bean类型
 * @param <VH> viewHolder类型
 */
@NBSInstrumented
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecycleViewHolder> extends RecyclerView.Adapter
{
    //item布局
    private int layout;
    //数据
    private List<T> data;

    /**
     * Protected so subclasses can call it directly; while it is null, clicks do nothing.
     */
    protected OnItemClickListener onItemClickListener;


    /**
     * 默认单一layout数据为data 的recycleView
     *
     * @param dataSource 数据源
     * @param resLayout  item的布局
     */
    protected BaseRecyclerAdapter(List<T> dataSource, @LayoutRes int resLayout)
    {
        this.data = dataSource;
        this.layout = resLayout;
    }

    protected BaseRecyclerAdapter(@LayoutRes int resLayout)
    {
        this.layout = resLayout;
    }

    protected BaseRecyclerAdapter()
    {

    }


    public List<T> getData()
    {
        return data;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so an adapter built without data shows no rows.
        if(data == null) return 0;
        return data.size();
    }

    public int getLayout()
    {
        return layout;
    }

    public OnItemClickListener getOnItemClickListener()
    {
        return onItemClickListener;
    }


    /**
     * 创建ViewHolder
     */
    protected VH getViewHolder(@NonNull View view, int viewType)
    {
        // The default is a plain BaseRecycleViewHolder cast unchecked to VH; subclasses whose VH
        // is a more specific type override this to return their own holder.
        return (VH) new BaseRecycleViewHolder(view, viewType);
    }

    /**
     * 数据填充
     */
    protected abstract void setViewData(VH info, T data, int position);


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        //动态加载item的布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout == 0 ? viewType : layout, viewGroup, false);
        VH baseViewHolder = getViewHolder(view, viewType);
        /**
         * 避免getViewHolder VH为空。防止重写getViewHolder 但未return 引起的空指针异常
         */
        if(baseViewHolder == null) baseViewHolder = (VH) new BaseRecycleViewHolder(view, viewType);
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    onItemClick(v);
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        return baseViewHolder;
    }

    public void onBindViewHolder(@NonNull VH holder, @SuppressLint("RecyclerView") int position) {
        // data is read without a null check; with null data getItemCount is 0, so no position is
        // requested.
        T t = data.get(position);
        setViewData(holder, t, position);
        holder.itemView.setTag(R.id.xsb_view_tag_item, t);//item 数据源
        // 此处将position以tag 形式记录，供点击时使用
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);//item 在位置记录
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The hook records the row for this position, then the call is passed to the typed
        // overload.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((VH)holder, position);
    }

    /**
     * 默认点击事件处理
     * {@link #setOnItemClickListener(OnItemClickListener)}
     */
    public void onItemClick(View view)
    {
        if(onItemClickListener != null)
        {
            Object info = view.getTag(R.id.xsb_view_tag_item);
            int position;
            {
                Object tagPosition = view.getTag(R.id.xsb_view_tag_item_position);
                // A missing or non-Integer position tag, as on a view not yet bound, yields -1.
                if(tagPosition instanceof Integer) position = (Integer) tagPosition;
                else position = -1;
            }
            onItemClickListener.onItemClick(view, info, position);
        }
    }

    /**
     * 设置数据
     */
    public BaseRecyclerAdapter setData(List<T> data)
    {
        // Replaces the list reference and refreshes every row; setDataWithNoNotify only swaps the
        // reference and leaves notifying to the caller.
        this.data = data;
        new StringBuilder().append("setData: ").append(getClass());
        notifyDataSetChanged();
        return this;
    }

    public BaseRecyclerAdapter setDataWithNoNotify(List<T> data)
    {
        this.data = data;
        return this;
    }

    /**
     * Only view holders created afterward use the new layout; existing ones keep theirs.
     */
    public void setLayout(@LayoutRes int layout)
    {
        this.layout = layout;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 设置recycleView
     */
    public BaseRecyclerAdapter setRecyclerView(RecyclerView r)
    {

        // Only attaches this adapter; returns it for chaining.
        r.setAdapter(this);
        return this;
    }
}
