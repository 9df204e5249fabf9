/*
 * Shows one group of emoji images as a grid inside a fragment. The group description arrives in
 * the arguments bundle under GROUP_DESC_KEY and is read in onCreate. onCreateView then builds a
 * RecyclerView with a GridLayoutManager sized by the group's column count, backs it with an
 * EmojiGridViewAdapter, and hands over any item-click listener. setOnItemClickListener must be
 * called before the view is created, because the listener reaches the adapter only in
 * onCreateView. The remaining lifecycle overrides call super and report the event to two tracking
 * helpers.
 */
package com.tormenix.xsb_richEditText.emojipanel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.FragmentTracker;
import com.tormenix.xsb_richEditTex.R;

@NBSInstrumented
public class EmojiFragment extends Fragment {

    /**
     * Bundle key under which the caller stores the EmojiGroupDesc; onCreate reads it back with the
     * same key.
     */
    public static final String GROUP_DESC_KEY = "EMOJI_GROUP_DESC";

    private Context context;
    private EmojiGroupDesc groupDesc;
    /**
     * Held only until onCreateView copies it into the new adapter, so setting it after the grid
     * exists does not reach that grid.
     */
    private EmojiGridViewAdapter.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(EmojiGridViewAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context captured at create time and used later to build the grid's layout manager.
        this.context = getContext();
        // Whatever is stored under the key is cast to EmojiGroupDesc, so a value of another type
        // throws ClassCastException here; a missing key leaves null, which onCreateView handles.
        this.groupDesc = (EmojiGroupDesc) getArguments().get(GROUP_DESC_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        // With no group there is nothing to show, so no view is inflated, but the tracking session
        // is still ended so begin and end calls stay paired.
        if(this.groupDesc == null){
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        View view = inflater.inflate(R.layout.are_emoji_panel,container,false);
        RecyclerView gridView = view.findViewById(R.id.rteEmojiPanelGridView);

        // The column count comes from the group, so numColumns 7 lays out 7 emoji per row.
        gridView.setLayoutManager(new GridLayoutManager(this.context,this.groupDesc.numColumns));
        EmojiGridViewAdapter gridViewAdapter = new EmojiGridViewAdapter(this.groupDesc);
        gridView.setAdapter(gridViewAdapter);
        // The listener may still be null here; the adapter checks for null before calling it.
        gridViewAdapter.setOnItemClickListener(this.itemClickListener);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Each of these lifecycle overrides calls super and then notifies both tracking helpers of the
     * same event.
     */
    @Override
    @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.trackOnHiddenChanged(this, hidden);
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @QtDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTracker.trackFragmentPause(this);
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @QtDataInstrumented
    public void onResume() {
        // The begin and end calls bracket super.onResume() so the session sees the whole resume
        // step; onStart below follows the same pattern.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        FragmentTracker.trackFragmentResume(this);
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @QtDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState);
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
