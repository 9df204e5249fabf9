/*
 * Wraps the newspaper directory list layout: a close view and a RecyclerView from mapBindings,
 * plus a NewsPaperViewModel reference. Setting the view model neither marks the binding dirty nor
 * requests a rebind. executeBindings reads nothing from the view model, so the binding only
 * carries the reference for getViewModel.
 */
package com.pribevan.xsb_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvivan.newspaper.ui.NewsPaperViewModel;
import com.pribevan.xsb_news.R;

/**
 * Binding of layout fragment_news_paper_directory_list (root tag "layout/fragment_news_paper_directory_list_0"), in the form the data-binding compiler
 * generates; the layout has the variable viewModel, kept for the code that reads it.
 */
public class FragmentNewsPaperDirectoryListBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public final View close;
    public final RecyclerView recyclerView;
    /**
     * A plain field with no lock or observation; getViewModel returns whatever setViewModel last
     * stored, or null before the first call.
     */
    protected NewsPaperViewModel mViewModel;
    private long mDirtyFlags = -1;

    public FragmentNewsPaperDirectoryListBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, close at 1 and recyclerView at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentNewsPaperDirectoryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.close = (View) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(NewsPaperViewModel viewModel) {
        // No dirty flag or requestRebind follows, because no expression in executeBindings depends
        // on the view model.
        this.mViewModel = viewModel;
    }

    public NewsPaperViewModel getViewModel() {
        return mViewModel;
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
        // Always false; the view model is reachable only through setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending bit; no view is changed by a pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
