/*
 * Nested holder for service-module picture rows that reuses NewsNoPicViewHolder unchanged.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.View

/**
 * The first service-module card; of it only the row holder of its picture list
 * (ContentItemAdapter) is used.
 */
class NewsHomeServiceModuleVerticalCardViewHolder1 {
    class ItemViewHolder(itemView: View, type: Int) : NewsNoPicViewHolder(itemView, type)
}
