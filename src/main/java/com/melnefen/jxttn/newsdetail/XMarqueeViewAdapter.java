/*
 * Holds the row data for an XMarqueeView and tells it to rebuild when the data changes. A null
 * list becomes an empty one, so getItemCount never fails. setData refreshes the marquee only after
 * the marquee has attached itself through setAdapter.
 */
package com.melnefen.jxttn.newsdetail;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an XMarqueeView: onCreateView makes a row's view, onBindView fills it for a position
 * (parent is the row's frame in the marquee, view what onCreateView made).
 */
public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;
    private XMarqueeView mMarqueeView;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);

    public int getItemCount() {
        return mDatas.size();
    }

    /** Replaces the rows; the marquee shows the new ones. */
    public void setData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        if (mMarqueeView != null) {
            mMarqueeView.refresh();
        }
    }

    /**
     * Called from XMarqueeView.setAdapter; it is package-private, so only the marquee sets the
     * link.
     */
    void attach(XMarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
