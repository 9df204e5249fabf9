/*
 * Shows video adverts as cards with a cover image, a title, formatted play and like counts, and a
 * label that depends on getOriginal. Binding gives every card the same width, a fraction of the
 * screen width, and passes it with 4 and 3 to AppConfig.setViewLayoutViewHeight for the cover's
 * container. Clicks find the entry through the root's position tag. For Selfie and SelfieNews
 * types, the param sent to AppconfigBase.AdvertgoChannel is rebuilt from the whole list plus the
 * clicked index; for other types it is the entry's own param.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.AdvertListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AdvertVideoItemGroupAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The same list instance serves the adapter's whole life, and onClick reads all of it when
     * building a combined param.
     */
    private List<AdvertListBean> mData;
    private Context mContext;

    public AdvertVideoItemGroupAdapter(Context mContext) {
        mData = new ArrayList<AdvertListBean>();
        this.mContext = mContext;
    }


    /**
     * A null list keeps the current rows; any other list replaces them completely.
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
            int index = (int) v.getTag();
            // The default param is the clicked entry's own value; only the two types checked below
            // replace it.
            String param = mData.get(index).getParam();
            if (mData.get(index).getType() == AppAdvertEnum.Selfie.getIndex() || mData.get(index).getType() == AppAdvertEnum.SelfieNews.getIndex()) {
                // Appends each entry's param and a comma in list order, then the clicked index.
                // For example, params a, b and c with the second card clicked give "a,b,c,1". An
                // empty param still adds its comma, so the count of separated values always
                // matches the list size.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < mData.size(); i++) {
                    stringBuffer.append(mData.get(i).getParam());
                    stringBuffer.append(",");
                }
                stringBuffer.append(index);
                param = stringBuffer.toString();
            }
            AppconfigBase.AdvertgoChannel(mData.get(index).getType(), param, mContext);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onBindViewHolder(groupHolder holder, int position) {
        String url = mData.get(position).getBanner();
        // Computed on each bind from the screen width; for example, 1080 / 2.4 = 450 pixels. It is
        // used both for the card container call and for the root width.
        int itemW = (int) (AppConfig.getScreenWidth() / 2.4);
        AppConfig.setViewLayoutViewHeight(holder.getCardRoot(), 4, 3, itemW);
        holder.getRoot().getLayoutParams().width = itemW;
        KtUtilsKt.display(holder.getImage(), url);
        holder.getTitle4().setText(mData.get(position).getTitle());
        holder.getRoot().setTag(position);
        holder.getRoot().setOnClickListener(this);
        // The view and like counts are turned into strings for AppconfigBase.formatNum, and a
        // fixed suffix is appended to each.
        holder.getPlay().setText(AppconfigBase.formatNum(mData.get(position).getView() + "", false, 1) + "播放");
        holder.getNumView().setText(AppconfigBase.formatNum(mData.get(position).getLikeCount() + "", false, 1) + "赞");
        // Both branches are needed because holders are recycled. Without the GONE branch, a label
        // shown for one entry would stay visible on a later entry bound to the same holder.
        if (mData.get(position).getOriginal() == 1) {
            holder.getYcLabel().setVisibility(View.VISIBLE);
        } else {
            holder.getYcLabel().setVisibility(View.GONE);
        }
    }

    @Override
    public groupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new groupHolder(LayoutInflater.from(mContext).inflate(R.layout.advert_list_video_item_layout, parent, false));
    }

    /**
     * Keeps the views one video card needs, found once when the card is inflated.
     */
    public static class groupHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView play;
        private TextView num;
        private ImageView img;
        private LinearLayout root;
        private CardView vroot;
        private TextView yc;

        public groupHolder(View item) {
            super(item);
            title = item.findViewById(R.id.video_advert_bigpicture_item_title_id);
            play = item.findViewById(R.id.play_num_id);
            num = item.findViewById(R.id.play_zan_id);
            img = item.findViewById(R.id.video_advert_bigpicture_item_img_id);
            root = item.findViewById(R.id.video_advert_bigpicture_item_root_id);
            vroot = item.findViewById(R.id.video_img_root);
            yc = item.findViewById(R.id.column_item_isyc_id);
        }

        public ImageView getImage() {
            return img;
        }

        public TextView getTitle4() {
            return title;
        }

        public TextView getNumView() {
            return num;
        }

        public TextView getPlay() {
            return play;
        }

        public LinearLayout getRoot() {
            return root;
        }

        public CardView getCardRoot() {
            return vroot;
        }

        public TextView getYcLabel() {
            return yc;
        }
    }
}
