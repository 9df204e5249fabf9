// Generated-form data binding of layout djh_active_circle_list_item_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.melnefen.jxttn.djh.R;

/** Binding of layout djh_active_circle_list_item_layout (root tag "layout/djh_active_circle_list_item_layout_0"), in the form the data-binding compiler generates. */
public class DjhActiveCircleListItemLayoutBinding extends ViewDataBinding {
    /**
     * Maps the face, nick and follow-button ids to slots 2 to 4 of the mapBindings array; the root
     * takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.active_item_face_id, 2);
        sViewsWithIds.put(R.id.active_item_nick_id, 3);
        sViewsWithIds.put(R.id.user_follow_item_click_id, 4);
    }

    /**
     * The row's root LinearLayout, taken from slot 0.
     */
    public final android.widget.LinearLayout bgroot;
    public final android.widget.ImageView activeItemFaceId;
    public final android.widget.TextView activeItemNickId;
    public final android.widget.TextView userFollowItemClickId;
    /**
     * The account currently bound; null until setItem is called.
     */
    private com.melnefen.jxttn.djh.bean.user.UserFollowListBean mItem;
    /**
     * Nonzero while a pass is pending; the constructor's invalidateAll turns -1 into 1.
     */
    private long mDirtyFlags = -1;

    public DjhActiveCircleListItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Requests 5 slots, so the highest mapped index, 4, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DjhActiveCircleListItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observable local fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        this.bgroot = (android.widget.LinearLayout) bindings[0];
        this.activeItemFaceId = (android.widget.ImageView) bindings[2];
        this.activeItemNickId = (android.widget.TextView) bindings[3];
        this.userFollowItemClickId = (android.widget.TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        // Puts this binding on the root's tag so it can be fetched again from the row view.
        setRootTag(root);
        invalidateAll();
    }

    public static DjhActiveCircleListItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DjhActiveCircleListItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.djh_active_circle_list_item_layout, root, attachToRoot);
    }

    public static DjhActiveCircleListItemLayoutBinding bind(View view) {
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

    /** The account the row shows: avatar, name and the follow button's state. */
    public void setItem(com.melnefen.jxttn.djh.bean.user.UserFollowListBean item) {
        mItem = item;
        // Only schedules the pass; a recycled row that must show the new account in the same frame
        // needs executePendingBindings after this.
        invalidateAll();
    }

    public com.melnefen.jxttn.djh.bean.user.UserFollowListBean getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id, so the item can only be set through setItem.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before mItem is read, so a setItem during the pass leaves the binding dirty
            // for another pass.
            mDirtyFlags = 0;
        }
        com.melnefen.jxttn.djh.bean.user.UserFollowListBean item = mItem;
        // With a null item nothing is written, so a reused row keeps the previous account's
        // avatar, nick and button text.
        if (item != null) {
            activeItemNickId.setText(item.getNick());
            // The button shows "已关注" when isHasFollow is true and "+关注" otherwise; because no
            // field is observed, it changes only after setItem or invalidateAll, not when the bean
            // alone changes.
            userFollowItemClickId.setText(item.isHasFollow() ? "已关注" : "+关注");
            // Glide loads the avatar asynchronously into the image view, tying the request to the
            // screen that holds that view.
            com.bumptech.glide.Glide.with(activeItemFaceId).load(item.getFace()).into(activeItemFaceId);
        }
    }
}
