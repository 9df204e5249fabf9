package com.pribevan.xsb.settings.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.settings.application.SettingsApplication;
import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;

/** The about page's requests (copyright line, newest version) and its update dialog. */
public class AboutUsPresenter extends IBasePresenter<IBaseView> {

    public void getCopyrightInfo() {
        // The tag lets the page's result handling tell this answer from the version check's, which
        // uses 1.
        getHttpData(SettingsApplication.getApi().getCopyrightInfo(), 0);
    }

    public void checkVersion() {
        getHttpData(SettingsApplication.getApi().checkVersion(), 1);
    }

    /** The installed version code, 0 when it can't be read. */
    public int getVersionCode(Context context) {
        try {
            // Looks up the app's own package with no flags; if the lookup fails, 0 is returned
            // instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Offers the newer version; "更新" opens its download address. */
    public void showUpdateDialog(AboutUsCheckVersionResponse.VersionBean bean) {
        // v is the attached view, so the page must be attached when this is called; its context is
        // kept for the click handler.
        Context context = v.getMyContext();
        XSBDialog.createAndShow(context, "发现新版本 v" + bean.version, bean.remark, "取消", "更新")
                .setOnDialogClickListener((dialog, update) -> {
                    dialog.dismiss();
                    // The dialog always closes; the download address is opened only when update is
                    // true and pkg_url is non-empty.
                    if (update && !TextUtils.isEmpty(bean.pkg_url)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.pkg_url)));
                    }
                });
    }
}
