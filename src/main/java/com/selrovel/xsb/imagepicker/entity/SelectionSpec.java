/*
 * A process-wide picker configuration held in one static instance, which the adapters and loaders
 * read through getInstance. fromBundle replaces that instance with a fresh one and fills chosen
 * fields from the caller's Bundle, so it has to run before any screen reads the spec. Fields the
 * bundle never sets, such as the crop sizes and styles, keep their defaults.
 */
package com.selrovel.xsb.imagepicker.entity;

import android.os.Bundle;

import com.selrovel.xsb.imagepicker.widget.CropImageView;

/**
 * 选择器的本次配置，由调用方通过 Bundle 传入（键名与调用方一致）
 */
public final class SelectionSpec {
    public static final int CHOOSE_ALL = 0;
    public static final int CHOOSE_IMAGE = 1;
    public static final int CHOOSE_VIDEO = 2;

    public int chooseType = CHOOSE_ALL;
    public boolean showSingleMediaType;
    public boolean mediaTypeExclusive;
    public boolean countable;
    public boolean capture;
    public int maxSelectable = 1;
    public int spanCount = 3;
    public int maxImageSize; // 单张图片上限，MB；0 为不限
    public int maxVideoTime; // 视频时长上限，秒；0 为不限
    public boolean isCrop;
    public boolean cropShouldCompress = true;
    public int cropOutputWidth = 800;
    public int cropOutputHeight = 800;
    public CropImageView.Style cropFocusStyle = CropImageView.Style.RECTANGLE;
    public int cropFocusWidth = 800;
    public int cropFocusHeight = 800;

    private SelectionSpec() {
    }

    /**
     * The instance is created on the first getInstance call. It is not final, so getCleanInstance
     * can swap it, and references taken before a swap keep the old object.
     */
    private static final class Holder {
        private static SelectionSpec instance = new SelectionSpec();
    }

    public static SelectionSpec getInstance() {
        return Holder.instance;
    }

    /**
     * Drops every earlier setting; code that kept the previous reference does not see the new one.
     */
    public static SelectionSpec getCleanInstance() {
        Holder.instance = new SelectionSpec();
        return Holder.instance;
    }

    /** 按调用方的 Bundle 重新配置 */
    public static SelectionSpec fromBundle(Bundle bundle) {
        SelectionSpec spec = getCleanInstance();
        // A null bundle leaves every field at its default.
        if (bundle == null) {
            return spec;
        }
        spec.chooseType = bundle.getInt("ChooseType", CHOOSE_ALL);
        spec.showSingleMediaType = bundle.getBoolean("ShowSingleMediaType", false);
        // The default here is true, while an instance made only by getCleanInstance has false.
        spec.mediaTypeExclusive = bundle.getBoolean("MediaTypeExclusive", true);
        spec.countable = bundle.getBoolean("Countable", false);
        spec.capture = bundle.getBoolean("Capture", false);
        spec.maxSelectable = bundle.getInt("MaxSelectable", 1);
        spec.spanCount = bundle.getInt("SpanCount", 3);
        spec.maxImageSize = bundle.getInt("MaxImageSize", 0);
        spec.maxVideoTime = bundle.getInt("MaxVideoTime", 0);
        spec.isCrop = bundle.getBoolean("IsCrop", false);
        return spec;
    }

    public boolean onlyShowImages() {
        // True only when showSingleMediaType is also set; chooseType CHOOSE_IMAGE alone does not
        // limit what is shown.
        return showSingleMediaType && chooseType == CHOOSE_IMAGE;
    }

    public boolean onlyShowVideos() {
        return showSingleMediaType && chooseType == CHOOSE_VIDEO;
    }

    public boolean singleSelectionModeEnabled() {
        // For example, countable false with maxSelectable 1 is single mode, but countable true
        // with maxSelectable 1 is not.
        return !countable && maxSelectable == 1;
    }
}
