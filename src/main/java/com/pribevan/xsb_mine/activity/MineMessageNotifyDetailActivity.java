/*
 * Shows one notice with its comments and lets the member comment, reply, delete and like. initView
 * sends the detail and mark-read requests together; each reply comes back to the @MvpNetResult
 * method whose netRequestCode matches the code passed to getHttpData. onDetail rebuilds the whole
 * row list from each response, so commenting and deleting just call loadDetail again. A like is
 * the one change made in place, on the comment object that travels with the request.
 */
package com.pribevan.xsb_mine.activity;

import android.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineMessageNotifyDetailAdapter;
import com.pribevan.xsb_mine.bean.MineMessageNotifyBean;
import com.pribevan.xsb_mine.bean.MineMessageNotifyDetailComment;
import com.pribevan.xsb_mine.request.MessageNotifyCommentRequest;
import com.pribevan.xsb_mine.request.MessageNotifyDetailReadRequest;
import com.pribevan.xsb_mine.response.MineMessageNotifyDetailResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知详情 (message_NotifyDetailActivity): a rich-text notice of the notice list, its text at the head
 * of the list, then the member's own comments (delete, reply) and the others' (like). The box at the
 * bottom writes a comment. Opening it marks the notice read, which the list learns from RESULT_OK.
 */
public class MineMessageNotifyDetailActivity extends BaseActivity<IBasePresenter> {
    /**
     * Each code pairs getHttpData with its success and failure handlers. Both handlers of a pair
     * share the code and differ only in isSuccess.
     */
    private static final int REQUEST_DETAIL = 0;
    private static final int REQUEST_READ = 1;
    private static final int REQUEST_COMMENT = 2;
    private static final int REQUEST_DELETE = 3;
    private static final int REQUEST_LIKE = 4;

    XRecyclerView xrv_content;
    LoadingView lv_loading;
    TextView rtv_comment;
    View fl_comment;
    MineMessageNotifyBean bean;
    final MineMessageNotifyDetailAdapter adapter = new MineMessageNotifyDetailAdapter();

    @Override
    public void initView(IBasePresenter presenter) {
        // Without the notice in the intent the page closes at once and sends no request. The
        // return matters, because every later step reads bean.id.
        bean = getIntent().getParcelableExtra(MineMessageNotifyActivity.MineMessageNotifyBeanKey);
        if (bean == null) {
            finish();
            return;
        }
        if (titleView != null) {
            titleView.setTitle(bean.title);
        }
        adapter.setMode(1);
        // Row taps come back to onItemChildClick with the tapped comment and a tag that says which
        // control was used.
        adapter.setItemClickListener(this::onItemChildClick);
        xrv_content.setLayoutManager(new LinearLayoutManager(this));
        xrv_content.setAdapter(adapter);
        // The detail and mark-read requests run independently, so either can fail without the
        // other. Only the detail request drives the loading view.
        lv_loading.startLoading();
        loadDetail();
        MessageNotifyDetailReadRequest read = new MessageNotifyDetailReadRequest();
        read.notify_id = bean.id;
        getHttpData(ApiUtil.api().markNotifyRead(read), REQUEST_READ);
    }

    void loadDetail() {
        getHttpData(ApiUtil.api().getNotifyDetail(bean.id, ""), REQUEST_DETAIL);
    }

    @MvpNetResult(netRequestCode = REQUEST_DETAIL)
    public void onDetail(MineMessageNotifyDetailResponse response) {
        lv_loading.stopLoading();
        List<MineMessageNotifyDetailComment> rows = new ArrayList<>();
        MineMessageNotifyDetailComment head = new MineMessageNotifyDetailComment();
        head.list_type = 1;
        // The head row holds the notice's HTML reduced to plain, trimmed text. Null content gives
        // an empty head row instead of a crash.
        head.content = response.content == null ? "" : Html.fromHtml(response.content).toString().trim();
        rows.add(head);
        Account account = XSBCoreApplication.getInstance().getAccount();
        List<MineMessageNotifyDetailComment> mine = new ArrayList<>();
        List<MineMessageNotifyDetailComment> others = new ArrayList<>();
        if (response.comment_list != null) {
            for (MineMessageNotifyDetailComment comment : response.comment_list) {
                // With no account every comment goes to others. Example: three comments, one by
                // the member, give six rows: head, my-comments title, one comment, all-comments
                // title, two comments.
                comment.isInMine = account != null && TextUtils.equals(comment.user_id, account.id);
                (comment.isInMine ? mine : others).add(comment);
            }
        }
        addSection(rows, R.string.xsb_mine_notify_my_comments, mine);
        addSection(rows, R.string.xsb_mine_notify_all_comments, others);
        // LoadType.LOAD hands over the freshly built rows, so each reload shows only the newest
        // response.
        xrv_content.notifyComplete(com.pribevan.view.xrecyclerview.LoadType.LOAD, rows, false);
    }

