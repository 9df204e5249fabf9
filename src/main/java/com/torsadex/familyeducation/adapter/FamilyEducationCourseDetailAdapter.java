/*
 * Fills a RecyclerView for a course detail screen from the single FamilyEducationCourseDetail held
 * in `detail`. The rows are a header (title, summary, rating, appraise button), an optional
 * teacher section (one title row plus one row per teacher), a lesson-catalogue title row and one
 * row per task. getItemCount and getItemViewType derive this layout from the sizes of
 * detail.teachers and detail.tasks, and the typed setViewData subtracts the same offsets to turn a
 * position back into a list index, so the three must change together. Taps go out through
 * OnReloadTaskListListener, OnVideoTaskItemClickListener, CourseAppraiseDialog and JumpUtils
 * navigation.
 */
package com.torsadex.familyeducation.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.torsadex.familyeducation.CharUtil;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.activity.FamilyEducationCourseDetailActivity;
import com.torsadex.familyeducation.adapter.callback.OnVideoTaskItemClickListener;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetail;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetailTask;
import com.torsadex.familyeducation.dialog.CourseAppraiseDialog;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;
import com.torsadex.widgetadapter.bean.TeachersBean;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.selrovel.core.common.glide.GlideApp;

/**
 * @desc 课程详情
 */
public class FamilyEducationCourseDetailAdapter extends BaseRecyclerAdapter {
    
    /**
     * View type values are the layout resource ids themselves; getItemViewType returns them and
     * setViewData compares holder.getItemViewType() against them directly.
     */
    public final static int headerLayout = R.layout.familyeducation_layout_header_course_detail;
    public final static int titleLayout = R.layout.familyeducation_layout_title_course_detail;
    public final static int teacherItemLayout = R.layout.familyeducation_item_course_detail_teacher;
    public final static int courseTitleLayout = R.layout.familyeducation_layout_title_course_detail_course;
    public final static int courseItemLayout = R.layout.familyeducation_item_course_detail_course;
    /**
     * Bundle key under which the tapped TeachersBean is passed as a Parcelable to the teacher
     * detail screen.
     */
    public final static String teacherDetailKey = "TEACHER_DETAIL_KEY";

    /**
     * Single source for every row; while it is null getItemCount returns zero and nothing is
     * bound.
     */
    public FamilyEducationCourseDetail detail;
    /**
     * Both are captured from the most recently bound header row; showAppraiseDialog takes its
     * Context from appraiseView, so the header must have been bound before it is called.
     */
    TextView appraiseView, scoreView;
    public TextView introduceView;
    /**
     * When false, the empty/failure block in the lesson-catalogue title row stays hidden whatever
     * the task state is.
     */
    public boolean emptyVisible;
    OnReloadTaskListListener reloadListener;
    OnVideoTaskItemClickListener videoTaskClickListener;
    /**
     * Compared with the first sub-task id of video tasks to decide which row shows the play
     * marker.
     */
    public String currentTaskId;

