/*
 * Shows one NewsBean as a time tag and a title. setBean sets dirty bit 0x1, invalidateAll sets
 * 0x2, and each schedules a pass; executeBindings snapshots and clears the flags under the lock,
 * then, if either bit is set, formats the bean's published_at as hour and minute and writes it
 * along with the list title.
 */
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pribevan.xsb_news_common.bean.NewsBean;

import com.pribevan.xsb_news_common.R;

/**
 * Binding of layout news_item_24_hours_news_right (root tag "layout/news_item_24_hours_news_right_0"), in the form the data-binding compiler generates;
 * variable bean (NewsBean).
 */
public class NewsItem24HoursNewsRightBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timeTag, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    public final TextView timeTag;
    public final View content;
    public final TextView title;
    @Nullable
    protected NewsBean mBean;
    /**
     * The -1 start is overwritten by invalidateAll in the constructor; afterwards 0x1 means a new
     * bean and 0x2 a full refresh.
     */
    private long mDirtyFlags = -1;

    public NewsItem24HoursNewsRightBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private NewsItem24HoursNewsRightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.timeTag = (TextView) bindings[1];
        this.content = (View) bindings[2];
        this.title = (TextView) bindings[3];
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

    public void setBean(@Nullable NewsBean bean) {
        this.mBean = bean;
        // ORed in, so a pending 0x2 from invalidateAll is kept until the pass clears both bits.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public NewsBean getBean() {
        return mBean;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsBean bean = mBean;
        String timeTagText = null;
        String titleText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                // published_at is read as milliseconds since the epoch and formatted in the
                // device's default time zone; for example, with that zone at UTC, 3600000 gives
                // "01:00". A new formatter is built on every pass.
                timeTagText = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(new java.util.Date(bean.published_at));
                titleText = bean.list_title;
            }
            // With a null bean both texts are null, so both views are cleared.
            this.timeTag.setText(timeTagText);
            this.title.setText(titleText);
        }
    }
}
