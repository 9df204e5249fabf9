package com.pribevan.mvp.utils;

import android.app.Activity;

import android.content.Context;

import com.pribevan.mvp.BaseTaskRequest;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.UMengShare;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;

/**
 * The screens' hooks into UMeng page statistics and sharing. UMeng analytics is not available to
 * this build, so page start/end record nothing.
 */
public class UMengToolsInit {

    public static void onPageStart(Activity activity) {
    }

    public static void onPageEnd(Activity activity) {
    }

    public static void release(Activity activity) {
    }

    /**
     * Goes on with the image share that waited for the storage permission.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                                  UMengShare.ImageBuilder shareBuilder, UMengShareSimpleListener shareListener) {
        if (shareBuilder != null) {
            shareBuilder.share(activity, shareListener);
        }
    }

    /**
     * What a share sends: title, link, picture and summary.
     */
    public static class ShareBean {
        public String title;
        public String url;
        public String link;
        public String imgUrl;
        public String summary;
        public int type;
        /** The text a page sets for its share (set_share), and the picture of a share card. */
        public String message;
        public String cardShareUrl;

        public ShareBean(String title, String url, String imageUrl, String summary) {
            this.title = title;
            this.url = url;
            this.link = url;
            this.imgUrl = imageUrl;
            this.summary = summary;
        }
    }

    /** Shares the bean to one platform, reporting to the listener. */
    public static void sharePlatformType(Activity activity, PlatformType type, ShareBean shareBean, UMengShareSimpleListener listener) {
        if (listener != null) {
            listener.onStart(type);
            listener.onError(type, UMengShare.UNAVAILABLE);
        }
    }

    /** Reports a finished task (share, read...) to the task centre; not sent yet in this build. */
    public static void doTask(Context context, BaseTaskRequest request) {
    }

    /**
     * invite share: shares the bean to one platform; no platform (null) copies its link. The
     * platforms answer false, as no share SDK is available here.
     */
    public static boolean sharePlatformType(Activity activity, PlatformType type, ShareBean shareBean) {
        return type == null && copyLink(activity, shareBean.link);
    }

    /** invite share: shares a picture with its link; no platform (null) copies the link. */
    public static boolean shareImagePlatformType(Activity activity, PlatformType type, android.graphics.Bitmap bitmap, String link) {
        return type == null && copyLink(activity, link);
    }

    private static boolean copyLink(Activity activity, String link) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("link", link));
        com.pribevan.utils.ToastUtils.showBottomText(activity, "链接已复制");
        return true;
    }
}
