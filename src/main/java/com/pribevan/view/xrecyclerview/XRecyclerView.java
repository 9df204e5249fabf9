package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with pull to refresh ("flash") at the top, header views, and loading the next page at the
 * end. The screen's adapter is wrapped so the refresh header, the header views and the footer
 * come around its items. notifyComplete puts a page's items into a BaseRecyclerAdapter: a first
 * load or refresh replaces them, FLASH_INSERT_TOP puts them first, MORE appends them.
 */
public class XRecyclerView extends RecyclerView {

    public interface XRecyclerViewListener {
        void onFlash();

        void loadMore();
    }

    public interface OnHeaderHeightChangeListener {
        void heightChange(float headerHeight);
    }

    private static final int TYPE_FLASH = -1001;
    private static final int TYPE_FOOTER = -1002;
    private static final int TYPE_HEADER_BASE = -2000;

    private final List<View> headerViews = new ArrayList<>();
    private final View flashView;
    private final View footerView;
    private final TextView footerText;
    private final int flashHeight;
    private WrapAdapter wrapAdapter;
    private XRecyclerViewListener xRecyclerViewListener;
    private OnHeaderHeightChangeListener onHeaderHeightChangeListener;
    private boolean flashEnable = true;
    private boolean loadMoreEnable = true;
    private boolean hasMore = true;
    private boolean flashing;
    private boolean loading;
    private float lastY = -1;

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        flashView = inflater.inflate(R.layout.xsb_view_xrecyclerview_flash, null, false);
        footerView = inflater.inflate(R.layout.xsb_view_xrecyclerview_footer, null, false);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerText = footerView.findViewById(R.id.tv_xrv_footer);
        flashHeight = getResources().getDimensionPixelSize(R.dimen.xsb_view_xrecyclerview_flash_height);
        setFlashViewHeight(0);
        footerView.setVisibility(GONE);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && loadMoreEnable && hasMore && !loading && !flashing && xRecyclerViewListener != null
                        && getLayoutManager() instanceof LinearLayoutManager && wrapAdapter != null
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 2) {
                    loading = true;
                    footerText.setText(R.string.xsb_view_loading_string);
                    footerView.setVisibility(VISIBLE);
                    xRecyclerViewListener.loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void setXRecyclerViewListener(XRecyclerViewListener listener) {
        this.xRecyclerViewListener = listener;
    }

    public XRecyclerViewListener getxRecyclerViewListener() {
        return xRecyclerViewListener;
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

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        headerViews.clear();
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public List<View> getheaderViews() {
        return headerViews;
    }

    /** Shows the refresh header (when asked and refreshing is on) and asks the listener for data. */
    public void startFlashing(boolean showFlashView) {
        flashing = true;
        if (showFlashView && flashEnable) {
            setFlashViewHeight(flashHeight);
            scrollToPosition(0);
        }
        if (xRecyclerViewListener != null) {
            xRecyclerViewListener.onFlash();
        }
    }

    /** A page arrived: its items go into the adapter for the load type, then loading stops. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void notifyComplete(LoadType loadType, List<?> list, boolean hasMore) {
        Adapter inner = wrapAdapter == null ? null : wrapAdapter.inner;
        if (inner instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) inner;
            List data = adapter.getData() == null ? new ArrayList() : new ArrayList(adapter.getData());
            if (loadType == LoadType.MORE) {
                if (list != null) data.addAll(list);
            } else if (loadType == LoadType.FLASH_INSERT_TOP) {
                if (list != null) data.addAll(0, list);
            } else {
                data.clear();
                if (list != null) data.addAll(list);
            }
            adapter.setData(data);
        } else if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
        this.hasMore = hasMore;
        stopFlashOrLoad(loadType, null);
    }

    public void notifyCompleteItemRange(LoadType loadType, List<?> list, boolean hasMore) {
        notifyComplete(loadType, list, hasMore);
    }

    /** Ends the refresh or the page load; a message, if any, is shown in the footer. */
    public void stopFlashOrLoad(LoadType loadType, String message) {
        flashComplete();
        loading = false;
        if (message != null && loadType == LoadType.MORE) {
            footerText.setText(message);
            footerView.setVisibility(VISIBLE);
        } else if (!hasMore && wrapAdapter != null && wrapAdapter.inner.getItemCount() > 0) {
            footerText.setText(R.string.xsb_view_xrecyclerview_no_more);
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    public void flashComplete() {
        flashing = false;
        setFlashViewHeight(0);
    }

    public void flashCompleteNow() {
        flashComplete();
    }

    public void loadComplete() {
        loading = false;
        footerView.setVisibility(GONE);
    }

    private void setFlashViewHeight(int height) {
        ViewGroup.LayoutParams params = flashView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = Math.max(0, height);
        flashView.setLayoutParams(params);
        if (onHeaderHeightChangeListener != null) {
            onHeaderHeightChangeListener.heightChange(params.height);
        }
    }

    private boolean atTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!flashEnable || flashing || xRecyclerViewListener == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - (lastY == -1 ? e.getRawY() : lastY);
                lastY = e.getRawY();
                if (atTop() && (dy > 0 || flashView.getHeight() > 0)) {
                    setFlashViewHeight((int) (flashView.getHeight() + dy / 2));
                    if (flashView.getHeight() > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (flashView.getHeight() >= flashHeight) {
                    startFlashing(true);
                } else if (flashView.getHeight() > 0) {
                    setFlashViewHeight(0);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        int offset() {
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_FLASH;
            }
            if (position < offset()) {
                return TYPE_HEADER_BASE - (position - 1);
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - offset());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FLASH) {
                return new FixedHolder(flashView);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(footerView);
            }
            if (viewType <= TYPE_HEADER_BASE && viewType > TYPE_HEADER_BASE - headerViews.size()) {
                View header = headerViews.get(TYPE_HEADER_BASE - viewType);
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new FixedHolder(header);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
