/*
 * Pages through the member's own news comments and keeps the rows in the fragment's data list,
 * which CommentAdapter reads directly. loadData sets the page in the shared MinePageRequest and
 * fetches under request code 0. onGetSuccess and onGetFail receive the result with its load type,
 * replace or extend data, and update the list's state. Row taps reach onRowClick through the view
 * holder's listener: the article part opens the news page, any other tapped part opens the
 * copy/delete dialog, and a successful delete removes the row from data.
 */
package com.pribevan.xsb_mine.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineCommentViewHolder;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.NetGoUtilKt;
import com.pribevan.xsb_mine.utils.NewsUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;
import com.pribevan.xsb_mine.widget.OperateDialog;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 我的评论：新闻评论. Pages through my comments; a tap on the article opens it, a tap on the
 * comment offers copy and delete. Without a session the login page opens first (request 10020,
 * the host calls {@link #afterSingleLogin()} when it returns).
 */
public class MineNewsCommentFragment<P extends IBasePresenter> extends BaseFragment<P> {
    public static final int TO_LOGIN = 10020;
    XRecyclerView xrv_content;
    LoadingView lv_loading;
    /**
     * One request object is reused for every page and only its current changes, so the page number
     * lives here.
     */
    final MinePageRequest request = new MinePageRequest();
    /**
     * This is the adapter's only model, because getItemCount and onBindViewHolder read it
     * directly.
     */
    final List<MineCommentBean> data = new ArrayList<>();
    final CommentAdapter adapter = new CommentAdapter();

    @Override
    public void initView(View view, P presenter) {
        xrv_content = view.findViewById(R.id.xrv_content);
        lv_loading = view.findViewById(R.id.lv_loading);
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
        if (XSBCoreApplication.getInstance().isLogin()) {
            loadData(LoadType.LOAD);
        } else {
            // Without a session nothing loads, and the list stays empty until afterSingleLogin
            // runs a LOAD.
            JumpUtils.activityJump(getActivity(), R.string.loginregister_login_path, TO_LOGIN);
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
        // Example: after page 2, MORE asks for 3, while LOAD and FLASH go back to 1.
        request.current = loadType == LoadType.MORE ? request.current + 1 : 1;
        // Request code 0 routes the result to the two annotated methods below, with the load type
        // as their second argument.
        getHttpData(ApiUtil.api().getCommentList(request), loadType, 0);
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = true)
    public void onGetSuccess(MineCommentResponse response, LoadType loadType) {
        lv_loading.stopLoading();
        // Only MORE appends. LOAD and FLASH replace the rows, so a refresh drops rows that are no
        // longer returned.
        if (loadType != LoadType.MORE) {
            data.clear();
        }
        // A null comment_list adds nothing, so a first page without one leaves data empty and the
        // empty page is shown.
        if (response.comment_list != null) {
            data.addAll(response.comment_list);
        }
        // The rows are already in data, so the list gets null rows and only the load type and
        // more-flag.
        xrv_content.notifyComplete(loadType, null, response.has_more);
        if (data.isEmpty()) {
            RecyclerViewUtil.showErrorLayout(lv_loading, 0, R.mipmap.defaultpage_news, getString(R.string.xsb_mine_comment_empty), null, null);
        }
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onGetFail(String errorMsg, int errorCode, LoadType loadType) {
        // This undoes the step from loadData so the next MORE asks for the same page: a failed
        // page 3 leaves current at 2.
        if (loadType == LoadType.MORE) {
            request.current--;
        }
        lv_loading.stopLoading();
        xrv_content.stopFlashOrLoad(loadType, null);
        // With no rows, the full-page error appears with a retry from page 1; otherwise the rows
        // stay and a toast reports the error.
        if (data.isEmpty()) {
            RecyclerViewUtil.showErrorLayout(lv_loading, errorCode, R.mipmap.defaultpage_news, errorMsg, null, new LoadingView.ReloadListener() {
                @Override
                public boolean reLoad(View loadview) {
                    loadData(LoadType.LOAD);
                    return true;
                }
            });
        } else {
            ToastUtils.showTopText(getContext(), errorMsg);
        }
    }

    /** A tap on a row's article or comment; the row's item rides on the view's tag. */
    void onRowClick(View v) {
        // The comment comes from the tapped view's xsb_view_tag_item tag, not from an adapter
        // position.
        MineCommentBean comment = (MineCommentBean) v.getTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item);
        if (v.getId() == R.id.ll_article) {
            // Only url and id_2 are filled from the comment, and NewsUtil.newsJump picks the page
            // from this bare NewsBean.
            NewsBean newsBean = new NewsBean();
            newsBean.url = comment.url;
            newsBean.id_2 = comment.channel_article_id;
            NewsUtil.newsJump(newsBean, v.getContext());
            return;
        }
        // Any tapped view other than ll_article lands here.
        OperateDialog.showOperateDialog(getChildFragmentManager(), new OperateDialog.OperateListener() {
            @Override
            public void clickCopy() {
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the comment text as plain text with no label, then confirms with a toast.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, comment.content));
                ToastUtils.showTopText(getContext(), getString(R.string.xsb_mine_copied));
            }

            @Override
            public void clickDelete() {
                DeleteCommentRequest params = new DeleteCommentRequest();
                params.comment_id = comment.id;
                // netGo sends the delete outside this fragment's request codes, so success and
                // failure come to these two lambdas. Each lambda returns Unit.INSTANCE because
                // Kotlin function types expect Unit.
                NetGoUtilKt.netGo(ApiUtil.api().deleteComment(params), response -> {
                    // The row is looked up again by equals when the delete succeeds; a row no
                    // longer in data leaves the list untouched.
                    int index = data.indexOf(comment);
                    if (index >= 0) {
                        data.remove(index);
                        // The whole list is redrawn, because the adapter reads data by position.
                        adapter.notifyDataSetChanged();
                    }
                    return Unit.INSTANCE;
                }, (msg, code) -> {
                    ToastUtils.showTopText(getContext(), msg);
                    return Unit.INSTANCE;
                });
            }
        });
    }

    class CommentAdapter extends RecyclerView.Adapter<MineCommentViewHolder> {
        @NonNull
        @Override
        public MineCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.xsb_mine_item_comment, parent, false);
            MineCommentViewHolder holder = new MineCommentViewHolder(item, viewType, false);
            holder.setShowLikeFlag(true);
            // Every tap the view holder reports goes to onRowClick, and long presses do nothing
            // here.
            holder.setSaySomethingClickListener(new NewsCommentHeaderViewHolder.OnSaySomethingClickListener() {
                @Override
                public void onClick(View view) {
                    onRowClick(view);
                }

                @Override
                public void onLongClick(View view, NewsCommentBean comment, int position) {
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MineCommentViewHolder holder, int position) {
            // Binds straight from data by position, so bindings and getItemCount always agree with
            // the same list.
            holder.bindData(position, data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
