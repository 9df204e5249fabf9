// Generated-form data binding of layout news_item_wenji_qzrylist (as the Android build would generate it).
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pribevan.xsb_news_common.R;

/** Binding of layout news_item_wenji_qzrylist (root tag "layout/news_item_wenji_qzrylist_0"), in the form the data-binding compiler generates. */
public class NewsItemWenjiQzrylistBinding extends ViewDataBinding {
    /**
     * Pairs each view id with its slot in the array mapBindings returns; slot 0 is kept for the
     * layout's top view, so the four views take slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.danmaku_view, 2);
        sViewsWithIds.put(R.id.person_count, 3);
        sViewsWithIds.put(R.id.loading, 4);
    }

    public final android.widget.ImageView bg;
    public final com.bytedance.danmaku.render.engine.DanmakuView danmakuView;
    public final android.widget.TextView personCount;
    public final com.pribevan.view.LoadingView loading;
    /**
     * Starts with every bit set, so a new binding reports pending work; invalidateAll narrows it
     * to the single bit 0x1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1;

    public NewsItemWenjiQzrylistBinding(DataBindingComponent bindingComponent, View root) {
        // One walk of the view tree fills 5 slots, the top view plus the four ids above, and the
        // array goes to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NewsItemWenjiQzrylistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Each cast assumes the view under that id is exactly this type; any other view type in
        // the layout fails here with a ClassCastException.
        this.bg = (android.widget.ImageView) bindings[1];
        this.danmakuView = (com.bytedance.danmaku.render.engine.DanmakuView) bindings[2];
        this.personCount = (android.widget.TextView) bindings[3];
        this.loading = (com.pribevan.view.LoadingView) bindings[4];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so binding the same root again through DataBindingUtil
        // returns this object.
        setRootTag(root);
        invalidateAll();
    }

    public static NewsItemWenjiQzrylistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.news_item_wenji_qzrylist, root, attachToRoot);
    }

    public static NewsItemWenjiQzrylistBinding bind(View view) {
        return DataBindingUtil.bind(view);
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
        // The layout has no variables, so every id is refused and false tells the caller that
        // nothing was set.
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
