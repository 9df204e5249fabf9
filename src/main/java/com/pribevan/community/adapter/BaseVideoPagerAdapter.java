/*
 * Binds community video posts to the pages of a MultipleViewPager: each page gets a video player,
 * author and text info, and like, comment and share buttons. Only the page the pager settles on
 * plays. Each time scrolling goes idle, a 100 ms delayed task releases the player at the
 * previously playing position and starts the current one, or shows the mobile-network warning
 * overlay unless the user chose to continue. Pages are found by the tag initViewData sets to their
 * position, so the player callbacks, click handler and network receiver act on the page at
 * viewPager.getCurrentItem(). The host must call onActivityResume and onActivityPause so the
 * network receiver is registered and unregistered in pairs.
 */
package com.pribevan.community.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.AnimUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

public class BaseVideoPagerAdapter extends BasePagerAdapter<CommunityVideoBean> {
    /**
     * Last state reported by onPageScrollStateChanged; the delayed play task only acts when it is
     * still idle.
     */
    private int scrollState;
    /**
     * Position whose player was last started; -1 means none yet, so the play task has no earlier
     * player to release.
     */
    private int playingPosition = -1;
    /**
     * activityMode sets the bottom progress margin and height and the text padding in
     * initViewData. continuePlay is set only by the continue button and nothing here clears it, so
     * one tap skips the mobile-network warning for every later page and broadcast.
     */
    private boolean activityMode,continuePlay;
    private MultipleViewPager viewPager;
    private Context context;
    private VideoBroadcastReceiver receiver;
    /**
     * One listener shared by all players; it takes the bean from the current item, not from the
     * player that fired, and maps end to status 2 and play to status 0.
     */
    private VideoPlayerView.VideoInfoListener videoInfoListener = new VideoPlayerView.VideoInfoListener() {
        @Override
        public void onPlayStateChange(int playbackState, VideoPlayerView videoPlayerView) {
            if (playbackState == VideoPlayerView.STATE_END) {
                updateOverlay(videoPlayerView, 2, getData().get(viewPager.getCurrentItem()));
            }else if(playbackState == VideoPlayerView.STATE_PLAY){
                updateOverlay(videoPlayerView, 0, getData().get(viewPager.getCurrentItem()));
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException exoPlaybackException, VideoPlayerView videoPlayerView) {
            updateOverlay(videoPlayerView, 4, getData().get(viewPager.getCurrentItem()));
        }

        @Override
        public void onRenderedFirstFrame(VideoPlayerView videoPlayerView) {
            // Fades out the play icon once real video frames are visible.
            videoPlayerView.getCiv_play().animate().alpha(0f).start();
        }

    };
    /**
     * Shared scrub listener: move (0) hides the text and buttons and shows the time label, stop
     * (2) restores them, start (1) only refreshes the time text.
     */
    private PlayerControlView.TimeBarUpdateListener timeBarUpdateListener = new PlayerControlView.TimeBarUpdateListener() {
        @Override
        public void onScrubStart(VideoPlayerView videoPlayerView, long position) {
            updateTimeBar(1);
        }

        @Override
        public void onScrubMove(VideoPlayerView videoPlayerView, long position) {
            updateTimeBar(0);
        }

        @Override
        public void onScrubStop(VideoPlayerView videoPlayerView, long position, boolean canceled) {
            updateTimeBar(2);
        }
    };
    /**
     * Kept in a field so the constructor can call it directly to schedule the first play.
     */
    public ViewPager.SimpleOnPageChangeListener pageChangeListener;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Registers the page, attach-state and load-more listeners on the given pager, so the pager
     * must not be shared with another adapter of this kind.
     */
    public BaseVideoPagerAdapter(MultipleViewPager viewPager, List<CommunityVideoBean> datas, int layoutId, MultipleViewPager.OnViewPagerFlashListener flh) {
        super(datas, layoutId);
        this.context = viewPager.getContext();
        this.viewPager = viewPager;
        // A Handler created with no arguments uses the constructing thread's looper, so the play
        // task runs on that thread.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Acts only when scrolling is idle and the current page differs from the playing
                // one, so a repeated idle event on the same page does not restart its video.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE && playingPosition != viewPager.getCurrentItem()) {
                    if (playingPosition != -1) {
                        VideoPlayerView videoPlayer = getVideoPlayer(playingPosition);
                        if (videoPlayer != null) {
                            // Releasing the old player, clearing its first-frame flag and showing
                            // its cover makes the page show the thumbnail again when scrolled back
                            // to.
                            videoPlayer.release();
                            videoPlayer.setOnRenderedFirstFrame(false);
                            Utils.setVisibility(videoPlayer.getCiv_cover(),View.VISIBLE);
                        }
                    }
                    // Updated before the new player is checked, so a page whose view is not found
                    // still counts as handled and is not retried until the page changes.
                    playingPosition = viewPager.getCurrentItem();
                    VideoPlayerView videoPlayer = getVideoPlayer(playingPosition);
                    if (videoPlayer!=null) {
                        // Example: network type 2 with continuePlay false leads to updateOverlay
                        // status 5, which stops the player and shows the warning instead of
                        // playing.
                        if (!continuePlay
                                && (NetUtils.getNetworkType(context) == 2 || NetUtils.getNetworkType(context) == 3)) {//移动网络
                            updateOverlay(videoPlayer, 5, getData().get(playingPosition));
                        } else {
                            videoPlayer.play();
                        }
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Remove-then-post debounces: several idle events within 100 ms give one run,
                    // and if a drag starts in that window the run sees a non-idle scrollState and
                    // does nothing.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 100);
                }
                // Stored after scheduling; the task reads the field 100 ms later, so a newer state
                // wins.
                BaseVideoPagerAdapter.this.scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                // Pull-to-refresh is allowed only on the first page, so swipe gestures on later
                // pages are not taken as refresh.
                if (refreshLayout != null) refreshLayout.setEnabled(position == 0);
                // Fires on each selection of one of the last three pages; with 10 items, positions
                // 7, 8 and 9 call onLoadMoreTriggered.
                if (position > getCount() - 4) {
                    flh.onLoadMoreTriggered();
                }
            }
        });
        receiver = new VideoBroadcastReceiver();
        viewPager.setOnViewPagerFlashListener(flh);
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Current and playing positions can differ when the pager is detached mid-scroll,
                // so both players are released.
                VideoPlayerView current = getVideoPlayer(viewPager.getCurrentItem());
                if (current != null) current.release();
                VideoPlayerView playing = getVideoPlayer(playingPosition);
                if (playing != null) playing.release();
            }
        });
        // Feeding an idle state by hand schedules the first run, so the first page starts after
        // 100 ms with no user scroll.
        pageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
    }

    /**
     * @param status   0:playing 1:pause 2:end 4:fail 5:移动网络 要显示提示界面
     */
    private void updateOverlay(VideoPlayerView rootView, int status, CommunityVideoBean bean) {
        // Statuses 4 and 5 stop playback and make the overlay clickable so it takes the touches;
        // other statuses let taps pass to the views below.
        if (status==4||status==5){
            rootView.getOverlayFrameLayout().setClickable(true);
            rootView.stop();
        }else rootView.getOverlayFrameLayout().setClickable(false);
        TextView msgT = rootView.findViewById(R.id.rtv_msg);
        TextView btnContinue = rootView.findViewById(R.id.rtv_continue);
        View llExtra = rootView.findViewById(R.id.ll_extra);
        View civ_play = rootView.findViewById(R.id.civ_play);
        // The play icon is opaque only for status 1 (pause) and fades out for all others.
        civ_play.animate().alpha(status==1?1:0f).start();
        View llCompleted = rootView.findViewById(R.id.ll_complete);
        TextView btnError = rootView.findViewById(R.id.rtv_error);
        // Each block has one status: completion for 2, error button for 4, warning block and
        // continue button for 5; every other block is hidden, so one call also clears an earlier
        // state.
        Utils.setVisibility(llCompleted,status==2?View.VISIBLE:View.GONE);
        Utils.setVisibility(llExtra,status == 5?View.VISIBLE:View.GONE);
        Utils.setVisibility(msgT,status == 5?View.VISIBLE:View.GONE);
        Utils.setVisibility(btnContinue,status == 5?View.VISIBLE:View.GONE);
        Utils.setVisibility(btnError,status==4?View.VISIBLE:View.GONE);
        // The message view gets text for 4 and 5 but is shown only for 5.
        if (status==4)msgT.setText("视频播放失败");
        if (status==5)msgT.setText(R.string.video_net_warning);
        // The same shared click listener is reattached on every call; onClick tells the views
        // apart by id.
        btnContinue.setOnClickListener(clickListener);
        btnError.setOnClickListener(clickListener);
        civ_play.setOnClickListener(clickListener);
    }
    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; the catch
     * absorbs it, so extra pause calls do not crash.
     */
    private void unregisterReceiver(Activity activity) {
        try {
            if (receiver != null) activity.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Formats the player's position and duration texts into the time label through an HTML string
     * resource; it works on the current page's views, which must exist.
     */
    private void updateTimeBar(int status) {
        int position = viewPager.getCurrentItem();
        View view = getItemView(position);
        VideoPlayerView rootPlayView = getVideoPlayer(position);
        View llText = view.findViewById(R.id.ll_videoTextContent);
        View ll_zanPingLunShare = view.findViewById(R.id.ll_zanPingLunShare);
        RoundTextView tv_Time = view.findViewById(R.id.tv_Time);
        tv_Time.setText(Html.fromHtml(String.format(XSBCoreApplication.getInstance().getString(R.string.news_commnuityVideo_MoveTime), rootPlayView.getPositionView().getText().toString(), rootPlayView.getDurationView().getText().toString())));
        if (status == 0) {
            // The alpha checks keep each scrub move event from restarting fades that are already
            // done.
            if (llText.getAlpha() > 0) llText.animate().alpha(0).start();
            if (ll_zanPingLunShare.getAlpha() > 0) ll_zanPingLunShare.animate().alpha(0).start();
            if (tv_Time.getAlpha() == 0) tv_Time.animate().alpha(1).start();
        } else if (status == 2) {
            llText.animate().alpha(1).start();
            ll_zanPingLunShare.animate().alpha(1).start();
            tv_Time.animate().alpha(0).start();
        }
    }

    /**
     * Without a title the title view is hidden and the content takes the larger title text size;
     * with a title the content uses the normal content size.
     */
    private void bindTextInfo(View convertView, int position) {
        CommunityVideoBean bean = data.get(position);
        TextView rtv_name = convertView.findViewById(R.id.rtv_name);
        TextView rtv_timeAndLocal = convertView.findViewById(R.id.rtv_timeAndLocal);
        rtv_name.setText(bean.account_name);
        rtv_timeAndLocal.setText(String.format("%s  %s", NewsCommonUtils.displayTimeByMS(bean.created_at), bean.location_name));
        TextView rtv_title = convertView.findViewById(R.id.rtv_title);
        TextView rtv_content = convertView.findViewById(R.id.rtv_content);
        rtv_content.setText(bean.thread_content);
        if (TextUtils.isEmpty(bean.thread_title)) {
            Utils.setVisibility(rtv_title,View.GONE);
            rtv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, rtv_content.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textTitleSize));
        } else {
            Utils.setVisibility(rtv_title,View.VISIBLE).setText(bean.thread_title);
            rtv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, rtv_content.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textContentSize));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
        // initViewData runs again and tags stay equal to current positions.
        return POSITION_NONE;
    }

    public VideoPlayerView getVideoPlayer(int position) {
        View rootView = getItemView(position);
        // Returns null when the page is not built, for example outside the pager's offscreen
        // limit.
        if (rootView != null) return rootView.findViewById(R.id.video_player);
        else return null;
    }

    public View getItemView(int position) {
        // The position is boxed to Integer and matched against the tag set in initViewData.
        return viewPager.findViewWithTag(position);
    }

    public int getScrollState() {
        return scrollState;
    }

    @Override
    public void initViewData(View convertView, final CommunityVideoBean bean, int position) {
        // Must be set first: every later lookup of this page goes through this tag.
        convertView.setTag(position);
        convertView.findViewById(R.id.view_click).setOnClickListener(clickListener);
        final VideoPlayerView video_player = convertView.findViewById(R.id.video_player);
        // Each rebound page starts with the full-screen overlay image and button hidden, the
        // control row at zero height and the play icon faded.
        video_player.findViewById(R.id.img_overlayFull).setVisibility(View.GONE);
        GlideAppUtils.disPlay(context, bean.cover, video_player.getCiv_cover(), R.color.black);
        video_player.getCiv_cover().setOnClickListener(clickListener);
        video_player.getCiv_cover().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Zero height hides the control row while the bottom progress bar, enabled below, stays
        // visible.
        video_player.getPlayerControlView().getLl_control().getLayoutParams().height = 0;
        video_player.getPlayerControlView().getLl_control().requestLayout();
        video_player.setNeverShowControl(true);
        Utils.setVisibility(video_player.getImg_full(),View.GONE);
        video_player.getCiv_play().animate().alpha(0f).start();
        video_player.getPlayerControlView().setBottomProgressEnable(true);
        // Prepares the source without starting it; the pager's delayed task decides when playback
        // begins.
        video_player.initializePlayerNoPlay(bean.video_url);
        video_player.setKeepScreenOn(true);
        video_player.setLoop(true);
        // Looped playback keeps the screen on while the page is shown, with the overlay layer kept
        // visible for status messages.
        Utils.setVisibility(video_player.getOverlayFrameLayout(),View.VISIBLE);
        video_player.setVideoInfoListener(videoInfoListener).setOnTimeBarUpdateProgressListener(timeBarUpdateListener);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) video_player.getExo_bottom_progress().getLayoutParams();
        // Example: in activity mode the progress bar sits at the bottom edge with the activity
        // height; otherwise it is lifted by main_content_paddingBottom.
        layoutParams.bottomMargin = activityMode ? 0 : (int) (context.getResources().getDimension(R.dimen.main_content_paddingBottom));
        layoutParams.height = (int) (activityMode ? context.getResources().getDimension(R.dimen.news_commnuityVideo_ActivityBottomProgressHeight) : context.getResources().getDimension(R.dimen.news_commnuityVideo_BottomProgressHeight));
        video_player.getExo_bottom_progress().setLayoutParams(layoutParams);
        GlideAppUtils.disCirclePlay(bean.portrait, (ImageView) convertView.findViewById(R.id.civ_header));
        // The cover is copied into pic because the share handler builds its share data from pic.
        bean.pic = bean.cover;
        bindTextInfo(convertView, position);
        LinearLayout ll_videoTextContent = (LinearLayout) convertView.findViewById(R.id.ll_videoTextContent);
        // In activity mode the text block gets its own padding and the content is capped at five
        // lines; otherwise the layout's values stay.
        if (activityMode) {
            int padding_news = (int) ll_videoTextContent.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textPadding);
            ll_videoTextContent.setPadding(padding_news, 0, padding_news, (int) ll_videoTextContent.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textContentPaddingBottom));
            TextView rtv_content = (TextView) convertView.findViewById(R.id.rtv_content);
            rtv_content.setMaxLines(5);
        }
        //点赞
        final ImgTextLayout itl = (ImgTextLayout) convertView.findViewById(R.id.itl_zan);
        // All three buttons carry the bean under the same tag key; onClick reads it back from the
        // tapped view.
        final int tagId = R.id.CommunityVideoBean;
        itl.setTag(tagId, bean);
        itl.setOnClickListener(clickListener);
        itl.setChoose(bean.is_like);
        // Zero counts show the label word instead of a number; like_option or comment_option 0
        // hides that button.
        itl.setText(bean.like_count == 0 ? "点赞" : Utils.formatCount(bean.like_count));
        Utils.setVisibility(itl,bean.like_option == 0 ? View.GONE : View.VISIBLE);
        //评论
        ImgTextLayout itl_pingLun = (ImgTextLayout) convertView.findViewById(R.id.itl_pingLun);
        itl_pingLun.setTag(tagId, bean);
        itl_pingLun.setText(bean.comment_count == 0 ? "评论" : Utils.formatCount(bean.comment_count));
        itl_pingLun.setOnClickListener(clickListener);
        Utils.setVisibility(itl_pingLun,bean.comment_option == 0 ? View.GONE : View.VISIBLE);
        //分享
        ImgTextLayout itl_share = (ImgTextLayout) convertView.findViewById(R.id.itl_share);
        itl_share.setOnClickListener(clickListener);
        itl_share.setTag(tagId, bean);
    }

    private MyClickListener clickListener  = new MyClickListener();

    /**
     * @return 播放状态
     */
    public boolean isVideoActive(VideoPlayerView videoPlayerView) {
        View bufferingView = videoPlayerView.getBufferingView();
        View llExtra = videoPlayerView.findViewById(R.id.ll_extra);
        View error = videoPlayerView.findViewById(R.id.rtv_error);
        return !videoPlayerView.isPlayingEnd() && (bufferingView == null || bufferingView.getVisibility() != View.VISIBLE)
                && (llExtra==null||llExtra.getVisibility()!=View.VISIBLE)
                && (error==null||error.getVisibility()!=View.VISIBLE);
    }

    public void setActivityMode(boolean activityMode) {
        this.activityMode = activityMode;
    }

    @NBSInstrumented
    public class MyClickListener implements View.OnClickListener {
        @Override
        @QtDataInstrumented
        public void onClick(View view) {
            // The body is wrapped in instrumentation enter and exit hooks, with click tracking
            // just before exit.
            NBSActionInstrumentation.onClickEventEnter(view);
            int id = view.getId();
            LogUtils.log("-------------onClick-------->");
            if (id == R.id.rtv_error) {
                // Retries playback on the current page after an error.
                getVideoPlayer(viewPager.getCurrentItem()).play();
            } else if (id == R.id.video_civ_cover || id == R.id.view_click) {//播放器点击
                VideoPlayerView videoPlayer = getVideoPlayer(viewPager.getCurrentItem());
                ImageView playView = videoPlayer.findViewById(R.id.civ_play);
                if (videoPlayer.isPlaying()) {
                    playView.animate().alpha(1).start();
                    videoPlayer.pause();
                } else {
                    playView.animate().alpha(0).start();
                    videoPlayer.play();
                }
            } else if (id == R.id.itl_pingLun) {
                // Opens the comment screen with the bean, its id, its comment count and type 1 in
                // the bundle.
                CommunityVideoBean bean = (CommunityVideoBean) view.getTag(R.id.CommunityVideoBean);
                Bundle bundle = new Bundle();
                bundle.putParcelable("communityVideoBean", bean);
                bundle.putString("id", bean.id);
                bundle.putLong("INT_KEY", bean.comment_count);
                bundle.putInt("TYPE_KEY", 1);
                JumpUtils.activityJump(view.getContext(), R.string.NewsDetailCommentActivity, bundle);
            } else if (id == R.id.itl_share) {
                CommunityVideoBean bean = (CommunityVideoBean) view.getTag(R.id.CommunityVideoBean);
                // The cast needs the button's context to be an Activity.
                ShareUtils.showShareDialog((Activity) view.getContext(), new UMengToolsInit.ShareBean(bean.thread_title,bean.share_url,bean.pic,null), null);
            } else if (id == R.id.itl_zan) {
                // A post can be liked only once here; the icon, count and is_like flag change on
                // the bean before the request task is created, so the page shows the new count at
                // once.
                boolean choose = ((CommunityVideoBean) view.getTag(R.id.CommunityVideoBean)).is_like;
                if (!choose) {
                    ImgTextLayout img_text = (ImgTextLayout) view;
                    img_text.setChoose(true);
                    AnimUtils.createLikeAnimator(img_text.getCiv_img()).start();
                    CommunityVideoBean communityVideoBean = (CommunityVideoBean) img_text.getTag(R.id.CommunityVideoBean);
                    communityVideoBean.like_count += 1;
                    communityVideoBean.is_like = true;
                    img_text.setText(Utils.formatCount(communityVideoBean.like_count));
                    CreateTaskFactory.createTask(this, img_text, NewsApplication.getApi().communityZan(new CommunityZanRequest(communityVideoBean.id, 1)), 0);
                } else ToastUtils.showBottomText(view.getContext(), "你已经点过赞了");
            }else if (id == R.id.rtv_continue){
                // Set before playing so later pages and network broadcasts skip the warning too.
                continuePlay = true;
                getVideoPlayer(viewPager.getCurrentItem()).play();
            }
            ClickTracker.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Pauses the current page and drops the network receiver.
     */
    public void onActivityPause(Activity activity) {
        VideoPlayerView videoPlayer = getVideoPlayer(viewPager.getCurrentItem());
        if (videoPlayer != null) videoPlayer.pause();
        unregisterReceiver(activity);
    }

    public void onActivityResume(Activity activity, boolean isJustBack) {
        // setSkipNext(true) makes the receiver drop the first broadcast it gets after each
        // registration.
        activity.registerReceiver(receiver.setSkipNext(true), CommunityVideoFragmentPresenter.getIntentFilter());
        VideoPlayerView videoPlayer = getVideoPlayer(viewPager.getCurrentItem());
        // isJustBack true leaves the player paused on resume.
        if (videoPlayer != null && !isJustBack) videoPlayer.play();
    }

    public class VideoBroadcastReceiver extends BroadcastReceiver {
        /**
         * When true, the next onReceive only clears the flag and returns.
         */
        boolean skipNext = true;

        public VideoBroadcastReceiver setSkipNext(boolean skipNext) {
            this.skipNext = skipNext;
            return this;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (skipNext) {
                skipNext = false;
                return;
            }
            VideoPlayerView videoPlayer = getVideoPlayer(viewPager.getCurrentItem());
            // Nothing to do when there is no data or the current page's view is not built.
            if (getCount() == 0 || videoPlayer == null) return;
            int status = NetUtils.getNetworkType(context);
            switch (status) {
                // Network type 1 resumes playback; types 2 and 3 repeat the play task's warning
                // check; any other type changes nothing.
                case 1:
                    getVideoPlayer(viewPager.getCurrentItem()).play();
                    break;
                case 2:
                case 3:
                    if (!continuePlay){
                        updateOverlay(videoPlayer,5,getData().get(viewPager.getCurrentItem()));
                    }else {
                        videoPlayer.play();
                    }
                    break;
            }
        }
    }

    /**
     * Optional; when set, onPageSelected turns refreshing on only for the first page.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
