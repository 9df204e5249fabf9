/*
 * Wraps an inflated poster-share item view so callers can reach its image and title views as
 * fields. The public constructor walks the view tree with mapBindings, which uses sViewsWithIds to
 * put each view it finds into a slot of a three-entry array. The private constructor then reads
 * those slots back by index. The layout has no variables, so the dirty flag only records whether a
 * rebind was asked for, and executeBindings clears it without touching any view.
 */
package com.pribevan.xsb_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news.R;

/**
 * Binding of layout layout_dialog_posters_share_item (root tag "layout/layout_dialog_posters_share_item_0"),
 * in the form the data-binding compiler generates; the layout has no variables.
 */
public class LayoutDialogPostersShareItemBinding extends ViewDataBinding {
    /**
     * Maps a view id to its slot in the bindings array; slot 0 holds the tagged root, so the
     * mapped ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public final ImageView img;
    public final TextView title;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending even before invalidateAll
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public LayoutDialogPostersShareItemBinding(DataBindingComponent bindingComponent, View root) {
        // Length 3 is the root plus two mapped views; adding a mapped view needs a longer array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutDialogPostersShareItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.img = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Stores this binding in the root's tag so the data-binding library can find it again from
        // the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
