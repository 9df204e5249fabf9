/*
 * Holds the dialog's views and keeps the player bar in step with a BroadcastingDialogViewModel.
 * setViewModel marks the binding dirty. executeBindings then reads the model's four observables,
 * subscribes to each under a local field id from 0 to 3, and writes their values into the views; a
 * later change to any of them comes back through onFieldChange and triggers another pass. Clicks
 * on the four player buttons all route by source id through _internalCallbackOnClick to the model.
 */
package com.lorvivan.listen_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.lorvivan.listen_news.R;
import com.lorvivan.listen_news.fragment.BroadcastingDialogViewModel;
import com.lorvivan.listen_news.generated.callback.OnClickListener;

/**
 * Binding of layout broadcasting_dialog_fragment (root tag "layout/broadcasting_dialog_fragment_0"), in the form the
 * data-binding compiler generates. Variable viewModel: the player bar shows its title, play state, timer and speed,
 * and its last/play/next/close buttons call it.
 */
public class BroadcastingDialogFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Maps a view id to its slot in the bindings array that mapBindings fills. Slot 0 is the root,
     * so slots 1 to 11 fill the public fields in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ds, 1);
        sViewsWithIds.put(R.id.speed, 2);
        sViewsWithIds.put(R.id.share, 3);
        sViewsWithIds.put(R.id.layoutTab, 4);
        sViewsWithIds.put(R.id.tabRecycler, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.playTitle, 7);
        sViewsWithIds.put(R.id.playLast, 8);
        sViewsWithIds.put(R.id.playBtn, 9);
        sViewsWithIds.put(R.id.playNext, 10);
        sViewsWithIds.put(R.id.close, 11);
    }

    public final TextView ds;
    public final TextView speed;
    public final TextView share;
    public final FrameLayout layoutTab;
    public final RecyclerView tabRecycler;
    public final ViewPager viewPager;
    public final TextView playTitle;
    public final TextView playLast;
    public final TextView playBtn;
    public final TextView playNext;
    public final TextView close;
    private BroadcastingDialogViewModel mViewModel;
    /**
     * Click listeners with source ids 1 to 4, for last, play, next and close; each one calls back
     * into _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    /**
     * Dirty bits: 1<<0 to 1<<3 for the four observables, 0x10 for the view model and 0x20 for
     * invalidateAll. The field starts with all bits set, and the constructor's invalidateAll
     * narrows it to 0x20.
     */
    private long mDirtyFlags = -1;

    public BroadcastingDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // An array of 12: the root plus the 11 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private BroadcastingDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots that updateRegistration may use.
        super(bindingComponent, root, 4);
        this.ds = (TextView) bindings[1];
        this.speed = (TextView) bindings[2];
        this.share = (TextView) bindings[3];
        this.layoutTab = (FrameLayout) bindings[4];
        this.tabRecycler = (RecyclerView) bindings[5];
        this.viewPager = (ViewPager) bindings[6];
        this.playTitle = (TextView) bindings[7];
        this.playLast = (TextView) bindings[8];
        this.playBtn = (TextView) bindings[9];
        this.playNext = (TextView) bindings[10];
        this.close = (TextView) bindings[11];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards the flags, which onFieldChange and setViewModel also change.
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so the view model can be set only through setViewModel.
        return false;
    }

    public void setViewModel(BroadcastingDialogViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    public BroadcastingDialogViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // For example, a change of speedText (field 3) sets 0x8, and returning true makes
            // ViewDataBinding request a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Every value is rebound whatever bits were set. Clearing the flags first lets a
            // change made during this pass schedule a new one.
            mDirtyFlags = 0;
        }
        BroadcastingDialogViewModel viewModel = mViewModel;
        ObservableField<String> title = viewModel == null ? null : viewModel.getTitle();
        ObservableBoolean playing = viewModel == null ? null : viewModel.getPlaying();
        ObservableField<String> timing = viewModel == null ? null : viewModel.getTiming();
        ObservableField<String> speedText = viewModel == null ? null : viewModel.getSpeedText();
        // Moves each slot's subscription to the current model's observable, or drops it when the
        // model is null.
        updateRegistration(0, title);
        updateRegistration(1, playing);
        updateRegistration(2, timing);
        updateRegistration(3, speedText);
        if (title != null) playTitle.setText(title.get());
        // A null or false playing shows the play label; true shows the pause label.
        playBtn.setText(playing != null && playing.get() ? R.string.listen_news_pause : R.string.listen_news_play);
        if (timing != null) ds.setText(timing.get());
        if (speedText != null) speed.setText(speedText.get());
        // The listeners are set on every pass and read the model at click time.
        playLast.setOnClickListener(mCallback1);
        playBtn.setOnClickListener(mCallback2);
        playNext.setOnClickListener(mCallback3);
        close.setOnClickListener(mCallback4);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        BroadcastingDialogViewModel viewModel = mViewModel;
        // Clicks made before a view model is set do nothing.
        if (viewModel == null) return;
        switch (sourceId) {
            case 1: viewModel.onLastClick(); break;
            case 2: viewModel.onPlayClick(); break;
            case 3: viewModel.onNextClick(); break;
            case 4: viewModel.onCloseClick(); break;
        }
    }
}
