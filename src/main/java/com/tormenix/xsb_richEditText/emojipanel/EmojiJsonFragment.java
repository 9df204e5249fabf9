/*
 * Shows one emoji group, described by an EmojiJsonGroup, as a grid with a backspace button beside
 * it. onCreate reads the group as a Serializable from the arguments. onCreateView inflates the
 * panel layout, sizes a GridLayoutManager from the group's column count, attaches an
 * EmojiJsonGridViewAdapter and forwards the item-click listener. It also wires the backspace
 * ImageView to the handler set through setOnBackspaceClickListener. Both setters must run before
 * onCreateView, because their listeners are copied into the views only there. The remaining
 * lifecycle overrides call super and report the event to two tracking helpers.
 */
package com.tormenix.xsb_richEditText.emojipanel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.FragmentTracker;
import com.tormenix.xsb_richEditTex.R;
import com.pribevan.utils.EmojiJsonGroup;

@NBSInstrumented
public class EmojiJsonFragment extends Fragment {

    /**
     * Holds the same string as EmojiFragment's key, so one way of building the arguments bundle
     * fills either fragment.
     */
    public static final String GROUP_DESC_KEY = "EMOJI_GROUP_DESC";

    private Context context;
    private EmojiJsonGroup groupDesc;
    /**
     * Passed to the adapter in onCreateView; setting it after that does not reach the existing
     * grid.
     */
    private EmojiJsonGridViewAdapter.OnItemClickListener itemClickListener;
    /**
     * Backspace handler, attached to img_backspace only when a group is present.
     */
    private View.OnClickListener clickListener;

    public void setOnItemClickListener(EmojiJsonGridViewAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnBackspaceClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        Bundle args = getArguments();
        // Without arguments, groupDesc stays null.
        if (args != null) {
            // The stored value is cast to EmojiJsonGroup, so a value of another type throws
            // ClassCastException here.
            groupDesc = (EmojiJsonGroup) args.getSerializable(GROUP_DESC_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.are_emoji_panel, container, false);
        RecyclerView gridView = view.findViewById(R.id.rteEmojiPanelGridView);

        // The column count comes from the group, so 8 columns lays out rows of 8 emoji.
        gridView.setLayoutManager(new GridLayoutManager(this.context, this.groupDesc.getNumColumns()));

        EmojiJsonGridViewAdapter gridViewAdapter = new EmojiJsonGridViewAdapter(this.groupDesc);
        gridView.setAdapter(gridViewAdapter);
        gridViewAdapter.setOnItemClickListener(this.itemClickListener);
        ImageView backspace = view.findViewById(R.id.img_backspace);
        // The backspace image is made visible and given its handler only when there is a group;
        // otherwise it keeps the visibility the layout gives it.
        if (groupDesc != null) {
            backspace.setVisibility(View.VISIBLE);
            // If no backspace handler was set, this passes null and the button gets no click
            // handler.
            backspace.setOnClickListener(clickListener);
        }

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
        // The begin and end calls bracket super.onResume(); onStart below follows the same
        // pattern.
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
