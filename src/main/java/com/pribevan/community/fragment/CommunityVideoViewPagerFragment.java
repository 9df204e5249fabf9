/*
 * Shows a circle's videos in a vertical ViewPager2 backed by the videos list, which also feeds the
 * inner VideoAdapter. Selecting a page plays it through playAt and, near the end of the list, asks
 * for the next page from community_video/list. The loading and noMore flags keep one request in
 * flight and stop paging for good after an empty page. A like by a guest is parked in pendingLike
 * until loginForZan runs after login. onPause stops all playback.
 */
package com.pribevan.community.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle's short videos one above the other (community_video/list, forum_id): the page on screen
 * plays; swiping near the end loads the next page; the like button likes it (a guest logs in first,
 * and the like goes on after login through loginForZan); the top-right button opens the circle's
 * video grid.
 */
public class CommunityVideoViewPagerFragment extends BaseTitleFragment<IBasePresenter> {
    /**
     * Response body of the list call; only the thread list is read.
     */
    public static class ListResponse {
        public List<CommunityVideoBean> forum_thread_list;
    }

    /**
     * Shared by the pager and VideoAdapter; it only grows through addAll, and each addition is
     * reported to the adapter.
     */
    protected final List<CommunityVideoBean> videos = new ArrayList<>();
    private String forum_id;
    private boolean showRightImage = true;
    /**
     * Last page loaded, so 0 before the first success; it is set only in onSuccess, so a failed
     * page is asked for again next time.
     */
    private int page;
    private boolean loading, noMore;
    private CommunityVideoBean pendingLike;
    private ViewPager2 vp_videos;
    /**
     * ViewPager2's inner RecyclerView, taken as the pager's first child; playAt walks its attached
     * children to reach the players.
     */
    private RecyclerView recyclerView;

    public CommunityVideoViewPagerFragment setForum_id(String forum_id) {
        this.forum_id = forum_id;
        return this;
    }

    public CommunityVideoViewPagerFragment setShowRightImage(boolean showRightImage) {
        this.showRightImage = showRightImage;
        return this;
    }

