/*
 * Shows a channel's videos one per page in a vertical ViewPager2, taking the channel's id from the
 * link. The adapter builds each page from videos. loadData asks the presenter for a batch, and
 * getNewsListSuccess appends it and moves the request's start to the last video. Only one page is
 * on screen at a time: showPage pauses the page recorded in shownPage and resumes the new one. The
 * fragment's own onTabResume and onTabPause are passed on to that page. loading and hasMore stop
 * requests from overlapping or continuing past the end.
 */
package com.pribevan.xsb_news.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Short videos swiped up and down: the videos of the channel its link names (id or channelId),
 * one NewsDetailVerticalVideoFragment per page, the next page asked for near the end. Opened as a
 * bottom tab (isMainActivity), a channel page or NewsDetailVerticalVideoViewPagerActivity.
 */
public class NewsDetailVerticalVideoViewPagerFragment extends NewsTabFragment {
    /** The page of one video, made by the fragment factory by name (it is built with the video detail pages). */
    static final String PAGE_CLASS = "com.pribevan.xsb_news.activity.NewsDetailVerticalVideoFragment";

    public ViewPager2 vvp_video;
    /** Playing on mobile data was allowed once: every page plays without asking again. */
    public boolean isContinuePlayWidthNet;
    final List<NewsBean> videos = new ArrayList<>();
    boolean loading;
    boolean hasMore = true;
    /** the page told it is on screen (onTabResume), -1 none. */
    int shownPage = -1;

