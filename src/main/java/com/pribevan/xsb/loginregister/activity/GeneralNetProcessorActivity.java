/*
 * Gives login and registration activities one place to turn network failures into user feedback.
 * generalNetError picks a no-network state, a general network-error state or the raw message,
 * shown as a full-page LoadingView or a toast. The LoadingView is built only when a subclass
 * returns true from enableLoadingView and the content layout has the expected shape; otherwise the
 * page methods do nothing. initView also records view_start and may register a broadcast callback
 * with LoginManager. fourPowerAnalysisEvent later reports a login_app event with view_start and
 * view_end in epoch seconds.
 */
package com.pribevan.xsb.loginregister.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.interfaces.GeneralNetProcessor;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper;
import com.pribevan.xsb.loginregister.utils.LoginManager;
import com.pribevan.xsb.loginregister.utils.NeteaseLoginUtils;
import com.pribevan.xsb_core_net.XSBNetErrorCode;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * 这个类通过分析已知的网络请求错误码，在对应操作失败的时候 执行后续任务。
 * 比如：
 * 无网络
 * 接口返回的http状态非200时的
 */
public abstract class GeneralNetProcessorActivity<Presenter extends IBasePresenter> extends BaseActivity<Presenter> implements GeneralNetProcessor {
    /**
     * Stays null unless initView builds it; each use outside initLoadingView checks for null
     * first.
     */
    private LoadingView loadingView;
    /*统计从登录注册开始,观察登录结果的事件*/
    String view_start;

