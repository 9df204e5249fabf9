/*
 * Hosts an invite-record screen with a new-friend tab and, only when the app-wide wakeup_switch
 * tag holds Boolean true, an old-friend tab. initView reads that flag once, builds the fragment
 * list, sets the old-tab views' visibility and attaches the pager adapter. Tab clicks switch pages
 * without animation and keep the two tab views' selected states opposite. The lifecycle and input
 * overrides wrap the super call in NBS instrumentation calls, which bracket super with begin/end
 * calls where a pair is used.
 */
package pribevan.com.xsb_vip.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.presenter.InviteRecordPresenter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.adapter.InviteFriends_NewPagerAdapter;

@NBSInstrumented
public class InviteRecordActivity extends BaseActivity<InviteRecordPresenter> {

    @BindView(5197)
    View tv_newFriend;
    @BindView(5198)
    View tv_oldFriend;
    @BindView(5286)
    ViewPager vp_content;
    @BindView(5260)
    View view_anchor;
    /**
     * Defaults to false, so the old-friend tab stays hidden unless the tag explicitly holds true.
     */
    boolean showInviteOldFriendsFragment = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * These ids are the same ones bound to tv_newFriend and tv_oldFriend above.
     */
    @OnClick({5197, 5198})
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int i = view.getId();
        if (i == R.id.tv_newFriend) {
            view.setSelected(true);
            tv_oldFriend.setSelected(false);
            // Page 0 is always InviteRecordFragment; false switches without the smooth-scroll
            // animation.
            vp_content.setCurrentItem(0, false);

        } else if (i == R.id.tv_oldFriend) {
            view.setSelected(true);
            tv_newFriend.setSelected(false);
            // Page 1 exists only when the old-friend fragment was added. In the other case
            // tv_oldFriend is GONE, so this branch cannot be reached by a click.
            vp_content.setCurrentItem(1, false);

        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Super runs between the begin and end calls so the measured span covers the base
        // activity's own creation work.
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
        // The stop hook has a single call made before super, unlike the paired begin/end hooks.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void initView(InviteRecordPresenter presenter) {

        // The instanceof check guards the cast on the next line. If the tag holds anything other
        // than a Boolean, the flag stays false.
        if (XSBCoreApplication.getInstance().getTag(R.id.wakeup_switch, false) instanceof Boolean) {
            showInviteOldFriendsFragment = (boolean) XSBCoreApplication.getInstance().getTag(R.id.wakeup_switch, false);
        }

        // List order fixes the page index: 0 for new friends and 1 for old friends, matching the
        // indices used in onClick.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new InviteRecordFragment());
        if (showInviteOldFriendsFragment) {
            fragments.add(new InviteRecordOldFragment());
        }

        // The anchor view and the old tab are shown or hidden together from the same flag.
        view_anchor.setVisibility(showInviteOldFriendsFragment ? View.VISIBLE : View.GONE);
        tv_oldFriend.setVisibility(showInviteOldFriendsFragment ? View.VISIBLE : View.GONE);
        // New friends start selected to match the pager's initial page 0.
        tv_newFriend.setSelected(true);
        tv_oldFriend.setSelected(false);
        TitleView titleView = this.titleView;
        if (titleView != null) {
            // Hides the title bar's bottom line when the base activity provides a title view.
            titleView.getView_line().setVisibility(View.GONE);
        }

        // The adapter is set only after the list is complete, so the page count already reflects
        // the flag.
        vp_content.setAdapter(new InviteFriends_NewPagerAdapter(getSupportFragmentManager(), fragments));
    }
}
