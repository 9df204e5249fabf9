/*
 * A ViewPager adapter that shows one full-size ImageView per Item, created in instantiateItem and
 * removed in destroyItem. The items come either from setItems or from a cursor. Every page shares
 * one click listener.
 */
package com.selrovel.xsb.imagepicker.adapter;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.selrovel.xsb.imagepicker.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览页：每页一张图片（视频显示首帧）
 */
public class PreviewPagerAdapter extends PagerAdapter {
    private final List<Item> items = new ArrayList<>();
    private final View.OnClickListener pageClickListener;

    public PreviewPagerAdapter(View.OnClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    /**
     * Does not call notifyDataSetChanged, unlike swapCursor, so an attached pager shows the new
     * items only after that is called.
     */
    public void setItems(List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /** 用游标中的全部媒体替换当前各页，游标为 null 时清空 */
    public void swapCursor(Cursor cursor) {
        items.clear();
        if (cursor != null) {
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                items.add(Item.fromCursor(cursor));
            }
        }
        notifyDataSetChanged();
    }

    public Item getMediaItem(int position) {
        // Returns null instead of throwing for a position out of range, such as -1 or getCount().
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page after notifyDataSetChanged,
        // so a replaced item never keeps an old page.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(pageClickListener);
        Item item = items.get(position);
        // An item with no path gets an empty page that still takes taps.
        if (item.getPath() != null) {
            Glide.with(image).load(new File(item.getPath())).into(image);
        }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned by instantiateItem is the ImageView itself, so identity is the
        // match.
        return view == object;
    }
}
