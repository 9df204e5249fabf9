/*
 * Four list adapters for the message pages, each copying one entity's text fields into a row. Push
 * and system notices share the ItemMsgPushBinding row; comments and replies share the
 * ItemMsgCommentBinding row. Every field passes through orEmpty, so a missing value shows as blank
 * text. Each adapter carries LoadMoreModule so its list can page.
 */
package com.pellavia.www.company.young.mine.ui

import com.chad.library.adapter.base.module.LoadMoreModule
import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.www.company.young.mine.databinding.ItemMsgCommentBinding
import com.pellavia.www.company.young.mine.databinding.ItemMsgPushBinding
import com.pellavia.www.company.young.mine.entity.CommentMsgEntity
import com.pellavia.www.company.young.mine.entity.PushMsgEntity
import com.pellavia.www.company.young.mine.entity.ReplyMsgEntity
import com.pellavia.www.company.young.mine.entity.SystemMsgEntity

/** Pushes: title, text, time. */
class PushMsgAdapter : BaseBindingAdapter<PushMsgEntity, ItemMsgPushBinding>(), LoadMoreModule {
    /**
     * Rows are recycled, so every field is set on each bind, which blanks any text left from an
     * earlier item.
     */
    override fun convert(holder: BindingViewHolder<ItemMsgPushBinding>, item: PushMsgEntity) {
        holder.binding.run {
            titleTv.text = item.title.orEmpty()
            contentTv.text = item.content.orEmpty()
            tvTime.text = item.time.orEmpty()
        }
    }
}

/** The reader's comments under the title of their article. */
class CommentMsgAdapter : BaseBindingAdapter<CommentMsgEntity, ItemMsgCommentBinding>(), LoadMoreModule {
    override fun convert(holder: BindingViewHolder<ItemMsgCommentBinding>, item: CommentMsgEntity) {
        holder.binding.run {
            // Same row as replies, but the content is shown without an author.
            tvTitle.text = item.title.orEmpty()
            tvContent.text = item.content.orEmpty()
            tvTime.text = item.time.orEmpty()
        }
    }
}

/** Replies to the reader: "who: reply" under the article's title. */
class ReplyMsgAdapter : BaseBindingAdapter<ReplyMsgEntity, ItemMsgCommentBinding>(), LoadMoreModule {
    override fun convert(holder: BindingViewHolder<ItemMsgCommentBinding>, item: ReplyMsgEntity) {
        holder.binding.run {
            tvTitle.text = item.title.orEmpty()
            // Joined with a full-width colon; with no nickname and content "ok", the row reads
            // "：ok".
            tvContent.text = "${item.nickname.orEmpty()}：${item.content.orEmpty()}"
            tvTime.text = item.time.orEmpty()
        }
    }
}

/** System notices: title, text, time. */
class SystemMsgAdapter : BaseBindingAdapter<SystemMsgEntity, ItemMsgPushBinding>(), LoadMoreModule {
    override fun convert(holder: BindingViewHolder<ItemMsgPushBinding>, item: SystemMsgEntity) {
        holder.binding.run {
            // Identical to PushMsgAdapter apart from the entity type.
            titleTv.text = item.title.orEmpty()
            contentTv.text = item.content.orEmpty()
            tvTime.text = item.time.orEmpty()
        }
    }
}
