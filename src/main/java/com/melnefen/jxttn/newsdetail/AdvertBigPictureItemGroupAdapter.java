/*
 * Binds a list of advert beans to picture cards in a RecyclerView, each 44% of the screen wide
 * with a height worked out from the w and h values found in the banner URL. addData swaps in a new
 * list and refreshes. Each card's root carries its position as a tag, and the adapter itself
 * handles clicks. For selfie-type adverts a click builds a comma-separated string of every selfie
 * param plus the clicked one's index among them. Both that string and a plain param go to
 * AppconfigBase.AdvertgoChannel together with the advert type.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.AdvertListBean;
import com.melnefen.jxttn.view.roundimage.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AdvertBigPictureItemGroupAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Starts as an empty list, so getItemCount returns 0 before any addData call.
     */
    private List<AdvertListBean> mData = new ArrayList<>();
    private Context mContext;



    public AdvertBigPictureItemGroupAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * A null list is ignored and the current cards stay; an empty list clears every card; any
     * other list replaces the old contents rather than appending to them.
     */
    public void addData(List<AdvertListBean> list) {
        if (list != null) {
            clearData();
            mData.addAll(list);
            notifyDataSetChanged();
        }


    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }

    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags the row for the instrumentation agent, then casts and delegates to the typed
        // overload that does the real binding.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((groupHolder) holder, position);
    }

    @Override
    public groupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the layout params resolve.
        return new groupHolder(LayoutInflater.from(mContext).inflate(R.layout.advert_list_bigpicture_item_layout, parent, false));
    }

    public void onBindViewHolder(final groupHolder holder, final int position) {
        String mimgUrl = mData.get(position).getBanner();
        String w = AppconfigBase.getUrlVaule("w", mimgUrl);
        String h = AppconfigBase.getUrlVaule("h", mimgUrl);

        // Fallback size when the banner URL has no w value.
        int wi = 350;
        int he = 180;
        if (!StringUtil.isEmptyString(w)) {
            wi = Integer.valueOf(w);
            he = Integer.valueOf(h);
        }

        // For example, a 1080 px screen gives (int) 475.2 = 475 px; the same width is then forced
        // onto the root's layout params.
        int mWidth = (int) (AppConfig.getScreenWidth() * 0.44);
        AppConfig.setViewLayoutViewHeight(groupHolder.getRoot(holder), he, wi, mWidth);
        groupHolder.getRoot(holder).getLayoutParams().width = mWidth;

        KtUtilsKt.display(groupHolder.getImg(holder), mimgUrl);
        String title = mData.get(position).getTitle();
        // The title and the yy image are shown or hidden together, so an advert without a title
        // shows neither.
        if (StringUtil.isEmptyString(title)) {
            groupHolder.getTitle(holder).setVisibility(View.GONE);
            groupHolder.getYy(holder).setVisibility(View.GONE);
        } else {
            groupHolder.getTitle(holder).setVisibility(View.VISIBLE);
            groupHolder.getYy(holder).setVisibility(View.VISIBLE);
        }
        groupHolder.getTitle(holder).setText(title);
        // onClick reads this tag back as the index into mData, so the tag must be reset on every
        // rebind of a recycled holder.
        groupHolder.getRoot(holder).setTag(position);
        groupHolder.getRoot(holder).setOnClickListener(this);

    }

    /**
     * Looks up the four views once per inflated item; the static getters give the adapter access
     * to them.
     */
    public static class groupHolder extends RecyclerView.ViewHolder {

        private RoundedImageView img;
        private TextView title;
        private RelativeLayout root;
        private ImageView yy;

        public groupHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.advert_bigpicture_item_title_id);
            img = (RoundedImageView) itemView.findViewById(R.id.advert_bigpicture_item_img_id);
            yy = (ImageView) itemView.findViewById(R.id.yy_id);
            root = (RelativeLayout) itemView.findViewById(R.id.advert_bigpicture_item_root_id);
        }

        static RoundedImageView getImg(groupHolder rh) {
            return rh.img;
        }

        static RelativeLayout getRoot(groupHolder rh) {
            return rh.root;
        }

        static ImageView getYy(groupHolder rh) {
            return rh.yy;
        }

        static TextView getTitle(groupHolder rh) {
            return rh.title;
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getTag() != null) {
            // The tag is the boxed Integer stored during binding.
            int position = (int) v.getTag();
            String mPram = mData.get(position).getParam();
            if (mData.get(position).getType() == AppAdvertEnum.Selfie.getIndex() || mData.get(position).getType() == AppAdvertEnum.SelfieNews.getIndex()) {
                // newposion counts only selfie entries. For example, with types [Selfie A, other,
                // SelfieNews B, Selfie C], clicking C gives "A,B,C,2". If two selfies share a
                // param, the last match wins.
                int newposion = 0;
                int nowindex = 0;
                // Collect all selfie params and append the clicked one's index among them
                StringBuffer id = new StringBuffer();
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getType() == AppAdvertEnum.Selfie.getIndex() || mData.get(i).getType() == AppAdvertEnum.SelfieNews.getIndex()) {
                        id.append(mData.get(i).getParam()).append(",");
                        if (mPram.equals(mData.get(i).getParam())) {
                            newposion = nowindex;
                        }
                        nowindex++;

                    }
                }
                id.append(newposion);
                mPram = id.toString();

            }
            // Non-selfie adverts reach this call with their raw param unchanged.
            AppconfigBase.AdvertgoChannel(mData.get(position).getType(), mPram, mContext);
        }
        // Runs for every click, including views without a tag.
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
