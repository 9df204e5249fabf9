/*
 * Base class for list item binders that hold items of type T in a BaseViewHolder and send taps and
 * long presses on each row to listeners set on the binder. Subclasses supply createItemView, which
 * onCreateViewHolder wraps in a holder, and bindItemView. onBindViewHolder calls bindItemView
 * after attaching fresh click and long-click handlers to the holder's root view. The handlers read
 * the listener fields at tap time, so a listener set after binding still takes effect on the next
 * tap.
 */
package com.pribevan.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

/**
 * 描述:
 * * 提供item的点击或者长按监听，以便使用到具体的条目中
 */
public abstract class ItemBinder<T> extends ItemViewBinder<T, BaseViewHolder> {
    /**
     * One listener per binder, shared by every row it binds; setting it again replaces the
     * previous one for all rows.
     */
    private OnItemClickListener<T> clickListener;
    private OnItemLongClickListener<T> longClickListener;

    //绑定监听
    private void bindListeners(final BaseViewHolder holder, final T item) {
        // A new handler is set on each bind and replaces the one for the row's earlier item, so a
        // recycled holder reports the item it currently shows.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
// 此处尝试进行静态插桩
                NBSActionInstrumentation.onClickEventEnter(view);
                // With no listener set, the tap is still passed to the click tracker but does
                // nothing else.
                if (clickListener != null)
                    clickListener.onItemClick(holder, item);
                ClickTracker.trackViewOnClick(view);
// 此处尝试进行静态插桩
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
// 此处尝试进行静态插桩
                NBSActionInstrumentation.onLongClickEventEnter(view);
                // Stays false when no listener is set, so the long press is reported as not
                // handled.
                boolean result = false;
                if (longClickListener != null)
                    result = longClickListener.onItemLongClick(holder, item);
                NBSActionInstrumentation.onLongClickEventExit();
                // The listener's return value decides whether the long press counts as consumed.
                return result;
            }
        });
    }

    /*=== 后续使用直接继承该[ItemBinder]进行子类实现即可 ===*/

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Only wraps the subclass's view; listeners are attached later, on every onBindViewHolder
        // call.
        return new BaseViewHolder(createItemView(inflater, parent));
    }

    //绑定item视图，包括布局，视图，数据等
    public abstract void bindItemView(@NonNull BaseViewHolder holder, @NonNull T item);

    //创建item视图，绑定视图
    public abstract View createItemView(LayoutInflater inflater, ViewGroup parent);

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull T item) {
        // bindItemView runs second, so any click listener a subclass sets on the root view there
        // replaces these.
        bindListeners(holder, item);
        bindItemView(holder, item);
    }

    /**注 各监听器需要在点击前设置好回调接口，
     * 再点击才有效**/
    //外部调用设置的item的点击事件

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
    }

    //外部调用设置的item的长按事件
    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.longClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseViewHolder holder, T item);
    }

    public interface OnItemLongClickListener<T> {
        /**
         * Returning true marks the long press as handled.
         */
        boolean onItemLongClick(BaseViewHolder holder, T item);
    }
}
