/*
 * Shows AdvertListBean entries as cards, each with a header image, a marquee of the entry's
 * comments, a formatted view count, a like count and the title prefixed with "原文：". Card width
 * depends on how many entries there are: several become fixed-width cards, while a single one
 * fills the parent, and the image height follows from that width. addData replaces the whole list,
 * and each bound card stores its position in a tag. onClick reads that tag to pass the entry's
 * type and parameter to AppconfigBase.AdvertgoChannel.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.AdvertListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class HotsTopicalsMainListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<AdvertListBean> mData = new ArrayList<>();
    /**
     * This is 80% of the first value from getScreenWidthHeight, truncated, so 1080 gives 864.
     */
    int viewW;
    /**
     * About 0.2867 of the card width, so 864 gives 247.
     */
    int viewH;

    public HotsTopicalsMainListAdapter(Context context) {
        mContext = context;
        viewW = (int) (AppconfigBase.getScreenWidthHeight()[0] * 0.8);
        viewH = (int) (viewW * 0.2867);
    }

    /**
     * Null is ignored. Any other list, empty included, replaces every row and refreshes the whole
     * list.
     */
    public void addData(List<AdvertListBean> children) {
        if (children != null) {
            clearData();
            mData.addAll(children);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the RecyclerView on its own.
     */
    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
    }

    /**
     * 获取总的item个数
     */
    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row for the instrumentation agent, then delegates. The cast holds because
        // onCreateViewHolder only creates topicGroupHolder.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((topicGroupHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull @NotNull topicGroupHolder holder, int position) {
        int itemImgH;
        // With more than one entry, each card is viewW wide with a space_12 right margin, and the
        // image height is 0.459 of viewW minus two space_18 insets. If space_18 is 54 px, (864 -
        // 108) * 0.459 gives 347. A single entry fills the parent and uses the full screen width
        // instead, so (1080 - 108) * 0.459 gives 446. The margin cast assumes mRoot is the
        // RecyclerView's direct child.
        if (getItemCount() > 1) {
            topicGroupHolder.getRoot(holder).getLayoutParams().width = this.viewW;
            ((RecyclerView.LayoutParams) topicGroupHolder.getRoot(holder).getLayoutParams()).rightMargin = XSBCoreApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);
            itemImgH = (int) ((viewW - XSBCoreApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_18) * 2) * 0.459);
        } else {
            topicGroupHolder.getRoot(holder).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemImgH = (int) ((AppconfigBase.getScreenWidthHeight()[0] - XSBCoreApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_18) * 2) * 0.459);
        }
        // Set on each bind because the height depends on the item count, which can change between
        // binds.
        topicGroupHolder.getBgImg(holder).getLayoutParams().height = itemImgH;

        // Recycled holders keep their marquee adapter and only receive the new comment list. A
        // fresh holder gets a new HotsTopicalsCommentAutoscrollListAdapter.
        if (topicGroupHolder.getXMarqueeView(holder).getAdapter() != null) {
            topicGroupHolder.getXMarqueeView(holder).getAdapter().setData(mData.get(position).getComments());
        } else {
            HotsTopicalsCommentAutoscrollListAdapter adapter = new HotsTopicalsCommentAutoscrollListAdapter(mData.get(position).getComments());
            topicGroupHolder.getXMarqueeView(holder).setAdapter(adapter);
        }
        // The view count is passed as a string through AppconfigBase.formatNum before display.
        topicGroupHolder.getRead(holder).setText(AppconfigBase.formatNum(mData.get(position).getView() + "", false));
        // A like count of zero hides both the number and its icon. Otherwise both are made visible
        // again, because a recycled holder may have hidden them.
        if (mData.get(position).getLikeCount() == 0) {
            topicGroupHolder.getNum(holder).setVisibility(View.GONE);
            topicGroupHolder.getDzicon(holder).setVisibility(View.GONE);
        } else {
            topicGroupHolder.getNum(holder).setVisibility(View.VISIBLE);
            topicGroupHolder.getDzicon(holder).setVisibility(View.VISIBLE);
        }
        topicGroupHolder.getNum(holder).setText(mData.get(position).getLikeCount() + "");
        topicGroupHolder.getTitle6(holder).setText("原文：" + mData.get(position).getTitle());
        // onClick unboxes this position to find the entry.
        topicGroupHolder.getRoot(holder).setTag(position);
        topicGroupHolder.getRoot(holder).setOnClickListener(this);

    }

    @NonNull
    @NotNull
    @Override
    public topicGroupHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        return new topicGroupHolder(LayoutInflater.from(mContext).inflate(R.layout.advert_list_hprc_recycle_root_layout, parent, false));
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the card root gets this listener, so the tag is always the Integer position set at
        // bind time.
        int position = (int) v.getTag();
        AppconfigBase.AdvertgoChannel(mData.get(position).getType(), mData.get(position).getParam(), mContext);
        // Tracking and the exit hook follow navigation and pair with the enter hook above.
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * ViewHolder 的创建
     */
    public static class topicGroupHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView read;
        private TextView num;
        private XMarqueeView mXMarqueeView;
        private ConstraintLayout mRoot;
        private ImageView bgImg;
        private ImageView dzicon;

        /**
         * Resolves every child view once per holder. The static accessors below let the adapter
         * reach these private fields.
         */
        public topicGroupHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt);
            read = (TextView) itemView.findViewById(R.id.yd_num_id);
            num = (TextView) itemView.findViewById(R.id.dz_num_id);
            mXMarqueeView = (XMarqueeView) itemView.findViewById(R.id.txt_marquee);
            mRoot = (ConstraintLayout) itemView.findViewById(R.id.advert_item_header_recy_root_id);
            bgImg = (ImageView) itemView.findViewById(R.id.top_bg);
            dzicon = (ImageView) itemView.findViewById(R.id.dz_icon);
        }

        static TextView getTitle6(topicGroupHolder holder) {
            return holder.title;
        }

        static TextView getRead(topicGroupHolder holder) {
            return holder.read;
        }

        static TextView getNum(topicGroupHolder holder) {
            return holder.num;
        }

        static XMarqueeView getXMarqueeView(topicGroupHolder holder) {
            return holder.mXMarqueeView;
        }

        static ConstraintLayout getRoot(topicGroupHolder holder) {
            return holder.mRoot;
        }

        static ImageView getBgImg(topicGroupHolder holder) {
            return holder.bgImg;
        }

        static ImageView getDzicon(topicGroupHolder holder) {
            return holder.dzicon;
        }
    }

}
