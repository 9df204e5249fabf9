/*
 * Holds a copy of the items and the layout to inflate for a LooperVerticalView, and tells the
 * attached view when the items change. The view reads its timings through the two getters, which a
 * subclass may override.
 */
package com.pribevan.view.LooperVerticalView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The items of a {@link LooperVerticalView}: each is the layout given, bound by setViewData. */
public abstract class LooperVerticalViewAdapter<T> {
    private final int resource;
    private final List<T> data = new ArrayList<>();
    private LooperVerticalView looperView;

    public LooperVerticalViewAdapter(int resource) {
        this.resource = resource;
    }

    public abstract void setViewData(T bean, View view, int index);

    /** New items; the view shows the first again. */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            // Copies the list, so later changes to the caller's list are not seen; null clears the
            // items.
            data.addAll(list);
        }
        if (looperView != null) {
            looperView.onDataChanged();
        }
    }

    /** New items, scrolled through in a loop. */
    public void setDataWithLooper(List<T> list) {
        if (looperView != null) {
            // Turned on before setData so that the view's reset schedules the first step. It takes
            // effect only once setAdapter has attached a view.
            looperView.setLooper(true);
        }
        setData(list);
    }

    /** Milliseconds one item takes to slide out and the next in. */
    public int getANIM_DURATION() {
        return (int) LooperVerticalView.SLIDE_MS;
    }

    /** Milliseconds an item stays before the next slides in. */
    public int getANIM_DELAYED_MILLIONS() {
        return (int) LooperVerticalView.INTERVAL_MS;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int index) {
        return data.get(index);
    }

    View createView(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params, and LooperVerticalView
        // adds the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

    void attach(LooperVerticalView view) {
        looperView = view;
    }
}
