/*
 * A single static GeneralConfig holds the chat's switches for taking photos and recording video;
 * both start enabled.
 */
package com.tencent.qcloud.tuikit.tuichat.config;

/**
 * The chat screen's settings.
 */
public class TUIChatConfigs {
    /**
     * Never replaced, so every caller of getGeneralConfig reads and changes the same object.
     */
    private static final GeneralConfig GENERAL_CONFIG = new GeneralConfig();

    public static GeneralConfig getGeneralConfig() {
        return GENERAL_CONFIG;
    }

    /** Which input actions the chat offers. */
    public static class GeneralConfig {
        private boolean enableTakePhoto = true;
        private boolean enableRecordVideo = true;

        public boolean isEnableTakePhoto() {
            return enableTakePhoto;
        }

        public void setEnableTakePhoto(boolean enableTakePhoto) {
            this.enableTakePhoto = enableTakePhoto;
        }

        public boolean isEnableRecordVideo() {
            return enableRecordVideo;
        }

        public void setEnableRecordVideo(boolean enableRecordVideo) {
            this.enableRecordVideo = enableRecordVideo;
        }
    }
}
