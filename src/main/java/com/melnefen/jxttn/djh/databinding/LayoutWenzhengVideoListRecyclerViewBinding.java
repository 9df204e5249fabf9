// Generated-form data binding of layout layout_wenzheng_video_list_recycler_view (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.melnefen.jxttn.djh.R;

/** Binding of layout layout_wenzheng_video_list_recycler_view (root tag "layout/layout_wenzheng_video_list_recycler_view_0"), in the form the data-binding compiler generates. */
public class LayoutWenzhengVideoListRecyclerViewBinding extends ViewDataBinding {
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array.
     * sprecycle goes to slot 1, while slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sprecycle, 1);
    }

    public final me.jingbin.library.ByRecyclerView sprecycle;
    /**
     * Starts with every bit set, so a fresh binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public LayoutWenzhengVideoListRecyclerViewBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills an array of 2 slots, matching the highest
        // index in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutWenzhengVideoListRecyclerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Slot 1 is filled because sViewsWithIds maps R.id.sprecycle to 1. If the id is absent
        // from the tree, this field stays null.
        this.sprecycle = (me.jingbin.library.ByRecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        // Ties this binding to the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // The first invalidateAll sets the flags to 1 and schedules the initial rebind.
        invalidateAll();
    }

    public static LayoutWenzhengVideoListRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_wenzheng_video_list_recycler_view, root, attachToRoot);
    }

    public static LayoutWenzhengVideoListRecyclerViewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag. The flags are read and written under this binding's own
            // lock, so a concurrent executeBindings cannot lose the update.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a binding pass only clears the flags. This
        // makes hasPendingBindings false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
