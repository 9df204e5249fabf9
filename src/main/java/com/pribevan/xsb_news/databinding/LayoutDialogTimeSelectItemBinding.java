/*
 * Gives typed access to the child views of a date-picking dialog item: two plain views and a
 * CalendarView. Construction runs mapBindings over the root with a four-slot array. The private
 * constructor then casts slots 1 to 3 into the public fields, in the order sViewsWithIds assigns
 * them. With no layout variables, a rebind does no view work, and the flag methods only serve the
 * ViewDataBinding scheduling contract.
 */
package com.pribevan.xsb_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CalendarView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevan.xsb_news.R;

/**
 * Binding of layout layout_dialog_time_select_item (root tag "layout/layout_dialog_time_select_item_0"),
 * in the form the data-binding compiler generates; the layout has no variables.
 */
public class LayoutDialogTimeSelectItemBinding extends ViewDataBinding {
    /**
     * Slots are changeYear 1, close 2 and calendarView 3; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.changeYear, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.calendarView, 3);
    }

    public final View changeYear;
    public final View close;
    public final CalendarView calendarView;
    private long mDirtyFlags = -1;

    public LayoutDialogTimeSelectItemBinding(DataBindingComponent bindingComponent, View root) {
        // Array length 4 is the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutDialogTimeSelectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.changeYear = (View) bindings[1];
        this.close = (View) bindings[2];
        // changeYear and close are typed as View, so any widget fits their casts; this cast throws
        // ClassCastException if the view with id calendarView is not a CalendarView.
        this.calendarView = (CalendarView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with one bit and schedules a pass, so hasPendingBindings stays
        // true until executeBindings runs.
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