    /**
     * Adds a section title row (list_type 2) and then its comments. An empty list adds nothing,
     * not even the title.
     */
    private void addSection(List<MineMessageNotifyDetailComment> rows, int title, List<MineMessageNotifyDetailComment> comments) {
        if (comments.isEmpty()) {
            return;
        }
        MineMessageNotifyDetailComment section = new MineMessageNotifyDetailComment();
        section.list_type = 2;
        section.content = getString(title);
        rows.add(section);
        rows.addAll(comments);
    }

    @MvpNetResult(netRequestCode = REQUEST_DETAIL, isSuccess = false)
    public void onDetailFailed(String errorMsg, int errorCode) {
        // The error view's retry sends the detail request again.
        RecyclerViewUtil.showErrorLayout(lv_loading, errorCode, R.mipmap.defaultpage_news, errorMsg, null, loadview -> {
            loadDetail();
            return true;
        });
    }

    @MvpNetResult(netRequestCode = REQUEST_READ)
    public void onRead(Object response) {
        // RESULT_OK is set only after the server confirms the read. A failed mark leaves the
        // result unset, so the list is not told.
        setResult(RESULT_OK);
    }

    @MvpNetResult(netRequestCode = REQUEST_READ, isSuccess = false)
    public void onReadFailed(String errorMsg, int errorCode) {
    }

    public void onClick(View view) {
        if (view.getId() == R.id.rtv_comment) {
            showCommentBox(null);
        }
    }

    /** Asks for a comment, or a reply to parent, and sends it. */
    void showCommentBox(MineMessageNotifyDetailComment parent) {
        EditText input = new EditText(this);
        // A reply's hint carries the parent's nickname.
        input.setHint(parent == null ? getString(R.string.xsb_mine_notify_comment_hint) : getString(R.string.xsb_mine_notify_reply_hint, parent.nickname));
        new AlertDialog.Builder(this)
                .setView(input)
                .setNegativeButton(R.string.xsb_mine_operate_cancel, null)
                .setPositiveButton(R.string.xsb_mine_notify_send, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    // Text that is blank after trimming only shows a toast. The dialog still
                    // closes, and nothing is sent.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.showTopText(this, getString(R.string.xsb_mine_notify_comment_empty));
                        return;
                    }
                    MessageNotifyCommentRequest request = new MessageNotifyCommentRequest();
                    request.notify_id = bean.id;
                    request.content = text;
                    // A null parent_id makes a top-level comment; otherwise the comment is a reply
                    // to that row.
                    request.parent_id = parent == null ? null : parent.id;
                    getHttpData(ApiUtil.api().postNotifyComment(request), REQUEST_COMMENT);
                })
                .show();
    }

    @MvpNetResult(netRequestCode = REQUEST_COMMENT)
    public void onCommented(Object response) {
        // The new comment appears only through this reload; there is no local insert.
        loadDetail();
    }

    @MvpNetResult(netRequestCode = REQUEST_COMMENT, isSuccess = false)
    public void onCommentFailed(String errorMsg, int errorCode) {
        ToastUtils.showTopText(this, errorMsg);
    }

    /**
     * Tag 0 deletes, 1 opens the reply box and 2 likes; any other tag does nothing. The comment
     * goes along with the request so its result method gets it back.
     */
    void onItemChildClick(MineMessageNotifyDetailAdapter adapter, View root, View view, int position, MineMessageNotifyDetailComment data, int clickTag) {
        MessageNotifyCommentRequest request = new MessageNotifyCommentRequest();
        request.notify_id = bean.id;
        request.comment_id = data.id;
        if (clickTag == 0) {
            getHttpData(ApiUtil.api().deleteNotifyComment(request), data, REQUEST_DELETE);
        } else if (clickTag == 1) {
            showCommentBox(data);
        } else if (clickTag == 2) {
            getHttpData(ApiUtil.api().likeNotify(request), data, REQUEST_LIKE);
        }
    }

    @MvpNetResult(netRequestCode = REQUEST_DELETE)
    public void onDeleted(Object response, MineMessageNotifyDetailComment comment) {
        loadDetail();
    }

    @MvpNetResult(netRequestCode = REQUEST_LIKE)
    public void onLiked(Object response, MineMessageNotifyDetailComment comment) {
        // Applied only after the server succeeds, and the same request both likes and unlikes.
        // Example: is_liked 0 with like_num 4 becomes 1 and 5; a second success gives 0 and 4.
        comment.is_liked = comment.is_liked == 0 ? 1 : 0;
        comment.like_num += comment.is_liked == 1 ? 1 : -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed delete only shows a toast, and the list stays as it was.
     */
    @MvpNetResult(netRequestCode = REQUEST_DELETE, isSuccess = false)
    public void onChangeFailed(String errorMsg, int errorCode, MineMessageNotifyDetailComment comment) {
        ToastUtils.showTopText(this, errorMsg);
    }

    @MvpNetResult(netRequestCode = REQUEST_LIKE, isSuccess = false)
    public void onLikeFailed(String errorMsg, int errorCode, MineMessageNotifyDetailComment comment) {
        ToastUtils.showTopText(this, errorMsg);
    }
}
