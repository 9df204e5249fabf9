/*
 * Shows the current account and a candidate account in two side-by-side panels, lets the user pick
 * one, and sends a merge request with the chosen and the other passport id. initView runs
 * findViews and resets both panels to unselected, then wires the buttons and panels. It then reads
 * a MultiAccountResponse from the launching intent and passes it to onMultiAccountSuccess, which
 * stores both account beans and fills the panels. Tapping a panel sets the selection flags,
 * highlights that panel through resetColor, enables the merge button and records the two passport
 * ids that the merge button sends to the presenter. Merge results come back to the methods
 * annotated with request code 2, and cancelling returns a false merge result through the router.
 */
package com.pribevan.xsb.loginregister.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.Constants;
import com.pribevan.xsb.loginregister.presenter.AccountMergePresenter;
import com.pribevan.xsb.loginregister.response.AccountMergeResponse;
import com.pribevan.xsb.loginregister.response.MultiAccountResponse;
import com.pribevan.xsb.loginregister.utils.ClickTracker;
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter;
import com.pribevan.xsb.loginregister.utils.LoginRegisterDataTracer;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * 账号绑定界面
 */
@NBSInstrumented
public class AccountMergeActivity extends GeneralNetProcessorActivity<AccountMergePresenter> {
    @BindView(R2.id.titleView)
    TitleView titleView;

    @BindView(R2.id.btn_left)
    TextView btn_left;
    @BindView(R2.id.btn_right)
    RoundTextView btn_right;    //合并账号按钮
    /**
     * The panel container doubles as a tap target: its click listener in initView selects the
     * current account.
     */
    @BindView(R2.id.current_acount)
    ViewGroup current_acount;   //当前账号，样式与“其他账号”不一样，有标记
    /**
     * Its click listener in initView selects the candidate account, mirroring current_acount.
     */
    @BindView(R2.id.other_account)
    ViewGroup other_account;    //其他账号，样式与“当前账号”不一样，无标记
    /**
     * Filled by findViews: names ending in 1 belong to the current_acount panel and names ending
     * in 2 to the other_account panel.
     */
    private TextView tv_point2, tv_point1, tv_comment2, tv_comment1, tv_article1, tv_article2, point1, point2, comment2, comment1, article1, article2, nickName1, nickName2, state1, state2;
    /**
     * Same 1/2 split as the text views; topPic and bottomPic are cast to ImageView when the avatar
     * is loaded.
     */
    private View topPic,bottomPic,phone1, phone2, Qq1, Qq2, WeChat1, WeChat2, WeiBo1, WeiBo2, DingDing1, DingDing2;
    /**
     * Both flags start false and each panel listener sets one true and the other false, so at most
     * one is true; while both are false the merge button stays disabled.
     */
    private boolean topSelected;    //顶部被选中
    private boolean bottomSelected;     //底部账号被选中
    /**
     * Written only by the panel click listeners and read by the merge button, so they always
     * reflect the most recent panel tap.
     */
    private String selectedPassport, unSelectedPassport;//选中,未选中的账号passport，当前账号和其他账号账号的切换
    private String from;
    /**
     * Stored by onMultiAccountSuccess; the panel listeners read passport_id from them.
     */
    private MultiAccountResponse.AccountInfoBean topAccountInfo, bottomAccountInfo;//当前账号和其他账号的账号信息


