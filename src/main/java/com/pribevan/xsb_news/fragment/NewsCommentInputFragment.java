/*
 * Shows a bottom-anchored dialog that collects a comment as text, emoji or recorded voice and
 * posts it as a live comment. Typed text is capped at a maximum length and counted. It is saved as
 * a draft on every change and enables the send button once it reaches the minimum length. The send
 * button fills the shared comment request and passes it to sendComment, while the voice view's
 * callbacks route into sendVoiceComment or a failure toast. Network results arrive at
 * MvpNetResult-annotated methods on the external callback listener if set, otherwise on this
 * dialog or an anonymous callback. Most setters touch views or bindings that exist only after
 * onCreate.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.core.network.BaseTask;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.xsb_permissions.PermissionsUtils;
import com.pribevan.application.NewsApplication;
import com.pribevan.commone.listener.SimpleOnTextWatchListener;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.EmojiUtils;
import com.pribevan.utils.KeyBoartUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NormalUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailLiveActivity;
import com.pribevan.xsb_news.activity.NewsReplyNewsDetailActivity;
import com.pribevan.xsb_news.databinding.NewsLayoutNewsDetailLiveToastVoiceFailToastBinding;
import com.pribevan.xsb_news.databinding.NewsLiveDetailCommentVoiceLayoutBinding;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Extends AppCompatDialog, so it is shown and closed as a dialog; the constructor picks its theme
 * from the voice-mode flag.
 */
@NBSInstrumented
public class NewsCommentInputFragment extends AppCompatDialog {
    /**
     * Optional gate for the text send button: when set, its onClick result decides whether the
     * comment is sent at all.
     */
    OnImg_sendClickListener imgSendClickListener;
    RoundTextView imgSend;
    public int sourceType;
    /**
     * Shared, mutable request: the text path and the voice path both overwrite content, duration
     * and anonymous on it right before sending.
     */
    NewsDetailLiveCommentRequest commentRequest;
    /**
     * When set, it is told the submitted content before each send and also receives the network
     * result in place of this dialog.
     */
    OnCallBackListener callBackListener;
    Function1<Integer, Unit> lengthChangedCallback; //输入内容长度改变回调
    /**
     * Kept between calls because ProgressDialogUtils.showProgressDialog takes the previous
     * instance and returns the one to keep.
     */
    CustomProgressDialog progressDialog;
    /**
     * Either injected through setApiTask or created on the first send and then stored, so later
     * sends hand the same task object to the factory; dismiss cancels its call.
     */
    BaseTask<RT<BaseResponse>> apiTask;
    /**
     * Invoked by dismiss only after super.dismiss has run, so the dialog is already closed when it
     * fires.
     */
    Function0<Unit> dismissCallback;
    /**
     * 文字计数
     */
    TextView tvHasInputTextCount, tvTextCount, tvAnonymous;
    /**
     * 最长输入长度
     */
    int maxInputLength = 1000;
    /**
     * Both limits are defaults only: onCreate replaces them with integer resources before any text
     * reaches the watcher or isInputValid.
     */
    int minInputLength = 5;
    /**
     * 匿名账号
     */
    boolean anonymous = false;
    /*用于控制匿名显示隐藏的字段*/
    boolean anonymousEnabled = true;

    /**
     * The send button reads this through EmojiUtils.getHtml before validating, while the text
     * watcher validates the plain editable text.
     */
    EditText etContent;
    /**
     * Hosts either the emoji panel or the voice layout; showEmojiPanel and onTextInputClick clear
     * it before switching.
     */
    FrameLayout flEmojiContainer;
    /**
     * llBottom is found at the very end of onCreate, which is why hideBottomBar null-checks it.
     */
    View emojiPanel, llBottom, viewDrag;
    ImageView imgOpenEmoji;//输入框表情按钮
    ImageView imgOpenVoice;
    View voiceLayoutRoot;
    /**
     * Also chooses the dialog style in the constructor; showKeyboardDelayed reads it when it runs,
     * not when it is posted.
     */
    private boolean voiceMode;// 语音模式下不自动弹出软键盘
    NewsLiveDetailCommentVoiceLayoutBinding voiceBinding;
    OnStartRecordingListener startRecordingListener;
    float touchDownX;
    float touchDownY;

