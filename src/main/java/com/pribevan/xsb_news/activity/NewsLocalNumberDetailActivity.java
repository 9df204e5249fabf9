/*
 * Displays a local number's home page: a header area plus a paged list of news, under a title bar
 * that fades from transparent to white as the list scrolls. initView takes the page's bean from
 * the launching intent and sets up the list, then starts the first load. loadData records the load
 * type and fills in the request's paging fields before each fetch; the list result handlers use
 * that recorded type. Attention and push changes return through attentionSuccess and pushSuccess,
 * which update the shared localNumberBean and pass the new state back to the caller. The share
 * dialog can add a desktop shortcut that reopens this page; when it is opened that way with no
 * page beneath it, finishing goes to the main screen.
 */
package com.pribevan.xsb_news.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.torvavel.news.analytics.Analytics;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.application.NewsApplication;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.widget.NewsListPlaceholderView;
import com.pribevan.widget.OffsetLinearLayoutManager;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_statistics.SWUtil;
import com.selrovel.core.common.glide.GlideApp;

@NBSInstrumented
public class NewsLocalNumberDetailActivity extends BaseActivity< NewsLocalNumberDetailPresenter > implements
        XRecyclerView.XRecyclerViewListener , OnItemClickListener< Object > {
    /**
     * Marker value put into the shortcut intent's "ON_ShortCut_CLICK" extra; isFinishJumpMain
     * compares against it, and a normal launch reads the default 0.
     */
    public final static int ON_ShortCut_CLICK = 1001;

    @BindView( R2.id.xrl_content ) XRecyclerView xrl_content;
    @BindView( R2.id.lv_loading ) LoadingView lv_loading;
    @BindView( R2.id.npv_placeHolder ) NewsListPlaceholderView npv_placeHolder;
    NewsBeanListAdapter mAdapter;
    protected NewsListRequest mRequest;
    /**
     * 初始：LoadType.LOAD 下拉刷新：LoadType.FLASH
     * 上拉加载更多：LoadType.MORE
     **/
    LoadType mLoadType;
    ImageView titleImgBg;
    NewsLocalNumberBean localNumberBean;
    /**
     * Expanded height of the push row, read from a dimension resource in initView; openPush
     * animates between this and 0.
     */
    int ll_pushHeight;
    /**
     * The height animation currently running, kept so that a new openPush can cancel the previous
     * one before starting.
     */
    ValueAnimator valueAnimator;
    /**
     * Built on the first share tap and reused afterwards, so later changes to localNumberBean's
     * share fields do not reach it.
     */
    UMengToolsInit.ShareBean shareBean;

    @Override public void initView(NewsLocalNumberDetailPresenter presenter) {
        if (isFinishJumpMain()) XSBCoreApplication.getInstance().doSomething(1000);
        String uriString = getIntent().getDataString();
        // Stored as whole seconds, the same unit as the view_end value sent in onDestroy.
        view_start = String.valueOf(System.currentTimeMillis() / 1000);

        ll_pushHeight = (int) getResources().getDimension(R.dimen.news_localnumber_header_push_height);
        if (titleView != null){
            Utils.setVisibility(titleView.getView_line(), View.GONE);
            titleImgBg = titleView.getView_titleBg(true);
            titleImgBg.setBackgroundResource(R.color.white);//设置渐变白色背景
            // The title bar starts fully transparent, and the scroll listener raises the alpha.
            titleImgBg.setAlpha(0);//设置透明度为0
            // The share button is shown only when the launch URI gives a nonzero value from
            // Utils.getUrlFlag.
            Utils.setVisibility(titleView.getTv_right_one(), Utils.getUrlFlag(uriString, 0) != 0 ? View.VISIBLE : View.GONE);
        }
        //跳转页面传递的数据
        localNumberBean = getIntent().getParcelableExtra("NewsLocalNumberDetailActivityKey");
        if (localNumberBean == null){//跳转页面未传递Bean，则从uri解析
            localNumberBean = new NewsLocalNumberBean();
            // Only related_channel_id and name come from the URI; other fields keep their defaults
            // until getNewsListSuccess replaces the bean with the server's channel entry.
            localNumberBean.related_channel_id = JumpUtils.getString("id", getIntent()) ;
            localNumberBean.name = JumpUtils.getString("name", getIntent());
        }

        // The request object is created once; each later load only changes its start and
        // list_count.
        mRequest = new NewsListRequest(localNumberBean.related_channel_id);
        mRequest.size = 10;//列表的加载条数 默认10
        //adapter初始化
        mAdapter = new NewsBeanListAdapter(this).setFirstRadios(getResources().getBoolean(R.bool.news_bg_news_list_last));
        // Inflated with the list as parent for layout params but not attached, because
        // addHeaderView attaches it.
        View headView = LayoutInflater.from(this).inflate(
                R.layout.news_header_newslocalnumber_detail, xrl_content, false);
        xrl_content.addHeaderView(headView);//添加头部
        //列表初始化
        xrl_content.setXRecyclerViewListener(this);
        // The header listener receives the presenter, which the attention and push handlers call.
        xrl_content.setHeaderListener(new NewsLocalNumberDetailActivity$1(this, presenter));
        mAdapter.setOnItemClickListener(this);
        // This item path jumps straight to the detail page, without the channel_id override or the
        // analytics that onItemClick applies.
        mAdapter.setOnNewsItemClickListener(new OnItemClickListener< NewsBean >() {
            @Override public void onItemClick(View view, NewsBean bean, int position) {
                NewsJumpUtils.jumpToDetail(bean, NewsLocalNumberDetailActivity.this, view);
            }
        });
        xrl_content.setLayoutManager(new OffsetLinearLayoutManager(this));
        xrl_content.setAdapter(mAdapter);
        lv_loading.setReloadListener(new LoadingView.ReloadListener() {
            @Override public boolean reLoad(View v) {
                loadData(LoadType.LOAD);
                return false;
            }
        });
        xrl_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (titleImgBg == null || titleView == null) return;
                // Example: an offset of 75 gives ratio 0.5, which selects dark icons; 300 gives 2,
                // which is clamped to 1; a negative offset is clamped to 0.
                float scrollOffset = xrl_content.computeVerticalScrollOffset();// 获取RecyclerView滑动偏移总高度
                float ratio = scrollOffset * 1f / 150;
                ratio = ratio > 1 ? 1 : ratio;
                ratio = ratio < 0 ? 0 : ratio;
                // While item 0 is still fully visible, the bar is forced back to transparent.
                if (((LinearLayoutManager) xrl_content.getLayoutManager()).findFirstCompletelyVisibleItemPosition()
                        == 0) ratio = 0;
                // Below half opacity the status bar light mode is turned off and white back and
                // share icons are used over the transparent bar; from 0.5 up, dark icons sit on
                // the whitening background.
                if (ratio < 0.5){
                    StatusBarUtils.setAndroidNativeLightStatusBar(NewsLocalNumberDetailActivity.this, false);
                    titleView.setLeftOneImge(R.mipmap.app_navigation_icon_back_white);
                    titleView.setRightOneImge(R.drawable.app_navigation_icon_share_white);
                } else{
                    StatusBarUtils.setAndroidNativeLightStatusBar(NewsLocalNumberDetailActivity.this, true);
                    titleView.setLeftOneImge(R.mipmap.app_navigation_icon_back_dark);
                    titleView.setRightOneImge(R.drawable.app_navigation_icon_share);
                }
                titleImgBg.setAlpha(ratio);//目标高度 150px
            }
        });
        // The first load is started here, inside initView; the header height listener is
        // registered after it.
        loadData(LoadType.LOAD);

        //列表高度（非背景）改变时候
        xrl_content.setOnHeaderHeightChangeListener(new XRecyclerView.OnHeaderHeightChangeListener() {
            @Override public void heightChange(float offset) {
                // Moves the loading and placeholder views by the header's height change so they
                // stay in line with the list.
                lv_loading.setTranslationY(offset);
                npv_placeHolder.setTranslationY(offset);
            }
        });
    }

    /**
     * 根据关注状态，初始化关注按钮
     */
    public void initAttentionText(RoundTextView attentionText, boolean isAttention) {
        // Followed shows a fixed grey background; not followed shows the app theme color.
        attentionText.setText(isAttention ? "已关注" : "+关注");
        attentionText.setRoundBg(isAttention ? Color.parseColor("#9CA1A7") : AppBaseConfigUtils.getInstance()
                .getAppThemeColor());
    }

    /**
     * 列表数据加载成功
     */
    @MvpNetResult
    protected void getNewsListSuccess(NewsListResponse response) {
        if (lv_loading != null){
            lv_loading.stopLoading();
            showPlaceHolder(false);
        }
        // The whole bean is replaced by the first channel child, so id, attention and push come
        // from the server rather than from the intent.
        if (!Utils.isEmpty(response.channel_children)) localNumberBean = response.channel_children.get(0);
        //返回原始列表数据，默认流处理机制
        xrl_content.notifyComplete(mLoadType, response.article_list, response.has_more);
    }

    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String error_message, int error_code) {
        if (lv_loading != null){
            lv_loading.stopLoading();
            showPlaceHolder(false);
        }
        // With no items shown, a full error view is shown for the error code; otherwise only a
        // toast appears and the existing items stay.
        if (Utils.isEmpty(mAdapter.getData())){
            Utils.showLoadingError(lv_loading, error_code);
            showPlaceHolder(false);
        } else ToastUtils.showTopText(this, error_message);
        // Skipped when no load has recorded a type yet.
        if (mLoadType != null)
            xrl_content.stopFlashOrLoad(mLoadType, getString(R.string.news_load_more_error));
    }

    // 点击列表item回调
    @Override public void onItemClick(View view, Object item, int position) {
        if (item instanceof NewsBean){
            NewsBean bean = (NewsBean) item;
            // Items take the page's related channel id unless they are flagged to keep their own,
            // and only when that id is non-empty.
            if (!bean.isUseSelfChannelId && localNumberBean != null && !TextUtils.isEmpty(
                    localNumberBean.related_channel_id)) bean.channel_id = localNumberBean.related_channel_id;
            NewsJumpUtils.jumpToDetail(bean, this, view);
            if (localNumberBean != null){
                int doc_type = bean.doc_type;
                String click_type = "新闻";
                // The click type is chosen in this order: doc_type 3 gives the external-link
                // label, 5 gives the topic label, a URL path matching the rss detail path gives
                // the local-number label, and anything else keeps the news label.
                if (doc_type == 3) click_type = "外链";
                else if (doc_type == 5) click_type = "专题";
                else if (TextUtils.equals(getResources().getString(R.string.news_type_rssDetailPath),
                        Uri.parse(bean.url).getPath())) click_type = "本地号";
                SWUtil.track(SWUtil.create("local_page_click").put("local_id", localNumberBean.id)
                        .put("local_name", localNumberBean.name).put("click_type", click_type)
                        .put("news_id", bean.id_2));

                Analytics.create(NewsLocalNumberDetailActivity.this, "20002", "地方号主页", false)
                        .setActionName("稿件列表点击")
                        .setClassifyID(localNumberBean.id).setClassifyName(localNumberBean.name).setNewsTitle(bean.list_title)
                        .setUrl(bean.url)
                        .setPageType("C01").build().send();
            }
        }
    }

    //下拉刷新
    @Override public void onFlash() {
        // Clearing start makes the refresh fetch from the top rather than after the last loaded
        // item.
        mRequest.start = null;
        loadData(LoadType.FLASH);
    }

    //上滑加载
    @Override public void loadMore() {
        // The next page starts after the last item's sort_number; for example, 25 items use index
        // 24. With an empty list, start is left unchanged.
        int lastItem = Utils.getSize(mAdapter.getData()) - 1;
        if (lastItem < 0) lastItem = 0;
        else mRequest.start = mAdapter.getData().get(lastItem).sort_number;
        loadData(LoadType.MORE);
    }

    /**
     * 加载列表数据
     */
    public void loadData(LoadType loadType) {
        // Recorded before the request so the success and fail handlers know which load finished.
        mLoadType = loadType;
        if (loadType == LoadType.LOAD){
            lv_loading.startLoading();
            showPlaceHolder(true);
        }
        // Full loads and refreshes report 0 items already held; load-more reports the current item
        // count.
        if (loadType == LoadType.LOAD || loadType == LoadType.FLASH) mRequest.list_count = 0;
        else mRequest.list_count = Utils.getListSize(mAdapter.getData());
        // Sent with request code 0, distinct from the 3 and 4 used by the attention and push
        // handlers.
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getNewsList(mRequest), 0);
    }

    /**
     * 从桌面快捷方式打开且没有其他页面时，关闭后需跳转首页
     */
    public boolean isFinishJumpMain() {
        boolean isFinishJumpMain = false;
        // Returns true only when launched from the shortcut marker and no other activity is
        // tracked, or only this one.
        int on_click = getIntent().getIntExtra("ON_ShortCut_CLICK", 0);
        if (on_click == ON_ShortCut_CLICK){
            Activity activity = AppManager.getAppManager().lastActivity();
            if (activity == null || activity == this) isFinishJumpMain = true;
        }
        return isFinishJumpMain;
    }

    /**
     * 设置关注成功
     */
    @MvpNetResult(netRequestCode = 3)
    public void attentionSuccess(BaseResponse response, View view) {
        // The value the click handler left on the tag, not anything in the response, becomes the
        // new attention state.
        if (view.getTag(R.id.tag_item_position) != null){//邦家赋值
            localNumberBean.attention = (Boolean) view.getTag(R.id.tag_item_position);
            initAttentionText((RoundTextView) view, localNumberBean.attention);
            // The push row is looked up from the root view, because the clicked view is the button
            // inside the header.
            View pushView = view.getRootView().findViewById(R.id.ll_push);
            boolean openPush = getResources().getBoolean(R.bool.news_localNumber_attention_openPush);
            // When the resource flag is on, push follows attention. When it is off, unfollowing
            // turns push off and following leaves push as it was.
            if (openPush) localNumberBean.push = localNumberBean.attention;
            else if (!localNumberBean.attention) localNumberBean.push = false;
            ((Switch) pushView.findViewById(R.id.sv_pushSwitch)).setChecked(localNumberBean.push);
            // Animates from the row's current height to ll_pushHeight when following, or to 0 when
            // not.
            openPush(pushView, pushView.getHeight(), localNumberBean.attention ? ll_pushHeight : 0);
            // Returns the updated attention and push state to the caller at once, in case the user
            // leaves without further action.
            setResult();
        }
    }

    /**
     * 设置关注失败
     */
    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    public void attentionFail(String errorMessage, int error_code, View view) {
        ToastUtils.showTopText(this, errorMessage);
    }

    public void openPush(View headview, int fromHeight, int toHeight) {
        // Cancelling first stops two animators from writing the same layout height.
        if (valueAnimator != null) valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = headview.getLayoutParams();
                params.height = value;
                headview.setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
        // When first-item rounding is on, the row at position 2 gets a plain border as the push
        // row collapses and the first-item background as it expands, and the adapter flag is set
        // to match. If that row is not laid out, nothing changes.
        if (getResources().getBoolean(R.bool.news_bg_news_list_last)
                && xrl_content.getLayoutManager() instanceof LinearLayoutManager){
            View secondChildAt = ((LinearLayoutManager) (xrl_content.getLayoutManager())).findViewByPosition(2);
            if (secondChildAt != null){
                if (toHeight == 0){
                    secondChildAt.setBackgroundResource(R.drawable.bg_list_item_white_border);
                    mAdapter.setFirstRadios(false);
                } else{
                    secondChildAt.setBackgroundResource(R.drawable.news_bg_news_list_first);
                    mAdapter.setFirstRadios(true);
                }
            }
        }
    }

    /**
     * 设置推送成功
     */
    @MvpNetResult(netRequestCode = 4)
    public void pushSuccess(BaseResponse response, boolean isPush) {
        // Keeps the value that arrives as isPush and reports it to the caller.
        localNumberBean.push = isPush;
        setResult();
    }

    /**
     * 设置推送失败
     */
    @MvpNetResult(netRequestCode = 4, isSuccess = false)
    public void pushFail(String errorMessage, int errorCode, boolean isPush) {
        ToastUtils.showTopText(this, errorMessage);
    }

    /**
     * Both values are coded as 1 for true and 2 for false.
     */
    public void setResult() {//回传关注和推送后的状态
        Intent data = new Intent();
        data.putExtra("attention", localNumberBean.attention ? 1 : 2);
        data.putExtra("push", localNumberBean.push ? 1 : 2);
        setResult(Activity.RESULT_OK, data);
    }

    public void showPlaceHolder(boolean isShow) {
        Utils.setVisibility(npv_placeHolder, isShow ? View.VISIBLE : View.GONE);
        // Showing the placeholder also stops the loading view; hiding it leaves the loading view
        // as it is.
        if (npv_placeHolder != null && lv_loading != null && isShow) lv_loading.stopLoading();
    }

    @Override protected void onLeftOneClick(View view) {
        super.onLeftOneClick(view);
    }

    @Override protected void onRightOneClick(View view) {
        if (shareBean == null) shareBean = new UMengToolsInit.ShareBean(localNumberBean.name, localNumberBean.share_url,
                localNumberBean.url, localNumberBean.synopsis);
        ShareUtils.showShareDialog(this, shareBean, null, null, new ShareUtils.OnShareListener() {
            @Override public void onSuccess(PlatformType platformType, int resultCode) {
                if (platformType != null) Utils.trackEvent(
                        Utils.createSWBuilder("点击" + "分享", "A0022", null, "地方号详情页").put("se_action",
                                ShareUtils.getShareName(platformType)));
            }
        }, new ShareUtils.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Position 2 starts the desktop-shortcut flow, which loads the bean's image as the
                // icon.
                if (position == 2 && localNumberBean != null){
                    GlideApp.with(NewsLocalNumberDetailActivity.this).asBitmap().load(localNumberBean.url)
                            .into(new SimpleTarget< Bitmap >() {
                                // 加载失败时使用默认图标
                                @Override
                                public void onLoadFailed( @Nullable Drawable errorDrawable ) {
                                    // A failed load reuses the ready path with null, so the
                                    // default shortcut icon is decoded there.
                                    onResourceReady(null, null);
                                }

                                @Override public void onResourceReady(Bitmap resource, Transition< ? super Bitmap > transition) {
                                    if (resource == null) resource = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                                            R.mipmap.news_localnumber_img_default_shortcut);
                                    Intent shortcutIntent = new Intent();
                                    shortcutIntent.setAction(Intent.ACTION_VIEW);
                                    // The shortcut reuses the current URI and carries no bean
                                    // extra, so a relaunch rebuilds id and name through initView's
                                    // URI fallback.
                                    shortcutIntent.setData(getIntent().getData());
                                    // This marker lets isFinishJumpMain send the user to the main
                                    // screen when the shortcut page is closed alone.
                                    shortcutIntent.putExtra("ON_ShortCut_CLICK", ON_ShortCut_CLICK);
                                    shortcutIntent.setClass(NewsLocalNumberDetailActivity.this,
                                            NewsLocalNumberDetailActivity.class);
                                    ShareUtils.addShortcut(NewsLocalNumberDetailActivity.this, localNumberBean.name, resource, shortcutIntent);
                                }
                            });
                }
            }
        }, XSBBottomGridDialog.createImageItem(R.mipmap.app_share_icon_add_desktop, "保存到桌面"));
    }

    Analytics analytics;
    String view_start;

    @Override public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // A new duration tracker is built on each resume; onPause sends the elapsed time.
        if (localNumberBean != null) analytics = Analytics.create(NewsLocalNumberDetailActivity.this, "APS0003", "地方号主页", true)
                .setActionName("地方号主页停留时长").setClassifyID(localNumberBean.id).setClassifyName(localNumberBean.name).build();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override protected void onPause() {
        super.onPause();
        if (analytics != null){
            analytics.sendDuration();
        }
    }

    @Override public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Sends the page view with start and end times, both in epoch seconds.
        if (localNumberBean != null) SWUtil.track(
                SWUtil.create("local_page_view").put("local_id", localNumberBean.id).put("local_name", localNumberBean.name)
                        .put("view_start", view_start)
                        .put("view_end", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override public void finish() {
        // Opens the main screen before closing when this page came from a shortcut and nothing
        // else is open.
        if (isFinishJumpMain()) JumpUtils.activityJump(this, R.string.main_activity_path);
        super.finish();
    }
}
