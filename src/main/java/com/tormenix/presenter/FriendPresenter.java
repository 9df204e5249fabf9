/*
 * Presenter for the invite-friends and points-appeal screens: it sends the invite-count and appeal
 * requests through the shared HTTP helper, and fills the invite views from the cached login
 * account. setQRImage is the only background work. It picks a download link into the download_link
 * field, renders a QR code into a file in the cache directory off the main thread, decodes that
 * file, and hands the bitmap back to the activity on the UI thread. The field is shared state
 * between calls, so a call's result can depend on what an earlier call stored.
 */
package com.tormenix.presenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.api.ApiProxy;
import com.tormenix.reqeustparams.AppealListParams;
import com.tormenix.utils.QRCodeUtil;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.selrovel.core.common.glide.GlideApp;
import com.selrovel.core.common.glide.GlideRequest;

import java.io.File;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.InviteFriendsInterface;

public class FriendPresenter extends IBasePresenter<IBaseView> {
    /**
     * Written by setQRImage and read later by its background task, so the task encodes whatever
     * value the field holds when it runs; starts empty.
     */
    private String download_link = "";

    /**
     * Each request method passes its own number (1 to 4) with the call to getHttpData, keeping the
     * four requests distinguishable.
     */
    public void getInviteCount() {
        getHttpData(ApiProxy.getInstance().getInviteCount(), 1);
    }

    //获取积分反馈的反馈列表
    public void queryPointAppealLogByStatus(AppealListParams params) {
        getHttpData(ApiProxy.getInstance().queryPointAppealLogByStatus(params), 2);
    }

    //获取积分反馈的详情
    public void queryPointAppealLogById(AppealListParams params) {
        getHttpData(ApiProxy.getInstance().queryPointAppealLogById(params), 3);
    }

    //客户端撤销该申诉工单
    public void revokeAppeal(AppealListParams params) {
        getHttpData(ApiProxy.getInstance().revokeAppeal(params), 4);
    }

    /**
     * Strips the "/" + net_url_path segment from the application base URL to get the site root for
     * the download page; if the path appears only without a leading slash, contains is true but
     * replace changes nothing.
     */
    private String getBaseUrl() {
        String baseUrl = XSBCoreApplication.getInstance().getBaseUrl();
        String param = XSBCoreApplication.getInstance().getResources().getString(R.string.net_url_path);
        if (baseUrl.contains(param)) {
            // String.replace removes every occurrence, not just the last path segment.
            baseUrl = baseUrl.replace("/" + param, "");
        }
        return baseUrl;
    }

    //设置头像
    public void setIcon(Context mContext, ImageView headIcon) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Without a logged-in account nothing is loaded and the ImageView keeps its current image.
        if (account == null) {
            return;
        }

        GlideRequest<Drawable> glideRequest = GlideApp.with(mContext)
                .load(account.image_url);

        if (glideRequest != null) {
            // The default avatar is shown both while loading and when image_url fails to load.
            glideRequest.placeholder(R.mipmap.personalpage_personalimage_default)
                    .error(R.mipmap.personalpage_personalimage_default)
                    .into(headIcon);
        }

    }

    //设置邀请码
    public void setInviteCode(final InviteFriendsInterface activity, final TextView textView, final View copyView) {
        Account account = XSBCoreApplication.getInstance().getAccount();

        // Needs both a cached account and a logged-in state; otherwise the text and the click
        // listener are left untouched.
        if (account == null || !XSBCoreApplication.getInstance().isLogin()) {
            return;
        }

        textView.setText(account.ref_code);

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The emptiness check uses account.ref_code at click time, but what gets copied is
                // the TextView's current text.
                if (!TextUtils.isEmpty(account.ref_code)) {
                    ClipboardManager clipboard = (ClipboardManager)
                            activity.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // getSystemService may return null, in which case nothing is copied and no
                    // toast is shown.
                    if (clipboard != null) {
                        //noinspection all
                        clipboard.setText(textView.getText().toString());
                        ToastUtils.showBottomText(activity.getActivity(), "邀请码复制成功");
                    }
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    public void setQRImage(final InviteFriendsInterface activity, int type) {
        Account account = XSBCoreApplication.getInstance().getAccount();

        if (account == null) {
            return;
        }

        // type 1 uses the account's own link and type 2 builds the tenant download page from the
        // base URL; any other type keeps the link a previous call stored.
        if (type == 1) {
            download_link = account.download_link;
        } else if (type == 2) {
            download_link = getBaseUrl() + "/client/download.html?tenant_id=" + XSBCoreApplication.getInstance().getTENANT_ID();
        }

        // No link means no QR code and no call to setQrCode.
        if (TextUtils.isEmpty(download_link)) {
            return;
        }

        AsyncTask.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The same dimension is used for width and height, and the float pixel value is
                // truncated by the int casts below.
                float width = activity.getActivity().getResources().getDimension(R.dimen.member_221_DP);
                Bitmap bitmap = null;
                // The image goes to a fixed file name in the cache directory, so each call
                // overwrites the previous file.
                String codeFile = activity.getActivity().getCacheDir().getAbsolutePath() + File.separator + "qrcode.bin";
                boolean success = QRCodeUtil.createQRImage(download_link, (int) width, (int) width, null, codeFile);
                // The bitmap is only decoded when createQRImage reports success; a decode that
                // returns null also skips the UI update.
                if (success) {
                    bitmap = NBSBitmapFactoryInstrumentation.decodeFile(codeFile);
                }
                if (bitmap != null) {
                    final Bitmap finalBitmap = bitmap;
                    // setQrCode touches views, so it is posted to the main thread instead of being
                    // called from the AsyncTask worker.
                    activity.getActivity().runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            activity.setQrCode(finalBitmap);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

}