    // ===================== 构造方法 =====================

    /**
     * 文本模式
     */
    public NewsCommentInputFragment(Context context) {
        // Text mode: voiceMode false, so the delayed keyboard opens after onCreate.
        this(context, false);
    }

    /**
     * @param voiceMode true 语音模式，不自动弹出软键盘；false 普通文本模式
     */
    public NewsCommentInputFragment(Context context, boolean voiceMode) {
        super(context, voiceMode ? R.style.dialog_open_voice : R.style.dialog_show_input);
        this.voiceMode = voiceMode;
        // initWindow repeats both settings on every onStart.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    // ===================== 核心方法 =====================

    public void noOp() {
        // 空实现
    }

    /**
     * Called from onVoiceTouch on ACTION_DOWN; does nothing when no listener is set.
     */
    public void notifyStartRecording() {
        if (startRecordingListener != null)
            startRecordingListener.onStartRecording();
    }

    /**
     * Paired with notifyStartRecording; called on ACTION_UP and ACTION_CANCEL.
     */
    public void notifyStopRecording() {
        if (startRecordingListener != null)
            startRecordingListener.onStopRecording();
    }

    /**
     * Sends a prepared request: a null request returns before the listener is told anything or any
     * task is built. The type is written onto the request, the listener hears the content, and
     * then the task is created or reused and started with the chosen result target.
     */
    public void sendComment(NewsDetailLiveCommentRequest request,
                            String content, int type) {
        LogUtils.log("-------sendComment---------->" + content);
        if (request == null) return;
        request.type = type;
        if (callBackListener != null) {
            callBackListener.onContentSubmit(content);
        }
        // Without a listener this dialog is the target, supplying onCommentSuccess and
        // onCommentFail through their MvpNetResult annotations.
        Object resultTarget = callBackListener != null ? callBackListener : this;
        // Example: with no injected task, the first send builds sendLiveComment(request) and
        // stores it; a second send reuses that stored task rather than building one from the
        // request again.
        BaseTask baseTask = apiTask != null ? apiTask : NewsApplication.getApi().sendLiveComment(request);
        if (apiTask == null) apiTask = baseTask;
        CreateTaskFactory.createTask(resultTarget, apiTask, 0);
    }

    /**
     * 外部指定任务
     */
    public void setApiTask(BaseTask<RT<BaseResponse>> apiTask) {
        this.apiTask = apiTask;
    }

    /**
     * 设置匿名账号是否可见
     */
    public void setAnonymousVisible(boolean visible) {
        // Before onCreate tvAnonymous is still unassigned, so the stored flag is what onCreate
        // later applies to the view.
        anonymousEnabled = visible;
        if (!visible) Utils.setVisibility(tvAnonymous, View.GONE);
        else Utils.setVisibility(tvAnonymous, View.VISIBLE);
    }

    public void setDismissCallback(Function0<Unit> dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * 设置评论请求信息
     */
    public void setCommentRequest(NewsDetailLiveCommentRequest commentRequest) {
        this.commentRequest = commentRequest;
    }

    /**
     * true means the finger is over the cancel button; needs voiceBinding, which onCreate
     * inflates.
     */
    public void updateVoiceState(boolean cancelVoice) {
        // This selected flag is what onVoiceTouch passes to vVcv.stop on release, so it must
        // follow the last visual state.
        voiceBinding.imgCancelSend.setSelected(cancelVoice);
        voiceBinding.imgCancelSend.setImageResource(cancelVoice ?
                R.mipmap.news_voice_send_cancel_normal_select : R.mipmap.news_voice_send_cancel_normal);
        voiceBinding.imgStart.setImageResource(cancelVoice ?
                R.drawable.news_detail_live_voice_start_btn_black : R.drawable.news_detail_live_voice_start_btn_white);
        voiceBinding.flStart
                .setBackgroundResource(cancelVoice ?
                        R.drawable.news_detail_live_voice_start_btn_bg_cancel : R.drawable.news_detail_live_voice_start_btn_bg);
    }

    /**
     * 隐藏底部栏
     */
    public void hideBottomBar() {
        // Hiding the bar also gives the drag view a bottom padding equal to its top one; example:
        // top 8 and bottom 40 become top 8 and bottom 8.
        if (llBottom != null) {
            llBottom.setVisibility(View.GONE);
        }
        if (viewDrag != null) {
            viewDrag.setPadding(viewDrag.getPaddingLeft(), viewDrag.getPaddingTop(), viewDrag.getPaddingRight(), viewDrag.getPaddingTop());
        }
    }

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setImgSendClickListener(OnImg_sendClickListener imgSendClickListener) {
        this.imgSendClickListener = imgSendClickListener;
    }

    public void setStartRecordingListener(OnStartRecordingListener startRecordingListener) {
        this.startRecordingListener = startRecordingListener;
    }

    /**
     * 绑定语音按钮触摸事件
     */
    public void bindVoiceTouch() {
        // Replaces any earlier touch listener on the hold-to-talk button; onCreate calls it once,
        // right after inflating the voice binding.
        voiceBinding.flStart.setOnTouchListener((view, event) ->
                onVoiceTouch(view, event));
    }

    /**
     * 切换到语音输入视图
     */
    public void setVoiceMode(boolean voiceMode) {
        this.voiceMode = voiceMode;
        // performClick routes through onAudioButtonClick, so the permission check runs and the
        // voice icon toggles; before onCreate the view is null and only the flag changes.
        if (voiceMode && imgOpenVoice != null) {
            // 触发语音视图显示
            imgOpenVoice.performClick();
        }
    }

    public void setLengthChangedCallback(Function1<Integer, Unit> lengthChangedCallback) {
        this.lengthChangedCallback = lengthChangedCallback;
    }

    public void showProgress(String text, boolean show) {
        // getActivity can be null, in which case no progress dialog is shown and progressDialog
        // keeps its old value.
        Activity activity = getActivity();
        if (activity != null)
            progressDialog = ProgressDialogUtils.showProgressDialog(activity, progressDialog, text, show);
    }

    // ===================== 生命周期 =====================

    @Override
    public void dismiss() {
        // Order: hide the keyboard while the window still exists, cancel any in-flight request so
        // no result arrives afterwards, close progress, close the dialog, then notify.
        KeyBoartUtils.hideKeyboard(this);
        if (apiTask != null && apiTask.getApiCall() != null) {
            apiTask.getApiCall().cancel();
        }
        dismissProgress();
        super.dismiss();
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
    }

    public Activity getActivity() {
        // Unwraps one level only: the dialog context must be a ContextWrapper whose base context
        // is an AppCompatActivity; any other context, or a deeper wrapping chain, yields null.
        return getContext() instanceof ContextWrapper
                && ((ContextWrapper) getContext()).getBaseContext() instanceof AppCompatActivity ?
                ((AppCompatActivity) ((ContextWrapper) getContext()).getBaseContext()) : null;
    }

    /**
     * Called from onStart, so each time the dialog starts it sits at the bottom of the screen at
     * full width.
     */
    public void initWindow(Window window) {
        if (window != null) {
            //设置可以取消
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;  //此处可以设置dialog显示的位置
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Failure target for text comments: shows the server message and closes the dialog, leaving
     * the saved draft in place so onCreate restores it on the next open.
     */
    @MvpNetResult(isSuccess = false)
    public void onCommentFail(String msg, int code) {
        ToastUtils.showToast(getContext(), msg);
        dismissProgress();
        dismiss();
    }

    @MvpNetResult
    public void onCommentSuccess(BaseResponse result) {
        // The draft is cleared before the text is, and the setText below fires the watcher, which
        // saves the now-empty text as the draft again and resets the counter and send button.
        NewsApplication.clearCommentDraft();
        ToastUtils.showSuccessToast(getContext(), "评论成功");
        etContent.setText("");
        com.pribevan.mvp.utils.ClickTracker.setComment_long_word(etContent);
        dismissProgress();
        Activity activity = getActivity();
        // Only the live detail activity is told of the success and has its comment entry clicked;
        // other hosts just see the dialog close.
        if (activity instanceof NewsDetailLiveActivity) {
            NewsDetailLiveActivity liveActivity = (NewsDetailLiveActivity) activity;
            liveActivity.senCommentSuccess();
            liveActivity.itl_comment.performClick();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.news_fragment_news_comment_input);

        viewDrag = findViewById(R.id.v_viewDrag);
        imgSend = findViewById(R.id.img_send);
        if (imgSend != null) {
            imgSend.setOnClickListener(new View.OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Validation runs on the converted HTML string, so the length checked here is
                    // that of the converted text.
                    String content = EmojiUtils.Companion.getHtml(etContent.getEditableText());
                    if (isInputValid(content)) {
                        if (imgSendClickListener != null) {
                            // A false return cancels the send: no request fields change and no
                            // progress dialog appears.
                            if (imgSendClickListener.onClick(content)) {
                                if (commentRequest != null) {
                                    // Text comments carry no duration; anonymous is sent as 1 or 0
                                    // from the toggle.
                                    commentRequest.duration = null;
                                    commentRequest.content = content;
                                    commentRequest.anonymous = anonymous ? 1 : 0;
                                }
                                showProgress("正在提交...", true);
                                // Type 1 marks a text comment; sendVoiceComment uses type 2.
                                sendComment(commentRequest, content, 1);
                            }
                        } else {
                            if (commentRequest != null) {
                                commentRequest.duration = null;
                                commentRequest.content = content;
                                commentRequest.anonymous = anonymous ? 1 : 0;
                            }
                            showProgress("正在提交...", true);
                            sendComment(commentRequest, content, 1);
                        }
                    }
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        tvAnonymous = findViewById(R.id.tv_anonymous);
        //可不显示匿名账号
        if (!anonymousEnabled) {
            Utils.setVisibility(tvAnonymous, View.GONE);
        } else {
            Utils.setVisibility(tvAnonymous, View.VISIBLE);
        }
        if (tvAnonymous != null) {
            tvAnonymous.setOnClickListener(new View.OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The selected state mirrors the flag, which is read only when a send builds
                    // the request.
                    anonymous = !anonymous;
                    tvAnonymous.setSelected(anonymous);
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        /*文字计数*/
        tvHasInputTextCount = findViewById(R.id.rtv_hasInput_textCount);
        tvTextCount = findViewById(R.id.rtv_textCount);
        /**编辑框内容*/
        etContent = findViewById(R.id.edt_content);
        com.pribevan.mvp.utils.ClickTracker.setComment_long_word(etContent);
        if (etContent != null) {
            etContent.addTextChangedListener(new SimpleOnTextWatchListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Example with max 1000: pasting to 1005 characters truncates to the first
                    // 1000 with the cursor at the end; that setText re-enters this watcher with
                    // 1000, which takes the else branch and updates the counter and send button.
                    int inputLength = s.length();
                    //超过规定长度，不接受新输入
                    if (inputLength > maxInputLength) {
                        etContent.setText(s.toString().substring(0, maxInputLength));
                        etContent.setSelection(maxInputLength);
                    } else {
                        String inputStr = s.toString();
                        imgSend.setEnabled(isInputValid(inputStr));
                        int input_length = inputStr.length();
                        //记录输入长度
                        tvHasInputTextCount.setText(String.valueOf(input_length));
                        if (lengthChangedCallback != null) {
                            lengthChangedCallback.invoke(input_length);
                        }
                        // The count turns the app theme color only at exactly the maximum, e.g.
                        // 1000 of 1000.
                        tvHasInputTextCount.setTextColor(input_length == maxInputLength ?
                                AppBaseConfigUtils.getInstance().getAppThemeColor() : getContext().getResources()
                                .getColor(R.color.color_text_color_support));
                    }
                    // Runs on every pass, including the truncating one, so the saved draft never
                    // holds more than the cap.
                    NewsApplication.saveCommentDraft(etContent.getText());
                }
            });
        }
        // Read after the watcher is attached but before any text is set, so every check uses the
        // resource values.
        maxInputLength = getContext().getResources().getInteger(R.integer.maxInputLength);
        minInputLength = getContext().getResources().getInteger(R.integer.minInputLength);
        // Example: a resource value of 1000 shows "/1000" beside the live count.
        tvTextCount.setText(String.format(Locale.CHINA, "/%d", maxInputLength));
        NewsReplyNewsDetailActivity.showSoftInputFromWindow(AppManager.getAppManager().currentActivity(), etContent);
        //相关控件
        flEmojiContainer = findViewById(R.id.flEmojiContain);
        imgOpenEmoji = findViewById(R.id.imgOpenEmoji);
        imgOpenVoice = findViewById(R.id.imgOpenVoice);

        // 初始化语音布局
        voiceBinding = NewsLiveDetailCommentVoiceLayoutBinding.inflate(LayoutInflater.from(getContext()));
        voiceLayoutRoot = voiceBinding.getRoot();
        FrameLayout.LayoutParams voiceLp = new FrameLayout.LayoutParams(
                DensityUtil.getScreenWidth(getContext()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        voiceLayoutRoot.setLayoutParams(voiceLp);

        //绑定语音按钮触摸事件
        bindVoiceTouch();

        //编辑框内容赋值
        CharSequence bufContent = NewsApplication.getCommentDraft();
        // Restoring the draft goes through the text watcher as well, so the counter and length
        // callback reflect it; the cursor is placed at the end.
        if (!TextUtils.isEmpty(bufContent)) {
            etContent.setText(bufContent);
            etContent.setSelection(bufContent.length());
            imgSend.setEnabled(isInputValid(bufContent.toString()));
        }

        // The voice view drives three outcomes: start shows progress, success forwards content,
        // text and duration to sendVoiceComment, and failure shows a toast inside the voice view.
        voiceBinding.vVcv.setListener(
                () -> showSubmitting(),// 开始回调
                (content, text, duration) ->
                        sendVoiceComment(content, text, duration),         // 发送成功回调，直接调用方法提交
                (audioPath, content, duration) ->                                //发送失败回调
                        onVoiceSendFail(audioPath, content, duration)
        );

        if (imgOpenVoice != null) {
            imgOpenVoice.setOnClickListener(v -> onAudioButtonClick(v));
        }

        String emojiJson = EmojiUtils.Companion.hasEmoji(getContext());
        // The emoji button stays hidden until a panel is built: from stored JSON now, or from JSON
        // fetched over the network later.
        if (!TextUtils.isEmpty(emojiJson)) {
            loadEmojiPanel(emojiJson);
        } else {
            EmojiUtils.Companion.getNetJson(getActivity(), json -> onEmojiJsonLoaded(json));
        }

        //延迟弹弹出软键盘
        new Handler(Looper.getMainLooper()).postDelayed(this::showKeyboardDelayed, 210);
        llBottom = findViewById(R.id.ll_bottom);
    }

    //语音发送提交
    private kotlin.Unit sendVoiceComment(String content, String text, Integer duration) {
        // Unlike the text path, a null request does not stop the send; only the field updates are
        // skipped.
        if (commentRequest != null) {
            commentRequest.duration = duration;
            commentRequest.content = content;
            commentRequest.anonymous = anonymous ? 1 : 0;
            commentRequest.type = 2;
        }
        if (callBackListener != null) {
            callBackListener.onContentSubmit(content);
        }
        // Without a listener the anonymous callback handles the result: success reuses
        // onCommentSuccess and closes the dialog, while failure keeps the dialog open and shows
        // the message inside the voice view.
        Object callBack = callBackListener != null ? callBackListener : new NetCallBack() {
            @MvpNetResult
            public void success(BaseResponse response) {
                onCommentSuccess(response);
            }

            @MvpNetResult(isSuccess = false)
            public void fail(String msg, int code) {
                NewsLayoutNewsDetailLiveToastVoiceFailToastBinding binding =
                        NewsLayoutNewsDetailLiveToastVoiceFailToastBinding.inflate(LayoutInflater.from(getContext()));
                binding.tvFail.setText(msg);
                voiceBinding.vVcv.showMiddleToast(binding);
                dismissProgress();
            }
        };
        BaseTask baseTask = apiTask != null ? apiTask : NewsApplication.getApi().sendLiveComment(commentRequest);
        if (apiTask == null) apiTask = baseTask;
        CreateTaskFactory.createTask(callBack, apiTask, 0);
        // Returns null as the Unit the Kotlin callback type declares.
        return null;
    }

    private kotlin.Unit onVoiceSendFail(String audioPath, String msg, Integer duration) {
        // Audio path and duration are not used; the dialog stays open so the user can record
        // again.
        NewsLayoutNewsDetailLiveToastVoiceFailToastBinding binding =
                NewsLayoutNewsDetailLiveToastVoiceFailToastBinding.inflate(LayoutInflater.from(getContext()));
        binding.tvFail.setText(msg);
        voiceBinding.vVcv.showMiddleToast(binding);
        dismissProgress();
        return null;
    }

    private kotlin.Unit showSubmitting() {
        // Start callback from the voice view; the progress dialog opened here is closed by the
        // success or failure handling.
        showProgress("正在提交...", true);
        return null;
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Dialogs receive no permission results from the framework, so this runs only if the host
        // forwards them.
        PermissionsUtils.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        switch (requestCode) {
            // 1020 is the request code onAudioButtonClick passes to checkPermissions.
            case 1020:
                boolean allAudioGranted = true;
                // An empty result array leaves allAudioGranted true.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allAudioGranted = false;
                        break;
                    }
                }
                if (allAudioGranted) {
                    // The keyboard is hidden at 20 ms and the voice layout toggled at 100 ms, so
                    // the toggle always runs after the hide.
                    new Handler().postDelayed(this::hideKeyboard, 20);
                    new Handler().postDelayed(this::toggleEmojiPanel, 100);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initWindow(this.getWindow());
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Dialog.onTouchEvent only sees touches that no child view consumed; isTouchOutside treats
        // a release at or above the drag view's bottom as outside.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isTouchOutside(event)) {
                dismiss();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void dismissProgress() {
        // Safe to call repeatedly; dismiss calls it again after onCommentFail already has.
        ProgressDialogUtils.disProgressDialog(progressDialog);
    }

    // ===================== 表情面板 =====================

    public void loadEmojiPanel(String json) {
        // An empty JSON leaves emojiPanel unchanged, so on first load the emoji button is hidden.
        if (!TextUtils.isEmpty(json)) {
            emojiPanel = EmojiUtils.Companion.initEmojiPanel(getContext(), json,
                    (nameStr, nameId, view, startIndex, endIndex) ->
                            insertEmoji(nameStr, nameId, view, startIndex, endIndex),
                    (view) -> deleteEmoji(view));
        }
        Utils.setVisibility(imgOpenEmoji, emojiPanel == null ? View.GONE : View.VISIBLE);
        if (emojiPanel != null) {
            // Fixed at screen width by 320 dp, converted to pixels for this device.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    DensityUtil.getScreenWidth(getContext()),
                    DensityUtil.dip2px(getContext(), 320));
            emojiPanel.setLayoutParams(lp);
            // Wires the emoji button to swap the panel in and out; its callback deselects the
            // voice icon so only one of the two stays selected.
            EmojiUtils.Companion.onOpenEmojiImageView(
                    imgOpenEmoji, etContent, emojiPanel, flEmojiContainer,
                    (v) -> deselectVoiceIcon(v));
            // Tapping the text box returns from emoji or voice input to the keyboard.
            etContent.setOnClickListener((v) -> onTextInputClick(v));
        }
    }

    /**
     * 点击输入框，默认清除
     */

    @QtDataInstrumented
    private void onTextInputClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Both icons are cleared and the container emptied before the keyboard opens, so no panel
        // stays under it.
        imgOpenEmoji.setSelected(false);
        imgOpenVoice.setSelected(false);
        flEmojiContainer.removeAllViews();
        EmojiUtils.Companion.showKeyboard(etContent);
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    private kotlin.Unit deselectVoiceIcon(View view) {
        // Keeps emoji and voice selection exclusive when the emoji button is used.
        if (imgOpenVoice.isSelected())
            imgOpenVoice.setSelected(false);
        return null;
    }

    private kotlin.Unit insertEmoji(String emoji, String code,
                                    View v, Integer start, Integer end) {
        // Only the end index is passed, as the insertion position.
        EmojiUtils.Companion.insertEmojiIntoEdittext(etContent, emoji, code, end);
        return null;
    }

    private kotlin.Unit deleteEmoji(View v) {
        EmojiUtils.Companion.delEmoji(etContent);
        return null;
    }

    // ===================== 语音处理 =====================

    @QtDataInstrumented
    private void onAudioButtonClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Uses the app's current activity rather than getActivity, because permission prompts need
        // an activity.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            // Tracking exit runs before the early return too, keeping each enter matched by an
            // exit.
            ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // When checkPermissions returns true the toggle happens at once; otherwise it waits for
        // onRequestPermissionsResult with code 1020.
        if (Utils.checkPermissions(activity, XSBCoreApplication.getInstance().getString(R.string.permissions_audio_explain), 1020, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            toggleEmojiPanel();
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Toggles the voice layout, despite the emoji in the name: selecting hides the keyboard and
     * attaches the voice layout 250 ms later; deselecting empties the container and brings the
     * keyboard back.
     */
    private void toggleEmojiPanel() {
        imgOpenVoice.setSelected(!imgOpenVoice.isSelected());
        if (imgOpenVoice.isSelected()) {
            imgOpenEmoji.setSelected(false);
            EmojiUtils.Companion.hideKeyboard(etContent, etContent.getContext());
            // Until the 250 ms delay ends the container stays empty.
            new Handler(Looper.getMainLooper()).postDelayed(() -> showEmojiPanel(), 250);
        } else {
            flEmojiContainer.removeAllViews();
            EmojiUtils.Companion.showKeyboard(etContent);
        }
    }

    private void showEmojiPanel() {
        // A view can have only one parent, so the container is emptied before voiceLayoutRoot is
        // added again.
        if (flEmojiContainer.getChildCount() > 0) flEmojiContainer.removeAllViews();
        flEmojiContainer.addView(voiceLayoutRoot);
    }

    private kotlin.Unit onEmojiJsonLoaded(String json) {
        loadEmojiPanel(json);
        return null;
    }

    // ===================== 语音控制 =====================

    /**
     * 触摸点是否落在取消发送按钮上
     */
    boolean isTouchInVoiceCancel(MotionEvent ev) {
        // Hit test used on every ACTION_MOVE to decide whether releasing now would cancel.
        return NormalUtils.Companion.isTouchPointInView(voiceBinding.imgCancelSend, ev);
    }

    /**
     * Returns true for every action, so the button consumes the whole gesture. DOWN starts
     * recording, MOVE switches between send and cancel state by hit-testing the cancel button, and
     * UP or CANCEL stops and resets the layout.
     */
    private boolean onVoiceTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utils.setVisibility(voiceBinding.vVcv, View.VISIBLE);
                voiceBinding.vVcv.start();
                notifyStartRecording();
                view.setSelected(true);
                touchDownX = event.getX();
                touchDownY = event.getY();
                updateVoiceState(false);
                Utils.setVisibility(voiceBinding.imgCancelSend, View.VISIBLE);
                voiceBinding.tvVoiceTitle.setText("松开结束并发送");
                voiceBinding.tvVoiceTitle.setTextColor(getContext()
                        .getResources().getColor(R.color._9CA1A7));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isTouchInVoiceCancel(event)) {
                    updateVoiceState(true);
                    Utils.setVisibility(voiceBinding.imgCancelSend, View.VISIBLE);
                    voiceBinding.tvVoiceTitle.setText("松手取消发送");
                    voiceBinding.tvVoiceTitle.setTextColor(getContext()
                            .getResources().getColor(R.color.open_and_send_color));
                } else {
                    updateVoiceState(false);
                    Utils.setVisibility(voiceBinding.imgCancelSend, View.VISIBLE);
                    voiceBinding.tvVoiceTitle.setTextColor(getContext()
                            .getResources().getColor(R.color._9CA1A7));
                    voiceBinding.tvVoiceTitle.setText("松开结束并发送");
                }
                return true;
            case MotionEvent.ACTION_CANCEL:        // 触摸被取消（如拖出边界）兜底
            // A cancelled gesture is treated like a release, so recording never keeps running
            // after the touch stream ends.
            case MotionEvent.ACTION_UP:
                Utils.setVisibility(voiceBinding.vVcv, View.INVISIBLE);
                view.setSelected(false);
                voiceBinding.vVcv
                        .stop(voiceBinding.imgCancelSend.isSelected());// 根据是否处于取消状态决定是否发送
                notifyStopRecording();
                voiceBinding.tvVoiceTitle.setText("按住说话");
                voiceBinding.tvVoiceTitle.setTextColor(getContext()
                        .getResources().getColor(R.color._9CA1A7));
                Utils.setVisibility(voiceBinding.imgCancelSend, View.GONE);
                updateVoiceState(false);
                return true;

            default:
                return true;
        }
    }
    // ===================== 键盘控制 =====================

    private void showKeyboardDelayed() {
        // Skipped in voice mode so the keyboard does not cover the hold-to-talk button.
        if (!voiceMode) {
            LogUtils.log("-----postDelayed------->");
            EmojiUtils.Companion.showKeyboard(etContent);
        }
    }

    private void hideKeyboard() {
        // getActivity may return null here.
        EmojiUtils.Companion.hideKeyboard(etContent, getActivity());
    }

    // ===================== 工具方法 =====================

    private Boolean isTouchOutside(MotionEvent ev) {
        // The measured height is 0 before layout. Example with height 120: a release at y 80
        // counts as outside, one at y 300 does not.
        int viewHeight = viewDrag == null ? 0 : viewDrag.getMeasuredHeight();
        float y = ev.getY();
        return y <= 0 || y <= viewHeight;
    }

    public boolean isInputValid(String content) {
        // A null string counts as length 0. Example with minimum 5: "abcd" is invalid and "abcde"
        // valid; length counts UTF-16 chars.
        return (content != null ? content.length() : 0) >= minInputLength;
    }

    // ===================== 语音开始/完成监听 =====================

    public interface OnStartRecordingListener {
        /**
         * Fired when a hold-to-talk press begins; onStopRecording fires on release or cancel.
         */
        void onStartRecording();

        void onStopRecording();
    }

    // ===================== 暴露的回调接口 =====================

    public interface OnCallBackListener {
        /**
         * The listener is also handed to the task factory as the result target, so it receives the
         * network outcome instead of this dialog.
         */
        public void onContentSubmit(String content);
    }

    public static interface OnImg_sendClickListener {
        /**
         * Returning false stops the text send before the request is touched.
         */
        public boolean onClick(String content);
    }
}
