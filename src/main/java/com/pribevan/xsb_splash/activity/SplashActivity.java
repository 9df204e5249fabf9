/*
 * State flows through response and showSplashBean. The load result is stored first, and the
 * presenter's setLoadSuccess later leads to hideLaunchAndHandleResponse. That method filters the
 * page list in place, starts the skip countdown over the summed durations and preloads the videos.
 * showLooper then walks the filtered list and reschedules itself through nextPicRunnable. The
 * activity's own handler carries the page timers and the first-open delay, and onDestroy clears
 * it. gotoDetail and hasFinished are read back by the presenter to decide whether it may still
 * leave, and onStop and onResume arm and disarm its background exit.
 */
package com.pribevan.xsb_splash.activity;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.video.VideoCacheUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb.loginregister.utils.DialogUtil;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.bean.SplashBean;
import com.pribevan.xsb_splash.i.ISplashView;
import com.pribevan.xsb_splash.presenter.SplashPresenter;
import com.pribevan.xsb_splash.response.SplashResponse;
import com.pribevan.xsb_splash.utils.ImageUtils;
import com.pribevan.xsb_splash.widget.SplashCountdownView;

import java.util.Iterator;
import java.util.List;

/**
 * The launcher: the launch logo while the start page configuration loads, then the cold start
 * pages (launchType 1 or 3) one after another with the countdown on the skip button, then the
 * presenter's turnMain (guide, first-open agreement or main page).
 */
@NBSInstrumented
public class SplashActivity extends BaseActivity<SplashPresenter> implements ISplashView {
    View ll_middleLogo;
    RelativeLayout rl_launch;
    RelativeLayout rl_splash;
    CircleImageView civ_ad_image;
    SplashCountdownView rtv_countdown;
    RoundTextView rtv_app_title;
    RoundTextView rtv_app_slogan;
    RoundTextView rtv_preload;
    ImageView civ_logo;
    LinearLayout ll_bottom;
    ImageView img_BottomTop;
    VideoPlayerView video_View;
    View civ_bottomLogo;
    View ll_include;
    RoundTextView rtv_ads_btn;
    RoundTextView rtv_ads_logo;
    RoundTextView rtv_hz_ads_logo;
    ConstraintLayout adsParent;
    RoundTextView rtv_ads_skip;

    /**
     * Null until a load succeeds; a null value is treated as having no pages.
     */
    public SplashResponse response;
    /**
     * The page on screen; nextPicRunnable works out the next index from it.
     */
    public SplashBean showSplashBean;
    /**
     * Set when a page link is opened, so the presenter does not arm its background exit while that
     * page covers the splash.
     */
    private boolean gotoDetail;
    /**
     * Set by finishActivity; together with isFinishing it makes readyToFinish true.
     */
    private boolean hasFinished;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * SplashBean has no equals, so indexOf finds the index of the shown object itself. One past
     * the last index makes showLooper leave.
     */
    private final Runnable nextPicRunnable = () -> showLooper(response.app_start_page_list.indexOf(showSplashBean) + 1);

    @Override
    public void initView(SplashPresenter presenter) {
        // The answer reaches the two MvpNetResult methods below through request code 1.
        presenter.loadData();
    }

