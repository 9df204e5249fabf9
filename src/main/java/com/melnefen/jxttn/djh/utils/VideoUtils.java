/*
 * Static helpers of the DJH screens: opening a column item's detail page by its id, logging in,
 * sharing a feed video, and a process-wide cache of the signed-in user's remarks on other users.
 * setRemarks replaces the whole cache and getRemark reads it. Both lock the class, so a reader
 * never sees the map half replaced.
 */
package com.melnefen.jxttn.djh.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.pribevan.mvp.utils.JumpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the DJH screens: opening an article, the remarks the signed-in user gave other users,
 * login.
 */
public class VideoUtils {
    private static final Map<Integer, String> REMARKS = new HashMap<>();

    /** Keeps the remark list last read from the server: target user id -> remark. */
    public static synchronized void setRemarks(Map<Integer, String> remarks) {
        // Clearing first drops remarks that are gone from the new list, instead of merging the new
        // list into the old one.
        REMARKS.clear();
        REMARKS.putAll(remarks);
    }

    /** The remark the signed-in user gave this user, or "" when there is none. */
    public static synchronized String getRemark(int userId) {
        String remark = REMARKS.get(userId);
        // A user with no entry and a user with an empty remark both give "", never null.
        return TextUtils.isEmpty(remark) ? "" : remark;
    }

    /** Opens a column's article (its DJH detail page, by id). */
    public static void openArticle(ColunmNewsListBean bean, Context context) {
        Bundle bundle = new Bundle();
        // The detail page reads the item's id from the "id" extra.
        bundle.putInt("id", bean.getId());
        JumpUtils.activityJump(context, R.string.djh_news_details, bundle);
    }

    public static void goLogin(Context context) {
        KtUtilsKt.login(context);
    }

    /** Opens a column's video (its DJH detail page, by id), as openArticle does for an article. */
    public static void openVideo(ColunmNewsListBean bean, Context context) {
        openArticle(bean, context);
    }

    /** The share sheet of a video of the channel feed. */
    public static void share(com.melnefen.jxttn.djh.bean.video.VideoBean bean, android.app.Activity activity) {
        // Passes the video's share data to the app-wide share sheet.
        com.melnefen.jxttn.attendance.utils.KtFlowKt.share(activity, bean.share);
    }
}
