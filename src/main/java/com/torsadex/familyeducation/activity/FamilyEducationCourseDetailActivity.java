/*
 * Shows one course. The detail request (code 0) fills the adapter and the join button, then starts
 * the lesson request (code 2), whose success or failure is written into the same detail object for
 * the adapter to draw. The two radio tabs and the scroll listener both use getTitlePosition, so a
 * tap jumps to a section and scrolling checks the matching tab. Join and leave go through code 1
 * after a sign-in check, and coming back from sign-in rereads membership with code 8. A tapped
 * lesson plays its video over the cover, and a receiver registered while the screen is resumed
 * pauses or resumes that video through NetPlayInterface.
 */
package com.torsadex.familyeducation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.core.network.BaseTask;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.torsadex.familyeducation.FamilyEductionUtils;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.receiver.NetChangeReceiver;
import com.torsadex.familyeducation.receiver.NetPlayInterface;
import com.torsadex.familyeducation.R2;
import com.torsadex.familyeducation.adapter.FamilyEducationCourseDetailAdapter;
import com.torsadex.familyeducation.api.Api;
import com.torsadex.familyeducation.api.ApiUtils;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetail;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetailTask;
import com.torsadex.familyeducation.response.ClassJoinMembersResponse;
import com.torsadex.widgetadapter.bean.GridItemData;

import java.util.List;

/**
 * 课程详情: the course (route "id", or the tapped item "bean"), its teachers and lessons in one
 * list under a cover (or the playing lesson's video); two tabs jump to the introduction and the
 * lessons; join/leave, share. Request codes: 0 detail, 1 join/leave, 2 lessons, 8 membership
 * after signing in, 999 a refresh after a review.
 */
public class FamilyEducationCourseDetailActivity extends BaseActivity<IBasePresenter> implements NetPlayInterface {
    /**
     * Request code for the sign-in screen; onActivityResult matches it to reread membership.
     */
    static final int LOGIN_REQUEST = 1002;
    /**
     * These views are bound from R2 ids through ButterKnife, and they are null until binding has
     * run.
     */
    @BindView(R2.id.vpv_video)
    VideoPlayerView vpv_video;
    @BindView(R2.id.img_cover)
    ImageView img_cover;
    @BindView(R2.id.xrv_content)
    XRecyclerView xrv_content;
    @BindView(R2.id.rb_one)
    RadioButton rb_one;
    @BindView(R2.id.rb_two)
    RadioButton rb_two;
    @BindView(R2.id.tv_joinClass)
    TextView tv_joinClass;

    /**
     * Taken once per screen from the shared ApiUtils instance.
     */
    Api api = ApiUtils.instance.getApi();
    String courseId;
    GridItemData itemData;
    /**
     * Null until the first detail answer arrives; onClick and scrollJudge check for that, while
     * the lesson and join handlers expect it to be set.
     */
    FamilyEducationCourseDetail detail;
    FamilyEducationCourseDetailAdapter adapter;
    /**
     * Replaced on every resume and unregistered on every pause.
     */
    NetChangeReceiver netChangeReceiver;

    @Override
    public int layoutId() {
        return R.layout.family_education_course_detail_activity;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        courseId = JumpUtils.getString("id", getIntent());
        itemData = getIntent().getParcelableExtra("bean");
        // Tab texts come from getTabTitles, which must return at least two entries.
        String[] titles = getTabTitles();
        rb_one.setText(titles[0]);
        rb_two.setText(titles[1]);
        // The list has no pull-to-refresh and no paging; the whole course is one list.
        xrv_content.setFlashEnable(false).setLoadMoreEnable(false);
        xrv_content.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and its listeners are set up before the detail request starts, so the answer
        // has somewhere to go.
        setAdapter();
        getHttpData(getTask(), 0);
    }

    public String[] getTabTitles() {
        return new String[]{"介绍", "目录"};
    }

    /** The list position where the second tab's part starts. */
    public int getTitlePosition() {
        // With 3 teachers the second part starts at position 5; with no teachers, or before the
        // detail arrives, it starts at 1.
        return detail == null || detail.teachers == null || detail.teachers.isEmpty() ? 1 : 2 + detail.teachers.size();
    }

    public BaseTask<RT<FamilyEducationCourseDetail>> getTask() {
        // The route's id comes first, then the tapped item's id, and an empty id when there is
        // neither.
        return api.getCourseDetail(TextUtils.isEmpty(courseId) ? (itemData == null ? "" : itemData.id) : courseId);
    }

