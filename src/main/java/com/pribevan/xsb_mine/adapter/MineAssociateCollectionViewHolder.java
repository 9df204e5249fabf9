/*
 * Row holder for a notice that someone collected the user's post. It looks up its views once in
 * the constructor. bindData then fills them from an AssociateBean: who collected the post, a
 * relative time, a circular portrait and the post text. Tapping the text opens the bean's url
 * through JumpUtils. When the bean yields a link header image, a cover is loaded with Glide and a
 * player icon may be shown over it.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_news_common.bean.CommentLink;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.selrovel.core.common.glide.GlideApp;

/**
 *收藏帖子holder
 */
public class MineAssociateCollectionViewHolder extends BaseRecycleViewHolder {
    //用户名
    TextView userNameView;
    // 时间
    TextView timeView;
    //头像
    ImageView headerImage;
    //原发言
    TextView originalView;
    ImageView coverImage;
    ImageView playerIcon;

    public MineAssociateCollectionViewHolder(View itemView, int resid) {
        super(itemView, resid);
        userNameView = (TextView) itemView.findViewById(R.id.rtv_userName);
        timeView = (TextView) itemView.findViewById(R.id.rtv_time);
        headerImage = (ImageView) itemView.findViewById(R.id.img_header);
        originalView = (TextView) itemView.findViewById(R.id.rtv_original);
        coverImage = (ImageView) itemView.findViewById(R.id.ivCover);
        playerIcon = (ImageView) itemView.findViewById(R.id.ivPlayer);
    }

    public void bindData(int position, AssociateBean bean) {
        // A null bean leaves the row untouched, still showing whatever the recycled views last
        // held.
        if (bean == null) return;
        userNameView.setText(bean.from_account_name + "收藏了你的帖子");
        timeView.setText(NewsCommonUtils.displayTimeByMS(bean.created_at));
        GlideAppUtils.disCirclePlay(bean.from_account_portrait, headerImage);
        originalView.setText(bean.thread_content);
        originalView.setOnClickListener(v -> {
            jumpToUrl(bean, v);
        });
        // Both media views are reset to GONE first because holders are recycled; without this, a
        // row with no link image would keep the previous row's cover.
        NewsCommonUtils.setVisibility(coverImage, View.GONE);
        NewsCommonUtils.setVisibility(playerIcon, View.GONE);
        CommentLink linkViewImg = bean.getThreadLinkHeaderImg();
        if (linkViewImg != null) {
            NewsCommonUtils.setVisibility(coverImage, View.VISIBLE);
            GlideApp.with(coverImage)
                    .load(linkViewImg.url)
                    .into(coverImage);
            // The player icon shows only when url_type is 2 or 4; any other type keeps it hidden.
            playerIcon
                    .setVisibility(linkViewImg.url_type == 2 || linkViewImg.url_type == 4 ? View.VISIBLE : View.GONE);
        }
    }

    private static void jumpToUrl(AssociateBean bean, View v) {
        JumpUtils.activityJump(v.getContext(), bean.url);
    }
}
