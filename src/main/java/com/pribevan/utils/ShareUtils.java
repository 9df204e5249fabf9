/*
 * Builds and shows the share panel for a page, optionally with one extra row such as a report
 * entry, and wires that row to the report page or to a position callback. Callers pass an
 * OnShareListener whose methods all default to doing nothing, so they override only the share
 * outcomes they care about. It also maps share platforms to the names statistics carry and asks
 * the launcher to pin a desktop shortcut.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;

/**
 * Opens the share panel for a page.
 */
public class ShareUtils {

    /** The title bar's right text button shows the icon (a share icon) before its text. */
    public static void setRightDrawable(com.pribevan.mvp.widget.TitleView titleView, int drawableRes) {
        // Nothing happens without a title view or its right text button; the drawable goes on the
        // left side, before the text.
        if (titleView == null || titleView.getTv_right_one() == null) {
            return;
        }
        titleView.getTv_right_one().setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public static ShareDialog showShareDialog(Activity activity, UMengToolsInit.ShareBean shareBean, OnShareListener listener) {
        // The dialog is shown before it is returned, so callers get a panel that is already on
        // screen.
        ShareDialog dialog = new ShareDialog(activity, shareBean, listener);
        dialog.show();
        return dialog;
    }

    /** Opens the share panel for the page's share data (the article, when there is one, is not needed by the panel). */
    public static ShareDialog share(Activity activity, UMengToolsInit.ShareBean shareBean, NewsDetailBean bean, OnShareListener listener) {
        return showShareDialog(activity, shareBean, listener);
    }

    /** Hears how a share goes. */
    public interface OnShareListener {
        default void onStart(PlatformType platformType) {
        }

        default void onSuccess(PlatformType platformType, int resultCode) {
        }

        default void onError(PlatformType platformType, String message) {
        }

        default void onResult(PlatformType platformType) {
        }

        default void onCancel(PlatformType platformType) {
        }
    }

    /** The share panel with one more row (e.g. report) that runs extraClick. */
    public static ShareDialog showShareDialogWithItems(Activity activity, UMengToolsInit.ShareBean shareBean, NewsDetailBean bean,
                                                       OnShareListener listener, Object unused, View.OnClickListener extraClick,
                                                       XSBBottomGridDialog.GridItem extraItem) {
        ShareDialog dialog = new ShareDialog(activity, shareBean, listener);
        // The extra row is added only when both its item and its click are given; otherwise a
        // plain share panel shows.
        if (extraItem != null && extraClick != null) {
            // Only the grid item's title is used for the row.
            dialog.addRow(extraItem.title, extraClick);
        }
        dialog.show();
        return dialog;
    }

    /** Opens the report page of the item (id, type: 3 an article page). */
    public static View.OnClickListener createReportClickListener(Activity activity, String id, int type) {
        // Each tap builds a fresh bundle with the item's id and target_type and opens the report
        // page; the activity is captured when the listener is made.
        return v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putInt("target_type", type);
            JumpUtils.activityJump(activity, R.string.news_ReportNewsOrCommentActivity, bundle);
        };
    }

    // ---- local account page: share panel with a numbered extra entry, desktop shortcut ----

    /** Hears a tap on an extra entry of the share panel by its position. */
    public interface OnClickListener {
        void onClick(int position);
    }

    /** The share panel with one extra entry; a tap on it reports position 2. */
    public static ShareDialog showShareDialog(Activity activity, UMengToolsInit.ShareBean shareBean, NewsDetailBean bean, Object unused,
                                              OnShareListener listener, OnClickListener onClick, XSBBottomGridDialog.GridItem extraItem) {
        // The tapped view is ignored and onClick always hears position 2, whichever extra row it
        // came from.
        return showShareDialogWithItems(activity, shareBean, bean, listener, unused, v -> onClick.onClick(2), extraItem);
    }

    /** the share panel's report entry of an item (id, type: 3 an article page) from a fragment's page. */
    public static OnClickListener createShareItem(androidx.fragment.app.Fragment fragment, String id, int type) {
        // The position is ignored; the fragment's activity is fetched at tap time, and the report
        // listener is run with a null view, which it does not read.
        return position -> createReportClickListener(fragment.getActivity(), id, type).onClick(null);
    }

    /** The name of a share platform, as the statistics carry it. */
    public static String getShareName(PlatformType platformType) {
        // Any platform not listed here falls to the default name.
        switch (platformType) {
            case WEIXIN: return "微信";
            case WEIXIN_CIRCLE: return "朋友圈";
            case QQ: return "QQ";
            case QZONE: return "QQ空间";
            case SINA: return "微博";
            default: return "钉钉";
        }
    }

    /** Asks the launcher to pin a desktop shortcut that starts the intent. */
    public static void addShortcut(Activity activity, String name, android.graphics.Bitmap icon, android.content.Intent intent) {
        // The name serves as both the shortcut's id and its short label; no callback is asked for
        // to learn the pin's outcome.
        androidx.core.content.pm.ShortcutInfoCompat info = new androidx.core.content.pm.ShortcutInfoCompat.Builder(activity, name)
                .setShortLabel(name).setIcon(androidx.core.graphics.drawable.IconCompat.createWithBitmap(icon)).setIntent(intent).build();
        androidx.core.content.pm.ShortcutManagerCompat.requestPinShortcut(activity, info, null);
    }
}
