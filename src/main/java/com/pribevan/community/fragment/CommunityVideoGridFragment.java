/*
 * Shows a forum's videos in a two-column grid with pull-to-refresh and paging, and receives each
 * page in the two `@MvpNetResult` callbacks below. Paging uses the last loaded item's sort_rank as
 * the start cursor, and any other load type clears it. Tapping a tile opens a video activity for a
 * result, which can report videos to remove or to mark as liked. The publish button shows only
 * when the server's publish_setting is non-zero. It leads through storage permission and a video
 * picker to a submit activity, and a successful submit triggers a refresh.
 */
package com.pribevan.community.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.application.NewsApplication;
import com.pribevan.community.ItemDecoration.VideoItemDecoration;
import com.pribevan.community.adapter.CommunityVideoGridAdapter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.ArrayList;

public class CommunityVideoGridFragment extends NewsTabFragment {
    public static final String CommunityVideoBeanKey = "CommunityVideoBeanKey";
    public static final String TITLE_TYPE_KEY = "TITLE_TYPE_KEY";

    /**
     * Both codes are handled in onActivityResult. A result under 8001 may carry block or like
     * lists, and a successful result under 9001 refreshes the grid.
     */
    public static final int CommunityVideoActivityCode = 8001;
    public static final int SubmitCommunityVideoActivityCode = 9001;

    @BindView(R2.id.rcv_content)
    XRecyclerView rcv_content;
    @BindView(R2.id.img_publish)
    ImageView img_publish;
    /**
     * The same forum id builds the list request and is forwarded to the video activity and the
     * submit activity. It must be set before initView runs.
     */
    String forum_id;
    CommunityVideoGridAdapter adapter;
    CommunityVideoListRequest request;
    /**
     * Pixel gap derived from 9dp in initView and shared by the adapter and the item decoration, so
     * tile sizes and gaps agree.
     */
    int space;
    boolean showTitle = false;
    boolean loadData = true;//是否在初始化时加载数据
    String name;
    /**
     * Last publish_setting from a successful response. Zero hides the publish button, and the
     * value is forwarded on item clicks.
     */
    int publish_setting;

    /**
     * tab must be non-null, since its name is read here.
     */
    public static CommunityVideoGridFragment getInstance(NewsTab tab, String forum_id, boolean showTitle, boolean loadData) {
        Bundle args = new Bundle();
        args.putParcelable("NewsTab", tab);
        args.putString("forum_id", forum_id);
        args.putString("name", tab.name);
        args.putBoolean("showTitle", showTitle);
        args.putBoolean("loadData", loadData);
        CommunityVideoGridFragment mFragment = new CommunityVideoGridFragment();
        // Fragment fields are set directly and also saved in the arguments, so they are restored if
        // the system recreates the fragment.
        mFragment.setForum_id(forum_id, tab.name, showTitle, loadData);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Runs only when the fragment is being recreated from saved state. A fresh instance
        // already got its fields from getInstance. The defaults false and true match the fields'
        // initial values.
        if (savedInstanceState != null && args != null && args.containsKey("forum_id")) {
            setForum_id(args.getString("forum_id"), args.getString("name"),
                    args.getBoolean("showTitle", false), args.getBoolean("loadData", true));
        }
    }

    /**
     * Returns this for chaining. It does not touch the arguments, so values set here alone are
     * lost if the fragment is recreated.
     */
    public CommunityVideoGridFragment setForum_id(String forum_id, String name, boolean showTitle, boolean loadData) {
        this.forum_id = forum_id;
        this.name = name;
        this.showTitle = showTitle;
        this.loadData = loadData;
        return this;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter implPresenter) {
        super.initView(view, implPresenter);
        space = DensityUtil.dip2px(getContext(), 9.0F);
        Utils.setVisibility(newsTitleViewContent, showTitle ? View.VISIBLE : View.GONE);
        // The request is built once from forum_id. Later loads only change its start field.
        request = new CommunityVideoListRequest(forum_id);
        adapter = new CommunityVideoGridAdapter(R.layout.news_item_community_video_list, space);
        rcv_content.addItemDecoration(new VideoItemDecoration(space));
        rcv_content.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rcv_content.setLayoutManager(gridLayoutManager);
        rcv_content.clearOnScrollListeners();
        rcv_content.setOnHeaderHeightChangeListener(new XRecyclerView.OnHeaderHeightChangeListener() {
            @Override
            public void heightChange(float headerHeight) {
            }
        });
        // A pull refresh maps to FLASH and reaching the bottom maps to MORE. Both go through
        // loadData.
        rcv_content.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }

            @Override
            public void onFlash() {
                loadData(LoadType.FLASH);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<CommunityVideoBean>() {
            @Override
            public void onItemClick(View view, CommunityVideoBean communityVideoBean, int position) {

                Bundle bundle = new Bundle();
                NewsTab tab = getTab();
                bundle.putInt(CommunityVideoGridFragment.TITLE_TYPE_KEY, 1);
                bundle.putString("forumId", forum_id);
                // The cast requires the adapter's data to be an ArrayList. The whole current list
                // is passed, so position indexes directly into it.
                bundle.putParcelableArrayList("CommunityVideoGridFragmentList", (ArrayList<? extends Parcelable>) adapter.getData());
                bundle.putInt("CommunityVideoGridFragmentListPosition", position);
                bundle.putInt("CommunityVideoGridFragmentListPublish_setting", publish_setting);
                bundle.putBoolean("isFromCommunityVideoGridFragment", true);
                // getTab() must return a non-null tab here, because its id and name are read.
                bundle.putString("classID", tab.id);
                bundle.putString("classShortName", tab.name);

                // Started for a result under CommunityVideoActivityCode, so block and like changes
                // come back through onActivityResult.
                JumpUtils.activityJump(CommunityVideoGridFragment.this, R.string.news_CommunityVideoActivity, bundle, CommunityVideoActivityCode);
                // Sends a click event carrying the item's id, content and share URL and the tab's
                // id and name.
                Analytics.create(getContext(), "20002", "首页", false)
                        .setEventName("新闻列表点击").setObjectID(communityVideoBean.id).setClassifyID(tab.id).setClassifyName(tab.name).setObjectName(communityVideoBean.thread_content).setUrl(communityVideoBean.share_url).setObjectType("C01")
                        .build()
                        .send();
            }
        });
        // With loadData false, nothing is fetched until loadData is called from outside or the
        // user refreshes.
        if (loadData) {
            loadData(LoadType.LOAD);
        }
    }

    @Override
    public XRecyclerView getXRecyclerView() {
        return rcv_content;
    }

    @Override
    public void loadData(LoadType loadType) {
        // The parent's nav title is refreshed for every load type except a pull refresh.
        if (getNewsFragment() != null && loadType != LoadType.FLASH) {
            getNewsFragment().initNavTitle(this);
        }
        // The progress dialog is shown only for the initial load. Both callbacks dismiss it.
        if (loadType == LoadType.LOAD)
            showProgressDialog("正在加载");
        if (loadType == LoadType.MORE) {
            // MORE needs at least one loaded item. The cursor is the last item's sort_rank, so the
            // next page follows it, while LOAD and FLASH send null to start from the top.
            request.start = adapter.getData().get(adapter.getData().size() - 1).sort_rank;
        } else {
            request.start = null;
        }
        // The load type is handed to the task, and the annotated callbacks below receive a
        // LoadType as mLoadType.
        CreateTaskFactory.createTask(this, loadType, NewsApplication.getApi().getVideoList(request), 0);
    }

    @MvpNetResult
    protected void getVideoListSuccess(CommunityVideoListResponse responseBody, LoadType mLoadType) {
        // The third argument is true only when the returned list is non-empty. It goes to the list
        // view along with the page.
        rcv_content.notifyComplete(mLoadType, responseBody.forum_thread_list, Utils.isNotEmpty(responseBody.forum_thread_list));
        // publish_setting 0 hides the publish button and any other value shows it. The value is
        // stored for later item clicks.
        Utils.setVisibility(img_publish, responseBody.publish_setting == 0 ? View.GONE : View.VISIBLE);
        publish_setting = responseBody.publish_setting;
        disMissProgress();
        // The parent's refresh layout is closed on both success and failure, so an outer refresh
        // ends whichever way the request goes.
        if (getNewsFragment() != null) {
            getNewsFragment().closeSmartRefreshLayout(0);
        }
    }

    @MvpNetResult(isSuccess = false)
    protected void getVideoListFail(String msg, int code, LoadType mLoadType) {
        disMissProgress();
        rcv_content.stopFlashOrLoad(mLoadType, getString(R.string.news_load_more_error));
        // With no items loaded, the full loading-error view shows the error code. Otherwise the
        // existing items stay and msg appears as a toast.
        if (Utils.isEmpty(adapter.getData())) {
            Utils.showLoadingError(lv_loading, code);
        } else
            ToastUtils.showTopText(getContext(), msg);
        if (getNewsFragment() != null) {
            getNewsFragment().closeSmartRefreshLayout(0);
        }
    }

    /**
     * Scrolls to the top and then, after 200 ms, refreshes. It prefers the view's own refresh
     * animation, falls back to calling the listener's onFlash directly, and otherwise only closes
     * the parent's refresh layout.
     */
    @Override
    public void notifyFragmentFlash() {
        LogUtils.debug("--------notifyFragmentFlash------->");
        if (rcv_content != null && rcv_content.getLayoutManager() != null) {
            rcv_content.getLayoutManager().scrollToPosition(0);
            rcv_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rcv_content.removeCallbacks(this);
                    if (rcv_content.isFlashEnable()) {
                        rcv_content.startFlashing(true);
                    } else if (rcv_content.getxRecyclerViewListener() != null) {
                        rcv_content.getxRecyclerViewListener().onFlash();
                    } else if (getNewsFragment() != null) {
                        getNewsFragment().closeSmartRefreshLayout(0);
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            // After a 6001 result the picker opens only if the user is logged in. The return skips
            // every branch below.
            if (requestCode == 6001) {
                if (XSBCoreApplication.getInstance().isLogin()) {
                    Utils.openVideoPicker(null, this);
                }
                return;
            }
            // 5001 is also the permission request code used by onClick. The path is taken from the
            // result intent. The submit screen opens only for a non-empty path when
            // extra_result_apply is not false, and a missing extra counts as true.
            if (requestCode == 701 || requestCode == 5001) {
                if (data != null) {
                    String USER_CHOOSE_VIDEO = Utils.getVideoPathFromResult(data, requestCode, null, this);
                    boolean isApplyRule = data.getBooleanExtra("extra_result_apply", true);
                    if (!TextUtils.isEmpty(USER_CHOOSE_VIDEO) && isApplyRule) {
                        Bundle bundle = new Bundle();
                        bundle.putString("forum_idKey", forum_id);
                        bundle.putString("COMMUNITY_VIDEO_URI_KEY", USER_CHOOSE_VIDEO);
                        JumpUtils.activityJump(this, R.string.SubmitCommunityVideoActivity, bundle, SubmitCommunityVideoActivityCode);
                    }
                }
            }
            // A successful submit refreshes the grid so the new video can appear.
            if (requestCode == SubmitCommunityVideoActivityCode) {
                rcv_content.startFlashing(true);
            }
            // removeAll relies on CommunityVideoBean equality. Every loaded item equal to any
            // returned entry is dropped.
            if (requestCode == CommunityVideoActivityCode && data != null && data.hasExtra("addPullBlackKey")) {
                //如果拉黑 该用户的视频列表则移除
                ArrayList<CommunityVideoBean> addPullBlackKeyList = data.getParcelableArrayListExtra("addPullBlackKey");
                if (adapter.getData() != null && addPullBlackKeyList != null) {
                    adapter.getData().removeAll(addPullBlackKeyList);
                    adapter.notifyDataSetChanged();
                }
            }
            // This check is separate from the block check, so one result can both remove items and
            // update likes.
            if (requestCode == CommunityVideoActivityCode && data != null && data.hasExtra("addLikeKey")) {
                //如果点赞需更新
                ArrayList<CommunityVideoBean> addLikeList = data.getParcelableArrayListExtra("addLikeKey");
                if (adapter.getData() != null && addLikeList != null) {
                    // Each loaded item equal to an entry in addLikeList is marked liked and its
                    // like_count goes up by one. For example, a count of 4 becomes 5.
                    for (CommunityVideoBean communityVideoBean : adapter.getData()) {
                        if (addLikeList.contains(communityVideoBean)) {
                            communityVideoBean.is_like = true;
                            communityVideoBean.like_count = ++communityVideoBean.like_count;
                        }
                    }
                }
            }
        }
    }


    @OnClick({R2.id.img_publish})
    @Override
    public void onClick(View v) {
        // If checkPermissions returns true, the picker opens at once. Otherwise it can still open
        // from onRequestPermissionsResult under the same code, 5001.
        if (v.getId() == R.id.img_publish) {
            if (Utils.checkPermissions(
                    this, XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain),
                    5001
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                Utils.openVideoPicker(null, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults decides whether the picker opens.
        if (requestCode == 5001) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length != 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                Utils.openVideoPicker(null, this);
        }

    }
}
