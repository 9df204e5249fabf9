/*
 * Builds and posts a comment from the text typed into et_content. send checks the trimmed length
 * against two resource limits, collects the article id and an optional parent id from the intent,
 * and gives the request to the presenter under code 1. The presenter's result for that code
 * reaches commentSuccess or commentFail. Subclasses must call initView before send runs, because
 * et_content is looked up there. They must also call initCommentLength, because until then both
 * limits are zero and every non-empty text is rejected as too long.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the comment reply pages (route NewsReplyNewsDetailActivity). A session that ends while
 * one is open sends the user to login with code 1002, the muted-comment case (MainActivityPresenter.loginOut).
 * the page writes a comment on the article "id" (a reply to the comment "parent_id" when
 * given); the post is request 1 and a posted comment ends the page with RESULT_OK.
 */
public abstract class NewsReplyNewsDetailActivity extends BaseActivity<NewsCommentPresenter> {
    protected EditText et_content;
    protected int type;
    protected int minInputLength;
    protected int maxInputLength;

    /** The page lies over the one that opened it, dimmed. */
    protected void setView_bg() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    protected void initCommentLength() {
        minInputLength = getResources().getInteger(R.integer.minInputLength);
        maxInputLength = getResources().getInteger(R.integer.maxInputLength);
    }

    /** The input and its send button; isReply keeps the parent comment's id for the post. */
    protected void initView(boolean isReply) {
        et_content = findViewById(R.id.et_content);
        // The lambda captures isReply, so the mode is fixed when the view is set up.
        findViewById(R.id.tv_send).setOnClickListener(v -> send(isReply));
        // Tapping v_outside closes the page without posting or setting a result.
        findViewById(R.id.v_outside).setOnClickListener(v -> finish());
    }

    /** The page has no emoji panel: the keyboard's own emoji are typed as text. */
    protected void initEmoji() {
    }

    protected void send(boolean isReply) {
        String content = et_content.getText().toString().trim();
        // Example with a minimum of 1: a text of only spaces trims to length 0 and is rejected
        // with the length toast, and no request is made.
        if (content.length() < minInputLength || content.length() > maxInputLength) {
            ToastUtils.showBottomText(this, String.format(getString(R.string.news_comment_length), minInputLength, maxInputLength));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // channel_article_id is read from the intent's "id" extra each time send runs.
        params.put("channel_article_id", JumpUtils.getString("id", getIntent()));
        params.put("content", content);
        String parentId = JumpUtils.getString("parent_id", getIntent());
        // parent_id is added only in reply mode and only when the intent carries a non-empty one;
        // otherwise it is left out of the request.
        if (isReply && !TextUtils.isEmpty(parentId)) {
            params.put("parent_id", parentId);
        }
        // Code 1 ties this request to the two @MvpNetResult handlers below.
        presenter.getHttpData(NewsApplication.getApi().createComment(params), 1);
    }

    public void showSuccessMsg() {
        ToastUtils.showBottomText(this, getString(R.string.news_comment_success));
    }

    @MvpNetResult(netRequestCode = 1)
    public void commentSuccess(BaseResponse baseResponse) {
        showSuccessMsg();
        // RESULT_OK is set before finish so that the page that opened this one receives it.
        setResult(RESULT_OK);
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void commentFail(String message, int netRequestCode) {
        ToastUtils.showBottomText(this, message);
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        // The view is made focusable and given focus before showSoftInput, because the keyboard is
        // shown for the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
