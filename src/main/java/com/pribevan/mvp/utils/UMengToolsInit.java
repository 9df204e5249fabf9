package com.pribevan.mvp.utils;

import android.app.Activity;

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
        public String imageUrl;
        public String summary;

        public ShareBean(String title, String url, String imageUrl, String summary) {
            this.title = title;
            this.url = url;
            this.imageUrl = imageUrl;
            this.summary = summary;
        }
    }
}
