/*
 * Builds a video card on top of the title-only holder. It sizes the cover to a 16:9 box from the
 * list's item width and loads the first list picture into it. It then hands the cover, the share
 * data, the video address and the box size to the shared VideoPlayerViewManager. The play button
 * and play() only click the cover, so every start goes through the cover's click handling. canPlay
 * and getVisibleHeight let the list choose which bound card to start by itself.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.NetUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * The video item: its title over a large cover with a play button; a tap on the cover (or the list, when it rests on
 * the item over wi-fi) plays the video in place through {@link VideoPlayerViewManager}.
 */
public class NewsVideoSinglePicViewHolder extends NewsNoPicViewHolder {
    private final CircleImageView coverView;
    private final View playButton;

    NewsVideoSinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        coverView = itemView.findViewById(R.id.civ_pic_with_tag);
        playButton = itemView.findViewById(R.id.civ_playButton);
        // Taps on the button are forwarded to the cover, so the button and the cover start
        // playback the same way.
        playButton.setOnClickListener(v -> coverView.performClick());
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        int width = getWidth(NewsBeanListAdapter.ITEM_WIDTH_TYPE);
        // Integer 16:9 height from the item width. For example, a 1080 px width gives 1080 * 9 /
        // 16 = 607 px, with the fraction dropped.
        params.height = width * 9 / 16;
        coverView.setLayoutParams(params);
        displayImg(bean, coverView, bean.urlByIndex());
        NewsCommonUtils.setVisibility(playButton, View.VISIBLE);
        UMengToolsInit.ShareBean share = new UMengToolsInit.ShareBean(bean.list_title, bean.share_url, bean.urlByIndex(), bean.summary);
        // A decor view is passed only when the item's context is an Activity; any other context
        // passes null to bindVideo.
        ViewGroup decor = itemView.getContext() instanceof Activity ? (ViewGroup) ((Activity) itemView.getContext()).getWindow().getDecorView() : null;
        // Width and the height just computed are passed, so the player gets the same box as the
        // cover; the remaining literal arguments are passed as they stand.
        VideoPlayerViewManager.getInstance().bindVideo(coverView, share, bean.video_url, bean.list_title, bean.video_size,
                decor, width, params.height, 0, true, bean);
    }

    /** Plays the video in place, as a tap on the cover does. */
    public void play() {
        coverView.performClick();
    }

    /** The list may start the video by itself: it has one, over wi-fi. */
    public boolean canPlay() {
        // False when data is null, when the video address is null or empty, or when the network
        // type is not 1; all three must hold before the list starts the video itself.
        return data != null && data.video_url != null && !data.video_url.isEmpty()
                && NetUtils.getNetworkType(itemView.getContext()) == 1;
    }

    /** How much of the item the list shows (px). */
    public int getVisibleHeight(RecyclerView recyclerView) {
        int[] list = new int[2];
        int[] item = new int[2];
        recyclerView.getLocationOnScreen(list);
        itemView.getLocationOnScreen(item);
        // Intersects the vertical spans of list and item in screen coordinates. For example, a
        // list at y 200 with height 1000 ends at 1200, and an item at y 1100 with height 400 ends
        // at 1500. That gives top 1100 and bottom 1200, so 100 px are visible.
        int top = Math.max(list[1], item[1]);
        int bottom = Math.min(list[1] + recyclerView.getHeight(), item[1] + itemView.getHeight());
        // An item wholly above or below the list gives a negative difference, which is clamped to
        // 0.
        return Math.max(0, bottom - top);
    }
}
