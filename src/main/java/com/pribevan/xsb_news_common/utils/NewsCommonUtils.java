/*
 * Independent static helpers for news lists that keep no state of their own. Most of them meet
 * null or malformed input with a neutral result, such as "", 0, -1 or the input itself, rather
 * than throwing. Time texts use the system clock and Locale.CHINA, pixel sizes use the system
 * display density, and routes are read from string resources through the core application
 * instance.
 */
package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 新闻列表公用方法
 */
public class NewsCommonUtils {
    /**
     * Millisecond units for displayTimeByMS; DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * view 为 null 时什么也不做；返回 view 以便链式设置
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    /** dp 转像素（按系统屏幕密度，四舍五入） */
    public static int dp2px(float dp) {
        // Adding 0.5f before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, giving 28. The system density is used, not a context's own
        // resources.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 已登录返回 true；未登录时打开登录页（requestCode 给登录结果用）并返回 false
     */
    public static boolean checkLogin(Context context, int requestCode) {
        if (XSBCoreApplication.getInstance().isLogin()) {
            return true;
        }
        // The route is a string resource id; the login page opens but this returns false at once,
        // so the caller has to act again once the result arrives.
        JumpUtils.activityJump(context, R.string.loginregister_login_path, requestCode);
        return false;
    }

    /** 取时间串 "yyyy-MM-dd HH:mm:ss" 的日期部分 "yyyy-MM-dd"；没有时间部分的原样返回 */
    public static String picDate(String time) {
        if (time == null) {
            return "";
        }
        int space = time.indexOf(' ');
        // Only a space after the first character splits: a string with no space, or one starting
        // with a space, comes back whole.
        return space > 0 ? time.substring(0, space) : time;
    }

    /** Where a news item opens: its detail page's path, with the item and its id as arguments. */
    public static android.util.Pair<android.os.Bundle, String> getNewsJump(NewsBean bean) {
        // The path defaults to the detail page route. When no activity answers that route and the
        // bean has a url, the url itself becomes the path. A null bean gives an empty bundle with
        // the default path.
        android.os.Bundle bundle = new android.os.Bundle();
        String path = XSBCoreApplication.getInstance().getString(R.string.news_NewsDetailWebActivity);
        if (bean != null) {
            // The key is the class's simple name, so the receiving page has to read it under the
            // same name.
            bundle.putParcelable(NewsBean.class.getSimpleName(), bean);
            bundle.putString("id", bean.id);
            if (JumpUtils.queryIntent(XSBCoreApplication.getInstance(), path) == null && !TextUtils.isEmpty(bean.url)) {
                path = bean.url;
            }
        }
        return new android.util.Pair<>(bundle, path);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 地方号发布的条目
     */
    public static boolean isDiFangHao(NewsBean bean) {
        return bean != null && bean.place_number != null;
    }

    /**
     * 列表时间：1 分钟内“刚刚”，1 小时内“n分钟前”，24 小时内“n小时前”，今年内“MM-dd”，更早“yyyy-MM-dd”
     */
    /** a day as yyyy-MM-dd. */
    public static String displayTimeByMS_YMD(long ms) {
        // A new formatter on each call means threads share no formatter state; the result uses the
        // device's default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(ms));
    }

    public static String displayTimeByMS(long ms) {
        // Zero and negative times give an empty string.
        if (ms <= 0) {
            return "";
        }
        // A negative diff is a time in the future; every branch below requires diff >= 0, so such
        // times fall through to the date format.
        long diff = System.currentTimeMillis() - ms;
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < HOUR) {
            // Integer division floors: 119,999 ms gives 1分钟前, and just under an hour gives 59分钟前.
            return diff / MINUTE + "分钟前";
        } else if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Date date = new Date(ms);
        String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(date);
        String thisYear = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        // Years are compared as formatted text, so anything at least a day old in the current
        // calendar year shows MM-dd, and anything from an earlier year shows yyyy-MM-dd.
        return new SimpleDateFormat(TextUtils.equals(year, thisYear) ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 大数缩写：10000 及以上显示为“1.2万”
     */
    public static String parserLongNum(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // %.1f rounds to one decimal and the replace drops a trailing .0: 12,345 gives 1.2万,
        // 10,000 gives 1万, and 99,960 gives 10.0万, which becomes 10万. Values under 10000,
        // negatives included, are printed as they are.
        return String.format(Locale.CHINA, "%.1f万", num / 10000f).replace(".0万", "万");
    }

    /**
     * 播放时长：秒数显示为 mm:ss，满一小时为 h:mm:ss
     */
    public static String getStringForTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        // 3725 s gives 1:02:05 and 125 s gives 02:05; hours are not padded.
        return hours > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 倒计时：秒数显示为 HH:mm:ss
     */
    public static String displayByHHMMSS(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours are not capped at 24: 90,000 s gives 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The video size a URL carries in its "size" query parameter (bytes); 0 when it has none. */
    public static long getVideoSizeBytes(String url) {
        try {
            // A null or unparsable url, a missing parameter or a value that is not a number all
            // give 0.
            return Long.parseLong(android.net.Uri.parse(url).getQueryParameter("size"));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The page URL's read_countdown parameter (seconds), -1 when absent or not a number. */
    public static int getReadCountdownFromUrl(String url) {
        if (android.text.TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            String value = android.net.Uri.parse(url).getQueryParameter("read_countdown");
            // trim accepts spaces around the decoded value; a negative number comes back as it is,
            // for example -5.
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** The countdown to show: the URL's value when it sets one, else none (0). */
    public static int getDefaultReadCountdownTime(int urlValue) {
        // Negative values, including the -1 that means absent, become 0; 15 stays 15.
        return Math.max(urlValue, 0);
    }

    /**
     * Opens the video preview (route path) on a picked video, with its back and its right button
     * (whose OK result drops the video); the answer comes back to activity under requestCode.
     */
    public static void toPreviewVideoActivity(android.app.Activity activity, String path, android.view.View from, String videoPath, int requestCode) {
        android.os.Bundle bundle = new android.os.Bundle();
        // The caller supplies the route path, so one helper serves any preview page that reads
        // these three keys.
        bundle.putString("COMMUNITY_VIDEO_URI_KEY", videoPath);
        bundle.putInt("COMMUNITY_VIDEO_URI_SHOW_LEFT_KEY", -1);
        bundle.putInt("COMMUNITY_VIDEO_URI_SHOW_RIGHT_KEY", -1);
        com.pribevan.mvp.utils.JumpUtils.activityJump(activity, path, bundle, requestCode);
    }

    /** photo page: widens a small view's touch area by 10dp on each side, within its parent. */
    public static void addTouchDelegate(final android.view.View view) {
        // Works only for a view that already has a parent; a detached view is left as it is.
        final android.view.View parent = (android.view.View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted to run after the work already queued on the parent, so getHitRect reads laid-out
        // bounds rather than zeros.
        parent.post(() -> {
            android.graphics.Rect rect = new android.graphics.Rect();
            view.getHitRect(rect);
            int extra = com.pribevan.utils.DensityUtil.dip2px(view.getContext(), 10);
            // A negative inset grows the rect by extra on every side, so a w by h hit area becomes
            // (w + 2·extra) by (h + 2·extra).
            rect.inset(-extra, -extra);
            // A parent holds only one TouchDelegate, so a later call for another child of the same
            // parent replaces this one.
            parent.setTouchDelegate(new android.view.TouchDelegate(rect, view));
        });
    }
}
