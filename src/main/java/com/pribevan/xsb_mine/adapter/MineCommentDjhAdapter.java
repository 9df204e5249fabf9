/*
 * Binds MineDjhCommentBean comments into rows of user_comment_item_parent_layout. Each row shows
 * the commenter's face and nick, the formatted time, the comment text and the title of the source
 * being replied to. The share control is always hidden. A tap on the whole row is forwarded to
 * OnItemlListener with the bound position and comment.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.utils.DateUtils;
import com.pribevan.xsb_mine.utils.ImageUtil;
import com.pribevan.xsb_news.bean.MineDjhCommentBean;

/**
 *我的评论适配器
 */
public class MineCommentDjhAdapter extends BaseRecyclerAdapter <MineDjhCommentBean, BaseRecycleViewHolder>{


    public MineCommentDjhAdapter() {
        super(R.layout.user_comment_item_parent_layout);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, MineDjhCommentBean comment, int position) {
        MineDjhCommentBean.UserBean userBean = comment.getUser();
        if(userBean!=null){
            // A face value starting with "http" is loaded as given; any other value is treated as
            // a path and prefixed with a fixed host. Both cases use skin_user_center_face as the
            // fallback image.
            if (comment.getUser().getFace().startsWith("http")) {
                ImageUtil.disPlay(holder.itemView.getContext(), comment.getUser().getFace(), (ImageView) holder.getView(R.id.comment_user_face_id),R.mipmap.skin_user_center_face);
            }else{
                ImageUtil.disPlay(holder.itemView.getContext(), "https://app.example"+comment.getUser().getFace(), (ImageView) holder.getView(R.id.comment_user_face_id),R.mipmap.skin_user_center_face);
            }
            holder.setText(R.id.comment_user_name_id, userBean.getNick());
        }
        holder.setText(R.id.comment_user_time_id, DateUtils.timeStampToStr(comment.getIntime()));
        holder.setText(R.id.comment_user_comment_id, comment.getContent());
        //原发言
        MineDjhCommentBean.SourceBean sourceBean = comment.getSource();
        // With no user or no source, those views keep whatever the last bind of this recycled row
        // set.
        if (sourceBean!=null){
            holder.setText(R.id.user_comment_item_title_id, sourceBean.getTitle());

        }
        holder.getView(R.id.comment_user_shared_id).setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    // The position is the one captured when the row was bound.
                    listener.onItemClick(position, comment);
                }
            }
        });

    }
    /**
     * Null until setListener is called; row taps are ignored while it is null.
     */
    OnItemlListener listener;
    public interface OnItemlListener{
        void onItemClick(int position, MineDjhCommentBean item);
    }

    public void setListener(OnItemlListener listener) {
        this.listener = listener;
    }
}
