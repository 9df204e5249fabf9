/*
 * Holds the views of the task-detail bottom dialog, each looked up once by id, and writes the
 * bound right's name into tvTaskName. setRight and invalidateAll set dirty bits under the instance
 * lock and request a rebind. When the framework runs executeBindings, it takes and clears the bits
 * and rewrites the name if either bit is set. The close button, list, loading view and round text
 * view are exposed for the caller to wire up; none of them depends on right.
 */
package com.pribevan.xsb_live.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_live.R;
import com.pribevan.xsb_live.mvvm.model.bean.Right;

/**
 * Binding of layout live_bottom_task_detail_dialog_layout (root tag "layout/live_bottom_task_detail_dialog_layout_0"),
 * in the form the data-binding compiler generates; variable right (its name is the title).
 */
public class LiveBottomTaskDetailDialogLayoutBinding extends ViewDataBinding {
    /**
     * Maps each child's view id to its slot in the array that mapBindings fills; slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_task_name, 1);
        sViewsWithIds.put(R.id.img_close, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.load_view, 4);
        sViewsWithIds.put(R.id.round_text_view, 5);
    }

    public final TextView tvTaskName;
    public final ImageView imgClose;
    public final RecyclerView recyclerView;
    public final LoadingView loadView;
    public final RoundTextView roundTextView;
    @Nullable
    private Right mRight;
    private long mDirtyFlags = -1;

    public LiveBottomTaskDetailDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: slot 0 for the root and slots 1 to 5 for the ids in sViewsWithIds; no include
        // information is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LiveBottomTaskDetailDialogLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvTaskName = (TextView) bindings[1];
        this.imgClose = (ImageView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.loadView = (LoadingView) bindings[4];
        this.roundTextView = (RoundTextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 so the first pass writes tvTaskName even before setRight; with no
        // right the title becomes null.
        invalidateAll();
    }

    @NonNull
    public static LiveBottomTaskDetailDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // DataBindingUtil picks the binding class by the layout's root tag and returns it typed;
        // with a null parent and false, the root is left unattached for the caller to place.
        return DataBindingUtil.inflate(inflater, R.layout.live_bottom_task_detail_dialog_layout, null, false);
    }

    @Nullable
    public Right getRight() {
        return mRight;
    }

    public void setRight(@Nullable Right right) {
        this.mRight = right;
        synchronized (this) {
            // OR adds the right bit without clearing a pending 0x2.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x2, which on its own already triggers every binding.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setRight or invalidateAll until the next executeBindings clears
            // the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside a Right is observed, so edits made to it after setRight reach the title
        // only when setRight or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock as the read means a setRight that lands during the
            // write sets a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Trace: after setRight(r) the flags are 0x1, and 0x1 & 0x3 = 1, which is non-zero, so
        // tvTaskName gets r.getName(). A pass with flags 0 leaves the title untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            tvTaskName.setText(mRight == null ? null : mRight.getName());
        }
    }
}
