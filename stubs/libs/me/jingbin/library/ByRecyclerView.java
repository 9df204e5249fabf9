/* Replacement for ByRecyclerView (me.jingbin.library), written for this app: a RecyclerView with
   pull-down refresh (a pull at the top past a threshold calls OnRefreshListener; the header view, if
   set, is drawn above the list while pulling or refreshing), load more (reaching the last item calls
   OnLoadMoreListener until loadMoreEnd), item and item-child clicks (bound by BaseByViewHolder) and a
   state layout drawn while the adapter is empty. loadMoreComplete/End/Fail also end a refresh. */
package me.jingbin.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ByRecyclerView extends RecyclerView {
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnded;
    private View refreshHeader;
    private View stateView;
    private float downY = -1;
    private float pull;

    public ByRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ByRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return itemChildClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Setting the listener turns load more on. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshHeaderView(View header) {
        refreshHeader = header;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /** Whether a state layout is set (it is drawn while the adapter is empty). */
    public boolean isStateViewEnabled() {
        return stateView != null;
    }

    public void setStateView(int layoutResId) {
        stateView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) loadMoreEnded = false;
        pull = 0;
        invalidate();
    }

    /**
     * No footer view shows loading, end or failure in this stub, while the library's load-more
     * footer displays each of these states.
     */
    public void loadMoreComplete() {
        loadingMore = false;
        setRefreshing(false);
    }

    public void loadMoreEnd() {
        loadingMore = false;
        setRefreshing(false);
        loadMoreEnded = true;
    }

    public void loadMoreFail() {
        loadingMore = false;
        setRefreshing(false);
    }

    private void checkLoadMore() {
        Adapter<?> adapter = getAdapter();
        if (!loadMoreEnabled || loadMoreListener == null || loadingMore || loadMoreEnded || refreshing
                || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        if (lm == null || lm.getChildCount() == 0) return;
        View last = lm.getChildAt(lm.getChildCount() - 1);
        if (last != null && getChildAdapterPosition(last) == adapter.getItemCount() - 1) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    private int threshold() {
        return (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshEnabled && refreshListener != null && !refreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY < 0) downY = e.getY();
                    if (!canScrollVertically(-1) && e.getY() > downY) {
                        pull = (e.getY() - downY) / 2;
                        invalidate();
                        return true;
                    }
                    pull = 0;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean start = pull >= threshold() && e.getActionMasked() == MotionEvent.ACTION_UP;
                    downY = -1;
                    pull = 0;
                    invalidate();
                    if (start) {
                        setRefreshing(true);
                        refreshListener.onRefresh();
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Adapter<?> adapter = getAdapter();
        if (stateView != null && (adapter == null || adapter.getItemCount() == 0)) {
            drawDetached(stateView, getHeight(), canvas);
        }
        if (refreshHeader != null && (pull > 0 || refreshing)) {
            drawDetached(refreshHeader, refreshing ? threshold() : (int) Math.min(pull, 2 * threshold()), canvas);
        }
    }

    private void drawDetached(View view, int height, Canvas canvas) {
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, getWidth(), height);
        view.draw(canvas);
    }
}
