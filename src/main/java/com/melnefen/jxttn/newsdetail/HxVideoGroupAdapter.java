/*
 * Shows a list of AdvertListBean items as picture cards in a RecyclerView and opens the matching
 * channel when a card is tapped. addData replaces the whole list and redraws it. onBindViewHolder
 * fills each card with its image, title, read count, an original-content marker and a type label
 * chosen from the item's numeric type. Each card's root view stores its adapter position as a tag,
 * and the adapter itself is the click listener that reads that tag back to find the item. For two
 * advert types the click passes every item's param plus the tapped position instead of the item's
 * own param.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
public class HxVideoGroupAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Owned by the adapter; addData copies the caller's items into it instead of keeping the
     * caller's list object.
     */
    private List<AdvertListBean> mData = new ArrayList<>();

    public HxVideoGroupAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list is ignored and the current items stay on screen; any non-null list, even an
     * empty one, replaces all items and triggers a full redraw.
     */
    public void addData(List<AdvertListBean> list) {
        if (list != null) {
            clearData();
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying the RecyclerView; addData sends the notification right
     * after calling it.
     */
    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
    }


    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags the row for instrumentation before delegating to the typed overload; the cast holds
        // because onCreateViewHolder only creates groupHolder instances.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((groupHolder) holder, position);
    }


    public void onBindViewHolder(groupHolder holder, int position) {
        String banner = mData.get(position).getBanner();
        // The target height is 60% of the screen width, e.g. a 1080-pixel-wide screen gives 648;
        // it is passed to AppConfig together with the fixed 240 and 450 values.
        int height = (int) (AppConfig.getScreenWidth() * 0.6);
        AppConfig.setViewLayoutViewHeight(groupHolder.getVroot(holder), 240, 450, height);
        KtUtilsKt.display(groupHolder.getImg(holder),banner);
        groupHolder.getTitle7(holder).setText(mData.get(position).getTitle());
        // Storing the position as the tag lets the single shared onClick find the tapped item
        // without a separate listener per row.
        groupHolder.getRoot(holder).setTag(position);
        groupHolder.getRoot(holder).setOnClickListener(this);

        groupHolder.getRead(holder).setText("阅 " + AppconfigBase.numFormatView(mData.get(position).getView()));

        // Only an original value of exactly 1 shows the marker; any other value hides it, so a
        // recycled row never keeps a stale marker.
        if (mData.get(position).getOriginal() == 1) {
            groupHolder.getYc(holder).setVisibility(View.VISIBLE);
        } else {
            groupHolder.getYc(holder).setVisibility(View.GONE);
        }
        // Stays empty for any type not listed below, which hides the label.
        String type2 = "";

        // Every listed type uses this same background drawable.
        int zt_resId = R.drawable.news_list_item_type_zt_bg;
        int type = mData.get(position).getType();
        if (type == 61) {
            type2 = "直播";
        } else if (type == 24 || type == 64 || type == 73) {
            type2 = "视频";
        } else if (type == 7 || type == 70 || type == 71 || type == 72) {
            type2 = "大江号";
        } else if (type == 4) {
            type2 = "论坛";
        } else if (type == 5) {
            type2 = "问政";
        } else if (type == 25) {
            type2 = "专题";
        } else if (type == 32) {
            type2 = "活动";
        } else if (type == 3) {
            type2 = "招募";
        } else if (type == 62) {
            type2 = "视觉";
        } else if (type == 34) {
            type2 = "话题";
        } else if (type == 120) {
            type2 = "百科";
        }

        // GONE rather than INVISIBLE, so an unlabelled row does not reserve the label's space;
        // both branches reset recycled rows.
        if (!StringUtil.isEmptyString(type2)) {
            groupHolder.getType2(holder).setVisibility(View.VISIBLE);
            groupHolder.getType2(holder).setBackgroundResource(zt_resId);
            groupHolder.getType2(holder).setText(type2);
        } else {
            groupHolder.getType2(holder).setVisibility(View.GONE);
        }
    }

    @Override
    public groupHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the view itself.
        return new groupHolder(LayoutInflater.from(mContext).inflate(R.layout.advert_list_video_news_item_layout, viewGroup, false));
    }


    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the whole handler, and the exit call
        // also runs when the tag is null.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view.getTag() != null) {
            // The tag is the position written in onBindViewHolder the last time this view was
            // bound.
            int position = (int) view.getTag();
            String param = mData.get(position).getParam();
            // For these two types the param becomes every item's param followed by a comma, then
            // the tapped position; with params a, b, c and a tap on the second card, param is
            // "a,b,c,1".
            if (((mData.get(position)).getType() == AppAdvertEnum.Selfie.getIndex()) || (mData.get(position)).getType() == AppAdvertEnum.SelfieNews.getIndex()) {
                StringBuffer allParams = new StringBuffer();
                for (int index = 0; index < mData.size(); index++) {
                    allParams.append(mData.get(index).getParam()).append(",");
                }
                param = allParams.append(position).toString();
            }
            // Navigation is left to AppconfigBase, which receives the item's type and the param
            // built above.
            AppconfigBase.AdvertgoChannel((mData.get(position)).getType(), param, mContext);
            
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Holds the card's views, looked up once per inflated item; the adapter reads them through the
     * static getters below.
     */
    public static class groupHolder extends RecyclerView.ViewHolder {

        private SkinImageView img;
        private TextView title;
        private TextView type;
        private TextView yc;
        private TextView read;
        private ConstraintLayout root;
        private RelativeLayout vroot;
        private TextView time;

        public groupHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.video_advert_bigpicture_item_title_id);
            img = (SkinImageView) itemView.findViewById(R.id.video_advert_bigpicture_item_img_id);
            root = (ConstraintLayout) itemView.findViewById(R.id.video_advert_bigpicture_item_root_id);
            vroot = (RelativeLayout) itemView.findViewById(R.id.video_img_root);
            yc = itemView.findViewById(R.id.column_item_isyc_id);
            time = (TextView) itemView.findViewById(R.id.column_item_noimg_time_id);
            read = itemView.findViewById(R.id.column_item_noimg_read_id);
            type = (TextView) itemView.findViewById(R.id.column_item_noimg_type2_id);
            // The comment-count and time views are hidden once here, so binding never has to touch
            // them.
            itemView.findViewById(R.id.column_item_noimg_pl_id).setVisibility(View.GONE);
            itemView.findViewById(R.id.column_item_noimg_time_id).setVisibility(View.GONE);
        }

        static SkinImageView getImg(groupHolder holder) {
            return holder.img;
        }

        static TextView getRead(groupHolder holder) {
            return holder.read;
        }

        static RelativeLayout getVroot(groupHolder holder) {
            return holder.vroot;
        }

        static TextView getTitle7(groupHolder holder) {
            return holder.title;
        }

        static ConstraintLayout getRoot(groupHolder holder) {
            return holder.root;
        }

        static TextView getType2(groupHolder holder) {
            return holder.type;
        }

        static TextView getYc(groupHolder holder) {
            return holder.yc;
        }
    }

}
