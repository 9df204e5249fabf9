/*
 * A ViewFlipper that builds one child per adapter row whenever refresh runs, and cycles through
 * them with slide-up animations. setAdapter links the adapter back to this view, so the adapter's
 * setData can call refresh.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

/**
 * A view that shows its adapter's rows one at a time, moving up to the next every three seconds
 * while there is more than one.
 */
public class XMarqueeView extends ViewFlipper {
    private XMarqueeViewAdapter mAdapter;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, androidx.appcompat.R.anim.abc_slide_in_bottom);
        setOutAnimation(context, androidx.appcompat.R.anim.abc_slide_out_top);
    }

    public XMarqueeViewAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(XMarqueeViewAdapter adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        refresh();
    }

    /**
     * Flipping is stopped and all children are dropped first, so old views never mix with a new
     * row count. With zero or one row, flipping stays off.
     */
    void refresh() {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            // Each row is wrapped in its own FrameLayout, which onBindView receives as its parent
            // argument.
            FrameLayout parent = new FrameLayout(getContext());
            View view = mAdapter.onCreateView(this);
            parent.addView(view);
            mAdapter.onBindView(parent, view, i);
            addView(parent);
        }
        if (mAdapter.getItemCount() > 1) {
            startFlipping();
        }
    }
}
