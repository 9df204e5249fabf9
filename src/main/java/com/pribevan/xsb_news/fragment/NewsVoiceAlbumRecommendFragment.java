/*
 * Shows a fixed list of recommended news items passed in through the fragment arguments, with no
 * network load and with pull-to-refresh turned off. initView builds the adapter and feeds it the
 * argument list once as a LOAD with no further pages. Item taps open the tapped news item unless a
 * double click or the host activity's touch-intercept flag blocks them.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.activity.NewsVoiceAlbumActivity;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class NewsVoiceAlbumRecommendFragment extends BaseFragment implements OnItemClickListener<Object> {
    public static final String RECOMMEND_KEY = "RECOMMEND_KEY";
    @BindView(R2.id.xrv_content)
    XRecyclerView xrc_content;
    NewsBeanListAdapter mAdapter;

    @Override
    public void initView(View rootView, IBasePresenter presenter) {
        // Falls back to the app's current activity when the fragment is not attached, so the
        // adapter still gets an Activity.
        Activity activity = getActivity();
        if (activity == null) {
            activity = AppManager.getAppManager().currentActivity();
        }
        mAdapter = new NewsBeanListAdapter(activity);
        mAdapter.setMarginLeftRight(XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.news_list_marginLeftRight));
        mAdapter.setOnItemClickListener(this);
        xrc_content.setTag(this);
        xrc_content.setAdapter(mAdapter);
        xrc_content.setFlashEnable(false);
        // has_more is false, so no further pages are requested; the list is null when there are no
        // arguments.
        xrc_content.notifyComplete(LoadType.LOAD, getRecommendList(), false);

    }

    public List<NewsBean> getRecommendList() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Returns null when the key is missing from the bundle.
            return bundle.getParcelableArrayList(RECOMMEND_KEY);
        }
        return null;
    }

    @Override
    public void onItemClick(View convertView, Object data, int position) {
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (getNewsVoiceAlbumActivity().ll_content.isInterceptTouchEvent) {
            return;
        }
        // Only NewsBean items open a page; taps on rows of any other type are ignored.
        if (data instanceof NewsBean) {
            NewsJumpUtils.jumpNews((NewsBean) data, this, convertView);
        }
    }

    NewsVoiceAlbumActivity getNewsVoiceAlbumActivity() {
        // Assumes the host is NewsVoiceAlbumActivity; the cast fails for any other host.
        return (NewsVoiceAlbumActivity) getActivity();
    }
}
