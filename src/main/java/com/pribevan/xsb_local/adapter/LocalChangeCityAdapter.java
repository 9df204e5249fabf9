/*
 * Adapter over NewsTab items for the city picker's list; the caller supplies the row layout.
 */
package com.pribevan.xsb_local.adapter;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsTab;

/** The areas of the city picker, one name a row. */
public class LocalChangeCityAdapter extends BaseRecyclerAdapter<NewsTab, BaseRecycleViewHolder> {

    /**
     * layout is the row layout every holder is made from, and it must contain tv_city_name.
     */
    public LocalChangeCityAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsTab data, int position) {
        // Binds only the area's name into the row.
        holder.setText(R.id.tv_city_name, data.name);
    }
}
