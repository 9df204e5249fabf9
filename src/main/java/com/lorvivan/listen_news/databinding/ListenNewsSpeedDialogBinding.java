package com.lorvivan.listen_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import com.lorvivan.listen_news.R;

/**
 * Binding of layout listen_news_speed_dialog (root tag "layout/listen_news_speed_dialog_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class ListenNewsSpeedDialogBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.speed1, 1);
        sViewsWithIds.put(R.id.speed2, 2);
        sViewsWithIds.put(R.id.speed3, 3);
        sViewsWithIds.put(R.id.speed4, 4);
        sViewsWithIds.put(R.id.speed5, 5);
        sViewsWithIds.put(R.id.speed6, 6);
        sViewsWithIds.put(R.id.close, 7);
    }

    public final TextView speed1;
    public final TextView speed2;
    public final TextView speed3;
    public final TextView speed4;
    public final TextView speed5;
    public final TextView speed6;
    public final TextView close;
    private long mDirtyFlags = -1;

    public ListenNewsSpeedDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ListenNewsSpeedDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.speed1 = (TextView) bindings[1];
        this.speed2 = (TextView) bindings[2];
        this.speed3 = (TextView) bindings[3];
        this.speed4 = (TextView) bindings[4];
        this.speed5 = (TextView) bindings[5];
        this.speed6 = (TextView) bindings[6];
        this.close = (TextView) bindings[7];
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
