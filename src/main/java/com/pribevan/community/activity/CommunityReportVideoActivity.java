/*
 * Lets the user report a video: a radio group picks the reason, an edit text holds extra text, and
 * the report button sends a ReportVideoRequest through the presenter. initView reads the target id
 * and type from the launching intent, then wires the keyboard monitor and the radio listener. The
 * radio listener sets reason, and the click handler checks it before building the request. The
 * presenter's outcome reaches onReportSuccess, which shows a toast and closes the page, or
 * onReportFail, which shows the returned message. onDestroy releases the monitor that initView
 * created.
 */
package com.pribevan.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.community.presenter.CommunityReportPresenter;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.listener.KeyboardStateMonitor;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;

/**
 * describe 圈子视频举报页面
 */
@NBSInstrumented
public class CommunityReportVideoActivity extends BaseActivity<CommunityReportPresenter> implements KeyboardStateMonitor.KeyboardListener {
    @BindView(R2.id.scrollView)
    ScrollView scrollView;
    @BindView(R2.id.edt_content)
    EditText edt_content;
    @BindView(R2.id.rg_radioGroup)
    RadioGroup rg_radioGroup;
    @BindView(R2.id.rtv_report)
    RoundTextView rtv_report;

    /**
     * Label text of the checked radio button; it stays null until a button is checked, and submit
     * refuses an empty value.
     */
    String reason;
    String target_id;//目标ID
    /**
     * Sent as the request's target type; it is 1 unless the intent supplies a value other than -1.
     */
    int target_type = 1;

    KeyboardStateMonitor monitor;

    @Override
    public void initView(CommunityReportPresenter presenter) {
        target_id = JumpUtils.getString("id", getIntent());
        target_type = JumpUtils.getInt("target_type", getIntent());
        // A -1 from the intent falls back to 1, so the request never carries -1.
        if (target_type == -1) target_type = 1;

        // The monitor reports keyboard show and hide events to onKeyboardChange below.
        monitor = KeyboardStateMonitor.create(this);
        monitor.setKeyboardListener(this);
        //选中举报理由后才可提交
        rg_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @QtDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                // The reason is the button's visible label, so onClick's "other" test compares it
                // against the text of the same string resource.
                reason = radioButton.getText().toString();
                // Choosing any reason enables the submit button.
                rtv_report.setEnabled(true);
                ClickTracker.trackRadioGroup(group, checkedId);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        monitor.release();
        super.onDestroy();
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // The scroll is posted so it runs after the ScrollView has handled the layout change; a
        // shown keyboard scrolls to the bottom, a hidden one scrolls back to the top.
        if (isShow) {
            scrollView.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });

        } else {
            scrollView.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    scrollView.fullScroll(View.FOCUS_UP);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    @QtDataInstrumented
    @OnClick({R2.id.rtv_report})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.rtv_report) {
            // Each early return repeats the tracker and exit calls that the normal path runs at
            // the end, so every enter call is matched by an exit.
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showToast(CommunityReportVideoActivity.this, "请选择一个举报理由");
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String content = edt_content.getText().toString();
            // Extra text is required only when the reason equals the OTHER string; for example,
            // "other" with an empty box shows a toast, while any other reason with an empty box
            // sends the request with empty content.
            if (TextUtils.equals(reason, getString(R.string.CommunityReportVideoActivity_OTHER)) && TextUtils.isEmpty(content)) {
                ToastUtils.showToast(CommunityReportVideoActivity.this, "请填写其他补充说明");
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Constructor order is type, id, reason, content.
            ReportVideoRequest request = new ReportVideoRequest(target_type, target_id, reason, content);
            presenter.report(request);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @MvpNetResult
    public void onReportSuccess(BaseResponse response) {
        // After a success the page closes, so a further report needs the page opened again.
        ToastUtils.showToast(this, "提交成功");
        finish();
    }

    @MvpNetResult(isSuccess = false)
    public void onReportFail(String info, int code) {
        // A failure keeps the page open with its input intact, so the user can submit again.
        ToastUtils.showToast(this, info);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override wraps its super call in the NBS begin and end calls, so the hook
        // covers the whole callback.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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

}