    /**
     * 找到布局中所有的控件
     */
    private void findViews() {
        //current_account中的控件
        topPic = current_acount.findViewById(R.id.pic);
        // Both panels look up the same child ids, each scoped to its own container, so the same id
        // yields a different view per panel; this must run before resetColor or showAccountInfo,
        // which dereference these fields.
        nickName1 = current_acount.findViewById(R.id.nickName);
        state1 = current_acount.findViewById(R.id.login_state);
        phone1 = current_acount.findViewById(R.id.iv_phone);
        Qq1 = current_acount.findViewById(R.id.iv_qq);
        WeChat1 = current_acount.findViewById(R.id.iv_wechat);
        WeiBo1 = current_acount.findViewById(R.id.iv_weibo);
        DingDing1 = current_acount.findViewById(R.id.iv_dingding);
        tv_point1 = current_acount.findViewById(R.id.tv_point);
        point1 = current_acount.findViewById(R.id.point);
        tv_article1 = current_acount.findViewById(R.id.tv_article);
        article1 = current_acount.findViewById(R.id.article);
        tv_comment1 = current_acount.findViewById(R.id.tv_comment);
        comment1 = current_acount.findViewById(R.id.comment);

        //other_account中的控件
        bottomPic = other_account.findViewById(R.id.pic);
        // Same ids as above, but resolved inside other_account, giving the second panel's views.
        nickName2 = other_account.findViewById(R.id.nickName);
        state2 = other_account.findViewById(R.id.login_state);
        phone2 = other_account.findViewById(R.id.iv_phone);
        Qq2 = other_account.findViewById(R.id.iv_qq);
        WeChat2 = other_account.findViewById(R.id.iv_wechat);
        WeiBo2 = other_account.findViewById(R.id.iv_weibo);
        DingDing2 = other_account.findViewById(R.id.iv_dingding);
        tv_point2 = other_account.findViewById(R.id.tv_point);
        point2 = other_account.findViewById(R.id.point);
        tv_article2 = other_account.findViewById(R.id.tv_article);
        article2 = other_account.findViewById(R.id.article);
        tv_comment2 = other_account.findViewById(R.id.tv_comment);
        comment2 = other_account.findViewById(R.id.comment);
    }


    /**
     * 重置所有控件的颜色
     */
    private void resetColor(boolean top, boolean bottom) {
        // The flag for each panel picks the red border and shows the marker when true, otherwise
        // the gray border and hidden marker; initView's resetColor(false, false) makes both panels
        // gray.
        current_acount.setBackgroundResource(top ? R.drawable.loginregister_bg_red_border : R.drawable.loginregister_bg_gray_border);
        current_acount.findViewById(R.id.flag).setVisibility(top ? View.VISIBLE : View.GONE);

        other_account.setBackgroundResource(bottom ? R.drawable.loginregister_bg_red_border : R.drawable.loginregister_bg_gray_border);
        other_account.findViewById(R.id.flag).setVisibility(bottom ? View.VISIBLE : View.GONE);

        // color1 is used for the selected panel's texts and color2 for the other; for example
        // resetColor(true, false) paints every top text #222222 and every bottom text #9CA1A7.
        int color2 = Color.parseColor("#9CA1A7");
        int color1=Color.parseColor("#222222");
        nickName1.setTextColor(top ? color1: color2);
        nickName2.setTextColor(bottom ? color1: color2);

        //下方账号暂时无登录状态
        state1.setVisibility(View.VISIBLE);
        // Login-state visibility ignores the flags and matches what showAccountInfo sets: shown
        // for the top panel, hidden for the bottom one.
        state2.setVisibility(View.GONE);

        tv_point1.setTextColor(top ? color1: color2);
        tv_point2.setTextColor(bottom ? color1: color2);

        point1.setTextColor(top ? color1: color2);
        point2.setTextColor(bottom ? color1: color2);

        tv_comment1.setTextColor(top ? color1: color2);
        tv_comment2.setTextColor(bottom ? color1: color2);

        comment1.setTextColor(top ? color1: color2);
        comment2.setTextColor(bottom ? color1: color2);

        tv_article1.setTextColor(top ? color1 : color2);
        tv_article2.setTextColor(bottom ? color1 : color2);

        article1.setTextColor(top ? color1: color2);
        article2.setTextColor(bottom ? color1: color2);
    }


