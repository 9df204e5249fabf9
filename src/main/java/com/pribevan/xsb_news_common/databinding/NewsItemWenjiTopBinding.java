// Generated-form data binding of layout news_item_wenji_top (as the Android build would generate it).
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pribevan.xsb_news_common.R;

/** Binding of layout news_item_wenji_top (root tag "layout/news_item_wenji_top_0"), in the form the data-binding compiler generates. */
public class NewsItemWenjiTopBinding extends ViewDataBinding {
    /**
     * Id-to-slot table for mapBindings: imgWenjiTop, headTit, jynum and jyhits fill slots 1 to 4
     * in that order, after the top view in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_wenji_top, 1);
        sViewsWithIds.put(R.id.head_tit, 2);
        sViewsWithIds.put(R.id.jynum, 3);
        sViewsWithIds.put(R.id.jyhits, 4);
    }

    public final android.widget.ImageView imgWenjiTop;
    public final android.widget.ImageView headTit;
    public final android.widget.TextView jynum;
    public final android.widget.TextView jyhits;
    /**
     * All bits are set at start, so hasPendingBindings is true from creation until the first
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;

    public NewsItemWenjiTopBinding(DataBindingComponent bindingComponent, View root) {
        // The constructor reads up to index 4, so the array needs 5 entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NewsItemWenjiTopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.imgWenjiTop = (android.widget.ImageView) bindings[1];
        // headTit is read as an ImageView, so the view under head_tit in the layout must be one.
        this.headTit = (android.widget.ImageView) bindings[2];
        this.jynum = (android.widget.TextView) bindings[3];
        this.jyhits = (android.widget.TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which runs executeBindings later rather
        // than inside this constructor.
        invalidateAll();
    }

    public static NewsItemWenjiTopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.news_item_wenji_top, root, attachToRoot);
    }

    public static NewsItemWenjiTopBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock makes this write visible to hasPendingBindings and executeBindings, which
            // read and clear the flag under the same monitor.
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
        // No variables exist in this layout, so any id is refused with false.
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
