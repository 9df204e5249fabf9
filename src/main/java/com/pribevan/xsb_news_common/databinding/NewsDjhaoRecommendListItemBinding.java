// Generated-form data binding of layout news_djhao_recommend_list_item (as the Android build would generate it).
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pribevan.xsb_news_common.R;

/** Binding of layout news_djhao_recommend_list_item (root tag "layout/news_djhao_recommend_list_item_0"), in the form the data-binding compiler generates. */
public class NewsDjhaoRecommendListItemBinding extends ViewDataBinding {
    /**
     * Maps each bound view's resource id to its slot in the array mapBindings fills; the
     * constructor reads slots 1 to 4, and slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.follow_user, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    public final android.widget.ImageView avatar;
    public final android.widget.TextView name;
    public final com.lorvivan.view.RRTextView followUser;
    public final android.widget.TextView title;
    private com.pribevan.xsb_news_common.bean.NewsDJHaoNewsBean mBean;
    /**
     * The -1 start is replaced by the constructor's invalidateAll before any pass runs; any
     * non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = -1;

    public NewsDjhaoRecommendListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids in sViewsWithIds; the null argument means no
        // included sub-layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NewsDjhaoRecommendListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.name = (android.widget.TextView) bindings[2];
        this.followUser = (com.lorvivan.view.RRTextView) bindings[3];
        this.title = (android.widget.TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a pass, so executeBindings runs on a later frame even
        // before any bean is set.
        invalidateAll();
    }

    public static NewsDjhaoRecommendListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.news_djhao_recommend_list_item, root, attachToRoot);
    }

    public static NewsDjhaoRecommendListItemBinding bind(View view) {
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

    /** The article the row shows (its title, its account's name and logo). */
    public void setBean(com.pribevan.xsb_news_common.bean.NewsDJHaoNewsBean bean) {
        // Only the flag update is locked; the views change later, when the scheduled pass runs
        // executeBindings.
        this.mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.pribevan.xsb_news_common.bean.NewsDJHaoNewsBean getBean() {
        return mBean;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the generic setVariable path never sets the bean; only
        // setBean does.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, so every pass rewrites the views from the
            // current bean whichever bit was set.
            mDirtyFlags = 0;
        }
        com.pribevan.xsb_news_common.bean.NewsDJHaoNewsBean bean = mBean;
        // With a null bean no view is touched, so title, name and avatar keep what they showed
        // before.
        if (bean != null) {
            this.title.setText(bean.getTitle());
            // Without a user only the title changes; the name text and avatar image stay as they
            // were.
            if (bean.getUser() != null) {
                this.name.setText(bean.getUser().getName());
                // Passes the avatar's own context, the user's logo value and the avatar view to
                // GlideAppUtils.disPlay.
                com.pribevan.xsb_news_common.utils.GlideAppUtils.disPlay(avatar.getContext(), bean.getUser().getLogo(), avatar);
            }
        }
    }
}
