/*
 * The sheet is built in code: one TextView entry per PlatformType, then the copy-link and cancel
 * entries, stacked vertically and pinned to the bottom at full width. Every entry first dismisses
 * the sheet and then acts, so any listener call runs while the sheet is already closing. A
 * platform entry reports onStart and then onError with UMengShare.UNAVAILABLE for its platform.
 * The cancel entry reports onCancel with no platform.
 */
package com.pribevan.mvp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.UMengShare;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;

/**
 * The share sheet at the bottom of the screen: one entry per share platform and "复制链接".
 * A platform hands the content to the share SDK (not in this build: the listener hears the
 * start and then the error); the link entry copies the link to the clipboard.
 */
public class ShareDialog extends Dialog {
    /**
     * Indexed in step with PlatformType.values(): name i labels platform i. The array therefore
     * needs at least as many names as there are platform types, in the same order.
     */
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博", "钉钉"};

    public ShareDialog(Activity activity, final UMengToolsInit.ShareBean bean, final UMengShareSimpleListener listener) {
        super(activity);
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        PlatformType[] platforms = PlatformType.values();
        for (int i = 0; i < platforms.length; i++) {
            // Copied into a final local so that each lambda keeps its own platform rather than the
            // loop index.
            final PlatformType platform = platforms[i];
            addEntry(sheet, NAMES[i], () -> {
                dismiss();
                if (listener != null) {
                    listener.onStart(platform);
                    listener.onError(platform, UMengShare.UNAVAILABLE);
                }
            });
        }
        // The clip's label is bean.title and its text is bean.link. A null listener does not
        // matter here, because this entry never calls it.
        addEntry(sheet, "复制链接", () -> {
            dismiss();
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(bean.title, bean.link));
            Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
        });
        // Reports onCancel with null because no platform was picked. dismiss() does not fire a
        // DialogInterface.OnCancelListener, so only listener hears this entry.
        addEntry(sheet, "取消", () -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(null);
            }
        });
        setContentView(sheet);
        // getWindow() is checked before use. Setting gravity and layout after setContentView makes
        // the sheet span the full width and sit at the bottom.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addEntry(LinearLayout sheet, String name, Runnable action) {
        TextView entry = new TextView(getContext());
        entry.setText(name);
        entry.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels, truncating: a density of 2.75 gives 38.5, so 38 px on every
        // side.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        entry.setPadding(pad, pad, pad, pad);
        entry.setOnClickListener(v -> action.run());
        sheet.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A share that waited for a permission would go on here; no entry of this sheet asks for one. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
