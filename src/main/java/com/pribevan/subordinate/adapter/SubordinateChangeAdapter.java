/*
 * Binds each unit of the list to a row's name view. setCurrentChoose marks one unit and redraws
 * every row, so the old and the new choice both update.
 */
package com.pribevan.subordinate.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsTab;

/** The units of the unit picker, one name a row; the current choice is shown bold. */
public class SubordinateChangeAdapter extends BaseRecyclerAdapter<NewsTab, BaseRecycleViewHolder> {
    private NewsTab currentChoose;

    public SubordinateChangeAdapter(int layout) {
        super(layout);
    }

    public void setCurrentChoose(NewsTab currentChoose) {
        this.currentChoose = currentChoose;
        notifyDataSetChanged();
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsTab data, int position) {
        TextView name = holder.getView(R.id.tv_city_name);
        name.setText(data.name);
        // The match goes by NewsTab.equals, so a null choice leaves every row in the normal style.
        name.setTypeface(null, data.equals(currentChoose) ? Typeface.BOLD : Typeface.NORMAL);
    }
}
