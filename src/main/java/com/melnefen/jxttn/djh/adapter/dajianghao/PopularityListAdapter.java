/*
 * Binds account-ranking rows from UserFollowListBean items. Taps on the follow button are reported
 * through the library's item-child click.
 */
package com.melnefen.jxttn.djh.adapter.dajianghao;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean;
import com.melnefen.jxttn.newsdetail.AppconfigBase;

import me.jingbin.library.adapter.BaseByRecyclerViewAdapter;
import me.jingbin.library.adapter.BaseByViewHolder;

/**
 * Rows of a DJH account ranking: picture, name, fans and the follow button (an item-child click).
 */
public class PopularityListAdapter extends BaseByRecyclerViewAdapter<UserFollowListBean, BaseByViewHolder<UserFollowListBean>> {
    @NonNull
    @Override
    public BaseByViewHolder<UserFollowListBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseByViewHolder<UserFollowListBean>(parent, R.layout.djh_user_rank_item) {
            @Override
            protected void onBaseBindView(BaseByViewHolder<UserFollowListBean> holder, UserFollowListBean bean, int position) {
                holder.setText(R.id.rank_name_tv, bean.getNick());
                // The fans label is appended to the plain number.
                holder.setText(R.id.rank_fans_tv, bean.getFans() + "粉丝");
                // hasFollow picks the followed or the follow label. After a follow, the bean must
                // change and the row be rebound for the text to change.
                holder.setText(R.id.rank_follow_bt, bean.isHasFollow() ? "已关注" : "+关注");
                // Registered on every bind so that taps on the follow button reach the item-child
                // click listener.
                holder.addOnClickListener(R.id.rank_follow_bt);
                // The face goes through AppconfigBase.ImageUrl before Glide loads it into the
                // row's picture. The request is tied to the item view.
                Glide.with(holder.itemView).load(AppconfigBase.ImageUrl(bean.getFace())).into((ImageView) holder.getView(R.id.rank_face_iv));
            }
        };
    }
}
