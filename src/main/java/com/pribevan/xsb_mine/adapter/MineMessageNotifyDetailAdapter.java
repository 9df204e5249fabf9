/*
 * Binds the rows of a message-notification detail list. Rows whose list_type is 1 or 2 get the
 * header layout and only a title; every other row gets the comment layout. For list_type 0 rows,
 * setViewData fills in the author, avatar, selected badge and like count, and binds a nested reply
 * list. It also decides which of delete, reply, badge and like are visible, using the Account from
 * XSBCoreApplication, the isInMine flag and mode. Delete, reply and like clicks all go to the
 * single OnItemViewClickListener with tags 0, 1 and 2, and that same listener is handed to each
 * nested reply adapter.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineMessageNotifyDetailComment;
import com.pribevan.xsb_mine.utils.ImageUtil;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

@NBSInstrumented
public class MineMessageNotifyDetailAdapter extends BaseRecyclerAdapter<MineMessageNotifyDetailComment, BaseRecycleViewHolder> {
    /**
     * Read only when deciding reply visibility: the reply button can show only while mode is 1. It
     * is changed through setMode and does not redraw rows by itself.
     */
    int mode;
    /**
     * Receives every child click from this adapter and is copied into each nested reply adapter at
     * bind time, so nested lists bound before a change keep the old listener until rebound; null
     * turns the callbacks off.
     */
    public OnItemViewClickListener itemClickListener;

    @Override
    public int getItemViewType(int position) {
        // The returned value is a layout resource id, not a small index. Types 1 and 2 share the
        // header layout, and 0 or any unknown value falls through to the comment item layout.
        int type = getData().get(position).list_type;
        if (type == 1) {
            return R.layout.xsb_mine_header_message_notify_mine_comment;
        } else if (type == 2) {
            return R.layout.xsb_mine_header_message_notify_mine_comment;
        }
        return R.layout.xsb_mine_item_message_notify_mine_comment;
    }

    /**
     * 点击回复
     */
    public void bindReplyClick(View root, View view, int position, MineMessageNotifyDetailComment data) {
        // Position and data are captured when the row is bound, so the callback reports the
        // position the row had at its last bind.
        view.setOnClickListener((v) -> onReplyClick(root, position, data, v));
    }

    @QtDataInstrumented
    private void onReplyClick(View root, int position, MineMessageNotifyDetailComment data, View v) {
        NBSActionInstrumentation.onClickEventEnter(root);
        if (itemClickListener != null) {
            // Tag 1 marks a reply; both the row root and the tapped view are passed so the
            // receiver can locate the row.
            itemClickListener.onItemChildClick(this, root, v, position, data, 1);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Called from onCreateViewHolder, once per holder. A ViewStub leaves its parent after
     * inflating, so inflating it again on every bind would throw. Holders whose layout has no
     * vs_comment are skipped by the null check.
     */
    public void inflateCommentStub(BaseRecycleViewHolder commentViewHolder) {
        ViewStub viewStub = commentViewHolder.getView(R.id.vs_comment);
        if (viewStub != null) {
            viewStub.inflate();
        }
    }

    /**
     * 设置评论回复列表的显示
     *
     * @param baseRecycleViewHolder 通过setViewData方法传入的baseRecycleViewHolder
     */
    public void bindReplyList(BaseRecycleViewHolder baseRecycleViewHolder, MineMessageNotifyDetailComment comment) {
        //inflate的Replay也要重新找控件、要重新设置adapter
        RecyclerView mlv_replay = baseRecycleViewHolder.getView(R.id.rlv_replay);
        // A fresh child adapter is built on every bind, so a recycled holder never keeps another
        // comment's replies; layouts without rlv_replay skip this.
        if (mlv_replay != null) {
            MineMessageNotifyDetailReplayAdapter adapter = new MineMessageNotifyDetailReplayAdapter();
            adapter.setItemClickListener(itemClickListener);
            adapter.setData(comment.children);
            mlv_replay.setAdapter(adapter);
        }

    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItemClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, MineMessageNotifyDetailComment mineMessageNotifyDetailComment, int position) {
        // Set for every row type; for list_type 1 and 2 rows this title is all that gets bound.
        baseRecycleViewHolder.setText(R.id.rtv_title, mineMessageNotifyDetailComment.content);
        if (mineMessageNotifyDetailComment.list_type == 0) {
            baseRecycleViewHolder.setText(R.id.rtv_name, mineMessageNotifyDetailComment.nickname);//个人昵称
            ImageView civ_header = baseRecycleViewHolder.getView(R.id.civ_header);
            ImageUtil.disPlay(civ_header.getContext(), mineMessageNotifyDetailComment.head_img, civ_header);//头像
            //评论人可以删除评论
            //删除
            Account account = XSBCoreApplication.getInstance().getAccount();
            // False when getAccount returns null. TextUtils.equals treats two nulls as equal, so a
            // comment with no user_id matches an account with no id.
            boolean isOwner = account != null && TextUtils.equals(mineMessageNotifyDetailComment.user_id, account.id);
            View deleteView = baseRecycleViewHolder.getView(R.id.rtv_del);
            // Delete shows only for the owner's comment while isInMine is true; the click listener
            // is attached whether or not the view is visible.
            NewsCommonUtils.setVisibility(deleteView, isOwner && mineMessageNotifyDetailComment.isInMine ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(v -> onDeleteClick(baseRecycleViewHolder, position, mineMessageNotifyDetailComment, v));
            //回复
            View replyView = baseRecycleViewHolder.getView(R.id.rtv_replay);
            // Same rule as delete, plus mode must be 1.
            NewsCommonUtils.setVisibility(replyView, isOwner && mineMessageNotifyDetailComment.isInMine && mode == 1 ? View.VISIBLE : View.GONE);
            bindReplyClick(baseRecycleViewHolder.itemView, replyView, position, mineMessageNotifyDetailComment);
            RoundTextView roundTextView = baseRecycleViewHolder.getView(R.id.rtv_isJingXuan);
            // is_selected 1 reads as selected; any other value reads as not selected.
            roundTextView.setText(mineMessageNotifyDetailComment.is_selected == 1 ? "已精选" : "未精选");
            NewsCommonUtils.setVisibility(roundTextView, mineMessageNotifyDetailComment.isInMine && isOwner ? View.VISIBLE : View.GONE);
            //点赞
            ImgTextLayout zanView = baseRecycleViewHolder.getView(R.id.itl_zan);
            // The inverse of the owner controls: like shows only when isInMine is false, whoever
            // wrote the comment.
            NewsCommonUtils.setVisibility(zanView, !mineMessageNotifyDetailComment.isInMine ? View.VISIBLE : View.GONE);
            // A nonzero is_liked marks the icon as chosen. A positive like_num is formatted by
            // parserLongNum, while zero or a negative count shows the plain like label from the
            // string resource.
            zanView.setChoose(mineMessageNotifyDetailComment.is_liked != 0).setText(
                    mineMessageNotifyDetailComment.like_num > 0 ?
                            NewsCommonUtils.parserLongNum(mineMessageNotifyDetailComment.like_num) : zanView.getContext().getString(com.pribevan.xsb_news_common.R.string.news_comment_zan_text));
            zanView.setOnClickListener((v) -> onLikeClick(baseRecycleViewHolder, position, mineMessageNotifyDetailComment, v));

            //设置数据
            bindReplyList(baseRecycleViewHolder, mineMessageNotifyDetailComment);
        }
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder commentViewHolder = super.onCreateViewHolder(parent, viewType);
        inflateCommentStub(commentViewHolder);
        return commentViewHolder;
    }

    @QtDataInstrumented
    private void onDeleteClick(BaseRecycleViewHolder baseRecycleViewHolder, int position, MineMessageNotifyDetailComment mineMessageNotifyDetailComment, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (itemClickListener != null) {
            // Tag 0 marks delete; this adapter does not remove the row itself, which is left to
            // the listener.
            itemClickListener.onItemChildClick(this, baseRecycleViewHolder.itemView, v, position, mineMessageNotifyDetailComment, 0);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @QtDataInstrumented
    private void onLikeClick(BaseRecycleViewHolder baseRecycleViewHolder, int position, MineMessageNotifyDetailComment comment, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (itemClickListener != null) {
            // Tag 2 marks like; the count and chosen state shown only change once the data is
            // updated and the row rebound.
            itemClickListener.onItemChildClick(this, baseRecycleViewHolder.itemView, v, position, comment, 2);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnItemViewClickListener {
        /**
         * 点击了详细列表某回复的子View事件
         *
         * @param adapter   列表adapter
         * @param root      选中item的root view
         * @param view      被点击的view
         * @param position  选中列表position
         * @param data      选中列表data
         * @param click_tag 0：删除，1：回复，2：点赞
         */
        void onItemChildClick(MineMessageNotifyDetailAdapter adapter, View root, View view, int position, MineMessageNotifyDetailComment data, int click_tag);
    }
}
