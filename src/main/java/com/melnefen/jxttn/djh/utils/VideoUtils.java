package com.melnefen.jxttn.djh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.utils.kt.KtUtilsKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the DJH screens: the remarks the signed-in user gave other users, login.
 */
public class VideoUtils {
    private static final Map<Integer, String> REMARKS = new HashMap<>();

    /** Keeps the remark list last read from the server: target user id -> remark. */
    public static synchronized void setRemarks(Map<Integer, String> remarks) {
        REMARKS.clear();
        REMARKS.putAll(remarks);
    }

    /** The remark the signed-in user gave this user, or "" when there is none. */
    public static synchronized String b(int userId) {
        String remark = REMARKS.get(userId);
        return TextUtils.isEmpty(remark) ? "" : remark;
    }

    public static void goLogin(Context context) {
        KtUtilsKt.login(context);
    }
}
