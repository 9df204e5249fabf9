/*
 * Settings and helpers shared by the detail screens: the app label, picture paths completed
 * against the DJH picture host, the display size, query reading, count text, and the routing of an
 * advert tap. AdvertgoChannel does the routing, and advertStartActivity feeds it an advert's type
 * and param. For the two AppAdvertEnum kinds it opens a detail page by id; for any other type it
 * opens a web address.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnefen.jxttn.djh.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shared settings and helpers of the DJH detail screens.
 */
public class AppconfigBase {
    /** The app's name (its label). */
    public static String getAppName() {
        android.content.Context c = com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance();
        // String.valueOf turns the label's CharSequence into a String.
        return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    /** Host of the DJH pictures; the server names them by path. */
    public static final String IMAGE_HOST = "https://pic.news.example";

    /** A picture's address: a path of the DJH picture host made whole, a full URL kept. */
    public static String ImageUrl(String url) {
        // Null and empty values come back as given, so callers still have to handle them; full
        // http or https addresses pass unchanged.
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // "a/b.jpg" and "/a/b.jpg" both become the host followed by "/a/b.jpg": exactly one slash
        // joins them.
        return IMAGE_HOST + (url.startsWith("/") ? url : "/" + url);
    }

    /** A picture's address of the DJH pages (see ImageUrl). */
    public static String AppImageUrl(String url) {
        return ImageUrl(url);
    }

    /** The display's width and height, px. */
    public static int[] getScreenWidthHeight() {
        android.util.DisplayMetrics dm = XSBCoreApplication.getInstance().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** The value of key in the query of url ("" when it has none). */
    public static String getUrlVaule(String key, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // getQueryParameter gives the decoded value; an absent key gives null, which becomes ""
        // here.
        String value = Uri.parse(url).getQueryParameter(key);
        return value == null ? "" : value;
    }

    /** A count as text: below ten thousand as it is, else in 万 with the given number of decimals. */
    public static String formatNum(String num, boolean b, int digits) {
        // Text that isn't a number throws NumberFormatException to the caller.
        BigDecimal n = new BigDecimal(num);
        if (n.compareTo(BigDecimal.valueOf(10000)) < 0) {
            // Below ten thousand the original text comes back untouched, including any decimals it
            // had.
            return num;
        }
        // RoundingMode.DOWN truncates, so "123456" with one digit is 12.3456 and gives "12.3万".
        // stripTrailingZeros drops ".0", so "10000" gives "1万". toPlainString keeps "200000" as
        // "20万" instead of an exponent form.
        return n.divide(BigDecimal.valueOf(10000), digits, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
    }

    /** As formatNum with one decimal. */
    public static String formatNum(String num, boolean b) {
        return formatNum(num, b, 1);
    }

    /** A read count as text (see formatNum, one decimal). */
    public static String numFormatView(int num) {
        return formatNum(String.valueOf(num), false, 1);
    }

    /**
     * Opens what an advert block points at: a DJH video or article on its DJH detail page (param: its
     * id, or the ids of a row each followed by a comma and then the tapped one's index among them),
     * an address in the app's web page.
     */
    public static void AdvertgoChannel(int type, String param, Context context) {
        // An empty or null param opens nothing, whatever the type.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        if (type == AppAdvertEnum.Selfie.getIndex() || type == AppAdvertEnum.SelfieNews.getIndex()) {
            Bundle bundle = new Bundle();
            String[] parts = param.split(",");
            // With several parts, the last one is an index into the list: "12,34,56,1" picks
            // parts[1], "34". A part that isn't a number throws NumberFormatException, and an
            // index past the parts throws ArrayIndexOutOfBoundsException.
            String id = parts.length > 1 ? parts[Integer.parseInt(parts[parts.length - 1])] : parts[0];
            bundle.putInt("id", Integer.parseInt(id));
            // The detail page reads the id from the "id" extra, as VideoUtils.openArticle does.
            JumpUtils.activityJump(context, R.string.djh_news_details, bundle);
        } else if (param.startsWith("http://") || param.startsWith("https://")) {
            JumpUtils.activityJump(context, param);
        }
    }

    /** Opens what an advert points at (see AdvertgoChannel). */
    public static void advertStartActivity(com.melnefen.jxttn.djh.bean.AdvertListBean advert, Context context) {
        AdvertgoChannel(advert.getType(), advert.getParam(), context);
    }
}
