/*
 * Shows a list of AdvertListBean entries as fixed-width cards, each with a title, two counts and
 * an XMarqueeView fed that entry's article list. addData swaps in a whole new list, and
 * onBindViewHolder fills each recycled holder and stores the adapter position in the card's tag.
 * onClick reads that tag back, or a ColunmNewsListBean tag on article rows, and passes a type and
 * parameter to AppconfigBase.AdvertgoChannel with the stored context.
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

import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.AdvertListBean;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class HotsTopicalsListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Starts empty and is only cleared and refilled in place; the list object itself is never
     * reassigned.
     */
    private List<AdvertListBean> mData = new ArrayList<>();
    /**
     * Card width in pixels is 80% of the first value from getScreenWidthHeight, truncated, so a
     * width of 1080 gives 864.
     */
    int viewW;

    public HotsTopicalsListAdapter(Context context) {
        mContext = context;
        viewW = (int) (AppconfigBase.getScreenWidthHeight()[0] * 0.8);
    }

    /**
     * A null list is ignored and the current rows stay. Any other list, even an empty one,
     * replaces all rows and triggers a full refresh.
     */
    public void addData(List<AdvertListBean> children) {
        if (children != null) {
            clearData();
            mData.addAll(children);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the rows without notifying the RecyclerView, so a caller that uses it alone must
     * call notifyDataSetChanged itself.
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
        // Tags the row for the click-instrumentation agent before delegating to the typed
        // overload.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only ever creates topicGroupHolder instances.
        onBindViewHolder((topicGroupHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull @NotNull topicGroupHolder holder, int position) {
        topicGroupHolder.getTitle5(holder).setText(mData.get(position).getTitle());

        // Width and right margin are reapplied on every bind because holders are recycled. The
        // margin cast assumes the card's parent is a RecyclerView.
        topicGroupHolder.getRootView(holder).getLayoutParams().width = this.viewW;
        ((RecyclerView.LayoutParams) topicGroupHolder.getRootView(holder).getLayoutParams()).rightMargin = XSBCoreApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);

        // Appending an empty string turns each count into text before it is set.
        topicGroupHolder.getRead(holder).setText(mData.get(position).getView() + "");
        topicGroupHolder.getNum(holder).setText(mData.get(position).getPartake() + "");
        // onClick's else branch unboxes the position stored here to find the clicked entry.
        topicGroupHolder.getRootView(holder).setTag(position);
        topicGroupHolder.getRootView(holder).setOnClickListener(this);


        List<ColunmNewsListBean> objData = mData.get(position).getArticles();
        // A recycled holder keeps its marquee adapter, so only its data is swapped. A fresh holder
        // gets a new TopicalsAutoscrollListAdapter.
        if (topicGroupHolder.getRoot(holder).getAdapter() != null) {
            topicGroupHolder.getRoot(holder).getAdapter().setData(objData);
        } else {
            TopicalsAutoscrollListAdapter adapter = new TopicalsAutoscrollListAdapter(objData);
            topicGroupHolder.getRoot(holder).setAdapter(adapter);
        }


    }


    /**
     * 设置数据
     */
    private void setItemData(ColunmNewsListBean bean, View v) {
        // Fills an article row with avatar, nickname and title. It tags the item_root_id view with
        // the bean, so onClick takes the article branch for that view.
        KtUtilsKt.display((ImageView) v.findViewById(R.id.face), bean.getUser().getFace());
        ((TextView) v.findViewById(R.id.nick)).setText(bean.getUser().getNick());
        ((TextView) v.findViewById(R.id.txt)).setText(bean.getTitle());
        v.findViewById(R.id.item_root_id).setTag(bean);
        v.findViewById(R.id.item_root_id).setOnClickListener(this);
    }

    @NonNull
    @NotNull
    @Override
    public topicGroupHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the view itself.
        return new topicGroupHolder(LayoutInflater.from(mContext).inflate(R.layout.topicals_ads_item_layout, parent, false));
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Article rows carry a ColunmNewsListBean tag and route with that bean's id. Every other
        // clicked view is a card carrying its Integer position.
        if (v.getId() == R.id.item_root_id) {
            if (v.getTag() != null) {
                ColunmNewsListBean item = (ColunmNewsListBean) v.getTag();
                AppconfigBase.AdvertgoChannel(item.getType(), String.valueOf(item.getId()), mContext);
            }
        } else {
            int position = (int) v.getTag();
            AppconfigBase.AdvertgoChannel(mData.get(position).getType(), mData.get(position).getParam(), mContext);
        }
        // Tracking and the exit hook run after navigation and stay paired with the enter hook
        // above.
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
        private XMarqueeView root;
        private ConstraintLayout rootView;


        public topicGroupHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.hot_topic_title_id);
            read = (TextView) itemView.findViewById(R.id.yd_num_id);
            num = (TextView) itemView.findViewById(R.id.cy_num_id);
            root = (XMarqueeView) itemView.findViewById(R.id.topicals_ads_item_root);
            rootView = (ConstraintLayout) itemView.findViewById(R.id.root);
        }

        static TextView getTitle5(topicGroupHolder holder) {
            return holder.title;
        }

        static ConstraintLayout getRootView(topicGroupHolder holder) {
            return holder.rootView;
        }

        static XMarqueeView getRoot(topicGroupHolder holder) {
            return holder.root;
        }

        static TextView getRead(topicGroupHolder holder) {
            return holder.read;
        }

        static TextView getNum(topicGroupHolder holder) {
            return holder.num;
        }
    }


}
