/*
 * Gives typed access to the floating player bar's five views. With no variables or observables it
 * writes nothing to the views and only tracks whether a binding pass is pending.
 */
package com.lorvivan.listen_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lorvivan.listen_news.R;

/**
 * Binding of layout jxttn_main_listen_news_layout (root tag "layout/jxttn_main_listen_news_layout_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class JxttnMainListenNewsLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps a view id to its slot in the bindings array; slot 0 is the root, and slots 1 to 5
        // fill the public fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.bg, 2);
        sViewsWithIds.put(R.id.listenTitle, 3);
        sViewsWithIds.put(R.id.listenerClose, 4);
        sViewsWithIds.put(R.id.openClick, 5);
    }

    public final ConstraintLayout content;
    public final LinearLayout bg;
    public final TextView listenTitle;
    public final ImageView listenerClose;
    public final ImageView openClick;
    /**
     * One dirty bit, 0x1, which invalidateAll sets. The field starts with all bits set until the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public JxttnMainListenNewsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // An array of 6: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private JxttnMainListenNewsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, because nothing here is observed.
        super(bindingComponent, root, 0);
        this.content = (ConstraintLayout) bindings[1];
        this.bg = (LinearLayout) bindings[2];
        this.listenTitle = (TextView) bindings[3];
        this.listenerClose = (ImageView) bindings[4];
        this.openClick = (ImageView) bindings[5];
        ((View) bindings[0]).setTag(null);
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
        // No variable id is accepted, so every setVariable call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flag; no view is written.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
