/*
 * Runs the hot-start splash screen: it arranges the logo layout from resource settings, asks the
 * presenter to load data, then shows either one standalone ad result or a loop of splash pages
 * before handing off through presenter.turnMain(). Network results arrive through
 * loadSplashSuccess and setHzResult, and hideLaunchAndHandleResponse reads whatever they stored to
 * choose between skipping straight to main, the single-ad path (showHzAds) and the page loop
 * (showLooper). The loop advances through nextPicRunnable for images or the video listener for
 * videos, with response, showSplashBean, isVideo and mAdResult shared by the display, click and
 * lifecycle methods. onStop and onResume pause or resume video and ask the presenter to start or
 * cancel its background countdown, and onDestroy removes pending runnables and clears the
 * presenter so late callbacks do nothing.
 */
package com.pribevan.xsb_splash.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;

import com.ads.adscore.manager.AdsHelper;
import com.ads.adscore.model.AdsData;
import com.ads.adscore.model.AdsEvent;
import com.ads.adscore.model.Tracking;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.hz_ads.model.AdResult;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.bean.AnalyticsBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.video.VideoCacheUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.R2;
import com.pribevan.xsb_splash.bean.SplashBean;
import com.pribevan.xsb_splash.i.ISplashView;
import com.pribevan.xsb_splash.i.ValueAnimCallback;
import com.pribevan.xsb_splash.presenter.HotStartPresenter;
import com.pribevan.xsb_splash.response.SplashResponse;
import com.pribevan.xsb_splash.utils.AnimUtils;
import com.pribevan.xsb_splash.utils.ImageUtils;
import com.pribevan.xsb_splash.widget.SplashCountdownView;
import com.selrovel.core.common.glide.GlideApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Splash activity that also acts as the ISplashView for HotStartPresenter; the presenter drives
 * the timing and calls back into the show/hide methods here.
 */
@NBSInstrumented
public class HotStartActivity extends BaseActivity<HotStartPresenter> implements ISplashView {
    @BindView(R2.id.iv_splash_civ_logo)
    ImageView civ_logo;

    @BindView(R2.id.view_splash)
    View civ_bottomLogo;

    @BindView(R2.id.tv_app_slogan)
    RoundTextView rtv_app_slogan;

    @BindView(R2.id.tv_app_title)
    RoundTextView rtv_app_title;

    /**
     * Container faded to transparent in loadSplashSuccess once data has arrived.
     */
    @BindView(11712)
    View ll_include;

    /**
     * Middle logo block, hidden only for logo type 5, where rl_launch replaces it.
     */
    @BindView(11729)
    View ll_middleLogo;

    /**
     * Bottom logo bar; initView, hideLaunch, hideSplash, showAdsMask and showHzAds all change its
     * visibility, so the last caller wins.
     */
    @BindView(11677)
    LinearLayout ll_bottom;

    @BindView(R2.id.iv_splash_civ_a_logo)
    ImageView img_BottomTop;

    @BindView(R2.id.iciv_splash_bottom)
    CircleImageView civ_ad_image;

    @BindView(R2.id.rtv_countdown)
    SplashCountdownView rtv_countdown;


    /**
     * Ad overlay container, shown for ad content by updateMask and showAdsMask and hidden for
     * ordinary pages.
     */
    @BindView(R2.id.ads_parent)
    ConstraintLayout adsParent;

    @BindView(R2.id.video_view)
    VideoPlayerView video_View;

    @BindView(R2.id.rtv_click_ads_btn)
    RoundTextView rtv_ads_btn;
    @BindView(R2.id.rtv_ads_skip)
    RoundTextView rtv_ads_skip;
    @BindView(12945)
    RoundTextView rtv_ads_logo;
    @BindView(12888)
    RoundTextView rtv_hz_ads_logo;

    @BindView(R2.id.rl_splash)
    RelativeLayout rl_splash;
    @BindView(R2.id.rl_launch)
    RelativeLayout rl_launch;

    /**
     * Starts from a resource flag and is forced to true when a loaded response has a bottom type
     * other than 1; hideLaunch then fades the bottom bar out instead of keeping it shown.
     */
    public boolean isBottomImageLogo_Gone;

    String jumpPlaceholder;

    private boolean hasHzConfig = false;
    /**
     * Set to true by showHzAds; the isHz() method below does not read it and checks showSplashBean
     * instead.
     */
    private boolean isHz = false;

    /**
     * Only replaced by a response whose page list is non-empty; hideLaunchAndHandleResponse
     * removes entries from that list in place, so later size and indexOf calls see the filtered
     * list.
     */
    public SplashResponse response;
    /**
     * Page currently shown by the loop; stays null in the standalone ad path, which makes isHz()
     * false there.
     */
    public SplashBean showSplashBean;

