package com.lorvivan.listen_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import com.lorvivan.listen_news.R;

/**
 * Binding of layout listen_news_setting_dialog (root tag "layout/listen_news_setting_dialog_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class ListenNewsSettingDialogBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nostart, 1);
        sViewsWithIds.put(R.id.playcurrent, 2);
        sViewsWithIds.put(R.id.playfifteen, 3);
        sViewsWithIds.put(R.id.playthirty, 4);
        sViewsWithIds.put(R.id.playcustomize, 5);
        sViewsWithIds.put(R.id.close, 6);
    }

    public final TextView nostart;
    public final TextView playcurrent;
    public final TextView playfifteen;
    public final TextView playthirty;
    public final TextView playcustomize;
    public final TextView close;
    private long mDirtyFlags = -1;

    public ListenNewsSettingDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ListenNewsSettingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.nostart = (TextView) bindings[1];
        this.playcurrent = (TextView) bindings[2];
        this.playfifteen = (TextView) bindings[3];
        this.playthirty = (TextView) bindings[4];
        this.playcustomize = (TextView) bindings[5];
        this.close = (TextView) bindings[6];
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
