/*
 * Shows the detail screen for one audio item: title, publish time, a cover over a blurred
 * screen-fitted copy of it, a play/pause button, a buffering spinner and a scrubbable time bar.
 * These are driven by the shared AudioPlayer singleton. initView reads the item passed in the
 * intent and fills the views from it. It also registers a player callback that keeps the icons,
 * times and title in step with playback, and onDestroy removes that callback. When the detail
 * request succeeds, initNewsBean refills the views from the returned article and rebuilds the
 * share data. onClick opens the full article, toggles playback, closes the screen or shares.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.listen.AbsPlayerCallbacks;
import cn.torvavel.news.listen.AudioPlayer;
import cn.torvavel.news.listen.IPlayerBean;
import cn.torvavel.news.listen.SideFloatHelper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ui.TimeBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.BlurUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoTimeBar;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.selrovel.core.common.glide.GlideApp;

/**
 * description: 语音详情页
 */
@NBSInstrumented
public class NewsVoiceDetailActivity extends NewsDetailActivity<NewsDetailPresenter> {
    @BindView(R2.id.img_bgBlur)
    ImageView img_bgBlur;
    @BindView(R2.id.img_pic)
    ImageView img_pic;
    @BindView(R2.id.img_playBtn)
    ImageView img_playBtn;
    @BindView(R2.id.pb_progress)
    ProgressBar pb_progress;
    @BindView(R2.id.rtv_playTime)
    TextView rtv_playTime;
    @BindView(R2.id.rtv_totalTime)
    TextView rtv_totalTime;
    @BindView(R2.id.rtv_title)
    TextView rtv_title;
    @BindView(R2.id.rtv_publishTime)
    TextView rtv_publishTime;
    @BindView(R2.id.vr_bottom_time_bar)
    VideoTimeBar vr_bottom_time_bar;
    /**
     * Comes from the intent when the passed item is a NewsBean, otherwise from the first
     * successful detail response. The read-news click does nothing while it is null.
     */
    NewsBean newsBean;
    /**
     * Title from the intent item. While it is non-empty, initNewsBean leaves rtv_title alone, so
     * the intent's title wins over the article's list_title.
     */
    String title;
    IPlayerBean iPlayerBean;

    /**
     * Set only when the intent item is an album programme. It makes the share text use the desc
     * argument instead of the article's own share description.
     */
    boolean isVoiceAlbumProgramme;
    @Override
    protected boolean useNewStyle() {
        return false;
    }

