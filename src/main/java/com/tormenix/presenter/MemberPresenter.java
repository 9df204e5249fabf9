/*
 * Presenter for the member-center screen. getData requests the app switch (tag 3) and the
 * member-center data (tag 1), and getSignData requests sign-in data (tag 2) on its own. setQRImage
 * turns the account's download link into a QR bitmap on a background thread and delivers it to
 * MemberActivity on the UI thread. transformPoint formats point totals for display.
 */
package com.tormenix.presenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tormenix.api.ApiProxy;
import com.tormenix.reqeustparams.MumberCenterRequest;
import com.tormenix.utils.QRCodeUtil;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import java.io.File;
import java.text.DecimalFormat;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.MemberActivity;

public class MemberPresenter extends IBasePresenter<IBaseView> {

    //获取应用开关
    private void getAppSwitch()  {
        getHttpData(ApiProxy.getInstance().getAppSwitch(),3);
    }

    /**
     * 获取会员中心数据
     */
    private void getMemberData() {
        // The request is always built with the value 1.
        MumberCenterRequest request = new MumberCenterRequest(1);
        getHttpData(ApiProxy.getInstance().getMemberCenterData(request), 1);
    }

    /**
     * 获取签到数据
     */
    public void getSignData() {
        getHttpData(ApiProxy.getInstance().getSignData(), 2);
    }

    /**
     * Sends two requests one after the other; this method does not wait for either response.
     */
    public void getData(){
        getAppSwitch();
        getMemberData();
    }




    public void setQRImage(final MemberActivity activity) {
        Account account = XSBCoreApplication.getInstance().getAccount();

        if (account == null) {
            return;
        }
        // Copied into a final local, so the background task encodes the link as it was at call
        // time.
        final String download_link = account.download_link;

        if (TextUtils.isEmpty(download_link)) {
            return;
        }

        AsyncTask.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Square code sized from member_58_DP; the float is truncated to whole pixels by
                // the casts.
                float width = activity.getResources().getDimension(R.dimen.member_58_DP);
                Bitmap bitmap = null;
                // Fixed file name in this activity's cache directory, overwritten on every call.
                String codeFile = activity.getCacheDir().getAbsolutePath() + File.separator + "qrcode.bin";
                boolean success = QRCodeUtil.createQRImage(download_link, (int) width, (int) width, null, codeFile);
                if (success) {
                    bitmap = NBSBitmapFactoryInstrumentation.decodeFile(codeFile);
                }
                if (bitmap != null) {
                    final Bitmap finalBitmap = bitmap;
                    // The bitmap is set on the main thread because setQrCode updates views.
                    activity.runOnUiThread(new Runnable() {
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


    /**
     * 积分数据格式转换
     *
     * @param data 积分
     */
    public String transformPoint(int data) {
        //数据格式转换
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(data);
    }

}
