/*
 * Looks through the laid-out children of a news list to choose which visible item should play.
 * findVideoItem checks single-picture video holders, including one wrapped inside a vertical
 * recommend holder. findBannerItem checks ViewPager2 banner holders. Both walk the children in
 * order and stop playback when a holder cannot play and shows less than 100 of its height. Each
 * returns the playable holder with the greatest visible height above 300, or null. They clear the
 * adapter's currentVideoHolder or currentBannerHolder, and findVideoItem also resets the
 * VideoPlayerViewManager singleton.
 */
package com.pribevan.xsb_news_common.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBannerViewPager2ViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsRecommendNewsVerticalViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsVideoSinglePicViewHolder;

public class AdapterUtils {

    //  找的新闻列表可视化区域的一个播放视频资源的holder
    public static NewsVideoSinglePicViewHolder findVideoItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, NewsBeanListAdapter adapter) {
        //得到第一个可见item的位置
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        //得到最后一个可见item的位置
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Best candidate so far. It stays null unless some playable holder shows more than 300 of
        // visible height.
        NewsVideoSinglePicViewHolder targetVideoHolder = null;
        // The loop runs once per visible position. For example, first 3 and last 6 gives 4 passes
        // over children 0 to 3, because getChildAt indexes laid-out children, not adapter
        // positions.
        for (int i = 0; i < lastVisibleItem - firstVisibleItem + 1; i++) {
            View itemView = layoutManager.getChildAt(i);

            // A null child ends the whole search with null, even if a target was already chosen
            // from an earlier child.
            if (itemView == null) {//如果屏幕中没有item
                return null;
            } else {
                RecyclerView.ViewHolder itemViewHolder = recyclerView.getChildViewHolder(itemView);
                NewsVideoSinglePicViewHolder holder = null;
                if (itemViewHolder instanceof NewsVideoSinglePicViewHolder) {
                    holder = (NewsVideoSinglePicViewHolder) itemViewHolder;
                } else if (itemViewHolder instanceof NewsRecommendNewsVerticalViewHolder) {
                    // A vertical recommend item can wrap its own single-picture video holder,
                    // which is then checked like any other.
                    holder = ((NewsRecommendNewsVerticalViewHolder) itemViewHolder).getVideoSinglePicHolder();
                }
                // 当前正在播放的Item未显示出来，那么要关闭播放
                if (holder != null && !holder.canPlay() && holder.getVisibleHeight(recyclerView) < 100) {
                    // The shared player is reset whenever such a holder is found, no matter which
                    // holder was playing.
                    LogUtils.debug("-----------findVideoItem---------->");
                    VideoPlayerViewManager.getInstance().reset();
                    adapter.currentVideoHolder = null;
                }
                if (holder != null && holder.canPlay()) {
                    int visibleHeight = holder.getVisibleHeight(recyclerView);
                    int lastHeight = 0;
                    if (targetVideoHolder != null) {
                        lastHeight = targetVideoHolder.getVisibleHeight(recyclerView);
                    }
                    // The target is replaced only when this holder is strictly taller than the
                    // current target and over 300. For example, heights 250, 400 and 350 in that
                    // order pick the 400 item, and a later item at exactly 400 does not replace
                    // it.
                    if (visibleHeight > lastHeight) {
                        if (visibleHeight > 300) {
                            targetVideoHolder = holder;
                        }
                    }
                }
            }
        }
        return targetVideoHolder;
    }

    //  找的新闻列表可视化区域的一个播放视频资源的holder
    public static NewsBannerViewPager2ViewHolder findBannerItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, NewsBeanListAdapter adapter) {
        //得到第一个可见item的位置
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        //得到最后一个可见item的位置
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        NewsBannerViewPager2ViewHolder targetVideoHolder = null;
        for (int i = 0; i < lastVisibleItem - firstVisibleItem + 1; i++) {
            View itemView = layoutManager.getChildAt(i);
            if (itemView == null) {//如果屏幕中没有item
                return null;
            } else {
                RecyclerView.ViewHolder itemViewHolder = recyclerView.getChildViewHolder(itemView);
                NewsBannerViewPager2ViewHolder bannerHolder = null;
                if (itemViewHolder instanceof NewsBannerViewPager2ViewHolder) {
                    bannerHolder = (NewsBannerViewPager2ViewHolder) itemViewHolder;
                }
                // 当前正在播放的Item未显示出来，那么要关闭播放
                if (bannerHolder != null && !bannerHolder.canPlay() && bannerHolder.getVisibleHeight(recyclerView) < 100) {
                    // Unlike findVideoItem, this releases the video through the adapter's current
                    // banner holder instead of resetting the global player.
                    if ((adapter.currentBannerHolder != null)) {
                        adapter.currentBannerHolder.releaseCurrentVideo();
                    }
                    adapter.currentBannerHolder = null;
                }
                // A banner also needs canPlayCurrent to be true, so a banner whose current page
                // cannot play is never chosen.
                if (bannerHolder != null && bannerHolder.canPlay() && bannerHolder.canPlayCurrent()) {
                    int visibleHeight = bannerHolder.getVisibleHeight(recyclerView);
                    int lastHeight = 0;
                    if (targetVideoHolder != null) {
                        lastHeight = targetVideoHolder.getVisibleHeight(recyclerView);
                    }
                    // Same rule as in findVideoItem: the holder must be strictly taller than the
                    // current best and above 300.
                    if (visibleHeight > lastHeight) {
                        if (visibleHeight > 300) {
                            targetVideoHolder = bannerHolder;
                        }
                    }
                }
            }
        }
        return targetVideoHolder;
    }

}
