/*
 * Shows advert banners as image-only cells whose size follows values carried in each banner
 * string. Each banner is read for "w" and "h" values through AppconfigBase.getUrlVaule. These
 * values, or a 200 by 80 fallback, go to AppConfig.setViewLayoutViewHeight together with a height
 * derived from the screen width, and then the image is loaded. The row position is kept as the
 * root's tag, and onClick uses it to pass the entry's type and param to
 * AppconfigBase.AdvertgoChannel.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.AdvertListBean;
import com.melnefen.jxttn.view.SkinImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AdvertSmallGraphItemGroupAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Created once and only cleared and refilled afterwards, never reassigned.
     */
    private List<AdvertListBean> mData;
    private Context mContext;

    public AdvertSmallGraphItemGroupAdapter(Context mContext) {
        mData = new ArrayList<AdvertListBean>();
        this.mContext = mContext;
    }


    /**
     * Null input keeps the existing rows; an empty list clears them.
     */
    public void addData(List<AdvertListBean> itemList) {
        if (null != itemList) {
            clearData();
            mData.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (null != mData) {
            mData.clear();
        }
    }

    @Override
    public int getItemCount() {
        if (null != mData) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only creates groupHolder instances.
        onBindViewHolder((groupHolder) holder, position);
    }


    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getTag() != null) {
            // The tag holds the position set in onBindViewHolder.
            int index = (int) v.getTag();
            AppconfigBase.AdvertgoChannel(mData.get(index).getType(), mData.get(index).getParam(), mContext);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onBindViewHolder(groupHolder holder, int position) {
        final String banner = mData.get(position).getBanner();
        final String w = AppconfigBase.getUrlVaule("w", banner);
        final String h = AppconfigBase.getUrlVaule("h", banner);
        int tmpW, tmpH;
        // Only w is checked. Whenever w is present, h from the same banner must also be a numeric
        // string, or Integer.valueOf throws NumberFormatException.
        if (!StringUtil.isEmptyString(w)) {
            tmpW = Integer.valueOf(w);
            tmpH = Integer.valueOf(h);
        } else {
            // Fallback pair used when the banner carries no w value.
            tmpW = 200;
            tmpH = 80;
        }
        // For example, a 1080-pixel screen gives (int)(1080 / 3.9) = 276.
        int itemHeight = (int) (AppConfig.getScreenWidth() / 3.9);
        AppConfig.setViewLayoutViewHeight(holder.getRoot(), tmpH, tmpW, itemHeight);
        KtUtilsKt.display(holder.getImage(), banner);
        // The position tag lets onClick find this entry.
        holder.getRoot().setTag(position);
        holder.getRoot().setOnClickListener(this);
    }

    @Override
    public groupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new groupHolder(LayoutInflater.from(mContext).inflate(R.layout.advert_list_smallgraph_item_layout, parent, false));
    }

    public static class groupHolder extends RecyclerView.ViewHolder {
        private SkinImageView img;
        private LinearLayout root;

        public groupHolder(View item) {
            super(item);
            img = item.findViewById(R.id.advert_smallgraph_item_img_id);
            root = item.findViewById(R.id.advert_smallgraph_item_root_id);
        }

        public SkinImageView getImage() {
            return img;
        }

        public LinearLayout getRoot() {
            return root;
        }
    }
}
