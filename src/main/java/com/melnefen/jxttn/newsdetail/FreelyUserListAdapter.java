/*
 * Adapts column news items into list rows, picking each row's layout from which of the three
 * cover-image fields are filled and writing a time-and-counts line into every row. setDrafts
 * stores a draft state and a weakly held fragment together, and onClick reads both. Clicks on the
 * remark view go to the fragment's video detail unless the state is 0 or 3, and all other clicks
 * go to the parent adapter. destory drops the fragment reference.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.View;

import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.adapter.base.adapter.BaseViewHolder;
import com.melnefen.jxttn.djh.adapter.base.adapter.SuperBaseAdapter;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class FreelyUserListAdapter extends MelneFenColumnAdapter {

    /**
     * Draft state set by setDrafts. It stays 0 until then, so remark clicks use the parent
     * handling by default.
     */
    private int mDrafts;
    /**
     * Held weakly so the adapter does not keep the fragment alive. It is null until setDrafts
     * runs, hence the null check in destory.
     */
    private WeakReference<FreelyWtoutiaoListFragment> freelyWtoutiaoListFragmentWeakReference;

    public FreelyUserListAdapter(Context context) {
        super(context);
    }

    public void destory() {
        if (freelyWtoutiaoListFragmentWeakReference != null) {
            freelyWtoutiaoListFragmentWeakReference.clear();
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // draft states 0 and 3 fall back to the default column click handling
        if (v.getId() == R.id.remark_id && mDrafts != 0 && mDrafts != 3) {
            // The remark view's tag must hold an Integer row position, or this cast fails.
            final int position = (int) v.getTag();
            if (freelyWtoutiaoListFragmentWeakReference.get() != null) {
                freelyWtoutiaoListFragmentWeakReference.get().goVideoDetail(getItem(position), position);
            }
        }else {
            super.onClick(v);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets both values in one call, so a nonzero state always comes with a fragment reference.
     */
    public void setDrafts(int drafts, FreelyWtoutiaoListFragment wtoutiaoFragment) {
        mDrafts = drafts;
        this.freelyWtoutiaoListFragmentWeakReference = new WeakReference<>(wtoutiaoFragment);
    }

    @Override
    public void convert(BaseViewHolder holder, ColunmNewsListBean item, int position) {
        super.convert(holder, item, position);
        if (holder.getView(R.id.manager_root_id) != null) {
            holder.f(R.id.manager_root_id, new SuperBaseAdapter.OnItemChildClickListener());
        }
        if (holder.getView(R.id.topic_top_root_id) != null) {
            holder.o(R.id.topic_top_root_id, false);
        }
        if (holder.getView(R.id.topic_bottum_root_id) != null) {
            holder.o(R.id.topic_bottum_root_id, false);
        }
        // Release time is in seconds. Multiplying by 1000L turns it into milliseconds in long
        // arithmetic, so a large seconds value cannot overflow int.
        String field = AppconfigBase.getLongTime(item.getReleaseTime() * 1000L, "yyyy-MM-dd HH:mm");
        // Each count is appended only when positive. For example, 12 views, 0 comments and 3 likes
        // add the view and like parts and skip the comment part.
        if (item.getView() > 0) {
            field += "  阅" + item.getView();
        }
        if (item.getCommentCount() > 0) {
            field += "  评" + item.getCommentCount();
        }

        if (item.getLikeCount() > 0) {
            field += "  赞" + item.getLikeCount();
        }

        holder.k(R.id.manage_time_id, field);
        // In state 4, an empty title is replaced by a fixed placeholder string in the remark view.
        if (mDrafts == 4 && StringUtil.isEmptyString(item.getTitle())) {
            holder.k(R.id.remark_id, "[无标题]");
            holder.o(R.id.remark_id, true);
        }
    }

    @Override
    protected int getItemViewLayoutId(int viewType, ColunmNewsListBean dataBean) {
        int layoutId;
        // Branch order matters. Face_1, face_2 and face_3 all set gives the more-images layout.
        // Face_2 and face_3 set with face_1 empty gives the video layout.
        if (!StringUtil.isEmptyString(dataBean.getFace_1())
                && !StringUtil.isEmptyString(dataBean.getFace_2())
                && !StringUtil.isEmptyString(dataBean.getFace_3())) {
            layoutId = R.layout.freely_user_melnefen_column_item_moreimg_layout;
        } else if (!StringUtil.isEmptyString(dataBean.getFace_2())
                && !StringUtil.isEmptyString(dataBean.getFace_3())) {
            layoutId = R.layout.freely_user_melnefen_column_item_video_layout;
        } else if (dataBean.getExtend() != null &&
                dataBean.getExtend().getPictures() != null) {
            // This branch is reached only when the branches above fail. It wins over the later
            // face checks whenever extend pictures are non-null, even if only face_2 is set.
            layoutId = R.layout.freely_user_melnefen_column_item_multiple_img;
        } else if ((!StringUtil.isEmptyString(dataBean.getFace_1()) &&
                StringUtil.isEmptyString(dataBean.getFace_3()))) {
            layoutId = R.layout.freely_user_melnefen_column_item_noimg_layout;
        } else if (!StringUtil.isEmptyString(dataBean.getFace_3())
                && StringUtil.isEmptyString(dataBean.getFace_1())
                && StringUtil.isEmptyString(dataBean.getFace_2())) {
            layoutId = R.layout.freely_user_melnefen_column_item_noimg_layout;
        } else {
            // Only face_2 set, with no extend pictures, gives the big-image layout. Face_1 and
            // face_3 set with face_2 empty falls through to the no-image layout.
            if (StringUtil.isEmptyString(dataBean.getFace_1())
                    && !StringUtil.isEmptyString(dataBean.getFace_2())
                    && StringUtil.isEmptyString(dataBean.getFace_3())) {
                layoutId = R.layout.freely_user_melnefen_column_item_big_img_layout;
            } else {
                if (StringUtil.isEmptyString(dataBean.getFace_1())
                        && StringUtil.isEmptyString(dataBean.getFace_2())
                        && StringUtil.isEmptyString(dataBean.getFace_3())) {
                    layoutId = R.layout.freely_user_melnefen_column_item_noimg_layout;
                } else {
                    layoutId = R.layout.freely_user_melnefen_column_item_noimg_layout;
                }
            }
        }
        return layoutId;
    }

}
