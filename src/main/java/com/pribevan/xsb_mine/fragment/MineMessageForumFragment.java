/*
 * Lists forum collection notices and inherits paging, login and error handling from the news
 * message page. It changes only the kind it asks the presenter for, the row layout, and how a
 * page's rows and more-flag are read from the response. Rows bind through
 * MineAssociateCollectionViewHolder with their position, and no long-press delete is wired here.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineAssociateCollectionViewHolder;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_mine.bean.MessageItemEnum;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;
import com.pribevan.xsb_mine.response.AssociateResponse;

import java.util.List;

/** 社区消息: who collected the member's forum posts, each row opening the post. */
public class MineMessageForumFragment extends MineMessageNewsFragment {
    @Override
    protected MessageItemEnum messageKind() {
        return MessageItemEnum.FORUM;
    }

    @Override
    protected BaseRecyclerAdapter<?, ?> createAdapter(MineMessagePresenter presenter) {
        return new BaseRecyclerAdapter<AssociateBean, MineAssociateCollectionViewHolder>(R.layout.xsb_mine_item_associate_collection) {
            @Override
            protected MineAssociateCollectionViewHolder getViewHolder(@NonNull View view, int viewType) {
                return new MineAssociateCollectionViewHolder(view, viewType);
            }

            @Override
            protected void setViewData(MineAssociateCollectionViewHolder holder, AssociateBean data, int position) {
                holder.bindData(position, data);
            }
        };
    }

    @Override
    protected List<?> rows(BaseResponse response) {
        // The cast holds because messageKind() is FORUM, which makes the presenter fetch the
        // thread-dynamics list; a response of another type would throw ClassCastException here.
        return ((AssociateResponse) response).list;
    }

    @Override
    protected boolean hasMore(BaseResponse response) {
        return ((AssociateResponse) response).has_more;
    }
}
