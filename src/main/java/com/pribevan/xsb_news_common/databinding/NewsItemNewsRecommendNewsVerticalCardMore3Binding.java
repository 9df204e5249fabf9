/*
 * Holds a header view, a thumbnail image and a content list of one recommend card, so code that
 * fills the card can reach them directly. The base class maps these views from the root into a
 * four-slot array in one walk. The private constructor casts slots 1 to 3 into fields and
 * registers this binding as the root's tag. The binding carries no variables, so its scheduled
 * rebind only clears the pending flag.
 */
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import com.pribevan.xsb_news_common.widget.NewsHeadView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news_common.R;

/**
 * Binding of layout news_item_news_recommend_news_vertical_card_more3 (root tag "layout/news_item_news_recommend_news_vertical_card_more3_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class NewsItemNewsRecommendNewsVerticalCardMore3Binding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headView, 1);
        sViewsWithIds.put(R.id.thumb, 2);
        // Slot 3 feeds contentRecycler; changing an index here without the matching cast below
        // puts the wrong view in a field.
        sViewsWithIds.put(R.id.content_recycler, 3);
    }

    public final NewsHeadView headView;
    public final ImageView thumb;
    public final RecyclerView contentRecycler;
    private long mDirtyFlags = -1;

    public NewsItemNewsRecommendNewsVerticalCardMore3Binding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: root plus three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private NewsItemNewsRecommendNewsVerticalCardMore3Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headView = (NewsHeadView) bindings[1];
        // The thumbnail must be an ImageView or the cast fails during construction.
        this.thumb = (ImageView) bindings[2];
        this.contentRecycler = (RecyclerView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requests a pass that ends in executeBindings; since that pass only zeroes the flag, the
        // call affects hasPendingBindings and nothing on screen.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
