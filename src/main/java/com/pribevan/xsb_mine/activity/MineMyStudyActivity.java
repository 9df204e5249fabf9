/*
 * Shows a two-tab "my study" screen and a subscribe button that opens another page through
 * RouterUtil. The two tabs are separate instances of the same course fragment class, told apart
 * only by an int argument (1 for courses, 2 for classes) under FRAGMENT_TYPE_KEY. initView builds
 * these fragments, hands them to a FragmentPagerAdapter that reads mFragments and mTabTitles by
 * position, and links the tab bar to the pager. Each lifecycle override wraps the super call in
 * instrumentation begin/end calls so that the call is measured.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.torsadex.familyeducation.fragment.FamilyEducationCourseClassifiesFragment;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.databinding.XsbMineActivityMineMyStudyBinding;
import com.pribevan.xsb_mine.presenter.MineMyStudyPresent;
import com.pribevan.xsb_mine.utils.RouterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 我的学习
 * <p>
 */
@NBSInstrumented
public class MineMyStudyActivity extends BaseActivity<MineMyStudyPresent> {
    /**
     * Filled only in initView; its order is the tab order, and its size gives the page count while
     * titles come from the fixed two-entry mTabTitles, so both must stay the same length.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private String[] mTabTitles = {"我的课程", "我的班级"};
    /**
     * The same key is used for both fragments; only the stored value (1 or 2) tells them apart.
     */
    private final String FRAGMENT_TYPE_KEY = "FRAGMENT_TYPE_KEY";
    private XsbMineActivityMineMyStudyBinding mViewBinding;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is reported first, then normal dispatch runs and its result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end calls sit around super.onCreate so that only the base creation work
        // falls inside the measured span.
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
    public void initView(MineMyStudyPresent presenter) {
        // Binds to a view already in the window, so the layout containing R.id.root must be set
        // before initView runs.
        mViewBinding = XsbMineActivityMineMyStudyBinding.bind(findViewById(R.id.root));
        //订阅
        mViewBinding.btnSubscribeSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                Context context = MineMyStudyActivity.this;
                // The target page name comes from a string resource and is resolved by RouterUtil,
                // not by a class reference.
                RouterUtil.startActivity(context, context.getString(R.string.FamilyEducationCompleteDataActivity));
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Type 1 is the first tab, titled by mTabTitles[0].
        FamilyEducationCourseClassifiesFragment courseCategoryFragment = new FamilyEducationCourseClassifiesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_TYPE_KEY, 1);
        courseCategoryFragment.setArguments(bundle);

        // Type 2 is the second tab, titled by mTabTitles[1].
        FamilyEducationCourseClassifiesFragment classFragment = new FamilyEducationCourseClassifiesFragment();
        Bundle classBundle = new Bundle();
        classBundle.putInt(FRAGMENT_TYPE_KEY, 2);
        classFragment.setArguments(classBundle);

        mFragments.add(courseCategoryFragment);
        mFragments.add(classFragment);

        // getItem returns the prebuilt instances from mFragments instead of creating new ones, so
        // the arguments set above are the ones each page shows.
        mViewBinding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles[position];
            }
        });
        // Tabs are created from the adapter's getPageTitle, so the tab labels follow mTabTitles by
        // index.
        mViewBinding.tabLayout.setupWithViewPager(mViewBinding.viewPager);
    }

}
