// Generated-form data binding of layout news_djhao_user_list_item (as the Android build would generate it).
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pribevan.xsb_news_common.R;

/** Binding of layout news_djhao_user_list_item (root tag "layout/news_djhao_user_list_item_0"), in the form the data-binding compiler generates. */
public class NewsDjhaoUserListItemBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the mapBindings array: thumb 1, v_ident 2, name 3,
     * follow_user 4; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb, 1);
        sViewsWithIds.put(R.id.v_ident, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.follow_user, 4);
    }

    public final android.widget.ImageView thumb;
    public final android.widget.ImageView vIdent;
    public final android.widget.TextView name;
    public final com.lorvivan.view.RRTextView followUser;
    /**
     * Starts at -1 but the constructor's invalidateAll sets it to 0x1; any non-zero value means a
     * pass is pending.
     */
    private long mDirtyFlags = -1;

    public NewsDjhaoUserListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Requests five slots, the root plus the four listed ids, with no included sub-layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NewsDjhaoUserListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.thumb = (android.widget.ImageView) bindings[1];
        this.vIdent = (android.widget.ImageView) bindings[2];
        this.name = (android.widget.TextView) bindings[3];
        this.followUser = (com.lorvivan.view.RRTextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, whose layout tag was cleared on the line above, so
        // DataBindingUtil can later find the binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    public static NewsDjhaoUserListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.news_djhao_user_list_item, root, attachToRoot);
    }

    public static NewsDjhaoUserListItemBinding bind(View view) {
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
            // True from construction or invalidateAll until the next executeBindings clears the
            // flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id with false; this binding holds no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass: no view here is bound to data, so thumb, vIdent,
        // name and followUser change only through their public fields.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
