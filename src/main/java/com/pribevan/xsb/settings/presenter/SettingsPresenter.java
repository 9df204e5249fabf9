package com.pribevan.xsb.settings.presenter;

import android.app.Activity;
import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.application.SettingsApplication;
import com.pribevan.xsb.settings.view.SettingsView;

import java.io.File;
import java.util.Locale;

/** The settings page's work: the app's cache (size, clearing), the about page, signing out. */
public class SettingsPresenter extends IBasePresenter<SettingsView> {

    /** Shows the size of the app's cache folders (internal and external). */
    public void getCacheSize(Context context) {
        v.showCacheSize(formatSize(size(context.getCacheDir()) + size(context.getExternalCacheDir())));
    }

    /** Deletes what the cache folders hold, then shows the new size. */
    public void clearCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
        ToastUtils.showSuccess(context, "清理完成");
        getCacheSize(context);
    }

    public void aboutUs(Activity activity) {
        JumpUtils.activityJump(activity, R.string.settings_about_us_path);
    }

    /** Signs out at the server; the answer goes to the page's @MvpNetResult methods. */
    public void logout() {
        v.showProgressDialog("正在退出");
        getHttpData(SettingsApplication.getApi().logout(), 0);
    }

    private static long size(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) total += size(child);
        }
        return total;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            clear(child);
            child.delete();
        }
    }

    /** 0B, 512B, 1.5KB, 2.3MB, 1.1GB. */
    static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
