/*
 * Shows one kind of member message as a paged list. initView wires the list, then either loads
 * page one or opens login. loadData advances or resets the page counter and asks
 * MineMessagePresenter for that kind. Results come back through the annotated methods by request
 * code: list pages go to onMessages or onMessagesFailed, and deletions go to onDeleted or
 * onDeleteFailed. Subclasses change the kind, the adapter and how rows are read from a response,
 * and keep the rest.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribevan.adapter.BaseRecyclerAdapter;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineMessageAdapter;
import com.pribevan.xsb_mine.bean.MessageItemEnum;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;

import java.util.List;

/**
 * 新闻消息: the member's news messages, page by page; a long press offers to delete one. Without a
 * session the login page opens first (request 10020; the host calls afterSingleLogin).
 */
public class MineMessageNewsFragment extends BaseFragment<MineMessagePresenter> {
    public static final int TO_LOGIN = 10020;
    XRecyclerView xrv_content;
    LoadingView lv_loading;
    BaseRecyclerAdapter<?, ?> adapter;
    /**
     * Number of the last requested page, counted from 1; LOAD and FLASH reset it to 1 and MORE
     * steps it up.
     */
    int current;

    /** The kind of message this page lists. */
    protected MessageItemEnum messageKind() {
        return MessageItemEnum.NEWS;
    }

    @Override
    public int layoutId() {
        return R.layout.mine_news_comment_fragment;
    }

    @Override
    public void initView(View view, MineMessagePresenter presenter) {
        xrv_content = view.findViewById(R.id.xrv_content);
        lv_loading = view.findViewById(R.id.lv_loading);
        // This is a hook: subclasses return their own adapter here, while the delete handling
        // below assumes the base one.
        adapter = createAdapter(presenter);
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
        // Without a session nothing loads here, and the list stays empty until afterSingleLogin
        // runs a LOAD.
        if (XSBCoreApplication.getInstance().isLogin()) {
            loadData(LoadType.LOAD);
        } else {
            JumpUtils.activityJump(getActivity(), R.string.loginregister_login_path, TO_LOGIN);
        }
    }

    /** The rows of this page; a long press on a message offers to delete it. */
    protected BaseRecyclerAdapter<?, ?> createAdapter(MineMessagePresenter presenter) {
        return new MineMessageAdapter(R.layout.xsb_mine_item_message, (bean, position) -> {
            // The dialog's right button is delete and the left is cancel. Both dismiss it, but
            // only the right sends the delete, whose result arrives in onDeleted.
            XSBDialog dialog = XSBDialog.create(getContext(), getString(R.string.xsb_mine_message_delete), "",
                    getString(R.string.xsb_mine_operate_cancel), getString(R.string.xsb_mine_operate_delete));
            dialog.setOnDialogClickListener((d, isRight) -> {
                d.dismiss();
                if (isRight) {
                    presenter.deleteMessage(bean);
                }
            });
            dialog.show();
        });
    }

    /** A page's messages and whether more follow. */
    protected List<?> rows(BaseResponse response) {
        return ((MessageResponse) response).list;
    }

    protected boolean hasMore(BaseResponse response) {
        return ((MessageResponse) response).has_more;
    }

    @Override
    public void afterSingleLogin() {
        loadData(LoadType.LOAD);
    }

    void loadData(LoadType loadType) {
        // Only the first load shows the full-page loader; FLASH and MORE use the list's own
        // indicators.
        if (loadType == LoadType.LOAD) {
            lv_loading.startLoading();
        }
        // Example: after pages 1 and 2 have loaded, current is 2 and MORE asks for 3, while LOAD
        // or FLASH asks for 1 again.
        current = loadType == LoadType.MORE ? current + 1 : 1;
        // The load type travels with the request and comes back as the second argument of the
        // result methods, so each result knows which kind of load it answers.
        presenter.loadMessages(messageKind(), current, loadType);
    }

    @MvpNetResult(netRequestCode = MineMessagePresenter.REQUEST_LIST)
    public void onMessages(BaseResponse response, LoadType loadType) {
        lv_loading.stopLoading();
        // The page's rows and more-flag go to the list together with the load type, and the empty
        // check below reads the adapter after this call.
        xrv_content.notifyComplete(loadType, rows(response), hasMore(response));
        if (adapter.getItemCount() == 0) {
            RecyclerViewUtil.showErrorLayout(lv_loading, 0, R.mipmap.defaultpage_news, getString(R.string.xsb_mine_message_empty), null, null);
        }
    }

    @MvpNetResult(netRequestCode = MineMessagePresenter.REQUEST_LIST, isSuccess = false)
    public void onMessagesFailed(String errorMsg, int errorCode, LoadType loadType) {
        lv_loading.stopLoading();
        xrv_content.stopFlashOrLoad(loadType, null);
        // This undoes the step from loadData so the next MORE asks for the same page: a failed
        // request for page 3 leaves current at 2. Page 1 is never stepped below.
        if (loadType == LoadType.MORE && current > 1) {
            current--;
        }
        // With rows already shown, the error is only a toast. With none, the full-page error
        // appears with a retry that restarts from page 1.
        if (adapter.getItemCount() == 0) {
            RecyclerViewUtil.showErrorLayout(lv_loading, errorCode, R.mipmap.defaultpage_news, errorMsg, null, loadview -> {
                loadData(LoadType.LOAD);
                return true;
            });
        } else {
            ToastUtils.showTopText(getContext(), errorMsg);
        }
    }

    @MvpNetResult(netRequestCode = MineMessagePresenter.REQUEST_DELETE)
    public void onDeleted(Object response, MessageWrapper message) {
        // The row is found by equals on the wrapper that was sent with the delete request; -1
        // means the row is no longer listed, and then nothing is removed. The cast assumes the
        // base adapter, which is the only one offering delete.
        int position = adapter.getData().indexOf(message);
        if (position >= 0) {
            ((MineMessageAdapter) adapter).removeMessage(message, position);
        }
    }

    @MvpNetResult(netRequestCode = MineMessagePresenter.REQUEST_DELETE, isSuccess = false)
    public void onDeleteFailed(String errorMsg, int errorCode, MessageWrapper message) {
        // The row stays in place, and only a toast reports the failure.
        ToastUtils.showTopText(getContext(), errorMsg);
    }
}
