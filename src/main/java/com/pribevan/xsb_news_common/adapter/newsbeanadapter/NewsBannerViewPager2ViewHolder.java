/*
 * Binds one list row that shows a looping carousel of news items, where each page is either a
 * still image or an inline video, with an optional thumbnail strip below it and a blurred
 * backdrop. bindData sizes and styles the carousel from the row's NewsBean. It then hands
 * column_news_list to a ViewPager2 adapter that reports many copies of the items so swiping wraps
 * around, and registers a page callback that retitles the carousel, moves the thumbnail highlight
 * and may start a video. Playback state lives in currentPlayVideo and in the list adapter's
 * playingBannerHolder, which getShowCurrentPage and releaseCurrentVideo update together. Taps on
 * pages or thumbnails open the item's detail page and record click analytics through jumToDetail.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.torvavel.news.analytics.Analytics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.video.Utils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.viewholder.NewsBaseAdapter;
import com.pribevan.xsb_news_common.adapter.viewholder.NewsBaseViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_news_common.databinding.NewsItemBannerHeaderNewstabViewpager2Binding;
import com.pribevan.xsb_news_common.databinding.NewsItemNewsListBannerBinding;
import com.pribevan.xsb_news_common.databinding.NewsItemNewsListBannerBottomItemBinding;
import com.pribevan.xsb_news_common.itemDecoration.BannerBottomItemDecoration;
import com.pribevan.xsb_news_common.listener.SimpleVideoInfoListener;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;
import com.pribevan.xsb_news_common.widget.MyLoopBanner;
import com.pribevan.xsb_news_common.widget.NestedRecyclerView;

import java.util.List;

import javax.annotation.Nonnull;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Row holder for the carousel. Several methods here have empty or fixed bodies (initMyLoopBanner,
 * setTv_title, tvCurrentBannerTitleShow, setTitleMarginRight, canPlay) and can be overridden to
 * change the behaviour.
 */
@NBSInstrumented
public class NewsBannerViewPager2ViewHolder extends NewsBeanViewHolder {
    /**
     * Multiplier for the pager's virtual page count. With 5 items the pager reports 500000 pages,
     * so the user can swipe a long way in either direction from the start page before reaching an
     * end.
     */
    public static final int countFactor = 100000;//放大倍数
    /**
     * Pixel width of each thumbnail, chosen so that four thumbnails and three gaps fill the screen
     * between the two side insets.
     */
    int bottomImgWidth;
    /**
     * Top padding given to the row when the carousel is inset, that is when exist_margin is not 1.
     */
    public int topPadding;
    /**
     * Side margin of the inset carousel, also subtracted twice in getBannerWidth.
     */
    int new_news_img_banner_item_space;
    boolean news_banner_titleHasTag = true;//标题是否显示标签
    /**
     * A value of -1 means no override, and the page title then uses the
     * news_homeItemBannerTitleTextSize dimension in pixels.
     */
    int bannerTitleTextSizeSp = -1;//标题字体大小 单位sp
    int maxBannerTittleLines = 2;//最大标题行数
    NewsBannerViewPager2ViewHolder.ViewPagerAdapter viewPagerAdapter;
    NewsItemBannerHeaderNewstabViewpager2Binding mBinding;
    NewsBeanListAdapter listAdapter;
    BottomImageAdapter bottomImageAdapter;
    RoundedCorners roundedCorners;
    /**
     * Player currently used by this holder, or null. getShowCurrentPage sets it and
     * releaseCurrentVideo clears it.
     */
    VideoPlayerView currentPlayVideo;
    /**
     * Kept so that bindData can unregister the callback from the previous binding before
     * registering a new one when the holder is reused.
     */
    public ViewPager2.OnPageChangeCallback onPageChangeCallback;
    NewsBannerViewPager2ViewHolder(View itemView, int itemType) {
        super(itemView, itemType);
        news_banner_titleHasTag = itemView.getContext().getResources().getBoolean(R.bool.news_banner_titleHasTag);
        mBinding = getBinding(itemView);
        new_news_img_banner_item_space = itemView.getResources().getDimensionPixelOffset(R.dimen.new_news_img_banner_item_space);
        int itemLeftSpace = itemView.getResources().getDimensionPixelOffset(R.dimen.newsBannerBottomBannerSpace);
        int itemSpace = itemView.getResources().getDimensionPixelOffset(R.dimen.new_news_banner_bottom_img_space);
        topPadding = itemView.getResources().getDimensionPixelOffset(R.dimen.news_item_bottomLineTop);
        // For example, with a 1080 screen, side space 30 and gap 10: (1080 - 30 - 30 - 30) / 4 =
        // 247.5, truncated to 247.
        bottomImgWidth = (int) ((screenWidth - itemLeftSpace - itemLeftSpace - itemSpace * 3) / 4.0f);
        mBinding.rlvBanner.addItemDecoration(new BannerBottomItemDecoration(itemSpace));
        bottomImageAdapter = new BottomImageAdapter();
        // With no item animator, the notifyItemRangeChanged call on each page change updates the
        // selected padding without the default change animation.
        mBinding.rlvBanner.setItemAnimator(null);
        mBinding.rlvBanner.setAdapter(bottomImageAdapter);
        // This 2dp padding shrinks the selected thumbnail's image inside its frame.
        bottomImgSelectPadding = DensityUtil.dip2px(itemView.getContext(), 2);
        int radiou = itemView.getResources().getDimensionPixelOffset(R.dimen.new_news_banner_bottom_img_radios);
        // Glide's RoundedCorners needs a radius above zero, so a zero dimension is raised to 1
        // pixel.
        if(radiou == 0)radiou = 1;
        roundedCorners = new RoundedCorners(radiou);
        viewPagerAdapter = new NewsBannerViewPager2ViewHolder.ViewPagerAdapter();
        mBinding.mlbBanner.getViewPager2().setAdapter(viewPagerAdapter);
    }

