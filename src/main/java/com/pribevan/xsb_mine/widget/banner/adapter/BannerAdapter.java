/*
 * Adapts a list of items to a RecyclerView for a looping banner, padding the item count with extra
 * positions and mapping each adapter position back to a data index through BannerUtils. Subclasses
 * supply views through createItemView and bindItemView from IViewHolder, and onBindViewHolder
 * feeds them the mapped item, its real index and the real count. Each bind stores the item and
 * real index as view tags. The click listener attached in onCreateViewHolder reads those tags
 * back. setData swaps the list and refreshes the adapter.
 */
package com.pribevan.xsb_mine.widget.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.widget.banner.holder.IViewHolder;
import com.pribevan.xsb_mine.widget.banner.listener.OnBannerListener;
import com.pribevan.xsb_mine.widget.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：BannerAdapter<br>
 */
@NBSInstrumented
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements IViewHolder<T, VH> {
    protected List<T> dataList = new ArrayList<>();
    private OnBannerListener<T> bannerListener;
    /**
     * Holder passed to the most recent onBindViewHolder call, which is not necessarily the one on
     * screen.
     */
    private VH currentHolder;//当前Item
    /**
     * Added to the item count only when there is more than one real item; with 3 items and the
     * default of 2, the adapter reports 5 positions.
     */
    private int extraCount =2;//实现无限轮播功能，需要额外增加两个item

    public BannerAdapter(List<T> data) {
        setData(data);
    }

    /**
     * 获取position位置的数据
     */
    public T getItem(int position) {
        // Indexes dataList directly with no looping mapping, so it expects a real index rather
        // than an adapter position.
        return dataList.get(position);
    }

    /**
     * 获取Item总数
     */
    @Override
    public int getItemCount() {
        // With zero or one item no padding is added, so a single banner is reported as exactly one
        // position.
        if (getRealCount()>1) {
            return getRealCount() + extraCount;
        } else {
            return getRealCount();
        }
    }

    /**
     * 宿主中的数据（实际数据）总数
     */
    public int getRealCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 获取position实际数据
     */
    public T getRealItem(int position) {
        return dataList.get(getRealPosition(position));
    }

    /**
     * 计算实际（数据）的position
     */
    public int getRealPosition(int position) {
        // The mapping is delegated to BannerUtils, which is told whether the padding is exactly
        // two and how many real items exist.
        return BannerUtils.getRealPosition(extraCount == 2, position, getRealCount());
    }

    public VH getCurrentHolder() {
        return currentHolder;
    }

    /**
     * 更新数据 数据发生变化时添加
     */
    public void setData(List<T> datas) {
        // A null list becomes an empty one, so getRealCount and bind never see null; a non-null
        // list is stored as given rather than copied.
        this.dataList = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    /**
     * 设置ExtraCount
     */
    public void setExtraCount(int extraCount) {
        // No refresh is requested here; the new value takes effect the next time counts or
        // positions are read.
        this.extraCount = extraCount;
    }

    /**
     * 设置轮播点击事件
     */
    public void setBannerListener(OnBannerListener<T> bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public final void onBindViewHolder(@NonNull final VH holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        currentHolder = holder;
        int realPos = getRealPosition(position);
        final T item = dataList.get(realPos);
        //将此数据存入到ItemView中 方便复用中 直接取 不用通过传递
        holder.itemView.setTag(R.id.banner_data_key, item);
        // Tagging both values lets the listener set in onCreateViewHolder report the right item
        // after the view is recycled for another position.
        holder.itemView.setTag(R.id.banner_pos_key, realPos);
        bindItemView(holder, dataList.get(realPos), realPos, getRealCount());

        // When a banner listener exists, this listener replaces the one set in onCreateViewHolder,
        // and it uses the captured item and realPos instead of reading tags.
        if (bannerListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    bannerListener.onBannerClick(item, realPos);
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        VH viewHolder = createItemView(parent,viewType);
        //点击事件只设置一次
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Checked at click time, so a listener set after the holder was created still gets
                // clicks.
                if (bannerListener!=null){
                    final T data = (T) viewHolder.itemView.getTag(R.id.banner_data_key);
                    // Reads the real index written as a tag during bind, not the adapter position.
                    final int pos = (int) viewHolder.itemView.getTag(R.id.banner_pos_key);
                    bannerListener.onBannerClick(data, pos);
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return viewHolder;
    }

}
