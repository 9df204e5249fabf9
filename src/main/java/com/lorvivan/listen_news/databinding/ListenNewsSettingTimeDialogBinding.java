package com.lorvivan.listen_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import com.aigestudio.wheelpicker.WheelPicker;
import com.lorvivan.listen_news.R;

/**
 * Binding of layout listen_news_setting_time_dialog (root tag "layout/listen_news_setting_time_dialog_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class ListenNewsSettingTimeDialogBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.confirm, 2);
        sViewsWithIds.put(R.id.wheelleft, 3);
        sViewsWithIds.put(R.id.wheelright, 4);
    }

    public final TextView close;
    public final TextView confirm;
    public final WheelPicker wheelleft;
    public final WheelPicker wheelright;
    private long mDirtyFlags = -1;

    public ListenNewsSettingTimeDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ListenNewsSettingTimeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.close = (TextView) bindings[1];
        this.confirm = (TextView) bindings[2];
        this.wheelleft = (WheelPicker) bindings[3];
        this.wheelright = (WheelPicker) bindings[4];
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
