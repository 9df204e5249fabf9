/*
 * Runs one share request from a web page, parsing data as a Zjrb_cp_show_share. With isSetShare it
 * copies the title, summary, link and image into the host BaseWebActivity's shareBean and answers
 * with set_share success 1 or 0. Otherwise it starts sharing through ShareUtils and reports each
 * outcome with get_share_result. It stops silently when the activity is missing, finishing or
 * destroyed, and any exception reports a failure to the page. Each exit path calls the
 * instrumentation post-run hook.
 */
package com.pribevan.web.weblistener;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.MapHelper;
import com.pribevan.web.bean.Zjrb_cp_show_share;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;

@NBSInstrumented
class ShareRunnable implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final NewsJavaScriptObjectInterface jsInterface;

    final String data;

    /**
     * Chooses between storing share data in the activity and sharing immediately; fixed for the
     * runnable's lifetime.
     */
    final boolean isSetShare;

    ShareRunnable(NewsJavaScriptObjectInterface jsInterface, String data, boolean isSetShare) {
        this.jsInterface = jsInterface;
        this.data = data;
        this.isSetShare = isSetShare;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Activity activity = jsInterface.getActivity();
        // The activity may have ended between posting and running; no reply is sent to the page in
        // that case.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        try {
            // Malformed data throws into the catch below, which replies get_share_result fail even
            // in the set-share case.
            Zjrb_cp_show_share bean = JSON.parseObject(data, Zjrb_cp_show_share.class);
            if (isSetShare) {

                // Set-share only applies to a BaseWebActivity host; other activities get no reply
                // at all.
                if (activity instanceof BaseWebActivity) {
                    BaseWebActivity webActivity = ((BaseWebActivity) activity);
                    // Called before the null check; if shareBean is still null afterwards, the
                    // page receives success 0 and nothing is copied.
                    webActivity.setShareBean(true);
                    if (webActivity.shareBean != null) {
                        webActivity.shareBean.title = bean.title;
                        webActivity.shareBean.message = bean.shareSummary;
                        webActivity.shareBean.link = bean.link;
                        webActivity.shareBean.imgUrl = bean.imgUrl;

                        // When isShareCard is 1, the image URL also becomes the card share URL.
                        if (webActivity.isShareCard == 1) {
                            webActivity.shareBean.cardShareUrl = bean.imgUrl;
                        }
                        jsInterface.loadJS("set_share", MapHelper.create().put("success", "1").build());
                    } else {
                        jsInterface.loadJS("set_share", MapHelper.create().put("success", "0").build());
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            // An empty or null link stops with a toast and sends no reply to the page.
            if (TextUtils.isEmpty(bean.getShareBean().link)) {
                ToastUtils.show(activity, "参数错误");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // Only a NewsDetailWebActivity host supplies its news bean; other hosts share with
            // null.
            NewsDetailBean newsDetailBean = null;
            if (activity instanceof NewsDetailWebActivity) {
                newsDetailBean = ((NewsDetailWebActivity) activity).getBean();
            }
            ShareUtils.share(activity, bean.getShareBean(), newsDetailBean, new ShareUtils.OnShareListener() {
                @Override
                public void onStart(PlatformType platformType) {
                    if (!isSetShare) {
                        // onStart reports success only for WEIXIN and WEIXIN_CIRCLE; other
                        // platforms report through onResult, onError or onCancel.
                        if (platformType == PlatformType.WEIXIN || platformType == PlatformType.WEIXIN_CIRCLE) {
                            jsInterface.loadJS("get_share_result", MapHelper.create().put("result", "success").put("shareTo", jsInterface.getShareTo(platformType)).put("allow_alert", "0").build());
                        }
                    }
                }

                @Override
                public void onError(PlatformType platformType, String message) {
                    // Errors and cancellations both report fail, with shareTo taken from
                    // getShareTo for that platform.
                    if (!isSetShare) {
                        jsInterface.loadJS("get_share_result", MapHelper.create().put("result", "fail").put("shareTo", jsInterface.getShareTo(platformType)).put("allow_alert", "0").build());
                    }
                }

                @Override
                public void onResult(PlatformType platformType) {
                    if (!isSetShare) {
                        jsInterface.loadJS("get_share_result", MapHelper.create().put("result", "success").put("shareTo", jsInterface.getShareTo(platformType)).put("allow_alert", "0").build());
                    }
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    if (!isSetShare) {
                        jsInterface.loadJS("get_share_result", MapHelper.create().put("result", "fail").put("shareTo", jsInterface.getShareTo(platformType)).put("allow_alert", "0").build());
                    }
                }
            });

        } catch (Exception e) {
            // shareTo is the fixed string "share" here, because no platform is known when the
            // failure happened.
            jsInterface.loadJS("get_share_result", MapHelper.create().put("result", "fail").put("shareTo", "share").put("allow_alert", "0").build());
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
