/*
 * Binds the short-drama detail screen's views to a BlackVerticalViewModel. The constructor
 * resolves twelve tagged views into final fields. setViewModel, invalidateAll and changes of the
 * observed followed flag each set a bit in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits together, reads the view model's NewsBean, and then decides how much to
 * refresh. The title, episode text, click listeners and observable registration are refreshed only
 * when the view model changed or everything is dirty; the follow label and selected state are
 * refreshed on every pass.
 */
package com.pribevan.xsb_news.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.lorvivan.short_drama.ui.fragment.BlackVerticalViewModel;
import com.lorvivan.utils.ObservableUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news_common.bean.NewsBean;

import com.pribevan.xsb_news.R;

/**
 * Binding of layout fragment_black_vertical_short_video_detail (root tag
 * "layout/fragment_black_vertical_short_video_detail_0"), in the form the data-binding compiler generates;
 * variable viewModel (BlackVerticalViewModel): the episode's title and bar, the bar's, list and follow
 * buttons' clicks, and the drama's followed state (observed).
 */
public class FragmentBlackVerticalShortVideoDetailBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the ids take slots 1 to 12, and the constructor casts them back by the same numbers;
     * changing an entry here needs the matching cast changed too.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoPlayView, 1);
        sViewsWithIds.put(R.id.topShare, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.followList, 4);
        sViewsWithIds.put(R.id.history, 5);
        sViewsWithIds.put(R.id.collectLayout, 6);
        sViewsWithIds.put(R.id.collectText, 7);
        sViewsWithIds.put(R.id.bottomBar, 8);
        sViewsWithIds.put(R.id.docTitle, 9);
        sViewsWithIds.put(R.id.episode, 10);
        sViewsWithIds.put(R.id.hideControlView, 11);
        sViewsWithIds.put(R.id.hideGroup, 12);
    }

    public final VideoPlayerView videoPlayView;
    public final LinearLayout topShare;
    public final ImageView back;
    public final TextView followList;
    public final TextView history;
    public final LinearLayout collectLayout;
    public final TextView collectText;
    public final LinearLayout bottomBar;
    public final TextView docTitle;
    public final TextView episode;
    public final ImageView hideControlView;
    public final Group hideGroup;
    /**
     * Read only in executeBindings; null is allowed and leaves the title and episode text empty.
     */
    @Nullable
    protected BlackVerticalViewModel mViewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4 at once.
     * The bits are 0x1 for a change of the followed flag, 0x2 for a new view model and 0x4 for a
     * full rebind.
     */
    private long mDirtyFlags = -1;

    public FragmentBlackVerticalShortVideoDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 13 slots, one for the root plus the twelve ids in sViewsWithIds,
        // with no include layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private FragmentBlackVerticalShortVideoDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The last argument, 1, reserves one observable slot; slot 0 holds the followed flag
        // registered in executeBindings and reported back through onFieldChange.
        super(bindingComponent, root, 1);
        this.videoPlayView = (VideoPlayerView) bindings[1];
        this.topShare = (LinearLayout) bindings[2];
        this.back = (ImageView) bindings[3];
        this.followList = (TextView) bindings[4];
        this.history = (TextView) bindings[5];
        this.collectLayout = (LinearLayout) bindings[6];
        this.collectText = (TextView) bindings[7];
        this.bottomBar = (LinearLayout) bindings[8];
        this.docTitle = (TextView) bindings[9];
        this.episode = (TextView) bindings[10];
        this.hideControlView = (ImageView) bindings[11];
        this.hideGroup = (Group) bindings[12];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first full binding, so the views show nothing from the model until that
        // pass runs.
        invalidateAll();
    }

    @NonNull
    public static FragmentBlackVerticalShortVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentBlackVerticalShortVideoDetailBinding>inflateInternal(inflater, R.layout.fragment_black_vertical_short_video_detail, root, attachToRoot, null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone already passes the 0x6 test in
            // executeBindings and so refreshes every section.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(@Nullable BlackVerticalViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The OR keeps any pending bits; 0x2 makes the next pass rebind the title, episode,
            // listeners and observable registration for the new model.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public BlackVerticalViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, because this class accepts no variable by id; the view model must be
        // passed through setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. A change of the followed flag sets 0x1, which
        // refreshes only the label and selected state, because 0x1 & 0x6 is 0.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the reset happen together under the lock, so a flag raised while
            // this pass runs stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BlackVerticalViewModel viewModel = mViewModel;
        NewsBean bean = viewModel != null ? viewModel.getNewsBean() : null;
        // The observable is looked up by the bean's id_2; a missing view model, bean or id gives
        // null, which later reads as not followed.
        ObservableBoolean collect = bean != null && bean.id_2 != null ? ObservableUtils.INSTANCE.getShortDramaCollect(bean.id_2) : null;
        // Example: after invalidateAll the flags are 0x4, and 0x4 & 0x6 = 4, so this block runs;
        // after only a followed-flag change the flags are 0x1 and the block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // Moves the slot 0 listener to the current observable, or detaches it when that is
            // null, so later flips of the flag come back through onFieldChange.
            updateRegistration(0, collect);
            this.docTitle.setText(bean != null ? bean.doc_title : null);
            this.episode.setText(viewModel != null ? viewModel.episodeText() : null);
            // With no view model the texts are cleared, but no listener is set or removed here.
            if (viewModel != null) {
                this.episode.setOnClickListener(viewModel::onEpisodeClick);
                // Both buttons share onHistoryClick and differ only by the string argument, "1"
                // for followList and "0" for history.
                this.followList.setOnClickListener(v -> viewModel.onHistoryClick(v, "1"));
                this.history.setOnClickListener(v -> viewModel.onHistoryClick(v, "0"));
                this.collectLayout.setOnClickListener(viewModel::collectClick);
            }
        }
        // Runs on every pass whatever the flags, so one of two fixed labels and the layout's
        // selected state always match the observable's current value.
        boolean collected = collect != null && collect.get();
        this.collectText.setText(collected ? "已追剧" : "追剧");
        this.collectLayout.setSelected(collected);
    }
}
