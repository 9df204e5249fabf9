/*
 * Wraps a layout with five reachable views and no variables: the constructor takes the date tag,
 * date, content, time and title views from the slot array that mapBindings fills and exposes them
 * as public fields. Its dirty flag is set by invalidateAll and cleared by executeBindings, which
 * writes nothing, so any view content is set through those fields.
 */
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevan.xsb_news_common.R;

/**
 * Binding of layout news_item_24_hours (root tag "layout/news_item_24_hours_0"), in the form the
 * data-binding compiler generates; the layout has no variables.
 */
public class NewsItem24HoursBinding extends ViewDataBinding {
    /**
     * Slot index per view id, 1 to 5; slot 0 is the root, which is why mapBindings is asked for
     * six slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dateTag, 1);
        sViewsWithIds.put(R.id.date, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.time, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    public final View dateTag;
    public final TextView date;
    public final LinearLayout content;
    public final TextView time;
    public final TextView title;
    private long mDirtyFlags = -1;

    public NewsItem24HoursBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private NewsItem24HoursBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // dateTag is cast only to View, so any view type in that slot is accepted.
        this.dateTag = (View) bindings[1];
        this.date = (TextView) bindings[2];
        this.content = (LinearLayout) bindings[3];
        this.time = (TextView) bindings[4];
        this.title = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules one pass; since that pass only clears the flag, hasPendingBindings turns false
        // once it has run.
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