    public void setAdapter() {
        adapter = new FamilyEducationCourseDetailAdapter();
        adapter.emptyVisible = true;
        // Reloading asks again for the first page of lessons of the loaded course.
        adapter.setReloadListener(() -> getCourseTaskList(detail.id, 1));
        adapter.setVideoTaskItemClickListener(this::onTaskClick);
        xrv_content.setAdapter(adapter);
        xrv_content.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) xrv_content.getLayoutManager();
                // The tab follows the scroll only once the detail exists: a first visible row
                // before the lessons' start checks the first tab, and any later row checks the
                // second.
                if (lm != null && scrollJudge()) {
                    (lm.findFirstVisibleItemPosition() < getTitlePosition() ? rb_one : rb_two).setChecked(true);
                }
            }
        });
    }

    public boolean scrollJudge() {
        return adapter != null && detail != null;
    }

    @MvpNetResult
    public void getDetailSuccess(FamilyEducationCourseDetail detail) {
        this.detail = detail;
        // The cover picture loads only when a list item was passed and no video is showing in its
        // place.
        if (itemData != null && vpv_video.getVisibility() != View.VISIBLE) {
            com.selrovel.core.common.glide.GlideApp.with(img_cover).load(itemData.getCover(2)).into(img_cover);
        }
        initAdapter(detail, true);
        initJoinText(detail);
        // Lessons are requested only after the detail arrives, since the request needs detail.id,
        // and only page 1 is asked for.
        getCourseTaskList(detail.id, 1);
    }

    @MvpNetResult(isSuccess = false)
    public void getDetailFail(String errorMessage, int errorCode) {
        ToastUtils.showBottomText(this, errorMessage);
    }

    public void initAdapter(FamilyEducationCourseDetail detail, boolean refresh) {
        adapter.setDetailAndRefresh(detail, refresh);
    }

    public void getCourseTaskList(String id, int page) {
        getHttpData(api.getCourseTasks(id, page), 2);
    }

    @MvpNetResult(netRequestCode = 2)
    public void getTasksSuccess(List<FamilyEducationCourseDetailTask> tasks) {
        // New lessons replace any earlier ones and clear an earlier failure message, so the
        // adapter has no failure left to show.
        detail.tasks = tasks;
        detail.getTaskFailMsg = null;
        adapter.setDetail(detail);
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void getTasksFail(String errorMessage, int errorCode) {
        // The failure is stored on the detail, with the old lessons left in place, for the adapter
        // to show.
        detail.getTaskFailMsg = errorMessage;
        if (adapter != null) {
            adapter.setDetail(detail);
        }
    }

    public void initJoinText(FamilyEducationCourseDetail detail) {
        tv_joinClass.setVisibility(View.VISIBLE);
        setJoinTextViewText(tv_joinClass);
    }

    public void setJoinTextViewText(TextView tv_joinClass) {
        // The button offers the opposite of the current membership.
        tv_joinClass.setText(detail.isMember ? "退出学习" : "加入学习");
    }

    public void showJoinCourseToast() {
        // Called after membership has changed, so being a member now means the join just
        // succeeded.
        ToastUtils.showToast(this, detail.isMember ? "已加入学习" : "已退出学习");
    }

    public void joinClass(boolean isJoin) {
        // A member leaves and a non-member joins; isJoin is passed along to the result handlers.
        getHttpData(detail.isMember ? api.quitCourse(detail.id) : api.joinCourse(detail.id), isJoin, 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void joinClassSuccess(ClassJoinMembersResponse response, boolean isJoin) {
        // The membership comes from the server's answer, so the button and the toast show what the
        // server holds; studentNum changes only when the answer includes it.
        detail.isMember = response.isMember;
        if (response.studentNum != null) {
            detail.studentNum = response.studentNum;
        }
        setJoinTextViewText(tv_joinClass);
        showJoinCourseToast();
        if (adapter != null) {
            // The whole list redraws with the changed detail.
            adapter.notifyDataSetChanged();
        }
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void joinClassFail(String mErrorMessage, int mErrorCode, boolean isJoin) {
        ToastUtils.showBottomText(this, mErrorMessage);
    }

    /** After signing in: the user's membership is read again. */
    @MvpNetResult(netRequestCode = 8)
    public void getDetailSuccess_8(FamilyEducationCourseDetail detail) {
        // Only membership is copied into the current detail; the lessons and every other field
        // stay as loaded.
        this.detail.isMember = detail.isMember;
        setJoinTextViewText(tv_joinClass);
    }

    /** The detail read again (code 999: after a review; 8: after signing in). */
    public void flashData(int code) {
        getHttpData(getTask(), code);
    }

    @MvpNetResult(netRequestCode = 999)
    public void getDetailSuccess_999(FamilyEducationCourseDetail detail) {
        // The new detail takes over the lessons already loaded, since no lesson request follows
        // this refresh.
        detail.tasks = this.detail.tasks;
        this.detail = detail;
        initAdapter(detail, true);
    }

    /** A lesson: its video plays over the cover; a text lesson opens as a page. */
    public void onTaskClick(FamilyEducationCourseDetailTask task, int position) {
        // Only the tapped item's first inner task is used.
        FamilyEducationCourseDetailTask sub = task.tasks.get(0);
        // A task that is unpublished or has no media only shows a notice.
        if (!"published".equals(sub.status) || TextUtils.isEmpty(sub.mediaUri)) {
            ToastUtils.showBottomText(this, "备课中，敬请期待");
        } else if ("video".equals(sub.type)) {
            // currentTaskId marks the playing lesson for the adapter; the cover hides and the
            // video takes its place before playback starts.
            adapter.currentTaskId = sub.id;
            img_cover.setVisibility(View.GONE);
            vpv_video.setVisibility(View.VISIBLE);
            vpv_video.play(sub.mediaUri);
            adapter.notifyDataSetChanged();
        } else {
            // Any other type is opened as a route through its media address.
            JumpUtils.activityJump(this, sub.mediaUri);
        }
    }

    public String getShareMessage() {
        // The share text is the introduction shown in the list, and it is empty until that view
        // exists.
        return adapter.introduceView == null ? "" : adapter.introduceView.getText().toString();
    }

    public String getShareUrl(String id) {
        // The page address is the base URL followed by a fixed path, with the course id and the
        // app's tenant id as query values.
        return FamilyEductionUtils.getBaseUrl() + "/webStudy/courseDetail?id=" + id + "&tenantId=" + XSBCoreApplication.getInstance().getTENANT_ID();
    }

    @OnClick({R2.id.rb_one, R2.id.rb_two, R2.id.tv_joinClass, R2.id.img_share, R2.id.civ_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rb_one || id == R.id.rb_two) {
            LinearLayoutManager lm = (LinearLayoutManager) xrv_content.getLayoutManager();
            if (lm != null) {
                // Offset 0 puts the chosen row at the top of the list: row 0 for the first tab,
                // and the lessons' start for the second.
                lm.scrollToPositionWithOffset(id == R.id.rb_one ? 0 : getTitlePosition(), 0);
            }
        } else if (id == R.id.tv_joinClass) {
            // Nothing happens until the detail has loaded.
            if (detail == null) {
                return;
            }
            if (!XSBCoreApplication.getInstance().isLogin()) {
                // A signed-out user goes to the sign-in route for a result, and onActivityResult
                // rereads membership if they come back signed in.
                JumpUtils.activityJump(this, R.string.loginregister_login_path, LOGIN_REQUEST);
                return;
            }
            // The request asks for the opposite of the current membership.
            joinClass(!detail.isMember);
        } else if (id == R.id.img_share) {
            if (detail != null) {
                // Sharing waits for the detail; the picture is the passed item's cover, or none
                // when no item was passed.
                ShareUtils.showShareDialog(this, new UMengToolsInit.ShareBean(detail.title, getShareUrl(detail.id),
                        itemData == null ? null : itemData.getCover(1), getShareMessage()), null);
            }
        } else if (id == R.id.civ_back) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from sign-in that left the user signed in rereads the detail, with code 8,
        // so only membership is updated.
        if (requestCode == LOGIN_REQUEST && XSBCoreApplication.getInstance().isLogin()) {
            flashData(8);
        }
    }

    /** While shown, a network change steers the lesson's video (a new receiver: its first event is the registration's own). */
    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made each time and paired with the unregister in onPause, so each
        // resume holds exactly one registration.
        netChangeReceiver = new NetChangeReceiver(this);
        registerReceiver(netChangeReceiver, NetChangeReceiver.connectivityFilter());
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(netChangeReceiver);
    }

    @Override
    public Context getContext() {
        // Answers NetPlayInterface with the screen itself.
        return this;
    }

    @Override
    public void stop() {
        vpv_video.pause();
    }

    @Override
    public void play() {
        // Resumes the current video without giving a new address.
        vpv_video.play();
    }

    /** 5: the play button shows over the paused video (on mobile data); 0: it goes. */
    @Override
    public void switchPlayVisibility(int state) {
        if (vpv_video.getCiv_play() != null) {
            vpv_video.getCiv_play().setVisibility(state == 5 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released once the screen is destroyed.
        vpv_video.playerRelease();
    }
}
