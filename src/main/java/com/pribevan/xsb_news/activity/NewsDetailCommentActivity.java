/*
 * Shows a paged comment list for a news article or, when the intent's TYPE_KEY is 1, for a
 * community post. The header shows the title, the comment count and a hot/latest sort selector.
 * initView builds one GetNewsCommentRequest, and refresh, load-more and sort changes all edit that
 * request's sort_type and start cursor before calling loadData. loadData records the LoadType so
 * the request-code-1 callbacks know how to finish the list. Writing, replying and liking first
 * check login, and when login opens another screen, onActivityResult resumes the action by request
 * code 3001, 4001 or 100901.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;
import cn.torvavel.news.analytics.AnalyticsProxy;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.application.NewsApplication;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.bean.KafkaProperties;
import com.pribevan.mvp.bean.KafkaReportAction;
import com.pribevan.mvp.bean.KafkaReportBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.CommonExtKt;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.widget.CommentSelector;
import com.pribevan.widget.CommentType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.fragment.NewsCommentOperateDialog;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * 新闻评论列表页
 */
@NBSInstrumented
public class NewsDetailCommentActivity extends BaseActivity<NewsCommentPresenter> implements NewsCommentHeaderViewHolder.OnSaySomethingClickListener, OnItemClickListener<NewsCommentBean>, LoadingView.ReloadListener, XRecyclerView.XRecyclerViewListener {