    @Override
    public int layoutId() {
        return R.layout.community_video_view_pager_fragment;
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        vp_videos = view.findViewById(R.id.vp_videos);
        recyclerView = (RecyclerView) vp_videos.getChildAt(0);
        View back = view.findViewById(R.id.iv_back);
        // The back button shows only if the arguments carry SHOW_BACK_IMG as true.
        back.setVisibility(getArguments() != null && getArguments().getBoolean("SHOW_BACK_IMG") ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> requireActivity().finish());
        View right = view.findViewById(R.id.iv_right);
        right.setVisibility(showRightImage ? View.VISIBLE : View.GONE);
        // Opens the grid screen for this circle, passing forum_id as the forumId query parameter.
        right.setOnClickListener(v -> JumpUtils.activityJump(this, getString(R.string.news_CommunityVideoListActivity) + "?forumId=" + forum_id));
        vp_videos.setAdapter(new VideoAdapter());
        vp_videos.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                playAt(position);
                // Loading starts three pages before the end: with 10 videos, selecting position 7
                // or later calls loadMore.
                if (position >= videos.size() - 3) {
                    loadMore(position);
                }
            }
        });
        load(1);
    }

    /** The next page of videos, once per page. */
    public void loadMore(int position) {
        // One request at a time, and none once a page came back empty.
        if (!loading && !noMore) {
            load(page + 1);
        }
    }

    private void load(int next) {
        // Set before the request so that page changes during the call do not start a second one;
        // all three callbacks clear it.
        loading = true;
        new BaseTask<ListResponse>(new ApiCallback<ListResponse>() {
            @Override
            public void onSuccess(ListResponse data) {
                loading = false;
                page = next;
                List<CommunityVideoBean> more = data == null ? null : data.forum_thread_list;
                // A null body or an empty list ends paging; nothing ever resets noMore.
                noMore = more == null || more.isEmpty();
                if (!noMore) {
                    int start = videos.size();
                    videos.addAll(more);
                    // Inserting after the old size keeps the current page and its holders in
                    // place.
                    vp_videos.getAdapter().notifyItemRangeInserted(start, more.size());
                    if (start == 0) {
                        // Only the first batch starts playback, posted so the pager has laid out
                        // its holders before playAt looks them up.
                        vp_videos.post(() -> playAt(vp_videos.getCurrentItem()));
                    }
                }
            }

            @Override
            public void onError(String errMsg, int errCode) {
                loading = false;
            }

            @Override
            public void onCancel() {
                loading = false;
            }
        }, ApiType.GET) {
            @Override
            public void onSetupParams(Object... params) {
                // current is the page number asked for, for example 1 on the first load.
                put("forum_id", forum_id);
                put("current", next);
            }

            @Override
            public String getApi() {
                return "community_video/list";
            }
        }.exe();
    }

    /** Plays the video on the page at position and stops the others. */
    private void playAt(int position) {
        // Only attached children are visited; holders not on screen are neither started nor
        // paused.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            VideoPlayerView player = holder.itemView.findViewById(R.id.video_view);
            // Any position that matches no page, such as -1 from onPause, pauses every playing
            // video.
            if (holder.getBindingAdapterPosition() == position) {
                player.play();
            } else if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    /** Likes or unlikes a video; a guest goes to login first. */
    private void like(CommunityVideoBean bean) {
        if (!XSBCoreApplication.getInstance().isLogin()) {
            // Only the latest like from a guest is kept; an earlier pending one is replaced.
            pendingLike = bean;
            // The login screen is opened with request code 10090.
            JumpUtils.activityJump(this, getString(R.string.loginregister_login_path), 10090);
            return;
        }
        new BaseTask<CommunityVideoBean>(new ApiCallback<CommunityVideoBean>() {
            @Override
            public void onSuccess(CommunityVideoBean data) {
                // The server's state is copied onto the same bean the adapter binds, so the rebind
                // below shows it.
                bean.is_like = data.is_like;
                bean.like_count = data.like_count;
                // indexOf finds the bean again in case the list grew while the call was running.
                int position = videos.indexOf(bean);
                if (position >= 0) {
                    vp_videos.getAdapter().notifyItemChanged(position);
                }
            }

            @Override
            public void onError(String errMsg, int errCode) {
            }

            @Override
            public void onCancel() {
            }
        }, ApiType.POST) {
            @Override
            public void onSetupParams(Object... params) {
                put("id", bean.id);
                // The action follows the current state: 1 when not yet liked, 0 to undo a like.
                put("action", bean.is_like ? 0 : 1);
            }

            @Override
            public String getApi() {
                return "community_video/like";
            }
        }.exe();
    }

    /** Back from login: the like that asked for it goes on. */
    public void loginForZan() {
        if (pendingLike != null) {
            CommunityVideoBean bean = pendingLike;
            // Cleared before the call, so a second return from login does not repeat the like.
            pendingLike = null;
            like(bean);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // -1 matches no page, so every playing video is paused.
        playAt(-1);
    }

    /**
     * Binds pages from the shared videos list; playback is left to playAt.
     */
    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_video_pager_item, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CommunityVideoBean bean = videos.get(position);
            View item = holder.itemView;
            VideoPlayerView player = item.findViewById(R.id.video_view);
            player.setLoop(true);
            // The video is prepared but not started; only playAt starts it.
            player.initializePlayerNoPlay(bean.video_url);
            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.thread_title);
            ((TextView) item.findViewById(R.id.tv_account)).setText(bean.account_name);
            TextView likeView = item.findViewById(R.id.tv_like);
            likeView.setText(String.valueOf(bean.like_count));
            likeView.setSelected(bean.is_like);
            // A like_option of 0 hides the like button for that video.
            likeView.setVisibility(bean.like_option == 0 ? View.GONE : View.VISIBLE);
            // The listener captures this bean, so a click acts on the video of the current
            // binding.
            likeView.setOnClickListener(v -> like(bean));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
