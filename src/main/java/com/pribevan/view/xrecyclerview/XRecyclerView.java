package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that pages: it asks its listener for the next page when the last row comes into view (while
 * the last answer said there is more), for a refresh on startFlashing, and takes each answer through
 * notifyComplete into its BaseRecyclerAdapter (LOAD/FLASH replace the rows, MORE appends,
 * FLASH_INSERT_TOP puts them first).
 */
public class XRecyclerView extends RecyclerView {

    public interface XRecyclerViewListener {
        void onFlash();

        void loadMore();
    }

    private XRecyclerViewListener listener;
    private boolean hasMore;
    private boolean loading;

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setXRecyclerViewListener(XRecyclerViewListener listener) {
        this.listener = listener;
    }

    /** Refreshes: the listener's onFlash (scrolled to the top first when asked). */
    public void startFlashing(boolean scrollToTop) {
        if (scrollToTop) {
            scrollToPosition(0);
        }
        if (listener != null) {
            loading = true;
            listener.onFlash();
        }
    }

    /** An answer came: its rows go into the adapter, and hasMore says whether a next page exists. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void notifyComplete(LoadType loadType, List data, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter a = (BaseRecyclerAdapter) adapter;
            List rows = new ArrayList();
            if (loadType == LoadType.MORE && a.getData() != null) {
                rows.addAll(a.getData());
            }
            if (data != null) {
                rows.addAll(data);
            }
            if (loadType == LoadType.FLASH_INSERT_TOP && a.getData() != null) {
                rows.addAll(a.getData());
            }
            a.setData(rows);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        post(this::checkLoadMore);
    }

    /** A refresh or next page failed: loading stops and the message is shown. */
    public void stopFlashOrLoad(LoadType loadType, String message) {
        loading = false;
        if (message != null && !message.isEmpty()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private void checkLoadMore() {
        if (!hasMore || loading || listener == null || getAdapter() == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            loading = true;
            listener.loadMore();
        }
    }
}
