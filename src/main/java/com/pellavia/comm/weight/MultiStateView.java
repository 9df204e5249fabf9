/*
 * A FrameLayout whose own children are the content, while the state views are inflated lazily into
 * the same frame and remembered in stateViews. setViewState hides every child except the ones of
 * the chosen state. Children not in stateViews count as state 0, so they show only for state 0.
 */
package com.pellavia.comm.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.pellavia.comm.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one state at a time: 0 the content (its own children), 1 error, 2 empty, 3 loading. The
 * state views are made on first use.
 */
public class MultiStateView extends FrameLayout {
    /**
     * Maps a state to the one view inflated for it, so each state is inflated at most once.
     */
    private final Map<Integer, View> stateViews = new HashMap<>();
    private int viewState = 0;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        // The requested state view must exist before the visibility pass, so that it is among the
        // children made visible.
        if (state != 0) getView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childState = 0;
            for (Map.Entry<Integer, View> e : stateViews.entrySet()) {
                if (e.getValue() == child) childState = e.getKey();
            }
            child.setVisibility(childState == state ? VISIBLE : GONE);
        }
    }

    /** The view of a state (1 error, 2 empty, 3 loading); 0 gives null. */
    @Nullable
    public View getView(int state) {
        if (state == 0) return null;
        View view = stateViews.get(state);
        if (view == null) {
            // Any state other than 1 or 2 gets the loading layout, so an unlisted state such as 5
            // gets its own loading view.
            int layout = state == 1 ? R.layout.view_state_error : state == 2 ? R.layout.view_state_empty : R.layout.view_state_loading;
            view = LayoutInflater.from(getContext()).inflate(layout, this, false);
            view.setVisibility(GONE);
            stateViews.put(state, view);
            addView(view);
        }
        return view;
    }
}
