/*
 * Binds a LiveDetailBean to a live-broadcast list item by writing the bean's name into the title
 * view. setBean stores the bean and raises bit 0x1, and invalidateAll raises bit 0x2; both ask the
 * base class to schedule executeBindings. That pass copies and clears the flags under the lock,
 * then refreshes the title if either bit was set. The root, an RConstraintLayout, is kept as the
 * rootView field, and playState is mapped but never written here.
 */
package com.pribevan.xsb_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lorvivan.tvlive.bean.LiveDetailBean;
import com.ruffian.library.widget.RConstraintLayout;

import com.pribevan.xsb_news.R;

/**
 * Binding of layout layout_item_broadcast_live (root tag "layout/layout_item_broadcast_live_0"), in the form the data-binding compiler generates;
 * variable bean (LiveDetailBean).
 */
public class LayoutItemBroadcastLiveBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playState, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public final RConstraintLayout rootView;
    public final View playState;
    public final TextView title;
    @Nullable
    protected LiveDetailBean mBean;
    /**
     * Bit 0x1 means the bean changed and 0x2 means full invalidation; -1 marks everything pending
     * until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;

    public LayoutItemBroadcastLiveBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutItemBroadcastLiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (RConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, before setRootTag stores
        // the binding there.
        this.rootView.setTag(null);
        this.playState = (View) bindings[1];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setBean(@Nullable LiveDetailBean bean) {
        this.mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The bean is stored before the flag is raised, so the pass this schedules reads the new
        // value.
        super.requestRebind();
    }

    @Nullable
    public LiveDetailBean getBean() {
        return mBean;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every id, so the bean can only arrive through setBean and not through the
        // generic variable setter.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the reset happen under one lock, so a setBean during the pass sets
            // a fresh bit and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveDetailBean bean = mBean;
        String titleText = null;
        // 0x3 matches either bit: the constructor's 0x2 plus a later setBean's 0x1 gives 0x3, and
        // one pass updates the title once.
        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                titleText = bean.getName();
            }
            // Also runs for a null bean, so the title is set to null text instead of keeping a
            // previous item's name.
            this.title.setText(titleText);
        }
    }
}
