/*
 * Shows a bottom comment box with a text field, a send button and a paged emoji grid, and can
 * close itself after a countdown. A caller builds it with newInstance and the chained setters,
 * then calls showWithCountDown, which shows the dialog and, when a countdown was set, starts a
 * worker thread that lowers cutDownSeconds by one each second. When the count reaches zero the
 * worker sends a message to handler, a CountDownFinishHandler, which dismisses the dialog;
 * onDismiss resets the count to -1 and interrupts the worker. Text changes enable or disable the
 * send button, and send passes the typed text to the DialogClickConfirm listener.
 */
package com.melnefen.jxttn.view.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.melnefen.jxttn.DjhApplication;
import com.melnefen.jxttn.attendance.utils.AppUtils;
import com.melnefen.jxttn.attendance.utils.ToastUtils;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.send.EmjioCustomModel;
import com.melnefen.jxttn.view.ButtonClickUtils;
import com.melnefen.jxttn.view.PageGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@NBSInstrumented
public class CommentDialog extends BaseCommentDialog implements TextWatcher{


    /**
     * The manager is stored rather than used here; showWithCountDown later shows the dialog
     * through it, so it must be set before that call.
     */
    public static CommentDialog newInstance(FragmentManager manager) {
        CommentDialog dialog = new CommentDialog();
        dialog.setFragmentManager(manager);
        return dialog;
    }

    @QtDataInstrumented
    private void onEmojiToggleClick(View view ){
            NBSActionInstrumentation.onClickEventEnter(view);
            // The grid's visibility is the toggle state: when it is hidden, the keyboard is closed
            // and the grid shown; otherwise the keyboard is requested and the grid hidden, with
            // the toggle icon switched to match either way.
            if(rootView.findViewById(R.id.vp_grid_view).getVisibility()== View.GONE){
              hideSoftInput(view);
                rootView.findViewById(R.id.vp_grid_view).setVisibility(View.VISIBLE);
               ((ImageView)rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_131);
            }else {
               showSoftInputFromView(view);
                rootView.findViewById(R.id.vp_grid_view).setVisibility(View.GONE);
                ((ImageView)rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_129);
            }
            ClickTracker.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();

    }

