/*
 * RecyclerView adapter for a live album strip, with one row per NewsDetailLiveResponseTemplateItem
 * showing its tab text, cover image and a playing marker. The row at selectedPosition gets the
 * theme color and a visible marker, while the others get the normal color and a hidden marker. A
 * row tap stores the tapped position in selectedPosition and reports it, with the item, to an
 * OnAlbumClickListener. setData replaces the list and redraws all rows.
 */
package com.pribevan.xsb_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

/**
 * 新闻详情--直播专辑适配器
 */
@NBSInstrumented
public class NewsDetailLiveAlbumAdapter extends RecyclerView.Adapter {

    /**
     * Public and replaced wholesale by setData; clicks read it at tap time, so an item is looked
     * up in the current list.
     */
    public List<NewsDetailLiveResponseTemplateItem> items;

    /**
     * Set by row taps but read only during binding, so the highlight reflects a new value once
     * rows are bound again.
     */
    public int selectedPosition;//当前选中位置

    public void bindAlbumItem(NewsDetailLiveAlbumViewHolder holder, int position) {
        NewsDetailLiveResponseTemplateItem item = items.get(position);
        holder.titleView.setText(item.tab);
        // Color and marker use the same condition, so they always agree for a row.
        holder.titleView.setTextColor(selectedPosition == position ? AppBaseConfigUtils.getInstance().getAppThemeColor() : holder.titleView.getResources().getColor(R.color.color_text_color_important));
        Utils.setVisibility(holder.playingView, selectedPosition == position ? View.VISIBLE : View.GONE);
        // The cover is loaded on every bind, so a recycled row gets the new item's image.
        GlideAppUtils.disPlay(holder.coverView.getContext(), item.image, holder.coverView);
    }

    @Override
    public NewsDetailLiveAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot set to false, because the RecyclerView attaches the row
        // itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_news_detail_live_album, viewGroup, false);
        return new NewsDetailLiveAlbumViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return Utils.getSize(items);
    }

    public void setOnAlbumClickListener(OnAlbumClickListener onAlbumClickListener) {
        this.onAlbumClickListener = onAlbumClickListener;
    }

    /**
     * Package-visible and read once per click, so a listener set later applies to later taps.
     */
    OnAlbumClickListener onAlbumClickListener;

    public interface OnAlbumClickListener {
        void onAlbumClick(int position,NewsDetailLiveResponseTemplateItem item);
    }

    public class NewsDetailLiveAlbumViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View playingView;
        ImageView coverView;//封面

        /**
         * Returns the enclosing adapter instance that created this holder.
         */
        final NewsDetailLiveAlbumAdapter getOuterAdapter() {
            return NewsDetailLiveAlbumAdapter.this;
        }

        public NewsDetailLiveAlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            playingView = itemView.findViewById(R.id.ll_Playing);
            coverView = itemView.findViewById(R.id.civ_cover);
            // The click listener is attached once per holder, so the position is read at click
            // time through getAdapterPosition rather than captured at bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    NewsDetailLiveAlbumAdapter adapter = getOuterAdapter();
                    int position = getAdapterPosition();
                    // Exit is called before the early return so that the instrumentation
                    // enter/exit calls stay paired.
                    if (position == RecyclerView.NO_POSITION) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The selection is stored before the listener runs, so the callback already
                    // sees the new selectedPosition.
                    adapter.selectedPosition = position;
                    // getAdapterPosition() can be NO_POSITION (-1) during a layout change; such
                    // clicks are ignored above.
                    NewsDetailLiveResponseTemplateItem item = items.get(position);
                    OnAlbumClickListener listener = onAlbumClickListener;
                    if (listener != null) {
                        listener.onAlbumClick(position, item);
                    }
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    public void setData(List<NewsDetailLiveResponseTemplateItem> items) {
        this.items = items;
        // notifyDataSetChanged redraws every row. selectedPosition keeps its old value, so it now
        // indexes into the new list.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row with its position for the instrumentation before binding.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only ever creates
        // NewsDetailLiveAlbumViewHolder.
        bindAlbumItem((NewsDetailLiveAlbumViewHolder) holder, position);
    }
}
