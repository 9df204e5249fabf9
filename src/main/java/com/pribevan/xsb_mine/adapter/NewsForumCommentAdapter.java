/*
 * Binds one forum activity record per row and routes taps on it. Each record is either a comment
 * on a post or a reply to a comment, decided by `replyId`: empty or "0" means a post comment. That
 * choice drives the labels, the quoted-comment block and whether tapping the text opens a reply
 * list. Deletion is left to the host through `OnDelClickListener`. Taps on the post card and on
 * the content open other screens through `JumpUtils`.
 */
package com.pribevan.xsb_mine.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.EmojiUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineForumCommentBean;
import com.pribevan.xsb_mine.utils.NewsUtil;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

/**
 * 评论消息适配器
 */
public class NewsForumCommentAdapter extends BaseRecyclerAdapter<MineForumCommentBean, BaseRecycleViewHolder> {
    /**
     * Null until `setDelClickListener` is called; `onDelClick` checks for null, so delete taps do
     * nothing while it is unset.
     */
    OnDelClickListener delClickListener;

    /**
     * The row layout resource supplies every view id looked up in `setViewData`.
     */
    public NewsForumCommentAdapter() {
        super(R.layout.xsb_mine_item_forum_comment_layout);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, MineForumCommentBean item, int position) {
        // Nothing is bound for a null item, so no label, image or listener is set on this row.
        if (item == null) return;

        // The lambda captures the `position` passed at bind time, and that value is what
        // `onDelete` later receives.
        holder.getView(R.id.rtv_del).setOnClickListener(view -> onDelClick(position, item, view));
        //没有replyId时为直接评论帖子 true : 评论了 ; false : 回复了
        boolean replyType = TextUtils.isEmpty(item.replyId) || TextUtils.equals("0", item.replyId);

        ((TextView) holder.getView(R.id.rtv_status)).setText(replyType ? "评论了" : "回复了");
        ((TextView) holder.getView(R.id.rtv_name)).setText(replyType ? (item.postUser != null ? item.postUser.nickname : "") : (item.replyUser != null ? item.replyUser.nickname : ""));

        ((TextView) holder.getView(R.id.rtv_type)).setText(replyType ? "的帖子" : "的评论");
        ((TextView) holder.getView(R.id.rtv_time)).setText(item.getTime());
        // The content is written with an optional status text: `status` 1 gives "待审核" and 3 gives
        // "审核未通过". Any other value leaves `status` null, so only the content is passed on.
        AlignCornerTextView rtvContent = holder.getView(R.id.rtv_content);
        String status = null;
        //待审核、审核未通过时显示状态描述
        if (item.status == 1) {
            status = "待审核";
        } else if (item.status == 3) {
            status = "审核未通过";
        }
        EmojiUtils.Companion.setText(rtvContent, item.content, status);

        // `ll_comment` is the quoted-comment block, shown only for replies; for a post comment
        // (`replyType` true) it is hidden.
        View ll_forum = holder.getView(R.id.ll_forum);
        NewsUtil.setVisibility(holder.getView(R.id.ll_comment), !replyType ? View.VISIBLE : View.GONE);
        TextView replyUserName = holder.getView(R.id.rtv_replyUserName);
        TextView rtv_replyContent = holder.getView(R.id.rtv_replyContent);
        // If `replyQuoteVO` is null, the quoted text falls back to the `news_comment_has_del`
        // string rather than being left blank.
        replyUserName.setText(item.replyUser == null ? "" : item.replyUser.nickname);
        EmojiUtils.Companion.setText(rtv_replyContent, item.replyQuoteVO == null ? rtv_replyContent.getResources().getString(R.string.news_comment_has_del) : item.replyQuoteVO.content, null);

        ((TextView) holder.getView(R.id.rtv_forumTitle)).setText(item.postListQuoteVO == null ? ((TextView) holder.getView(R.id.rtv_forumTitle)).getResources().getString(R.string.news_forum_has_del) : item.postListQuoteVO.title);
        // The post cover and video badge are set together from `postListQuoteVO.getPic()`, with a
        // null quote treated as an empty picture.
        ImageView forumImg = holder.getView(R.id.img_forumImg);
        ImageView ivPlayer = holder.getView(R.id.ivPlayer);
        // A non-empty picture can only come from a non-null `postListQuoteVO`, which is why the
        // `post_type` read below needs no null check.
        if (!TextUtils.isEmpty(item.postListQuoteVO == null ? "" : item.postListQuoteVO.getPic())) {
            forumImg.setVisibility(View.VISIBLE);
            Glide.with(forumImg).load(item.postListQuoteVO == null ? "" : item.postListQuoteVO.getPic()).into(forumImg);
            // The player badge shows only when `post_type` is 3, for example a cover plus
            // `post_type` 3 shows both images.
            ivPlayer.setVisibility(item.postListQuoteVO.post_type == 3 ? View.VISIBLE : View.GONE);
        } else {
            // Both views are hidden explicitly so a reused row does not keep another item's cover
            // or badge.
            ivPlayer.setVisibility(View.GONE);
            forumImg.setVisibility(View.GONE);
        }

        // The whole post card opens the post, while only the content text opens the reply list.
        ll_forum.setOnClickListener(view -> openPostDetail(item, view));
        //打开回复列表
        rtvContent.setOnClickListener(view -> openReplyList(item, view));
        //评论图片
        setImage(holder.getView(R.id.rcv_image_comment), item, false);
        //被回复评论的图片
        setImage(holder.getView(R.id.rcv_parent_image_comment), item, true);
    }

