/*
 * Shows the paged programme list of a voice album and keeps its highlighted row in step with the
 * shared AudioPlayer. initView reads the album id, total count, cover and optional starting audio
 * id from the arguments, registers a player callback and starts the first load. Refresh, load-more
 * and the sort button all reuse one request object, changing only its start cursor and asc flag
 * before calling loadData. Results arrive in getDataSuccess or getDataFail, which update the
 * count, sort icon, list and scroll position. Tapping a row plays the list from that row onward,
 * and the player callback moves the highlight when the playing item changes and starts or pauses
 * listening-time counting.
 */
package com.pribevan.xsb_news.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.listen.AbsPlayerCallbacks;
import cn.torvavel.news.listen.AudioPlayer;
import cn.torvavel.news.listen.AudioPlayerCompat;
import cn.torvavel.news.listen.IPlayer;

import com.lorvivan.base.utils.ListenerTaskHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.application.NewsApplication;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.activity.NewsVoiceAlbumActivity;
import com.pribevan.xsb_news.adapter.NewsVoiceAlbumProgrammeAdapter;
import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.request.GetNewsVoiceAlbumProgrammeRequest;
import com.pribevan.xsb_news.response.NewsVoiceAlbumProgrammeListResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@NBSInstrumented
public class NewsVoiceAlbumProgrammeFragment extends BaseFragment implements XRecyclerView.XRecyclerViewListener, OnItemClickListener<NewsVoiceAlbumProgrammeBean> {
    /**
     * Bundle argument keys read in initView: audioidKey, coverImgKey and idKey hold strings,
     * allNumberKey an int.
     */
    public static final String audioidKey = "audioid";
    public static final String coverImgKey = "coverImgKey";
    public static final String allNumberKey = "allNumberKey";
    public static final String idKey = "id";
    public String articleId;
    @BindView(R2.id.xrv_content)
    XRecyclerView xrc_content;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    @BindView(R2.id.tv_allNumber)
    TextView tv_allNumber;
    @BindView(R2.id.vg_sort)
    View vg_sort;
    NewsVoiceAlbumProgrammeAdapter albumProgrammeAdapter;
    GetNewsVoiceAlbumProgrammeRequest mRequest;
    /**
     * Cleared in initView when no audio id argument is given, and cleared again after the first
     * non-empty LOAD response, so auto-play of the argument id is tried at most once per instance.
     */
    boolean isFromUrl = true;
    /**
     * 当前播放正在播放的ID
     */
    public String currentPlayingId;
    /**
     * Index into the adapter data, set from the LOAD response match and from item clicks;
     * onItemClick uses it as the start of the queued sublist.
     */
    int currentPlayPos;
    /**
     * Sort button captured on its first click, so getDataSuccess can swap its icon after an OTHER
     * load; null until then.
     */
    RoundTextView viewSort;
    int allNumber;

    /**
     * Registered in initView and removed in onDestroyView.
     */
    final IPlayer.PlayerCallbacks playerCallbacks = new AbsPlayerCallbacks() {
        @Override
        public void onProgress(long position, long duration) {
            // Compares the player's current item id with the cached one and redraws only when they
            // differ, so progress ticks for the same item do not rebind every row.
            if (!TextUtils.equals(getCurrentPlayingId(), currentPlayingId)) {
                currentPlayingId = getCurrentPlayingId();
                albumProgrammeAdapter.setSelectedId(currentPlayingId);
                albumProgrammeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayState(boolean playing) {
            if (playing) {
                // 60000 is passed to the listener counter; doCircleReport restarts the count with
                // the same value from its completion callback, giving a repeating cycle while
                // playing.
                doCircleReport(60000);
            } else {
                //暂停状态
                ListenerTaskHelper.INSTANCE.pauseListenerCount();
            }
        }


        @Override
        public void onPlayerRelease() {
            ListenerTaskHelper.INSTANCE.releaseListenerCount();
            currentPlayingId = null;
            albumProgrammeAdapter.setSelectedId(null);
            if (albumProgrammeAdapter != null) {
                albumProgrammeAdapter.notifyDataSetChanged();
            }
        }
    };

    ///循环上报
    private void doCircleReport(int allTime) {

        // Each completion callback starts a new count with the same allTime, so the cycle repeats;
        // pauseListenerCount and releaseListenerCount in the player callbacks are the other calls
        // made on this helper.
        ListenerTaskHelper.INSTANCE.startListenerCount(allTime, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                doCircleReport(allTime);
                return null;
            }
        });


    }

