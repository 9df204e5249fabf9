/*
 * Supplies Html.fromHtml images for a TextView: getDrawable returns an empty LevelListDrawable at
 * once, Glide fills it later, and the TextView's text is set again so the layout picks up the
 * image's new size.
 */
package com.pribevan.xsb_news_common.utils.htmlText;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html 中 img 的加载：先给出空白占位，图片下载后按行高缩放放入并刷新 TextView。
 * isUseHtmlFrom 为 false 时文本按纯文字显示，不解析 Html。
 */
public class MyImageGetter implements Html.ImageGetter {
    private final TextView textView;
    public boolean isUseHtmlFrom;

    public MyImageGetter(TextView textView) {
        this(textView, true);
    }

    public MyImageGetter(TextView textView, boolean isUseHtmlFrom) {
        this.textView = textView;
        this.isUseHtmlFrom = isUseHtmlFrom;
    }

    public boolean isUseHtmlFrom() {
        return isUseHtmlFrom;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        // Zero bounds keep the image from taking any space until it has loaded.
        drawable.setBounds(0, 0, 0, 0);
        Glide.with(textView).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Sized to the line: a 40px line gives height 44, and a 200x100 image then gets
                // width 200*44/100 = 88; without an intrinsic height (0 or less) it is drawn
                // square, width = height.
                int height = (int) (textView.getLineHeight() * 1.1f);
                int width = resource.getIntrinsicHeight() > 0 ? resource.getIntrinsicWidth() * height / resource.getIntrinsicHeight() : height;
                // Level 1 holds the loaded image and setLevel(1) shows it, with bounds set on both
                // the wrapper and the image.
                drawable.addLevel(1, 1, resource);
                drawable.setBounds(0, 0, width, height);
                resource.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Setting the same text again lays the spans out anew so the new bounds are
                // measured.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }
}
