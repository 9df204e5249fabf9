/*
 * Fills each row of news_item_wenji_zzzj_item from a WenJiTopListBean in setViewData; the base
 * adapter inflates the layout id passed to its constructor.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.bean.WenJiTopListBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;

/**
 * 征集专题列表：标题、参与数；点开征集页
 */
public class ZzzjAdapter extends BaseRecyclerAdapter<WenJiTopListBean, BaseRecycleViewHolder> {
    public ZzzjAdapter() {
        super(R.layout.news_item_wenji_zzzj_item);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, WenJiTopListBean dataBean, int position) {
        holder.setText(R.id.zzzj_item_title, dataBean.getTitle());
        holder.setText(R.id.zzzj_item_hits, dataBean.getJynum() + "条建言");
        // The listener is set again on every bind, so a recycled row opens the id of the bean it
        // now shows. The id goes into the page's query string together with app=true.
        holder.itemView.setOnClickListener(v -> JumpUtils.activityJump(v.getContext(),
                "https://portal.example/uniapp/app/index.html#/pages/zzzjInfo/zzzjInfo?id=" + dataBean.getId() + "&app=true"));
    }
}
