/*
 * Binds each banner bean into a pager page: its image is loaded from pic_url, and a tap opens
 * service_url when it is non-empty and then reports a click event carrying the banner id and URL.
 * getCount inflates the page count for two or more banners while getRealCount keeps the true size,
 * and setData refreshes the pager right after storing the list.
 */
package com.pribevan.xsb_service.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.utils.ImageUtils;
import com.pribevan.xsb_service.utils.StatisticsUtils;

import java.util.List;

/**
 * Description：首页banner适配器
 */

public class BannerAdapter extends BasePagerAdapter<BannerBean> {
    public BannerAdapter(List<BannerBean> datas, int pageSize) {
        super(datas, pageSize);
    }

    @Override
    public void initViewData(View contentView, BannerBean bean, int position) {
        ImageView iv = contentView.findViewById(R.id.civ_banner_image);
        ImageUtils.loadImage(contentView.getContext(), bean.pic_url, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // An empty or null service_url means the tap does not navigate, but the statistics
                // event below is still sent.
                if (!TextUtils.isEmpty(bean.service_url)) {
                    JumpUtils.activityJump(v.getContext(), bean.service_url);
                }
                StatisticsUtils.onEvent(StatisticsUtils.getBuilder("点击头图", "600002", "ServiceClick", "服务首页")
                        .addParam("headPicID", bean.id).addParam("se_ilurl", bean.service_url));
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getCount() {
        /**
         * 0 或 1 条时返回实际数量，否则返回 1000000
         */
        int count = super.getCount();
        // Example: 3 banners give 1000000 pages here while getRealCount returns 3; 0 or 1 banner
        // returns the true count unchanged.
        return count == 0 || count == 1 ? count : 1000000;
    }

    public int getRealCount() {
        return super.getCount();
    }

    @Override
    public void setData(List<BannerBean> datas) {
        super.setData(datas);
        // Without this call the pager keeps showing the old pages after the list is replaced.
        notifyDataSetChanged();
    }
}
