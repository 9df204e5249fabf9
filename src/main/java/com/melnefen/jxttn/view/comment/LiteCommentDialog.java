/*
 * Bottom-anchored comment input dialog with an edit box, a send button whose background follows
 * whether text is present, and an emoji grid that takes turns with the soft keyboard. Callers
 * build it with newInstance, chain setters, then call start2, which shows it through the stored
 * FragmentManager and, when a countdown was set, starts a thread that counts cutDownSeconds down
 * once a second and sends a dismiss message to DismissHandler at zero. setupView receives the root
 * view and wires every listener, and text reaches DialogClickConfirm only when Send is tapped.
 * Dismiss or cancel hides the keyboard and clears the hint, and onDismiss sets the countdown to -1
 * and interrupts the thread so it ends without sending. The layoutRes field, dim amount,
 * cancel-outside flag and remaining seconds are saved and restored across recreation.
 */
package com.melnefen.jxttn.view.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.melnefen.jxttn.DjhApplication;
import com.melnefen.jxttn.attendance.utils.AppUtils;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.send.EmjioCustomModel;
import com.melnefen.jxttn.view.ButtonClickUtils;
import com.melnefen.jxttn.view.PageGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@NBSInstrumented
public class LiteCommentDialog extends BaseCommentDialog implements TextWatcher {

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; KEY_CUT_DOWN stores the remaining
     * countdown in seconds.
     */
    private static final String KEY_LAYOUT_RES = "comment_layout_res";
    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";
    private static final String KEY_CUT_DOWN = "comment_cancel_cutdown";

    /**
     * Must stay equal to the what value DismissHandler checks.
     */
    private static final int MSG_DISMISS = 100;

    @LayoutRes
    private int layoutRes;
    private DialogClickConfirm confirmListener;
    private ViewListener viewListener;

    private float dimAmount = 0.2f;

    private String dialogTag = "comment_dialog";
    private boolean cancelOutside = true;

    /**
     * -1 means no countdown; otherwise it holds whole seconds left, decremented by CutDownTime and
     * set back to -1 in onDismiss.
     */
    private long cutDownSeconds = -1;
    private String hintText;

    private FragmentManager fragmentManager;

    private CutDownTime cutDownThread;

    /**
     * The countdown thread posts here instead of calling dismiss itself, so the dismiss runs on
     * the thread that built this dialog.
     */
    public Handler handler = new DismissHandler(this);

    /**
     * start2 passes this stored FragmentManager to showDialog.
     */
    public static LiteCommentDialog newInstance(FragmentManager fragmentManager) {
        LiteCommentDialog liteCommentDialog = new LiteCommentDialog();
        liteCommentDialog.setFragmentManager(fragmentManager);
        return liteCommentDialog;
    }

    View rootView;
    EditText editText;
    ImageView sendButton;
    PageGridView emojiGridView;

    /**
     * Runs from setupView, so rootView is already set; it must finish before any listener or
     * afterTextChanged touches editText or sendButton.
     */
    private void initViewHegiht() {
        final RelativeLayout scroll_layout = rootView.findViewById(R.id.comment_dialog_root_id);
        editText = rootView.findViewById(R.id.comment_send_edit_id);
        // An empty or null hint leaves the hint from the layout in place.
        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }
        // With saving off, typed text is not restored when the dialog is recreated.
        editText.setSaveEnabled(false);
        sendButton = rootView.findViewById(R.id.comment_send_click_id);


        // Forces the root layout to full screen width, whatever width the layout file gives it.
        scroll_layout.getLayoutParams().width = AppUtils.getScreenWidth();

        sendButton.setOnClickListener(this::onSendClick);

        emojiGridView = rootView.findViewById(R.id.vp_grid_view);
        emojiGridView.setData(DjhApplication.getEmojiToTextView(0x1F601, 0x1F64F));
        emojiGridView.setOnItemClickListener(this::onEmojiItemClick);
        rootView.findViewById(R.id.chang_bq_id).setOnClickListener(this::onEmojiToggleClick);
        editText.setOnClickListener(this::onEditTextClick);
        editText.addTextChangedListener(this);

