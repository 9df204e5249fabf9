/*
 * Holds a tab's look for both states. The setters only store colours, drawables and layout types;
 * nothing changes on screen until setChecked or initLayout runs. setChecked sets the view's
 * selected state first, so that initLayout picks the selected or default drawable and colour from
 * it. onFinishInflate looks up the icon and name views, so setText and initLayout need the layout
 * to be inflated first.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_main.R;

/**
 * One bottom tab (layout main_home_tab): an icon over a name. Its layout type says what shows
 * (1 the icon alone, 2 the name alone, else both); icon and name colour follow the selection.
 */
public class MainTabView extends LinearLayout {
    private ImageView iv_TabImg;
    private RoundTextView rtv_TabText;
    /**
     * tabType is the layout type used when the tab is unchecked; tabType_selected is used when it
     * is checked.
     */
    private int tabType;
    private int tabType_selected;
    private int urlType;
    private int tabColor_select;
    private int tabColor_default;
    private Drawable selectDrawable;
    private Drawable defaultDrawable;

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views come from the inflated children; until inflation finishes, these fields are
        // null.
        iv_TabImg = findViewById(R.id.iv_TabImg);
        rtv_TabText = findViewById(R.id.rtv_TabText);
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTabType_selected(int tabType_selected) {
        this.tabType_selected = tabType_selected;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setText(String text) {
        rtv_TabText.setText(text);
    }

    public void setTabColor_select(int tabColor_select) {
        this.tabColor_select = tabColor_select;
    }

    public void setTabColor_default(int tabColor_default) {
        this.tabColor_default = tabColor_default;
    }

    public void setSelectDrawable(Drawable selectDrawable) {
        this.selectDrawable = selectDrawable;
    }

    public void setDefaultDrawable(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    public RoundTextView getRtv_TabText() {
        return rtv_TabText;
    }

    /** Selects or deselects the tab and lays it out with its selected or default type. */
    public void setChecked(boolean checked) {
        // This must come before initLayout, which reads isSelected() to choose the drawable and
        // the colour.
        setSelected(checked);
        initLayout(checked ? tabType_selected : tabType);
    }

    /** Shows icon and name as the layout type says, in the colours of the current selection. */
    public void initLayout(int type) {
        Drawable icon = isSelected() ? selectDrawable : defaultDrawable;
        iv_TabImg.setImageDrawable(icon);
        // With type 1 and an icon, only the icon shows. With type 1 and no icon, the name shows
        // instead, so the tab is never blank. With type 2, only the name shows, and any other type
        // shows both unless the icon is null.
        iv_TabImg.setVisibility(type == 2 || icon == null ? View.GONE : View.VISIBLE);
        rtv_TabText.setVisibility(type == 1 && icon != null ? View.GONE : View.VISIBLE);
        // The colours are colour ints passed straight to setTextColor; both default to 0 until
        // their setters run.
        rtv_TabText.setTextColor(isSelected() ? tabColor_select : tabColor_default);
    }
}
