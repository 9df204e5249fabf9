/*
 * Static display helpers for forum text and views: date formatting, relative-time labels,
 * abbreviated counts in 万 and 亿, durations as hh:mm:ss, turning a Drawable into a Bitmap, reading
 * clipboard text and setting view visibility from any thread. The SimpleDateFormat fields are
 * shared static instances, and formatRelativeTime and formatYearMonthDay both format through them.
 * formatCountWithUnits relies on divideTruncated to get one truncated decimal, and
 * formatCountShort builds on formatCountWithUnits.
 */
package com.tormenix.xsb_richEditText.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class ForumUtils {

    //时间格式化字符串

    /**
     * 例子：9:24
     */
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("H:mm", Locale.CHINA);
    /**
     * 例子：6月18日 9:24
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M月d日 H:mm", Locale.CHINA);
    /**
     * 例子：2018年6月18日
     */
    public static final SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("y年M月d日", Locale.CHINA);
    /**
     * 例子：2018-8-16 9:23:59
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("y-M-d H:mm:ss", Locale.CHINA);
    /**
     * 2018-8-16 9:23
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("y-M-d H:mm", Locale.CHINA);
    /**
     * 例子：9:24:56
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat timeWithSecondsFormat = new SimpleDateFormat("H:mm:ss", Locale.CHINA);


    /**
     * 两个参数相除返回向下截取一位小数后的String类型的值
     *
     */
    public static  String divideTruncated(float dividend, float divisor) {
        // Truncates rather than rounds by cutting the decimal string one digit after the point:
        // 12345/10000 gives "1.2345", and substring(0, index + 2) keeps "1.2". A result with no
        // point, such as "Infinity" from dividing by zero, is returned whole.
        String s = String.valueOf(dividend/divisor);
        if(s.contains(".")){
            int index = s.indexOf(".");
            return s.substring(0,index+2);
        }
        else{
            return  s;
        }
    }

    // 显示相对时间：刚刚、n分钟前、今天 xx:xx、昨天 xx:xx、xx月xx日 xx:xx、2018年12月31日
    @SuppressLint("ConstantLocale")
    public static String formatRelativeTime(long timestamp) {
        // Zero stands for no timestamp and yields null rather than a formatted date.
        if (timestamp == 0) {
            return null;
        }

        //当前时间
        long currentTimestamp = new Date().getTime();
        long diffMillis = currentTimestamp - timestamp;

        Calendar currentCalendar = Calendar.getInstance();
        int currentDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = currentCalendar.get(Calendar.YEAR);

        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);
        int year = postCalendar.get(Calendar.YEAR);
        int dayOfYear = postCalendar.get(Calendar.DAY_OF_YEAR);

        // The branches are tried in order, so the minute branch only sees differences from 60001
        // ms up to one hour; a future timestamp gives a negative difference and also reads 刚刚.
        // Example: 150000 ms divides to 2 and prints 2分钟前.
        if (diffMillis <= 60000) {
            return "刚刚";
        } else if (diffMillis <= 1 * 60 * 60 * 1000) {
            return String.format(Locale.CHINA, "%d分钟前", Math.round(diffMillis / 60000));
        } else if (currentDayOfYear == dayOfYear && currentYear == year) {
            return String.format("今天 %s", hourMinuteFormat.format(timestamp));
        } else if (currentDayOfYear - dayOfYear == 1 && currentYear == year) {
            return String.format("昨天 %s", hourMinuteFormat.format(timestamp));
        } else if (currentYear == year) {
            return monthDayTimeFormat.format(timestamp);
        }

        return yearMonthDayFormat.format(timestamp);
    }


    public static String formatYearMonthDay(long timestamp) {
        return yearMonthDayFormat.format(timestamp);
    }

    // 把Drawable转换为Bitmap
    // 当Drawable是BitmapDrawable且持有Bitmap时，直接返回其Bitmap
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        // 取 drawable 的长宽，无效时使用 1x1
        Bitmap bitmap;
        // Drawables with no intrinsic size report -1, as a plain colour fill does, and are drawn
        // into a 1x1 bitmap instead.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888 );
        }
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // 把 drawable 内容画到画布中
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // 获取粘贴板中的文字
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String text = null;
        // Each check guards the call after it: a missing service, no primary clip or a clip with
        // no items all leave text null.
        if (clipboard != null && clipboard.hasPrimaryClip()
                && clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemCount() > 0) {

            // 从列表中获取剪贴板内容
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

            // 获取数据
            text = item.getText() == null ? null : String.valueOf(item.getText());
            // A null getText() leaves text null, which is treated as empty and returned as null.
            if (TextUtils.isEmpty(text)) return null;
        }
        return text;
    }


    // 返回一个弱引用（Weak Reference)
    public static <V> WeakReference<V> weakReference(V value) {
        return new WeakReference<>(value);
    }


    public static boolean isCollectionEmpty(Collection c) {
        return c == null || c.size() == 0;
    }


    /**
     * 格式化毫秒为 **:**:**
     *
     * @param mss 单位毫秒
     */
    public static String formatDuration(long mss) {
        if (mss <= 0) {
            return "00:00:00";
        }

        // Whole hours are taken off first, then minutes; for example 3725000 ms is 3725 s, giving
        // 1 h, then 2 min, then 5 s, and prints "01:02:05". Hours of 100 or more print with all
        // their digits.
        long seconds = mss / 1000;
        long hours = seconds / 3600;
        seconds -= hours * 3600;
        long minutes = seconds / 60;
        seconds -= minutes * 60;
        return (hours < 10 ? ("0" + hours) : hours) + ":" + (minutes < 10 ? ("0" + minutes) : minutes) + ":" + (seconds < 10 ? ("0" + seconds) : seconds);
    }

    public static String formatCountWithUnits(long value) {
        // Below 10000 the plain number is shown. Up to 100000 it becomes 万 with one truncated
        // decimal unless exact (12345 gives 1.2万, 100000 gives 10万); below 100000000 only whole 万
        // are kept (123456 gives 12万); up to 1000000000 it becomes 亿 with one truncated decimal
        // (150000000 gives 1.5亿); above that, whole 亿.
        if (value < 10000) {
            return String.valueOf(value);
        } else if (value <= 100000) {
            if (value % 10000 == 0) {
                return String.format(Locale.CHINA, "%d万", value / 10000);
            }

            return String.format(Locale.CHINA, "%s万", divideTruncated(value, 10000));
        } else if (value < 100000000) {
            return String.format(Locale.CHINA, "%d万", value / 10000);
        } else if (value <= 1000000000) {
            if (value % 100000000 == 0) {
                return String.format(Locale.CHINA, "%d亿", value / 100000000);
            }

            return String.format(Locale.CHINA, "%s亿", divideTruncated(value, 100000000));
        }

        return String.format(Locale.CHINA, "%d亿", value / 100000000);
    }

    public static String formatCountShort(long value) {
        if (value < 10000) {
            return String.valueOf(value);
        }

        // Values of 10000 or more get a trailing plus after the abbreviated form, so 12345 gives
        // 1.2万+.
        return formatCountWithUnits(value) + "+";
    }


    public static <T extends View> T setVisibilitySafely(final T view, int visibility) {
        // On the main thread the view is updated at once; from any other thread the update is
        // posted to the main looper. Both paths skip a null view and a visibility that is already
        // set.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        } else {
            // 非主线程时切换到主线程设置
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (view != null && view.getVisibility() != visibility) {
                        view.setVisibility(visibility);
                    }
                }
            });
        }

        // The view is returned at once, so when called off the main thread the caller may get it
        // back before its visibility has changed.
        return view;
    }

}
