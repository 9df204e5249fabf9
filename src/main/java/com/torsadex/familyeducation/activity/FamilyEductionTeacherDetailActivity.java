/*
 * Shows one teacher's profile header above two tabs of that teacher's courses, and lets the user
 * share the profile. initView first resolves the teacher id in getId. If the intent carries a
 * TeachersBean, the header is filled from it at once. initFragments then builds the two tab
 * fragments with that id, the pager and radio tabs are wired to follow each other, and an app-bar
 * offset listener fades in the toolbar. loadData finally asks the API for the teacher detail under
 * request code 0. The success handler tagged with code 0 refreshes the header and the share data;
 * failure leaves the header as it was.
 */
package com.torsadex.familyeducation.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.torsadex.familyeducation.CharUtil;
import com.torsadex.familyeducation.FamilyEductionUtils;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.R2;
import com.torsadex.familyeducation.adapter.FamilyEductionTeacherDetailPagerAdapter;
import com.torsadex.familyeducation.api.Api;
import com.torsadex.familyeducation.api.ApiUtils;
import com.torsadex.familyeducation.fragment.FamilyEducationCourseClassifiesFragment;
import com.torsadex.widgetadapter.bean.TeachersBean;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.collapsedtext.MyCollapsedTextLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.selrovel.core.common.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FamilyEductionTeacherDetailActivity extends BaseActivity {

    /**
     * Toolbar reveal fraction, computed in the offset listener. It is never negative and is
     * clamped to at most 1.
     */
    float imgPercent;
    /**
     * The value -1 means "not measured yet"; the offset listener does nothing while it holds -1.
     * initView sets it to 60dp converted to pixels.
     */
    int figureImgHeight = -1;
    /**
     * Teacher id from getId, passed to both tab fragments and to the detail request.
     */
    String id_2;
    Api api = ApiUtils.Companion.getApi();
    @BindView(R2.id.mll_MyCollapsedText)
    MyCollapsedTextLayout myCollapsedTextLayout;
    @BindView(R2.id.tv_name)
    TextView tv_name;
    @BindView(R2.id.img_header)
    ImageView img_header;
    @BindView(R2.id.tv_msg)
    TextView tv_msg;
    @BindView(R2.id.vp_viewpager)
    ViewPager vp_viewpager;
    @BindView(R2.id.rb_one)
    RadioButton rb_one;

    @BindView(R2.id.rb_two)
    RadioButton rb_two;

    @BindView(R2.id.rg_tab)
    RadioGroup rg_tab;
    @BindView(R2.id.appBar)
    AppBarLayout appBar;
    @BindView(R2.id.toolBar)
    View toolBar;
    @BindView(R2.id.img_share)
    ImageView img_share;

    @BindView(R2.id.civ_back)
    ImageView civ_back;
    @BindView(R2.id.tv_titleName)
    TextView tv_titleName;
    /**
     * Index 0 lists current courses and index 1 the others. The pager, the page listener and the
     * offset listener all assume exactly these two, in this order.
     */
    List<FamilyEducationCourseClassifiesFragment> fragments = new ArrayList<>();
    FamilyEductionTeacherDetailPagerAdapter pagerAdapter;
    TeachersBean teachersBean;
    /**
     * Null until initTeacherMsg runs with a non-null bean; the share click passes it as is.
     */
    UMengToolsInit.ShareBean shareBean;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView(IBasePresenter iBasePresenter) {
        myCollapsedTextLayout.setVisibility(View.VISIBLE);
        // Must run before initFragments, because both fragment bundles copy id_2 as their
        // teacherId.
        id_2 = getId();
        initFragments();
        pagerAdapter = new FamilyEductionTeacherDetailPagerAdapter(getSupportFragmentManager(), fragments);
        vp_viewpager.setAdapter(pagerAdapter);
        // Swiping to page 0 checks rb_one and any other page checks rb_two. The checked-change
        // listener below then updates the bold styling, so swipes and taps share one styling path.
        vp_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    rb_one.setChecked(true);
                } else {
                    rb_two.setChecked(true);
                }
            }
        });
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @QtDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only the checked tab is bold. Any id other than rb_one is treated as rb_two.
                if (checkedId == R.id.rb_one) {
                    rb_one.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rb_two.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    rb_one.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_two.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                ClickTracker.trackRadioGroup(radioGroup, checkedId);
            }
        });
        // The listener reads fragments 0 and 1, so it is added after initFragments. It may fire
        // before figureImgHeight is set, which the -1 check covers.
        addAppBarListener();
        figureImgHeight = DensityUtil.dip2px(this, 60);
        loadData(id_2);
        StatusBarUtils.setAndroidNativeLightStatusBar(this,
                false);
    }


    public void addAppBarListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Both tab fragments get setIsHuiTan(false) on every offset change, before the -1
                // check.
                fragments.get(0).setIsHuiTan(false);
                fragments.get(1).setIsHuiTan(false);

                if (figureImgHeight != -1) {
                    int totalScrollRange = appBarLayout.getTotalScrollRange();

                    float abs = Math.abs(((float) verticalOffset) * 1.0f);
                    float scrollRange = (float) totalScrollRange;
                    // The scroll range cancels out, so this is |offset| / figureImgHeight. For
                    // example, if 60dp is 120px, an offset of -30 gives 0.25 and -90 gives 0.75.
                    imgPercent = ((abs / scrollRange) * 1.0f) / ((((float) figureImgHeight) * 1.0f) / scrollRange);
                    // Any offset past figureImgHeight pins the value at 1, so the toolbar stays
                    // fully tinted for the rest of the collapse.
                    if (imgPercent > 1) {
                        imgPercent = 1;
                    }
                    toolBar.setBackgroundColor(Utils.applyAlpha(Color.WHITE, imgPercent));
                    // Past the halfway mark (imgPercent > 0.5) the bar is light. So the share and
                    // back icons switch to dark variants, the title appears and light status-bar
                    // mode is turned on; at or below 0.5 the white icons return.
                    img_share.setImageResource(imgPercent > 0.5 ? R.drawable.app_navigation_icon_share : R.drawable.app_navigation_icon_share_white);
                    civ_back.setImageResource(imgPercent > 0.5 ? R.mipmap.app_navigation_icon_back_dark_transparent : R.mipmap.app_navigation_icon_back_white);
                    tv_titleName.setVisibility(imgPercent > 0.5 ? View.VISIBLE : View.GONE);
                    StatusBarUtils.
                            setAndroidNativeLightStatusBar(FamilyEductionTeacherDetailActivity.this,
                                    imgPercent > 0.5);
                }
            }
        });
    }

    /**
     * Both fragments sort by "-createdTime", use a 15dp top padding and set loadDataInitView. They
     * differ only in isCurrentCourse: true for tab 0 and false for tab 1.
     */
    public void initFragments() {
        FamilyEducationCourseClassifiesFragment fragment = new FamilyEducationCourseClassifiesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sort", "-createdTime");
        bundle.putBoolean("isCurrentCourse", true);
        bundle.putInt("paddingTop", DensityUtil.dip2px(getApplicationContext(), 15));
        bundle.putBoolean("loadDataInitView", true);
        bundle.putString("teacherId", id_2);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        FamilyEducationCourseClassifiesFragment fragment2 = new FamilyEducationCourseClassifiesFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("sort", "-createdTime");
        bundle2.putInt("paddingTop", DensityUtil.dip2px(getApplicationContext(), 15));
        bundle2.putBoolean("isCurrentCourse", false);
        bundle2.putBoolean("loadDataInitView", true);
        bundle2.putString("teacherId", id_2);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);
    }

    public String getId() {

        //回显
        teachersBean = getIntent().getParcelableExtra("TEACHER_DETAIL_KEY");
        // With a bean, its id is used and the header is filled now. Without one, the id comes from
        // the "id" extra via JumpUtils, and the header stays empty until getDetailSuccess.
        if (teachersBean != null) {
            initTeacherMsg(teachersBean);
            return teachersBean.id;
        }
        return JumpUtils.getString("id", getIntent());
    }

    /**
     * Both callers may pass null: getId when there is no extra, and getDetailSuccess when the body
     * is empty. In that case no view or share data is touched.
     */
    public void initTeacherMsg(TeachersBean teachersBean) {
        if (teachersBean == null) {
            return;
        }
        tv_name.setText(teachersBean.truename);
        GlideApp.with(img_header).load(teachersBean.getCover(1)).into(img_header);
        tv_msg.setText(teachersBean.title);
        String about = teachersBean.about;
        // A null about becomes empty text. Otherwise the HTML is converted against the collapsed
        // text view and its line breaks are trimmed.
        myCollapsedTextLayout.setText(about == null ? ""
                : CharUtil.trimLineBreaks(CharUtil.fromHtml(about, myCollapsedTextLayout.getTv_collapsed_text())));
        // The share description is read back from the collapsed text view. It therefore has to
        // come after setText above, or it would hold the previous text.
        shareBean = new UMengToolsInit.ShareBean(teachersBean.truename, getShareUrl(teachersBean.id), teachersBean.getCover(1), myCollapsedTextLayout.getTv_collapsed_text().getText().toString());
        tv_titleName.setText(teachersBean.truename);
    }

    public void loadData(String id_2) {
        // Request code 0 ties the reply to the two @MvpNetResult methods below that declare
        // netRequestCode = 0.
        getHttpData(api.getTeacherDetail(id_2), 0);
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = true)
    public void getDetailSuccess(TeachersBean teachersBean) {
        // A null reply keeps any bean already taken from the intent; initTeacherMsg then returns
        // without changes.
        if (teachersBean != null) {
            this.teachersBean = teachersBean;
        }
        initTeacherMsg(teachersBean);
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void getDetailFail(String msg, int code) {

    }


    @OnClick({R2.id.rb_one, R2.id.rb_two, R2.id.civ_back, R2.id.img_share})
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // Tapping a tab only moves the pager; the page listener then checks the matching button.
        // The back button finishes the activity and share opens the dialog with the current
        // shareBean.
        if (id == R.id.rb_one) {
            vp_viewpager.setCurrentItem(0);
        } else if (id == R.id.rb_two) {
            vp_viewpager.setCurrentItem(1);
        } else if (id == R.id.civ_back) {
            finish();
        } else if (id == R.id.img_share) {
            ShareUtils.showShareDialog(FamilyEductionTeacherDetailActivity.this, shareBean, null);
        }
        // Tracking runs after the action for every branch, including clicks on ids not handled
        // above.
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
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
    public void setStatusBarTextColor() {
        super.setStatusBarTextColor();
        // The status-bar placeholder view is styled and resized after the base class's setup, so
        // these settings apply on top of it.
        View viewStatusBar = findViewById(R.id.view_status_bar);
        StatusBarUtils.
                setStatusBar(this, viewStatusBar);
        StatusBarUtils.
                setStatusBarHeight(viewStatusBar);
    }

    public String getShareUrl(String id) {
        // Built from the base URL, the screen's path string resource, the teacher id and the app's
        // tenant id. For example, id "42" ends with "?id=42&tenantId=" followed by the tenant id.
        return FamilyEductionUtils.getBaseUrl() + getResources().getString(R.string.FamilyEductionTeacherDetailActivity)
                + "?id=" + id + "&tenantId=" + XSBCoreApplication.getInstance().getTENANT_ID();
    }
}
