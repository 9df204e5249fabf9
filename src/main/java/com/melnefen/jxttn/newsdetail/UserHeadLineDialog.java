/*
 * A centred confirm dialog with a title and an edit button and a cancel button. show(manager, tag,
 * type, title) stores the type and title before the fragment is shown. onCreateView inflates the
 * layout and makes the window untitled, full-screen and transparent. onActivityCreated then sizes
 * the content box, sets the title and, for type 1, hides cancel. Confirming passes the stored type
 * to the callback registered with setCallRecommend and dismisses the dialog.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.melnefen.jxttn.djh.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@NBSInstrumented
public class UserHeadLineDialog extends DialogBaseFragment implements View.OnClickListener {
    /**
     * This is the root kept from onCreateView, and initViewHegiht finds every child through it, so
     * that method only works after onCreateView has run.
     */
    View mView;
    private TextView mTitle;
    private LinearLayout mRootView;
    /**
     * Only show() sets this. Type 1 switches to the single-button layout, and the value goes
     * unchanged to the callback on confirm.
     */
    private int mType;
    private String mTextSts;

    private void initViewHegiht() {
        mView.findViewById(R.id.user_headline_dialog_edit_id).setOnClickListener(this);
        mView.findViewById(R.id.user_headline_dialog_cencel_id).setOnClickListener(this);
        mRootView = (LinearLayout) mView.findViewById(R.id.user_recommend_root_id);
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        // The division comes first and is done in integers. A 1080 px screen gives 108*8 = 864,
        // and a 1085 px screen also gives 864.
        layout.width = AppConfig.getScreenWidth() / 10 * 8;
        mTitle = (TextView) mView.findViewById(R.id.user_recommend_title_id);
        mTitle.setText(mTextSts);
        // Type 1 shows a single confirm button without cancel
        if (mType==1){
            Button confirm = (Button) mView.findViewById(R.id.user_headline_dialog_edit_id);
            mView.findViewById(R.id.user_headline_dialog_cencel_id).setVisibility(View.GONE);
            confirm.setText("确定");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The lifecycle has already called onCreateView by now, so mView exists and the fields
        // stored by show() can be applied before super runs.
        initViewHegiht();
        super.onActivityCreated(savedInstanceState);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.user_headline_dialog_edit_id) {
            // With no callback registered, confirm only dismisses the dialog.
            if (null!=callRecommend){
                // The type is passed so one listener can tell which dialog variant was confirmed.
                callRecommend.Call(mType);
            }
            dismiss();
        } else if (id == R.id.user_headline_dialog_cencel_id) {
            dismiss();
        }
        // Tracking runs after dismiss for both buttons, and for any other id.
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.user_headline_dialog_layout, container, false);
        // requestWindowFeature has to come before the dialog's content is set, and DialogFragment
        // sets that content only after onCreateView returns.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // The full-screen window and its transparent background leave the 80%-width root visible
        // centred over the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return mView;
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
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * The type and title are stored before super.show so they are in place when the views are set
     * up. Calling the two-argument show instead leaves them at 0 and null.
     */
    public void show(FragmentManager manager, String tag, int type, String title) {
        mTextSts = title;
        mType = type;
        super.show(manager, tag);
    }

    /**
     * This stays null until setCallRecommend is called.
     */
    private callRecommend callRecommend;

    public void setCallRecommend(UserHeadLineDialog.callRecommend callRecommend) {
        this.callRecommend = callRecommend;
    }

    public interface callRecommend {
        void Call(int type);
    }
}
