/*
 * Reuses the comment screen of NewsReplyNewsDetailActivity as a reply screen: initView hides the
 * card toolbar, reads the type and the replied-to user name from the intent, sets a reply hint,
 * opens the keyboard and sets up emoji input. Network results for request code 1 are routed
 * through MvpNetResult annotations to commentSuccess and commentFail, which hand them to the
 * parent's handling. The lifecycle, touch and key overrides only wrap the super calls with NBS
 * instrumentation.
 */
package com.pribevan.xsb_news.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;

@NBSInstrumented
@Deprecated
public class NewsReplyCommentActivity extends NewsReplyNewsDetailActivity {
    @BindView(R2.id.cv_card)
    CardView cv_card;//隐藏的自定义toolbar

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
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

    @Override
    public void showSuccessMsg() {
        // Replaces the parent's success feedback with a toast at the bottom of the screen.
        ToastUtils.showBottomText(this, "\u56de\u590d\u6210\u529f");
    }

    @Override
    public void initView(NewsCommentPresenter presenter) {
        setView_bg();
        // The inherited type field is set from the "TYPE_KEY" extra before initCommentLength and
        // initView(true) run.
        type = JumpUtils.getInt("TYPE_KEY", getIntent());
        initCommentLength();
        Utils.setVisibility(cv_card, View.GONE);//隐藏自定义toolbar
        initView(true);
        String userName = JumpUtils.getString("userName", getIntent());
        // A missing user name becomes an empty string, so the hint never contains the text "null".
        et_content.setHint("\u56de\u590d" + (userName == null ? "" : userName) + ":");
        // The keyboard is opened for the input field at once, so the user can type the reply right
        // away.
        showSoftInputFromWindow(this, et_content);
        initEmoji();
    }


    /**
     * The annotation binds successful responses of request code 1 to this method; the body adds
     * nothing and delegates to the parent.
     */
    @MvpNetResult(netRequestCode = 1)
    @Override
    public void commentSuccess(BaseResponse baseResponse) {
        super.commentSuccess(baseResponse);
    }

    /**
     * isSuccess = false binds failed responses of request code 1 here; the message and code go
     * unchanged to the parent.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @Override
    public void commentFail(String message, int netRequestCode) {
        super.commentFail(message, netRequestCode);
    }


}
