/*
 * Feeds a ViewPager from a list. Each page is inflated fresh in instantiateItem, filled by the
 * subclass and added to the container, and destroyItem removes it again; the page's view itself is
 * its key.
 */
package com.pribevan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages made from one layout, one per item; a subclass fills a page in initViewData. A subclass
 * may report more pages than items (endless banners): page n shows item n % size.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected List<T> data;
    protected int layoutId;

    public BasePagerAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    protected abstract void initViewData(View view, T item, int position);

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With null data there are no pages; setData swaps the list and tells the pager to
        // refresh.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        // data must hold items here: with 3 items, page 7 shows item 1, but an empty list would
        // divide by zero. The position handed to initViewData is the page number, not the item
        // index.
        initViewData(view, data.get(position % data.size()), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