        editText.requestFocus();
        // The keyboard request is deferred 100 ms through the edit text's queue instead of running
        // during setup.
        editText.postDelayed(this::showKeyboard, 100);
        editText.setHintTextColor(getResources().getColor(R.color.skin_comment_dialog_edit_txt_color_hint));
        tintEmojiIcon();
    }

    @QtDataInstrumented
    private void onSendClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (!ButtonClickUtils.isClickAllowed()) {
            ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (confirmListener != null) {
            confirmListener.click(text);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * An item whose getDel is true acts as backspace; any other item's title is inserted at the
     * cursor, e.g. cursor at 3 in "abcd" puts the emoji between "c" and "d".
     */
    private void onEmojiItemClick(int position) {
        EmjioCustomModel emjioCustomModel = (EmjioCustomModel) emojiGridView.getItem(position);
        if (emjioCustomModel.getDel()) {
            // Simulates a soft-keyboard delete key press
            KeyEvent keyEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            // Sending a KEYCODE_DEL down event lets the EditText apply its own delete behaviour
            // instead of this code cutting text by index.
            editText.dispatchKeyEvent(keyEvent);
        } else {
            int startIndex = editText.getSelectionStart();
            editText.getText().insert(startIndex, emjioCustomModel.getTitle());
        }
    }

    @QtDataInstrumented
    private void onEmojiToggleClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (rootView.findViewById(R.id.vp_grid_view).getVisibility() == View.GONE) {
            hideSoftInput(view);
            rootView.findViewById(R.id.vp_grid_view).setVisibility(View.VISIBLE);

            ((ImageView) (rootView.findViewById(R.id.chang_bq_id))).setImageResource(R.mipmap.res_7icon_131);
        } else {
            showSoftInput3(view);
            rootView.findViewById(R.id.vp_grid_view).setVisibility(View.GONE);
            ((ImageView) (rootView.findViewById(R.id.chang_bq_id))).setImageResource(R.mipmap.res_7icon_129);
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    //弹出软键盘
    private void showSoftInput3(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    //隐藏软键盘
    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @QtDataInstrumented
    private void onEditTextClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Tapping the edit box always closes the emoji grid and resets the toggle icon to its
        // non-grid image.
        rootView.findViewById(R.id.vp_grid_view).setVisibility(View.GONE);
        ((ImageView) (rootView.findViewById(R.id.chang_bq_id))).setImageResource(R.mipmap.res_7icon_129);
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showKeyboard() {
       showSoftInput3(editText);
    }

    private void tintEmojiIcon() {
        ((ImageView) (rootView.findViewById(R.id.chang_bq_id))).setColorFilter(Color.parseColor("#555555"));
    }

    /**
     * Called from afterTextChanged: deleting the last character, length 0, switches to the
     * not-send image, and typing one character switches back.
     */
    private void updateSendButton(int length) {
        if (length > 0) {
            sendButton.setBackgroundResource(R.mipmap.comment_send);
        } else {
            sendButton.setBackgroundResource(R.mipmap.comment_not_send);
        }
    }

    // Counts the remaining seconds down and dismisses the dialog once it reaches zero
    private class CutDownTime extends Thread {
        @Override
        public void run() {
            super.run();
            while (LiteCommentDialog.this.getCutDownSeconds() > 0) {
                try {
                    Thread.sleep(1000);
                    LiteCommentDialog.this.cutDownSeconds = LiteCommentDialog.this.getCutDownSeconds() - 1;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Only exactly 0 dismisses; -1 means the dialog was already dismissed.
            if (LiteCommentDialog.this.getCutDownSeconds() == 0) {
                handler.sendEmptyMessage(MSG_DISMISS);
            }
        }
    }

    public LiteCommentDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public LiteCommentDialog setCutDownMillis(long millis) {
        // Integer division truncates: 2500 ms gives 2 seconds, and anything under 1000 gives 0,
        // which start2 still counts as a countdown, so the thread sends the dismiss at once; -1000
        // gives -1, meaning no countdown.
        this.cutDownSeconds = millis / 1000;
        return this;
    }

    public long getCutDownSeconds() {
        return this.cutDownSeconds;
    }

    public LiteCommentDialog setConfirmListener(DialogClickConfirm confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public LiteCommentDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public LiteCommentDialog setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * Not chainable; initViewHegiht reads it, so it must be set before the view is set up, and
     * dismiss or cancel clears it.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public LiteCommentDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public LiteCommentDialog setDialogTag(String dialogTag) {
        this.dialogTag = dialogTag;
        return this;
    }

    public LiteCommentDialog setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    /**
     * Shows the dialog first, then, only when a countdown was set, starts a new CutDownTime
     * thread.
     */
    public LiteCommentDialog start2(){
        setDialogTag(dialogTag);
        showDialog(this.fragmentManager);
        if(cutDownSeconds!=-1){
            // Drops a dismiss still queued from an earlier countdown so it cannot close the dialog
            // just shown.
            if(handler!=null&&handler.hasMessages(MSG_DISMISS)){
                handler.removeMessages(MSG_DISMISS);
            }
            cutDownSeconds=getCutDownSeconds();
            cutDownThread=new CutDownTime();
            cutDownThread.start();
        }
        return this;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.comment_dialog_layout;
    }

    @Override
    public int getThemeRes() {
        return R.style.BottomDialog;
    }


    @Override
    public void setupView(View rootView) {
        this.rootView=rootView;
        initViewHegiht();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the send button image in step with every edit, including emoji inserts and
        // simulated deletes.
        updateSendButton(s.length());
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while editText still belongs to the dialog
        // window; the hint is cleared so a reused instance needs setHintText again.
        hideSoftInput(editText);
        super.dismiss();
        hintText = "";
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        hideSoftInput(editText);
        super.onCancel(dialog);
        hintText = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The -1 default means a bundle without the key restores no countdown; restoring a value
        // does not restart the thread, since only start2 does that.
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            dimAmount = savedInstanceState.getFloat(KEY_DIM);
            cancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            cutDownSeconds = savedInstanceState.getLong(KEY_CUT_DOWN,-1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Set to -1 before the interrupt so the woken thread sees -1, leaves its loop and skips
        // the dismiss message.
        cutDownSeconds=-1;
        if(cutDownThread!=null){
            cutDownThread.interrupt();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, layoutRes);
        outState.putFloat(KEY_DIM, dimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, cancelOutside);
        // Saves the seconds left at this moment, or -1 when no countdown is active.
        outState.putLong(KEY_CUT_DOWN,cutDownSeconds);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Asks for the soft keyboard to be visible when the dialog window appears; getDialog must
        // already be non-null here.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Receives the raw edit text each time a non-empty send is accepted.
     */
    public interface DialogClickConfirm {
        void click(String content);
    }

    public interface ViewListener {
        void onClick(View v);
    }
}
