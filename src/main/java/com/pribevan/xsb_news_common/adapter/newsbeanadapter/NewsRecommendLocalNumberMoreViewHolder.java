/*
 * Renders a list of local-number entries sized to the screen width under a bold title. It also
 * holds static helpers that the item holder reuses for detail navigation, failure toasts and
 * follow icons. One click listener serves both the title, which opens the local-number list with
 * the title's channel tag, and each entry, which opens its detail page. bindData builds a fresh
 * LocalNumberMoreAdapter over the bean's localNumberChildren. Each entry's follow icon uses the
 * same login-or-request flow as the item holder, and its code 3 results are handled inside the
 * adapter.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.NewsCommonApi;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

public class NewsRecommendLocalNumberMoreViewHolder extends NewsNoPicViewHolder {
    /**
     * Request code passed to the login screen; NewsRecommendLocalNumberItemViewHolder uses it as
     * well.
     */
    public static final int REQUEST_CODE_LOGIN = 1981;

    /**
     * Shared by the title view and every adapter item; the branch taken depends on the clicked
     * view's id and tags.
     */
    View.OnClickListener itemClickListener;

    RecyclerView recyclerView;
    LocalNumberMoreAdapter localNumberAdapter;
    /**
     * Name length limit read from an integer resource; longer names are passed to the two-argument
     * setText with this limit.
     */
    int textLength;

    NewsRecommendLocalNumberMoreViewHolder(View itemView, int currentBackgroundSource) {
        super(itemView, currentBackgroundSource);
        textLength = itemView.getResources().getInteger(R.integer.NewsHorizontalViewPagerViewHolder_textLength);
        recyclerView = itemView.findViewById(R.id.rcv_recommend);
        itemClickListener = new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // A title click reads the channel link from the R.id.channel tag and opens the
                // list activity with it. Any other view needs a NewsLocalNumberBean under
                // R.id.NewsLocalNumberDetailActivity_ID, or the click does nothing.
                if (v.getId() == R.id.news_list_title) {
                    String channelMoreLink = (String) v.getTag(R.id.channel);
                    Bundle bundle = new Bundle();
                    bundle.putString("NewsLocalNumberChannelActivityKey", channelMoreLink);
                    JumpUtils.activityJump(v.getContext(), R.string.NewsLocalNumberListActivity, bundle);
                } else if (v.getTag(R.id.NewsLocalNumberDetailActivity_ID) instanceof NewsLocalNumberBean) {
                    NewsLocalNumberBean data = (NewsLocalNumberBean) v.getTag(R.id.NewsLocalNumberDetailActivity_ID);
                    jumpToDetail(data, v.getContext());
                }
            }
        };
        titleView.setOnClickListener(itemClickListener);
        // Setting tv_title to fake bold at 18sp is skipped when the layout has no tv_title.
        if (tv_title != null) {
            tv_title.getPaint().setFakeBoldText(true);
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        }

    }

    /**
     * Does nothing when local_url is empty. Otherwise it opens local_url with the bean attached as
     * a Parcelable under "NewsLocalNumberDetailActivityKey".
     */
    public static void jumpToDetail(NewsLocalNumberBean numberBean, Context context) {
        if (TextUtils.isEmpty(numberBean.local_url))
            return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsLocalNumberDetailActivityKey", numberBean);
        JumpUtils.activityJump(context, numberBean.local_url, bundle);
    }

    public static void showAttentionFailToast(String msg, int errorCode, View v) {
        // errorCode is not used; only msg is shown, using the view's context.
        ToastUtils.showToast(v.getContext(), msg);
    }

    /**
     * Flips attention on the bean tagged on v, clears push on unfollow, and repaints the icon; v
     * is cast to ImageView, since it is the entry's img_attention view.
     */
    public static void updateAttentionState(BaseResponse response, View v) {
        if (v.getTag(R.id.tag_item_position) instanceof NewsLocalNumberBean) {
            NewsLocalNumberBean data = (NewsLocalNumberBean) v.getTag(R.id.tag_item_position);
            data.attention = !data.attention;
            if (!data.attention) {
                data.push = false;
            }
            updateAttentionIcon((ImageView) v, data.attention);
        }
    }

    public static void updateAttentionIcon(ImageView imageView, boolean isAttention) {
        // Followed entries get the "no_attention" drawables, and unfollowed ones get the
        // "add_attention" drawables.
        imageView.setBackgroundResource(isAttention ? R.drawable.news_place_add_no_attention_bg : R.drawable.news_place_add_attention_bg);
        imageView.setImageResource(isAttention ? R.mipmap.place_icon_no_attention : R.mipmap.place_icon_add_attention);
    }


    @Override
    public void bindData(int position, NewsBean data) {
        super.bindData(position, data);
        // A new adapter is built on every bind, so each card shows the children of the bean it is
        // currently bound to.
        localNumberAdapter = new LocalNumberMoreAdapter(R.layout.news_item_news_recommend_localnumber_item_more, data.localNumberChildren);
        localNumberAdapter.setHostRecyclerView(recyclerView);
        recyclerView.setAdapter(localNumberAdapter);

    }

    public class LocalNumberMoreAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {
        /**
         * The parent list whose left and right padding is reset to 0 on each item bind.
         */
        View hostRecyclerView;

        public LocalNumberMoreAdapter(int layoutId, List<NewsLocalNumberBean> datas) {
            super(datas, layoutId);
        }

        /***
         * 设置需要调整左右内边距的宿主列表
         */
        public void setHostRecyclerView(View hostRecyclerView) {
            this.hostRecyclerView = hostRecyclerView;
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder viewHolder, NewsLocalNumberBean localNumberBean, int position) {
            // Every entry shares itemClickListener; the tag below lets it find which bean to open.
            viewHolder.itemView.setOnClickListener(itemClickListener);
            viewHolder.itemView.setTag(R.id.NewsLocalNumberDetailActivity_ID, localNumberBean);
            ImageView imageView = viewHolder.getView(R.id.img_logo);
            GlideAppUtils.disPlay(imageView.getContext(), localNumberBean.url, imageView, R.mipmap.news_item_news_localnumber_img_default);

            RoundTextView roundTextView = viewHolder.getView(R.id.rtv_name);
            if (NewsNoPicViewHolder.stringLength(localNumberBean.name) > textLength) {
                roundTextView.setText(localNumberBean.name, textLength);
            } else {
                roundTextView.setText(localNumberBean.name);
            }

            ImageView imageAttentionView = viewHolder.getView(R.id.img_attention);
            updateAttentionIcon(imageAttentionView, localNumberBean.attention);

            imageAttentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    //1、登录
                    if (!XSBCoreApplication.getInstance().isLogin()) {
                        Fragment fragment = BaseFragment.findAttachFragmentByView(v);
                        if (fragment != null) {
                            XSBCoreApplication.getInstance().setTag(R.id.news_view_img_attention, v);
                            JumpUtils.activityJump(fragment, R.string.loginregister_login_path, REQUEST_CODE_LOGIN);
                        } else {
                            JumpUtils.activityJump(v.getContext(), R.string.loginregister_login_path, REQUEST_CODE_LOGIN);
                        }
                        return;
                    }
                    //2、关注
                    v.setTag(R.id.tag_item_position, localNumberBean);
                    // The request asks for the opposite of the entry's current state. This adapter
                    // is the result receiver, and code 3 routes the outcome to its handlers below.
                    AttentionLocalNumberRequest request = new AttentionLocalNumberRequest(localNumberBean.id, !localNumberBean.attention);
                    CreateTaskFactory.createTask(LocalNumberMoreAdapter.this, v, CreateTaskFactory.createService(NewsCommonApi.class).attentionLocalNumber(request), 3);
                }
            });
            // With up to 4 entries, the screen width is split evenly. For example, a width of 1080
            // with 3 entries gives 360 each. The size is at least 1 whenever an item is being
            // bound, so the division cannot be by zero.
            if (getData().size() <= 4) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                layoutParams.rightMargin = 0;
                layoutParams.width = screenWidth / getData().size();
                viewHolder.itemView.setLayoutParams(layoutParams);
                hostRecyclerView.setPadding(0, hostRecyclerView.getPaddingTop(), 0, hostRecyclerView.getPaddingBottom());
            } else {
                //一屏显示4.5个
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                // With more than 4 entries, each is a 4.5th of the screen wide so the fifth shows
                // halfway. For example, 1080 / 4.5 gives 240.
                int itemWidth = (int) (screenWidth / 4.5f);
                layoutParams.rightMargin = 0;
                layoutParams.width = itemWidth;
                viewHolder.itemView.setLayoutParams(layoutParams);
                hostRecyclerView.setPadding(0, hostRecyclerView.getPaddingTop(), 0, hostRecyclerView.getPaddingBottom());

            }
        }

        @MvpNetResult(netRequestCode = 3, isSuccess = false)
        public void onAttentionFail(String msg, int errorCode, View v) {
            showAttentionFailToast(msg, errorCode, v);
            XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);
        }

        @MvpNetResult(netRequestCode = 3)
        public void onAttentionSuccess(BaseResponse response, View v) {
            // The entry's icon and state are updated through the shared static helper.
            updateAttentionState(response, v);
            XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);

        }
    };

}
