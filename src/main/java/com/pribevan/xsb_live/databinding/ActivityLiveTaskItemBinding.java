/*
 * Holds the views of one live task row, each looked up once by id, and writes the task's text into
 * tvTaskContent. setTask and invalidateAll set dirty bits under the instance lock and request a
 * rebind. When the data-binding framework later runs executeBindings, it takes and clears the bits
 * and rewrites the text if either bit is set. Only tvTaskContent depends on the task; the other
 * views are exposed as fields for the caller to fill.
 */
package com.pribevan.xsb_live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribevan.xsb_live.R;
import com.pribevan.xsb_live.mvvm.model.bean.TaskBean;

/**
 * Binding of layout activity_live_task_item (root tag "layout/activity_live_task_item_0"), in the
 * form the data-binding compiler generates; variable task (its content is the row's text).
 */
public class ActivityLiveTaskItemBinding extends ViewDataBinding {
    /**
     * Maps each child's view id to its slot in the array that mapBindings fills; slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_task_title, 1);
        sViewsWithIds.put(R.id.tv_task_content, 2);
        sViewsWithIds.put(R.id.tv_watched, 3);
        sViewsWithIds.put(R.id.tv_total_time, 4);
        sViewsWithIds.put(R.id.group_watch, 5);
        sViewsWithIds.put(R.id.btn_task_status, 6);
        sViewsWithIds.put(R.id.btn_task, 7);
    }

    public final ImageView ivTaskTitle;
    public final TextView tvTaskContent;
    public final TextView tvWatched;
    public final TextView tvTotalTime;
    public final Group groupWatch;
    public final TextView btnTaskStatus;
    public final TextView btnTask;
    @Nullable
    private TaskBean mTask;
    /**
     * Starts with every bit set; the constructor then replaces this with 0x2 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityLiveTaskItemBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the slot count: slot 0 for the root and slots 1 to 7 for the ids in sViewsWithIds;
        // null passes no include information.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityLiveTaskItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, which matches onFieldChange handling none.
        super(bindingComponent, root, 0);
        this.ivTaskTitle = (ImageView) bindings[1];
        this.tvTaskContent = (TextView) bindings[2];
        this.tvWatched = (TextView) bindings[3];
        this.tvTotalTime = (TextView) bindings[4];
        this.groupWatch = (Group) bindings[5];
        this.btnTaskStatus = (TextView) bindings[6];
        this.btnTask = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the framework can find the binding from the view
        // later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes the text even if setTask is
        // never called; with no task the text becomes null.
        invalidateAll();
    }

    @NonNull
    public static ActivityLiveTaskItemBinding bind(@NonNull View view) {
        // The view must come from activity_live_task_item; the framework picks the binding class
        // from the root's layout tag.
        return (ActivityLiveTaskItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_live_task_item);
    }

    @Nullable
    public TaskBean getTask() {
        return mTask;
    }

    public void setTask(@Nullable TaskBean task) {
        this.mTask = task;
        synchronized (this) {
            // Bit 0x1 marks the task as changed; OR keeps any pending 0x2, so a full rebind is not
            // lost.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, because 0x2 stands for all bindings and so already covers an
            // earlier 0x1.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside a TaskBean is observed, so edits to it reach the row only when setTask or
        // invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared inside one lock, so a setTask that lands during the
            // text write sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both bits. After setTask alone the flags are 0x1, and 0x1 & 0x3 = 1, so
        // the text is rewritten. A pass with flags 0 writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            tvTaskContent.setText(mTask == null ? null : mTask.getTaskContent());
        }
    }
}
