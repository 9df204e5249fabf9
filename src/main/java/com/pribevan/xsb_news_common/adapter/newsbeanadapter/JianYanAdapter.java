/*
 * Fills each row of a list of WenJiTopListBean items with a title, trimmed content, source title,
 * a hit count, a formatted time, an optional reply block and a top margin. Tapping a row opens a
 * web page for that item's id through JumpUtils.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.bean.WenJiTopListBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 监言列表
 */
public class JianYanAdapter extends BaseRecyclerAdapter<WenJiTopListBean, BaseRecycleViewHolder> {
    public JianYanAdapter() {
        super(R.layout.news_item_wenji_jianyan);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, WenJiTopListBean dataBean, int position) {
        holder.setText(R.id.title,dataBean.getTitle());
        holder.setText(R.id.content,dataBean.getContent().trim());
        holder.setText(R.id.ptitle,"来自征集："+dataBean.getPtitle());
        // The hit count shown is the stored hits plus 450. For example, 30 stored hits display as
        // 480.
        holder.setText(R.id.hits,""+(dataBean.getHits()+450));
        holder.setText(R.id.time, NewsCommonUtils.picDate(dataBean.getAddtime()));

        LinearLayout reply_layout = holder.getView(R.id.reply_layout);
        // The reply block shows only when rtype is 1. The reply fields are read only in that case,
        // so getReplyinfo is never called for other types.
        reply_layout.setVisibility(dataBean.getRtype() == 1 ? View.VISIBLE : View.GONE);
        if (dataBean.getRtype() == 1){
            holder.setText(R.id.replyname,dataBean.getReplyinfo().getReplyname());
            // Reply content arrives as HTML and is shown as plain text converted by Html.fromHtml.
            holder.setText(R.id.reply_content,Html.fromHtml(dataBean.getReplyinfo().getContent()).toString());
        }

        FrameLayout jianyan_layout = holder.getView(R.id.jianyan_layout);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) jianyan_layout.getLayoutParams();
        // The first row gets a 10dp top margin and every other row 20dp, converted to pixels for
        // this context.
        marginLayoutParams.setMargins(0, DensityUtil.dp2px(jianyan_layout.getContext(),position==0?10:20), 0, 0);
        jianyan_layout.setLayoutParams(marginLayoutParams);
        // A new listener is set on each bind so the click uses the bean currently bound to this
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The target is built from the bean id; the rest of the query is fixed.
                String url = "https://portal.example/uniapp/app/index.html#/pages/jyxdInfo/jyxdInfo?id="+dataBean.getId()+"&app=true&tag=1";
                JumpUtils.activityJump(holder.itemView.getContext(), url);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
