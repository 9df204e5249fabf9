package com.pribevan.xsb_news.activity;

import android.net.Uri;
import android.text.TextUtils;

/**
 * s6vid: the VR video page of the first commit is not in it (its _ViewBinding is); the video pages
 * call only its rule for a video's kind, which NewsDetailVerticalVideoFragment.getIsVrVideo also holds.
 */
public class NewsDetailVerticalVideoActivity {
    /**
     * 根据地址后缀返回视频类型：m3u8为0，mp4为1，其他为-1
     */
    public static int getIsVrVideo(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            if (path.endsWith("m3u8") || path.endsWith("M3U8")) {
                return 0;
            } else if (path.endsWith("mp4") || path.endsWith("MP4")) {
                return 1;
            }
        }
        return -1;
    }
}
