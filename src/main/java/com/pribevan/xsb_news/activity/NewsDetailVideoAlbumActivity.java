/*
 * Detail screen for a video album: when the article detail arrives it picks the entry to play (the
 * id saved for this article, else the intent's "videoid" parameter, else the first entry), copies
 * that entry's data into the article, requests its play data and adds the entry id to the share
 * link. The album list is shown twice, as a horizontal strip in the list header and as a grid in a
 * side panel. Both adapters share one click listener and are kept on the same selected position. A
 * click, or the end of playback, moves the selection, scrolls the strip, saves the choice and
 * switches the player. The side panel counts as open when its left margin is 0 and as closed
 * otherwise, and it slides by animating that margin.
 */
package com.pribevan.xsb_news.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorvivan.base.utils.SettingConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.AnimUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.widget.ExpandLinearLayout;
import com.pribevan.widget.StartSnapHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailBeanVideoAlbumAdapter;
import com.pribevan.xsb_news.adapter.NewsVideoDividerItemDecoration;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.NewsReadCountdownView;

import java.util.List;

/**
 * 视频专辑页
 */
@NBSInstrumented
public class NewsDetailVideoAlbumActivity extends NewsDetailVideoActivity<NewsDetailPresenter> implements VideoPlayerViewManager.OnPlayCompleteListener {
    /**
     * Not bound by annotation; getHeaderView assigns it, together with the other header views, so
     * getHeaderView must run before initVideoAlbum or moveRcl_videoAlbumItem use them.
     */
    RecyclerView rcl_videoAlbum;
    @BindView(R2.id.xrv_VideoAlbumGrid) RecyclerView xrv_VideoAlbumGrid;
    @BindView(R2.id.ll_videoAlbum) LinearLayout ll_videoAlbum;
    @BindView(R2.id.ll_content) LinearLayout ll_content;
    LinearLayout ll_videoAlbumContent;
    @BindView(R2.id.img_VideoAlbumClose) ImageView img_VideoAlbumClose;
    NewsDetailBeanVideoAlbumAdapter albumAdapter, gridAlbumAdapter;
    ExpandLinearLayout ll_videoMessage;
    View headerView;
    int videoAlbumSpace;//视频之间的间距
    int news_videoAlbum_itemWidth;//主播放列表的cell宽度
    TextView tv_videoAlbumMsg;//视频专辑描述
    /**
     * 平滑第一个项至视频播放列表最左侧
     */
    StartSnapHelper startSnapHelper;

    /**
     * Id of the album entry now playing. It is set by playVideo and appended to the share link as
     * the videoid parameter.
     */
    String video_rel_id;//素材id，在具有视频专辑的视频中有用

    /**
     * Returns the id of the entry now playing, or null until playVideo has run once.
     */
    @Override
    public String getVideo_rel_id() {
        return video_rel_id;
    }

    @Override
    protected boolean useNewStyle() {
        return true;
    }

    /**
     * Adds the countdown at most once per screen, guarded by hasShowCountdown. The duration comes
     * from the launch URL in the intent, and no view is added when it resolves to 0 or less.
     */
    @Override
    protected void addReadCountdown() {
        if (hasShowCountdown) return;
        int defSeconds = NewsCommonUtils.getDefaultReadCountdownTime(NewsCommonUtils.getReadCountdownFromUrl(JumpUtils.getString(null, getIntent())));
        if (defSeconds > 0) {//需展示
            NewsReadCountdownView newsReadCountdownView = new NewsReadCountdownView(this);
            newsReadCountdownView.setCountdownTime(defSeconds);

            FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rightParams.gravity = Gravity.END | Gravity.TOP;
            // Falls back to the status bar height when there is no title view, so the countdown
            // still clears the top of the screen before the 42dp offset is added.
            int bHeight = getTitleView() == null ? StatusBarUtils.getStatusBarHeight(this) : getTitleView().getHeight();
            rightParams.topMargin = bHeight + DensityUtil.dip2px(this, 42f);
            rightParams.rightMargin = DensityUtil.dip2px(this, 5f);

            // The view is attached to the window's decor view rather than the content layout, so
            // it floats above the activity's own views at the top-end corner.
            View decorView = getWindow().getDecorView();
            if (decorView instanceof ViewGroup) {
                ((ViewGroup) decorView).addView(newsReadCountdownView, rightParams);
            }

            newsReadCountdownView.startCountdown();
            hasShowCountdown = true;
        }
    }

