/*
 * Binds an activity-type news item: title, like count, local-number layout, a register or read
 * count, the first list picture, a date or status line, and a participate button whose text
 * follows activity_status. When an activity has not started and its start is within half a day, a
 * main-looper Handler re-posts a runnable every second. The runnable rewrites the button with a
 * countdown until the start time passes, then switches the row to the running display. bindData
 * clears any pending callbacks first, and cancelCountdown clears them from outside.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 新闻的活动视图holder
 */
public class NewsActivitySinglePicViewHolder extends NewsNoPicViewHolder {
    private RoundTextView tagView;
    private CircleImageView picView;
    private TextView registerView;
    private int registerWeight;
    private RoundTextView participateButton;

    NewsActivitySinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        picView = itemView.findViewById(R.id.civ_pic_with_tag);
        this.tagView = itemView.findViewById(R.id.tv_tag_video);

        registerView = itemView.findViewById(R.id.rtv_activity_register);
        registerWeight = resources.getInteger(R.integer.new_news_item_rtv_activity_register_layout_weight);
        participateButton = itemView.findViewById(R.id.rtv_participate);
        // The video tag is always hidden for this type of row.
        this.tagView.setVisibility(View.GONE);
        resources.getInteger(R.integer.news_list_leftTag_location);
    }

    //距开始不足半天时显示倒计时
    private static final int HALF_DAY_MILLIS = 24 * 3600 * 1000 / 2;
    //活动活动主页面是否展示剩余时间的刷新
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void bindData(final int position, final NewsBean newsBean) {
        setTv_title(newsBean)
                .setRtv_zanNum(newsBean);
        initDiFangHaoLayout(newsBean);

        // The register view is made visible first. The branches below then set its text or hide
        // it.
        NewsCommonUtils.setVisibility(registerView, View.VISIBLE);
        // A register count is used when it is non-empty and not the string "0". Otherwise the row
        // falls back to the read count.
        if (!TextUtils.isEmpty(newsBean.activity_register_count) && !TextUtils.equals("0", newsBean.activity_register_count)) {
            //显示报名人数
            NewsCommonUtils.setVisibility(registerView, View.VISIBLE)
                    .setText(newsBean.activity_register_count);
            // This replaces the raw count set just above with the formatted participate string.
            registerView.setText(String.format(itemView.getContext().getString(R.string.news_participate_count), newsBean.activity_register_count));
        } else {
            //显示阅读数
            long readCount = newsBean.real_read_count;
            // A read count of zero or less hides the view.
            if (readCount <= 0) {
                registerView.setVisibility(View.GONE);
            } else {
                registerView.setVisibility(View.VISIBLE);
                registerView.setText(String.format(itemView.getContext().getResources().getString(R.string.news_interest_count), String.valueOf(readCount)));
            }
        }


        //自身显示
        if (!NewsCommonUtils.isListEmpty(newsBean.list_pics)) {
            // Only the first list picture is shown, and only when the list is non-empty.
            displayImg(newsBean, picView, newsBean.list_pics.get(0));
        }

        // Clears any countdown left from an earlier bind of this holder, so a previous bean's
        // ticker stops writing to this row.
        handler.removeCallbacksAndMessages(null);
        // The time line is hidden only when both start and end are 0.
        if (newsBean.activity_start == 0 && newsBean.activity_end == 0) {
            NewsCommonUtils.setVisibility(rtv_time, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(rtv_time, View.VISIBLE);
        }
        long currTimeMills = System.currentTimeMillis();
        int activityStatus = newsBean.activity_status;
        // Status 0 shows the start–end range. Status 1 shows the days left or a finishing notice.
        // Any other value shows the range and passes the status to updateJoinButton.
        if (activityStatus == 0) {
            String startDateStr = newsBean.activity_start == 0 ? "" : NewsCommonUtils.displayTimeByMS_YMD(newsBean.activity_start);
            String endDateStr = newsBean.activity_end == 0 ? "" : NewsCommonUtils.displayTimeByMS_YMD(newsBean.activity_end);
            //未开始
            rtv_time.setText(String.format("%s — %s", startDateStr, endDateStr));
            // More than half a day before the start shows a plain join button. With
            // HALF_DAY_MILLIS at 12 hours, a start 13 hours away gives no countdown, while one 11
            // hours away starts the ticker.
            if (((currTimeMills + HALF_DAY_MILLIS) < newsBean.activity_start)) {
                updateJoinButton(0, "");
            } else {
                Runnable runnable = new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // The runnable re-posts itself before updating, so it ticks every second
                        // until updateCountdown removes all callbacks at the start time.
                        handler.postDelayed(this, 1000);
                        updateCountdown(newsBean);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                };
                // The first tick runs as soon as the main looper reaches it, not after a
                // one-second delay.
                handler.post(runnable);
            }
        } else if (activityStatus == 1) {
            updateJoinButton(0, "");
            //进行中
            String currDate = NewsCommonUtils.displayTimeByMS_YMD(currTimeMills);
            String endDate = NewsCommonUtils.displayTimeByMS_YMD(newsBean.activity_end);
            // When today's formatted date matches the end date, the finishing string replaces the
            // day count.
            if (TextUtils.equals(currDate, endDate)) {
                rtv_time.setText(itemView.getContext().getString(R.string.news_activity_finishing));
            } else {
                // Days left is the whole days until the end, rounded down, plus one. For example,
                // 36 hours left gives 1 + 1 = 2.
                long leftDays = (((newsBean.activity_end - currTimeMills) / 86400000) + 1);
                rtv_time.setText(String.format(itemView.getContext().getString(R.string.news_activity_running), leftDays));
            }

        } else {
            //名单公布和结束
            //时间显示
            String startDateStr = newsBean.activity_start == 0 ? "" : NewsCommonUtils.displayTimeByMS_YMD(newsBean.activity_start);
            String endDateStr = newsBean.activity_end == 0 ? "" : NewsCommonUtils.displayTimeByMS_YMD(newsBean.activity_end);
            rtv_time.setText(String.format("%s — %s", startDateStr, endDateStr));

            // Status 2 greys the button and status 3 shows the list-published text. Any other
            // status only resets the background and keeps the previous text.
            updateJoinButton(activityStatus, "");
        }

        // The bottom bar shows only if it has children and at least one of the listed views is
        // visible.
        int childCount = ll_zan.getChildCount();
        boolean isHiddenCompletely = isViewHidden(registerView) && isViewHidden(rtv_readNum)
                && isViewHidden(rtv_commentNum) && isViewHidden(rtv_zanNum) && isViewHidden(rtv_channel)
                && isViewHidden(participateButton);
        NewsCommonUtils.setVisibility(ll_zan, (childCount > 0 && !isHiddenCompletely) ? View.VISIBLE : View.GONE);
    }

    /**
     * 视图是否为空或不可见
     */
    public boolean isViewHidden(View view) {
        // A null view counts as hidden, so a layout without one of these views still lets the bar
        // hide.
        return null == view || view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE;
    }

    /**
     * 更新倒计时
     */
    private void updateCountdown(NewsBean newsBean) {
        // Runs on the main looper once a second while waiting for activity_start.
        long currTimeMills = System.currentTimeMillis();
        //未开始
        long activityStart = newsBean.activity_start;
        // At or after the start time the countdown ends. The button returns to its join state, and
        // the time line switches to the same running display bindData uses for status 1. The
        // callback removal also drops the repost the runnable made just before this call.
        if (currTimeMills >= activityStart) {
            //倒计时完毕
            updateJoinButton(0, "");
            //移除倒计时
            handler.removeCallbacksAndMessages(null);
            String currDate = NewsCommonUtils.displayTimeByMS_YMD(currTimeMills);
            String endDate = NewsCommonUtils.displayTimeByMS_YMD(newsBean.activity_end);
            //进行中
            if (TextUtils.equals(currDate, endDate)) {
                rtv_time.setText(itemView.getContext().getString(R.string.news_activity_finishing));
            } else {
                long leftDays = (((newsBean.activity_end - currTimeMills) / 86400000) + 1);
                rtv_time.setText(String.format(itemView.getContext().getString(R.string.news_activity_running), leftDays));
            }
            return;
        }
        // The remaining time is passed in whole seconds. For example, 90,500 ms left gives 90.
        String time = NewsCommonUtils.displayByHHMMSS((activityStart - currTimeMills) / 1000);
        updateJoinButton(1, String.format(itemView.getContext().getString(R.string.news_activity_countdown), time));
    }

    /**
     * 返回活动当前状态标签和该状态字段
     */
    private Pair<String, Drawable> getStatusLabel(int activityStatus) {
        // Status 0 to 3 maps to a label and an icon; any other value gives a pair of nulls.
        Pair<String, Drawable> result;
        switch (activityStatus) {
            case 0:
                result = new Pair<>("未开始", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_unstart));
                break;
            case 1:
                result = new Pair<>("进行中", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_playing));
                break;
            case 2:
                result = new Pair<>("已结束", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_done));
                break;
            case 3:
                result = new Pair<>("名单公布", itemView.getContext().getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_activity_listname));
                break;
            default:
                result = new Pair<>(null, null);
                break;
        }
        // Gives the icon its intrinsic size as bounds. The null pair skips this step.
        if (result.second != null) {
            result.second.setBounds(0, 0, result.second.getIntrinsicWidth(), result.second.getIntrinsicHeight());
        }
        return result;
    }

    /**
     * 更新活动底部按钮状态，默认开始状态
     */
    private void updateJoinButton(int status, String text) {
        // Starts from the normal background. Only status 2 swaps in the grey one, and the chosen
        // background is applied at the end for every status.
        Drawable bg = itemView.getContext().getResources().getDrawable(R.drawable.bg_news_activity_view_holder_join);
        switch (status) {
            case 0:
                participateButton.setTextColor(Color.parseColor("#D93F35"));
                participateButton.setText("去参加");
                break;
            case 1:
                participateButton.setTextColor(Color.parseColor("#D93F35"));
                participateButton.setText(text);
                break;
            case 2:
                participateButton.setRoundBg(Color.parseColor("#9A9A9A"), true);
                participateButton.setTextColor(Color.parseColor("#9A9A9A"));
                participateButton.setText("已结束");
                bg = itemView.getContext().getResources().getDrawable(R.drawable.bg_news_activity_view_holder_join_gray);
                break;
            case 3:
                participateButton.setTextColor(Color.parseColor("#D93F35"));
                participateButton.setText("名单公布");
                break;
        }
        participateButton.setBackground(bg);
    }


    /**
     * 取消倒计时更新
     */
    public void cancelCountdown() {
        // Removes every pending callback and message on this holder's handler, which stops the
        // countdown runnable.
        handler.removeCallbacksAndMessages(null);
    }
}
