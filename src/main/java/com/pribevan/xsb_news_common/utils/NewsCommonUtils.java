package com.pribevan.xsb_news_common.utils;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 新闻列表公用方法
 */
public class NewsCommonUtils {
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
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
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
    public static String displayTimeByMS(long ms) {
        if (ms <= 0) {
            return "";
        }
        long diff = System.currentTimeMillis() - ms;
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Date date = new Date(ms);
        String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(date);
        String thisYear = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        return new SimpleDateFormat(TextUtils.equals(year, thisYear) ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 大数缩写：10000 及以上显示为“1.2万”
     */
    public static String parserLongNum(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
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
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The video size a URL carries in its "size" query parameter (bytes); 0 when it has none. */
    public static long getVideoSizeBytes(String url) {
        try {
            return Long.parseLong(android.net.Uri.parse(url).getQueryParameter("size"));
        } catch (Exception e) {
            return 0;
        }
    }
}