    /**
     * 账号信息展示
     * 整体布局
     */
    private void showAccountInfo(MultiAccountResponse.AccountInfoBean accountInfo, boolean isTopLayout) {
        //头像
        Glide.with(this).load(accountInfo.image_url).into((ImageView) (isTopLayout?topPic:bottomPic));
        //昵称
        (isTopLayout?nickName1:nickName2).setText(accountInfo.nick_name);
        //登录态,下方账号暂时无登录状态
        (isTopLayout?state1:state2).setVisibility(isTopLayout?View.VISIBLE:View.GONE);
        //绑定图标
        if (accountInfo.binding_logo_map != null) {
            (isTopLayout?phone1:phone2).setVisibility(accountInfo.binding_logo_map.phone_number ? View.VISIBLE : View.GONE);

            (isTopLayout?Qq1:Qq2).setVisibility(accountInfo.binding_logo_map.qq ? View.VISIBLE : View.GONE);

            (isTopLayout?WeChat1:WeChat2).setVisibility(accountInfo.binding_logo_map.wei_xin ? View.VISIBLE : View.GONE);

            (isTopLayout?WeiBo1:WeiBo2).setVisibility(accountInfo.binding_logo_map.wei_bo ? View.VISIBLE : View.GONE);

            (isTopLayout?DingDing1:DingDing2).setVisibility(accountInfo.binding_logo_map.ding_ding ? View.VISIBLE : View.GONE);
        }

        //积点
        String text_total_score = accountInfo.total_score + "";
        (isTopLayout?point1:point2).setText(text_total_score);
        //用户文章数
        String text_favorite_size = accountInfo.favorite_size + "";
        (isTopLayout?article1:article2).setText(text_favorite_size);
        //用户评论数
        String text_comment_size = accountInfo.comment_size + "";
        (isTopLayout?comment1:comment2).setText(text_comment_size);
    }


    /**
     * 账号信息展示，包括：头像、昵称、登录态、绑定图标、积点、用户文章、用户评论
     *
     * @param multiAccountResponse 信息bean
     */
    private void showAccountInfoLayout(MultiAccountResponse multiAccountResponse) {
        // A null response leaves both panels exactly as the layout and resetColor left them.
        if (multiAccountResponse == null) {
            return;
        }

        // Each bean is checked on its own, so a missing bean leaves only its own panel unfilled.
        MultiAccountResponse.AccountInfoBean currentAccount = multiAccountResponse.current_account;  //当前账号信息布局bean
        MultiAccountResponse.AccountInfoBean candidateAccount = multiAccountResponse.candidate_account;  //其他账号信息布局bean

        //当前账号布局
        if (currentAccount != null) {
            showAccountInfo(currentAccount, true);
        }

        //其他账号布局
        if (candidateAccount != null) {
            showAccountInfo(candidateAccount, false);
        }
    }


    /**
     * 多账号信息展示
     * 两个账号都有账号信息时，要求用户选择合并哪个账号
     *
     * @param multiAccountResponse 当前账号和其他账号的信息
     */
    @MvpNetResult(netRequestCode = 1)
    public void onMultiAccountSuccess(MultiAccountResponse multiAccountResponse) {
        // The null check runs before the fields are assigned, so a null response keeps any
        // previously stored beans.
        if (multiAccountResponse == null) {
            return;
        }

        // These assignments must happen before any panel tap for the listeners to find passport
        // ids; the method runs directly from initView and is also annotated as the handler for
        // request code 1.
        topAccountInfo = multiAccountResponse.current_account;
        bottomAccountInfo = multiAccountResponse.candidate_account;
        showAccountInfoLayout(multiAccountResponse);
    }


    /**
     * 多账号合并接口
     */
    @MvpNetResult(netRequestCode = 2)
    public void accountMergeSuccess(AccountMergeResponse accountMergeResponse) {
        // The toast is shown before presenter.handleLoginSuccess receives the merge response.
        ToastUtils.showTopText(this, "手机号绑定成功");
        presenter.handleLoginSuccess(accountMergeResponse);
    }