    /**
     * @param url            the channel's link (its id or channelId)
     * @param loadData       load at once instead of waiting to be selected
     * @param isMainActivity a bottom tab of the main page
     */
    public static NewsDetailVerticalVideoViewPagerFragment getInstance(NewsTab newsTab, String url, boolean loadData, boolean isMainActivity) {
        NewsDetailVerticalVideoViewPagerFragment fragment = new NewsDetailVerticalVideoViewPagerFragment();
        // A null tab is replaced by a new NewsTab, so the id can still be set and the arguments
        // always carry a tab.
        NewsTab tab = newsTab == null ? new NewsTab() : newsTab;
        // The id query parameter wins, and an empty one falls back to channelId. For example,
        // "?channelId=7" gives tab.id 7 and "?id=3&channelId=7" gives 3. With no url the tab keeps
        // its own id.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String id = uri.getQueryParameter("id");
            tab.id = TextUtils.isEmpty(id) ? uri.getQueryParameter("channelId") : id;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(NewsTab.class.getSimpleName(), tab);
        bundle.putBoolean("loadData", loadData);
        bundle.putBoolean("isMainActivity", isMainActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.news_detail_vertical_video_view_pager_fragment;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        vvp_video = view.findViewById(R.id.vvp_video);
        vvp_video.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        vvp_video.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page gets its video, its position and whether it is the first one.
                Bundle bundle = new Bundle();
                bundle.putParcelable("NewsBeanKey", videos.get(position));
                bundle.putInt("PosNewsBeanKey", position);
                bundle.putBoolean("FirstPosNewsBeanKey", position == 0);
                // The page is created from its class name through the child fragment manager's
                // factory, using the context's class loader.
                Fragment page = getChildFragmentManager().getFragmentFactory().instantiate(requireContext().getClassLoader(), PAGE_CLASS);
                page.setArguments(bundle);
                return page;
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        });
        vvp_video.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Posted so that the page for the new position can be created and attached before
                // showPage looks it up by tag; showPage then checks that it is still the current
                // item.
                vvp_video.post(() -> showPage(position));
                // Asks for more when the selected page is one of the last two; with 10 videos,
                // selecting position 8 or 9 requests the next batch.
                if (position >= videos.size() - 2) {
                    loadData(LoadType.MORE);
                }
            }
        });
        // Without loadData, the first load waits for a loadData call from outside.
        if (getArguments() != null && getArguments().getBoolean("loadData")) {
            loadData(LoadType.LOAD);
        }
        // a video played to its end goes on to the next one (the page posts this when auto-play-next is on)
        com.lorvivan.base.utils.EventBusUtils.INSTANCE.get("VERTICA_VIDEO_PLAY_END").observe(getViewLifecycleOwner(), end -> {
            // Advances only when the next video is already loaded; on the last video the event is
            // ignored.
            if (vvp_video.getCurrentItem() + 1 < videos.size()) {
                vvp_video.setCurrentItem(vvp_video.getCurrentItem() + 1);
            }
        });
    }

    /** the page at position is on screen (it loads its article and plays), the one before leaves it. */
    void showPage(int position) {
        // Drops stale posts, when the fragment has left its host or the user has already swiped to
        // another page.
        if (!isAdded() || position != vvp_video.getCurrentItem()) {
            return;
        }
        // FragmentStateAdapter tags its fragments "f" plus the item id, which defaults to the
        // position, so pages are found here by position.
        Fragment old = getChildFragmentManager().findFragmentByTag("f" + shownPage);
        // The previous page is paused only when it differs from the new one; reselecting the same
        // position resumes it without pausing it first.
        if (shownPage != position && old instanceof com.pribevan.mvp.BaseFragment) {
            ((com.pribevan.mvp.BaseFragment<?>) old).onTabPause();
        }
        Fragment page = getChildFragmentManager().findFragmentByTag("f" + position);
        // shownPage moves and the page is resumed only once the page exists with a view; until
        // then the previous value stays.
        if (page instanceof com.pribevan.mvp.BaseFragment && page.getView() != null) {
            shownPage = position;
            ((com.pribevan.mvp.BaseFragment<?>) page).onTabResume();
        }
    }

    @Override
    public void onTabResume() {
        super.onTabResume();
        if (vvp_video != null && !videos.isEmpty()) {
            // With shownPage cleared, showPage pauses nothing and just resumes the current page
            // again.
            shownPage = -1;
            showPage(vvp_video.getCurrentItem());
        }
    }

    @Override
    public void onTabPause() {
        super.onTabPause();
        // When the view was never built there is no page to pause.
        Fragment page = vvp_video == null ? null : getChildFragmentManager().findFragmentByTag("f" + shownPage);
        if (page instanceof com.pribevan.mvp.BaseFragment) {
            ((com.pribevan.mvp.BaseFragment<?>) page).onTabPause();
        }
    }

    @Override
    public void loadData(LoadType loadType) {
        // Returns without asking in four cases: there is no presenter, a request is in flight, a
        // first load finds videos already there, or more is asked for after the server said there
        // is none.
        if (presenter == null || loading || (loadType == LoadType.LOAD && !videos.isEmpty()) || (loadType == LoadType.MORE && !hasMore)) {
            return;
        }
        // Built once from the tab's id and reused, so its start value carries the paging position
        // between calls.
        if (mRequest == null) {
            mRequest = new NewsListRequest(getTab().id);
        }
        loading = true;
        presenter.getNewsList(mRequest, loadType);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response, LoadType loadType) {
        loading = false;
        // A null response or list leaves hasMore and the pager as they were.
        if (response == null || response.article_list == null) {
            return;
        }
        int from = videos.size();
        videos.addAll(response.article_list);
        // Paging ends when the server says so or sends an empty batch.
        hasMore = response.has_more && !response.article_list.isEmpty();
        if (!videos.isEmpty()) {
            // start becomes the sort_number of the last video held; if the last loaded video has
            // sort_number 41, the next request sends start 41.
            mRequest.start = videos.get(videos.size() - 1).sort_number;
        }
        // Inserting only the new range, rather than resetting the adapter, keeps the current page
        // and its playing video.
        vvp_video.getAdapter().notifyItemRangeInserted(from, response.article_list.size());
        // Only the first batch starts playback; later batches arrive while a page is already
        // shown.
        if (from == 0) {
            vvp_video.post(() -> showPage(vvp_video.getCurrentItem()));   // the first video plays
        }
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String error, int errorCode, LoadType loadType) {
        // Clearing loading lets the next page change ask again.
        loading = false;
    }

    /** Back from login for a like: the shown video's page likes it now. */
    public void loginForLikeCallback() {
        // The shown page is found by the same "f" plus position tag.
        Fragment page = getChildFragmentManager().findFragmentByTag("f" + vvp_video.getCurrentItem());
        if (page instanceof com.pribevan.xsb_news.activity.NewsDetailVerticalVideoFragment) {
            ((com.pribevan.xsb_news.activity.NewsDetailVerticalVideoFragment) page).loginForLikeCallback();
        }
    }

    @Override
    public boolean isRecyclerViewFragment() {
        return false;
    }
}