    @Override
    public void initView(View rootView, IBasePresenter presenter) {
        // 0 equals View.VISIBLE, so the sort bar is shown.
        Utils.setVisibility(vg_sort, 0);
        albumProgrammeAdapter = new NewsVoiceAlbumProgrammeAdapter();
        // The count from the arguments is shown before any response arrives; every successful load
        // replaces it with related_count.
        allNumber = getAllNumber(getArguments());
        tv_allNumber.setText(String.valueOf(allNumber));
        xrc_content.setAdapter(albumProgrammeAdapter);
        xrc_content.setTag(this);
        articleId = getId(getArguments(), idKey);
        // Built once; later loads only change its start and asc fields.
        mRequest = new GetNewsVoiceAlbumProgrammeRequest(articleId);
        xrc_content.setXRecyclerViewListener(this);
        loadingView.setReloadListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View v) {
                // Retry after an error repeats a full LOAD, which starts the loading view again.
                loadData(LoadType.LOAD);
                return false;
            }
        });
        // With an audio id argument, isFromUrl stays true and that id is auto-played after the
        // first load; without one, the selection falls back to whatever the player holds and
        // nothing is auto-played.
        currentPlayingId = getId(getArguments(), audioidKey);
        if (TextUtils.isEmpty(currentPlayingId)) {
            isFromUrl = false;
            currentPlayingId = getCurrentPlayingId();
        }
        albumProgrammeAdapter.setSelectedId(currentPlayingId);
        albumProgrammeAdapter.setCoverImg(getId(getArguments(), coverImgKey));
        albumProgrammeAdapter.setOnItemClickListener(this);
        // Must be paired with the removeCallback in onDestroyView.
        AudioPlayer.getInstance().addCallback(playerCallbacks);
        loadData(LoadType.LOAD);
    }


    public String getCurrentPlayingId() {
        // Looks up the item at the player's current window index; returns null when there is none,
        // which leaves no row selected.
        if (AudioPlayer.getInstance().getItem(AudioPlayer.getInstance().getWindowIndex()) != null) {
            return AudioPlayer.getInstance().getItem(AudioPlayer.getInstance().getWindowIndex()).getId();
        }
        return null;
    }

    /**
     * 刷新
     */
    @Override
    public void onFlash() {
        // A null start makes the request begin from the first item again; the asc flag is kept.
        mRequest.start = null;
        loadData(LoadType.FLASH);

    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        if (albumProgrammeAdapter != null && albumProgrammeAdapter.getData() != null && albumProgrammeAdapter.getData().size() > 0) {
            // The order field of the last loaded item becomes the cursor, e.g. with 20 items
            // loaded start is data.get(19).order; with no data start keeps its previous value.
            mRequest.start = albumProgrammeAdapter.getData().get(Utils.getListSize(albumProgrammeAdapter.getData()) - 1).order;
        }
        loadData(LoadType.MORE);
    }

    public void loadData(LoadType type) {
        // Only LOAD and OTHER, the first load and a sort change, start the loading view; FLASH and
        // MORE do not.
        if (type == LoadType.LOAD || type == LoadType.OTHER) {
            loadingView.startLoading();
        }
        // The response comes back through the @MvpNetResult methods below, which receive the same
        // LoadType.
        CreateTaskFactory.createTask(this, type, NewsApplication.getApi().getVoiceAlbumProgrammeList(mRequest), 0);
    }

    public String getId(Bundle bundle, String key) {
        return bundle != null ? bundle.getString(key) : null;
    }

    public int getAllNumber(Bundle bundle) {
        return bundle != null ? bundle.getInt(allNumberKey) : 0;
    }

    @MvpNetResult
    public void getDataSuccess(NewsVoiceAlbumProgrammeListResponse response, LoadType type) {
        // 成功
        // 马上停止加载动画
        loadingView.stopLoading();
        tv_allNumber.setText(String.valueOf(response.related_count));
        if (type == LoadType.OTHER && viewSort != null) {
            // asc was already flipped in onClick, so the icon shows the order just loaded.
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), mRequest.asc ? R.mipmap.news_icon_news_voice_album_ascending : R.mipmap.news_icon_news_voice_album_descending, null);
            if (drawable != null) {
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                viewSort.setCompoundDrawables(drawable, null, null, null);
            }
        }
        xrc_content.notifyComplete(type, response.article_audio_rels, response.has_more);
        if (type == LoadType.LOAD) {
            // Relies on the bean's equality matching a bean built from the id alone; if the
            // playing item is at index 4, the list scrolls to position 5.
            if (response.article_audio_rels != null && (currentPlayPos = response.article_audio_rels.indexOf(new NewsVoiceAlbumProgrammeBean(currentPlayingId))) != -1) {
                Utils.scrollToPosition(xrc_content.getLayoutManager(), currentPlayPos + 1);
            }
        }
        // Auto-plays the argument audio id once, after the first LOAD, by finding the row whose
        // audio_video_id matches it.
        if (!TextUtils.isEmpty(currentPlayingId) && isFromUrl) {
            List<NewsVoiceAlbumProgrammeBean> list = response.article_audio_rels;
            if (list != null && type == LoadType.LOAD) {
                isFromUrl = false;
                for (NewsVoiceAlbumProgrammeBean news_audio_res : list) {
                    if (TextUtils.equals(currentPlayingId, news_audio_res.audio_video_id)) {
                        AudioPlayerCompat.playBean(news_audio_res, System.currentTimeMillis());
                        break;
                    }
                }
            }
        }

    }


    @MvpNetResult(isSuccess = false)
    public void getDataFail(String msg, int errorCode, LoadType type) {
        //失败
        if (type != LoadType.LOAD) {
            // 上拉或者加载提示其他错误
            xrc_content.stopFlashOrLoad(type, getString(R.string.news_load_more_error));
        }
        // 马上显示错误提示界面
        Utils.showLoadingError(loadingView, msg, errorCode, false);
        if (type == LoadType.OTHER) {
            // A failed sort flips asc back, so the next tap toggles from the order still on
            // screen.
            mRequest.asc = !mRequest.asc;
        }
    }

    @Override
    public void onItemClick(View convertView, NewsVoiceAlbumProgrammeBean data, int position) {

        if (ClickTracker.isDoubleClick()) {
            return;
        }
        // Taps are ignored while the host activity's ll_content flag isInterceptTouchEvent is set.
        if (getNewsVoiceAlbumActivity().ll_content.isInterceptTouchEvent) {
            return;
        }
        // Play resources are requested only when a different item is tapped; tapping the current
        // one still requeues it below.
        if (!TextUtils.equals(currentPlayingId, data.audio_video_id)) {
            //获取视频、音频播放资源
            CreateTaskFactory.createTask(this, NewsApplication.getApi().getVideoPlay(new GetNewsVideoPlayRequest(data.audio_video_id, articleId)), 2);
        }
        currentPlayPos = position;
        currentPlayingId = data.audio_video_id;
        albumProgrammeAdapter.setSelectedId(currentPlayingId);//设置select
        albumProgrammeAdapter.notifyDataSetChanged();
        // The old playlist is cleared, then the rows from the tapped one to the end are queued,
        // e.g. 10 rows and position 3 queue 7 items; the sublist is copied into a new ArrayList
        // because subList is only a view of the adapter data.
        if (AudioPlayer.getInstance().getPlaylist() != null) {
            AudioPlayer.getInstance().getPlaylist().clear();

        }
        AudioPlayerCompat.playList(new ArrayList<NewsVoiceAlbumProgrammeBean>(albumProgrammeAdapter.getData().subList(currentPlayPos, albumProgrammeAdapter.getData().size())));
    }

    @OnClick(R2.id.tv_sort)
    public void onClick(View view) {
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_sort) {
            // Toggles the order, resets the cursor to the first page and reloads as OTHER.
            mRequest.asc = !mRequest.asc;
            viewSort = (RoundTextView) view;
            mRequest.start = null;
            loadData(LoadType.OTHER);
        }
    }

    NewsVoiceAlbumActivity getNewsVoiceAlbumActivity() {
        // Assumes the host is NewsVoiceAlbumActivity; the cast fails for any other host, and
        // getActivity returns null when detached.
        return (NewsVoiceAlbumActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the shared player from calling into this fragment after its view is gone.
        AudioPlayer.getInstance().removeCallback(playerCallbacks);
    }
}
