/*
 * Lets the user pick a video, uploads it as soon as its path is known, and publishes a community
 * post with a title and an optional location once the upload has returned a video id. initView
 * reads the video path and forum id from the launching intent and starts the upload.
 * onActivityResult swaps, clears or reuses that state when the picker, the preview, the address
 * list or request 1002 return. The fields path, video_id, isVideoUploadIng and isSubmit are shared
 * by the click handlers, submit() and the upload callbacks. submit() publishes at once when
 * video_id is set and otherwise waits for or restarts the upload, whose success callback publishes
 * if isSubmit is still set.
 */
package com.pribevan.community.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.pribevan.application.NewsApplication;
import com.pribevan.commone.listener.SimpleOnTextWatchListener;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunitySubmitVideoRequest;
import com.pribevan.community.response.SubmitCommunityVideoResponse;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ItemLayout;
import com.pribevan.widget.DownloadProgressView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_uploader_media.MediaUploadImgListener;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import com.selrovel.core.common.glide.GlideApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Description 发布视频
 * 1.上传进度汇报
 */

@NBSInstrumented
public class SubmitCommunityVideoActivity extends BaseActivity {
    /**
     * Bundle key under which the location row's current text, placeholder included, is passed to
     * the address list.
     */
    public static final String hasChooseAddressKey = "hasChooseAddressKey";
    /**
     * Request code for the preview screen; an OK result from it means the video was removed, and
     * all upload state is reset.
     */
    public static final int JUMP_TO_PREVIEW_VIDEO_CODE = 2001;
    /**
     * Request code for the address list; its OK result carries a point-of-interest parcel, or
     * none, which restores the placeholder text.
     */
    public static final int JUMP_TO_ADDRESS_LIST_CODE = 3001;
    /**
     * Default title cap; initView replaces it with an integer resource before the watcher and the
     * counter use it.
     */
    public int maxInputLength = 50;
    @BindView(R.id.ret_videoTitle)
    RoundEditTextView ret_videoTitle;
    @BindView(R.id.rtv_textCount)
    RoundTextView rtv_textCount;
    @BindView(R.id.rtv_textTotal)
    TextView rtv_textTotal;
    @BindView(R.id.civ_AddVideoIcon)
    ImageView civ_AddVideoIcon;
    @BindView(R.id.civ_videoImg)
    ImageView civ_videoImg;
    @BindView(R.id.view_BG)
    View view_BG;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.downloadProgressView)
    DownloadProgressView downloadProgressView;
    @BindView(R.id.pb_buffering)
    ProgressBar pb_buffering;
    @BindView(R.id.il_chooseLocation)
    ItemLayout il_chooseLocation;
    /**
     * Formatted local video path; null makes taps open the picker and makes submit() refuse with a
     * toast.
     */
    String path;
    /**
     * Forum id from the launching intent; when empty, submit(title, video_id) falls back to a
     * string resource.
     */
    String forum_id;
    /**
     * Shown by submit() only when a video id is already known; the result callbacks and the upload
     * cancel and fail callbacks dismiss it.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * Set once the user asks to publish, so the upload success callback publishes too; the cancel,
     * fail and success callbacks all clear it.
     */
    boolean isSubmit;
    MediaUploader uploader;
    /**
     * Guards uploadPath so only one upload runs at a time; each of the three terminal upload
     * callbacks resets it.
     */
    boolean isVideoUploadIng;
    /**
     * Server id of the uploaded video; when non-empty, submit() publishes without uploading again.
     */
    String video_id;
    /**
     * Title captured by submit() so the upload success callback can publish it later.
     */
    String title;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 跳转到地址列表界面
     */
    private void turnToAddressList() {
        Bundle bundle = new Bundle();
        bundle.putString(hasChooseAddressKey, il_chooseLocation.getTextLeft().getText().toString());
        // The reply arrives in onActivityResult under JUMP_TO_ADDRESS_LIST_CODE.
        JumpUtils.activityJump(this, R.string.SubmitCommunityVideoAddressListActivity, bundle, JUMP_TO_ADDRESS_LIST_CODE);
    }

    /**
     * 加载视频的第一帧当封面图
     */
    public void displayVideoFirstFrame(ImageView imageView, String uri) {
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageResource(R.color.color_img_bg_line);
        } else {
            pb_buffering.animate().alpha(1).start();
            String url = Utils.formatPath(uri);
            GlideApp.with(this).load(url)
                    .error(R.color.color_img_bg_line)
                    .placeholder(R.color.color_img_bg_line)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            pb_buffering.animate().alpha(0).start();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            pb_buffering.animate().alpha(0).start();
                            return false;
                        }
                    }).into(imageView);
        }
    }

    @Override
    public void initView(IBasePresenter presenter) {
        maxInputLength = getResources().getInteger(R.integer.CommunitySubmitVideoTitleMaxInputLength);
        path = Utils.formatPath(JumpUtils.getString("COMMUNITY_VIDEO_URI_KEY", getIntent()));
        forum_id = JumpUtils.getString("forum_idKey", getIntent());
        displayVideoFirstFrame(civ_videoImg, path);
        il_chooseLocation.getTextLeft().setTextColor(Color.parseColor("#8E96A9"));
        il_chooseLocation.getTextLeft().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // With a cap of 50 the suffix reads "/50", next to the live count.
        rtv_textTotal.setText(String.format(Locale.CHINA, "/%d", maxInputLength));
        ret_videoTitle.addTextChangedListener(new SimpleOnTextWatchListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // A paste that goes past the cap is cut back. For example, with a cap of 50, a
                // 53-character text becomes its first 50 characters and the cursor moves to the
                // end. The setText call fires this watcher again, which then takes the else branch
                // and shows 50.
                if (s.length() > maxInputLength) {
                    ret_videoTitle.setText(s.toString().substring(0, maxInputLength));
                    ret_videoTitle.setSelection(maxInputLength);
                } else {
                    int number = s.toString().length();
                    rtv_textCount.setText(String.format(Locale.CHINA, "%d", number));
                }
                // The counter turns the theme colour once the length reaches the cap and stays
                // grey below it.
                rtv_textCount.setTextColor(s.length() >= maxInputLength ? AppBaseConfigUtils.getInstance().getAppThemeColor() : Color.parseColor("#8E96A9"));
            }
        });
        //去掉换行键
        ret_videoTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consuming Enter only when the text already ends in a newline; event can be null
                // for some IME actions, which are not consumed.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String s = ret_videoTitle.getText().toString();
                    return !TextUtils.isEmpty(s) && s.charAt(s.length() - 1) == '\n';
                }
                return false;
            }
        });

        //初始化上传管理
        uploader = new MediaUploader();
        // Starting here means video_id may already be set when the user taps publish.
        uploadPath(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 701 and 5001 both carry a picked video. A new pick restarts the upload and drops
        // any earlier submit intent. The earlier upload is cancelled and its video_id cleared; a
        // cancelled uploader stays cancelled, so the new upload gets a fresh one.
        if (resultCode == RESULT_OK && (requestCode == 701 || requestCode == 5001)) {
            if (data != null) {
                path = Utils.getVideoPathFromResult(data, requestCode, this, null);
                video_id = null;
                uploader.cancel();
                uploader = new MediaUploader();
                isSubmit = false;
                isVideoUploadIng = false;
                // If the picker returned no path, no upload starts, the frame shows the background
                // colour and the add icon becomes visible again.
                if (!TextUtils.isEmpty(path)) {
                    downloadProgressView.setProgress(0);
                    tv_progress.setText("0%");
                    path = Utils.formatPath(path);
                    uploadPath(path);
                }
                displayVideoFirstFrame(civ_videoImg, path);
                Utils.setVisibility(civ_AddVideoIcon, !TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
            }
        } else if (resultCode == RESULT_OK && requestCode == JUMP_TO_PREVIEW_VIDEO_CODE) {
            // Clears both path and video_id, so the next tap opens the picker and submit() refuses
            // until a new video is chosen.
            showUploadVideoProgress(false);
            downloadProgressView.setProgress(0);
            tv_progress.setText("0%");
            path = null;
            video_id = null;
            isSubmit = false;
            isVideoUploadIng = false;
            uploader.cancel();
            Utils.setVisibility(civ_AddVideoIcon, View.VISIBLE);
            civ_videoImg.setImageResource(R.color.color_img_bg_line);
        } else if (resultCode == RESULT_OK && requestCode == JUMP_TO_ADDRESS_LIST_CODE) {
            if (data != null) {
                // The location row shows the chosen place's title in dark text, or falls back to
                // the grey placeholder, which submit(title, video_id) later sends as no location.
                PoiItem poiItem = data.getParcelableExtra("SubmitCommunityAddressBeanKey");
                if (poiItem != null) {
                    il_chooseLocation.setTextLeft(poiItem.getTitle());
                    il_chooseLocation.getTextLeft().setTextColor(Color.parseColor("#2E353C"));
                } else {
                    il_chooseLocation.setTextLeft(getString(R.string.community_submitVideo_addLocation));
                    il_chooseLocation.getTextLeft().setTextColor(Color.parseColor("#8E96A9"));
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1002) {
            // An OK result for request 1002 runs submit() again with the current state.
            submit();
        }
    }

    @SuppressLint("RestrictedApi")
    @OnClick({R.id.civ_videoImg, R.id.il_chooseLocation, R.id.civ_AddVideoIcon, R.id.imb_right_one})
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (ClickTracker.isDoubleClick()) {
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.civ_videoImg || v.getId() == R.id.civ_AddVideoIcon) {
            if (path == null) {
                Utils.openVideoPicker(this, null);
            } else {
                NewsCommonUtils.toPreviewVideoActivity(this,
                        getString(R.string.SubmitCommunityVideoPreviewActivity), civ_videoImg, Utils.formatPath(path), JUMP_TO_PREVIEW_VIDEO_CODE);
            }
        } else if (v.getId() == R.id.il_chooseLocation) {
            turnToAddressList();
        } else if (v.getId() == R.id.imb_right_one) {
            submit();
        }
        com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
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
        if (uploader != null) {
            uploader.cancel();
        }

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

    @MvpNetResult(isSuccess = false)
    public void onSubmitFail(String msg, int code) {
        ProgressDialogUtils.disProgressDialog(customProgressDialog);
        ToastUtils.showTopText(this, msg);
    }

    @MvpNetResult
    public void onSubmitSuccess(SubmitCommunityVideoResponse response) {
        ProgressDialogUtils.disProgressDialog(customProgressDialog);
        String toast = "";
        if (response.publish_setting == 1) {
            toast = "视频发布成功";
        } else {
            toast = getResources().getString(R.string.news_submit_video_success_toast);
        }
        toast = response.publish_setting == 0 ? null : toast;
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.showBottomText(this, toast);
        }
        CommunityVideoFragmentPresenter.communityTaskToast(response);

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Hiding also resets the bar and the text to 0, so the next upload starts from an empty
     * display.
     */
    public void showUploadVideoProgress(boolean isShow) {
        if (isShow) {
            Utils.setVisibility(downloadProgressView, View.VISIBLE);
            Utils.setVisibility(tv_progress, View.VISIBLE);
            Utils.setVisibility(view_BG, View.VISIBLE);
        } else {
            Utils.setVisibility(downloadProgressView, View.GONE);
            Utils.setVisibility(tv_progress, View.GONE);
            Utils.setVisibility(view_BG, View.GONE);
            tv_progress.setText("0%");
            downloadProgressView.setProgress(0);
        }
    }

    /**
     * Checks run in order: a video must be chosen, then the title must be non-empty, before
     * isSubmit is set.
     */
    public void submit() {
        if (path == null) {
            ToastUtils.showBottomText(this, "请选择发布的视频");
            return;
        }
        title = ret_videoTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showBottomText(this, "请输入视频描述内容");
            return;
        }
        isSubmit = true;
        if (!TextUtils.isEmpty(video_id)) {
            // The upload is already done, so this publishes at once behind a blocking dialog.
            customProgressDialog = ProgressDialogUtils.showProgressDialog(this, null, "正在发布...", false);
            submit(title, video_id);
        } else {
            if (isVideoUploadIng) {
                ToastUtils.showBottomText(this, "视频正在上传中，请稍后再试");
                // isSubmit is cleared so the running upload's success does not publish on its own
                // after the user was told to wait.
                isSubmit = false;
            } else {
                // No id and no running upload means the last upload failed or was cancelled. It is
                // restarted with isSubmit still true, so its success callback publishes.
                uploadPath(path);
            }
        }
    }

    /**
     * Does nothing while an upload is running. Otherwise it sends an empty image list and a single
     * video path with the listener below.
     */
    public void uploadPath(String path) {
        if (!isVideoUploadIng) {
            isVideoUploadIng = true;
            uploader.upload_new(new ArrayList<>(), Collections.singletonList(path), new MediaUploadImgListener() {
                @Override
                public void onUploadVideoProgress(long currentLength, long totalLength, boolean done, String id) {
                    // Progress is posted with runOnUiThread, so the view updates run on the UI
                    // thread whatever thread reports them.
                    runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            // If a late progress event arrives after the flag was cleared, this
                            // hides the overlay and resets it instead of showing it.
                            showUploadVideoProgress(isVideoUploadIng);
                            // The multiplication happens in long before the division. For 30 of 40
                            // units, 3000 / 40 gives 75. The text stops at 99 and the bar at 93,
                            // so only the success callback shows 100.
                            int percent = (int) (currentLength * 100 / totalLength);
                            tv_progress.setText(String.format("%d%%", Math.min(percent, 99)));
                            downloadProgressView.setProgress(Math.min(percent, 93));
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }

                @Override
                public void onMediaUploadCanceled() {
                    LogUtils.log("----------onMediaUploadCanceled---------->");
                    showUploadVideoProgress(false);
                    isVideoUploadIng = false;
                    // The toast and dialog dismissal apply only when the user had asked to
                    // publish; a background upload is cancelled silently.
                    if (isSubmit) {
                        ToastUtils.showTopText(SubmitCommunityVideoActivity.this, "发布取消");
                        ProgressDialogUtils.disProgressDialog(customProgressDialog);
                    }
                    isSubmit = false;
                }

                @Override
                public void onMediaUploadFailed(int rspCode, String rspMsg) {
                    isVideoUploadIng = false;
                    showUploadVideoProgress(false);
                    // As with cancel, the error is shown only when the user was publishing;
                    // otherwise the failure is only logged.
                    if (isSubmit) {
                        ToastUtils.showTopText(SubmitCommunityVideoActivity.this, "发布失败，请重试");
                        ProgressDialogUtils.disProgressDialog(customProgressDialog);
                    }
                    isSubmit = false;
                    LogUtils.log("----------onMediaUploadFailed---------->" + rspMsg);
                }

                @Override
                public void onMediaUploadSuccess(List<String> images, List<UploadedVideo> videos) {
                    // An empty video list leaves video_id unchanged and publishes nothing, but
                    // both flags are still reset. Otherwise the first video's id is used, with the
                    // title captured by submit().
                    if (!Utils.isEmpty(videos)) {
                        downloadProgressView.setProgress(100);
                        tv_progress.setText("100%");
                        showUploadVideoProgress(false);
                        video_id = videos.get(0).video_id;
                        LogUtils.log("----------uploadPath---------->" + video_id);
                        if (isSubmit) {
                            submit(title, video_id);
                        }
                    }
                    isVideoUploadIng = false;
                    isSubmit = false;
                }
            }, 0);
        }
    }

    /**
     * Builds the publish request from the forum id, the location row, the title and the uploaded
     * video id with thread type 3. The network result is delivered to the two methods annotated
     * with MvpNetResult.
     */
    public void submit(String title, String video_id) {
        CommunitySubmitVideoRequest request = new CommunitySubmitVideoRequest();
        if (TextUtils.isEmpty(forum_id)) {
            request.forum_id = getString(R.string.forum_id);
        } else {
            request.forum_id = forum_id;
        }
        String chooseAddress = il_chooseLocation.getTextLeft().getText().toString();
        // When the row still shows the add-location placeholder, no location is sent; any other
        // text, such as a chosen place title, is sent as is.
        request.location_name = TextUtils.equals(getString(R.string.community_submitVideo_addLocation), chooseAddress) ? null : chooseAddress;
        request.content = title;
        request.video_id = video_id;
        request.thread_type = 3;
        CreateTaskFactory.createTask(this,
                NewsApplication.getApi().submitCommunityVideo(request)
                , 0);
    }
}