    /**
     * Intent extra key; a non-empty value under it is copied into mRequest.video_rel_id in
     * initView.
     */
    public final static String video_rel_idKey = "video_rel_id";
    /**
     * Key set to 1 in the header bundle just before the top-level reply dialog opens.
     */
    public final static String IS_COMMENT_TO_REPLAY = "IS_COMMENT_TO_REPLAY";
    @BindView(R2.id.xrv_data)
    XRecyclerView xrv_data;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.rtv_comment)
    TextView rtv_comment;
    NewsCommentAdapter adapter;
    /**
     * Stays -1 until the first successful load; setCommentCount clamps it to zero or more, and a
     * successful delete decrements it.
     */
    long comment_count = -1;//评论量
    /**
     * One request object is reused for every load. Its start field is the paging cursor: null or
     * the last item's id/sort_number in latest order, and a page number string in hot order.
     */
    GetNewsCommentRequest mRequest;//列表请求参数

    View headerView;//评论最上面数据
    TextView tv_tag, rtv_title, rtv_commentCount;
    /**
     * LoadType of the most recent loadData call; the success and failure callbacks read it to
     * decide how xrv_data finishes.
     */
    LoadType loadType;
    CommunityVideoBean communityVideoBean;
    public String classID, classShortName;
    /**
     * Bundle returned by initNewsTitleAndCommentNun; may be null, so each use is guarded. Its
     * enableImage flag is copied into reply-to-comment bundles.
     */
    Bundle bundle;
    Analytics analytics;

    /**
     * Comment last tapped in onItemClick; it is kept so the request-code-4001 branch can open the
     * reply after login.
     */
    private NewsCommentBean bean;

    /**
     * type == 1 时为社区评论，其他为新闻评论
     */
    int type;

    //评论排序方式
    private CommentSelector mCommentSelector;
    /**
     * Starts as LATEST and becomes HOT in initView when the news_comment_hot_first resource is
     * true.
     */
    private CommentType requestType = CommentType.LATEST;
    /**
     * 1-based page number used as the cursor in hot order. loadMore increments it, and a failed
     * MORE load decrements it.
     */
    private int hotPageNum = 1;
    /**
     * Decides which sort order refreshCommentListAfterLogin treats as the default.
     */
    private boolean mHotFirst = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super so the application is told the comment page is gone once the base
        // teardown has finished.
        NewsApplication.onCommentPageDestroy();
    }

    @Override
    public void showProgressDialog(String message) {
        lv_loading.startLoading(message);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override
    public void initView(NewsCommentPresenter presenter) {
        // 1 selects community comments. It decides which intent extras are read, which request
        // field receives the id, and which item field becomes the latest-order cursor.
        type = JumpUtils.getInt("TYPE_KEY", getIntent());

        mHotFirst = getResources().getBoolean(R.bool.news_comment_hot_first);
        if (mHotFirst) {
            requestType = CommentType.HOT;
        }

        boolean isFirstInCommentList = false;
        if (type == 1) {
            communityVideoBean = getIntent().getParcelableExtra("communityVideoBean");
            classID = getIntent().getStringExtra("classID");
            classShortName = getIntent().getStringExtra("classShortName");
        } else {
            // The flag is read with default true and then immediately stored as false, so the hint
            // dialog appears only on the first news comment page opened; community pages neither
            // read nor clear it.
            isFirstInCommentList = SPUtil.get().getBoolean("isFirstInCommentList", true);
            SPUtil.get().put("isFirstInCommentList", false);
        }

        //头部视图
        headerView = LayoutInflater.from(this).inflate(R.layout.news_header_news_comment, xrv_data, false);
        CardView cardView = headerView.findViewById(R.id.cv_card);
        tv_tag = headerView.findViewById(R.id.tv_tag);
        rtv_title = headerView.findViewById(R.id.rtv_title);
        // Clips long titles in the header to three lines.
        rtv_title.setMaxLines(3);
        mCommentSelector = headerView.findViewById(R.id.comment_selector);
        // The selector may be absent from the layout, hence the null check. Each handler changes
        // the sort only when it differs from the current one, then always starts a fresh LOAD.
        if (mCommentSelector != null) {
            Utils.setVisibility(mCommentSelector, View.VISIBLE);
            mCommentSelector.setSelectorListener(new CommentSelector.SelectorListener() {
                @Override
                public void selectHot() {
                    LogUtils.log("user select hot");
                    onChangeRequestType(CommentType.HOT, false);
                    loadData(LoadType.LOAD);
                }

                @Override
                public void selectLatest() {
                    LogUtils.log("user select latest");
                    onChangeRequestType(CommentType.LATEST, false);
                    loadData(LoadType.LOAD);
                }
            });
        }
        if (type == 1) {
            Utils.setVisibility(mCommentSelector, View.GONE);
        }

        // The article card is shown only for news comments.
        Utils.setVisibility(cardView, type == 1 ? View.GONE : View.VISIBLE);
        rtv_commentCount = headerView.findViewById(R.id.rtv_commentCount);
        xrv_data.addHeaderView(headerView);

        // Fills the title and comment count from the intent and returns the bundle later used by
        // the reply dialogs.
        bundle = NewsCommentPresenter.initNewsTitleAndCommentNun(getIntent(), tv_tag, rtv_title, rtv_commentCount);

        // The tag view is hidden even though it was just filled.
        Utils.setVisibility(tv_tag, View.GONE);

        adapter = new NewsCommentAdapter(R.layout.news_item_news_comment).setSaySomethingClickListener(this);
        adapter.setOnItemClickListener(this);

        xrv_data.setAdapter(adapter);
        xrv_data.setXRecyclerViewListener(this);

        // The same intent "id" goes into the first constructor argument for news and the second
        // for community, and the other argument is null.
        mRequest = new GetNewsCommentRequest(type == 1 ? null : JumpUtils.getString("id", getIntent()),
                 type == 1 ? JumpUtils.getString("id", getIntent()) : null
        );

        // sort_type is 0 for latest and 1 for hot. It must be set before resetRequestParams, which
        // picks the start cursor from requestType.
        mRequest.sort_type = requestType == CommentType.LATEST ? 0 : 1;
        resetRequestParams();

        String video_rel_id = JumpUtils.getString(video_rel_idKey, getIntent());
        // An empty value leaves the request's video_rel_id untouched.
        if (!TextUtils.isEmpty(video_rel_id)) mRequest.video_rel_id = video_rel_id;

        lv_loading.setReloadListener(this);
        // The first load runs after the adapter and listeners are attached, so the results have a
        // list to fill.
        loadData(LoadType.LOAD);

        if (isFirstInCommentList && type != 1) {
            // Hint dialog; tapping ll_dialog dismisses it. If the layout has no such view, no
            // dismiss handler is attached.
            View dialogLayout = null;
            final XSBDialog dialog = XSBDialog.create(this).setContentLayoutId(R.layout.news_dialog_first_in_comment).showAndFill(true);
            if (null != (dialogLayout = dialog.findViewById(R.id.ll_dialog))) {
                dialogLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        dialog.dismiss();
                        ClickTracker.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }

        //设置两个参数-是否显示过长按钮；按钮文案
        com.pribevan.mvp.utils.ClickTracker.setComment_long_word(rtv_comment);
    }

    /**
     * 切换请求条件
     *
     * @param force 是否强制刷新
     */
    private void onChangeRequestType(CommentType type, boolean force) {
        // force=true lets refreshCommentListAfterLogin reset the cursor even when the sort order
        // is unchanged.
        if (!force && requestType == type) {
            return;
        }
        requestType = type;
        mRequest.sort_type = requestType == CommentType.LATEST ? 0 : 1;
        resetRequestParams();
    }

    /**
     * Puts the cursor back to the first page. Latest order uses a null start. Hot order resets the
     * page, e.g. from 4 back to 1, so start becomes "1".
     */
    private void resetRequestParams() {
        if (requestType == CommentType.LATEST) {
            mRequest.start = null;
        } else {
            hotPageNum = 1;
            mRequest.start = String.valueOf(hotPageNum);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }


    /**
     * Stores the load type before calling the presenter, because the result callbacks read
     * this.loadType; type tells the presenter community versus news.
     */
    public void loadData(LoadType loadType) {
        this.loadType = loadType;
        presenter.getCommentList(mRequest, loadType, type);
    }

    @Override
    public boolean reLoad(View view) {
        // Retry from the loading view's error state reuses the current request as a full LOAD;
        // returning true reports the event as handled.
        loadData(LoadType.LOAD);
        return true;
    }

    @Override
    public void onFlash() {

        // Pull-to-refresh resets the cursor first so FLASH fetches the first page, not the page
        // after the last one loaded.
        resetRequestParams();
        loadData(LoadType.FLASH);
    }

    /**
     * 上拉加载
     */
    @Override
    public void loadMore() {
        // With an empty list the cursor is left unchanged. In latest order the cursor is the last
        // item's id for community or its sort_number for news. In hot order the page advances,
        // e.g. from 2 to 3, giving start "3".
        int size = Utils.getSize(adapter.getData());

        if (size > 0) {

            if (type == 1) {
                if (requestType == CommentType.LATEST) {
                    mRequest.start = adapter.getData().get(size - 1).id;
                } else {
                    hotPageNum++;
                    mRequest.start = String.valueOf(hotPageNum);
                }
            } else {
                if (requestType == CommentType.LATEST) {
                    mRequest.start = adapter.getData().get(size - 1).sort_number;
                } else {
                    hotPageNum++;
                    mRequest.start = String.valueOf(hotPageNum);
                }
            }
        }

        loadData(LoadType.MORE);

        //评论分页行为
        if (type != 1) {
            NewsDetailBean detailBean = NewsCommentPresenter.getNewsDetailBean(getIntent());
            // Paging event sent for news comments only.
            Utils.trackEvent(new NewsDetailPresenter().getSWBuilder("上拉加载", "A0012", "Load", "评论页", detailBean).setParam(null, "se_objectType", "C01"));
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void getCommentListSuccess(NewsCommentResponse response) {
        // The count is refreshed on every successful load, including MORE pages.
        setCommentCount(response.comment_count);
        // The third argument says whether this page returned any items.
        xrv_data.notifyComplete(loadType, response.comment_list, Utils.isNotEmpty(response.comment_list));
        disMissProgress();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getCommentListFail(String message, int code) {
        // Stops the refresh or footer with an error text and shows the error code in the loading
        // view. For a failed MORE the page number steps back, e.g. from 3 to 2, so the next
        // loadMore asks for page 3 again; the guard keeps it from going negative.
        xrv_data.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        Utils.showLoadError(lv_loading, code);
        if (loadType == LoadType.MORE) {
            if (hotPageNum > 0) {
                hotPageNum--;
            }
        }
    }

    /**
     * Negative counts become 0, and zero uses its own header string. For example, 1500 is passed
     * through Utils.formatCount and inserted into the header format.
     */
    public void setCommentCount(long count) {
        count = count < 0 ? 0 : count;
        this.comment_count = count;
        if (count > 0) {
            rtv_commentCount.setText(String.format(rtv_commentCount.getContext().getString(R.string.news_news_detail_comment_header), Utils.formatCount(count)));
        } else {
            rtv_commentCount.setText(getString(R.string.news_news_detail_comment_header_0));
        }
    }

    /**
     * The like target and its view are kept in fields so doLike can run again after login returns
     * with request code 100901. The bean is read from the view tag xsb_view_tag_item.
     */
    private NewsCommentBean zanBean;
    View zanViewOnClickTem;

    /**
     * Each early return calls the tracking exit methods first, so every enter call is paired with
     * an exit. A missing login sends the user off with code 3001, which onActivityResult resumes.
     */
    @Override
    @OnClick(R2.id.rtv_comment)
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.rtv_comment) {//写评论
            if (!Utils.checkLogin(this, 3001)) {
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            jumpReply();

        } else if (v.getId() == R.id.itl_zan) {//点赞

            // Saved before the login check so they are still there when the login result comes
            // back.
            zanViewOnClickTem = v;
            zanBean = (NewsCommentBean) v.getTag(R.id.xsb_view_tag_item);
            if (!Utils.checkLogin(this, 100901)) {
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            doLike(v);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 点击评论进行回复
     */
    @Override
    public void onItemClick(View v, NewsCommentBean itemData, int position) {
        // Saved before the login check; the 4001 branch of onActivityResult replies to this
        // comment.
        this.bean = itemData;
        if (!Utils.checkLogin(this, 4001)) return;
        jumpReplyComment(itemData);
    }

    /**
     * 点赞 & 取消赞
     */
    private void doLike(View v) {
        // Analytics, the praise event and the report are sent only when liking a news comment that
        // is not yet liked. Unliking and community likes skip them but still call the presenter.
        if (type != 1 && !zanBean.liked) {
            LogUtils.print("----------onClick-------------->" + type);
            SWUtil.send(SWUtil.builder("news_comment_like").put("news_id", zanBean.channel_article_id));

            NewsBean newsDetailBean = NewsCommentPresenter.getNewsDetailBean(getIntent());

            Analytics.create(this, "A0021", "评论页", false)
                    .setEventName("评论点赞").setMlfId(newsDetailBean.mlf_id).setContentId(newsDetailBean.id_2).setChannelId(newsDetailBean.channel_id).setChannelName(newsDetailBean.channel_name)
                    .setTitle(newsDetailBean.doc_title == null ? newsDetailBean.list_title : newsDetailBean.doc_title).setUrl(newsDetailBean.url).setObjectType("C01")
                    .build().send();

            AnalyticsProxy.postEvent("praise", newsDetailBean.id_2, newsDetailBean.mlf_id, newsDetailBean.url, null, null);

            KafkaProperties kafkaProperties = new KafkaProperties();
            kafkaProperties.setContentId(newsDetailBean.id_2);
            kafkaProperties.setChannelId(newsDetailBean.channel_id);
            XSBCoreApplication.getInstance().reportKafka(new KafkaReportBean(KafkaReportAction.PRAISE.getValue(), kafkaProperties));
        }
        // Community comments use CommunityZanRequest with the comment id and 2; news comments use
        // GetNewsCommentZanRequest with the comment id.
        presenter.commentZan(this, zanBean, v, type == 1 ? NewsApplication.getApi().communityCommentZan(new CommunityZanRequest(zanBean.id, 2)) : NewsApplication.getApi().newsCommentZan(new GetNewsCommentZanRequest(zanBean.id)));
    }

    @MvpNetResult(netRequestCode = 6)
    public void commentDelSuccess(BaseResponse baseResponse, NewsCommentBean bean) {
        // The stored count is decremented and then displayed, and setCommentCount clamps it at 0.
        // The comment is removed by equality lookup; if it is not found, the list is left as is
        // but the count still drops.
        setCommentCount(comment_count -= 1);
        int index = adapter.getData().indexOf(bean);
        if (index != -1) {
            adapter.getData().remove(index);
            adapter.notifyDataSetChanged();
        }
        ToastUtils.showBottomText(NewsDetailCommentActivity.this, "删除成功");
        SWUtil.send(SWUtil.builder("news_comment_delete").put("comment", bean.content).put("news_id", bean.channel_article_id).put("page_type", "评论页"));
        NewsBean newsDetailBean = NewsCommentPresenter.getNewsDetailBean(getIntent());
        if (null != newsDetailBean) {
            Analytics.create(this, "A0123", "评论页", false)
                    .setEventName("删除评论").setMlfId(newsDetailBean.mlf_id).setContentId(newsDetailBean.id_2).setChannelId(newsDetailBean.channel_id).setChannelName(newsDetailBean.channel_name)
                    .setTitle(newsDetailBean.doc_title == null ? newsDetailBean.list_title : newsDetailBean.doc_title).setUrl(newsDetailBean.url).setObjectType("C01")
                    .build().send();
        }
    }

    /**
     * Failure callback for request code 6, telling it apart from the success method by
     * isSuccess=false and its parameters; it shows the server message.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void commentDelSuccess(String message, int code, NewsCommentBean bean) {
        ToastUtils.showTopText(this, message);
    }

    /**
     * Modifies the shared header bundle in place, so the flag stays set for later top-level
     * replies.
     */
    public void jumpReply() {
        if (bundle != null) {
            bundle.putInt(IS_COMMENT_TO_REPLAY, 1);
        }
        NewsDetailPresenter.showNewsReplyNewsDetailDialog(this, bundle, 1, false);
    }

    /**
     * 处理登录及回复页返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. 3001 resumes writing a comment, 4001 replies to the saved
        // comment, and both then reload news lists. 1 reports a community post when a post bean
        // exists and passes RESULT_OK upward. 100901 repeats the like.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3001) {
                jumpReply();
                refreshCommentListAfterLogin();
            } else if (requestCode == 4001) {
                jumpReplyComment(bean);
                refreshCommentListAfterLogin();
            } else if (requestCode == 1) {
                if (communityVideoBean != null) {
                    Analytics.create(getApplicationContext(), "A0023", "评论页", false)
                            .setEventName("发表评论成功").setContentId(communityVideoBean.id)
                            .setChannelId(classID).setChannelName(classShortName).setTitle(TextUtils.isEmpty(communityVideoBean.thread_title) ? communityVideoBean.thread_content : communityVideoBean.thread_title)
                            .setUrl(communityVideoBean.share_url).setObjectType("C01")
                            .build().send();
                }


                // Tells the screen that opened this page that a comment was posted.
                setResult(RESULT_OK);
            } else if (requestCode == 100901) {
                doLike(zanViewOnClickTem);
            }
        }
    }

    @Override
    public void onLongClick(View itemView, final NewsCommentBean comment, final int index) {
        /**
         * 互动社区不需要长按删除
         */
        if (type == 1) {
            // Community comments get no long-press menu.
            return;
        }

        // 仅内容不为空且 type == 1 的评论显示回复选项
        boolean copyContentIsNotNull = !TextUtils.isEmpty(comment.content);

        boolean showReplyOption = copyContentIsNotNull && comment.type == 1;
        NewsCommentOperateDialog.showDialog(getSupportFragmentManager(), comment.own, showReplyOption, new NewsCommentOperateDialog.OperateListener() {
            @Override
            public void clickReply() {
                // Reply from the menu uses the same login code 4001 as a tap on the item.
                if (!Utils.checkLogin(NewsDetailCommentActivity.this, 4001)) return;
                jumpReplyComment(comment);
            }

            @Override
            public void clickCopy() {
                CommonExtKt.copyToClipBoard(NewsDetailCommentActivity.this, comment.content);
                ToastUtils.showTopText(NewsDetailCommentActivity.this, getResources().getString(R.string.news_comment_copy_success));
            }

            @Override
            public void clickReport() {
                // Report uses the comment id with category 4; the listener is invoked directly
                // with a null view.
                ShareUtils.createReportClickListener(NewsDetailCommentActivity.this, comment.id, 4).onClick(null);
            }

            @Override
            public void clickDelete() {
                NewsCommentPresenter.onLongClick(NewsDetailCommentActivity.this, NewsDetailCommentActivity.this, comment);
            }
        });
    }

    private void jumpReplyComment(NewsCommentBean itemData) {
        // Guards the case where a login result arrives with no saved comment.
        if (itemData == null) {
            return;
        }

        // A new local bundle, separate from the header bundle field. id is the page's intent id
        // for community and the comment's channel_article_id for news, and parent_id is the
        // comment being replied to.
        Bundle bundle = new Bundle();
        bundle.putString("userName", itemData.nick_name);
        bundle.putString("id", type == 1 ? JumpUtils.getString("id", getIntent()) : itemData.channel_article_id);
        //评论 id
        bundle.putString("parent_id", itemData.id);

        // Passed on so the reply screen sees the same community/news type.
        bundle.putInt("TYPE_KEY", type);

        if (this.bundle != null) {
            bundle.putBoolean("enableImage", this.bundle.getBoolean("enableImage", false));
        }
        NewsDetailPresenter.showNewsReplyNewsDetailDialog(this, bundle, 1, true);

        //评论二次回复行为
        if (type != 1) {
            NewsDetailBean detailBean = NewsCommentPresenter.getNewsDetailBean(getIntent());
            Utils.trackEvent(new NewsDetailPresenter().getSWBuilder("点击回复", "900010", "Comment", "评论页", detailBean).setParam(null, "se_objectType", "C01").addParam("commentType", "评论"));
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (type != 1) {
            // A new timer is created on every resume, and onPause sends its duration; community
            // pages do neither.
            analytics = Analytics.create(this, "A0010", "评论页", true).setEventName("评论页停留时长").build();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (type != 1) {
            if (analytics != null) {
                analytics.sendWithDuration();
            }
        }
    }

    /**
     * 登录成功后刷新列表
     */
    private void refreshCommentListAfterLogin() {
        // Only news comment lists reload after login.
        if (!refreshAfterLogin()) {
            return;
        }

        // If the current sort already equals the default (hot when hot-first, latest otherwise),
        // the cursor is force-reset and reloaded. Otherwise the selector is asked to select the
        // default; for example, with mHotFirst false and HOT active, selectDefault is called.
        if (mCommentSelector != null) {
            CommentType type = null;
            if (mHotFirst && requestType == CommentType.HOT) {
                type = CommentType.HOT;
            } else if (!mHotFirst && requestType == CommentType.LATEST) {
                type = CommentType.LATEST;
            }
            if (type != null) {
                onChangeRequestType(type, true);
                loadData(LoadType.LOAD);
            } else {
                mCommentSelector.selectDefault();
            }
        }
    }

    /**
     * 是否登录跳转的需要在登录回来后刷新(新闻评论时需要刷新)
     */
    private boolean refreshAfterLogin() {
        // True for every type except community (1).
        return type != 1;
    }
}
