/*
 * Holds a list and a thumbnail image of a special card, so the card's code can set the image and
 * attach a list adapter without lookups. The base class gathers both views from the root into a
 * three-slot array. The private constructor casts slots 1 and 2, makes this binding the root's tag
 * and marks it dirty. With no variables, the rebind pass only resets the dirty flag.
 */
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevan.xsb_news_common.R;

/**
 * Binding of layout news_item_special_card (root tag "layout/news_item_special_card_0"), in the form the data-binding
 * compiler generates; the layout has no variables.
 */
public class NewsItemSpecialCardBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // recyclerView takes slot 1 and thumb slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.thumb, 2);
    }

    public final RecyclerView recyclerView;
    public final ImageView thumb;
    private long mDirtyFlags = -1;

    public NewsItemSpecialCardBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: root plus two views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private NewsItemSpecialCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Fails with ClassCastException if the view with this id is not a RecyclerView.
        this.recyclerView = (RecyclerView) bindings[1];
        this.thumb = (ImageView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The pass scheduled here ends in executeBindings, which writes no view.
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
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