    /**
     * Padding applied on all four sides of the thumbnail that matches the current page; every
     * other thumbnail gets 0.
     */
    public int bottomImgSelectPadding = 0;

    @Override
    public int getItemBackground(@Nullable NewsBean bean, int position) {
        // Indented lists with an edge-to-edge banner get the card background; every other case is
        // left to the base class.
        if ((listIndentMode != 0 && bean != null && bean.exist_margin == 1)) {
            return R.drawable.bg_home_services_module_verticalcardview_holder_bg;
        }
        return super.getItemBackground(bean, position);
    }

    @Override
    public void isShowViewLine(boolean show) {
        // The tag holds the exist_margin set in bindData. If it is an Integer other than 1, the
        // base class is not asked to show or hide the line; a missing tag or a value of 1 falls
        // through to super.
        if (mBinding.llParent.getTag() != null) {
            Object exist_margin = mBinding.llParent.getTag();
            if (exist_margin instanceof Integer) {
                if ((Integer) exist_margin != 1) {
                    return;
                }
            }
        }
        super.isShowViewLine(show);
    }

    @Override
    public void showNewBottomLine(boolean show) {
        // When show is true, the old divider collapses to zero width and the newer line view is
        // shown; when false, the divider spans its parent and the newer line is hidden. Nothing
        // changes if the layout has no view_line.
        if (itemView.findViewById(R.id.view_line) != null) {
            View viewLine = itemView.findViewById(R.id.view_line);
            if (viewLine.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
                layoutParams.width = show ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
                viewLine.setLayoutParams(layoutParams);
            }
            if (itemView.findViewById(R.id.news_layout_news_list_line_new) != null) {
                itemView.findViewById(R.id.news_layout_news_list_line_new).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Called from setCurrentItem after the start page is set; empty here.
     */
    public void initMyLoopBanner(MyLoopBanner mlbBanner, NewsBean newsBean) {
    }

    /**
     * True only when the loaded items include at least one that isVideo accepts, canPlay allows it
     * and isNetWifi passes. A null list yields false.
     */
    public boolean canPlayCurrent() {
        List<NewsBean> newsBeans = viewPagerAdapter.getData();
        if (newsBeans == null) {
            return false;
        }
        boolean hasVideo = false;
        for (Object item : viewPagerAdapter.getData()) {
            if (isVideo((NewsBean) item)) {
                hasVideo = true;
                break;
            }
        }
        return hasVideo && canPlay() && isNetWifi();
    }

    /**
     * Hides the decorative image when there is no URL; otherwise it loads the image and makes a
     * tap open background_img_link.
     */
    private void setBgNew(NewsBean newsBean) {
        if (newsBean.background_img_url == null || newsBean.background_img_url.isEmpty()) {
            mBinding.bgNew.setVisibility(View.GONE);
        } else {
            GlideAppUtils.disPlay(mBinding.bgNew.getContext(), newsBean.background_img_url, mBinding.bgNew);
            mBinding.bgNew.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                JumpUtils.activityJump(mBinding.bgNew.getContext(), newsBean.background_img_link);
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            });
            mBinding.bgNew.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void   bindData(int listPosition, NewsBean bean) {
        // Sizes the carousel first, so the width and the height derived from the bean's aspect
        // ratio are set before the pages bind.
        setBannerViewSize(bean, mBinding.mlbBanner);
        //取消banner下拉时动画
        LayoutTransition layoutTransition = mBinding.mlbBanner.getLayoutTransition();
        // Without this, changes inside the banner would also animate the bounds of its parent
        // views.
        if (layoutTransition != null) {
            layoutTransition.setAnimateParentHierarchy(false);
        }
        LinearLayout.LayoutParams lpb1 = (LinearLayout.LayoutParams) mBinding.mlbBanner.getLayoutParams();
        // exist_margin 1 means edge to edge: no side margins, square corners, no row padding and
        // no divider. Any other value insets the banner by new_news_img_banner_item_space and adds
        // rounded corners, top padding and the divider.
        if (bean.exist_margin == 1) {
            //图片显示占屏幕宽度
            lpb1.leftMargin = 0;
            lpb1.rightMargin = 0;
            mBinding.mlbBanner.setRadius(0);
            mBinding.llParent.setPadding(0, 0, 0, 0);
            if (itemView.findViewById(R.id.view_line) != null) {
                itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
            }
        } else {
            //图片显示宽度跟新闻标题一样
            lpb1.rightMargin = lpb1.leftMargin = new_news_img_banner_item_space;
            mBinding.llParent.setPadding(0, topPadding, 0, 0);
            mBinding.mlbBanner.setRadius(resources.getDimensionPixelOffset(R.dimen.new_news_list_img_radios));
            if (itemView.findViewById(R.id.view_line) != null) {
                itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);

            }
        }
        // Stored so that isShowViewLine can later tell which layout mode this row was bound in.
        mBinding.llParent.setTag(bean.exist_margin);
        mBinding.mlbBanner.setLayoutParams(lpb1);
        // Number of real items; a null list counts as 0.
        int count = bean.column_news_list == null ? 0 : bean.column_news_list.size();
        viewPagerAdapter.setNewsBean(bean);
        viewPagerAdapter.listPosition = listPosition;

        viewPagerAdapter.setData(bean.column_news_list);
        //创建一共可以首位滑动的轮播图
        int currentItem = getCurrentItem(bean, count);
        // The start page is applied in a posted task, after the adapter has received its new data
        // on the line above.
        setCurrentItem(currentItem, bean);
        // Looping needs both the bean's cycle_carousel flag and more than one item;
        // getCanLooperSize sets the minimum.
        mBinding.mlbBanner.setCanLoop(bean.cycle_carousel && getCanLooperSize(count));

        // Title of the start page. getTitle never returns null and falls back to an empty
        // NewsBean, so the fields read below are always present.
        NewsBean title = getTitle(currentItem, bean.column_news_list);
        mBinding.mlbBanner.bindData(currentItem, count,
                title.list_title,
                news_banner_titleHasTag ? title.getListTag() : null, true);
        // Holders are reused for other rows, so the earlier callback is removed first. Otherwise
        // it would keep firing with the bean it captured.
        if (onPageChangeCallback != null)
            mBinding.mlbBanner.getViewPager2().unregisterOnPageChangeCallback(onPageChangeCallback);
        if (bottomImageAdapter != null) bottomImageAdapter.listPosition = listPosition;
        // Real item count captured by the callback for refreshing the thumbnails.
        int finalCount = count;
        mBinding.mlbBanner.getViewPager2().registerOnPageChangeCallback(onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {

            // Autoplays a video page only when this holder is the list adapter's
            // playingBannerHolder and the canPlay, isVideo and network checks pass. Otherwise it
            // shows the still image, releases any player and marks the carousel as not showing
            // video.
            private void playPage(int position, NewsBean bean) {
                View view = getCurrentViewPagerView(position);
                if (view == null) return;
                VideoPlayerView video_banner = view.findViewById(R.id.video_banner);
                if (canPlay() && isVideo(bean) && isNetWifi() && listAdapter != null && listAdapter.playingBannerHolder == NewsBannerViewPager2ViewHolder.this) {
                    showBanner(video_banner, false, true);
                    showOnlyViewPager(mBinding.mlbBanner, true, bean);
                    getShowCurrentPage(bean, position, false);
                } else {
                    boolean videoHasBanner = isVideo(bean);
                    showBanner(video_banner, true, videoHasBanner);
                    releaseCurrentVideo();
                    showOnlyViewPager(mBinding.mlbBanner, false, bean);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // position is the virtual page, and getTitle maps it back by modulo; for example,
                // page 503 with 5 items gives item 3.
                NewsBean title = getTitle(position, viewPagerAdapter.getData());
                mBinding.mlbBanner.bindData(
                        position,
                        viewPagerAdapter.getRealCount(),
                        title.list_title,
                        NewsBannerViewPager2ViewHolder.this.news_banner_titleHasTag ? title.getListTag() : null, false);
                if (bottomImageAdapter != null) {
                    // Rebinding every thumbnail moves the selected padding to the new item.
                    bottomImageAdapter.notifyItemRangeChanged(0, finalCount);
                    mBinding.rlvBanner.scrollToPosition(bean.column_news_list == null ? 0 : bean.column_news_list.indexOf(title));
                }

                // The backdrop is loaded only when bindData made imgBg visible, which happens for
                // carousel_style 2. This call blurs with radius 8, while bindData uses 25.
                if (mBinding.imgBg.getVisibility() == View.VISIBLE) {
                    Glide.with(mBinding.imgBg).load(title.getImagePic())
                            .transform(new BlurTransformation(1, 8), new CenterCrop())
                            .into(mBinding.imgBg);
                }
                // Deferring playPage to a later message lets this callback return before the
                // selected page's view is looked up by its tag.
                mBinding.mlbBanner.getViewPager2().postDelayed(() -> {
                    playPage(position, title);
                }, 1);
            }
        });
        // Any event reported through the banner listener releases the playing video and restores
        // the still image.
        mBinding.mlbBanner.setMyLoopBannerListener(myLoopBanner -> {
            releaseCurrentVideo();
        });
        NestedRecyclerView rlvBanner = mBinding.rlvBanner;
        // The thumbnail strip appears only for carousel_style 2 with at least two items, and only
        // then receives the list.
        NewsCommonUtils.setVisibility(rlvBanner, bean.carousel_style == 2 && bean.column_news_list != null && bean.column_news_list.size() > 1 ? View.VISIBLE : View.GONE);
        if (mBinding.rlvBanner.getVisibility() == View.VISIBLE) {
            bottomImageAdapter.setData(bean.column_news_list);
        }
        // Both blur layers follow the same style check as the thumbnail strip.
        NewsCommonUtils.setVisibility(mBinding.imgBg, bean.carousel_style == 2 ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(mBinding.imgBgBg, bean.carousel_style == 2 ? View.VISIBLE : View.GONE);
        if (mBinding.imgBg.getVisibility() == View.VISIBLE) {

            Glide.with(mBinding.imgBg).load(title.getImagePic())
                    .transform(new BlurTransformation(1, 25), new CenterCrop())
                    .into(mBinding.imgBg)
            ;
        }
        // setTv_title does nothing here; setBgNew shows or hides the decorative image.
        setTv_title(bean);
        setBgNew(bean);
    }



    public NewsBannerViewPager2ViewHolder setTv_title(NewsBean bean) {
        return this;
    }


    /**
     * Passes the video state to the banner. On the current page, the per-page title is shown only
     * when tvCurrentBannerTitleShow allows it and no video is showing.
     */
    public void showOnlyViewPager(MyLoopBanner mlbBanner, boolean showVideo, NewsBean newsBean) {
        mlbBanner.showOnlyViewPager(showVideo, newsBean.list_title);
        View currentView = getCurrentViewPagerView(mlbBanner.getViewPager2().getCurrentItem());
        if (currentView != null) {
            NewsCommonUtils.setVisibility(currentView.findViewById(R.id.tvCurrentBannerTitle), tvCurrentBannerTitleShow(newsBean.list_title) && !showVideo ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Returns false here, so the per-page title stays hidden.
     */
    public boolean tvCurrentBannerTitleShow(@Nullable String list_title) {
        //子类自己修改
        return false;
    }

    public void setTitleMarginRight(AlignCornerTextView tvTitle) {
    }


    /**
     * Start page is count * 100 when there is more than one item, else 0. With 5 items it is page
     * 500, and 500 % 5 = 0, so the first item shows with 500 pages of room to swipe backwards.
     */
    public int getCurrentItem(NewsBean bean, int count) {
        return count > 1 ? count * 100 : 0;
    }

    /**
     * 隐藏/显示banner,视频按钮
     *
     * @param show
     * @param videoHasPlayIcon
     */
    public void showBanner(VideoPlayerView videoPlayerView, boolean show, boolean videoHasPlayIcon) {
        // With show true the player is hidden and the page's img_banner is shown; with false the
        // reverse. A null player returns at once.
        if (videoPlayerView == null) return;
        ViewGroup parent = (ViewGroup) videoPlayerView.getParent();
        NewsCommonUtils.setVisibility(videoPlayerView, show ? View.GONE : View.VISIBLE);
        NewsCommonUtils.setVisibility(parent.findViewById(R.id.img_banner), show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns how much of the row overlaps the given view on screen, using both on-screen tops and
     * measured heights. For example, if the view spans 100 to 600 and the row spans 50 to 400, the
     * row starts higher, so the result is 400 - 100 = 300. A row lying fully inside the view
     * returns its whole height.
     */
    public int getVisibleHeight(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int top = location[1];
        int bottom = top + view.getMeasuredHeight();

        int[] location2 = new int[2];
        itemView.getLocationOnScreen(location2);
        int top2 = location2[1];
        int bottom2 = top2 + itemView.getMeasuredHeight();

        if (top2 < top) {
            return bottom2 - top;
        } else if (bottom2 > bottom) {
            return bottom - top2;
        }
        return itemView.getMeasuredHeight();
    }

    public boolean canPlay() {
        // Always true here; isVideo, canPlayCurrent and playPage all consult it.
        return true;
    }

    public boolean isVideo(NewsBean newsBean) {
        // A bean counts as a video when video_status is 1, video_links is not empty and canPlay
        // allows it.
        return newsBean.video_status == 1 && !TextUtils.isEmpty(newsBean.video_links) && canPlay();
    }

    public boolean isNetWifi() {
        // Compares the network type that NetUtils reports for the application instance against 1.
        return NetUtils.getNetworkType(XSBCoreApplication.getInstance()) == 1;
    }



    /**
     * Releases and clears the player if one is set, then restores the still image on whichever
     * page is current.
     */
    public void releaseCurrentVideo() {
        if (currentPlayVideo != null) {
            currentPlayVideo.releaseOnly();
            currentPlayVideo = null;
        }
        int i = mBinding.mlbBanner.getViewPager2().getCurrentItem();
        View currentView = getCurrentViewPagerView(i);
        if (currentView != null) {

            VideoPlayerView videoPlayerView = currentView.findViewById(R.id.video_banner);
            // Reads the thumbnail adapter's list, which bindData fills only when the strip is
            // visible; getTitle turns a null or empty list into an empty bean.
            NewsBean title = getTitle(i, bottomImageAdapter.getData());
            if (videoPlayerView != null) {
                showBanner(videoPlayerView, true, isVideo(title));
            } else showBanner(currentPlayVideo, true, isVideo(title));
        }

    }

    /**
     * 延迟设置当前位置并初始化轮播
     */
    public void setCurrentItem(int currentPosition, NewsBean newsBean) {
        // Posted to the pager so the jump runs after the work already queued on it. The false
        // argument skips the scroll animation.
        mBinding.mlbBanner.getViewPager2().post(() -> {
            mBinding.mlbBanner.getViewPager2().setCurrentItem(currentPosition, false);
            initMyLoopBanner(mBinding.mlbBanner, newsBean);
        });
    }

    /**
     * Maps a virtual page to a list item with position % size. It never returns null: a null or
     * empty list gives a new empty NewsBean.
     */
    @Nonnull
    public NewsBean getTitle(int position, List<NewsBean> list) {
        int size = list == null ? 0 : list.size();
        if (size > 0 && position % size < size) {
            return list.get(position % size);
        }
        return new NewsBean();
    }

    /**
     * More than one item is needed to loop.
     */
    public boolean getCanLooperSize(int count) {
        return count > 1;
    }

    /**
     * The constructor reads every view through the binding returned here.
     */
    public NewsItemBannerHeaderNewstabViewpager2Binding getBinding(View itemView) {
        return NewsItemBannerHeaderNewstabViewpager2Binding.bind(itemView);
    }

    @Override
    public void setItemMargin(boolean hasEventTag) {
        super.setItemMargin(hasEventTag);
    }

    /**
     * Indent mode 1 clears the banner's margins. A cast failure is logged, not thrown.
     */
    @Override
    protected void setListIndentMode(int mode) {
        super.setListIndentMode(mode);
        if (mode == 1) {
            MyLoopBanner mlbBanner = itemView.findViewById(R.id.mlbBanner);
            try {
                ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) mlbBanner.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mlbBanner.setLayoutParams(layoutParams);
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
    }

    /**
     * playPage starts autoplay only when this adapter is set and this holder is its
     * playingBannerHolder.
     */
    public NewsBannerViewPager2ViewHolder setListAdapter(NewsBeanListAdapter listAdapter) {
        this.listAdapter = listAdapter;
        return this;
    }

    /**
     * 返回广告位置的宽度
     */
    public int getBannerWidth(NewsBean newsBean) {
        // Edge-to-edge banners take the full screen width. Otherwise both side margins are
        // removed, plus an extra 10dp per side in indented lists; for example 1080 - 2 × (30 + 30)
        // = 960 when both are 30px.
        if (newsBean.exist_margin == 1) {
            return screenWidth;
        }
        return listIndentMode != 0
                ? (screenWidth - 2 * (new_news_img_banner_item_space
                + resources.getDimensionPixelSize(R.dimen.DIMEN_10DP)))
                : (screenWidth - 2 * new_news_img_banner_item_space);

    }

    public void setBannerViewSize(NewsBean newsBean, View mlbBanner) {
        setViewSize(newsBean, mlbBanner);
    }

    /**
     * Height is width × ratio. The ratio comes from the bean's carousel image size or, when that
     * returns -1, from the news_banner_item_ratio fraction; for example, a width of 960 with a
     * ratio of 0.5625 gives 540.
     */
    public void setViewSize(NewsBean newsBean, View view) {
        ViewGroup.MarginLayoutParams lpb1 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        float heightWidthProportion = NewsBean.getHeightWidthProportion(newsBean.carousel_img_width, newsBean.carousel_img_height);
        float widthToHeight;
        if (heightWidthProportion == -1) {
            widthToHeight = resources.getFraction(R.fraction.news_banner_item_ratio, 1, 1);
        } else {
            widthToHeight = heightWidthProportion;

        }
        lpb1.width = getBannerWidth(newsBean);
        lpb1.height = (int) (widthToHeight * lpb1.width);
        view.setLayoutParams(lpb1);
    }

    @Nullable
    View getCurrentViewPagerView(int position) {
        // ViewPager2 holds its pages in the RecyclerView that is its first child. Pages are tagged
        // with their virtual position in ViewPagerAdapter, so this finds the page while it is
        // attached and returns null otherwise.
        RecyclerView recyclerView = (RecyclerView) mBinding.mlbBanner.getViewPager2().getChildAt(0);
        return recyclerView.findViewWithTag( position);
    }

    /**
     * clickPlayIcon false comes from a page change and always releases the current player first.
     * True means the user tapped play, which resumes the same player or releases a different one,
     * and also releases any video held by another banner holder. A video item then plays on the
     * network check or on a tap; a non-video item shows its still image.
     */
    public void getShowCurrentPage(NewsBean newsBean, int position, boolean clickPlayIcon) {
        View currentView = getCurrentViewPagerView(position);
        if (currentView == null) return;
        if (!clickPlayIcon) {
            releaseCurrentVideo();
        } else {
            if (currentPlayVideo == currentView.findViewById(R.id.video_banner)) {
                currentPlayVideo.play(currentPlayVideo.isPlaying());
            } else {
                releaseCurrentVideo();
            }
            NewsBannerViewPager2ViewHolder holder = listAdapter.playingBannerHolder;
            if (holder != null && holder != this) {
                listAdapter.playingBannerHolder.releaseCurrentVideo();
            }
        }
        if (isVideo(newsBean)) {
            boolean canPlay = isNetWifi() || clickPlayIcon;
            showOnlyViewPager(mBinding.mlbBanner, canPlay, newsBean);

            if (canPlay) {
                // Takes this page's player, marks this holder as playing, and registers the player
                // with VideoPlayerViewManager as the background player before starting.
                currentPlayVideo = currentView.findViewById(R.id.video_banner);
                showBanner(currentPlayVideo, false, true);

                // Mute follows the voice button: an unselected button means muted.
                currentPlayVideo.setNoVoice(!currentPlayVideo.getImg_topVoice().isSelected());

                if (listAdapter != null)
                    listAdapter.playingBannerHolder = this;

                VideoPlayerViewManager.getInstance().setPlayInBackground(true);
                VideoPlayerViewManager.getInstance().backgroundPlayer = currentPlayVideo;
                // Live mode is used when Utils.getVideoType returns 2 for the link.
                currentPlayVideo.setIsLive(Utils.getVideoType(newsBean.video_links) == 2);
                currentPlayVideo.play(newsBean.video_links);
                VideoPlayerViewManager.getInstance().setPlayInBackground(true);
                // Auto-advance stops while the video plays; the end and error handlers below start
                // it again.
                mBinding.mlbBanner.stopLoop();
                currentPlayVideo.setBottomControlHeight(0);
                currentPlayVideo.setNeverShowControl(true);
                currentPlayVideo.hideController();
                currentPlayVideo.setVideoInfoListener(new SimpleVideoInfoListener() {
                    @Override
                    public void onRenderedFirstFrame(VideoPlayerView videoPlayerView) {
                        // Once the first frame renders, the cover and the play icon are hidden.
                        showOnlyViewPager(mBinding.mlbBanner, true, newsBean);
                        mBinding.mlbBanner.setVideoPlay(true);
                        NewsCommonUtils.setVisibility(currentView.findViewById(R.id.img_banner), View.GONE);
                        NewsCommonUtils.setVisibility(currentView.findViewById(R.id.img_play), View.GONE);
                    }

                    @Override
                    public void onPlayStateChange(int state, VideoPlayerView videoPlayerView) {
                        // When playback ends, the page callback is registered again, the play icon
                        // returns and looping restarts with startLoop(0).
                        if (state == VideoPlayerView.STATE_END) {
                            if (onPageChangeCallback != null) {
                                mBinding.mlbBanner.getViewPager2().unregisterOnPageChangeCallback(onPageChangeCallback);
                                mBinding.mlbBanner.getViewPager2().registerOnPageChangeCallback(onPageChangeCallback);
                            }
                            NewsCommonUtils.setVisibility(currentView.findViewById(R.id.img_play), isVideo(newsBean) ? View.VISIBLE : View.GONE);
                            mBinding.mlbBanner.setVideoPlay(false);
                            showOnlyViewPager(mBinding.mlbBanner, true, newsBean);
                            mBinding.mlbBanner.setLooping(false);
                            mBinding.mlbBanner.startLoop(0);
                        }
                        if (state == VideoPlayerView.STATE_PLAY) {
                            showBanner(videoPlayerView, false, true);
                            if (listAdapter != null)
                                listAdapter.playingBannerHolder = NewsBannerViewPager2ViewHolder.this;
                            showOnlyViewPager(mBinding.mlbBanner, true, newsBean);
                            mBinding.mlbBanner.setVideoPlay(true);
                        } else if (state == VideoPlayerView.STATE_PAUSE) {
                            showBanner(videoPlayerView, false, true);
                            showOnlyViewPager(mBinding.mlbBanner, false, newsBean);
                            mBinding.mlbBanner.setVideoPlay(true);
                        } else if (state == VideoPlayerView.STATE_release) {
                            NewsCommonUtils.setVisibility(currentView.findViewById(R.id.img_play), isVideo(newsBean) ?
                                    View.VISIBLE : View.GONE);
                            showBanner(videoPlayerView, true, true);
                            showOnlyViewPager(mBinding.mlbBanner, false, newsBean);
                            mBinding.mlbBanner.setVideoPlay(false);
                        }
                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error, VideoPlayerView playerView) {
                        // On a player error, the video flag is cleared, looping restarts and the
                        // player's own play button is shown.
                        if (onPageChangeCallback != null) {
                            mBinding.mlbBanner.getViewPager2().unregisterOnPageChangeCallback(onPageChangeCallback);
                            mBinding.mlbBanner.getViewPager2().registerOnPageChangeCallback(onPageChangeCallback);
                        }
                        mBinding.mlbBanner.setVideoPlay(false);
                        showOnlyViewPager(mBinding.mlbBanner, false, newsBean);
                        mBinding.mlbBanner.setLooping(false);
                        mBinding.mlbBanner.startLoop();
                        playerView.getCiv_play().setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            showBanner((VideoPlayerView) currentView.findViewById(R.id.video_banner), true, false);
            showOnlyViewPager(mBinding.mlbBanner, false, newsBean);
        }
    }
    /**
     * Thumbnail strip under the carousel, with one entry per real item; the entry for the current
     * page gets the selected padding.
     */
    @NBSInstrumented
    public class BottomImageAdapter extends NewsBaseAdapter<NewsItemNewsListBannerBottomItemBinding, NewsBean> {
        public int listPosition = -1;

        @Override
        public void onBindViewHolder(@NonNull NewsBaseViewHolder<NewsItemNewsListBannerBottomItemBinding> holder, NewsBean bean, int position) {
            if (holder.getMBinding() == null) return;
            // For example, with the pager at page 502 and 5 thumbnails, 502 % 5 = 2, so thumbnail
            // 2 is padded.
            int currentItem = mBinding.mlbBanner.getViewPager2().getCurrentItem();
            int realCurrentPosition = currentItem%getItemCount();
            CircleImageView imgItem = holder.getMBinding().imgItem;
            int padding;
            padding =realCurrentPosition == position ? bottomImgSelectPadding : 0;
            imgItem.setPadding(padding, padding, padding, padding);
            Glide.with(imgItem).load(bean.getBannerImagePic())
                    .apply(RequestOptions.bitmapTransform(roundedCorners))
                    .into(imgItem);
        }

        @NonNull
        @Override
        public NewsBaseViewHolder<NewsItemNewsListBannerBottomItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            NewsBaseViewHolder<NewsItemNewsListBannerBottomItemBinding> viewHolder = super.onCreateViewHolder(parent, viewType);
            ImageView imgItem = viewHolder.getMBinding() == null ?(ImageView) viewHolder.itemView.findViewById(R.id.imgItem)
                    : viewHolder.getMBinding().imgItem;
            ViewGroup.LayoutParams layoutParams = imgItem.getLayoutParams();
            // Height keeps a 76:42 shape; a width of 247 gives 247 × 42 / 76 = 136 after integer
            // division.
            layoutParams.width  = bottomImgWidth;
            layoutParams.height =  bottomImgWidth*42/76;
            imgItem.setLayoutParams(layoutParams);
            viewHolder.itemView.setOnClickListener(view -> onBottomImageClick(viewHolder, view));
            return viewHolder;
        }

        @QtDataInstrumented
        private void onBottomImageClick(NewsBaseViewHolder<NewsItemNewsListBannerBottomItemBinding> viewHolder, View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            int adapterPosition = viewHolder.getAdapterPosition();
            ViewPager2 viewPager2 = mBinding.mlbBanner.getViewPager2();
            int currentItem =   viewPager2.getCurrentItem()%getItemCount();
            // Moves the pager by the difference between the tapped and current items, staying
            // within the same block of virtual pages. For example, at page 502 with 5 items,
            // tapping item 4 goes to 504.
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + (adapterPosition - currentItem) , true);
            if (getData() != null && adapterPosition < getData().size()) {
                NewsBean newsBean = getData().get(adapterPosition);
                // The index passed on is the item that was current before the move.
                jumToDetail(listPosition, newsBean, v.getContext(),currentItem);
            }
            ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Pager adapter. The row bean held in newsBean sizes every page the same way, while each page
     * binds its own list item.
     */
    @NBSInstrumented
    public class ViewPagerAdapter extends NewsBaseAdapter<NewsItemNewsListBannerBinding, NewsBean> {
        public int listPosition = -1;
        NewsBean newsBean;

        public void setNewsBean(NewsBean newsBean) {
            this.newsBean = newsBean;

        }

        @Override
        public int getItemCount() {
            // An empty or single-item list is not multiplied, so it never wraps around.
            int count = super.getItemCount();
            return count > 1 ? count * countFactor : count;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Tags the row with its position for click instrumentation, then hands off to the base
            // adapter's bind.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            onBindViewHolder((NewsBaseViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull NewsBaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        /**
         * position here is the virtual page, not the list index.
         */
        public void onBindViewHolder(@NonNull NewsBaseViewHolder<NewsItemNewsListBannerBinding> holder, NewsBean newsBean, int position) {
            if (holder.getMBinding() == null) return;
            // Sizes use the row bean rather than the page's bean, so every page has the carousel's
            // size.
            setViewSize(this.newsBean, holder.getMBinding().videoBanner);
            setViewSize(this.newsBean, holder.getMBinding().imgBanner);
            // getCurrentViewPagerView finds this page by the boxed Integer tag, which
            // findViewWithTag matches by equals.
            holder.getMBinding().getRoot().setTag(position);
            AlignCornerTextView tvCurrentBannerTitle = holder.getMBinding().tvCurrentBannerTitle;
            setTitleMarginRight(tvCurrentBannerTitle);
            tvCurrentBannerTitle.setMaxLines(getBannerTittleMaxLines());
            tvCurrentBannerTitle.setText(newsBean.list_title, news_banner_titleHasTag ? newsBean.getListTag() : null);
            // A title size set through setBannerTitleTextSize is applied in sp; otherwise the
            // dimension is applied in pixels.
            if (getBannerTitleTextSizeSp() != -1) {
                tvCurrentBannerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, getBannerTitleTextSizeSp());
            } else {
                tvCurrentBannerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, XSBCoreApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.news_homeItemBannerTitleTextSize));
            }
            NewsCommonUtils.setVisibility(tvCurrentBannerTitle, tvCurrentBannerTitleShow(newsBean.list_title) ? View.VISIBLE : View.GONE);
            ImageView civ_cover = holder.getMBinding().videoBanner.getCiv_cover();
            CircleImageView imgBanner = holder.getMBinding().imgBanner;
            loadBannerImg(imgBanner, newsBean);
            VideoPlayerView videoBanner = holder.getMBinding().videoBanner;
            ImageView imgPlay = holder.getMBinding().imgPlay;
            // Video pages show a play icon, a voice button and a cover image; other pages show the
            // still image and hide the player and the icon.
            if (isVideo(newsBean)) {
                imgPlay.setImageResource(R.mipmap.app_list_icon_video);
                videoBanner.showTopVoice(true);
                loadBannerImg(civ_cover, newsBean);
                NewsCommonUtils.setVisibility(imgPlay, View.VISIBLE);
                NewsCommonUtils.setVisibility(videoBanner, View.VISIBLE);
            } else {
                imgPlay.setImageResource(R.drawable.empty_img);
                videoBanner.showTopVoice(false);
                NewsCommonUtils.setVisibility(imgBanner, View.VISIBLE);
                NewsCommonUtils.setVisibility(videoBanner, View.GONE);
                NewsCommonUtils.setVisibility(imgPlay, View.GONE);
            }
            // Tapping the player area or the still image opens the detail page, while the play
            // icon starts inline playback.
            View.OnClickListener listener = v -> onVideoBannerClick(videoBanner, newsBean, position, v);
            videoBanner.getPlayAndBufferingParent().setOnClickListener(listener);
            imgBanner.setOnClickListener(listener);
            imgPlay.setOnClickListener(v -> onPlayIconClick(newsBean, position, v));
        }

        @QtDataInstrumented
        private void onPlayIconClick(NewsBean newsBean, int position, View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (isVideo(newsBean))
                getShowCurrentPage(newsBean, position, true);
            ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }


        @QtDataInstrumented
        private void onVideoBannerClick(VideoPlayerView videoBanner, NewsBean newsBean, int position, View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Pauses before leaving. The reported index is position modulo the real count; for
            // example, page 500003 with 5 items gives 3.
            videoBanner.pause();
            jumToDetail(listPosition, newsBean, v.getContext(),position%super.getItemCount());
            ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public int getBannerTittleMaxLines() {
        return maxBannerTittleLines;
    }

    public void setBannerTittleMaxLines(int maxMovieTittleLines) {
        this.maxBannerTittleLines = maxMovieTittleLines;
    }

    public int getBannerTitleTextSizeSp() {
        return bannerTitleTextSizeSp;
    }

    /**
     * Any value other than -1 overrides the dimension-based size.
     */
    public void setBannerTitleTextSize(int textSizeSp) {
        bannerTitleTextSizeSp = textSizeSp;
    }

    public void loadBannerImg(ImageView imageView, NewsBean newsBean) {
        // Used for both the still image and the video cover.
        Glide.with(imageView).load(newsBean.getImagePic()).into(imageView);
    }

    /**
     * Opens the bean's url with the bean stored under "news_bean". When the row's list adapter is
     * a NewsBeanListAdapter, it records a click labelled tab, listPosition and currentIndex, for
     * example "News-3-2"; customTabName takes precedence over the tab name, and an empty name is
     * used when there is no tab. Finally, an analytics event reports the bean's ids and title,
     * with the channel taken from the tab when known and from the bean otherwise.
     */
    public void jumToDetail(int listPosition, NewsBean newsBean, Context context,int currentIndex) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("news_bean", newsBean);
        JumpUtils.activityJump(context, newsBean.url, bundle);
        NewsTab tab = null;
        if (newsBeanListAdapter instanceof  NewsBeanListAdapter){
            NewsBeanListAdapter adapter =  (NewsBeanListAdapter)newsBeanListAdapter;
            tab = adapter.getNewsTab();
            NewsBeanListAdapter.trackNewsClick(context,"轮播",(TextUtils.isEmpty(adapter.customTabName) ? (tab==null? "":tab.name):adapter.customTabName)+"-"+listPosition+"-"+currentIndex, adapter.pageSource,newsBean, adapter.getNewsTab());
        }
        Analytics
                .create(context, "20002", "首页", false)
                .setEventName("新闻列表点击")
                .setObjectId(newsBean.mlf_id)
                .setNewsId(newsBean.id_2)
                .setChannelId(tab == null ? newsBean.channel_id : tab.id)
                .setChannelName(tab == null ? newsBean.channel_name : tab.name)
                .setTitle(newsBean.list_title)
                .setUrl(newsBean.url)
                .setTypeCode("C01")
                .build()
                .send();

    }
}
