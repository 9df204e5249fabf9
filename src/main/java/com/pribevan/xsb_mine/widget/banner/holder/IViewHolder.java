/*
 * Banner adapters implement both methods: createItemView builds a holder, and bindItemView fills
 * it with one item, its position and the count.
 */
package com.pribevan.xsb_mine.widget.banner.holder;

import android.view.ViewGroup;

/** How a banner adapter makes and fills its pages. */
public interface IViewHolder<T, VH> {
    VH createItemView(ViewGroup parent, int viewType);

    void bindItemView(VH holder, T data, int position, int size);
}
