/*
 * Lays out one settings row and copies a SettingData onto it. The constructor builds a weighted
 * text column plus a right text and a right icon, both hidden; subclasses append their own control
 * after them and return it from getCheckButton. bind fills in the text, the optional sizes and
 * colours, shows the right parts that have content and sets the check control's state. SettingView
 * uses setSubTitle alone for live subtitle changes.
 */
package com.pribevan.xsb.settingview.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb.settingview.entity.SettingData;

/**
 * A settings row laid out horizontally: title over subtitle on the left, then the row's right part
 * (an arrow icon, a switch or a check mark, given by the subclass).
 */
public abstract class SettingItemView extends LinearLayout {
    protected final TextView title;
    protected final TextView subTitle;
    protected final TextView rightText;
    protected final ImageView rightIcon;

    public SettingItemView(Context context, TextView title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtil.dip2px(context, 15);
        setPadding(pad, pad, pad, pad);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        this.title = title;
        subTitle = new TextView(context);
        subTitle.setVisibility(GONE);
        texts.addView(title);
        texts.addView(subTitle);
        // Width 0 with weight 1 lets the text column take all the space the right parts leave,
        // which pushes them to the row's end.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = new TextView(context);
        rightText.setVisibility(GONE);
        addView(rightText);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(GONE);
        addView(rightIcon);
    }

    public TextView getTitle() {
        return title;
    }

    /** The check control of the row, or null for a row without one. */
    public CompoundButton getCheckButton() {
        // The base row has none; a non-null result from an override is what makes SettingView and
        // bind treat the row as a switch row.
        return null;
    }

    public void bind(SettingData data) {
        title.setText(data.getTitle());
        // Sizes are in pixels and are applied only when positive; with 0 the TextView keeps its
        // current size.
        if (data.getTitleSize() > 0) title.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.getTitleSize());
        // Colour 0 is taken as unset.
        if (data.getTitleColor() != 0) title.setTextColor(data.getTitleColor());
        if (data.getSubTitleSize() > 0) subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.getSubTitleSize());
        if (data.getSubTitleColor() != 0) subTitle.setTextColor(data.getSubTitleColor());
        setSubTitle(data.getSubTitle());
        if (!TextUtils.isEmpty(data.getRightText())) {
            rightText.setText(data.getRightText());
            rightText.setVisibility(VISIBLE);
        }
        if (data.getRightIcon() != null) {
            rightIcon.setImageDrawable(data.getRightIcon());
            rightIcon.setVisibility(VISIBLE);
        }
        // Only rows with a check control take the checked flag.
        if (getCheckButton() != null) getCheckButton().setChecked(data.isChecked());
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
        // Null and empty text both hide the line, so the title then sits alone in the column.
        subTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
