/*
 * Adds voice messages to the rich editor. A click on the toolbar icon checks the recording and
 * storage permissions, then toggles a voice panel. On that panel, pressing and holding the record
 * button starts the recorder view, and dragging onto the cancel icon marks the take for discard.
 * When the recorder reports a kept recording, two bitmaps (idle and playing) are drawn from an
 * inflated layout and wrapped in an image span with the file path and duration, which is inserted
 * at the cursor as its own centered line. The cancel icon's selected flag is the shared state the
 * release handler reads, and permission results must be forwarded to onPermissionsResult for the
 * panel to open after a grant.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.xsb_permissions.PermissionsUtils;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditTex.databinding.AreLayoutSpanVoiceBinding;
import com.tormenix.xsb_richEditTex.databinding.AreLayoutVoiceContentBinding;
import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.spans.AreVoiceImageSpan;
import com.tormenix.xsb_richEditText.strategies.styles.ARE_ABS_FreeStyle;
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Voice;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NormalUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import kotlin.Unit;

@NBSInstrumented
public class ARE_Style_Voice extends ARE_ABS_FreeStyle {
    public static final String TAG = "ARE_Style_Emoji";
    public static  final int RECORD_AUDIO_REQUEST_CODE = 1113;
    /**
     * Requested together before the panel opens; onPermissionsResult re-checks each entry, so any
     * permission added here also gates opening the panel.
     */
    String[] REQUIRED_PERMISSIONS = new String[]{
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Built in initVoicePanel during construction; every touch handler and recorder callback
     * dereferences it, so it must exist before either can fire.
     */
    AreLayoutVoiceContentBinding voiceBinding;
    ARE_ToolItem_Voice toolItem;
    ARE_ToolbarDefault toolbar;
    private ImageView voiceImageView;
    View contentRoot;
    float startX;
    float startY;

    public ARE_Style_Voice(ARE_ToolItem_Voice toolItem, AREditText aeEd, ImageView ivVoice, ARE_ToolbarDefault toolbar) {
        super(aeEd.getContext());
        this.toolItem = toolItem;
        this.editText = aeEd;
        this.toolbar = toolbar;
        this.voiceImageView = ivVoice;
        // The icon is handed to the toolbar first, then the panel is built and registered, and
        // only then is the click listener attached, so a click cannot reach toggleVoicePanel
        // before the toolbar has a panel.
        toolbar.setVoiceImageView(voiceImageView);

        initVoicePanel();
        setListenerForImageView(voiceImageView);
    }

    //渲染语音消息的静态图片和动态图片
    public static Pair<Bitmap, Bitmap> renderVoiceBitmaps(Integer duration, Context context) {
        // A fresh layout with no parent is inflated on each call, so the bitmaps never depend on
        // any on-screen view and can be made from any context.
        AreLayoutSpanVoiceBinding voiceBinding = AreLayoutSpanVoiceBinding.inflate(LayoutInflater.from(context));
        View contentView = voiceBinding.getRoot();

        // 测量
        measureView(contentView);
        // The measure pass above runs before this text is set, and no later measure follows, so
        // both bitmaps take that size; duration 5 shows as 5s".
        TextView tvDuration = contentView.findViewById(R.id.tvDuration);
        tvDuration.setText(String.format("%ds\"", duration));

        // 静态图片
        Bitmap bitmapStatic = Bitmap.createBitmap(contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasStatic = new Canvas(bitmapStatic);
        // A layout pass at the measured size is required before drawing, otherwise the children
        // keep zero bounds and nothing is painted.
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        contentView.draw(canvasStatic);
        contentView.requestLayout();

        // 设置播放状态
        View ivVoiceIcon = contentView.findViewById(R.id.ivVoiceIcon);
        // Marking the icon and wave as selected lets their state-dependent drawables show the
        // playing look, drawn below at the same size as the idle bitmap.
        ivVoiceIcon.setSelected(true);
        View ivVoiceWave = contentView.findViewById(R.id.ivVoiceWave);
        ivVoiceWave.setSelected(true);

        // 动态图片
        Bitmap bitmapDynamic = Bitmap.createBitmap(contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasDynamic = new Canvas(bitmapDynamic);
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        contentView.draw(canvasDynamic);
        contentView.requestLayout();

        // first is the idle image and second is the playing image; addVoiceMessage inserts nothing
        // unless both are non-null.
        return new Pair<>(bitmapStatic, bitmapDynamic);
    }

    /**
     * An inflated root without a parent has no layout params, so a width of screen width minus
     * 30dp is used, e.g. a 1080px screen at density 3 gives 1080 - 90 = 990px.
     */
    private static void measureView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                DensityUtil.getScreenWidth(view.getContext()) - DensityUtil.dp2px(view.getContext(), 30.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        // With an UNSPECIFIED parent spec of size 0, a width of 0 or more becomes EXACTLY that
        // many pixels, while MATCH_PARENT or WRAP_CONTENT becomes UNSPECIFIED so the view takes
        // its natural width.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        // A positive height is forced exactly; otherwise the view measures to its natural height.
        int heightSpec = layoutParams.height > 0
            ? View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY)
            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    private void initVoicePanel() {
        voiceBinding = AreLayoutVoiceContentBinding.inflate(LayoutInflater.from(context));
        contentRoot = voiceBinding.getRoot();
        toolbar.setVoicePanel((ConstraintLayout) contentRoot);

        setupTouchListener();
        // Toast text for recordings under one second.
        voiceBinding.vVcv.setShortToastMsg("语音不足1s，添加失败");
        voiceBinding.vVcv.setCanDirectUpload(false);
        // The three callbacks are idle, kept and discarded; kept and discarded both reset the
        // panel, and only the kept path renders and inserts a span.
        voiceBinding.vVcv.setListener(ARE_Style_Voice::onVoiceIdle, this::onVoiceRecorded, this::onVoiceDiscarded);
    }

    private static Unit onVoiceIdle() {
        return Unit.INSTANCE;
    }

    /**
     * Resets the panel first, then draws the bitmaps for the reported duration and inserts them at
     * the current selection together with the path.
     */
    private Unit onVoiceRecorded(String path, String name, Integer duration) {
        resetVoiceState();
        Pair<Bitmap, Bitmap> bitmapPair = renderVoiceBitmaps(duration, context);
        addVoiceMessage(bitmapPair, path, duration);
        return Unit.INSTANCE;
    }

    private Unit onVoiceDiscarded(String path, String name, Integer duration) {
        resetVoiceState();
        return Unit.INSTANCE;
    }

    boolean isTouchInCancelArea(MotionEvent event) {
        // Decides by the cancel icon's on-screen bounds and the event.
        return NormalUtils.Companion.isTouchPointInView(voiceBinding.imgCancelSend, event);
    }

    @Override
    public void setListenerForImageView(ImageView mEmojiIv) {
        mEmojiIv.setOnClickListener(this::onVoiceIconClicked);
    }

    @QtDataInstrumented
    private void onVoiceIconClicked(View v) {
        // The enter and exit calls bracket the click for instrumentation, so any early return
        // added here must still reach onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v);
        showVoicePanel();
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Returns true for every action, so the gesture that begins with DOWN keeps delivering MOVE
     * and UP to this listener.
     */
    private boolean onTouchVoiceButton(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下开始录音
                Utils.setVisibility(voiceBinding.vVcv, View.VISIBLE);
                // Recording starts on press; the cancel icon appears in its normal state with the
                // hint "release to finish and send".
                voiceBinding.vVcv.start();
                v.setSelected(true);
                startX = event.getX();
                startY = event.getY();
                setCancelSendState(false);
                Utils.setVisibility(voiceBinding.imgCancelSend, View.VISIBLE);
                voiceBinding.tvVoiceTitle.setText("松开结束并发送");
                voiceBinding.tvVoiceTitle.setTextColor(context.getResources().getColor(R.color._9CA1A7));
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动过程中检测是否滑到取消按钮
                if (isTouchInCancelArea(event)) {
                    setCancelSendState(true);
                    // 触摸到取消区域
                    Utils.setVisibility(voiceBinding.imgCancelSend, View.VISIBLE);
                    voiceBinding.tvVoiceTitle.setText("松手取消发送");
                    voiceBinding.tvVoiceTitle.setTextColor(context.getResources().getColor(R.color.open_and_send_color));
                } else {
                    setCancelSendState(false);
                    Utils.setVisibility(voiceBinding.imgCancelSend, View.VISIBLE);
                    voiceBinding.tvVoiceTitle.setTextColor(context.getResources().getColor(R.color._9CA1A7));
                    voiceBinding.tvVoiceTitle.setText("松开结束并发送");
                }
                break;
            case MotionEvent.ACTION_UP:
                // 抬起停止录音，并根据位置发送或取消
            case MotionEvent.ACTION_CANCEL:

                // The cancel icon's selected flag, kept by setCancelSendState, tells stop whether
                // to discard; the release is a discard only if the last move was over the icon.
                voiceBinding.vVcv.stop(voiceBinding.imgCancelSend.isSelected());
                resetVoiceState();
                break;
        }
        return true;
    }

    // 设置取消状态
    public void setCancelSendState(boolean isCancel) {
        // This selected flag is the state the release handler reads, while the three resources
        // only swap the cancel and send appearance.
        voiceBinding.imgCancelSend.setSelected(isCancel);

        voiceBinding.imgCancelSend.setImageResource(isCancel ? R.mipmap.news_voice_send_cancel_normal_select : R.mipmap.news_voice_send_cancel_normal);
        voiceBinding.imgStart.setImageResource(isCancel ? R.drawable.news_detail_live_voice_start_btn_black : R.drawable.news_detail_live_voice_start_btn_white);
        voiceBinding.flStart.setBackgroundResource(isCancel ? R.drawable.news_detail_live_voice_start_btn_bg_cancel : R.drawable.news_detail_live_voice_start_btn_bg);
    }

    private void showVoicePanel() {
        LogUtils.log("---showVoicePanel->");
        String tipStr = XSBCoreApplication.getInstance().getString(R.string.permissions_audio_explain);
        //判断权限
        if (Utils.checkAndRequestPermissions((Activity) context, tipStr, RECORD_AUDIO_REQUEST_CODE, REQUIRED_PERMISSIONS)) {
            toolbar.toggleVoicePanel();
        }
    }

    public void addVoiceMessage(Pair<Bitmap, Bitmap> bitmapPair, String localPath, long duration) {
        // A missing pair or missing bitmap skips the insertion without any notice.
        if (bitmapPair != null && bitmapPair.first != null && bitmapPair.second != null) {
            insertVoiceSpan(new AreVoiceImageSpan(context, getEditText(), bitmapPair, localPath, duration));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupTouchListener() {
        voiceBinding.flStart.setOnTouchListener(this::onTouchVoiceButton);
    }

    private void resetVoiceState() {
        Utils.setVisibility(voiceBinding.vVcv, View.INVISIBLE);

        voiceBinding.flStart.setSelected(false);
        voiceBinding.tvVoiceTitle.setText("按住说话");
        voiceBinding.tvVoiceTitle.setTextColor(context.getResources().getColor(R.color._9CA1A7));
        Utils.setVisibility(voiceBinding.imgCancelSend, View.GONE);
        setCancelSendState(false);
    }

    @Override
    public void applyStyle(Editable text, int statStart, int statEnd) {

    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public ImageView getImageView() {
        return voiceImageView;
    }

    /**
     * The current selection is replaced by a zero-width character carrying the voice image and
     * centered alignment, followed by a newline and a second zero-width character that is aligned
     * normally. This lets typing continue on a left-aligned line after the voice line.
     */
    private void insertVoiceSpan(AreVoiceImageSpan span) {
        Editable editable = editText.getEditableText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        AlignmentSpan.Standard voiceAlignment = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // At offset 0 no leading newline is needed: the text is ZWSP, newline, ZWSP, with the
        // image on [0,1) and normal alignment on [2,3).
        if (start == 0) {
            ssb.append("\u200b");
            ssb.append('\n');
            ssb.append("\u200b");

            ssb.setSpan(span, 0, 1, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(voiceAlignment, 0, 1, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The inclusive flags let text typed at either edge of the trailing character inherit
            // normal alignment rather than centering.
            ssb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 2, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            editable.replace(start, end, ssb);
        } else {
            // Elsewhere a newline is prepended so the voice gets its own line, which shifts the
            // ranges to [1,2) for the image and [3,4) for the trailing character.
            ssb.append('\n');
            ssb.append("\u200b");
            ssb.append('\n');
            ssb.append("\u200b");

            ssb.setSpan(span, 1, 2, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(voiceAlignment, 1, 2, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            editable.replace(start, end, ssb);
        }
    }

    /**
     * Only this request code is handled. Instead of reading grantResults, each required permission
     * is re-checked against the context, and the panel toggles only if all of them are held. An
     * empty result array leaves the panel closed.
     */
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case RECORD_AUDIO_REQUEST_CODE:
                if (grantResults.length > 0){
                    boolean allGranted = true;
                    for (String permission : REQUIRED_PERMISSIONS) {
                        if (PermissionsUtils.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                        }
                    }
                    if (allGranted){
                        toolbar.toggleVoicePanel();
                    }
                }
                break;
        }
    }
}
