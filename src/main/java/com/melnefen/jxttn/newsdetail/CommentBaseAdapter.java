/*
 * Base list adapter for comments that adds a like button on top of BaseAdapter. Subclasses supply
 * per-row state through isaddLike, getCommentId and updataDz, and this class wires the button,
 * sends the like request and reports success back. Rows get their like UI in upDateView, which
 * calls updataDz. setDzListener stores the row position as the button's tag and makes this adapter
 * its listener. A click reads that tag back, skips rows already liked, shows a progress dialog on
 * the host activity and posts to comment/like on the core base URL; on success it hides the dialog
 * and calls addCommentLikeSuccess(position).
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.adapter.base.adapter.BaseViewHolder;
import com.melnefen.jxttn.djh.http.NetHttpCallback;
import com.melnefen.jxttn.djh.http.NetHttpKt;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public abstract class CommentBaseAdapter<T> extends BaseAdapter<T> implements View.OnClickListener{


    public CommentBaseAdapter(Context pContext) {
        super(pContext);
    }

    /**
     * 获取这条评论已经点赞过
     *
     * @param position
     * @return
     */
    protected boolean isaddLike(int position) {
        // By default nothing counts as liked, so every click sends a request unless a subclass
        // overrides this.
        return false;
    }


    /**
     * 获取点赞ID
     *
     * @param position
     * @return
     */
    protected String getCommentId(int position) {
        // The default empty id is appended as is to the comment_id query parameter.
        return "";
    }

    /**
     * 点赞成功回调
     *
     * @param position
     */
    protected void addCommentLikeSuccess(int position) {

    }

    /**
     * 点赞
     *
     * @param position
     */

    private void addCommentLike(final int position) {

        if (isaddLike(position)) {  //如果已经赞了就不点赞了
            return;
        }

        // mContext is cast to BaseActivity for the progress dialog and to FragmentActivity for the
        // request, so the adapter has to be built with such an activity.
        if (mContext != null) {
            ((BaseActivity) mContext).shouCustomProgressDialog();
        }
        String commentId = getCommentId(position);
        // Both callbacks hide the progress dialog. Only success triggers addCommentLikeSuccess,
        // and the response body is never read.
        NetHttpKt.post((FragmentActivity) mContext, XSBCoreApplication.getInstance().getBaseUrl() + "comment/like?comment_id=" + commentId, String.class, null, new NetHttpCallback<String>() {
            @Override
            public void onFailure(@NotNull Throwable throwable) {
                if (mContext != null) {
                    ((BaseActivity) mContext).dissmisCustomProgressDialog();
                }
            }

            @Override
            public void onSuccess(String t) {
                // The success hook runs only while mContext is non-null.
                if (mContext != null) {
                    ((BaseActivity) mContext).dissmisCustomProgressDialog();
                    addCommentLikeSuccess(position);
                }
            }
        });
    }

    @Override
    protected void upDateView(BaseViewHolder holder, T item, int position, @NonNull List<Object> payloads) {
        // The payloads are not forwarded. The three-argument super call binds the row first, and
        // then updataDz adds the like state on top.
        super.upDateView(holder, item, position);
        updataDz(holder, item, position);
    }

    /**
     * 数据赋值点赞
     *
     * @param holder
     * @param item
     * @param position
     */
    protected void updataDz(BaseViewHolder holder, T item, int position) {

    }

    /**
     * 点赞View赋值
     *
     * @param holder
     * @param isDz
     * @param dzCount
     */
    protected void updadaDzData(BaseViewHolder holder, boolean isDz, int dzCount) {
        // Rows whose layout has no dz_click_root_id are left untouched.
        if (holder.getView(R.id.dz_click_root_id) != null) {
            // isDz picks the filled or the empty mipmap for the image id.
            if (isDz) {
                holder.b(
                        R.id.dz_click_img_id,
                        R.mipmap.comment_zan_yes
                );
            } else {
                holder.b(
                        R.id.dz_click_img_id,
                        R.mipmap.comment_zan_not
                );
            }
            // For example, a count of 12 shows "12", while a count of 0 or below shows the fixed
            // like label instead.
            if (dzCount > 0) {
                holder.k(R.id.dz_click_txt_id, dzCount + "");
            } else {
                holder.k(R.id.dz_click_txt_id, "点赞");
            }
        }
    }


    protected void setDzListener(BaseViewHolder holder, T item, int position) {
        if (holder.getView(R.id.dz_click_root_id) != null) {
            // onClick reads this position tag back, so it has to be set again on each bind because
            // row views are recycled.
            holder.getView(R.id.dz_click_root_id).setTag(position);
            holder.e(R.id.dz_click_root_id, this);
        }
    }


    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The like request goes out only when isLogin(true) returns true. The tracking calls run
        // either way.
        if (XSBCoreApplication.getInstance().isLogin(true)) {
            if (view.getId() == R.id.dz_click_root_id) {  //点赞

                // This relies on setDzListener having stored an Integer tag on this view.
                int position = (int) view.getTag();
                addCommentLike(position);

            }
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

}