    /**
     * Values of SplashBean.page_type: PAGE_TYPE_HZ marks an entry that must be filled from a
     * matching ad result.
     */
    public static final int PAGE_TYPE_CM = 1;
    public static final int PAGE_TYPE_HZ = 2;

    /**
     * Compared with response.show_type, and also written into start_page_type, where 1 means image
     * and 2 means video.
     */
    public static final int STAGE_TYPE_HZ = 1;
    public static final int STAGE_TYPE_CM = 2;
    @BindView(R2.id.rtv_preload)
    RoundTextView rtv_preload;


    /**
     * Set when a click opens a target; read through isGotoDetail and reset in onDestroy.
     */
    private boolean gotoDetail = false;
    private boolean hasFinished = false;

    /**
     * True between onResume and onStop; initVideoView uses it to pause a video started while the
     * page is hidden.
     */
    private boolean pageVisible = false;
    public boolean isVideo;
    /**
     * Created with the activity on the main thread; onDestroy removes both runnables and sets it
     * to null.
     */
    Handler handler = new Handler();
     /**
      * Moves the loop to the entry after the current one; showLooper itself calls turnMain once
      * that index passes the end.
      */
     Runnable nextPicRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked because the post can fire after finish() was called but before onDestroy
            // removed it.
            if (isFinishing()) {
                handler.removeCallbacks(nextPicRunnable);
                return;
            }
            showLooper(response.app_start_page_list.indexOf(showSplashBean) + 1);
        }
    };
     /**
      * Posted by startCountdown so a standalone ad ends after five seconds.
      */
     Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (presenter != null) presenter.turnMain();
        }
    };

    @Override
    public void initView(HotStartPresenter presenter) {
        // Logo type 2 shows only the logo at its own size, 3 and 5 show only the bottom bar (5
        // also swaps in rl_launch), and 4 shows both; any other value leaves the layout as
        // inflated.
        int logotype = getResources().getInteger(R.integer.app_splash_logoType);
        isBottomImageLogo_Gone = getResources().getBoolean(R.bool.isBottomImageLogo_Gone);//底部上级logo是否显示
        // Default background, replaced by a different colour only for logo type 5.
        civ_bottomLogo.setBackgroundResource(R.color.splash_civ_bottomLogo_BG);
        if (logotype == 2) {
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = civ_logo.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            civ_logo.setLayoutParams(layoutParams);
            civ_logo.setImageResource(R.mipmap.app_splash_logo);
            ll_bottom.setVisibility(View.GONE);
        } else if (logotype == 3 || logotype == 5) {
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            civ_logo.setVisibility(View.GONE);
            if (logotype == 5) {
                civ_bottomLogo.setBackgroundResource(R.color.civ_bottomLogoBg);
                ll_middleLogo.setVisibility(View.GONE);
                rl_launch.setVisibility(View.VISIBLE);
            } else {
                rl_launch.setVisibility(View.GONE);
            }
            ll_bottom.setVisibility(View.VISIBLE);
        } else if (logotype == 4) {
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = civ_logo.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            civ_logo.setLayoutParams(layoutParams);
            civ_logo.setImageResource(R.mipmap.app_splash_logo);
            ll_bottom.setVisibility(View.VISIBLE);
        }

        int screenWidth = DensityUtil.getScreenWidth(this);
        // Integer math keeps a 126:375 ratio to the screen width; for a 1080 px wide screen, 1080
        // * 126 / 375 = 362 after truncation.
        int logoHeight = screenWidth * 126 / 375;
        if (civ_bottomLogo != null) {
            ViewGroup.LayoutParams layoutParams = civ_bottomLogo.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = logoHeight;
            civ_bottomLogo.setLayoutParams(layoutParams);
        }

        // Called last so every view is arranged before any result callback can change it.
        presenter.loadData();//加载数据

    }

    /**
     * Reports an impression event with the ad's tracking list; does nothing when the list is null.
     */
    private void exposeHz(AdsData adsData) {
        List<Tracking> trackingList = adsData.getTracking();
        if (trackingList != null) {
            AdsHelper.getInstance().upAdsEvent(AdsEvent.IMP.name(), trackingList);
        }
    }

    /**
     * Handles a click on ad data: returns with no effect when neither a click URL nor a deeplink
     * exists, otherwise marks gotoDetail, calls turnMain, opens the target and reports the click
     * event.
     */
    private void clickHz(AdsData adsData) {
        boolean isVideoAd = !TextUtils.isEmpty(adsData.getVideoUrl());
        String clickUrl = adsData.getClickUrl();
        String deeplink = adsData.getDeeplink();
        if (TextUtils.isEmpty(clickUrl) && TextUtils.isEmpty(deeplink)) return;

        gotoDetail = true;
        if (presenter != null) presenter.turnMain();
        // Without a deeplink the click URL is opened through JumpUtils; with one, AdsHelper gets
        // both values.
        if (TextUtils.isEmpty(deeplink)) {
            JumpUtils.activityJump(this, clickUrl);
        } else {
            AdsHelper.getInstance().adsJump(this, clickUrl, deeplink);
        }

        List<Tracking> trackingList = adsData.getTracking();
        if (trackingList != null) {
            if (!isVideoAd) {
                AdsHelper.getInstance().upAdsEvent(AdsEvent.CLICK.name(), trackingList);
            } else {

                // For video ads the event name depends on the tracking list: if any entry's event
                // equals VIDEO_CLICK that name is reported, otherwise CLICK; for example a list
                // holding only IMP and CLICK entries reports CLICK.
                boolean isVideoClick = false;
                for (Tracking tracking : trackingList) {
                    if (tracking.getEvent().equals(AdsEvent.VIDEO_CLICK.name())) {
                        isVideoClick = true;
                        break;
                    }
                }
                AdsEvent adsEvent = isVideoClick ? AdsEvent.VIDEO_CLICK : AdsEvent.CLICK;
                AdsHelper.getInstance().upAdsEvent(adsEvent.name(), trackingList);
            }
        }
    }


    /**
     * Linear search of mAdResults for the first result whose model id equals hongzeId; returns
     * null for an empty id, an empty or null list, or no match.
     */
    private AdResult getHzModel(String hongzeId) {
        if (TextUtils.isEmpty(hongzeId)) return null;
        if (mAdResults != null && !mAdResults.isEmpty()) {
            for (AdResult adResultt : mAdResults) {
                if (TextUtils.equals(adResultt.getAdsModel().getHongzeId(), hongzeId)) {
                    return adResultt;
                }
            }
        }
        return null;
    }

    /**
     * Used only by showHzAds; the five-second delay ends the standalone ad whether it is an image
     * or a video.
     */
    private void startCountdown() {
        handler.postDelayed(finishRunnable, 5000L);
    }


    /**
     * The action button is hidden only when both the click URL and the deeplink are empty.
     */
    private void updateClickBtn(String clickUrl, String deeplink) {
        boolean isClickUrlEmpty = TextUtils.isEmpty(clickUrl);
        boolean isDeeplinkEmpty = TextUtils.isEmpty(deeplink);
        boolean hide = isClickUrlEmpty && isDeeplinkEmpty;
        rtv_ads_btn.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Ad layout for the standalone ad: overlay shown, countdown and preload labels hidden.
     */
    private void updateMask() {
        adsParent.setVisibility(View.VISIBLE);
        rtv_countdown.setVisibility(View.GONE);
        rtv_preload.setVisibility(View.GONE);
    }

    @OnClick({R2.id.rtv_countdown, R2.id.view_tran, R2.id.rtv_click_ads_btn, R2.id.rtv_ads_skip})
    public void onClick(View view) {
        //跳过按钮
        if (view.getId() == R.id.rtv_countdown) {
            // The skip event is only sent while a loop page is on screen; skipping a standalone ad
            // goes through rtv_ads_skip instead.
            if (showSplashBean != null) {
                Analytics.create(this, "100003", "启动页", false).setEventName("点击启动页“跳过”按钮")
                        .build().send();
            }
            if (presenter != null) presenter.turnMain();
        } else if (view.getId() == R.id.view_tran) {
            // Taps on the transparent area are ignored while any ad is shown; ad clicks only go
            // through rtv_click_ads_btn.
            if (mAdResult != null) {
                return;
            }

            if (isHz()) return;

            // Ordinary pages open only when they carry a URL; ad entries have their url cleared in
            // hideLaunchAndHandleResponse.
            if (showSplashBean != null && !TextUtils.isEmpty(showSplashBean.url)) {
                gotoDetail = true;
                if (presenter != null) presenter.turnMain();
                //统计
                String op_jump_type = showSplashBean.op_jump_type;
                String op_jump_address = showSplashBean.op_jump_address;


                AnalyticsBean analyticsBean = AnalyticsBean.getAnalyticsBean("启动页", showSplashBean.id, showSplashBean.mlf_id, "", "",
                        showSplashBean.title, showSplashBean.url)
                        .buildExtra("闪屏")
                        .putExtra("op_title", showSplashBean.title)
                        .putExtra("op_location", "-")
                        .putExtra("op_jump_type", op_jump_type)
                        .putExtra("op_jump_address", op_jump_address);
                analyticsBean.evenCode = "E0002";
                analyticsBean.name = "运营位点击";

                LogUtils.log("---------------recommendDataStatisticsNew------------->" + analyticsBean);
                BaseTitleFragment.onHomeFloatViewItemClickAnalytics(this, analyticsBean);

                // Label choice: any mlf_id selects the article label; otherwise start_page_type 2
                // selects the video label and every other value the image label.
                String pageType;
                if (!TextUtils.isEmpty(showSplashBean.mlf_id)) {
                    pageType = "稿件";
                } else {
                    int type = showSplashBean.start_page_type;
                    pageType = type == 2 ? "视频" : "图片";
                }
                Analytics.create(this, "E0004", "启动页", false)
                        .setEventName("启动页点击")
                        .setPageType(pageType)
                        .setMlfId(showSplashBean.mlf_id).setObjectId(showSplashBean.id).setUrl(showSplashBean.url)
                        .build().send();
                JumpUtils.activityJump(this, showSplashBean.url);
            }
        } else if (view.getId() == R.id.rtv_click_ads_btn) {
            // Inside the loop an ad entry's AdsData sits in the bean's tag, put there by
            // hideLaunchAndHandleResponse.
            if (isHz()) {
                Object tag = showSplashBean.tag;
                if (tag instanceof AdsData) {
                    clickHz((AdsData) tag);
                }
                return;
            }
            if (mAdResult != null) {
                clickHz(mAdResult.getAdsData());
            }
        } else if (view.getId() == R.id.rtv_ads_skip) {

            // turnMain is called first; the skip event is then reported only for a standalone
            // video ad with tracking data.
            if (presenter != null) presenter.turnMain();

            if (mAdResult != null) {
                AdsData adsData = mAdResult.getAdsData();
                boolean isVideoAd = !TextUtils.isEmpty(adsData.getVideoUrl());
                if (isVideoAd) {
                    List<Tracking> trackingList = adsData.getTracking();
                    if (trackingList != null) {
                        AdsHelper.getInstance().upAdsEvent(AdsEvent.VIDEO_SKIP.name(), trackingList);
                    }
                }
            }
        }
    }

    /**
     * Sets the overlay for the current loop page: ad pages hide the bottom bar and the skip label
     * and size the action button from the matching ad result, while ordinary pages hide the launch
     * layer and the ad overlay.
     */
    private void showAdsMask() {
        rtv_ads_logo.setVisibility(isHz() ? View.VISIBLE : View.GONE);
        if (isHz()) {
            ll_bottom.setVisibility(View.GONE);
            adsParent.setVisibility(View.VISIBLE);

            rtv_hz_ads_logo.setVisibility(View.GONE);
            rtv_ads_skip.setVisibility(View.GONE);
            AdResult adResultt = getHzModel(showSplashBean.hongze_id);
            if (adResultt != null) {
                updateClickBtn(adResultt.getAdsData().getClickUrl(), adResultt.getAdsData().getDeeplink());
            } else {
                rtv_ads_btn.setVisibility(View.GONE);
            }

        } else {
            // alpha is ignored when animate is false, so -1 is passed only to fill the argument.
            hideLaunch(-1f, false);
            adsParent.setVisibility(View.GONE);
            rtv_hz_ads_logo.setVisibility(View.VISIBLE);
            rtv_ads_skip.setVisibility(View.VISIBLE);
            rtv_ads_btn.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean UMengPageAnalytics() {
        // Returns true only once isFirstInstallKey has been stored as false; when the key is
        // absent the default of true makes this false.
        return !SPUtil.get().getBoolean("isFirstInstallKey", true);
    }

    @Override
    protected void onDestroy() {
        // Video is released only when the current content is a video.
        if (video_View != null && isVideo) {
            video_View.release();
        }
        // Removes pending loop and ad timers so they cannot run on a destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(nextPicRunnable);
            handler.removeCallbacks(finishRunnable);
            handler = null;
        }
        // Cleared so the presenter null checks in callbacks still pending, such as the one posted
        // by hideLaunchAndTurnMain, skip turnMain.
        presenter = null;
        gotoDetail = false;
        super.onDestroy();
    }

    public boolean isGotoDetail() {
        return gotoDetail;
    }

    /**
     * Empty body without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // 拦截闪屏页面的返回关闭操作
    }

    /**
     * hasFinished records the call because isFinishing() alone is what readyToFinish checks
     * otherwise.
     */
    public void finishActivity() {
        finish();
        hasFinished = true;
    }

    public boolean readyToFinish() {
        if (isFinishing()) {
            return true;
        }
        return hasFinished;
    }


    @MvpNetResult(netRequestCode = 1)
    @CallSuper
    public void loadSplashSuccess(SplashResponse response) {
        // An empty or null page list leaves the previous response in place, and
        // hideLaunchAndHandleResponse then treats a null response as having no pages.
        if (response != null && response.app_start_page_list != null && response.app_start_page_list.size() > 0) {
            this.response = response;
        }
        LogUtils.log("---------loadSplashSuccess-------->");

        // Any bottom type other than 1 hides the bottom logo once the launch layer fades; a null
        // response leaves the resource value unchanged.
        if (response != null && response.app_start_page_bottom_type != 1) {
            isBottomImageLogo_Gone = true;
        }
        // Load success is reported even when the page list was empty and not stored.
        if (presenter != null) presenter.setLoadSuccess(true);
        //获取数据/图片成功 隐藏ll_include
        if (ll_include != null && ll_include.getVisibility() == View.VISIBLE) {
            // Fades the loading container to zero opacity over 600 ms instead of hiding it at
            // once.
            ll_include.animate()
                    .alpha(0)
                    .setDuration(600)
                    .start();
        }

        Analytics.create(this, "A0100", "启动页", false)
                .setEventName("启动页曝光")
                .build().send();
    }


    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @CallSuper
    public void loadSplashFail(String errorMsg, int errorCode) {
        if (presenter != null) presenter.setLoadSuccess(false);
    }


    @Override
    @SuppressLint("NewApi")
    public void loadSplashImg() {
        video_View.setVisibility(View.GONE);
        civ_ad_image.setVisibility(View.VISIBLE);
        // Both listener methods return false, which in Glide lets the image still be set into
        // civ_ad_image; the ready callback only adds a 100 ms fade-in of img_BottomTop.
        ImageUtils.loadADImage(this, showSplashBean.pic_url, civ_ad_image, 0, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                img_BottomTop.setVisibility(View.VISIBLE);
                AnimUtils.createValueAnim(0f, 1f, 100L, new ValueAnimCallback<Float>() {
                    @Override
                    public void onUpdate(Float alpha) {
                        img_BottomTop.setAlpha(alpha);
                    }

                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return false;
            }
        });
    }


    /**
     * @param isVideo true：设置video透明度，false：设置img透明度
     * @param alpha
     */
    @Override
    public void showSplash(float alpha, boolean isVideo) {
        // Only the selected view's opacity changes; the other keeps its current value.
        if (isVideo) {
            video_View.setAlpha(alpha);
        } else {
            civ_ad_image.setAlpha(alpha);
        }
    }

    /**
     * 隐藏闪屏页
     *
     * @param alpha
     * @param animate true 设置透明度，false 直接隐藏
     */
    @Override
    public void hideSplash(float alpha, boolean animate) {
        if (animate) {
            rl_splash.setAlpha(alpha);
            ll_bottom.setAlpha(alpha);
        } else {
            rl_splash.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        }
    }


    public boolean isRl_launchVisibility() {
        return rl_launch.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏启动页
     *
     * @param alpha
     * @param animate 是否需要动画
     */
    @Override
    public void hideLaunch(float alpha, boolean animate) {
        // With animate true the launch layer fades to alpha; the bottom bar fades too only when
        // isBottomImageLogo_Gone is set, is kept fully opaque otherwise, and is hidden for ad
        // pages.
        if (animate) {
            if (isRl_launchVisibility()) {
                rl_launch.setAlpha(alpha);
            }
            if (!isHz()) {
                if (isBottomImageLogo_Gone) {
                    ll_bottom.setAlpha(alpha);
                } else {
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.setAlpha(1f);
                }
            } else {
                ll_bottom.setVisibility(View.GONE);
            }
        } else {
            // The non-animated branch applies the same rules through visibility instead of
            // opacity.
            if (isRl_launchVisibility()) {
                rl_launch.setVisibility(View.GONE);
            }
            if (!isHz()) {
                if (isBottomImageLogo_Gone) {
                    ll_bottom.setVisibility(View.GONE);
                } else {
                    ll_bottom.setVisibility(View.VISIBLE);
                }
            } else {
                ll_bottom.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置倒计时
     *
     * @param millisUntilFinished
     */
    @Override
    public void setCountDown(long millisUntilFinished) {
        // The remaining time is not used; the label always shows the same fixed string.
        if (rtv_countdown != null) rtv_countdown.setCountdownText(getString(R.string.splash_jump_main_noTime));
    }

    /**
     * 是否显示倒计时 启动页面板
     *
     * @param animate true 显示，false 隐藏
     * @param hide
     */
    @Override
    public void showCountDownTimer(boolean animate, boolean hide) {
        // Despite its name, animate decides visibility here: true shows the splash layer and
        // countdown, false hides both; hide is not read.
        if (animate) {
            rl_splash.setVisibility(View.VISIBLE);
            if (rtv_countdown != null) {
                rtv_countdown.setVisibility(View.VISIBLE);
            }
        } else {
            rl_splash.setVisibility(View.GONE);
            if (rtv_countdown != null)
                rtv_countdown.setVisibility(View.GONE);
        }
    }

    /**
     * 延迟后跳转主页
     */
    public void hideLaunchAndTurnMain() {
        // Uses its own Handler rather than the field, so onDestroy does not remove this post; the
        // presenter null check covers a post that fires after destruction.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) presenter.turnMain();
            }
        }, getResources().getInteger(R.integer.splash_toMainDelay));
    }

    /**
     * 去掉虚拟按键
     */
    @Override
    public void setStatusBarTextColor() {
        // Hides the system bars and draws the page full screen with dark status-bar text.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true)
                .statusBarDarkFont(true)
                .transparentNavigationBar()
                .fitsSystemWindows(false)
                .init();
    }


    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before playing so a video that initVideoView paused while hidden resumes here.
        pageVisible = true;
        if (video_View != null && isVideo) {
            // Playback errors are printed instead of stopping the resume.
            try {
                video_View.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning to the foreground cancels any countdown started by onStop.
        if (presenter != null) presenter.cancelBackgroundCountDown();

    }

    @Override
    protected void onStop() {
        super.onStop();
        pageVisible = false;
        if (video_View != null && isVideo && video_View.isPlaying()) {
            video_View.pause();
        }
        // Leaving the foreground lets the presenter start its background countdown.
        if (presenter != null) presenter.tryCountDown();
    }

    /**
     * True only while a loop page with page_type 2 is shown; in the standalone ad path
     * showSplashBean stays null, so this returns false.
     */
    private boolean isHz() {
        return showSplashBean != null && showSplashBean.page_type == PAGE_TYPE_HZ;
    }

    /**
     * Starts a preload service for each video entry with a URL that is not fully cached; a video
     * cached at 40% is preloaded, one at 100% is skipped.
     */
    private void preloadVideo(List<SplashBean> beans) {
        if (beans == null || beans.isEmpty()) return;
        for (SplashBean bean : beans) {
            if (bean.start_page_type == 2) {
                String videoUrl = bean.video_url;
                if (TextUtils.isEmpty(videoUrl)) continue;
                double progress = VideoCacheUtils.getInstance().getCachePercent(this, videoUrl);
                if (progress < 100d) {
                    startPreloadService(videoUrl);
                }
            }
        }
    }

    public static final String AD_INTERVAL_KEY = "adIntervalKey";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
     */
    public static final int AD_INTERVAL = 30 * 60 * 1000;

    @Override
    public void hideLaunchAndHandleResponse() {
        // A null response, a null list or an empty list all count as having no pages.
        boolean isCmEmpty = response == null || response.app_start_page_list == null || response.app_start_page_list.size() == 0;
        boolean isHzEmpty = mAdResults == null || mAdResults.isEmpty();

        // With neither pages nor ads, main opens after the configured delay.
        if (isCmEmpty && isHzEmpty) {
            hideLaunchAndTurnMain();
            return;
        }

        // With ads but no pages, only the first ad result is shown.
        if (isCmEmpty) {
            showHzAds(mAdResults.get(0));
            return;
        }


        //优先显示汉泽广告
        int displayFirstAd = response.show_type;
        List<SplashBean> splashBeans = response.app_start_page_list;
        // A show_type equal to STAGE_TYPE_HZ with at least one ad result shows the first ad and
        // skips every page.
        if (displayFirstAd == STAGE_TYPE_HZ && !isHzEmpty) {
            showHzAds(mAdResults.get(0));
            return;
        }

        // An Iterator is used so entries can be removed while the list is walked without a
        // ConcurrentModificationException.
        Iterator<SplashBean> iterator = splashBeans.iterator();
        while (iterator.hasNext()) {
            SplashBean splashBean = iterator.next();
            if (splashBean.page_type == PAGE_TYPE_HZ) {
                //汉泽类型
                String hzId = splashBean.hongze_id;
                //组装数据
                AdResult adResult = getHzModel(hzId);
                // An ad entry with no matching ad result is dropped from the loop.
                if (adResult == null) {
                    iterator.remove();
                    continue;
                }
                //本地广告数据model
                AdsData adsData = adResult.getAdsData();
                splashBean.pic_url = adsData.getImageUrl();
                splashBean.video_url = adsData.getVideoUrl();
                // Maps the ad to the loop's media types: no video URL gives 1 (image), a video URL
                // gives 2, which showLooper then plays as video.
                splashBean.start_page_type = TextUtils.isEmpty(adsData.getVideoUrl()) ? STAGE_TYPE_HZ : STAGE_TYPE_CM;
                splashBean.tag = adsData;

                //补充统计数据
                splashBean.id = splashBean.hongze_id;
                splashBean.url = "";
            } else {
                // Tag cleared so the AdsData checks in showLooper, initVideoView and onClick treat
                // this entry as an ordinary page.
                splashBean.tag = null;
                int launchType = splashBean.launchType;
                //只保留 launchType 为 2、3 的启动页
                if (!(launchType == 2 || launchType == 3)) {
                    // Ordinary pages with any launchType other than 2 or 3 are removed.
                    iterator.remove();
                }

            }
        }
        if (rtv_countdown != null) {
            rtv_countdown.setVisibility(View.VISIBLE);
        }
        // Preloading runs after filtering, so removed entries are never fetched.
        preloadVideo(splashBeans);
        // If filtering emptied the list, showLooper(0) finds index 0 past the end and calls
        // turnMain at once.
        showLooper(0);
        if (rtv_countdown != null) {
            rtv_countdown.setCountdownText(getString(R.string.splash_jump_main_noTime));
        }
    }


    public void setHzResult(List<AdResult> adResults) {
        // Copies the list so later changes by the caller do not reach this activity; null becomes
        // an empty list, which hideLaunchAndHandleResponse reads as no ads.
        mAdResults = new ArrayList<>(adResults == null ? new ArrayList<AdResult>() : adResults);
    }

    private List<AdResult> mAdResults;
    private AdResult mAdResult;

    public void showHzAds(AdResult adResult) {
        isHz = true;
        // A non-null mAdResult switches onClick to ad handling: transparent-area taps are ignored
        // and the action button reports on this result.
        mAdResult = adResult;
        AdsData adsData = adResult.getAdsData();
        isVideo = !TextUtils.isEmpty(adsData.getVideoUrl());
        hideLaunch(-1f, false);
        rl_splash.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.GONE);
        rtv_ads_logo.setVisibility(View.GONE);
        updateMask();
        if (isVideo) {//视频
            video_View.setVisibility(View.VISIBLE);
            civ_ad_image.setVisibility(View.GONE);
            initHzVideo();
        } else {
            video_View.setVisibility(View.GONE);
            civ_ad_image.setVisibility(View.VISIBLE);
            civ_ad_image.setAlpha(1.0f);
            // Image ads load straight through Glide with no listener, so the countdown alone
            // decides how long they stay.
            GlideApp.with(this)
                    .load(adsData.getImageUrl())
                    .into(civ_ad_image);

        }
        updateClickBtn(adsData.getClickUrl(), adsData.getDeeplink());
        // The impression is reported once, when the ad is first shown.
        exposeHz(adsData);
        startCountdown();
    }

    public void nextPic(long duration) {
        img_BottomTop.setVisibility(View.VISIBLE);
        // Waits the page's duration plus 50 ms; a duration of 3000 posts the next page at 3050 ms.
        handler.postDelayed(nextPicRunnable, duration + 50);
    }


    public void showLooper(int looperIndex) {
        // An index past the last entry ends the loop and opens main.
        if (looperIndex >= response.app_start_page_list.size()) {//轮播结束
            if (presenter != null) presenter.turnMain();
            return;
        }
        rl_splash.setVisibility(View.VISIBLE);

        showSplashBean = response.app_start_page_list.get(looperIndex);

        // Runs before isVideo is updated; it depends only on showSplashBean.
        showAdsMask();

        isVideo = showSplashBean.start_page_type == 2;

        // Only the first page fades the launch layer out over 100 ms, then hides it and makes the
        // image fully opaque.
        if (looperIndex == 0) {
            AnimUtils.createValueAnim(1f, 0f, 100, new ValueAnimCallback<Float>() {
                @Override
                public void onUpdate(Float alpha) {
                    hideLaunch(alpha, true);
                }

                @Override
                public void onEnd() {
                    hideLaunch(-1, false);
                    showSplash(1f, false);
                }

                @Override
                public void onCancel() {
                }

            });
        }
        // Preloads the next entry into Glide's disk cache when it is an image; video entries were
        // already handed to preloadVideo.
        int showSplashIndex = response.app_start_page_list.indexOf(showSplashBean);
        int nextShowSplashIndex = showSplashIndex + 1;
        if (nextShowSplashIndex < response.app_start_page_list.size()) {
            SplashBean splashBean = response.app_start_page_list.get(nextShowSplashIndex);
            if (splashBean.start_page_type != 2) {
                GlideApp.with(this)
                        .load(response.app_start_page_list.get(nextShowSplashIndex).pic_url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .preload();
            }
        }

        if (!isVideo) {//图片
            video_View.setVisibility(View.GONE);
            civ_ad_image.setVisibility(View.VISIBLE);
            Object tagObject = showSplashBean.tag;
            if (tagObject instanceof AdsData) {
                exposeHz((AdsData) tagObject);
            }
            // Both success and failure schedule the next page, so a failed image still advances
            // after its duration.
            ImageUtils.loadADImage(this, showSplashBean.pic_url, civ_ad_image, 0, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    nextPic(showSplashBean.duration);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    nextPic(showSplashBean.duration);
                    return false;
                }
            });
        } else {//视频
            initVideoView(true);
        }

        // The operation-slot exposure is sent only for ordinary pages; ad pages report through
        // exposeHz instead.
        if (showSplashBean != null && !isHz()) {
            String op_jump_type = showSplashBean.op_jump_type;
            String op_jump_address = showSplashBean.op_jump_address;
            AnalyticsBean analyticsBean = AnalyticsBean.getAnalyticsBean("启动页", showSplashBean.id, showSplashBean.mlf_id, "", "",
                    showSplashBean.title, showSplashBean.url)
                    .buildExtra("闪屏")
                    .putExtra("op_title", showSplashBean.title)
                    .putExtra("op_location", "-")
                    .putExtra("op_jump_type", op_jump_type)
                    .putExtra("op_jump_address", op_jump_address);
            analyticsBean.evenCode = "E0001";
            analyticsBean.name = "运营位曝光";
            LogUtils.log("---------------recommendDataStatisticsNew------------->" + analyticsBean);
            BaseTitleFragment.onHomeFloatViewItemClickAnalytics(this, analyticsBean);
        }
    }

    /**
     * isLooper picks what happens at video end: true moves to the next loop entry, false opens
     * main.
     */
    private void initVideoView(boolean isLooper) {
        video_View.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onRenderedFirstFrame(VideoPlayerView playerView) {
            }

            @Override
            public void onPlayStateChange(int state, VideoPlayerView playerView) {
                if (state == VideoPlayerView.STATE_END) {//播放完毕
                    if (isLooper) {
                        showLooper(response.app_start_page_list.indexOf(showSplashBean) + 1);
                    } else {
                        if (presenter != null) presenter.turnMain();
                    }
                }
                // The video view replaces the image only once playback has actually started.
                if (state == VideoPlayerView.STATE_PLAY) {
                    showVideo();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException e, VideoPlayerView playerView) {
                // A playback error is handled as the end of the video, so the loop or the hand-off
                // to main continues.
                onPlayStateChange(VideoPlayerView.STATE_END, playerView);
            }
        });
        video_View.setLoop(false);
        video_View.setNeverShowControl(true);
        video_View.getExo_bottom_progress().setVisibility(View.GONE);
        video_View.getPlayerControlView().setBottomProgressHeight(0);
        video_View.getPlayerControlView().setBottomProgressEnable(false);
        // Playback starts at once and is paused if the page is hidden; onResume restarts it.
        video_View.play(showSplashBean.video_url);
        if (!pageVisible) {
            video_View.pause();
        }
        Object tagObject = showSplashBean.tag;
        if (tagObject instanceof AdsData) {
            exposeHz((AdsData) tagObject);
        }
    }

    /**
     * Prepares the player for the standalone ad video; no state listener is set here, and
     * finishRunnable ends the ad.
     */
    private void initHzVideo() {
        AdsData adsData = mAdResult.getAdsData();

        video_View.setLoop(false);
        video_View.setNeverShowControl(true);
        video_View.setNoVoice(false);
        video_View.getExo_bottom_progress().setVisibility(View.GONE);
        video_View.getPlayerControlView().setBottomProgressHeight(0);
        video_View.getPlayerControlView().setBottomProgressEnable(false);
        video_View.play(adsData.getVideoUrl());
    }

    public void showVideo() {
        LogUtils.log("------------showVideo----------->");
        video_View.setAlpha(1f);
        video_View.setVisibility(View.VISIBLE);
        civ_ad_image.setVisibility(View.GONE);
    }

    private void stopVideo(){
        // Releases the player only when the current content is a video.
        if (isVideo){
            video_View.release();
        }

    }

    public void startPreloadService(String videoUrl) {
        // Hands the URL to SplashActivity.PreloadService under the "SplashPreloadUrl" extra.
        Intent intent = new Intent(this, SplashActivity.PreloadService.class);
        intent.putExtra("SplashPreloadUrl", videoUrl);
        startService(intent);
    }

}
