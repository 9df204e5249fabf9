/*
 * Builds a bottom sheet of text rows in a vertical LinearLayout: one row per entry of the parallel
 * PLATFORMS and NAMES arrays, then a copy-link row, then any rows addRow appends later, in call
 * order. Every row closes the dialog before it does its work. A platform row calls the listener's
 * onStart and then onError, and shows the same message in a toast. The copy row puts the share
 * link on the clipboard.
 */
package com.pribevan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.UMengShare;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;

/**
 * The share panel: one row per platform and "copy link". The platforms go through the share SDK
 * (not available to this build: the listener hears the start and the error); the link is copied
 * for real.
 */
public class ShareDialog extends Dialog {
    /**
     * Read by index together with NAMES, so both arrays must keep the same length and order; a
     * shorter NAMES throws when the dialog is built.
     */
    private static final PlatformType[] PLATFORMS = {PlatformType.WEIXIN, PlatformType.WEIXIN_CIRCLE, PlatformType.QQ, PlatformType.SINA};
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "微博"};

    /**
     * Kept in a field so addRow can append rows after construction.
     */
    private final LinearLayout column;

    public ShareDialog(Activity activity, UMengToolsInit.ShareBean shareBean, ShareUtils.OnShareListener listener) {
        super(activity);
        column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // Each click lambda captures its own platform, so a tap reports the row it was built
            // for.
            PlatformType platform = PLATFORMS[i];
            row(column, NAMES[i]).setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onStart(platform);
                    listener.onError(platform, UMengShare.UNAVAILABLE);
                }
                ToastUtils.showBottomText(activity, UMengShare.UNAVAILABLE);
            });
        }
        row(column, "复制链接").setOnClickListener(v -> {
            dismiss();
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // A null link is copied as an empty string; the title becomes the clip's label.
            cm.setPrimaryClip(ClipData.newPlainText(shareBean.title, shareBean.link == null ? "" : shareBean.link));
            ToastUtils.showBottomText(activity, "链接已复制");
        });
        setContentView(column);
        // Anchors the sheet to the bottom edge at full width, with its height wrapping the rows;
        // the guard skips this when the dialog has no window.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static final String SHARE_REPORT_TITLE = "举报";

    /** One more row under the platforms; a tap closes the panel and runs the listener. */
    public void addRow(String text, View.OnClickListener listener) {
        row(column, text).setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }

    private static TextView row(LinearLayout column, String text) {
        TextView t = new TextView(column.getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels and truncates: at density 2.625 that is 36.75, so 36 px on
        // every side.
        int pad = (int) (14 * column.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        column.addView(t, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return t;
    }

    /** Nothing of the panel waits for a permission (image shares do, in the share SDK). */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
