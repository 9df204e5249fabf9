/*
 * Shows the channel editor as a dialog. The host passes in the user's channels with the one to
 * highlight and the other channels, then listens for the dismissal. While the dialog is open the
 * adapter owns the edited lists. Tapping one of the user's channels records it and closes the
 * dialog. Every close, whatever caused it, hands the adapter's current lists to the listener
 * together with whether a channel was tapped.
 */
package com.pribevan.xsb_news.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.editnewstab.EditNewsTabAdapter;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor over the news tab: "my" channels, to reorder or drop, and the others, to add.
 * Tapping one of mine closes it on that channel (isModityTab true); closing it otherwise hands the
 * edited order back (isModityTab false).
 */
public class EditNewTabFragment extends DialogFragment implements EditNewsTabAdapter.OnMySubscribeClickListener {

    /**
     * tabs is the adapter's list of the user's channels, editList its list of the other channels.
     */
    public interface OnDismissListener {
        void onDismiss(List<NewsTab> tabs, List<NewsTab> editList, boolean isModityTab);
    }

    protected List<NewsTab> myTabs = new ArrayList<>();
    protected List<NewsTab> otherTabs = new ArrayList<>();
    protected int highlightIndex;
    protected EditNewsTabAdapter adapter;
    private OnDismissListener onDismissListener;
    private boolean isModityTab;
    /** The channel tapped to close the editor, null when it was closed otherwise. */
    private NewsTab selectTab;

    /**
     * Copies the list, so later changes by the caller don't reach the editor, and null becomes an
     * empty list. Must be called before the view is created, since onCreateView passes myTabs to
     * the adapter.
     */
    public void setTabs(List<NewsTab> tabs, int highlightIndex) {
        myTabs = tabs == null ? new ArrayList<>() : new ArrayList<>(tabs);
        this.highlightIndex = highlightIndex;
    }

    public void setOtherTabs(List<NewsTab> tabs) {
        otherTabs = tabs == null ? new ArrayList<>() : new ArrayList<>(tabs);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public NewsTab getSelectTab() {
        return selectTab;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_edit_new_tab, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_editTab);
        // Four channels per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new EditNewsTabAdapter(this).setHighlightIndex(highlightIndex).bindRecyclerView(recyclerView);
        adapter.setTabs(myTabs, otherTabs);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.img_editTabClose).setOnClickListener(v -> dismiss());
        // Reset each time the view is created, so a reused instance (NewsFragment keeps a single
        // one) does not report the previous opening's tap.
        isModityTab = false;
        selectTab = null;
        return view;
    }

    @Override
    public void onClick(int pos, NewsTab tag) {
        // Both values are set before dismiss so that onDismiss already sees them.
        selectTab = tag;
        isModityTab = true;
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // adapter is null when the view was never created; in that case the listener is not
        // called.
        if (onDismissListener != null && adapter != null) {
            onDismissListener.onDismiss(adapter.getMyTabs(), adapter.getOtherTabs(), isModityTab);
        }
    }
}
