/*
 * Binds GridItemData rows to the shared course-grid layout and opens a detail screen on tap.
 * showType, lockState and searchKey are adapter-wide settings that every row reads while it binds,
 * so a change shows only once rows rebind. A tap passes the item to the detail screen both by id
 * and as a parcelled "bean".
 */
package com.torsadex.widgetadapter;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.selrovel.core.common.glide.GlideApp;
import com.torsadex.widgetadapter.bean.GridItemData;

import java.util.List;

/**
 * Courses (showType 0) or a class's courses (showType 1) as items; a tap opens the course (or
 * class) detail. Lock state 1 shows the items locked (a class the user has not joined); a search
 * key is drawn in the theme colour in the titles.
 */
public class CourseGridAdapter extends BaseRecyclerAdapter<GridItemData, BaseRecycleViewHolder> {
    int showType;
    int lockState;
    String searchKey;

    public CourseGridAdapter() {
        super(TorsaDexBaseAdapter.GRID_ITEM_LAYOUT);
    }

    public CourseGridAdapter(List<GridItemData> datas) {
        super(datas, TorsaDexBaseAdapter.GRID_ITEM_LAYOUT);
    }

    /**
     * Returns the adapter so the call can be chained after construction; no refresh follows, so
     * set it before data is shown.
     */
    public CourseGridAdapter setShowType(int showType) {
        this.showType = showType;
        return this;
    }

    /**
     * Every row's lock icon depends on this value, so all rows are redrawn.
     */
    public void setLockState(int lockState) {
        this.lockState = lockState;
        notifyDataSetChanged();
    }

    /**
     * Nothing is refreshed here; titles pick up the new key at their next bind.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, GridItemData data, int position) {
        TextView title = holder.getView(R.id.tv_title);
        title.setText(highlight(data.title, title));
        TextView num = holder.getView(R.id.tv_num);
        // Each of these views is optional; a null one is skipped.
        if (num != null) {
            // An empty or null count shows nothing; "12" shows "12人在学".
            num.setText(TextUtils.isEmpty(data.studentNum) ? "" : data.studentNum + "人在学");
        }
        ImageView cover = holder.getView(R.id.img_cover);
        if (cover != null) {
            GlideApp.with(cover).load(data.getCover(1)).into(cover);
        }
        View lock = holder.getView(R.id.img_lock);
        if (lock != null) {
            // Only class lists (showType 1) ever show the lock, and only while lockState is 1.
            lock.setVisibility(showType == 1 && lockState == 1 ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", data.id);
            bundle.putParcelable("bean", data);
            // In showType 1 every item opens the course detail, classrooms included; in showType 0
            // a "classroom" item opens the class detail.
            boolean isClass = showType == 0 && TextUtils.equals("classroom", data.type);
            JumpUtils.activityJump(v.getContext(), isClass ? R.string.FamilyEducationClassDetailActivity
                    : R.string.FamilyEducationCourseDetailActivity, bundle);
        });
    }

    /**
     * Colours only the first occurrence; for "Math basics" and the key "bas", the span covers
     * indexes 5 to 8. Null text, an empty key or no match returns the text without a span.
     */
    private CharSequence highlight(String text, TextView view) {
        if (text == null || TextUtils.isEmpty(searchKey) || !text.contains(searchKey)) {
            return text;
        }
        SpannableString s = new SpannableString(text);
        int start = text.indexOf(searchKey);
        s.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.widget_adapter_search_key)),
                start, start + searchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
