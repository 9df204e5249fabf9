/*
 * Shows the user's own comments in a three-page swipeable view with a tab strip: news comments,
 * FORUM comments and DJH comments. initView reads two values from the application's tag store and
 * builds the page fragments once. It hands them to a state pager adapter whose tab titles come
 * from the parallel titles array. When a login started with MineNewsCommentFragment.TO_LOGIN
 * returns successfully, each page that currently has a view is told about the login. The remaining
 * overrides only wrap the base lifecycle and input calls with the monitoring agent's hooks.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.fragment.MineCommentTabFragment;
import com.pribevan.xsb_mine.fragment.MineNewsCommentFragment;

@NBSInstrumented
public class MineCommentActivity extends BaseActivity<IBasePresenter> {
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;
    @BindView(R2.id.vp_container)
    ViewPager vp_container;

    MineNewsCommentFragment commentFragment;
    /**
     * pages and titles are read at the same pager position, so both must keep the same length and
     * order; getCount uses pages.length while getPageTitle indexes titles.
     */
    BaseFragment<?>[] pages;
    final String[] titles = {"新闻评论", "社区评论", "大江号评论"};

    boolean xsb_is_forum_open;

    /**
     * Starts at 1 and is replaced in initView only when the stored tag holds an Integer.
     */
    int forum_and_news_tab_type = 1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is passed to the monitoring agent first; the dispatch and its result are
        // left to the base class.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        Object obj_tab_type = XSBCoreApplication.getInstance().getTag(R.id.forum_and_news_tab_type, false);
        // A missing tag, or one of another type, leaves the default of 1 in place, so the cast
        // below only runs on an Integer.
        if (obj_tab_type instanceof Integer) {
            forum_and_news_tab_type = (int) XSBCoreApplication.getInstance().getTag(R.id.forum_and_news_tab_type, false);
        }

        Object obj_forum_open = XSBCoreApplication.getInstance().getTag(R.id.xsb_is_forum_open, false);
        // Same guard for the forum flag: only a Boolean tag is copied.
        if (obj_forum_open instanceof Boolean) {
            xsb_is_forum_open = (boolean) obj_forum_open;
        }
        // the tab bar is always shown, whatever the stored flag says
        xsb_is_forum_open = true;

        // The pages are created once here, and the adapter hands out these same instances rather
        // than building new ones in getItem.
        commentFragment = new MineNewsCommentFragment<>();
        pages = new BaseFragment[]{commentFragment, MineCommentTabFragment.newInstance(MineCommentTabFragment.FORUM),
                MineCommentTabFragment.newInstance(MineCommentTabFragment.DJH)};
        vtl_vTab.setVisibility(xsb_is_forum_open ? View.VISIBLE : View.GONE);


        // The pages: news comments, forum replies, comments on self-media posts.
        vp_container.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Because the prebuilt fragment is returned, the state adapter can tear down its
                // view while the object stays in pages, which is why onActivityResult checks
                // getView().
                return pages[position];
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The tabs are filled from the adapter's page titles, so the adapter has to be set before
        // this call.
        vtl_vTab.setupWithViewPager(vp_container);
        if (xsb_is_forum_open) {
            // Page 0 is selected and the tab layout is then asked to move its indicator, so the
            // indicator sits under the first tab after setup.
            vp_container.setCurrentItem(0);
            vtl_vTab.updateIndicatorPosition();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so cancelled or unrelated results are
        // ignored; the refresh also requires the application to report a logged-in account.
        if (requestCode == MineNewsCommentFragment.TO_LOGIN && resultCode == RESULT_OK) {
            if (XSBCoreApplication.getInstance().isLogin()) {
                for (BaseFragment<?> page : pages) {
                    // A page whose view is null has not been created or has been torn down, so
                    // afterSingleLogin only reaches pages that currently have a view.
                    if (page.getView() != null) {
                        page.afterSingleLogin();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end hooks surround the super call so the agent measures the base lifecycle
        // work; restart, resume and start follow the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported to the agent before normal key handling decides the return
        // value.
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
        // Stop gets a single hook, called before the base onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
