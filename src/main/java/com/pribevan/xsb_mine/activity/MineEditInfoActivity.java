/*
 * Edits one text field of the signed-in account, chosen by the "type" extra: 1 edits the nickname
 * and any other value edits an invitation code. Types 2 and 3 get the code-specific input rules.
 * initView sets the title, hint, prefill and input filters for that type, and shows an optional
 * rejection note. The right title button trims the input, rejects it if empty, and passes type and
 * text to the presenter. Replies return through the @MvpNetResult methods, with request code 1
 * being the invitation code. Each success writes the sent text into the cached Account, stores it
 * in the application and finishes with RESULT_OK, while failures hide progress and show the
 * message.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.presenter.MineEditPresenter;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.utils.RegexInputFilter;
import com.pribevan.xsb_mine.utils.StatUtil;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.HashMap;

@NBSInstrumented
public class MineEditInfoActivity extends BaseActivity<MineEditPresenter> {
    @BindView(R2.id.ll_nickname_remark)
    View ll_nickname_remark;
    @BindView(R2.id.nickname_remark)
    TextView nickname_remark;

    @BindView(R2.id.mEtContent)
    RoundEditTextView mEtContent;

    Account mAccount;
    // 1: nickname; otherwise an invitation code
    int mType;
    /**
     * Holds the trimmed text of the last submission, so the success handlers store exactly what
     * was sent.
     */
    String mContent;

    @Override
    public void initView(MineEditPresenter presenter) {
        mAccount = XSBCoreApplication.getInstance().getAccount();
        // The type defaults to 1 (nickname) when the launching intent has no "type" extra.
        mType = getIntent().getIntExtra("type", 1);
        titleView.setTitle(mType == 1 ? R.string.xsb_mine_info_nickname_edit : R.string.xsb_mine_info_invitation_code);
        titleView.getTv_right_one().setTextColor(AppBaseConfigUtils.getInstance().getAppThemeColor());
        mEtContent.setHint(mType == 1 ? R.string.xsb_mine_info_nickname_hint : R.string.xsb_mine_info_invitation_code_edit);

        // Only types 1 and 2 are prefilled, with the current nickname or invitation code; type 3
        // and any other type start empty.
        if (mType == 1 || mType == 2) {
            mEtContent.setText(mType == 1 ? mAccount.nick_name : mAccount.ref_user_code);
        }
        if (mType == 1) {
            // For a nickname, input is capped at 10 characters and must also pass the
            // RegexInputFilter NO_BLANK rule.
            mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new RegexInputFilter(RegexInputFilter.Filters.NO_BLANK)});
        } else if (mType == 2 || mType == 3) {
            // Types 2 and 3 accept only input that passes the ENGLISH_AND_NUMBER filter, use the
            // email-address text variation and get no IME action; any other type gets no filters
            // at all.
            mEtContent.setFilters(new InputFilter[]{new RegexInputFilter(RegexInputFilter.Filters.ENGLISH_AND_NUMBER)});
            mEtContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEtContent.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }

        // The rejection note appears only for nicknames, and only when the caller passed a
        // non-empty "nickname_remark"; the remark is shown after a fixed label.
        if (mType == 1 && !TextUtils.isEmpty(getIntent().getStringExtra("nickname_remark"))) {
            NewsCommonUtils.setVisibility(ll_nickname_remark, View.VISIBLE);
            nickname_remark.setText(String.format("审核不通过：%s", getIntent().getStringExtra("nickname_remark")));
        } else NewsCommonUtils.setVisibility(ll_nickname_remark, View.GONE);

        // The cursor goes after any prefilled text (after the fifth character of a five-character
        // nickname, for example) and the field takes focus.
        mEtContent.setSelection(mEtContent.getText().length());
        mEtContent.requestFocus();
    }

    @Override
    protected void onRightOneClick(View view) {
        // Because the text is trimmed, input made only of spaces counts as empty and is never
        // sent.
        mContent = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(mContent)) {
            // The empty-input message follows the same rule as the title: nickname text for type
            // 1, invitation code text otherwise.
            ToastUtils.showTopText(this, getString(mType == 1 ? R.string.xsb_mine_info_nickname_empty : R.string.xsb_mine_info_invitation_code_empty));
            return;
        }
        presenter.editMyInfo(mType, mContent);
    }

    @MvpNetResult
    public void onSetNicknameSuccess(BaseResponse response) {
        ToastUtils.showBottomText(this, getString(R.string.xsb_mine_info_nickname_success));
        // The cached account gets the submitted nickname, not a value read from the response.
        mAccount.nick_name = mContent;
        XSBCoreApplication.getInstance().setAccount(mAccount);
        StatUtil.onEvent(new HashMap<String, String>() {{
            put("se_name", "修改昵称成功");
            put("ce_name", "AppTabClick");
            put("event_code", "800006");
            put("page_type", "我的页面");
            put("clickTabName", "修改昵称");
        }});
        // The launching intent is returned with the new nickname under "nickname".
        setResult(RESULT_OK, getIntent().putExtra("nickname", mAccount.nick_name));
        finish();
    }

    @MvpNetResult(isSuccess = false)
    public void onSetNicknameFailed(String message, int code) {
        // Progress is hidden and the server's message shown; the entered text stays in the field
        // for another attempt.
        disMissProgress();
        ToastUtils.showTopText(this, message);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onSetInvitationCodeSuccess(InvitationCodeResponse response) {
        ToastUtils.showBottomText(this, getString(R.string.xsb_mine_info_invitation_code_success));
        mAccount.ref_user_code = mContent;
        XSBCoreApplication.getInstance().setAccount(mAccount);

        // Referrer details are passed back only when the response exists and both its nickname and
        // code are non-empty. For example, a nickname with an empty code gives a bare RESULT_OK.
        // Note that "nickname" here carries the referrer's nickname, the same key the nickname
        // path uses for the user's own.
        if (response == null || TextUtils.isEmpty(response.getRef_user_nick_name()) || TextUtils.isEmpty(response.getRef_user_code()))
            setResult(RESULT_OK);
        else
            setResult(RESULT_OK, getIntent().putExtra("nickname", response.getRef_user_nick_name()).putExtra("code", response.getRef_user_code()));
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onSetInvitationCodeFailed(String message, int code) {
        // A failed code submission leaves the cached account's ref_user_code unchanged.
        disMissProgress();
        ToastUtils.showTopText(this, message);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is reported to the monitoring agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The agent hooks surround each base lifecycle call so it can be timed.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop gets a single hook, called before the base onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
