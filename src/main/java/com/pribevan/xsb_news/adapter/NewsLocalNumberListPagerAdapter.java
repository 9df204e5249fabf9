/*
 * Turns a list of local-account classifications into pager pages: setData replaces the list and
 * refreshes the pager. Each page receives only its classification's id, through arguments, and
 * fetches its own account list when its view is created. Following is handled inside the page: the
 * request asks for the opposite of the account's current state and carries the tapped view and the
 * account. On success, the page flips the account's flag and redraws the icon. Because this is a
 * state pager, pages may be destroyed and remade from their arguments, and each remake fetches the
 * list again.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.application.NewsApplication;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsRecommendLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import android.widget.ImageView;

import java.util.List;

/**
 * The pages of the local-account list: one per classification, titled with its name, each listing
 * the classification's accounts (NewsLocalNumberListAdapter); hasTitleImg tells the tab style.
 */
public class NewsLocalNumberListPagerAdapter extends FragmentStatePagerAdapter {
    public boolean hasTitleImg;
    private List<NewsMoreLocalNumberBean> data;

    public NewsLocalNumberListPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(List<NewsMoreLocalNumberBean> data) {
        // The caller's list is kept by reference, not copied.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData, there are zero pages, so getPageTitle and getItem are never reached
        // while data is null.
        return data == null ? 0 : data.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).name;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        // Only the id travels, and it travels in the arguments, so a page the state pager
        // recreates can still fetch its list.
        args.putString("id", data.get(position).id);
        fragment.setArguments(args);
        return fragment;
    }

    /** One classification's accounts; a row opens the account, its button follows or unfollows it (request 3). */
    public static class PageFragment extends Fragment implements NewsLocalNumberListAdapter.OnAttentionClickListener {
        NewsLocalNumberListAdapter adapter;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            RecyclerView list = (RecyclerView) inflater.inflate(R.layout.news_fragment_local_number_list, container, false);
            adapter = new NewsLocalNumberListAdapter(R.layout.news_item_local_number_list);
            adapter.setOnAttentionClickListener(this);
            // The cast fixes the lambda's listener type; tapping a row opens that account.
            adapter.setOnItemClickListener((com.pribevan.listener.OnItemClickListener<NewsLocalNumberBean>) (view, bean, position) -> NewsLocalNumberMoreViewHolder.openLocalNumber(bean, view.getContext()));
            list.setAdapter(adapter);
            // The list is requested with code 0 each time the view is created, and the answer
            // arrives in getLocalNumberListSuccess.
            CreateTaskFactory.createTask(this, NewsApplication.getApi().getLocalNumberList(requireArguments().getString("id")), 0);
            return list;
        }

        @MvpNetResult
        public void getLocalNumberListSuccess(List<NewsLocalNumberBean> list) {
            adapter.setData(list);
        }

        @Override
        public void onAttentionClick(View view, NewsLocalNumberBean bean) {
            // The view and the account ride along with the request in this order, so
            // attentionSuccess reads the view from call[0] and the account from call[1].
            CreateTaskFactory.createTask(this, new Object[]{view, bean}, NewsApplication.getApi().localNumberAttention(params(bean)), 3);
        }

        private static java.util.Map<String, String> params(NewsLocalNumberBean bean) {
            java.util.Map<String, String> params = new java.util.HashMap<>();
            params.put("place_number_id", bean.id);
            // The opposite of the current state is requested: an account with attention true sends
            // "false", which unfollows it.
            params.put("attention", String.valueOf(!bean.attention));
            return params;
        }

        @MvpNetResult(netRequestCode = 3)
        public void attentionSuccess(Object response, Object[] call) {
            NewsLocalNumberBean bean = (NewsLocalNumberBean) call[1];
            // The flag changes only when the request succeeds, so the icon always matches a state
            // the server accepted.
            bean.attention = !bean.attention;
            // The tapped view is cast to ImageView, so the adapter must report the follow button's
            // ImageView.
            NewsRecommendLocalNumberMoreViewHolder.updateAttentionIcon((ImageView) call[0], bean.attention);
        }
    }
}