    private void showSoftInput2(){
        // Runs 200 ms after setup through postDelayed, by which time the fragment may have left
        // its activity, so the null check skips the keyboard request in that case.
        if(getActivity()!=null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    private void updateSendButton(int count){
        // Called from afterTextChanged with the text length: typing one character gives 1 and
        // enables send with the active color, while clearing the field gives 0 and disables it
        // with the inactive color.
        if (count>0){
            sendButton.setTextColor(getResources().getColor(R.color.skin_ghjr_dfh_txt_color));
            sendButton.setEnabled(true);
        }else{
            sendButton.setTextColor(getResources().getColor(R.color.send_comment_notforce_txt_color));
            sendButton.setEnabled(false);
        }

    }
    /**
     * 显示键盘
     *
     * @param view
     */
    private void showSoftInputFromView(View view) {
        // Unlike showSoftInput2 this has no activity check and always targets editText, not the
        // view passed in.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Reads rootView, so setupView must assign it first; it finds the views, applies a stored hint
     * only when it is not empty, wires every listener and finally focuses the field and asks for
     * the keyboard.
     */
    private void initViewHegiht() {
        final  LinearLayout dialogRootView = (LinearLayout) rootView.findViewById(R.id.comment_dialog_root_id);
        editText = (EditText) rootView.findViewById(R.id.comment_edittext_id);
        if (!TextUtils.isEmpty(hint))
            editText.setHint(hint);
        sendButton = (Button)rootView.findViewById(R.id.comment_send_id);
        // Sets the root layout's width to the full screen width from AppUtils.
        dialogRootView.getLayoutParams().width = AppUtils.getScreenWidth();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // When ButtonClickUtils.isClickAllowed() returns false the click is dropped; the tracking exit
                // calls still run on every return path so enter/exit stay paired.
                if (!ButtonClickUtils.isClickAllowed()) {
                    ClickTracker.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                String msg = editText.getText().toString();
                // An empty message ends the click without calling the listener, so a press on
                // empty text does nothing.
                if (TextUtils.isEmpty(msg)) {
                    ClickTracker.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // With no confirm listener set, a non-empty message is neither sent nor cleared;
                // the field is only emptied in dismiss.
                if(confirmListener!=null) {

                    // The nickname check applies only when a nickname field is present: if it is
                    // and its text is empty, a toast asks for a nickname and the message is not
                    // passed on.
                    if (nickNameEditText != null && TextUtils.isEmpty(nickNameEditText.getText()
                            .toString())) {
                        ToastUtils.get().show("请输入评论的昵称！");
                        ClickTracker.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    confirmListener.click(msg);
                }
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        emojiGridView = (PageGridView)rootView.findViewById(R.id.vp_grid_view);
        emojiGridView.setData(DjhApplication.getEmojiToTextView(0x1F601,0x1F64F));
        emojiGridView.setOnItemClickListener(new PageGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EmjioCustomModel emjioCustomModel
                        = (EmjioCustomModel)emojiGridView.getItem(position);
                // A delete item sends a key-down delete event to the field, so it removes text at
                // the cursor the same way the keyboard's delete key does.
                if(emjioCustomModel.getDel()){//删除逻辑
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
                    editText.dispatchKeyEvent(event);
                }else{
                    // Other items insert their title at the selection start, leaving any selected
                    // text in place.
                    int iCursorStart = editText.getSelectionStart();// 获取当前光标的位置
                    editText.getText().insert(iCursorStart,emjioCustomModel.getTitle());
                }
            }
        });
        rootView.findViewById(R.id.chang_bq_id).setOnClickListener(view -> onEmojiToggleClick(view));
        editText.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Tapping the field hides the emoji grid and resets the toggle icon, so the
                // keyboard and the grid are not both shown.
                rootView.findViewById(R.id.vp_grid_view).setVisibility(View.GONE);
                ((ImageView)rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_129);
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Registers this dialog as the TextWatcher, so afterTextChanged keeps the send button in
        // step with the field's text.
        editText.addTextChangedListener(this);
        editText.requestFocus();
        editText.setHintTextColor(getResources().getColor(R.color.skin_comment_dialog_edit_txt_color_hint));
        editText.postDelayed(() -> showSoftInput2(), 200L);
    }

    /**
     * Static accessors through which the CutDownTime worker reads and writes the count on the
     * outer dialog.
     */
    static long readCutDown(CommentDialog dialog) {
        return dialog.cutDownSeconds;
    }

    static void writeCutDown(CommentDialog dialog, long value) {
        dialog.cutDownSeconds = value;
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The hide request is made only while the input method is active, using the application
        // window token of the given view.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
    private static final String KEY_LAYOUT_RES = "comment_layout_res";
    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";
    private static final String KEY_CANCEL_CUTDOWN = "comment_cancel_cutdown";

    @LayoutRes
    private int layoutRes;
    private boolean cancelOutside = true;
    private float dimAmount = 0.2F;

    private ViewListener viewListener;
    private DialogClickConfirm confirmListener;
    private String dialogTag = "comment_dialog";

    View rootView;
    EditText editText;
    EditText nickNameEditText;
    Button sendButton;
    PageGridView emojiGridView;
    /**
     * Remaining seconds of the auto-close countdown; -1 means no countdown, and the worker posts
     * the finish message only when it reaches exactly 0.
     */
    private long cutDownSeconds = -1L;
    private String hint;

    public long getCutDownSeconds(){
        return cutDownSeconds;
    }
    private CutDownTime countDownThread;

    public void setSendEnabled(boolean enabled){
        if (sendButton!=null)
            sendButton.setEnabled(enabled);
    }
    private static final int MSG_COUNT_DOWN_FINISH = 100;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so the
     * dialog must be created on a thread with a Looper, and the finish message is then handled
     * there rather than on the worker thread.
     */
    public Handler handler = new CountDownFinishHandler(this);


    public CommentDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public CommentDialog setCutDownTime(long mills){
        // Milliseconds become whole seconds by integer division: 5500 gives 5, so the dialog
        // closes about five seconds after showing, and 800 gives 0, which makes the worker post
        // the finish message at once.
        this.cutDownSeconds = mills/1000;
        return this;
    }
    public CommentDialog setConfirmListener(DialogClickConfirm confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
    private FragmentManager fragmentManager;

    public CommentDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public CommentDialog setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public CommentDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }



    @Override
    public int getThemeRes() {
        return R.style.BottomDialog;
    }


    public CommentDialog setDialogTag(String dialogTag) {
        this.dialogTag = dialogTag;
        return this;
    }

    public CommentDialog setViewListener(ViewListener listener) {
        this.viewListener = listener;
        return this;
    }

    public CommentDialog showWithCountDown(){
        setDialogTag(dialogTag);
        showDialog(fragmentManager);
        // A countdown starts only when a value was set; with the default -1 the dialog just stays
        // open.
        if(cutDownSeconds!=-1L){
            // A finish message still queued from an earlier countdown is removed first, so it
            // cannot close the dialog that is being shown now.
            if(handler!=null&&handler.hasMessages(MSG_COUNT_DOWN_FINISH)){
                handler.removeMessages(MSG_COUNT_DOWN_FINISH);
            }
            cutDownSeconds = getCutDownSeconds();
            countDownThread = new CutDownTime();
            countDownThread.start();
        }
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.djhall_comment_dialog_layout;
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSendButton(s.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void dismiss() {
        // Clearing the text also fires afterTextChanged with length 0, which disables the send
        // button for the next showing.
        editText.setText("");
        hideSoftInput(editText);
        super.dismiss();
        // The hint is reset after the dialog closes; a reused instance then keeps the layout's own
        // hint unless setHint is called again before showing.
        hint ="";
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void setupView(View rootView) {
        this.rootView = rootView;
        initViewHegiht();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
       // A cancel from back or an outside touch closes the keyboard too, and resets the hint as
       // dismiss does.
       hideSoftInput(editText);
        super.onCancel(dialog);
        hint ="";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are restored only when the fragment is recreated; a missing countdown key falls
        // back to -1, meaning no countdown.
        if (savedInstanceState != null) {
            this.layoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            this.dimAmount = savedInstanceState.getFloat(KEY_DIM);
            this.cancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            this.cutDownSeconds = savedInstanceState.getLong(KEY_CANCEL_CUTDOWN,-1);
        }
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Setting the count to -1 before interrupting makes both the worker's loop condition and
        // its zero check false once it reads the field, so no finish message is sent after a
        // dismissal.
        cutDownSeconds = -1;
        if(countDownThread!=null){
            countDownThread.interrupt();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These four fields are saved under the same keys that onCreate reads back, so a key or
        // type change must be made in both places.
        outState.putInt(KEY_LAYOUT_RES, layoutRes);
        outState.putFloat(KEY_DIM, dimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, cancelOutside);
        outState.putLong(KEY_CANCEL_CUTDOWN, cutDownSeconds);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public interface ViewListener {
        void onClick2(View view);
    }

    public interface DialogClickConfirm{
        void click(String msg);
    }

    private class  CutDownTime extends Thread{
        @Override
        public void run() {
            super.run();
            // Each pass sleeps one second and then lowers the count by one, so a count of 3 takes
            // three passes to reach 0. An interrupt during the sleep is caught and logged, skips
            // that decrement, and the loop then checks the count again.
            while (readCutDown(CommentDialog.this)>0){
              try {
                  Thread.sleep(1000L);
                  writeCutDown(CommentDialog.this, readCutDown(CommentDialog.this)-1);
              }catch (InterruptedException e){
                  e.printStackTrace();
              }
            }
            // The finish message is sent only for exactly 0; any other value, such as -1 from
            // onDismiss, ends the thread quietly.
            if(readCutDown(CommentDialog.this)==0){
                handler.sendEmptyMessage(MSG_COUNT_DOWN_FINISH);
            }
        }
    }

}