    /**
     * 多账号合并接口
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息，如果要显示则提前处理
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void accountMergeFail(String errorMsg, int errorCode) {
        //处理错误码
        if (!generalNetError(errorCode, errorMsg, false, false, false)) {
            // The generic retry toast appears only when generalNetError returns false; a true
            // return means the error code was already handled there.
            ToastUtils.showTopText(this, "绑定失败！请稍后重试");
        }

    }


    /**
     * The touch event goes to the gesture instrumentation before normal dispatch, and the super
     * result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end calls bracket super.onCreate; the same pattern wraps onRestart,
        // onResume and onStart below.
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
        // Unlike the other lifecycle hooks, stop has a single instrumentation call, made before
        // super.onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void initView(AccountMergePresenter presenter) {
        super.initView(presenter);
        LoginRegisterDataTracer.trackAccountMergePage();//账号合并页埋点
        // The title back action simply finishes, without passing a merge result through the router
        // as btn_left does.
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int position) {
                finish();
            }
        });
        findViews();
        // Both panels begin unselected because topSelected and bottomSelected are still false.
        resetColor(false, false);//重置所有控件的颜色
        // Context.getDrawable(int) requires API level 21 or higher.
        Drawable drawable = getDrawable(R.drawable.loginregister_bg_ripple);//按钮点击态设置
        btn_left.setBackground(drawable);
        btn_left.setOnClickListener(new View.OnClickListener() { //取消合并
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A fast repeat click is ignored, but the instrumentation enter call is still
                // paired with an exit before returning; the merge button follows the same pattern.
                if (ClickTracker.isFastClick()) {
                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                LoginRegisterDataTracer.trackCancelMerge();
                Bundle param = new Bundle();
                param.putBoolean("merge_result", false);   //多账号绑定：账号合并结果的回传标志值，false为取消合并操作
                // The router receives this activity and the bundle whose merge_result is false.
                LoginModuleRouter.getInstance().returnMergeResult(AccountMergeActivity.this, param);
                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The light gray background and disabled state hold until a panel tap swaps in the theme
        // color and enables the button.
        btn_right.setRoundBg(Color.parseColor("#f0f0f0"), false);
        btn_right.setEnabled(false);    //刚进来，合并账号按钮不能点击，显示灰色
        btn_right.setOnClickListener(new View.OnClickListener() {   //合并
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (ClickTracker.isFastClick()) {
                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                LoginRegisterDataTracer.trackConfirmMerge();
                // The button is enabled only by a panel tap, so these ids come from the last tap:
                // the tapped panel's id first, the other panel's id second.
                presenter.accountMerge(selectedPassport, unSelectedPassport);//传递选中账号和未选中账号的passport，合并这两个账号
                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        current_acount.setOnClickListener(new View.OnClickListener() { //切换成当前选中
            @Override
            @SuppressLint("ResourceType")
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (topSelected) { //已选中，不重复损耗性能
                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //合并账号按钮背景颜色赋值
                btn_right.setRoundBg(AppBaseConfigUtils.getInstance().getAppThemeColor(), false);
                btn_right.setEnabled(true);

                topSelected = true;  //切换状态
                bottomSelected = false;
                resetColor(true, false);   //高亮选中的item，重置未选中的item

                // Each bean is checked separately, so a null bean leaves its passport field
                // unchanged from earlier taps.
                if (topAccountInfo != null) {
                    selectedPassport = topAccountInfo.passport_id;
                }

                if (bottomAccountInfo != null) {
                    unSelectedPassport = bottomAccountInfo.passport_id;
                }
                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });    //顶部布局

        // Mirror of the top listener with the roles swapped: the candidate becomes selected and
        // the current account unselected.
        other_account.setOnClickListener(new View.OnClickListener() { //切换成当前选中
            @Override
            @SuppressLint("ResourceType")
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (bottomSelected) { //已选中，不重复损耗性能
                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                btn_right.setRoundBg(AppBaseConfigUtils.getInstance().getAppThemeColor(), false);
                btn_right.setEnabled(true);

                topSelected = false; //切换状态
                bottomSelected = true;
                resetColor(false, true);    //高亮选中的item，重置未选中的item

                // The assignments are reversed from the top listener; for example, tapping top
                // then bottom changes selectedPassport from the current account's passport_id to
                // the candidate's, and unSelectedPassport the other way.
                if (topAccountInfo != null) {
                    unSelectedPassport = topAccountInfo.passport_id;
                }
                if (bottomAccountInfo != null) {
                    selectedPassport = bottomAccountInfo.passport_id;
                }
                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });     //切换到其他账号布局

        Intent intent = getIntent();
        from = intent.getStringExtra(Constants.EXTRA_FROM);
        // getParcelableExtra returns null when no "data" extra exists; onMultiAccountSuccess then
        // returns early, leaving both beans null and the panels unfilled.
        MultiAccountResponse account = intent.getParcelableExtra("data");
        // This runs after the listeners are installed, and no panel can be tapped until initView
        // returns, so the beans are always stored before any listener reads them.
        onMultiAccountSuccess(account);


    }
}
