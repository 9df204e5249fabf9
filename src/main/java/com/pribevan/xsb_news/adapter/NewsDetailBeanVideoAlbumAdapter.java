/*
 * RecyclerView adapter listing video album entries by title. The entry at selectedPosition gets
 * the app theme color and the others get the normal text color. Taps go to an OnItemClickListener
 * together with the position, the holder and the RecyclerView given to the constructor. The
 * adapter never changes selectedPosition itself, so callers set it and rebind to move the
 * highlight.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import java.util.List;

/**
 * 视频专辑适配器
 */
public class NewsDetailBeanVideoAlbumAdapter extends BaseRecyclerAdapter<NewsDetailBean.NewsDetailBeanVideoAlbum, BaseRecycleViewHolder> {
    private RecyclerView recyclerView;
    /**
     * Defaults to 0, so the first entry is highlighted until a caller sets another value.
     */
    public int selectedPosition;//当前选中位置
    private OnItemClickListener onItemClickListener;

    /**
     * The RecyclerView is stored only to be handed back through the click callback.
     */
    public NewsDetailBeanVideoAlbumAdapter(List<NewsDetailBean.NewsDetailBeanVideoAlbum> data, int layoutId, RecyclerView recyclerView) {
        super(data, layoutId);
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener2(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsDetailBean.NewsDetailBeanVideoAlbum albumItem, final int position) {
        TextView rtv_name = (TextView) holder.getView(R.id.rtv_name);
        rtv_name.setText(albumItem.video_title);
        ImageView civ_videoAlbumChoose = (ImageView) holder.getView(R.id.civ_videoAlbumChoose);
        //当前选中专辑item状态
        rtv_name.setTextColor(selectedPosition == position ? AppBaseConfigUtils.getInstance().getAppThemeColor() : rtv_name.getResources().getColor(R.color.color_text_color_important));
        // The choose marker is hidden on every bind, whatever the selection.
        Utils.setVisibility(civ_videoAlbumChoose, View.GONE);
        // Only the title view is clickable, and the callback receives the position captured at
        // bind time.
        rtv_name.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // With no listener set, a tap is only tracked.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(albumItem, position, holder, recyclerView);
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(NewsDetailBean.NewsDetailBeanVideoAlbum item, int position, BaseRecycleViewHolder holder, RecyclerView recyclerView);
    }
}
