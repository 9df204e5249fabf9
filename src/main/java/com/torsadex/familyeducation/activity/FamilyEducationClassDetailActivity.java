/*
 * Class detail screen built on the course detail activity. It hides the video, shows a cover image
 * and fills xrv_content with a header view and a grid adapter, behind two tabs for the intro and
 * the courses. Data arrives through numbered requests: getTask loads the detail, code 2 loads the
 * class course list, code 1 joins or quits, and code 8 re-reads membership. The shared
 * detail.isMember field drives the grid lock state, the join button label and the toast.
 * initAdapter and the code 2 result depend on the views and adapter created in setAdapter.
 */
package com.torsadex.familyeducation.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.core.network.BaseTask;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.torsadex.familyeducation.CharUtil;
import com.torsadex.familyeducation.FamilyEductionUtils;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.R2;
import com.torsadex.familyeducation.adapter.FamilyEducationCourseDetailAdapter;
import com.torsadex.familyeducation.bean.FamilyEducationClassDetail;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetail;
import com.torsadex.familyeducation.response.ClassJoinMembersResponse;
import com.torsadex.widgetadapter.CourseGridAdapter;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.selrovel.core.common.glide.GlideApp;

/**
 * 班级详情页
 */
@NBSInstrumented
public class FamilyEducationClassDetailActivity extends FamilyEducationCourseDetailActivity{
    @BindView(R2.id.view_rg_tabSpace)
    View view_rg_tabSpace;
    /**
     * Inflated in setAdapter from the parent adapter's header layout. It holds the title, intro
     * and member-count views that initHeaderView looks up.
     */
    View headerView;
    /**
     * A second header whose ll_empty view marks an empty course list. It is added to the list only
     * when request 2 succeeds.
     */
    View headerTitleView;
    TextView tv_title;
    TextView tv_headerTitle;//班级简介
    TextView tv_introduce;
    TextView tv_joinNum;//加入班级人数
    /**
     * Stays null until setAdapter runs, and scrollJudge uses that to turn tab syncing off until
     * then.
     */
    CourseGridAdapter classDetailAdapter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{"介绍","课程"};
    }

    @Override
    public int getTitlePosition() {
        // Threshold for the scroll listener. If the first visible position is 0 or 1, the intro
        // tab rb_one is checked; at position 2 or more, rb_two is checked.
        return 2;
    }

    @Override
    public void getCourseTaskList(String id, int page) {
        // The page argument is ignored. All class courses come from one request under code 2, and
        // getClassRoomCoursesSuccess handles the reply.
        getHttpData(api.getClassCourses(id), 2);
    }

    @Override
    @MvpNetResult
    public void getDetailSuccess(FamilyEducationCourseDetail detail) {
        super.getDetailSuccess(detail);
        // Members get lock state 0 and everyone else gets 1.
        classDetailAdapter.setLockState(detail.isMember ? 0 : 1);
    }
    @Override
    public BaseTask<RT<FamilyEducationCourseDetail>> getTask(){
        // Uses courseId when it is non-empty, then itemData.id, then "" if itemData is null. For
        // example, an empty courseId with itemData.id "42" requests "42".
        return api.getClassDetail(TextUtils.isEmpty(courseId) ? (itemData == null ? "" : itemData.id) : courseId);
    }

    @Override
    @MvpNetResult(isSuccess = false)
    public void getDetailFail(String errorMessage, int errorCode) {
        super.getDetailFail(errorMessage, errorCode);
    }

    @Override
    public void setAdapter() {
        // This page shows a still cover instead of the video player. The cover loads only when
        // itemData exists.
        Utils.setVisibility(vpv_video,View.GONE);
        Utils.setVisibility(img_cover,View.VISIBLE);
        if(itemData!=null)
            GlideApp.with(img_cover).load(itemData.getCover(2)).into(img_cover);
        // Both headers are inflated against xrv_content with attachToRoot false, so they get list
        // layout params without being added yet.
        headerView = LayoutInflater.from(this).inflate(FamilyEducationCourseDetailAdapter.headerLayout,xrv_content,false);
        headerTitleView = LayoutInflater.from(this).inflate(R.layout.familyeducation_layout_title_class_detail,xrv_content,false);
        initHeaderView();
        xrv_content.addHeaderView(headerView);//添加其他组件
        classDetailAdapter = new CourseGridAdapter().setShowType(1);
        classDetailAdapter.setLayout(TorsaDexBaseAdapter.GRID_ITEM_LAYOUT);
        xrv_content.setAdapter(classDetailAdapter);
        // On every scroll change, once the adapter exists, the checked tab follows the first
        // visible item. The cast requires a LinearLayoutManager.
        xrv_content.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) xrv_content.getLayoutManager();
                if (layoutManager != null&&scrollJudge()) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    if (position<getTitlePosition())
                        rb_one.setChecked(true);
                    else
                        rb_two.setChecked(true);
                }
            }
        });

    }

    @Override
    public boolean scrollJudge() {
        return classDetailAdapter!=null;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        view_rg_tabSpace.setVisibility(View.GONE);
        super.initView(presenter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initAdapter(FamilyEducationCourseDetail detail, boolean refresh) {
        tv_title.setText(detail.title);
        // For example, studentNum 12 shows "12个学员".
        tv_joinNum.setText(detail.studentNum+"个学员");
        // The intro title and text appear only when about is non-empty. The text is converted from
        // HTML and trimmed by CharUtil.
        if(TextUtils.isEmpty(detail.about)){
            tv_headerTitle.setVisibility(View.GONE);
            tv_introduce.setVisibility(View.GONE);
        }else{
            tv_headerTitle.setVisibility(View.VISIBLE);
            tv_introduce.setVisibility(View.VISIBLE);
            tv_introduce.setText(CharUtil.trimText(CharUtil.toHtmlText(detail.about,tv_introduce)));
        }
        initJoinText(detail);
        // Turns off paging, in line with getCourseTaskList ignoring the page number.
        xrv_content.setHasMore(false).loadComplete();
        // Shows whatever detail.classCourses holds now. The code 2 reply replaces it later.
        classDetailAdapter.setData(detail.classCourses);
    }

    @Override
    public void setJoinTextViewText(TextView tv_joinClass) {
        tv_joinClass.setText(detail.isMember ? "已加入" : "加入班级");
    }

    @Override
    public void showJoinCourseToast() {
        // Reads isMember when called, so a true value shows the joined message and false shows the
        // left message.
        ToastUtils.showToast(this,detail.isMember ? "已加入班级" : "已退出班级");
    }

    public void initHeaderView(){
        // Reads views from headerView, so it must run after headerView is inflated. The intro
        // stays hidden until initAdapter finds text, and the appraisal, star and score views are
        // hidden for classes.
        tv_title =  headerView.findViewById(R.id.tv_title);
        tv_headerTitle = headerView.findViewById(R.id.tv_headerTitle);
        tv_headerTitle.setText("班级介绍");
        tv_introduce = headerView.findViewById(R.id.tv_introduce);
        tv_headerTitle.setVisibility(View.GONE);
        tv_introduce.setVisibility(View.GONE);
        tv_joinNum = headerView.findViewById(R.id.tv_joinNum);
        tv_joinNum.setGravity(Gravity.LEFT);
        Utils.setVisibility(headerView.findViewById(R.id.tv_appraise),View.GONE);
        Utils.setVisibility(headerView.findViewById(R.id.rb_star),View.GONE);
        Utils.setVisibility(headerView.findViewById(R.id.tv_score),View.GONE);
    }


    @Override
    public void joinClass(boolean isJoin) {
        // Picks quit for members and join for everyone else, whatever isJoin says. isJoin is only
        // passed on to the code 1 result methods.
        getHttpData(detail.isMember ? api.quitClass(detail.id) : api.joinClass(detail.id),isJoin, 1);
    }


    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void joinClassFail(String mErrorMessage, int mErrorCode, boolean isJoin) {
        super.joinClassFail(mErrorMessage, mErrorCode, isJoin);
    }


    @Override
    @MvpNetResult(netRequestCode = 1)
    public void joinClassSuccess(ClassJoinMembersResponse response, boolean isJoin) {
        super.joinClassSuccess(response, isJoin);
        // Once the parent has handled the join result, the grid lock is refreshed from
        // detail.isMember.
        classDetailAdapter.setLockState(detail.isMember ? 0 : 1);
    }


    @MvpNetResult(isSuccess = true, netRequestCode = 2)
    public void getClassRoomCoursesSuccess(FamilyEducationClassDetail classDetail) {
        // A null or empty task list shows ll_empty inside the title header.
        boolean isEmpty = classDetail.tasks == null || classDetail.tasks.size() == 0;
        headerTitleView.findViewById(R.id.ll_empty).setVisibility(isEmpty ?  View.VISIBLE : View.GONE);
        xrv_content.addHeaderView(headerTitleView);
        // The list is stored in detail so later calls to initAdapter show the same courses.
        detail.classCourses = classDetail.tasks;
        classDetailAdapter.setData(detail.classCourses);
    }

    /**
     * On failure nothing happens: the title header is not added and the grid keeps its earlier
     * data.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void getClassRoomCoursesFail(String errorMessage, int errorCode) {

    }

    @Override
    @MvpNetResult(isSuccess = true, netRequestCode = 8)
    public void getDetailSuccess_8(FamilyEducationCourseDetail detail) {
        // Only membership is copied from this result, and the other fields of this.detail stay the
        // same. A non-member is then passed through the same onClick path as a tap on the join
        // button.
        this.detail.isMember = detail.isMember;
        setJoinTextViewText(tv_joinClass);
        if(!this.detail.isMember)
           onClick(tv_joinClass);
    }

    @Override
    public String getShareMessage() {
        // Share text is the intro view's current text, or "" before the header has been built.
        return tv_introduce == null ? "" : tv_introduce.getText().toString();
    }

    @Override
    public String getShareUrl(String id) {
        // For example, id "42" gives the base URL plus "/webStudy/classDetail?id=42&tenantId="
        // followed by the app's tenant id.
        return FamilyEductionUtils.getBaseUrl() + "/webStudy/classDetail?id=" + id + "&tenantId=" + XSBCoreApplication.getInstance().getTENANT_ID();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Begin and end wrap super.onCreate so the span covers the parent's setup.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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
        // Stop is reported once, before super.onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
