/*
 * Shows adverts as follow-style cards, each a quarter of the screen wide, with a logo and a name.
 * addData turns each AdvertListBean into a UserFollowListBean and replaces the list. Both the card
 * root and its add button are tagged with the position and share the adapter as click listener,
 * which tells them apart by view id. A tap on the card root passes the stored type and param to
 * AppconfigBase.AdvertgoChannel.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.AdvertListBean;
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean;
import com.melnefen.jxttn.view.roundimage.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AdvertHeadLineFollowItemGroupAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Holds the converted follow beans, not the advert beans that addData receives.
     */
    private List<UserFollowListBean> mData = new ArrayList<>();
    private Context mContext;
    private SecLevelSkinBean mTabSkin;


    public void setTabSkin(SecLevelSkinBean mTabSkin) {
        this.mTabSkin = mTabSkin;
    }


    public AdvertHeadLineFollowItemGroupAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * A null list is ignored; any other list replaces the current contents, and an empty one
     * clears them.
     */
    public void addData(List<AdvertListBean> list) {
        if (list != null) {
            clearData();
            for (AdvertListBean bean : list) {
                UserFollowListBean mUserFollowListBean = new UserFollowListBean();
                mUserFollowListBean.setId(bean.getId());
                // The banner is stored as the logo and the title as the name, so binding reads
                // getLogo and getName.
                mUserFollowListBean.setLogo(bean.getBanner());
                mUserFollowListBean.setName(bean.getTitle());
                mUserFollowListBean.setParam(bean.getParam());
                mUserFollowListBean.setType(bean.getType());
                // The id, param and type are copied as they are; onClick later uses the type and
                // param for navigation.
                mData.add(mUserFollowListBean);
            }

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
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((groupHolder) holder, position);
    }

    @Override
    public groupHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself.
        return new groupHolder(LayoutInflater.from(mContext).inflate(R.layout.advert_list_scrollheadline_follow_item_layout ,parent, false));
    }

    public void onBindViewHolder(final groupHolder holder, final int position) {
        String logo = mData.get(position).getLogo();
        int screenWidth = AppconfigBase.getScreenWidthHeight()[0];
        // For example, a 1080 px screen gives 270 px cards, so about four fit across.
        groupHolder.getRoot(holder).getLayoutParams().width = screenWidth / 4;
        KtUtilsKt.display(groupHolder.getImg(holder), logo);
        groupHolder.getTitle(holder).setText(mData.get(position).getName());
        // The root and the add button both carry the position, so either one can map a click back
        // to mData.
        groupHolder.getRoot(holder).setTag(position);
        groupHolder.getAdd(holder).setTag(position);
        groupHolder.getRoot(holder).setOnClickListener(this);
        groupHolder.getAdd(holder).setOnClickListener(this);

    }

    /**
     * Looks up the four card views once per inflated item for the static getters.
     */
    public static class groupHolder extends RecyclerView.ViewHolder {

        private RoundedImageView img;
        private TextView title;
        private TextView add;
        private RelativeLayout root;

        public groupHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.follow_item_title_id);
            add = (TextView) itemView.findViewById(R.id.follow_item_add_id);
            img = (RoundedImageView) itemView.findViewById(R.id.follow_item_face_id);
            root = (RelativeLayout) itemView.findViewById(R.id.list_scrollheadline_follow_root_id);
        }

        static RoundedImageView getImg(groupHolder rh) {
            return rh.img;
        }

        static RelativeLayout getRoot(groupHolder rh) {
            return rh.root;
        }

        static TextView getTitle(groupHolder rh) {
            return rh.title;
        }

        static TextView getAdd(groupHolder rh) {
            return rh.add;
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The id tells which of the two tagged views was tapped, since both share this listener.
        switch (v.getId()) {
            case R.id.follow_item_add_id:
                if (v.getTag() != null) {
                    int position = (int) v.getTag();

                }
                break;
            case R.id.list_scrollheadline_follow_root_id:
                if (v.getTag() != null) {
                    int position = (int) v.getTag();
                    // The position comes from the tag set in binding, and the type and param are
                    // the values copied in addData.
                    AppconfigBase.AdvertgoChannel(mData.get(position).getType(), mData.get(position).getParam(), mContext);
                }
                break;
        }
        // Runs for every click, whichever view was tapped.
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
