/*
 * Two-tab container that links a ViewPager to a ViewPagerTabLayout: page 0 is the study list and
 * page 1 is the expert web page. Both children are created once in initView and the adapter always
 * returns those same instances, so this fragment can call them directly. Selecting the expert tab,
 * or hiding or showing this fragment, runs the expert page's updatePage() script. A refresh goes
 * only to the tab that is showing, and the search icon opens a different search screen for each
 * tab.
 */
package com.torsadex.familyeducation.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.R2;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

@NBSInstrumented
public class FamilyEducationFragment extends BaseTitleFragment<IBasePresenter> {
    @BindView(R2.id.vp_familyEdu)
    ViewPager vp_familyEdu;
    @BindView(R2.id.tab_title)
    ViewPagerTabLayout tab_title;
    /**
     * Kept as fields so that the adapter, the page listener, the refresh and onHiddenChanged all
     * reach the same two instances.
     */
    FamilyEducationStudyFragment studyFragment;
    FamilyEducationExpertFragment expertFragment;
    @Override
    public void initView(View view, IBasePresenter presenter) {
        studyFragment=new FamilyEducationStudyFragment();
        expertFragment=new FamilyEducationExpertFragment();
        // Uses the child fragment manager so that both pages belong to this fragment rather than
        // to the activity.
        vp_familyEdu.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position==0?studyFragment:expertFragment;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Page 0 is titled online study and every other position is titled expert service,
                // which matches getItem.
                return position==0?"在线学习":"专家服务";
            }
        });
        tab_title.setupWithViewPager(vp_familyEdu);
        vp_familyEdu.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Only the expert page refreshes when selected, because its web content is asked
                // to update itself through script.
                if(position==1){
                    expertFragment.loadUpdatePageJs();
                }
            }
        });
    }

    @Override
    public void notifyFragmentFlash() {
        // Any position other than 0 is treated as the expert tab.
        if(vp_familyEdu.getCurrentItem()==0){
            studyFragment.notifyFragmentFlash();
        }else{
            expertFragment.notifyFragmentFlash();
        }
    }

    @OnClick({R2.id.img_search})
    @QtDataInstrumented
    public void onClick(View view) {
        // Every click is wrapped in the instrumentation enter and exit calls, with the click
        // tracker called just before the exit.
        NBSActionInstrumentation.onClickEventEnter(view);
        if(view.getId()==R.id.img_search) {
            // On tab 0 this opens the study search route as it is. On tab 1 it opens the expert
            // route with two query parameters, giving the form route + "?tenantId=" + id +
            // "&gaze_control=01".
            JumpUtils.activityJump(this,vp_familyEdu.getCurrentItem()==0?getResources().getString(R.string.familySearchActivity):
                    getResources().getString(R.string.familySearchActivity_expert)+"?tenantId="+ XSBCoreApplication.getInstance().getTENANT_ID()+"&gaze_control=01");
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show because hidden is not checked, and the null check covers a
        // call made before initView.
        if(expertFragment!=null){
            expertFragment.loadUpdatePageJs();
        }
    }
}
