/*
 * Shows videos full screen in a MultipleViewPager that swipes horizontally, starting at the
 * position carried in the launching NewsBean. When the pager reaches its end, the flash listener
 * calls loadData(MORE), and getDataSuccess appends the returned page. The hasMore and
 * isLoadingMore flags keep at most one more-request in flight and stop requesting after an empty
 * page. Touches outside the bottom control strip go first to a DragCloseHelper, whose close
 * callback backs out of the page. The adapter is told of resume and pause so it follows the
 * activity lifecycle.
 */
package com.pribevan.community.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.application.NewsApplication;
import com.pribevan.community.adapter.BaseVideoPagerAdapter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.DragCloseHelper;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * describe 圈子视频横屏查看页面
 * 横屏左右滑动切换视频
 */
@NBSInstrumented
public class CommunityVideoHorizontalListActivity extends BaseActivity {
    @BindView(R2.id.vp_video)
    MultipleViewPager vp_video;

    @BindView(R2.id.lv_more)
    TextView lv_more;

    /**
     * Used only by isTouchInView to build the rectangle of the bottom control strip.
     */
    int screenWidth, screenHeight, video_control_height;
    BaseVideoPagerAdapter adapter;
    MyOnViewPagerFlashListener pagerFlashListener = new MyOnViewPagerFlashListener();
    CommunityVideoListRequest request;

    /**
     * Starts true so the first trigger may load; an empty page sets it to false.
     */
    boolean hasMore = true;
    boolean isLoadingMore;

    @BindView(R2.id.fl_content)
    View fl_content;
    @BindView(R2.id.fl_drag)
    View fl_drag;

    DragCloseHelper dragCloseHelper;

    @Override
    public void initView(IBasePresenter presenter) {
        StatusBarUtils.setScreenFull(this, true);

        // The request is built once; loadData changes only its start cursor.
        request = new CommunityVideoListRequest(getForumId());
        video_control_height = (int) getResources().getDimension(R.dimen.video_control_height);
        screenWidth = DensityUtil.getScreenWidth(this);
        screenHeight = DensityUtil.getScreenHeight(this);
        // This extra must be present: its video_pos and video_news_list seed the pager.
        NewsBean bean = getIntent().getParcelableExtra("toPreviewVideoActivityNewsBeanKey");
        int pos = bean.video_pos;

        adapter = new BaseVideoPagerAdapter(vp_video, bean.video_news_list, R.layout.news_item_viewpager_video, pagerFlashListener);
        adapter.setActivityMode(true);
        vp_video.setAdapter(adapter);
        // The current item is set after the adapter, so pos indexes the loaded list.
        vp_video.setCurrentItem(pos);


        dragCloseHelper = new DragCloseHelper(this);
        dragCloseHelper.setSkipCloseAnimation(true);
        dragCloseHelper.setViews(fl_content, fl_drag);
        dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public boolean interceptsTouch() {
                // 翻页滚动中不拦截拖拽
                return adapter.getScrollState() != 0;
            }

            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragReset() {
            }

            @Override
            public void onDragProgress(float progressFraction) {
            }

            @Override
            public void onClose(boolean isClose) {
                // Only a drag that ends in a close backs out of the page; false does nothing.
                if (isClose)
                    onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        adapter.onActivityResume(this, false);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onActivityPause(this);
    }

    private boolean isTouchInView(MotionEvent ev) {
        // The strip spans the full width and the bottom video_control_height pixels; for example,
        // a 1080x1920 screen with a 150 px control height gives Rect(0, 1770, 1080, 1920).
        Rect rect = new Rect(0, screenHeight - video_control_height, screenWidth, screenHeight);
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // Touches in the control strip skip the drag helper so the controls work normally;
        // elsewhere the helper may consume the event, and normal dispatch runs only if it does
        // not.
        if (isTouchInView(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        return dragCloseHelper.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * 获取视频列表所用的圈子ID
     *
     * @return 圈子ID
     */
    public String getForumId() {
        // The forum id comes from a string resource, not from the intent.
        return getString(R.string.forum_id);
    }

    public void loadData(LoadType loadType) {
        if (loadType == LoadType.MORE) {
            lv_more.setText("正在加载更多···");
            // The cursor is the sort_rank of the last loaded item; with 10 items, item 9's
            // sort_rank becomes start.
            request.start = adapter.getData().get(adapter.getCount() - 1).sort_rank;
            isLoadingMore = true;
        } else {
            // A null start asks for the list from the beginning, for a refresh or the first load.
            request.start = null;
        }
        // The @MvpNetResult methods below receive the outcome, and loadType tells them whether to
        // append or replace.
        CreateTaskFactory.createTask(this, loadType, NewsApplication.getApi().getVideoList(request), 0);
    }

    @MvpNetResult
    public void getDataSuccess(CommunityVideoListResponse response, LoadType loadType) {
        // Any non-empty page keeps hasMore true; an empty or null list ends paging.
        hasMore = Utils.isNotEmpty(response.forum_thread_list);
        // MORE appends to the adapter's list in place; other load types replace it.
        if (loadType == LoadType.MORE) {
            if (!Utils.isEmpty(response.forum_thread_list))
                adapter.getData().addAll(response.forum_thread_list);
        } else {// 下拉刷新  或者初次加载
            adapter.setData(response.forum_thread_list);
        }
        adapter.notifyDataSetChanged();
        stopLoadMore();
    }

    @MvpNetResult(isSuccess = false)
    public void getDataFail(String msg, int errCode, LoadType loadType) {
        // A failure leaves hasMore true so a later trigger can try again.
        hasMore = true;
        stopLoadMore();
    }

    public void stopLoadMore() {
        // Clears the in-flight flag and tells the pager that loading has ended, whatever the
        // outcome.
        isLoadingMore = false;
        vp_video.onLoadComplete();
        lv_more.setText(hasMore ? "上拉加载更多" : getString(R.string.xsb_view_xRecyclerView_load_more_no));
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

    class MyOnViewPagerFlashListener extends MultipleViewPager.OnViewPagerFlashListener {

        @Override
        public void onLoadMoreTriggered() {
            onLoadMore();
        }

        private void onLoadMore() {
            LogUtils.log("---------onLoadMore--------->");
            // With no more data it only resets the footer text; a trigger while a request is in
            // flight is ignored.
            if(hasMore) {
                if (isLoadingMore) return;
                loadData(LoadType.MORE);
            }else {
                stopLoadMore();
            }
        }

    }

}
