/*
 * Bottom sheet of actions for an item. Its enabled buttons and labels depend on a position code
 * set with setPosition and a type set with setType. Both setters have to run before the activity
 * is created, because onActivityCreated builds the view from them. A tap maps the pressed button
 * to a numeric action code, passes it to the registered EditorDialogClickConfirm and dismisses the
 * dialog. The window slides in at the bottom, fills the width and wraps its height.
 */
package com.melnefen.jxttn.newsdetail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.melnefen.jxttn.djh.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

@NBSInstrumented
public class EditorOprationDialog extends DialogBaseFragment implements View.OnClickListener {
    View mView;
    /**
     * Position code read when the view is built and again on click. Code 3 disables correction,
     * codes 1, 2 and 4 disable the visibility toggle, and codes 0 and 3 show the toggle with
     * different labels.
     */
    private int mPostion;
    /**
     * Only the value 64 is told apart: it shifts the toggle's action codes from 3 and 4 to 5 and
     * 6.
     */
    private int type;

    private EditorDialogClickConfirm mDialogClickConfirm;

    public interface EditorDialogClickConfirm {
        public void click(int position);
    }


    public EditorOprationDialog() {

    }

    private void initData() {


    }

    private void initViewHegiht() {
        //矫正
        TextView mCorrectText = (TextView) mView.findViewById(R.id.editor_ch_item_txt_id);
        //删除
        TextView mDeleteText = (TextView) mView.findViewById(R.id.editor_delete_item_txt_id);
        // With saving disabled, the correction view does not restore saved state, so its enabled
        // look comes only from the position code below.
        mCorrectText.setSaveEnabled(false);
        mView.findViewById(R.id.editor_edit_item_txt_id).setOnClickListener(this);
        mCorrectText.setOnClickListener(this);
        mDeleteText.setOnClickListener(this);
        initData();
        //对于申请的处理
        if (mPostion == 3) {
            // For code 3 correction is disabled and greyed out, while the 0/3 branch below still
            // shows the toggle labelled to make the item public.
            mCorrectText.setEnabled(false);
            mCorrectText.setTextColor(XSBCoreApplication.getInstance().getColor(R.color.list_time_color));
        }
        //对于我撤稿 撤稿中审核拒绝
        if ((mPostion == 1) || (mPostion == 2) || (mPostion == 4)) {
            // For these codes the toggle is disabled and greyed rather than hidden, and no click
            // listener is attached to it.
            mView.findViewById(R.id.editor_kj_item_txt_id_root).setEnabled(false);
            TextView textView = (TextView) mView.findViewById(R.id.editor_kj_item_txt_id);
            textView.setTextColor(XSBCoreApplication.getInstance().getColor(R.color.list_time_color));
        }
        //我编辑 审核通过  草稿
        if ((mPostion == 0) || (mPostion == 3)) {
            // Only codes 0 and 3 get a listener on the toggle, so only they can reach the toggle
            // branch in onClick.
            mView.findViewById(R.id.editor_kj_item_txt_id_root).setVisibility(View.VISIBLE);
            if (mPostion == 0) { //审核通过
                TextView textView = (TextView) mView.findViewById(R.id.editor_kj_item_txt_id);
                textView.setText("仅我可见");
            } else {  //草稿
                TextView textView = (TextView) mView.findViewById(R.id.editor_kj_item_txt_id);
                textView.setText("设为公开");
            }
            mView.findViewById(R.id.editor_kj_item_txt_id_root).setOnClickListener(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initViewHegiht();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // Action codes sent: delete sends 1 and correct sends 2. The toggle sends 3 or 5 for
        // position 0 and 4 or 6 otherwise, the larger value when type is 64; for example, position
        // 3 with type 64 sends 6.
        if (id == R.id.editor_delete_item_txt_id) {  //删除
            if (mDialogClickConfirm != null) {
                mDialogClickConfirm.click(1);
            }
        } else if (id == R.id.editor_ch_item_txt_id) { //矫正
            if (mDialogClickConfirm != null) {
                mDialogClickConfirm.click(2);
            }
        } else if (id == R.id.editor_kj_item_txt_id_root) { //开禁
            if (mDialogClickConfirm != null) {
                //我的
                if (mPostion == 0) {
                    if (type == 64) {
                        mDialogClickConfirm.click(5);
                    } else {
                        mDialogClickConfirm.click(3);
                    }
                    //草稿转公开
                } else {
                    if (type == 64) {
                        mDialogClickConfirm.click(6);
                    } else {
                        mDialogClickConfirm.click(4);
                    }
                }

            }
        }
        // Every click dismisses the dialog, whether or not a callback was set or a code was sent.
        dismiss();
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.editor_opration_dialog_layout, container, false);
        // The window is set up here, before the view is attached. The slide animation and bottom
        // gravity make the dialog open as a bottom sheet.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        //初始化动画 GRAVITY
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        View view = mView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // The size is applied after super.onStart, once the dialog is showing, so the full width
        // and wrapped height take effect.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        NBSFragmentSession.fragmentStartEnd(this);
    }

    public void setDialogClickConfirm(EditorDialogClickConfirm pDialogClickConfirm) {
        mDialogClickConfirm = pDialogClickConfirm;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Only forwards. The inherited show(manager, tag), with its IllegalStateException guard,
        // is the other way to open the dialog.
        return super.show(transaction, tag);
    }


    public void setType(int type) {
        // Read only on click, so it has to be set before the user taps the toggle.
        this.type = type;
    }

    public void setPosition(int pPostion) {
        // Read when the view is built in onActivityCreated, so it has to be called before show.
        mPostion = pPostion;

    }

}