    @MvpNetResult(netRequestCode = 1)
    public void loadSplashSuccess(SplashResponse response) {
        this.response = response;
        // response must be stored first, because the callback that setLoadSuccess schedules reads
        // it.
        if (presenter != null) presenter.setLoadSuccess(true);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void loadSplashFail(String errorMsg, int errorCode) {
        // A failure takes the same path with no stored response, so the logo leads straight to the
        // delayed exit.
        if (presenter != null) presenter.setLoadSuccess(false);
    }

    /**
     * Keeps the pages of a cold start (launchType 1 or 3); ad slots (page_type 2) go too, as no ad platform
     * answers here. With no page left the launch logo stays for splash_toMainDelay ms.
     */
    @Override
    public void hideLaunchAndHandleResponse() {
        // Removing pages edits the response's own list, which showLooper and nextPicRunnable later
        // index into.
        List<SplashBean> pages = response == null ? null : response.app_start_page_list;
        if (pages != null) {
            Iterator<SplashBean> iterator = pages.iterator();
            while (iterator.hasNext()) {
                SplashBean bean = iterator.next();
                // Example: of a launchType 1 picture, a launchType 2 picture and a page_type 2 ad,
                // only the first stays.
                if (bean.page_type == 2 || !(bean.launchType == 1 || bean.launchType == 3)) {
                    iterator.remove();
                }
            }
        }
        if (pages == null || pages.isEmpty()) {
            hideLaunchAndTurnMain();
            return;
        }
        // Example: a 3000 ms picture and a 5000 ms video give an 8000 ms countdown. The video page
        // still ends when playback ends, not after its duration.
        long total = 0;
        for (SplashBean bean : pages) {
            total += bean.duration;
            // Every video page is preloaded up front, with one PreloadService intent each.
            if (bean.start_page_type == 2 && !TextUtils.isEmpty(bean.video_url)) {
                startPreloadService(bean.video_url);
            }
        }
        showCountDownTimer(true, false);
        if (presenter != null) presenter.startCountDown(total);
        showLooper(0);
    }

    /**
     * Shows the page at index for its duration (a video until it ends); past the last page the
     * splash leaves.
     */
    public void showLooper(int index) {
        if (index >= response.app_start_page_list.size()) {
            if (presenter != null) presenter.turnMain();
            return;
        }
        showSplashBean = response.app_start_page_list.get(index);
        // With animate false, hideLaunch ignores alpha and simply hides the logo views; repeating
        // it for later pages changes nothing.
        hideLaunch(-1f, false);
        rl_splash.setVisibility(View.VISIBLE);
        // The ad views stay hidden because only operation pages remain after filtering.
        adsParent.setVisibility(View.GONE);
        if (showSplashBean.start_page_type == 2) {
            civ_ad_image.setVisibility(View.GONE);
            video_View.setVisibility(View.VISIBLE);
            // Each video page gets a new listener, and both playback end and error post the same
            // advance.
            video_View.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
                @Override
                public void onRenderedFirstFrame(VideoPlayerView playerView) {
                }

                @Override
                public void onPlayStateChange(int state, VideoPlayerView playerView) {
                    // Posting runs the advance on the main looper after this callback returns, not
                    // inside the player's callback.
                    if (state == VideoPlayerView.STATE_END) handler.post(nextPicRunnable);
                }

                @Override
                public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException e, VideoPlayerView playerView) {
                    handler.post(nextPicRunnable);
                }
            });
            // Without looping, STATE_END is reached and the sequence moves on.
            video_View.setLoop(false);
            video_View.setNeverShowControl(true);
            video_View.play(showSplashBean.video_url);
        } else {
            video_View.setVisibility(View.GONE);
            loadSplashImg();
            // Picture pages advance after their duration in milliseconds.
            handler.postDelayed(nextPicRunnable, showSplashBean.duration);
        }
    }

    @Override
    public void loadSplashImg() {
        civ_ad_image.setVisibility(View.VISIBLE);
        // Alpha is reset because showSplash may have faded the image on an earlier page.
        civ_ad_image.setAlpha(1f);
        ImageUtils.loadADImage(this, showSplashBean.pic_url, civ_ad_image, 0, null);
    }

    public void onClick(View view) {
        int id = view.getId();
        // Both skip buttons leave at once.
        if (id == R.id.rtv_countdown || id == R.id.rtv_ads_skip) {
            if (presenter != null) presenter.turnMain();
        } else if (id == R.id.view_tran) {
            // A tap on an operation page with a link opens it above the main page.
            if (showSplashBean != null && !TextUtils.isEmpty(showSplashBean.url)) {
                // Set before turnMain so the presenter's checks already see that a link was
                // opened.
                gotoDetail = true;
                if (presenter != null) presenter.turnMain();
                JumpUtils.activityJump(this, showSplashBean.url);
            }
        }
    }

    /**
     * 首次安装：弹出隐私协议，同意后进入主页
     */
    public void showFirstOpenDialog() {
        // Accepting clears isFirstInstallKey, which GuideAdapter.enterApp and the page analytics
        // check below read. The presenter's turnMain then runs after a 1700 ms delay on this
        // activity's handler, which onDestroy clears.
        DialogUtil.showAgreementDialogWithListenerAndFlag(this, true, v -> {
            SPUtil.get().put("isFirstInstallKey", false);
            XSBCoreApplication.getInstance().doSomething(1000);
            handler.postDelayed(() -> {
                if (presenter != null) presenter.turnMain();
            }, 1700);
        }, false);
    }

    @Override
    public void showSplash(float alpha, boolean isVideo) {
        if (isVideo) {
            // Only the current kind of media fades; the alpha comes from the caller's animation.
            video_View.setAlpha(alpha);
        } else {
            civ_ad_image.setAlpha(alpha);
        }
    }

    @Override
    public void hideSplash(float alpha, boolean animate) {
        // animate true applies one alpha step; false hides the container outright.
        if (animate) {
            rl_splash.setAlpha(alpha);
        } else {
            rl_splash.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLaunch(float alpha, boolean animate) {
        if (animate) {
            rl_launch.setAlpha(alpha);
            ll_include.setAlpha(alpha);
        } else {
            rl_launch.setVisibility(View.GONE);
            ll_include.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCountDown(long millisUntilFinished) {
        // Rounds up to whole seconds: 7001 ms shows 8, 7000 ms shows 7, and 1 ms shows 1.
        rtv_countdown.setCountdownText(getString(R.string.splash_jump_main, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void showCountDownTimer(boolean animate, boolean hide) {
        rtv_countdown.setVisibility(animate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLaunchAndTurnMain() {
        // Posted on the activity's handler, so onDestroy cancels it if the screen closes first.
        handler.postDelayed(() -> {
            if (presenter != null) presenter.turnMain();
        }, getResources().getInteger(R.integer.splash_toMainDelay));
    }

    @Override
    public boolean isGotoDetail() {
        return gotoDetail;
    }

    @Override
    public boolean readyToFinish() {
        // True once finishing has begun or finishActivity has run; the presenter reads it so that
        // it leaves only once.
        return isFinishing() || hasFinished;
    }

    @Override
    public void finishActivity() {
        finish();
        hasFinished = true;
    }

    @Override
    public boolean UMengPageAnalytics() {
        // Page analytics only count after the first-open agreement is accepted; the key defaults
        // to true on a new install.
        return !SPUtil.get().getBoolean("isFirstInstallKey", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back into view cancels the background exit that onStop asked the presenter to
        // arm.
        if (presenter != null) presenter.cancelBackgroundCountDown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving view asks the presenter to arm its background exit.
        if (presenter != null) presenter.tryCountDown();
    }

    @Override
    protected void onDestroy() {
        // Drops pending page advances and the first-open delay so that none of them runs on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // The player is released only when the last page shown was a video; picture pages never
        // start it.
        if (video_View != null && showSplashBean != null && showSplashBean.start_page_type == 2) {
            video_View.release();
        }
        super.onDestroy();
    }

    /**
     * 拦截闪屏页面的返回关闭操作
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Each call queues one intent. IntentService handles them one at a time on its worker thread
     * and stops when the queue is empty.
     */
    public void startPreloadService(String videoUrl) {
        Intent intent = new Intent(this, PreloadService.class);
        intent.putExtra("SplashPreloadUrl", videoUrl);
        startService(intent);
    }

    /**
     * Fetches a start page video into the video cache, so it plays at once on a later start.
     */
    public static class PreloadService extends IntentService {
        public PreloadService() {
            super("splashPreloadService");
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            // A null intent or a missing URL is skipped.
            String videoUrl = intent == null ? null : intent.getStringExtra("SplashPreloadUrl");
            if (!TextUtils.isEmpty(videoUrl)) {
                VideoCacheUtils.getInstance().preload(this, videoUrl);
            }
        }
    }
}
