/*
 * Calls must come in order: onFinishInflate finds the icon and text views, setMainTabTitleBean
 * stores the item, and initView then draws it. The view has to come from XML, because its only
 * constructor takes attributes.
 */
package com.pribevan.mvp.news_title;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.R;

/**
 * A title-bar item with an icon and a name (the item's title_name and its two icons): style 2 is
 * the white look (title_ImgUrl_mode, white text), any other style the normal look.
 */
public class CXView extends LinearLayout {
    private MainTabTitleBean mainTabTitleBean;
    private ImageView imgCx;
    private TextView tvCx;

    public CXView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imgCx = findViewById(R.id.imgCx);
        tvCx = findViewById(R.id.tvCx);
    }

    public void setMainTabTitleBean(MainTabTitleBean mainTabTitleBean) {
        this.mainTabTitleBean = mainTabTitleBean;
    }

    /**
     * Does nothing until an item is set. Style 2 uses title_ImgUrl_mode and falls back to
     * title_ImgUrl when that is null; any other style uses title_ImgUrl. The chosen url goes to
     * setImage.
     */
    public void initView(int cxStyleType) {
        if (mainTabTitleBean == null) {
            return;
        }
        boolean white = cxStyleType == 2;
        tvCx.setText(mainTabTitleBean.title_name);
        // The getColor overload that takes a theme needs API 23 or later.
        tvCx.setTextColor(getResources().getColor(white ? R.color.white : R.color.news_title_textColor, null));
        String url = white ? mainTabTitleBean.title_ImgUrl_mode : mainTabTitleBean.title_ImgUrl;
        NewsTitleViewCreateView.Companion.setImage(imgCx, url != null ? url : mainTabTitleBean.title_ImgUrl);
    }
}
