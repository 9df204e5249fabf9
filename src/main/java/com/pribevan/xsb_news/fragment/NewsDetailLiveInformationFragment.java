/*
 * Shows the live information items of one article in a vertical list. getInstance stores the
 * article id in the arguments, and initView builds the request from it, sets up the list and loads
 * at once. Each load replaces the adapter's data with the server's list, and a failure shows the
 * message as a toast. sort flips the request's order and loads again.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.NetGo;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsDetailLiveInformationAdapter;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;

/**
 * The information page of a live article: the editors' items from the server, newest first; the
 * first item's sort button turns the order round and asks again.
 */
public class NewsDetailLiveInformationFragment extends BaseFragment<IBasePresenter> {
    public NewsDetailLiveInformationRequest request;
    public NewsDetailLiveInformationAdapter adapter;
    RecyclerView rv_information;

    /**
     * The id travels in the arguments under "id", which initView reads back; without arguments the
     * request is built with a null id.
     */
    public static NewsDetailLiveInformationFragment getInstance(String articleId) {
        NewsDetailLiveInformationFragment fragment = new NewsDetailLiveInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", articleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.news_fragment_detail_live_information;
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        request = new NewsDetailLiveInformationRequest(getArguments() == null ? null : getArguments().getString("id"));
        rv_information = view.findViewById(R.id.rv_information);
        rv_information.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new NewsDetailLiveInformationAdapter().setFragment(this);
        rv_information.setAdapter(adapter);
        loadData();
    }

    public void loadData() {
        // The adapter receives the whole list each time, so after a sort the items come in the new
        // order instead of being appended.
        NetGo.go(NewsApplication.getApi().getLiveInformation(request), list -> {
            adapter.setData(list);
            return null;
        }, (message, code) -> {
            // The answer may arrive after the fragment has left its activity; getContext is then
            // null and no toast is shown.
            if (getContext() != null) {
                ToastUtils.showBottomText(getContext(), message);
            }
            return null;
        });
    }

    /** The sort button: the other order, from the server. */
    public void sort() {
        // The same request object is reused, so the flipped asc value stays for every later load.
        request.asc = !request.asc;
        loadData();
    }
}
