/*
 * Gives typed access to the list screen's root and its RecyclerView. inflate builds the layout and
 * hands the view to bind, which wraps an existing view.
 */
package com.lorvivan.listen_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorvivan.listen_news.R;

/** View binding of layout broadcasting_list_fragment, in the form the view-binding compiler generates. */
public final class BroadcastingListFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private BroadcastingListFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BroadcastingListFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching still uses the parent for layout params. When attachToParent
        // is true the parent must not be null, since the view is added to it directly.
        View root = inflater.inflate(R.layout.broadcasting_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BroadcastingListFragmentBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
        return new BroadcastingListFragmentBinding((FrameLayout) rootView, rootView.findViewById(R.id.recyclerView));
    }
}
