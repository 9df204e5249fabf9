// Generated-form data binding of layout news_djhao_list (as the Android build would generate it).
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pribevan.xsb_news_common.R;

/** Binding of layout news_djhao_list (root tag "layout/news_djhao_list_0"), in the form the data-binding compiler generates. */
public class NewsDjhaoListBinding extends ViewDataBinding {
    /**
     * Maps each view id of the layout to its slot in the array that mapBindings fills. Slot 0 is
     * the root, so the five named views take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb, 1);
        sViewsWithIds.put(R.id.platform_name, 2);
        sViewsWithIds.put(R.id.user_recycler_view, 3);
        sViewsWithIds.put(R.id.list_recycler_view, 4);
        sViewsWithIds.put(R.id.loading, 5);
    }

    public final android.widget.ImageView thumb;
    public final android.widget.TextView platformName;
    public final androidx.recyclerview.widget.RecyclerView userRecyclerView;
    public final androidx.recyclerview.widget.RecyclerView listRecyclerView;
    public final com.pribevan.view.LoadingView loading;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public NewsDjhaoListBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the array size: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private NewsDjhaoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Casts by slot. Each cast must match the view's type in news_djhao_list, or construction
        // throws ClassCastException.
        this.thumb = (android.widget.ImageView) bindings[1];
        this.platformName = (android.widget.TextView) bindings[2];
        this.userRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.listRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.loading = (com.pribevan.view.LoadingView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind right after construction.
        invalidateAll();
    }

    public static NewsDjhaoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates news_djhao_list and returns the binding tied to that layout.
        return DataBindingUtil.inflate(inflater, R.layout.news_djhao_list, root, attachToRoot);
    }

    public static NewsDjhaoListBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables there is a single dirty bit: invalidateAll sets it and
            // executeBindings clears it.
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
        // The layout declares no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flags; nothing is bound beyond the views found at construction.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
