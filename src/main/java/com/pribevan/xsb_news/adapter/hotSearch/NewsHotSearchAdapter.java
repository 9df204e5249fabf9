/*
 * Shows two sections in one list: hot searches under a header row, then search history under its
 * own header row. A section is left out entirely when its list is empty. getItemCount and
 * getItemViewType work out the layout from the two list sizes, and onCreateViewHolder inflates a
 * holder for each type. onBindViewHolder maps a position back to a list index and fills in the tab
 * text and tags. Holders created before setClearHistoryListener runs get no tab click listener,
 * because bindClickListeners skips a null listener.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

@SuppressWarnings("unchecked")
public class NewsHotSearchAdapter extends BaseRecyclerAdapter<NewsHotSearchBean, BaseRecycleViewHolder> {


    /**
     * Header types are layout resource ids, so onCreateViewHolder can inflate them directly; only
     * the two item types, 1000 and 100, are remapped to a shared row layout.
     */
    public static final int TYPE_HOT_SEARCH_HEADER = R.layout.news_item_hot_search_header;
    public static final int TYPE_HOT_SEARCH_ITEM = 1000;
    public static final int TYPE_HISTORY_SEARCH_HEADER = R.layout.news_item_history_search_header;
    public static final int TYPE_HISTORY_ITEM = 100;
    String clearHistoryText = "";
    private List<NewsHotSearchBean> hotSearchList;
    private List<NewsHotSearchBean> historySearchList;
    private NewsHotSearchViewHolder.OnClearHistoryListener clearHistoryListener;

    public String getClearHistoryText() {
        return clearHistoryText;
    }

    @Override
    public int getItemCount() {
        // Example: 3 hot and 2 history entries give 4 + 3 = 7 rows; 0 hot and 2 history entries
        // give 0 + 3 = 3.
        return getSectionSize(hotSearchList) + getSectionSize(historySearchList);
    }

    // items plus one header row, or 0 when the list is empty
    private int getSectionSize(List list) {
        int size = Utils.getSize(list);
        if (size != 0) {
            size = size + 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position not matched below is a history item. With 3 hot entries, 0 is the hot
        // header, 1 to 3 are hot items, 4 is the history header and 5 onward are history items;
        // with no hot entries, 0 is the history header.
        int type = TYPE_HISTORY_ITEM;
        if (Utils.isEmpty(hotSearchList)) {
            if (position == 0)
                type = TYPE_HISTORY_SEARCH_HEADER;
        } else {
            if (position == 0)
                type = TYPE_HOT_SEARCH_HEADER;
            else if (position < getSectionSize(hotSearchList))
                type = TYPE_HOT_SEARCH_ITEM;
            else if (position == getSectionSize(hotSearchList))
                type = TYPE_HISTORY_SEARCH_HEADER;
        }
        return type;
    }

    public List<NewsHotSearchBean> getHistorySearchList() {
        return historySearchList;
    }

    public void setClearHistoryText(String clearHistoryText) {
        this.clearHistoryText = clearHistoryText;
    }

    /**
     * Like the other setters, this only stores the list and does not refresh the view.
     */
    public void setHistorySearchList(List<NewsHotSearchBean> historySearchList) {
        this.historySearchList = historySearchList;
    }

    public NewsHotSearchAdapter setHotSearchList(List<NewsHotSearchBean> list) {
        hotSearchList = list;
        return this;
    }


    public NewsHotSearchAdapter setClearHistoryListener(NewsHotSearchViewHolder.OnClearHistoryListener listener) {
        clearHistoryListener = listener;
        return this;
    }

    protected void setViewData(BaseRecycleViewHolder viewHolder, final NewsHotSearchBean data, int position) {

    }

    public void bindSearchItem(NewsHotSearchViewHolder viewHolder, NewsHotSearchBean itemData, int Type) {
        // Header rows arrive with null data and leave the tab untouched here.
        if (itemData == null || viewHolder.tabView == null) {
            return;
        }
        viewHolder.tabView.setText(itemData.content);
        // The bean goes in the plain tag and the row type in the keyed tag; the holder's tab click
        // listener reads both back.
        viewHolder.tabView.setTag(itemData);
        viewHolder.tabView.setTag(R.id.tag_news_topicGroup_adapter, Type);
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        final NewsHotSearchViewHolder viewHolder = (NewsHotSearchViewHolder) holder;
        NewsHotSearchBean data = null;
        int type = viewHolder.getItemViewType();
        if (type == TYPE_HOT_SEARCH_ITEM) {
            // Position 2 reads hot index 1, one less because of the header row.
            data = hotSearchList.get(position - 1);
        } else if (type == TYPE_HISTORY_ITEM) {
            // With a hot section of 4 rows, position 5 gives 5 - 4 - 1 = history index 0; with no
            // hot entries the section size is 0, so position 1 gives index 0.
            data = historySearchList.get(position - getSectionSize(hotSearchList) - 1);
        }
        bindSearchItem(viewHolder, data, type);
        if (viewHolder.clearView != null) {
            viewHolder.clearView.setText(clearHistoryText);
            // Set again on each bind, replacing the listener from bindClickListeners, so the clear
            // button reaches whatever listener is current at bind time; the callback passes
            // isClearAll true, no bean and type 0.
            viewHolder.clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clearHistoryListener != null)
                        clearHistoryListener.onClearHistory(true, null, viewHolder.clearView, 0);

                }
            });
        }
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HOT_SEARCH_ITEM || viewType == TYPE_HISTORY_ITEM) {
            viewType = R.layout.news_item_search_hot;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        NewsHotSearchViewHolder viewHolder = new NewsHotSearchViewHolder(view, viewType);
        // The holder gets the listener current at creation for its tab taps.
        viewHolder.bindClickListeners(clearHistoryListener);
        return viewHolder;
    }
}