    /**
     * Hides the image list first, then lets `MineAssociateSimpleViewHolder.setImages` fill it.
     * With `isGParent` true it shows the quoted comment's images, labelled "评论已被删除" when the quote
     * is null, its `quoteStatus` is 1 or its `deleted` is 1. With false it shows the item's own
     * `replyImages`, labelled when the item's `quoteStatus` is 1.
     */
    private void setImage(RecyclerView imageComment, MineForumCommentBean item, boolean isGParent) {
        NewsCommonUtils.setVisibility(imageComment, View.GONE);
        if (isGParent) {
            if (item.replyQuoteVO != null) {
                MineAssociateSimpleViewHolder.setImages(imageComment, item.replyQuoteVO.replyImages, item.replyQuoteVO.quoteStatus == 1 || item.replyQuoteVO.deleted == 1 ? "评论已被删除" : null, isGParent);
            } else {
                MineAssociateSimpleViewHolder.setImages(imageComment, null, "评论已被删除", isGParent);
            }
        } else {
            MineAssociateSimpleViewHolder.setImages(imageComment, item.replyImages, item.quoteStatus == 1 ? "评论已被删除" : null, isGParent);
        }
    }

    /**
     * Returns the adapter so creation and listener setup can be chained.
     */
    public NewsForumCommentAdapter setDelClickListener(OnDelClickListener delClickListener) {
        this.delClickListener = delClickListener;
        return this;
    }

    /**
     * Forwards the bound position and item to the listener; the tapped view is not passed on.
     */
    private void onDelClick(int pos, MineForumCommentBean item, View view) {
        if (delClickListener != null) {
            delClickListener.onDelete(pos, item);
        }
    }


    /**
     * Implemented by the host screen to carry out the actual removal of a record.
     */
    public interface OnDelClickListener {
        void onDelete(int pos, MineForumCommentBean item);
    }


    /**
     * Does nothing for a direct post comment, and only shows a toast when `quoteStatus` is 1.
     * Otherwise it passes `replyId` and `showCommentPic` to the reply-list route. `showCommentPic`
     * is true when there is no post quote; otherwise it holds `allowReplyImg == 1`, so an
     * `allowReplyImg` of 0 gives false.
     */
    private static void openReplyList(MineForumCommentBean item, View view) {
        boolean replyType = TextUtils.isEmpty(item.replyId) || TextUtils.equals("0", item.replyId);
        if (replyType) return;
        if (item.quoteStatus == 1) {
            ToastUtils.showBottomText(view.getContext(), "评论已被删除");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("replyId", item.replyId);
        //如果没有帖子信息，默认允许回复图片
        bundle.putBoolean("showCommentPic", item.postListQuoteVO == null ? true : item.postListQuoteVO.allowReplyImg == 1);
        JumpUtils.activityJump(view.getContext(), R.string.are_router_reply_list, bundle);
    }

    /**
     * `quoteStatus` 2 means the post is gone, which stops the jump with a toast. Any other value
     * jumps to the post URL, or passes null when there is no post quote.
     */
    private static void openPostDetail(MineForumCommentBean item, View view) {
        if (item.quoteStatus == 2) {
            ToastUtils.showBottomText(view.getContext(), "帖子已被删除");
            return;
        }
        JumpUtils.activityJump(view.getContext(), item.postListQuoteVO == null ? null : item.postListQuoteVO.getUrl());
    }

}
