/*
 * Renders one news-list row holding up to four local-channel entries and a "more" control. The
 * constructor gives all five layouts one shared click listener and sizes the three spacers between
 * the items. bindData fills the item slots from bean.channel_children and tags the "more" layout
 * with the full list and the channel name. The listener reads those tags back when a view is
 * clicked, so a click only carries data after bindData has run. An item click opens that entry
 * through openLocalNumber, a "more" click opens the list screen with every entry, and both record
 * an analytics event.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsLocalNumberMoreViewHolder extends NewsBeanViewHolder {

    private LinearLayout moreLayout;
    private LinearLayout item1Layout;
    private LinearLayout item2Layout;
    private LinearLayout item3Layout;
    private LinearLayout item4Layout;

    NewsLocalNumberMoreViewHolder(View itemView, int type) {
        super(itemView, type);
        moreLayout = itemView.findViewById(R.id.ll_more);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Only the "more" layout has the id ll_more, so every other click comes from an
                // item layout whose bean tag was set by bindChannelItem.
                if (v.getId() == R.id.ll_more) {
                    String channelName = (String) v.getTag(R.id.channel);
                    // The untagged slot holds the whole channel_children list stored by bindData,
                    // not just the four entries shown, and it is cast to ArrayList because
                    // putParcelableArrayList takes that type.
                    ArrayList<NewsLocalNumberBean> arrayList = (ArrayList<NewsLocalNumberBean>) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("NewsLocalNumberChannelActivityKey", channelName);
                    bundle.putParcelableArrayList("NewsLocalNumberDetailActivityKey", arrayList);
                    JumpUtils.activityJump(v.getContext(), R.string.NewsLocalNumberListActivity, bundle);
                    SWBuilder swBuilder = SWBuilder.createEvent("点击查看更多", "130003", null, "地方号首页");
                    swBuilder.addParam("clickTabName", "查看更多");
                    SWUtil.trackEvent(swBuilder);
                } else {
                    NewsLocalNumberBean bean = (NewsLocalNumberBean) v.getTag(R.id.NewsLocalNumberDetailActivity_ID);
                    openLocalNumber(bean, v.getContext());
                    SWBuilder swBuilder = SWBuilder.createEvent("点击地方号名称", "130002", null, "地方号首页");
                    swBuilder.addGroupParam(null, "se_objectID", bean.related_channel_id);
                    swBuilder.addGroupParam(null, "se_objectShortName", bean.name);
                    swBuilder.addParam("clickTabName", "点击地方号");
                    SWUtil.trackEvent(swBuilder);
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        moreLayout.setOnClickListener(onClickListener);
        item1Layout = itemView.findViewById(R.id.item1);
        item2Layout = itemView.findViewById(R.id.item2);
        item3Layout = itemView.findViewById(R.id.item3);
        item4Layout = itemView.findViewById(R.id.item4);
        item1Layout.setOnClickListener(onClickListener);
        item2Layout.setOnClickListener(onClickListener);
        item3Layout.setOnClickListener(onClickListener);
        item4Layout.setOnClickListener(onClickListener);
        adjustItemWidth(itemView, R.id.view1);
        adjustItemWidth(itemView, R.id.view2);
        adjustItemWidth(itemView, R.id.view3);
    }

    /**
     * Expects the parent's first child to be the icon ImageView and its second the name TextView.
     * maxLine is applied as the minimum line count. It also tags the parent with the bean, which
     * the shared click listener reads back.
     */
    public static void bindChannelItem(NewsLocalNumberBean bean, ViewGroup parent, int maxLine) {
        ImageView image = (ImageView) parent.getChildAt(0);
        TextView name = (TextView) parent.getChildAt(1);
        GlideAppUtils.disPlay(image.getContext(), bean.url, image, R.mipmap.news_item_news_localnumber_img_default);
        name.setText(bean.name);
        name.setMinLines(maxLine);
        NewsCommonUtils.setVisibility(parent, View.VISIBLE);
        parent.setTag(R.id.NewsLocalNumberDetailActivity_ID, bean);
    }

    /**
     * The target screen comes from the bean's own local_url rather than a fixed route, and the
     * bean travels in the bundle as a Parcelable.
     */
    public static void openLocalNumber(NewsLocalNumberBean bean, Context activity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsLocalNumberDetailActivityKey", bean);
        JumpUtils.activityJump(activity, bean.local_url, bundle);
    }

    // Sizes a spacer so the three gaps between the four items share the remaining width
    private void adjustItemWidth(View itemView, int id) {
        View view = itemView.findViewById(id);
        int moreSpace = (int) resources.getDimension(R.dimen.news_item_news_localnumber_moreSpace);
        int textWidth = (int) resources.getDimension(R.dimen.news_item_news_localnumber_more_textWidth);
        // screenWidth and resources are inherited from NewsBeanViewHolder. For example,
        // screenWidth 1080, moreSpace 30 and textWidth 180 give 1080 - 60 - 720 = 300 px left over
        // for the three gaps.
        int innerSpace = (screenWidth - moreSpace * 2 - textWidth * 4);
        float onePartWidth = (float) innerSpace / 3;
        // Truncating drops the fraction: 301 / 3 = 100.33 becomes 100, leaving 1 px unassigned.
        int pxWidth = (int) onePartWidth;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = pxWidth;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // The holder is recycled, so every slot is hidden first. Otherwise a row bound with four
        // entries would still show stale items after being rebound with two.
        NewsCommonUtils.setVisibility(item1Layout, View.GONE);
        NewsCommonUtils.setVisibility(item2Layout, View.GONE);
        NewsCommonUtils.setVisibility(item3Layout, View.GONE);
        NewsCommonUtils.setVisibility(item4Layout, View.GONE);
        List<NewsLocalNumberBean> data = bean.channel_children;
        // Clamps the count to 0..4: a null list gives 0 and six entries give 4.
        int len = data == null ? 0 : data.size() > 4 ? 4 : data.size();
        // The cases have no break, so each one falls through to the lower ones. A count of 3 binds
        // items 3, 2 and 1, and 0 matches no case, leaving every slot hidden.
        switch (len) {
            case 4:
                bindChannelItem(data.get(3), item4Layout, 1);
            case 3:
                bindChannelItem(data.get(2), item3Layout, 1);
            case 2:
                bindChannelItem(data.get(1), item2Layout, 1);
            case 1:
                bindChannelItem(data.get(0), item1Layout, 1);
        }
        moreLayout.setTag(bean.channel_children);
        moreLayout.setTag(R.id.channel, bean.channel_name);
    }
}
