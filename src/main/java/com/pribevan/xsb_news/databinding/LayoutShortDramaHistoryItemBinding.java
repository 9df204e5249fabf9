/*
 * Fills a short-drama history item from a ShortDramaHistoryDetailBean: the title text, a progress
 * line and a cover image. setBean stores the bean, raises a dirty bit and requests a rebind, and
 * invalidateAll does the same with another bit. executeBindings ignores which bit was raised: it
 * clears all flags and, if a bean is present, rewrites all three views. The cover is loaded
 * through GlideAppUtils from the first entry of list_pics.
 */
package com.pribevan.xsb_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pribevan.xsb_news.response.ShortDramaHistoryDetailBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import com.pribevan.xsb_news.R;

/**
 * Binding of layout layout_short_drama_history_item (root tag "layout/layout_short_drama_history_item_0"),
 * in the form the data-binding compiler generates; variable bean (ShortDramaHistoryDetailBean): cover,
 * title and the episode reached.
 */
public class LayoutShortDramaHistoryItemBinding extends ViewDataBinding {
    /**
     * thumb, title and progress take slots 1, 2 and 3.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }

    public final ImageView thumb;
    public final TextView title;
    public final TextView progress;
    @Nullable
    protected ShortDramaHistoryDetailBean mBean;
    /**
     * Bit 0x1 is raised by setBean and 0x2 by invalidateAll; the initial -1 marks everything
     * pending.
     */
    private long mDirtyFlags = -1;

    public LayoutShortDramaHistoryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutShortDramaHistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.thumb = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.progress = (TextView) bindings[3];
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

    public void setBean(@Nullable ShortDramaHistoryDetailBean bean) {
        this.mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The bean is stored first, so the pass this schedules renders it.
        super.requestRebind();
    }

    @Nullable
    public ShortDramaHistoryDetailBean getBean() {
        return mBean;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, so the bean must be set through setBean.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared without being read, so every pass redraws all views whichever
            // change caused it.
            mDirtyFlags = 0;
        }
        ShortDramaHistoryDetailBean bean = mBean;
        // With a null bean the pass stops here, and the views keep whatever text and image they
        // last showed.
        if (bean == null) return;
        this.title.setText(bean.doc_title);
        // Adds 1 to current_size before display; current_size 4 with all_count 20 gives 看到第5集 /
        // 共20集.
        this.progress.setText("看到第" + (bean.current_size + 1) + "集 / 共" + bean.all_count + "集");
        // The null and empty checks keep get(0) from throwing; without a picture, thumb keeps its
        // previous image.
        if (bean.list_pics != null && !bean.list_pics.isEmpty()) {
            // Only the first picture is shown, loaded with the thumb view's own context.
            GlideAppUtils.disPlay(thumb.getContext(), bean.list_pics.get(0), thumb);
        }
    }
}
