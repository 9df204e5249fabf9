/*
 * Binds the short drama select-more layout: seven views found through mapBindings, plus one
 * observable, collect, whose value picks collectTxt's text. setCollect registers the observable in
 * slot 0 and marks bit 0x1, and onFieldChange marks the same bit when that observable changes.
 * invalidateAll sets 0x2. executeBindings clears all bits and sets the text from the current value
 * on every pass, whichever bit was set.
 */
package com.pribevan.xsb_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.pribevan.xsb_news.R;

/**
 * Binding of layout fragment_short_drama_select_more (root tag "layout/fragment_short_drama_select_more_0"),
 * in the form the data-binding compiler generates; variable collect (ObservableBoolean, observed): the
 * follow button's text.
 */
public class FragmentShortDramaSelectMoreBinding extends ViewDataBinding {
    /**
     * Slots 1 to 7 hold the views, and the constructor casts bindings[1] to bindings[7] in the
     * same order.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb, 1);
        sViewsWithIds.put(R.id.shortDramaName, 2);
        sViewsWithIds.put(R.id.shortDramaCount, 3);
        sViewsWithIds.put(R.id.collectTxt, 4);
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
    }

    public final ImageView thumb;
    public final TextView shortDramaName;
    public final TextView shortDramaCount;
    public final TextView collectTxt;
    public final ImageView back;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    @Nullable
    protected ObservableBoolean mCollect;
    /**
     * The bits are 0x1 for collect being replaced or changed and 0x2 for a full rebind.
     * executeBindings tests neither; it only clears them.
     */
    private long mDirtyFlags = -1;

    public FragmentShortDramaSelectMoreBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus seven views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentShortDramaSelectMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, filled by setCollect.
        super(bindingComponent, root, 1);
        this.thumb = (ImageView) bindings[1];
        this.shortDramaName = (TextView) bindings[2];
        this.shortDramaCount = (TextView) bindings[3];
        this.collectTxt = (TextView) bindings[4];
        this.back = (ImageView) bindings[5];
        this.tabLayout = (TabLayout) bindings[6];
        this.viewPager = (ViewPager2) bindings[7];
        ((View) bindings[0]).setTag(null);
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

    public void setCollect(@Nullable ObservableBoolean collect) {
        // Moves the slot 0 listener from any previous observable to this one; null detaches it and
        // leaves the text at the unfollowed label.
        updateRegistration(0, collect);
        this.mCollect = collect;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getCollect() {
        return mCollect;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false; collect can be set only through setCollect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A slot 0 change marks 0x1 and returns true, which tells ViewDataBinding to schedule a
        // rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared; a null observable counts as false. Example: setCollect
        // with an ObservableBoolean holding true shows the first label. Calling set(false) on it
        // then fires onFieldChange, sets 0x1, and the next pass switches to the second label.
        ObservableBoolean collect = mCollect;
        this.collectTxt.setText(collect != null && collect.get() ? "已追剧" : "追剧");
    }
}
