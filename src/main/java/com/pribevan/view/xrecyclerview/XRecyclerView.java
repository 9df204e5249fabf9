/*
 * Adds pull-to-refresh, paging and an optional header wrapper to a RecyclerView. A pull begins in
 * onInterceptTouchEvent and ends in onTouchEvent, which calls startFlashing; scrolling calls
 * checkLoadMore. Both set loading before calling the XRecyclerViewListener. loading stays set
 * until the host answers through notifyComplete, stopFlashOrLoad, flashComplete or loadComplete,
 * so no second request starts in the meantime. hasMore, taken from the last answer, gates paging.
 * innerAdapter is the host's adapter, while the RecyclerView itself may hold a HeaderAdapter
 * around it.
 */
package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that pages: pulled down at its top it asks its listener for a refresh (onFlash), and
 * when the reader scrolls its last row into view while the last answer said there is more, for
 * the next page (loadMore). Each answer goes through notifyComplete into its BaseRecyclerAdapter (LOAD/FLASH
 * replace the rows, MORE appends, FLASH_INSERT_TOP puts them first). Header views come above the
 * screen's rows (the adapter is then wrapped).
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Each request must end with a call that clears loading; otherwise no further pull or page
     * request is made.
     */
    public interface XRecyclerViewListener {
        void onFlash();

        void loadMore();
    }

    /**
     * Receives the summed height of all header views whenever headers are added or removed.
     */
    public interface OnHeaderHeightChangeListener {
        void heightChange(float headerHeight);
    }

    /** Fills the header views with the page's data each time an answer comes. */
    public interface HeaderListener {
        void onBindHeader(View header);
    }

    private HeaderListener headerListener;

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * Header view types count down from here, one per header index, so that they stay apart from
     * the inner adapter's types: header 0 is -2000 and header 2 is -2002.
     */
    private static final int TYPE_HEADER_BASE = -2000;

    private final List<View> headerViews = new ArrayList<>();
    /**
     * The refresh pull threshold of 64dp, in pixels: at density 3 it is 192px.
     */
    private final int pullDistance;
    private Adapter innerAdapter;
    private XRecyclerViewListener listener;
    private OnHeaderHeightChangeListener onHeaderHeightChangeListener;
    private boolean flashEnable = true;
    private boolean loadMoreEnable = true;
    /**
     * Set by notifyComplete from the last answer. It is false until then, so no page is requested
     * before the first answer or a call to setHasMore.
     */
    private boolean hasMore;
    /**
     * True from a request until its answer; it blocks both refresh pulls and page requests.
     */
    private boolean loading;
    /**
     * The Y of the down event when the list was at its top, otherwise -1, so that the gesture
     * cannot refresh.
     */
    private float downY = -1;

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    /** The reader scrolled (the layout's own onScrolled(0, 0) is none); kept when a screen clears the scroll listeners. */
    @Override
    public void onScrolled(int dx, int dy) {
        if (dy != 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Runs on every state change, idle included, so a list that stops already at its end still
        // asks for the next page.
        checkLoadMore();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        innerAdapter = adapter;
        // The wrapper is used only while there are headers. Otherwise the inner adapter goes in as
        // it is, and positions need no offset.
        super.setAdapter(adapter == null || headerViews.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    /** The screen's adapter, as it was given (without the header rows). */
    @Nullable
    @Override
    public Adapter getAdapter() {
        // Code in this class that needs the header rows uses super.getAdapter instead.
        return innerAdapter;
    }

    public XRecyclerView setXRecyclerViewListener(XRecyclerViewListener listener) {
        this.listener = listener;
        return this;
    }

    public XRecyclerViewListener getxRecyclerViewListener() {
        return listener;
    }

    public void setOnHeaderHeightChangeListener(OnHeaderHeightChangeListener listener) {
        this.onHeaderHeightChangeListener = listener;
    }

    public XRecyclerView setFlashEnable(boolean flashEnable) {
        this.flashEnable = flashEnable;
        return this;
    }

    public boolean isFlashEnable() {
        return flashEnable;
    }

    public XRecyclerView setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        return this;
    }

    /** Whether the list springs back (over-scrolls) at its ends. */
    public XRecyclerView setIsHuiTan(boolean isHuiTan) {
        setOverScrollMode(isHuiTan ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
        return this;
    }

    public XRecyclerView setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Setting the same adapter again rebuilds the wrapper for the new header count.
        setAdapter(innerAdapter);
        notifyHeaderHeight();
    }

    public void removeAllHeaderView() {
        headerViews.clear();
        setAdapter(innerAdapter);
        notifyHeaderHeight();
    }

    public List<View> getheaderViews() {
        return headerViews;
    }

    private void notifyHeaderHeight() {
        if (onHeaderHeightChangeListener != null) {
            // getHeight is 0 for a header that has not been laid out yet, so right after adding a
            // header the sum may leave it out.
            float height = 0;
            for (View header : headerViews) {
                height += header.getHeight();
            }
            onHeaderHeightChangeListener.heightChange(height);
        }
    }

    /** Refreshes: the listener's onFlash (scrolled to the top first when asked). */
    public void startFlashing(boolean scrollToTop) {
        if (scrollToTop) {
            // Position 0 is that of the wrapper, so with headers this scrolls to the first header.
            scrollToPosition(0);
        }
        if (listener != null) {
            // loading is set only when there is a listener to answer; without one the call only
            // scrolls.
            loading = true;
            listener.onFlash();
        }
    }

    /** An answer came: its rows go into the adapter, and hasMore says whether a next page exists. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void notifyComplete(LoadType loadType, List data, boolean hasMore) {
        // Cleared first, whatever branch follows, so the next pull or page can start once this
        // answer is in.
        loading = false;
        // Every header is bound again on each answer, for a refresh and a page alike.
        if (headerListener != null) {
            for (View header : headerViews) {
                headerListener.onBindHeader(header);
            }
        }
        this.hasMore = hasMore;
        if (innerAdapter instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter a = (BaseRecyclerAdapter) innerAdapter;
            // A new list is built. MORE gives the old rows then the new, FLASH_INSERT_TOP gives
            // the new then the old, and any other type gives the new rows only. With old [a, b]
            // and data [c], MORE gives [a, b, c], FLASH_INSERT_TOP gives [c, a, b], and FLASH or
            // LOAD gives [c]. Null data with FLASH leaves the list empty.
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
        } else if (innerAdapter instanceof com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter && data != null) {
            // null: the caller has filled the adapter itself
            com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter a =
                    (com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter) innerAdapter;
            List rows = new ArrayList();
            // The same ordering as above. data is non-null here; null data falls through to the
            // last branch.
            if (loadType == LoadType.MORE) {
                rows.addAll(a.getData());
            }
            rows.addAll(data);
            if (loadType == LoadType.FLASH_INSERT_TOP) {
                rows.addAll(a.getData());
            }
            a.setData(rows);
        } else if (innerAdapter != null) {
            // Any other adapter is only told to redraw, so its rows must already be in it.
            innerAdapter.notifyDataSetChanged();
        }
    }

    public void notifyCompleteItemRange(LoadType loadType, List<?> data, boolean hasMore) {
        notifyComplete(loadType, data, hasMore);
    }

    /** A refresh or next page failed: loading stops and the message is shown. */
    public void stopFlashOrLoad(LoadType loadType, String message) {
        // Clears loading so another pull or page can start. hasMore is kept, so the next scroll to
        // the end asks again.
        loading = false;
        if (message != null && !message.isEmpty()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends a request without data: only loading is cleared, while the rows, headers and hasMore
     * stay as they were.
     */
    public void flashComplete() {
        loading = false;
    }

    public void flashCompleteNow() {
        flashComplete();
    }

    public void loadComplete() {
        loading = false;
    }

    private void checkLoadMore() {
        // Returns unless paging is on, the last answer said there is more, no request is pending,
        // a listener exists and an adapter is set.
        if (!loadMoreEnable || !hasMore || loading || listener == null || super.getAdapter() == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Positions are those of the wrapper, so headers count: 1 header plus 20 rows gives 21
        // items. With loadMoreWhenBottom, the last row (20) must be visible; otherwise row 17 is
        // enough. Only LinearLayoutManager and its subclasses trigger paging.
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= super.getAdapter().getItemCount() - 1 - (loadMoreWhenBottom ? 0 : PRELOAD_ITEMS)) {
            // Set before the call, so scroll events that arrive during it cannot ask a second
            // time.
            loading = true;
            listener.loadMore();
        }
    }

    /** Where a pull starts: the list sees the down event here even when a row takes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down away from the top stores -1, so a later pull that starts mid-list never
            // counts as a refresh.
            downY = canScrollVertically(-1) ? -1 : e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    /** A pull down from the top, longer than 64dp, refreshes. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While a request is pending no gesture is judged, and downY stays until the next down
        // overwrites it.
        if (flashEnable && listener != null && !loading) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                // The longer pull is tested first. At density 3, a drag of more than 576px opens
                // the under floor and one of more than 192px refreshes. The list must still be at
                // its top on release. The host of the under floor gets flashComplete to call once
                // it is open.
                if (openUnderFloorListener != null && downY >= 0 && e.getY() - downY > UNDER_FLOOR_PULLS * pullDistance && !canScrollVertically(-1)) {
                    openUnderFloorListener.openUnderFloor(this::flashComplete);
                } else if (downY >= 0 && e.getY() - downY > pullDistance && !canScrollVertically(-1)) {
                    startFlashing(false);
                }
                // Reset, so one down cannot trigger twice.
                downY = -1;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                downY = -1;
            }
        }
        // The event always goes on to RecyclerView, so scrolling itself works as usual.
        return super.onTouchEvent(e);
    }

    /**
     * Puts the header views before the inner adapter's rows and shifts every position by the
     * header count, in both directions.
     */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            // Forwards the inner adapter's changes with positions shifted past the headers: with 2
            // headers, inner row 0 inserted is reported at 2. A move becomes a full change.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers, positions 0 and 1 get types -2000 and -2001, and position 5 is inner
            // position 3.
            return position < headerViews.size() ? TYPE_HEADER_BASE - position : inner.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The range check maps a header type back to its index: -2001 gives index 1. Any other
            // type goes to the inner adapter.
            if (viewType <= TYPE_HEADER_BASE && viewType > TYPE_HEADER_BASE - headerViews.size()) {
                View header = headerViews.get(TYPE_HEADER_BASE - viewType);
                // A view can have only one parent, so the header is detached from its current
                // parent before it becomes a row.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new HeaderHolder(header);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header rows have nothing to bind here, because HeaderListener fills them in
            // notifyComplete. Inner rows get their position minus the header count.
            if (!(holder instanceof HeaderHolder)) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }
    }

    private static class HeaderHolder extends ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /** How many items before the end the next page is asked for, unless only at the very bottom. */
    private static final int PRELOAD_ITEMS = 3;
    /** A pull this many times the refresh distance opens the picture under the title instead. */
    private static final int UNDER_FLOOR_PULLS = 3;
    /**
     * By default the next page is asked for only at the very bottom.
     */
    private boolean loadMoreWhenBottom = true;
    /**
     * Optional; without it every long pull is a plain refresh.
     */
    private OpenUnderFloorListener openUnderFloorListener;

    /** Told when the list is pulled far down: the host opens what lies under its title. */
    public interface OpenUnderFloorListener {
        /** @param onOpened run once it is open, to end the pull */
        void openUnderFloor(Runnable onOpened);
    }

    public void setOpenUnderFloorListener(OpenUnderFloorListener listener) {
        this.openUnderFloorListener = listener;
    }

    /** True: the next page is asked for only at the very bottom; false: a few items before it. */
    public void setXsb_view_XRecyclerView_load_more_when_bottom(boolean whenBottom) {
        this.loadMoreWhenBottom = whenBottom;
    }

    /** How far the list is scrolled from its top, in pixels. */
    public int getScrollYLinearLayoutManagerDistance() {
        // The offset comes from the layout manager and includes the header rows, which scroll with
        // the list.
        return computeVerticalScrollOffset();
    }
}
