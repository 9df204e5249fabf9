/*
 * Shows one topic group's articles in a list and opens an article when it is tapped. getInstance
 * stores the group as a parcelable in the arguments. initView reads it back, hands the whole
 * article list to the list view in a single LOAD and registers the fragment as the item click
 * listener. Nothing is fetched here; the list shows only what the arguments hold.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

/** a page of the topic page: one group's articles (from the arguments); a tap opens the article. */
public class NewsTopicGroupFragment extends BaseFragment<IBasePresenter> implements OnItemClickListener<Object> {
    /**
     * Filled by NewsTopicGroupFragment_ViewBinding, which throws if the layout lacks this view. It
     * is null again after unbind.
     */
    @BindView(R2.id.xrv_content)
    public XRecyclerView xrv_content;
    /**
     * Created in initView. The fragment is its item listener, so taps come back to onItemClick.
     */
    public NewsBeanListAdapter mAdapter;

    public static NewsTopicGroupFragment getInstance(NewsTopicGroup group) {
        NewsTopicGroupFragment fragment = new NewsTopicGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(NewsTopicGroup.class.getSimpleName(), group);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.news_fragment_topic_group;
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        // Missing arguments or a missing group give notifyComplete a null list.
        NewsTopicGroup group = getArguments() == null ? null : getArguments().getParcelable(NewsTopicGroup.class.getSimpleName());
        mAdapter = new NewsBeanListAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        xrv_content.setAdapter(mAdapter);
        xrv_content.setFlashEnable(false);
        xrv_content.notifyComplete(LoadType.LOAD, group == null ? null : group.article_list, false);
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // Taps on rows whose data is not a NewsBean do nothing.
        if (data instanceof NewsBean) {
            NewsJumpUtils.jumpToDetail((NewsBean) data, this, view);
        }
    }
}
