/*
 * Shows one kind of the member's comments as a paged, pull-to-refresh list, chosen by the "kind"
 * argument from newInstance. initView picks the adapter and starts the first load when logged in;
 * otherwise afterSingleLogin starts it. loadData moves the shared page counter in request, and the
 * results come back through the @MvpNetResult handlers matched by request code. Forum replies can
 * be deleted after a confirm dialog; the deleted item travels with the request, so the success
 * handler knows which row to drop.
 */
package com.pribevan.xsb_mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineCommentDjhAdapter;
import com.pribevan.xsb_mine.adapter.NewsForumCommentAdapter;
import com.pribevan.xsb_mine.bean.MineForumCommentBean;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;

/**
 * A tab of 我的评论 besides the news comments: the member's forum replies (NewsForumCommentAdapter,
 * each deletable) or comments on self-media posts (MineCommentDjhAdapter, each opening its post).
 */
public class MineCommentTabFragment extends BaseFragment<IBasePresenter> {
    /**
     * Values for the "kind" argument. Any value other than DJH falls through to the forum branch
     * everywhere it is tested.
     */
    public static final int FORUM = 1;
    public static final int DJH = 2;
    private static final int REQUEST_LIST = 0;
    private static final int REQUEST_DELETE = 1;
    XRecyclerView xrv_content;
    LoadingView lv_loading;
    BaseRecyclerAdapter<?, ?> adapter;
    /**
     * Its current field is the page number. loadData and onCommentsFailed both move it, so one
     * counter is shared by all load types.
     */
    final MinePageRequest request = new MinePageRequest();
    int kind;

    public static MineCommentTabFragment newInstance(int kind) {
        MineCommentTabFragment fragment = new MineCommentTabFragment();
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.mine_news_comment_fragment;
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        // Defaults to FORUM both when there are no arguments and when "kind" is absent.
        kind = getArguments() == null ? FORUM : getArguments().getInt("kind", FORUM);
        xrv_content = view.findViewById(R.id.xrv_content);
        lv_loading = view.findViewById(R.id.lv_loading);
        if (kind == DJH) {
            MineCommentDjhAdapter djh = new MineCommentDjhAdapter();
            // A tap opens the comment's source post by URL. Items with no source are ignored.
            djh.setListener((position, item) -> {
                if (item.getSource() != null) {
                    JumpUtils.activityJump(this, item.getSource().getUrl());
                }
            });
            adapter = djh;
        } else {
            // setDelClickListener returns the adapter, so it is assigned in the same statement;
            // each delete tap goes through confirmDelete.
            adapter = new NewsForumCommentAdapter().setDelClickListener(this::confirmDelete);
        }
        xrv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        xrv_content.setAdapter(adapter);
        xrv_content.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                loadData(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }
        });
        // Signed out, nothing loads here; afterSingleLogin triggers the first load once a login
        // completes.
        if (XSBCoreApplication.getInstance().isLogin()) {
            loadData(LoadType.LOAD);
        }
    }

    @Override
    public void afterSingleLogin() {
        loadData(LoadType.LOAD);
    }

    void loadData(LoadType loadType) {
        if (loadType == LoadType.LOAD) {
            lv_loading.startLoading();
        }
        // MORE asks for the next page; LOAD and FLASH restart at page 1. Example: pages 1 and 2
        // are shown, so MORE requests 3; if that fails, onCommentsFailed steps back to 2.
        request.current = loadType == LoadType.MORE ? request.current + 1 : 1;
        // The DJH endpoint takes the whole request object, while the forum endpoint takes only the
        // page number as a string. loadType is passed as the extra that both REQUEST_LIST handlers
        // receive.
        getHttpData(kind == DJH ? ApiUtil.api().getDjhComments(request)
                : ApiUtil.api().getMineReplies(String.valueOf(request.current)), loadType, REQUEST_LIST);
    }

    @MvpNetResult(netRequestCode = REQUEST_LIST)
    public void onComments(MineCommentResponse response, LoadType loadType) {
        lv_loading.stopLoading();
        // Takes the list field that matches the kind. has_more decides whether the list keeps
        // offering load-more.
        xrv_content.notifyComplete(loadType, kind == DJH ? response.djh_comment_list : response.records, response.has_more);
        // Checked after notifyComplete, so the count includes the page just delivered. The empty
        // page shows only when nothing at all is listed.
        if (adapter.getItemCount() == 0) {
            RecyclerViewUtil.showErrorLayout(lv_loading, 0, R.mipmap.defaultpage_news, getString(R.string.xsb_mine_comment_empty), null, null);
        }
    }

    @MvpNetResult(netRequestCode = REQUEST_LIST, isSuccess = false)
    public void onCommentsFailed(String errorMsg, int errorCode, LoadType loadType) {
        lv_loading.stopLoading();
        xrv_content.stopFlashOrLoad(loadType, null);
        // Undoes the increment made in loadData, so the next load-more asks for the same page
        // again.
        if (loadType == LoadType.MORE) {
            request.current--;
        }
        if (adapter.getItemCount() == 0) {
            // The reload action restarts from page 1 with the loading indicator.
            RecyclerViewUtil.showErrorLayout(lv_loading, errorCode, R.mipmap.defaultpage_news, errorMsg, null, loadview -> {
                loadData(LoadType.LOAD);
                return true;
            });
        }
    }

    void confirmDelete(int position, MineForumCommentBean item) {
        XSBDialog dialog = XSBDialog.create(getContext(), getString(R.string.xsb_mine_comment_delete), "",
                getString(R.string.xsb_mine_operate_cancel), getString(R.string.xsb_mine_operate_delete));
        dialog.setOnDialogClickListener((d, isRight) -> {
            d.dismiss();
            if (isRight) {
                DeleteCommentRequest delete = new DeleteCommentRequest();
                delete.comment_id = item.id;
                // The item is the extra for the REQUEST_DELETE handlers, so success removes
                // exactly the row that was confirmed.
                getHttpData(ApiUtil.api().deleteBbsReply(delete), item, REQUEST_DELETE);
            }
        });
        dialog.show();
    }

    @MvpNetResult(netRequestCode = REQUEST_DELETE)
    public void onDeleted(Object response, MineForumCommentBean item) {
        // Removes the row by object equality and redraws the whole list. The server is not asked
        // for the list again.
        adapter.getData().remove(item);
        adapter.notifyDataSetChanged();
    }

    @MvpNetResult(netRequestCode = REQUEST_DELETE, isSuccess = false)
    public void onDeleteFailed(String errorMsg, int errorCode, MineForumCommentBean item) {
        ToastUtils.showTopText(getContext(), errorMsg);
    }
}