    /**
     * 初始化LoadingView，在initView中调用。
     */
    private void initLoadingView() {
        // Created hidden and full-size, with a top margin equal to the status bar height, so by
        // default it sits below the status bar.
        loadingView = new LoadingView(this, null);
        loadingView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        loadingView.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        marginLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        loadingView.setLayoutParams(marginLayoutParams);
        // Margins are applied inside a post, so a subclass can compute them from measured views. A
        // non-null Rect replaces all four margins, including the status-bar top margin.
        loadingView.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                Rect loadingViewMargin = loadingViewMargin();
                if (loadingViewMargin != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
                    layoutParams.leftMargin = loadingViewMargin.left;
                    layoutParams.topMargin = loadingViewMargin.top;
                    layoutParams.rightMargin = loadingViewMargin.right;
                    layoutParams.bottomMargin = loadingViewMargin.bottom;
                    loadingView.setLayoutParams(layoutParams);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        // The reload button delegates to reload(); its default of false leaves the event
        // unhandled.
        loadingView.setReloadListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View v) {
                return GeneralNetProcessorActivity.this.reload();
            }
        });
    }

    /**
     * LoadingView的边界,默认是全屏。有的情况只出现状态栏下方内容区。这种情况在这里设置。
     * 由于无法在Activity生命周期获取view的实际位置和大小。如果实现需要获取，请在{@link #initLoadingView()}
     * 内的{@link View#post(Runnable)}中使用，以保证能获取值。
     *
     * @return 当返回为null时，使用类库默认值。
     */
    protected Rect loadingViewMargin() {
        // Returning null keeps the defaults set in initLoadingView: full size, below the status
        // bar.
        return null;
    }

    /**
     * 是否开启动态LoadingView
     * 需要加载页面时 返回true
     * 这个方法需要在initView调用之前返回正确值，否则会不起作用。
     * 所以不适合根据初始化结果判定。
     */
    protected boolean enableLoadingView() {
        // Read only once, in initView; if the answer changes later, no loading view is created
        // afterwards.
        return false;
    }

    /**
     * 子类实现该接口以点击LoadingView内刷新按钮执行相关操作。默认不做任何操作
     *
     * @return false表示未能处理，请Activity忽略此次回调，不再处理此事件。
     * true: 表示处理，界面已刷新，请Activity终止此次回调，Activity不应当再处理此事件
     */
    protected boolean reload() {
        return false;
    }

    /**
     * Does nothing when no loading view was created.
     */
    protected void startLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading();
        }
    }

    protected void stopLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.stopLoading();
        }
    }

    /**
     * 网络处理。
     *
     * @param errorType    错误类型 参考{@link XSBNetErrorCode}
     * @param showPage     是否显示错误页面
     * @param checkNetwork 是否检查网络环境：某些手机出现过服务返回消息有问题，而网络出现问题。
     * @param errorMsg     错误消息
     * @param showToast    错误类型用Toast展示，否则分为无网络、和服务错误两种界面处理。
     */
    public final boolean generalNetError(int errorType, String errorMsg, boolean showPage, boolean checkNetwork, boolean showToast) {
        // Any progress dialog is dismissed first, whichever branch follows.
        disMissProgress();
        //有的系统获取ＮＥＴ_noNet类型不可靠。服务错误和无网络出现后服务器Code为-1，这里加一个判断 可以更大概率判断是哪种类型。
        if (!checkNetwork) {
            // Without a network check, the error type alone decides. For example, NET_noNet with
            // showPage false shows the no-network toast and returns true.
            if (errorType == XSBNetErrorCode.NET_noNet) {
                if (showPage) {
                    showNoNetPage();
                } else {
                    showNoNetToast();
                }
                return true;
            }

            // The seven codes listed in otherGeneralNetError are all handled as one general
            // network-error case.
            if (otherGeneralNetError(errorType)) {
                if (showPage) {
                    showOtherNetErrorPage();
                } else {
                    showOtherNetErrorToast();
                }
                return true;
            }

            // For any other code the spinner is stopped. The raw message is shown only if
            // showToast is set; otherwise the method falls through and returns false.
            if (loadingView != null) {
                loadingView.stopLoading();
            }

            if (showToast) {
                ToastUtils.showTopText(this, errorMsg);
                return true;
            }

        } else {
            // With checkNetwork set, the device's connectivity is tested instead of trusting the
            // error type. A connected device therefore goes on to the code checks below.
            if (!NetUtils.isNetworkConnected(this)) {
                if (showPage) {
                    showNoNetPage();
                } else {
                    showNoNetToast();
                }
                return true;
            } else {
                // 408 and -1 count as general network errors only on this branch. With
                // checkNetwork false, they match only if they equal one of the codes in
                // otherGeneralNetError.
                if (errorType == 408 || errorType == -1) {
                    if (showPage) {
                        showOtherNetErrorPage();
                    } else {
                        showOtherNetErrorToast();
                    }
                    return true;
                } else {
                    if (loadingView != null) {
                        loadingView.stopLoading();
                    }
                    if (showToast) {
                        ToastUtils.showTopText(this, errorMsg);
                        return true;
                    }
                }
            }
        }
        // false means nothing was shown to the user. This happens only when showToast is false and
        // the error matched no earlier case.
        return false;
    }

    private boolean otherGeneralNetError(int errorType) {
        return errorType == XSBNetErrorCode.NET_connection || errorType == XSBNetErrorCode.NET_socket
                || errorType == XSBNetErrorCode.NET_Unknown || errorType == XSBNetErrorCode.NET_timeOut
                || errorType == XSBNetErrorCode.NET_intercept || errorType == XSBNetErrorCode.NET_errorCode
                || errorType == XSBNetErrorCode.NET_api_result_error;
    }

    /**
     * 显示通过LoadingView展示无网络的页面
     */
    @Override
    public void showNoNetPage() {
        // Both page methods need the loading view; without it they show nothing, yet
        // generalNetError still returns true.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.stopLoadingError(R.mipmap.default_page_network, getString(R.string.xsb_core_net_noNet), true);
        }
    }


    /**
     * 如果不是无网络，而是其他网络相关错误，展示通过LoadingView展示网络出错的页面。
     */
    @Override
    public void showOtherNetErrorPage() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.stopLoadingError(R.mipmap.defaultpage_load, getString(R.string.xsb_core_api_result_error), true);
        }
    }

    /**
     * 如果未开启无网络页面，则使用本方法使用Toast 显示无网络信息。
     */
    @Override
    public void showNoNetToast() {
        ToastUtils.showTopText(this, "网络连不上，请检查网络设置");
    }

    /**
     * 如果未开启其他网络相关错误页面，则使用本方法使用Toast 显示错误网络信息。
     */
    @Override
    public void showOtherNetErrorToast() {
        ToastUtils.showTopText(this, "网络突然不通畅了，再试一下吧");
    }

    /**
     * 注册事件
     */
    @CallSuper
    @Override
    public void initView(Presenter presenter) {
        // Epoch seconds at view setup; fourPowerAnalysisEvent later reports this value as
        // view_start.
        view_start = String.valueOf(System.currentTimeMillis() / 1000);
        LocalBroadcastHelper.ReceiveCallback client = createCallBack();
        // A subclass opts in to login broadcasts by returning a callback from createCallBack.
        // LoginManager then also observes this activity's lifecycle.
        if (client != null) {
            LoginManager manager = LoginManager.getInstance();
            manager.addReceiveCallback(client);
            getLifecycle().addObserver(manager);
        }
        // The callback registration above happens either way; only the loading view depends on
        // enableLoadingView.
        if (!enableLoadingView()) {
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        // The loading view is added only when the content frame has exactly one child; any other
        // layout gets none.
        if (content.getChildCount() != 1) {
            return;
        }

        View childAt = content.getChildAt(0);
        if (childAt instanceof MySlidingPaneLayout) {
            MySlidingPaneLayout slidingPaneLayout = (MySlidingPaneLayout) childAt;
            // A MySlidingPaneLayout root must have exactly two children. The loading view goes
            // into the second one, at index 1, and only if that child is a ViewGroup.
            if (slidingPaneLayout.getChildCount() != 2) {
                return;
            }


            initLoadingView();
            View view = slidingPaneLayout.getChildAt(1);
            if (view instanceof ViewGroup) {
                (((ViewGroup) view)).addView(loadingView);
            }
        } else if (childAt instanceof ViewGroup) {
            // Any other single ViewGroup root gets the loading view as its last child; a root that
            // is not a ViewGroup gets none.
            initLoadingView();
            ((ViewGroup) childAt).addView(loadingView);
        }
    }

    /**
     * The default of null means no broadcast callback is registered.
     */
    protected LocalBroadcastHelper.ReceiveCallback createCallBack() {
        return null;
    }


    /**
     * 四力：埋点分析
     *
     * @param result       登录结果（用户注册或登录成功为true，否则为false）
     * @param user_id      用户id
     * @param user_account 用户账号
     */
    public void fourPowerAnalysisEvent(boolean result, String user_id, String user_account) {
        //1评论,2收藏,3活动,其他为登录
        String page_source;
        // page_source comes from an application-wide tag. Values 1, 2 and 3 map to comment,
        // favourite and activity; any other value, or a tag that is not an Integer, maps to login.
        Object tag = XSBCoreApplication.getInstance().getTag(R.id.fourPowerAnalysis_toRegisterId);
        if (tag instanceof Integer) {
            int mTag = (Integer) tag;
            if (mTag == 1) {
                page_source = "评论";
            } else if (mTag == 2) {
                page_source = "收藏";
            } else if (mTag == 3) {
                page_source = "活动";
            } else {
                page_source = "登录";
            }
        } else {
            page_source = "登录";
        }

        //1非第三方登录，2微信登录，3qq登录，4微博登录，5钉钉登录，6其他第三方登录
        int login_type = 3;
        // login_type follows the mapping in the comment above. No platform gives 1, WEIXIN gives
        // 2, and a platform not named in the switch gives 6.
        if (null != NeteaseLoginUtils.mPlatformType) {
            switch (NeteaseLoginUtils.mPlatformType) {
                case DINGDING:
                    login_type = 5;
                    break;
                case WEIXIN:
                    login_type = 2;
                    break;
                case QQ:
                    login_type = 3;
                    break;
                case SINA:
                    login_type = 4;
                    break;
                default:
                    login_type = 6;
                    break;
            }
        } else {
            login_type = 1;
        }

        // view_end is taken at reporting time, so view_end minus view_start is the number of
        // seconds since initView ran.
        SWUtil.trackEvent(SWUtil.newEvent("login_app")
                .addParam("page_source", page_source)//储存页面来源
                .addParam("login_type", String.valueOf(login_type))//登录方式
                .addParam("user_id", user_id)//用户id
                .addParam("user_nickname", user_account)//登录账号/用户昵称
                .addParam("is_success", String.valueOf(result))//true表示注册、登录成功
                .addParam("view_start", view_start)//从login开始页面，报秒级时间戳
                .addParam("view_end", String.valueOf(System.currentTimeMillis() / 1000)));//登录页面的关闭时间，报time秒级时间戳
    }
}
