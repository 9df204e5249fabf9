/*
 * Shows recommended accounts one page at a time and lets the user follow the chosen ones in one
 * action. bindData splits the bean's recommend_list into pages with splitPages, shows the first
 * page and preselects all of its items. Tapping an item toggles it in selectedItems and flips its
 * check icon. The change button moves pageIndex forward cyclically and selects the whole new page.
 * The attention button puts the selection on the clicked view as a tag and passes that view to the
 * listener once the login check passes. pages, pageIndex and selectedItems are shared by these
 * handlers, so bindData must run before the change button can work.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自媒体号推荐
 */
public class NewsRecommendLocalNumberViewHolder extends NewsBeanViewHolder {
    /**
     * Nested adapter that shows only the current page, not the whole recommend list.
     */
    BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> adapter;
    RecyclerView recyclerView;
    NewsBeanListAdapter.OnAttentionClickListener attentionClickListener;
    final TextView attentionView;
    /**
     * Built by splitPages in bindData; each page is a subList view backed by the bound bean's
     * recommend_list.
     */
    List<List<NewsLocalNumberBean>> pages;
    int pageSize = 8;
    int pageIndex;
    /**
     * Items currently chosen; whether it is empty decides if attentionView is enabled after an
     * item tap.
     */
    List<NewsLocalNumberBean> selectedItems;


    NewsRecommendLocalNumberViewHolder(View itemView, int type) {
        super(itemView, type);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rcv_recommend);
        selectedItems = new ArrayList<>();
        attentionView = (TextView) itemView.findViewById(R.id.tv_attention);
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // With nothing selected, no tag is set and the listener is not called, but the
                // click is still tracked below.
                if (!NewsCommonUtils.isListEmpty(selectedItems)) {
                    // Strips the brackets and all whitespace from the list's string form, so a
                    // list printed as "[x, y]" becomes the tag "x,y" that the listener reads from
                    // the view.
                    view.setTag(selectedItems.toString().replace("[", "").replace("]", "").replaceAll("\\s*", ""));
                    // The listener runs only when checkLogin, called with request code 90, returns
                    // true.
                    if (NewsCommonUtils.checkLogin(view.getContext(), 90)) {
                        if (attentionClickListener != null) {
                            attentionClickListener.onClick(view);
                        }
                    }
                }
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        (adapter = new BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder>(R.layout.news_item_news_localnumber_recommend_item) {

            // Every bound row draws the selected icon, which matches bindData and the change
            // button selecting every item on the shown page.
            @Override
            protected void setViewData(BaseRecycleViewHolder helper, NewsLocalNumberBean item, int position) {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.name);
                ImageView civ_header = (ImageView) helper.getView(R.id.civ_header);
                GlideAppUtils.disPlay(civ_header.getContext(), item.url, civ_header, R.mipmap.news_item_news_localnumber_img_default);
                ((ImageView) helper.getView(R.id.img_choose)).setImageResource(R.drawable.place_recommend_selected_btn);
            }
        }).setOnItemClickListener(new OnItemClickListener<NewsLocalNumberBean>() {
            @Override
            public void onItemClick(View view, NewsLocalNumberBean item, int position) {
                // The icon is changed directly on the tapped row view instead of through a rebind.
                ImageView choose = (ImageView) view.findViewById(R.id.img_choose);
                // contains and remove compare with NewsLocalNumberBean's equals, so equal beans
                // count as the same selection.
                if (!selectedItems.contains(item)) {
                    choose.setImageResource(R.drawable.place_recommend_selected_btn);
                    selectedItems.add(item);
                } else {
                    choose.setImageResource(R.mipmap.place_recommend_unselected_btn);
                    selectedItems.remove(item);
                }
                // Enabled only while at least one item stays selected.
                attentionView.setEnabled(!NewsCommonUtils.isListEmpty(selectedItems));
            }
        });
        recyclerView.setAdapter(adapter);
        TextView textView = (TextView) itemView.findViewById(R.id.rtv_change);
        textView.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Wraps around: with 3 pages, index 2 becomes 3, which equals pages.size(), so it
                // resets to 0.
                pageIndex++;
                if (pageIndex == pages.size()) {
                    pageIndex = 0;
                }
                // Switching pages drops the old selection and selects the whole new page, so the
                // button is enabled again.
                selectedItems.clear();
                selectedItems.addAll(pages.get(pageIndex));
                adapter.setData(pages.get(pageIndex));
                attentionView.setEnabled(true);
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //每页8个
    public List<List<NewsLocalNumberBean>> splitPages(List<NewsLocalNumberBean> item) {
        // Page count is the ceiling of size / pageSize: 19 items give 19 / 8 = 2 with remainder 3,
        // so 3 pages covering [0,8), [8,16) and [16,19); an empty list gives 0 pages.
        List<List<NewsLocalNumberBean>> newsLocalNumberBeans = new ArrayList<>();
        int pages = 0;
        if (item.size() % pageSize == 0) {
            pages = item.size() / pageSize;
        } else {
            pages = item.size() / pageSize + 1;
        }
        int from = 0;
        int to = pageSize;
        for (int i = 0; i < pages; i++) {
            // Only the last page ends at the list size, so it may hold fewer than pageSize items.
            if (i == pages - 1) {
                to = item.size();
            }

            List<NewsLocalNumberBean> subList = item.subList(from, to);
            to = to + pageSize;
            newsLocalNumberBeans.add(subList);
            // to has already moved one page ahead, so from becomes the old to and the pages are
            // contiguous.
            from = to - pageSize;
        }

        return newsLocalNumberBeans;
    }

    /**
     * Returns this so the setter can be chained when the holder is created.
     */
    public NewsRecommendLocalNumberViewHolder setAttentionClickListener(NewsBeanListAdapter.OnAttentionClickListener listener) {
        this.attentionClickListener = listener;
        return this;
    }

    @Override
    public void bindData(int adapterPosition, NewsBean bean) {
        // Rebinding resets to the first page and clears any earlier selection; recommend_list must
        // be non-null because splitPages calls size on it.
        pages = splitPages(bean.recommend_list);
        int cnt = pages.size();
        pageIndex = 0;
        selectedItems.clear();
        if (cnt > 0) {
            selectedItems.addAll(pages.get(pageIndex));
            adapter.setData(pages.get(pageIndex));
        } else {
            // With no items the nested list is cleared and selectedItems stays empty.
            adapter.setData(null);
        }
    }
}
