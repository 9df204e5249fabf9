/*
 * Renders the message list. Each row's Message decides, first by notice_type and then by
 * style_type, which text views are visible and what they hold, and an optional list of links is
 * shown below. Every long press goes to the delete listener with the item and position from the
 * view's tags, and removeMessage lets the caller drop a row afterwards. Style 1 rows also get a
 * join entry that opens redirect_links through JumpUtils.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Message;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.utils.NewsUtil;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

@NBSInstrumented
public class MineMessageAdapter extends BaseRecyclerAdapter<MessageWrapper, BaseRecycleViewHolder> implements View.OnLongClickListener {
    /**
     * layoutResId is passed to the base adapter, so callers choose the row layout. That layout
     * must contain every view id that setViewData dereferences.
     */
    public MineMessageAdapter(int layoutResId, OnItemDeleteListener listener) {
        super(layoutResId);
        deleteListener = listener;
    }

    private OnItemDeleteListener deleteListener;

    /**
     * Removes the first element equal to bean from the backing list and animates the removal at
     * position. The caller must pass the index bean had, or the list and the shown rows drift
     * apart.
     */
    public void removeMessage(MessageWrapper bean, int position) {
        getData().remove(bean);
        notifyItemRemoved(position);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder viewHolder, MessageWrapper bean, int position) {
        // A row without account_notice_dto keeps only the long press and hides the links list.
        Message mMessage = bean.account_notice_dto;
        if (mMessage == null) {
            viewHolder.itemView.setOnLongClickListener(this);
            NewsUtil.setVisibility(viewHolder.getView(R.id.rcvImage), View.GONE);
            return;
        }

        // push_time is passed as milliseconds to the shared formatter.
        viewHolder.setText(R.id.tv_time, NewsCommonUtils.displayTimeByMS(mMessage.push_time));

        View llMessageType5 = viewHolder.getView(R.id.llMessageType5);
        // The card is hidden on every bind and shown again only by style 1, so a recycled row
        // never keeps it.
        NewsUtil.setVisibility(llMessageType5, View.GONE);

        TextView tv_title = (TextView) viewHolder.getView(R.id.tv_title);
        TextView tv_content = (TextView) viewHolder.getView(R.id.tv_content);
        TextView tv_feedbackContent = (TextView) viewHolder.getView(R.id.tv_feedbackContent);
        TextView tvTitleUnderContent = (TextView) viewHolder.getView(R.id.rtvTitleUnderContent);
        // Reset in the same way; only styles 2 and 4 may show it again.
        NewsUtil.setVisibility(tvTitleUnderContent, View.GONE);

        // notice_type 3 is checked before style_type. In that case tv_title shows content,
        // tv_feedbackContent shows title, and tv_content is hidden.
        if (mMessage.notice_type == 3) {
            NewsUtil.setVisibility(tv_title, View.VISIBLE)
                    .setText(mMessage.content);
            NewsUtil.setVisibility(tv_feedbackContent, View.VISIBLE)
                    .setText(mMessage.title);
            NewsUtil.setVisibility(tv_content, View.GONE);
        } else {
            // Each case sets all three text views explicitly because holders are reused across
            // styles. For example, style 4 with an empty title shows the content alone.
            switch (mMessage.style_type) {
                case 5:
                    NewsUtil.setVisibility(tv_feedbackContent, View.GONE);
                    NewsUtil.setVisibility(tv_title, View.GONE);
                    NewsUtil.setVisibility(tv_content, View.VISIBLE);
                    tv_content.setText(mMessage.content);
                    break;
                case 2:
                case 4://内容下方显示标题
                    NewsUtil.setVisibility(tv_title, View.GONE);
                    NewsUtil.setVisibility(tv_feedbackContent, View.GONE);
                    NewsUtil.setVisibility(tv_content, View.VISIBLE);
                    NewsUtil.setVisibility(tvTitleUnderContent, TextUtils.isEmpty(mMessage.title) ? View.GONE : View.VISIBLE);
                    tv_content.setText(mMessage.content);
                    tvTitleUnderContent.setText(mMessage.title);
                    break;
                // Style 1 hides the plain text views and fills the card instead. The join entry
                // appears only when redirect_links is non-empty, though its click listener is set
                // either way.
                case 1://标题+内容+跳转入口
                    NewsUtil.setVisibility(tv_title, View.GONE);
                    NewsUtil.setVisibility(tv_feedbackContent, View.GONE);
                    NewsUtil.setVisibility(tv_content, View.GONE);
                    NewsUtil.setVisibility(llMessageType5, View.VISIBLE);
                    View messageType5Join = viewHolder.getView(R.id.llMessageType5Join);
                    NewsUtil.setVisibility(messageType5Join, TextUtils.isEmpty(mMessage.redirect_links) ? View.GONE : View.VISIBLE);
                    messageType5Join.setOnClickListener(v -> jumpToMessageLink(mMessage, v));
                    TextView tvMessageType5Join = (TextView) viewHolder.getView(R.id.tvMessageType5Join);
                    viewHolder.setText(R.id.tvMessageType5Title, mMessage.title);
                    viewHolder.setText(R.id.tvMessageType5Content, mMessage.content);
                    tvMessageType5Join.setText(mMessage.redirect_links_name);
                    ImageView imgMessageType5Join = (ImageView) viewHolder.getView(R.id.imgMessageType5Join);
                    // The join icon is tinted with the app theme colour.
                    imgMessageType5Join.setColorFilter(AppBaseConfigUtils.getInstance().getAppThemeColor());
                    break;
                default:
                    NewsUtil.setVisibility(tv_title, View.GONE);
                    NewsUtil.setVisibility(tv_feedbackContent, View.GONE);
                    NewsUtil.setVisibility(tv_content, View.VISIBLE)
                            .setText(mMessage.content);
                    break;
            }
        }
        // The long press is attached to every row that has a message, as in the early-return
        // branch above.
        viewHolder.itemView.setOnLongClickListener(this);

        //相关链接列表
        RecyclerView rcvList = (RecyclerView) viewHolder.getView(R.id.rcvImage);
        Message messageDetailArticleBean = bean.account_notice_dto;
        if (messageDetailArticleBean != null) {
            // The links list is visible only when links is non-empty, and setImages fills it with
            // those links.
            if (!NewsCommonUtils.isListEmpty(messageDetailArticleBean.links)) {
                NewsCommonUtils.setVisibility(rcvList, View.VISIBLE);
                MineAssociateSimpleViewHolder.setImages(rcvList, bean.account_notice_dto.links, null, false);
            } else
                NewsCommonUtils.setVisibility(rcvList, View.GONE);
        } else
            NewsCommonUtils.setVisibility(rcvList, View.GONE);
    }

    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v);
        if (deleteListener != null) {
            deleteListener.onItemDelete((MessageWrapper) v.getTag(R.id.xsb_view_tag_item), (Integer) v.getTag(R.id.xsb_view_tag_item_position));
        }
        NBSActionInstrumentation.onLongClickEventExit();
        return false;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(MessageWrapper bean, int position);
    }

    @QtDataInstrumented
    private static void jumpToMessageLink(Message mMessage, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        JumpUtils.activityJump(v.getContext(), mMessage.redirect_links);
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
