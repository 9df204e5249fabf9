/*
 * Implements DJChannelPlugin: it opens channel screens, builds channel fragments and a horizontal
 * video list view, and manages channel subscriptions. Navigation methods pack an id into a Bundle
 * and route through JumpUtils or a plain Intent. Subscription lookups, refreshes and changes all
 * go through the FollowUtils singleton. createChannelView turns a JSON array into a RecyclerView
 * whose item clicks reach playVideo. The subscribe and unsubscribe calls wrap FollowUtils
 * callbacks in Observables that each emit one boolean.
 */
package com.melnefen.jxttn.djh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.common.reflect.TypeToken;
import com.melnefen.jxttn.attendance.utils.FollowUtils;
import com.melnefen.jxttn.djh.activity.search.DjhHeadLineSubscribeAddMainActivity;
import com.melnefen.jxttn.djh.activity.video.DjhChannelVideoPlayerFragment;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.melnefen.jxttn.djh.databinding.LayoutWenzhengVideoListRecyclerViewBinding;
import com.melnefen.jxttn.djh.databinding.WzVideoListItemLayoutBinding;
import com.melnefen.jxttn.djh.fragment.wz.NewsTabsWenzhengFragment;
import com.melnefen.jxttn.djh.fragment.wz.WzVideoHolder;
import com.melnefen.jxttn.djh.utils.VideoUtils;
import com.lorvivan.base.pugin.imp.DJChannelPlugin;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.bean.NewsTab;

import io.reactivex.Observable;

import java.util.List;

import me.jingbin.library.adapter.BaseByRecyclerViewAdapter;
import me.jingbin.library.adapter.BaseByViewHolder;

public class DJChannelPluginImpl implements DJChannelPlugin {
    @Override
    public NewsTabsWenzhengFragment getChannelFragment() {
        return new NewsTabsWenzhengFragment();
    }

    @Override
    public void startChannel(Context context, int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        // The route comes from the personal_detail_path string resource, and the target reads the
        // user under the key "userId".
        JumpUtils.activityJump(context, context.getString(R.string.personal_detail_path), bundle);
    }

    @Override
    public void startChannelTab(Context context, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // This uses the JumpUtils overload that takes the resource id itself, and the target reads
        // the key "id".
        JumpUtils.activityJump(context, R.string.djh_news_details, bundle);
    }

    @Override
    public Fragment createChannelFragment(boolean isSubTab, Object newsTab) {
        DjhChannelVideoPlayerFragment djhChannelVideoPlayerFragment = new DjhChannelVideoPlayerFragment();
        // With a null newsTab the fragment gets no arguments at all. Any non-null newsTab must be a
        // NewsTab, or the cast throws ClassCastException.
        if (newsTab != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("NewsTab", (NewsTab) newsTab);
            djhChannelVideoPlayerFragment.setArguments(bundle);
        }
        // isSubTab is applied whether or not arguments were set above.
        djhChannelVideoPlayerFragment.setStopAtFirstIn(isSubTab);
        return djhChannelVideoPlayerFragment;
    }

    @Override
    public void initChannel(Context context) {
        context.startActivity(new Intent(context, DjhHeadLineSubscribeAddMainActivity.class));
    }

    @Override
    public boolean isChannelSubscribed(int columnId) {
        // The answer comes only from FollowUtils' follow cache for this column id.
        return FollowUtils.INSTANCE.checkFollowCache(columnId);
    }

    @Override
    public View createChannelView(Context context, String channelList) {
        try {
            // The anonymous TypeToken subclass keeps the generic List<ColunmNewsListBean> type for
            // Gson. Malformed JSON throws and is caught below. A JSON null yields null and skips
            // the view.
            List<ColunmNewsListBean> colunmNewsList = GsonUtils.fromJson(channelList, new TypeToken<List<ColunmNewsListBean>>() {
            }.getType());
            if (colunmNewsList != null) {
                // With a null parent, the root's layout params are not applied, so the caller
                // sizes the view when attaching it.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_wenzheng_video_list_recycler_view, null);
                LayoutWenzhengVideoListRecyclerViewBinding binding = DataBindingUtil.bind(view);
                BaseByRecyclerViewAdapter<ColunmNewsListBean, BaseByViewHolder<ColunmNewsListBean>> adapter =
                        new BaseByRecyclerViewAdapter<ColunmNewsListBean, BaseByViewHolder<ColunmNewsListBean>>() {
                            @NonNull
                            @Override
                            public BaseByViewHolder<ColunmNewsListBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                return new WzVideoHolder(WzVideoListItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                            }
                        };
                // The listener looks up the item by position at click time, so it sees the data
                // passed to setNewData below.
                binding.sprecycle.setOnItemClickListener((itemView, position) -> playVideo(adapter, context, itemView, position));
                binding.sprecycle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                binding.sprecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // Every item, including the last, gets a right gap of DIMEN_6DP pixels and
                        // no other margin.
                        outRect.set(0, 0, context.getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP), 0);
                    }
                });
                binding.sprecycle.setAdapter(adapter);
                adapter.setNewData(colunmNewsList);
                return view;
            }
        } catch (Exception exception) {
            // The exception is not rethrown, so any parse or inflate failure ends in the null
            // return.
            exception.fillInStackTrace();
        }
        return null;
    }

    @Override
    public void refreshChannels() {
        // Only logged-in users fetch the follow list, and all three callbacks are null.
        if (XSBCoreApplication.getInstance().isLogin()) {
            FollowUtils.INSTANCE.getFollowList(null, null, null);
        }
    }

    private static void playVideo(BaseByRecyclerViewAdapter adapter, Context context, View view, int position) {
        // The cast relies on the adapter holding ColunmNewsListBean items, as createChannelView
        // sets up.
        VideoUtils.openVideo((ColunmNewsListBean) adapter.getItemData(position), context);
    }

    @Override
    public Observable<Boolean> requestSubscribe(int columnId) {
        // Success emits true and failure emits false, each followed by onComplete, so subscribers
        // see exactly one value and never onError. The failure's msg and code are discarded. The
        // callbacks must return a value, so they return null.
        return Observable.create(emitter -> FollowUtils.INSTANCE.follow(columnId, () -> {
            emitter.onNext(true);
            emitter.onComplete();
            return null;
        }, (msg, code) -> {
            emitter.onNext(false);
            emitter.onComplete();
            return null;
        }, null));
    }

    @Override
    public Observable<Boolean> requestUnsubscribe(int columnId) {
        // This follows the same one-value pattern as requestSubscribe, but cancelFollow removes
        // the follow.
        return Observable.create(emitter -> FollowUtils.INSTANCE.cancelFollow(columnId, () -> {
            emitter.onNext(true);
            emitter.onComplete();
            return null;
        }, (msg, code) -> {
            emitter.onNext(false);
            emitter.onComplete();
            return null;
        }, null));
    }
}
