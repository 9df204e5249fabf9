/*
 * Holds the share builder and the message reported when a share cannot run.
 */
package com.pribevan.umeng_tools.share;

import android.app.Activity;

import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;

/**
 * Sharing. The UMeng share SDK is not available to this build, so a share reports an error to
 * its listener and sends nothing.
 */
public class UMengShare {
    /**
     * Handed to the listener's onError as the error text.
     */
    public static final String UNAVAILABLE = "分享不可用";

    /**
     * An image share: the platform and the image file to send.
     */
    public static class ImageBuilder {
        public PlatformType platformType;
        public String imagePath;

        public ImageBuilder(PlatformType platformType, String imagePath) {
            this.platformType = platformType;
            this.imagePath = imagePath;
        }

        /**
         * Calls onStart and then onError at once, so both arrive before share returns; with a null
         * listener nothing happens.
         */
        public void share(Activity activity, UMengShareSimpleListener listener) {
            if (listener != null) {
                listener.onStart(platformType);
                listener.onError(platformType, UNAVAILABLE);
            }
        }
    }
}