    /**
     * Created in initView and removed from the player in onDestroy. Without the removal, the
     * player singleton would keep calling into this activity's views after it is destroyed.
     */
    AbsPlayerCallbacks absPlayerCallbacks;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Overridden only to carry the result annotation for request code 1; the handling stays in the
     * base class.
     */
    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getNewsDetailFail(String msg, int errNo) {
        super.getNewsDetailFail(msg, errNo);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    @CallSuper
    public void getNewsDetailSuccess(NewsDetailResponse data) {
        // Base handling runs first; this method then fills newsBean and the views from the
        // article.
        super.getNewsDetailSuccess(data);
        // Fills newsBean only if the intent did not supply one, so the read-news button also works
        // for programme items once the response arrives.
        if (newsBean == null && data != null) {
            newsBean = data.article;
        }
        if (data!=null && data.article != null){
            // This dereferences data.article, so it runs only when the response carries one. Note
            // that data itself was already passed to super before this null check.
            initNewsBean(data.article,data.article.subtitle);
        }
    }

    /**
     * Sets the title (only when no intent title exists), the publish time, the cover and the share
     * data from the article. The share and cover URL is the first entry of list_pics, or null when
     * that list is empty. The cover is loaded twice: into img_pic with a default placeholder, and
     * as a bitmap that the listener crops to the screen's shape and blurs into img_bgBlur.
     */
    public void initNewsBean(NewsBean newsBean, String desc) {
        if (newsBean != null) {
            if (TextUtils.isEmpty(title)) {
                rtv_title.setText(newsBean.list_title);
            }
            rtv_publishTime.setText(NewsCommonUtils.displayTimeByMS(newsBean.published_at));
            String url = Utils.isEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
            // For album programmes the share description is desc, which both callers pass as the
            // article's subtitle. Otherwise the article's own share description is used.
            shareBean = new UMengToolsInit.ShareBean(newsBean.list_title, newsBean.share_url, url, !isVoiceAlbumProgramme ? newsBean.getShare_desc() : desc);
            //图片
            GlideAppUtils.disPlay(this, url, img_pic, R.mipmap.news_voice_detail_img_default);
            GlideApp.with(NewsVoiceDetailActivity.this)
                    .asBitmap()
                    .load(url).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false lets Glide run its normal failure handling on img_bgBlur.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Crops a centred region with the screen's aspect ratio. The image is scaled
                    // so it just covers the screen, and the overflow on one side is trimmed.
                    int screenWidth = DensityUtil.getScreenWidth(NewsVoiceDetailActivity.this);
                    int screenHeight = DensityUtil.getScreenHeight(NewsVoiceDetailActivity.this);
                    int imgWidth = resource.getWidth();
                    int imgHeight = resource.getHeight();
                    float multiple = 1f;
                    //比较
                    if (imgWidth * screenHeight > screenWidth * imgHeight) {
                        multiple = screenHeight * 1.f / imgHeight;
                    } else {
                        // Taller image, so the width is fitted. Example with a 600x2000 image on
                        // the same screen: multiple = 1.8, the crop is 600x1066, x = 0 and y =
                        // (2000-1066)/2 = 467.
                        multiple = screenWidth * 1.f / imgWidth;
                    }
                    int cropImgW = (int) (screenWidth / multiple);
                    int cropImgH = (int) (screenHeight / multiple);
                    int x = Math.abs(imgWidth - cropImgW) / 2;
                    int y = Math.abs(imgHeight - cropImgH) / 2;
                    Bitmap cropedBitmap = null;
                    // If the crop rectangle falls outside the bitmap, createBitmap throws. The
                    // code then falls back to a full copy of the original, which is blurred
                    // uncropped.
                    try {
                        cropedBitmap = Bitmap.createBitmap(resource, x, y, cropImgW, cropImgH, null, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        cropedBitmap = Bitmap.createBitmap(resource);
                    }
                    Bitmap cropedBlurBitmap = BlurUtils.blur(cropedBitmap, 23, true);
                    // The blurred copy is shown only if BlurUtils returns one; otherwise
                    // img_bgBlur keeps what it already showed.
                    if (cropedBlurBitmap != null) {
                        img_bgBlur.setImageBitmap(cropedBlurBitmap);
                    }
                    // Returning true tells Glide the resource was handled, so Glide does not put
                    // the raw bitmap on img_bgBlur over the blurred one.
                    return true;
                }
            }).into(img_bgBlur);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().removeCallback(absPlayerCallbacks);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean isAudioFloatDisable() {
        // Returning true keeps the floating player ball off this screen, which shows its own full
        // controls.
        return true;//不需要小球播放浮动
    }

    @Override
    public void showTitleVoice() {
        //不要小球
    }

    /**
     * Empty override, so the base class's network receiver registration does not run for this
     * screen.
     */
    @Override
    public void registerNetReceiver() {
    }


    /**
     * position and duration are in milliseconds and are shown in whole seconds; for example 65,400
     * ms becomes getStringForTime(65). A negative position or a non-positive duration leaves its
     * text unchanged, but both values still go to the time bar.
     */
    public void setVoiceTime(long position, long duration) {
        if (position >= 0) {
            rtv_playTime.setText(NewsCommonUtils.getStringForTime(position / 1000));
        }

        if (duration > 0) {
            rtv_totalTime.setText(NewsCommonUtils.getStringForTime(duration / 1000));
        }

        vr_bottom_time_bar.setDuration(duration);
        vr_bottom_time_bar.setPosition(position);

        // 播放结束
        if (position == 0) {
            // A position of exactly 0 resets the icon to play. This includes the state before
            // playback starts.
            img_playBtn.setImageResource(R.drawable.news_voice_detail_play_btn);
        }
    }

    @Override
    public void initView(NewsDetailPresenter presenter) {
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
        super.initView(presenter);
        // The item arrives as a Parcelable extra. Only a NewsBean or an album programme bean sets
        // the title; any other item, or none, leaves title empty.
        iPlayerBean = (IPlayerBean) getIntent().getParcelableExtra("TO_VOICE_DETAIL_BEAN_KEY");
        if (iPlayerBean instanceof NewsBean) {
            newsBean = (NewsBean) iPlayerBean;
            title = newsBean.list_title;
        } else if (iPlayerBean instanceof NewsVoiceAlbumProgrammeBean) {
            isVoiceAlbumProgramme = true;
            NewsVoiceAlbumProgrammeBean programmeBean = (NewsVoiceAlbumProgrammeBean) iPlayerBean;
            if (TextUtils.isEmpty(programmeBean.routerUrl)) {
                Utils.setVisibility(rtv_publishTime, View.GONE);
            }
            title = programmeBean.getList_title();
        }
        if (!TextUtils.isEmpty(title)) {
            rtv_title.setText(title);
        }
        // Only NewsBean items are shown at once; programme items wait for the detail response to
        // supply an article.
        if (newsBean != null) {
            initNewsBean(newsBean, newsBean.subtitle);
        }

        absPlayerCallbacks = new AbsPlayerCallbacks() {
            @Override
            public void onBufferingChanged(boolean isBuffering) {
                // While buffering, the spinner shows and the button offers play. INVISIBLE rather
                // than GONE keeps the spinner's space, so the layout does not shift when it hides.
                if (isBuffering) {
                    Utils.setVisibility(pb_progress, View.VISIBLE);
                    img_playBtn.setImageResource(R.drawable.news_voice_detail_play_btn);
                } else {
                    Utils.setVisibility(pb_progress, View.INVISIBLE);
                    img_playBtn.setImageResource(R.drawable.news_voice_detail_pause_btn);
                }
            }

            @Override
            public void onPlayState(boolean isPlaying) {
                img_playBtn.setImageResource(isPlaying ? R.drawable.news_voice_detail_pause_btn : R.drawable.news_voice_detail_play_btn);
            }

            @Override
            public void onProgress(long position, long duration) {
                setVoiceTime(position, duration);
                // 音谱专辑播放item改变时
                IPlayerBean bean = AudioPlayer.getInstance().getItem(AudioPlayer.getInstance().getWindowIndex());
                if (bean != null && !TextUtils.equals(rtv_title.getText().toString(), bean.getList_title())) {
                    rtv_title.setText(bean.getList_title());
                }
            }
        };
        AudioPlayer.getInstance().addCallback(absPlayerCallbacks);

        // Syncs the button, spinner and times with the player's current state, so the screen is
        // right before the first callback arrives.
        img_playBtn.setImageResource(AudioPlayer.getInstance().isPlaying() ? R.drawable.news_voice_detail_pause_btn : R.drawable.news_voice_detail_play_btn);
        Utils.setVisibility(pb_progress, SideFloatHelper.getSideFloat().isLoading() ? View.VISIBLE : View.INVISIBLE);

        vr_bottom_time_bar.setRound(45f);
        setVoiceTime(AudioPlayer.getInstance().getCurrentPosition(), AudioPlayer.getInstance().getDuration());
        vr_bottom_time_bar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                // Seeks on release whether or not the scrub was cancelled, then starts playback.
                // The pause icon is shown at once rather than waiting for onPlayState.
                AudioPlayer.getInstance().seekToPosition(position);
                AudioPlayer.getInstance().playAndUnfold();
                img_playBtn.setImageResource(R.drawable.news_voice_detail_pause_btn);
            }
        });
    }

    @OnClick({R2.id.rtv_readNews, R2.id.img_playBtn, R2.id.img_back,R2.id.img_share})
    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // Opens the full article and closes this screen. If the previous activity's intent data
        // equals the jump string the article would produce, the jump is skipped and finishing
        // alone returns to that screen.
        if (id == R.id.rtv_readNews) {
            // 跳转到详情
            if (newsBean != null) {
                // 上一个界面是详情不做重复操作
                Activity preActivity = AppManager.getAppManager().lastActivity();
                if (preActivity != null && preActivity.getIntent() != null && TextUtils.equals((CharSequence) NewsCommonUtils.getNewsJump(newsBean).second, preActivity.getIntent().getDataString())) {
                } else {
                    NewsJumpUtils.jumpToNews(newsBean, this, view);
                }
                finish();
            }

        } else if (id == R.id.img_playBtn) {
            // Toggles playback based on the player's current state.
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().pauseAndFold();
            } else {
                AudioPlayer.getInstance().playAndUnfold();
            }

        } else if (id == R.id.img_back) {
            finish();
        }else if(id==R.id.img_share){
            onRightClick(view,4);
        }
        // Runs for every id, after the branch, so tracking records the click even when finish was
        // just called.
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