    @Override
    public void initView(NewsDetailPresenter presenter) {
        // Spacing and cell width feed the strip's item decoration and the scroll arithmetic in
        // moveRcl_videoAlbumItem.
        videoAlbumSpace = DensityUtil.dip2px(this, 10);
        news_videoAlbum_itemWidth = (int) getResources().getDimension(R.dimen.news_videoAlbum_itemWidth);
        super.initView(presenter);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll_videoAlbum.getLayoutParams();
        // Pushing the panel's left margin out to the screen width places it off screen.
        // closeOrOpenVideoAlbumLayout treats any non-zero margin as closed.
        layoutParams.leftMargin = DensityUtil.getScreenWidth(this);
        ll_videoAlbum.setLayoutParams(layoutParams);
        img_VideoAlbumClose.setOnClickListener(this);
    }

    @Override
    public View getHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.news_header_newsdetail_videoalbum, xrv_newsDetail, false);
        rcl_videoAlbum = (RecyclerView) headerView.findViewById(R.id.rcl_videoAlbum);
        headerView.findViewById(R.id.img_moreAlbum).setOnClickListener(this);
        ll_videoMessage = (ExpandLinearLayout) headerView.findViewById(R.id.ll_videoMessage);
        tv_videoAlbumMsg = (TextView) headerView.findViewById(R.id.tv_videoAlbumMsg);
        ll_videoAlbumContent = (LinearLayout) headerView.findViewById(R.id.ll_videoAlbumContent);
        return headerView;
    }

    /**
     * 播放相关素材
     */
    public void playVideo(NewsDetailBean.NewsDetailBeanVideoAlbum newsDetailBeanVideoAlbum) {
        // Sets the current id and copies size, hot comments and comment count into the shared
        // article, so later code that reads article sees the selected entry.
        video_rel_id = newsDetailBeanVideoAlbum.id;
        //回写必要数据
        article.video_size = newsDetailBeanVideoAlbum.video_size;
        article.hot_comments = newsDetailBeanVideoAlbum.hot_comments;
        article.comment_count = newsDetailBeanVideoAlbum.comment_count;

        // Starts the play request for this entry with request code 0. The request carries the
        // entry id and the article's id_2.
        CreateTaskFactory.createTask(this,
                NewsApplication.getApi().getNewsVideoPlay(new GetNewsVideoPlayRequest(newsDetailBeanVideoAlbum
                        .id, article.id_2)), 0);
        // Rebuilds the share link so its videoid parameter names the entry just selected.
        setShareBeanUrl();
    }

    /**
     * Hides the title view whatever visibility is passed in.
     */
    @Override
    public void setTitlePlayBtm(int opVisiblity) {
        if (rtv_video_title != null) {
            rtv_video_title.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化视频专辑
     */
    public void initVideoAlbum(NewsDetailResponse newsDetailResponse, int albumIndex) {
        // Album controls are hidden when there are no related videos or only one, because there is
        // nothing to switch between.
        Utils.setVisibility(ll_videoAlbumContent, (Utils.isEmpty(newsDetailResponse.article.article_video_rels) || newsDetailResponse.article.article_video_rels.size() == 1) ? View.GONE : View.VISIBLE);

        //设置横向专辑
        albumAdapter = new NewsDetailBeanVideoAlbumAdapter(newsDetailResponse.article.article_video_rels, R.layout.news_item_news_detail_videoalbum, rcl_videoAlbum);
        // Both adapters receive the same list, starting index and click listener, so a click in
        // either view changes the selection in both.
        albumAdapter.selectedPosition = albumIndex;
        albumAdapter.setOnItemClickListener2(onItemClickListener);
        NewsVideoDividerItemDecoration decoration = new NewsVideoDividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, videoAlbumSpace, false);
        rcl_videoAlbum.addItemDecoration(decoration);
        rcl_videoAlbum.setAdapter(albumAdapter);
        // The snap helper is kept in a field because moveRcl_videoAlbumItem uses it to measure how
        // far an item lies from the strip's start.
        startSnapHelper = new StartSnapHelper();//处理平滑到视频起始组件最左边
        startSnapHelper.attachToRecyclerView(rcl_videoAlbum);

        gridAlbumAdapter = new NewsDetailBeanVideoAlbumAdapter(newsDetailResponse.article.article_video_rels, R.layout.news_item_news_detail_videoalbum_more, xrv_VideoAlbumGrid);
        gridAlbumAdapter.selectedPosition = albumIndex;
        gridAlbumAdapter.setOnItemClickListener2(onItemClickListener);
        NewsVideoDividerItemDecoration decorationGragh = new NewsVideoDividerItemDecoration(this, GridLayoutManager.VERTICAL, videoAlbumSpace, true);
        xrv_VideoAlbumGrid.addItemDecoration(decorationGragh);
        xrv_VideoAlbumGrid.setAdapter(gridAlbumAdapter);

        //设置专辑简介
        tv_videoAlbumMsg.setText(newsDetailResponse.article.type_play_conabstract);

        //设置播放标签
        if (!Utils.isEmpty(newsDetailResponse.article.article_video_album)) {
            Utils.setVisibility(headerView.findViewById(R.id.img_moreMsg), View.VISIBLE);
            for (String videoLabel : newsDetailResponse.article.article_video_album) {
                TextView tv_videoMessage = (TextView) LayoutInflater.from(this).inflate(R.layout.news_item_news_detail_videoalbum_videomessage, ll_videoMessage, false);
                tv_videoMessage.setText(videoLabel);
                ll_videoMessage.addView(tv_videoMessage);
            }
            ll_videoMessage.setLimitHeight(0);
            ll_videoMessage.bindExpandButton((ImageView) headerView.findViewById(R.id.img_moreMsg), R.mipmap.common_list_icon_retract, R.mipmap.common_list_icon_expand);
        } else {
            Utils.setVisibility(headerView.findViewById(R.id.img_moreMsg), View.GONE);
        }

        // Index 0 is already at the start of the strip, so only other indexes need scrolling.
        if (albumIndex != 0) moveRcl_videoAlbumItem(albumIndex);
    }

    int currentPos;

    /**
     * Records newPos as currentPos, which is read by showShare and when the grid opens, then
     * scrolls the strip so the selected item lands one item-plus-gap from the start. If the item
     * is not laid out, scrollToPosition brings it in first, and the distance is measured on the
     * next frame after layout. Example with a 200px cell and a 10px gap: a measured distance of
     * -50 scrolls by -260, a distance of 30 scrolls by +210, and a distance of exactly 210 leaves
     * the strip alone.
     */
    public void moveRcl_videoAlbumItem(int newPos) {
        currentPos = newPos;
        LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) rcl_videoAlbum.getLayoutManager();
        View itemView = linearLayoutManager2.findViewByPosition(newPos);
        if (itemView == null) {
            //自动定位
            rcl_videoAlbum.scrollToPosition(newPos);
        }
        rcl_videoAlbum.post(() -> {
            int[] d = startSnapHelper.calculateDistanceToFinalSnap(linearLayoutManager2, linearLayoutManager2.findViewByPosition(newPos));
            if (d != null && d[0] != news_videoAlbum_itemWidth + videoAlbumSpace)
                rcl_videoAlbum.post(() -> {
                    if (d[0] <= 0)//平滑另一个itemwidth+space的距离
                        rcl_videoAlbum.smoothScrollBy(-(Math.abs(d[0]) + news_videoAlbum_itemWidth + videoAlbumSpace), d[1]);
                    else rcl_videoAlbum.smoothScrollBy(news_videoAlbum_itemWidth + videoAlbumSpace, d[1]);
                });
        });
    }

    /**
     * 获取当前正在播放或保存的实体类
     */
    public NewsDetailBean.NewsDetailBeanVideoAlbum getCurrentCacheAlbum(List<NewsDetailBean.NewsDetailBeanVideoAlbum> infoArticle_video_rels, String article_id_2) {
        // Returns null for an empty list or when neither a saved id nor an intent id matches. The
        // caller then falls back to the first entry.
        if (Utils.isEmpty(infoArticle_video_rels)) return null;
        /**用户播放过的素材id*/
        String cacheId = SPUtil.get().getString(article_id_2);
        if (TextUtils.isEmpty(cacheId))//没有播放记录，取跳转参数中的videoid
            cacheId = JumpUtils.getString("videoid", getIntent());
        if (!TextUtils.isEmpty(cacheId)) {
            // The probe carries only an id. indexOf finds a match only if the bean's equals treats
            // this probe as equal to a listed entry.
            NewsDetailBean.NewsDetailBeanVideoAlbum newsDetailBeanVideoAlbum = new NewsDetailBean.NewsDetailBeanVideoAlbum();
            newsDetailBeanVideoAlbum.id = cacheId;
            int i = infoArticle_video_rels.indexOf(newsDetailBeanVideoAlbum);
            if (i >= 0 && i < Utils.getSize(infoArticle_video_rels))
                return infoArticle_video_rels.get(i);
        }
        return null;
    }

    @Override
    public View getVideoView(View video_panel) {
        // Ignores the passed panel and always hands back ll_content as the video container.
        return ll_content;
    }

    @Override
    public VideoPlayerViewManager.OnPlayCompleteListener getOnOnPlayCompleteListener() {
        return this;
    }

    /**
     * These overrides carry the request code and success flag for each network result (1 detail, 2
     * collection, 6 comment delete, 7 comment list), and most of them only delegate to the parent.
     */
    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String errorMessage, int errorCode) {
        super.newsCollectionFail(errorMessage, errorCode);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse data) {
        super.newsCollectionSuccess(data);
    }

    @Override
    @MvpNetResult(netRequestCode = 6)
    public void commentDelSuccess(BaseResponse data, NewsCommentBean commentBean) {
        super.commentDelSuccess(data, commentBean);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void commentDelSuccess(String errorMessage, int errorCode, NewsCommentBean commentBean) {
        super.commentDelSuccess(errorMessage, errorCode, commentBean);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 7)
    public void getCommentListFail(String errorMessage, int errorCode) {
        super.getCommentListFail(errorMessage, errorCode);
    }

    @Override
    @MvpNetResult(netRequestCode = 7)
    public void getCommentListSuccess(NewsCommentResponse data) {
        // After the parent handles the list, the server's comment count replaces the cached one,
        // and the badge is refreshed.
        super.getCommentListSuccess(data);
        if (article != null && data != null) {
            article.comment_count = data.comment_count;
            updateCommentNum();
        }
    }

    private void updateCommentNum() {
        NewsDetailPresenter.setCommentNum(itl_comment, article, false);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String error, int errorCode) {
        super.getNewsDetailFail(error, errorCode);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse data) {
        int position = 0;
        // article must be assigned before playVideo, because playVideo writes the selected entry's
        // fields into it.
        article = data.article;
        if (!Utils.isEmpty(data.article.article_video_rels)) {
            NewsDetailBean.NewsDetailBeanVideoAlbum markAlbum = getCurrentCacheAlbum(data.article.article_video_rels, data.article.id_2);
            if (markAlbum == null) markAlbum = data.article.article_video_rels.get(0);
            // The chosen entry's URL is placed on the article before the parent's success handling
            // runs on this data.
            data.article.video_url = markAlbum.video_url;
            playVideo(markAlbum);
            // Position of the chosen entry in the list. It stays 0 when the list is empty.
            position = data.article.article_video_rels.indexOf(markAlbum);
        }
        super.getNewsDetailSuccess(data);
        shareBean.message = article.doc_title;
        setShareBeanUrl();
        disMissProgress();
        // The album views are built after the parent's success handling, using the position of the
        // entry that was picked.
        initVideoAlbum(data, position);
        updateCommentNum();
    }

    /**
     * 视频专辑联动点击事件
     */
    NewsDetailBeanVideoAlbumAdapter.OnItemClickListener onItemClickListener = new NewsDetailBeanVideoAlbumAdapter.OnItemClickListener() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onItemClick(NewsDetailBean.NewsDetailBeanVideoAlbum newsDetailBeanVideoAlbum, int position, BaseRecycleViewHolder holder, RecyclerView recyclerView) {
            // A tap in the grid always closes the panel first, so tapping the entry already
            // selected there only closes the panel.
            if (recyclerView.getId() == R.id.xrv_VideoAlbumGrid) {
                closeOrOpenVideoAlbumLayout(false);
            }
            // Selecting the entry already playing does nothing more.
            if (position == albumAdapter.selectedPosition) return;

            if (manager.playerView != null)
                manager.playerView.getImg_full().setTag(R.id.videoUrl, newsDetailBeanVideoAlbum.video_url);
            // Leaves full screen and forces portrait before the strip scrolls and the new video is
            // loaded.
            manager.setFullScreen(false);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            moveRcl_videoAlbumItem(position);

            albumAdapter.selectedPosition = position;
            gridAlbumAdapter.selectedPosition = position;
            if (!NewsCommonUtils.isListEmpty(newsDetailBeanVideoAlbum.hot_comments)) {
                // Flags the last hot comment of the new entry with isLastOne.
                newsDetailBeanVideoAlbum.hot_comments.get(newsDetailBeanVideoAlbum.hot_comments.size() - 1).isLastOne = true;
            }
            //播放
            playVideo(newsDetailBeanVideoAlbum);
            adapter.notifyDataSetChanged();
            albumAdapter.notifyDataSetChanged();
            gridAlbumAdapter.notifyDataSetChanged();
            // Saves the choice under the article's id_2, so getCurrentCacheAlbum resumes this
            // entry on the next visit.
            putCurrentPlayVideo(article.id_2, newsDetailBeanVideoAlbum.id);

            if (useNewStyle()){
                updateVideoComment();
            }

            // With no player view yet, the entry is prepared as a cover image, and the click on it
            // starts playback through the normal path.
            if (manager.playerView == null) {
                shareBean.title = newsDetailBeanVideoAlbum.video_title;
                initPlayImage(newsDetailBeanVideoAlbum.video_url, newsDetailBeanVideoAlbum.video_title, newsDetailBeanVideoAlbum.video_size);
                if (null != civ_videoImg) {
                    civ_videoImg.performClick();
                }
            } else {
                //修改视频内容相关标签
                manager.videoSize = article.video_size != 0 ? article.video_size : NewsCommonUtils.getVideoSizeBytes(newsDetailBeanVideoAlbum.video_url);
                // Every button that can restart playback is tagged with the new URL, so a retry or
                // continue loads this entry and not the previous one.
                manager.continueButton.setTag(com.pribevan.xsb_news_common.R.id.videoUrl,newsDetailBeanVideoAlbum.video_url);
                manager.errorButton.setTag(com.pribevan.xsb_news_common.R.id.videoUrl,newsDetailBeanVideoAlbum.video_url);
                civ_videoImg.setTag(R.id.videoUrl, newsDetailBeanVideoAlbum.video_url);
                civ_videoImg.setTag(R.id.videoTitle, newsDetailBeanVideoAlbum.video_title);
                civ_videoImg.setTag(R.id.video_size, manager.videoSize);

                //切换视频
                boolean isVerticalVideo = manager.isVerticalVideo(newsDetailBeanVideoAlbum.video_url);
                manager.playerView.getImg_full().setTag(R.id.videoUrl, newsDetailBeanVideoAlbum.video_url);
                if (!isVerticalVideo)
                    manager.playerView.getImg_full().performClick();//全屏／竖屏切换
                //播放
                boolean focusPlay = SettingConfigUtils.isForcePlay();
                // The old stream is released before any network check, so when the warning is
                // shown and the method returns, the previous video has already stopped.
                manager.playerView.release();
                if (!focusPlay) {
                    //不是强制播放
                    int netSpace = NetUtils.getNetType(XSBCoreApplication.getInstance());
                    // Network types 0 and 1 skip the data prompt. Any other type may show the
                    // warning when NetUtils.shouldWarnMobileData() says so.
                    if (!(netSpace == 0 || netSpace == 1)) {
                        if (NetUtils.shouldWarnMobileData()) {
                            //提示
                            manager.showNetWarning();
                            return;
                        }
                    }
                }
                // Reached when force play is on, or when no mobile-data warning was shown.
                manager.playerView.play(newsDetailBeanVideoAlbum.video_url);

            }
        }
    };

    /**
     * 保存当前播放素材
     *
     * @param id_2 文章id
     * @param id   素材id
     */
    public void putCurrentPlayVideo(String id_2, String id) {
        // Stores the entry id under the article id, so each article remembers its own last entry
        // and a later call replaces the earlier value.
        SPUtil.get().put(id_2, id);
    }

    /**
     * 打开或隐藏专辑列表
     */
    public void closeOrOpenVideoAlbumLayout(boolean open) {
        // The guards turn repeated calls into no-ops: closing a panel already closed, or opening
        // one already open, changes nothing.
        if (!open && ((ViewGroup.MarginLayoutParams) ll_videoAlbum.getLayoutParams()).leftMargin != 0)
            return;
        if (open && ((ViewGroup.MarginLayoutParams) ll_videoAlbum.getLayoutParams()).leftMargin == 0)
            return;
        // Scrolls the grid to currentPos before it slides in, so the selected entry is in view.
        if (open) xrv_VideoAlbumGrid.scrollToPosition(currentPos);//弹出时滚动当前显示
        // Slides between a margin of the screen width (closed) and 0 (open), with a duration
        // argument of 200.
        AnimUtils.animateMargin(ll_videoAlbum, 1, open ? DensityUtil.getScreenWidth(this) : 0, open ? 0 : DensityUtil.getScreenWidth(this), 200);
    }

    /**
     * 资讯文章详情——直接显示调起分享界面
     */
    @Override
    public void showShare() {
        // currentPos indexes article_video_rels to take the share title from the entry selected
        // through moveRcl_videoAlbumItem.
        if (shareBean != null && article != null && !Utils.isEmpty(article.article_video_rels))
            shareBean.title = article.article_video_rels.get(currentPos).video_title;

        super.showShare();
    }

    public void setShareBeanUrl() {
        if (shareBean == null) return;
        // The link is rebuilt from article.share_url each time, so the videoid parameter is not
        // added twice while the article is set.
        if (article != null) shareBean.link = article.share_url;
        if (!TextUtils.isEmpty(shareBean.link)) {
            // A URL that already has a query gets "&videoid=" plus the id, and one without a query
            // gets "?videoid=" plus the id.
            if (shareBean.link.contains("?")) {
                shareBean.link += "&videoid=" + video_rel_id;
            } else {
                shareBean.link += "?videoid=" + video_rel_id;
            }
        }
    }

    private ViewGroup mLikeContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the parent call in begin and end instrumentation hooks and
        // adds no logic of its own.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onPlayStateChange(int state, VideoPlayerView videoPlayerView) {
        // When a video ends and another entry follows, the next entry is selected through the same
        // click path. Passing the strip as the source skips the grid's panel-closing branch. The
        // method returns false after advancing and true otherwise, including after the last entry.
        if (state == VideoPlayerView.STATE_END) {
            //往下播下一集
            if (gridAlbumAdapter.selectedPosition + 1 < Utils.getSize(gridAlbumAdapter.getData())) {
                NewsDetailBean.NewsDetailBeanVideoAlbum item = gridAlbumAdapter.getData().get(gridAlbumAdapter.selectedPosition + 1);
                onItemClickListener.onItemClick(item, gridAlbumAdapter.selectedPosition + 1, null, rcl_videoAlbum);
                return false;
            }
        }
        return true;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        super.onClick(v);
        // The strip's "more" button opens the grid panel, and the panel's close button hides it.
        // Other views are left to the parent's handler.
        if (v.getId() == R.id.img_moreAlbum) {
            closeOrOpenVideoAlbumLayout(true);
        } else if (v.getId() == R.id.img_VideoAlbumClose) {
            closeOrOpenVideoAlbumLayout(false);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

}