    @SuppressLint("SetTextI18n")
    protected void setViewData(BaseRecycleViewHolder holder, FamilyEducationCourseDetail detail, int position) {
        // Dispatch is by view type only; each branch then recovers its list index from the
        // position.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == headerLayout) {
            bindHeader(holder, detail, holder.itemView, 0);
        } else if (itemViewType == titleLayout) {
            holder.setText(R.id.tv_headerTitle, "\u6559\u5e08\u98ce\u91c7");
        } else if (itemViewType == teacherItemLayout) {
            // Teacher rows start after the header and the teacher title row, so position 2 maps to
            // teachers.get(0).
            int index = position - 1 - 1;
            bindTeacherItem(holder, detail, holder.itemView, index);
        } else if (itemViewType == courseTitleLayout) {
            // True when there is no detail, no task list, or an empty one.
            boolean emptyTaskList = this.detail == null || this.detail.tasks == null || this.detail.tasks.size() == 0;
            holder.setText(R.id.tv_headerTitle, this.detail == null ? "\u8bfe\u65f6\u76ee\u5f55" : "\u8bfe\u65f6\u76ee\u5f55\uff08" + this.detail.getTaskNumber() + "\u8bfe\u65f6\uff09");
            TextView progressView = holder.getView(R.id.tv_progress);
            // Cuts the progress to its integer part and writes it back into detail, e.g. "75.6"
            // becomes "75" and null becomes "0". showAppraiseDialog parses this value as a decimal,
            // so it also works before this row has been bound.
            detail.progress = detail.progress ==null ? "0" : detail.progress.contains(".") ? detail.progress.split("\\.")[0] : detail.progress;
            progressView.setText("\u5b66\u4e60\u8fdb\u5ea6\uff1a" + detail.progress + "%");
            progressView.setVisibility(this.detail.isMember && detail.progress != null && XSBCoreApplication.getInstance().isLogin() ? View.VISIBLE : View.GONE);
            View emptyView = holder.getView(R.id.ll_empty);
            TextView reloadView = holder.getView(R.id.rtv_reload);
            TextView emptyMsgView=holder.getView(R.id.tv_emptyMsg);
            // With no failure message the block shows a fixed text and appears only when there are
            // no tasks; with a failure message it always appears, shows that message and offers
            // the reload button.
            if(TextUtils.isEmpty(this.detail.getTaskFailMsg)){
                reloadView.setVisibility(View.GONE);
                emptyMsgView.setText("\u5907\u8bfe\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85");
                emptyView.setVisibility(emptyTaskList?View.VISIBLE:View.GONE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
                reloadView.setVisibility(View.VISIBLE);
                emptyMsgView.setText(this.detail.getTaskFailMsg);
            }
            // Applied after both branches, so emptyVisible false overrides them.
            emptyView.setVisibility(emptyVisible ? emptyView.getVisibility() : View.GONE);
            LoadingView loadingView = holder.getView(R.id.loadTask);
            // A rebind, such as the one after setDetail calls notifyDataSetChanged, stops any
            // spinner started by an earlier reload tap.
            loadingView.stopLoading();
            reloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The failure message is read from the field at tap time, so once it has been
                    // cleared a tap does nothing.
                    if (!TextUtils.isEmpty(FamilyEducationCourseDetailAdapter.this.detail.getTaskFailMsg)&&reloadListener!=null) {
                        loadingView.startLoading();//显示加载条
                        reloadListener.onReload();
                    }
                }
            });
        } else if (itemViewType == courseItemLayout) {
            // Task index is the position minus the header and lesson title rows, minus the teacher
            // title and teacher rows when teachers exist; with 2 teachers, position 6 gives 6-2=4,
            // then 4-1=3, then 3-2=1, so tasks.get(1).
            int index = position - 1 - 1;
            if (this.detail != null && !Utils.isListEmpty(this.detail.teachers)) {
                index = index - 1;
                index = index - this.detail.teachers.size();
            }
            bindTaskItem(holder, this.detail, holder.itemView, index);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void setViewData(BaseRecycleViewHolder holder, Object data, int position) {
        // Entry point from the base class; forwards to the typed overload, so the data must be a
        // FamilyEducationCourseDetail.
        setViewData(holder, (FamilyEducationCourseDetail) data, position);
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        // Ignores per-position data and passes the whole detail; the typed overload picks what to
        // show from the position.
        setViewData(holder, detail, position);
    }

    public void bindTeacherItem(BaseRecycleViewHolder holder, FamilyEducationCourseDetail detail, View view,  int pos) {
        // pos comes from setViewData and must lie within detail.teachers.
        TeachersBean teacher = detail.teachers.get(pos);
        holder.setText(R.id.tv_name, teacher.truename);
        ImageView headerView = holder.getView(R.id.img_header);
        GlideApp.with(headerView).load(teacher.getCover(1)).into(headerView);
        holder.setText(R.id.tv_msg, teacher.title);
        RoundTextView aboutView = holder.getView(R.id.mll_MyCollapsedTextLayout);
        String text = teacher.about;
        // A null about text shows as empty; otherwise CharUtil fits it to the view before
        // formatting.
        aboutView.setText(text==null?"":CharUtil.formatText(CharUtil.adaptToView(text,aboutView)));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps this row's TeachersBean, so the tap opens the teacher that
                // was bound here.
                LogUtils.printLog("-------------initTeacherData------------>"+detail);
                //skipTeacherDetail
                Bundle bundle = new Bundle();
                bundle.putParcelable(teacherDetailKey, teacher);
                JumpUtils.activityJump(v.getContext(), R.string.FamilyEductionTeacherDetailActivity, bundle);
            }
        });
    }

    public void setDetail(FamilyEducationCourseDetail detail) {
        setDetailAndRefresh(detail, true);
    }
    /**
     * With isRefresh false only the field is replaced, and rows keep showing old data until a
     * later notify; setDetail always refreshes.
     */
    public void setDetailAndRefresh(FamilyEducationCourseDetail detail,boolean isRefresh) {
        this.detail = detail;
        if(isRefresh){
           notifyDataSetChanged();
        }
    }

    public void setReloadListener(OnReloadTaskListListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Also stores introduceView, scoreView and appraiseView in fields for use outside binding.
     */
    public void bindHeader(BaseRecycleViewHolder holder, FamilyEducationCourseDetail detail, View view, int pos) {
        holder.setText(R.id.tv_title, detail.courseSetTitle);
        holder.setText(R.id.tv_joinNum, detail.studentNum + "\u4eba\u5728\u5b66\u4e60");
        TextView headerView = holder.getView(R.id.tv_headerTitle);
        introduceView = holder.getView(R.id.tv_introduce);
        // The summary heading and text are hidden together when there is no courseSet or its
        // summary is empty.
        if(detail.courseSet==null||TextUtils.isEmpty(detail.courseSet.summary)){
            headerView.setVisibility(View.GONE);
            introduceView.setVisibility(View.GONE);
        }else{
            headerView.setVisibility(View.VISIBLE);
            headerView.setText("\u8bfe\u7a0b\u4ecb\u7ecd");
            introduceView.setVisibility(View.VISIBLE);
            introduceView.setText(CharUtil.formatText(CharUtil.adaptToView(detail.courseSet.summary,introduceView)));
        }

        // scoreView is assigned to the field inside the argument list and then passed to
        // bindRating.
        bindRating(holder.getView(R.id.rb_star), scoreView = holder.getView(R.id.tv_score), detail.rating);
        appraiseView = holder.getView(R.id.tv_appraise);
        // The appraise button is shown only to logged-in users; the tap handler checks login again
        // and sends guests to the login screen with request code 1002.
        if(XSBCoreApplication.getInstance().isLogin()){
             appraiseView.setVisibility(View.VISIBLE);
        }else{
            appraiseView.setVisibility(View.GONE);
        }
        appraiseView.setText(detail.reviews ? "\u5df2\u8bc4\u4ef7" : "\u53bb\u8bc4\u4ef7");
        appraiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(XSBCoreApplication.getInstance().isLogin()){
                    showAppraiseDialog();
                }else{
                    JumpUtils.activityJump(v.getContext(), R.string.loginregister_login_path, 1002);
                }

            }
        });
    }


    public void showAppraiseDialog() {//展示评价弹窗
        // progress is trimmed to an integer string by the lesson title row binding; if it is still
        // null or empty nothing happens.
        if(TextUtils.isEmpty(detail.progress))return;
        try {
            // Progress below 50 shows a toast and stops, so "49" is refused and "50" opens the
            // dialog.
            if (Double.parseDouble(detail.progress) < 50) {//小于50%不允许去评价
                ToastUtils.showBottomText(appraiseView.getContext(), "\u8bf7\u5728\u5b66\u4e60\u540e\u8fdb\u884c\u8bfe\u7a0b\u8bc4\u4ef7");
                return;
            }
            // The dialog targets the course id and the user id taken from detail.
            CourseAppraiseDialog dialog = new CourseAppraiseDialog().setTargetId(detail.id).setUserId(detail.userId);
            dialog.setOnAppraiseListener(new CourseAppraiseDialog.onAppraiseListener() {
                @Override
                public void onAppraiseSuccess(String reviewSummary) {//评价成功回调
                    dialog.dismiss();
                    detail.reviews = true;
                    appraiseView.setText("\u5df2\u8bc4\u4ef7");
                    if (appraiseView.getContext() instanceof FamilyEducationCourseDetailActivity)
                        ((FamilyEducationCourseDetailActivity) appraiseView.getContext()).flashData(999);
                }
            });
            // Needs an AppCompatActivity context for its fragment manager; any exception in this
            // block, including a progress that does not parse, is caught and the dialog does not
            // appear.
            dialog.show(((AppCompatActivity) appraiseView.getContext()).getSupportFragmentManager(), "tag");
        } catch (Exception ignored) { }
    }

    /**
     * An empty score leaves both views unchanged and "0" shows a dash. Other scores keep one
     * decimal digit without rounding, so "4.56" shows "4.5" and "4" shows "4.0". The bar gets the
     * floor, so "4.56" gives 4 stars; a score that does not parse leaves the bar as it was.
     */
    public void bindRating(RatingBar ratingBar, TextView scoreView, String scoreStr) {
        if (TextUtils.isEmpty(scoreStr))
            return;
        if ("0".equals(scoreStr)) {
            scoreView.setText("-");
        } else {
            scoreView.setText(
                    scoreStr.contains(".") ? scoreStr.substring(0, scoreStr.indexOf(".") + 2 ) : scoreStr + ".0" );
        }
        try {
            ratingBar.setRating((float) Math.floor(Float.valueOf(scoreStr)));
        } catch (Exception ignored) { }
    }

    public void bindTaskItem(BaseRecycleViewHolder holder, FamilyEducationCourseDetail detail,
                             View view,  int pos) {
        // pos indexes detail.tasks; what the row shows comes from the task's first sub-task.
        FamilyEducationCourseDetailTask task = detail.tasks.get(pos);
        boolean isEmpty = task.tasks == null || task.tasks.size() == 0;
        // The divider is visible only for a task with sub-tasks that is not the last one;
        // otherwise it is INVISIBLE and keeps its space.
        holder.getView(R.id.view_line).setVisibility(!isEmpty && pos != detail.tasks.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.tv_name, task.title);
        // Two-digit numbering from 1: pos 0 shows "01" and pos 9 shows "10".
        holder.setText(R.id.tv_number, pos + 1 < 10 ? "0" + (pos + 1) : (pos + 1) + "");
        View typeLay = holder.getView(R.id.ll_type);
        TextView typeView = holder.getView(R.id.tv_type);
        ImageView imageView = holder.getView(R.id.img_type);
        View view_videoLine = holder.getView(R.id.view_videoLine);
        TextView tv_videoTime = holder.getView(R.id.tv_videoTime);
        View rtv_playVideo = holder.getView(R.id.rtv_playVideo);
        // Reset before the branches because holders are reused; only a video row whose sub-task id
        // equals currentTaskId shows it again.
        rtv_playVideo.setVisibility(View.GONE);
        if (isEmpty) {
            holder.itemView.setOnClickListener(null);
            typeLay.setVisibility(View.GONE);
        } else {
            typeLay.setVisibility(View.VISIBLE);
            FamilyEducationCourseDetailTask subTask = task.tasks.get(0);
            Drawable drawable;
            RoundTextView rtv_studyStatus = holder.getView(R.id.rtv_studyStatus);
            // A published sub-task shows a studying or completed badge only when its result status
            // is "start" or "finish"; an unpublished one shows a grey preparing badge.
            if (TextUtils.equals("published", subTask.status)) {
                if (subTask.result != null && (TextUtils.equals("finish", subTask.result.status) || TextUtils.equals("start", subTask.result.status))) {
                    boolean isStart = TextUtils.equals("start", subTask.result.status);
                    rtv_studyStatus.setVisibility(View.VISIBLE);
                    drawable = rtv_studyStatus.getResources().getDrawable(isStart ? R.drawable.icon_course_studying : R.mipmap.icon_course_study_complete);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    rtv_studyStatus.setCompoundDrawables(drawable, null, null, null);
                    rtv_studyStatus.setText(isStart ? "\u5b66\u4e60\u4e2d" : "\u5df2\u5b8c\u6210");
                    if (isStart)
                        rtv_studyStatus.setTextColor( AppBaseConfigUtils.getInstance().getAppThemeColor());
                    else
                        rtv_studyStatus.setTextColor(rtv_studyStatus.getResources().getColor(R.color._67AF4F));//其它状态字体颜色
                } else {
                    rtv_studyStatus.setVisibility(View.GONE);
                }
            } else {
                drawable = rtv_studyStatus.getResources().getDrawable(R.mipmap.icon_course_beikeing);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                rtv_studyStatus.setCompoundDrawables(drawable, null, null, null);
                rtv_studyStatus.setVisibility(View.VISIBLE);
                rtv_studyStatus.setTextColor(rtv_studyStatus.getResources().getColor(R.color._9CA1A7));
                rtv_studyStatus.setText("\u5907\u8bfe\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85");
            }
            //处于未登录状态时的隐藏处理
            rtv_studyStatus.setVisibility(XSBCoreApplication.getInstance().isLogin() ? rtv_studyStatus.getVisibility() : View.GONE);

            // Types other than text and video keep this icon and an empty label, and their video
            // time views are hidden.
            int icon = R.mipmap.icon_empty;
            String typeText = "";
            if (TextUtils.equals("text", subTask.type)) {//图文
                icon = R.mipmap.icon_course_detal_text;
                typeText = "\u56fe\u6587";
                tv_videoTime.setVisibility(View.GONE);
                view_videoLine.setVisibility(View.GONE);
            } else if (TextUtils.equals("video", subTask.type)) {//视频
                icon = R.mipmap.icon_course_detal_video;
                typeText = "\u89c6\u9891";
                rtv_playVideo.setVisibility(TextUtils.equals(currentTaskId, subTask.id) ? View.VISIBLE : View.GONE);
                // length must be a numeric string; it is parsed as a long and formatted by
                // NewsCommonUtils.getStringForTime.
                if (!TextUtils.isEmpty(subTask.length)) {
                    tv_videoTime.setText(NewsCommonUtils.getStringForTime(Long.parseLong(subTask.length)));
                }else{
                    tv_videoTime.setText("");
                }
                tv_videoTime.setVisibility(View.VISIBLE);
                view_videoLine.setVisibility(View.VISIBLE);
            } else {
                tv_videoTime.setVisibility(View.GONE);
                view_videoLine.setVisibility(View.GONE);
            }
            typeView.setText(typeText);
            imageView.setImageResource(icon);
            // A tap reports the parent task and its index; rows without sub-tasks had their
            // listener cleared above.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoTaskClickListener != null)
                        videoTaskClickListener.onTaskClick(task, pos);
                }
            });
        }
    }

    public void setVideoTaskItemClickListener(OnVideoTaskItemClickListener videoTaskClickListener) {
        this.videoTaskClickListener = videoTaskClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 teachers and 3 tasks the order is 0 header, 1 teacher title, 2 and 3 teachers, 4
        // lesson title, 5 to 7 tasks, matching a count of 8.
        if (position == 0) {
            return headerLayout;
        } else {
            int index = position - 1;
            if (detail != null && !Utils.isListEmpty(detail.teachers)) {
                index--;
                index = index - detail.teachers.size();
                if (position == 1)//教师风采头部
                    return titleLayout;
                else {
                    // Teacher positions begin at 2, so position 2 maps to teachers.get(0).
                    int teacherPosition = position - 2;
                    if (teacherPosition < detail.teachers.size())
                        return teacherItemLayout;
                }
            }
            if (index == 0)//课时目录头部
                return courseTitleLayout;
            if (detail != null && !Utils.isListEmpty(detail.tasks)) {
                int subPosition = index - 1;
                if (subPosition < detail.tasks.size()) {
                    // Tasks of type "chapter" get HeaderFooterLayout, which matches no branch of
                    // setViewData, so nothing is bound for them.
                    return TextUtils.equals("chapter", detail.tasks.get(subPosition).type) ? TorsaDexBaseAdapter.HeaderFooterLayout : courseItemLayout;
                }
            }
            // Positions past the known rows fall back to HeaderFooterLayout.
            return TorsaDexBaseAdapter.HeaderFooterLayout;
        }
    }

    @Override
    public int getItemCount() {
        // Must add up the same rows that getItemViewType walks through; the lesson title row is
        // counted even when there are no tasks.
        int count = 0;
        if (detail != null) {
            count += 1;
            if (!Utils.isListEmpty(detail.teachers))//教师风采
                count += 1 + detail.teachers.size();
            count += 1; //课时目录头部
            if (!Utils.isListEmpty(detail.tasks))//课时目录
                count += detail.tasks.size();
        }
        return count;
    }

    /**
     * Implemented by the host to fetch the task list again; called only from the reload button
     * while a failure message is set.
     */
    public interface OnReloadTaskListListener {
        void onReload( );
    }
}
