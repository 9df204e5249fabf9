/*
 * Renders one local-number card: its avatar, name, optional subscriber count, a follow button and
 * a non-scrolling list of its column news. bindData stores the card's NewsLocalNumberBean as a
 * view tag on the container and on the follow button, and the click listeners read those tags
 * back. A container click opens the detail page. A follow-button click either sends the user to
 * login or issues a follow/unfollow request with code 3. The matching @MvpNetResult handlers then
 * flip the bean's state, relabel the button and adjust the subscriber count in place.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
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
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

public class NewsRecommendLocalNumberItemViewHolder extends NewsBeanViewHolder {
    TextView localNumberNameView;
    ImageView localNumberImage;
    TextView subscribeCountView;
    RecyclerView newsRecyclerView;
    NewsBeanListAdapter newsAdapter;
    View localNumberContainer;
    TextView attentionView;
    View lineView;
    /**
     * Pixel size read once in the constructor; used as the divider's top margin when the card has
     * no news.
     */
    int bottomLineTopSize;

    public NewsRecommendLocalNumberItemViewHolder(View itemView, int currentBackgroundSource) {
        super(itemView, currentBackgroundSource);
        lineView = itemView.findViewById(R.id.view_line);
        newsRecyclerView = itemView.findViewById(R.id.rlv_news);
        // Scrolling is disabled so the nested news list expands inside the outer list.
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        subscribeCountView = itemView.findViewById(R.id.rtv_dingYue);
        localNumberImage = itemView.findViewById(R.id.img_localNumberImg);
        localNumberNameView = itemView.findViewById(R.id.rtv_localNumberName);
        newsAdapter = new NewsBeanListAdapter(itemView.getContext()) {
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                onBindViewHolder((NewsBeanViewHolder) viewHolder, position);
            }

            @Override
            public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                // The base binding runs first. The item tag is read afterwards, and if it holds a
                // NewsBean, that bean's isUseSelfChannelId flag is switched on.
                super.onBindViewHolder(holder, position);
                Object data = holder.itemView.getTag(R.id.xsb_view_tag_item);
                if (data instanceof NewsBean) {
                    ((NewsBean) data).isUseSelfChannelId = true;
                }
            }
        };
        newsRecyclerView.setAdapter(newsAdapter);
        localNumberContainer = itemView.findViewById(R.id.ll_localNumber);
        localNumberContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // Clicks are ignored unless bindData stored a NewsLocalNumberBean here; a null
                // place_number ends up here too.
                if (!(v.getTag() instanceof NewsLocalNumberBean)) {
                    return;
                }
                NewsLocalNumberBean data = (NewsLocalNumberBean) v.getTag();
                NewsRecommendLocalNumberMoreViewHolder.jumpToDetail(data, v.getContext());
            }
        });
        attentionView = itemView.findViewById(R.id.rtv_attention);
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // The bean comes from the R.id.tag_item_position tag set in bindData; anything
                // else makes the click a no-op.
                if (!(v.getTag(R.id.tag_item_position) instanceof NewsLocalNumberBean)) {
                    return;
                }
                NewsLocalNumberBean data = (NewsLocalNumberBean) v.getTag(R.id.tag_item_position);
                //1、登录
                if (!XSBCoreApplication.getInstance().isLogin()) {
                    // When logged out, the clicked view is kept in the application tag slot under
                    // R.id.news_view_img_attention. Login is then opened through the attached
                    // fragment with the shared REQUEST_CODE_LOGIN, so the result returns to that
                    // fragment. If no fragment is found, login is opened from the view's context
                    // instead. No request is sent in either case.
                    Fragment fragment = BaseFragment.findAttachFragmentByView(v);
                    if (fragment != null) {
                        XSBCoreApplication.getInstance().setTag(R.id.news_view_img_attention, v);
                        JumpUtils.activityJump(fragment, R.string.loginregister_login_path, NewsRecommendLocalNumberMoreViewHolder.REQUEST_CODE_LOGIN);
                    } else {
                        JumpUtils.activityJump(v.getContext(), R.string.loginregister_login_path, NewsRecommendLocalNumberMoreViewHolder.REQUEST_CODE_LOGIN);
                    }
                    return;
                }
                //2、关注
                v.setTag(R.id.tag_item_position, data);
                // The request asks for the opposite of the current state. The bean's own attention
                // flag is only flipped later, in onAttentionSuccess.
                AttentionLocalNumberRequest request = new AttentionLocalNumberRequest(data.id, !data.attention);
                // This holder is the result receiver and v travels with the task. Request code 3
                // matches the two @MvpNetResult handlers below.
                CreateTaskFactory.createTask(NewsRecommendLocalNumberItemViewHolder.this, v, CreateTaskFactory.createService(NewsCommonApi.class).attentionLocalNumber(request), 3);
            }
        });
        bottomLineTopSize = itemView.getResources().getDimensionPixelSize(R.dimen.news_item_bottomLineTop);
    }

    public void bindSubscribeCount(NewsLocalNumberBean data) {
         // The count is shown only when display_attention is 1 and the count is neither empty nor
         // "0". For example, "12" shows "订阅数：12", while "0" hides the view; the text is set either
         // way.
         boolean isVisible = data.display_attention == 1 && !TextUtils.isEmpty(data.attention_count) && !TextUtils.equals(data.attention_count, "0");
        NewsCommonUtils.setVisibility(subscribeCountView,isVisible?View.VISIBLE:View.GONE);
        subscribeCountView.setText(String.format("订阅数：%s", data.attention_count));
    }

    public NewsRecommendLocalNumberItemViewHolder setItemClickListener(OnItemClickListener itemClickListener) {
        newsAdapter.setOnItemClickListener(itemClickListener);
        return this;
    }

    @Override
    public void bindData(int position, NewsBean data) {
        // The same place_number bean is stored on the follow button under a key and on the
        // container as its plain tag; the click listeners read these tags back.
        attentionView.setTag(R.id.tag_item_position, data.place_number);
        attentionView.setText(data.place_number != null && data.place_number.attention ? "已关注" : "+关注");
        localNumberContainer.setTag(data.place_number);
        GlideAppUtils.disCirclePlay(data.place_number.url, localNumberImage,R.mipmap.news_item_news_localnumber_img_default);
        localNumberNameView.setText(data.place_number.name);
        newsAdapter.setData(data.column_news_list);
        bindSubscribeCount(data.place_number);
        if (lineView != null) {
            ViewGroup.MarginLayoutParams lineLayoutParams = (ViewGroup.MarginLayoutParams) lineView.getLayoutParams();
            // With no column news, the divider sits bottomLineTopSize below the content; otherwise
            // its top margin is 0.
            lineLayoutParams.topMargin = data.column_news_list == null || data.column_news_list.size() == 0 ? bottomLineTopSize : 0;
        }
    }

    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    public void onAttentionFail(String msg, int errorCode, View v) {
        NewsRecommendLocalNumberMoreViewHolder.showAttentionFailToast(msg, errorCode, v);
        XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);
    }


    @MvpNetResult(netRequestCode = 3)
    public void onAttentionSuccess(BaseResponse response, View v) {
        // Only acts if the view still carries the bean set before the request.
        if (v.getTag(R.id.tag_item_position) instanceof NewsLocalNumberBean) {
            NewsLocalNumberBean data = (NewsLocalNumberBean) v.getTag(R.id.tag_item_position);
            data.attention = !data.attention;
            // Unfollowing also clears the bean's push flag.
            if (!data.attention) {
                data.push = false;
            }
            ((RoundTextView) v).setText(data.attention ? "已关注" : "+关注");
            // The count is updated locally rather than reloaded. An empty count counts as "0", so
            // following turns "12" into "13" and "" into "1". A count that fails to parse is
            // caught, and the label is left as it was.
            try {
                //订阅数
                if (TextUtils.isEmpty(data.attention_count)) {
                    data.attention_count = "0";
                }
                int count = Integer.parseInt(data.attention_count);
                if (data.attention) {
                    count += 1;
                } else {
                    count -= 1;
                }
                data.attention_count = String.valueOf(count);
                bindSubscribeCount(data);
            } catch (Exception e) {
            }
        }
        XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);
    }
}
