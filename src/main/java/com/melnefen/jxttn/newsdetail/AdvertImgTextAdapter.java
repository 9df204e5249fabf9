/*
 * Shows a horizontal strip of advert cells, each with a picture and a title, whose width depends
 * on how many entries were supplied. addData replaces the whole list and picks one shared cell
 * width before refreshing the RecyclerView. onBindViewHolder applies that width, loads the image
 * and stores the row position as the root view's tag. The adapter is its own click listener, so
 * onClick reads that tag back to find the entry and passes its type and param to
 * AppconfigBase.AdvertgoChannel.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
public class AdvertImgTextAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Created once in the constructor and never replaced; addData clears and refills this same
     * list, which getItemCount and the click lookup both read.
     */
    private List<AdvertListBean> mData;
    private Context mContext;
    /**
     * Cell width in pixels shared by every row; it is set only in addData and stays 0 until
     * addData first runs with a non-null list.
     */
    private int mW;

    public AdvertImgTextAdapter(Context mContext) {
        this.mData = new ArrayList<AdvertListBean>();
        this.mContext = mContext;
    }


    /**
     * A null list is ignored and the old rows stay; any other list, even an empty one, replaces
     * them all. On a 1080-pixel-wide screen, five entries give 216, one to four entries (or none)
     * give 270, and six or more give (int)(1080 / 4.5) = 240.
     */
    public void addData(List<AdvertListBean> itemList) {
        if (null != itemList) {
            clearData();
            int size = itemList.size();
            if (size <= 5) {//如果有5个或以下
                int screenW = AppconfigBase.getScreenWidthHeight()[0];
                if (size == 5) {
                    mW = screenW / 5;
                } else {
                    mW = screenW / 4;
                }
            } else {
                mW = (int) (AppconfigBase.getScreenWidthHeight()[0] / 4.5);
            }

            this.mData.addAll(itemList);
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
        // The cast holds because onCreateViewHolder only ever builds groupHolder instances.
        onBindViewHolder((groupHolder) holder, position);
    }


    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getTag() != null) {
            // The tag is the position stored during binding, so it indexes mData directly.
            int index = (int) v.getTag();
            AppconfigBase.AdvertgoChannel(mData.get(index).getType(), mData.get(index).getParam(), mContext);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onBindViewHolder(groupHolder holder, int position) {
        // The width is written into the existing layout params in place, so a recycled cell picks
        // up the current mW each time it is rebound.
        holder.getRoot().getLayoutParams().width = mW;
        holder.getTextView().setText(mData.get(position).getTitle());
        KtUtilsKt.display(holder.getImage(), AppconfigBase.AppImageUrl(mData.get(position).getBanner()));
        // This position tag is what onClick uses to find the clicked entry.
        holder.getRoot().setTag(position);
        holder.getRoot().setOnClickListener(this);
    }

    @Override
    public groupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new groupHolder(LayoutInflater.from(mContext).inflate(R.layout.melnefen_edu_header_top_item_layout, parent, false));
    }

    /**
     * Keeps the image, title and root views looked up once when a row is inflated.
     */
    public static class groupHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView txt;
        private View root;

        public groupHolder(View item) {
            super(item);
            img = item.findViewById(R.id.edu_header_sort_item_img_id);
            txt = item.findViewById(R.id.edu_header_sort_item_txt_id);
            root = item.findViewById(R.id.edu_sort_item_root_id);
        }

        public ImageView getImage() {
            return img;
        }

        public TextView getTextView() {
            return txt;
        }

        public View getRoot() {
            return root;
        }
    }
}
