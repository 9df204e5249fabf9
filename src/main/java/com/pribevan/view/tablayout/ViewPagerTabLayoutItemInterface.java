/*
 * A tab layout asks this, per tab position, whether the tab is an image, then for that image's
 * width and source for the mode and selected state, and hands the source to loadTabImg to fill the
 * ImageView.
 */
package com.pribevan.view.tablayout;

import android.widget.ImageView;

/**
 * Implemented by a tab layout's adapter whose tabs may be images: which tab is one, its width and
 * its image for the mode (0 normal, else dark) and selected state, and how to load that image.
 */
public interface ViewPagerTabLayoutItemInterface {
    boolean isImgTab(int position);

    /** 0 keeps the layout's width. */
    int getImgWidth(int position, int mode);

    String getTabImg(int position, int mode, boolean selected);

    void loadTabImg(String img, ImageView imageView, int mode, boolean selected);
}
