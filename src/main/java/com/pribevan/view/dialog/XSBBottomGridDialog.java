/*
 * Shows grid items in a bottom dialog as pages in a MyViewPager, each page a RecyclerView grid of
 * square cells that split the screen width. It keeps the base onCreate flow but moves list setup
 * into initOtherView, which computes cell size and row count, cuts the data into pages and
 * installs a pager adapter; isInitRecyclerView returns false so the base single list is skipped.
 * initWindow then derives the window height from those rows. Page size and column count are read
 * during onCreate, so they must be set before the dialog is shown. Items hold a title, subtitle,
 * image and value, but cells draw only the title and image.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.DensityUtil;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * description ：宫格弹窗
 */

public class XSBBottomGridDialog extends XSBBottomDialog<XSBBottomGridDialog.GridItem>
{
    /**
     * Constructors are package-private, so code in other packages builds items through the create
     * factory methods.
     */
    public static class GridItem
    {
        public String title;
        public String subtitle;
        public int imageRes;
        public int value;

        GridItem(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        GridItem(String title, int imageRes) {
            this.title = title;
            this.imageRes = imageRes;
        }

        GridItem(String title, String subtitle, int value) {
            this.title = title;
            this.subtitle = subtitle;
            this.value = value;
        }

        public void onItemClick(GridItem gridItem, AppCompatDialog dialog) {
        }
    }

    /**
     * Computed in initOtherView and read by initWindow for the window height.
     */
    private int rowCount;
    /**
     * Defaults give 8 items per page in 4 columns, that is 2 rows; both must stay positive, as
     * each divides below.
     */
    private int pageSize = 8;
    private int columnCount = 4;
    /**
     * Side length in pixels of each square cell.
     */
    private int itemWidth;

    /** an entry of the grid: its picture and title. */
    public static GridItem createItem(int imageRes, String title) {
        return new GridItem(title, imageRes);
    }

    public XSBBottomGridDialog(Context context) {
        super(context);
    }


    public int getItemLayoutId() {
        return R.layout.xsb_view_view_itemlayout_vertical;
    }

    public int getLayoutId() {
        return R.layout.xsb_view_dialog_grid_layout;
    }

    public static XSBBottomGridDialog createGridDialog(Context context, XSBBottomDialog.OnItemClickListener<GridItem> onItemClickListener, GridItem... data) {
        XSBBottomGridDialog dialog = new XSBBottomGridDialog(context);
        dialog.setData(new ArrayList<>(Arrays.asList(data)));
        dialog.setOnItemClickListener(onItemClickListener);
        return dialog;
    }


    /**
     * Takes the subtitle first and the title second, the reverse of the constructor.
     */
    public static GridItem createValuedItem(String subTitle, String title, int value) {
        return new GridItem(title, subTitle, value);
    }

    /**
     * 图片加文字的item
     */

    public static GridItem createImageItem(int imgRes, String desc) {
        return new GridItem(desc, imgRes);
    }

    /**
     * 主标题加副标题的item
     */
    public static GridItem createSubtitleItem(String subTitle, String title) {
        return new GridItem(title, subTitle);
    }

    /**
     * Overrides the item's onItemClick hook to forward to the given Kotlin function; a null
     * function makes the hook do nothing.
     */
    public static GridItem createClickableItem(String subTitle, String title, int value, final Function2<GridItem, AppCompatDialog, Unit> onClick) {
        return new GridItem(title, subTitle, value) {
            @Override
            public void onItemClick(GridItem gridItem, AppCompatDialog dialog) {
                if (onClick != null) {
                    onClick.invoke(gridItem, dialog);
                }
            }
        };
    }

    public static XSBBottomGridDialog showGridDialog(Context context, XSBBottomDialog.OnItemClickListener<GridItem> onItemClickListener, GridItem... data) {
        XSBBottomGridDialog dialog = createGridDialog(context, onItemClickListener, data);
        dialog.show();
        return dialog;
    }

    @Override
    public void initItem(BaseRecycleViewHolder holder, final GridItem data, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Width and height are both itemWidth, so every cell is square.
        layoutParams.width = layoutParams.height = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        holder.setText(R.id.rtv_itemLayout_title, data.title);
        // Subtitle and value are not drawn in this layout.
        holder.setImageRes(R.id.civ_itemLayout_left, data.imageRes);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, data, position, XSBBottomGridDialog.this);
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Grid with columnCount columns, used for every page when no layout manager was set.
     */
    RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), columnCount);
    }

    /**
     * 设置ViewPage显示个数
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置ViewPage显示列数
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public void initOtherView() {
        // Screen width minus the dialog margin on both sides, split evenly: a 1080 px screen with
        // 30 px margins gives (1080 − 60) / 4 = 255 px.
        itemWidth = (int) ((DensityUtil.getScreenWidth(getContext()) - getContext().getResources()
                .getDimension(R.dimen.xsb_view_dialog_margin) * 2) / columnCount);
        if (data != null) {
            // With data, the height is the rows of the fullest page: the smaller of the item count
            // and pageSize, divided by columnCount and rounded up, and at least one row.
            int shownCount = Math.min(data.size(), pageSize);
            rowCount = Math.max(1, (shownCount + columnCount - 1) / columnCount);
        } else {
            // With no data the height follows a full page, rounded up: 8 / 4 gives 2 rows, and a
            // page size of 10 gives 2 + 1 = 3.
            rowCount = pageSize / columnCount;
            if (pageSize % columnCount != 0) {
                rowCount += 1;
            }
        }
        MyViewPager mvp_content = (MyViewPager) findViewById(R.id.mvp_content);
        List<List<GridItem>> vps = new ArrayList<>();
        // Pages are the item count divided by pageSize, rounded up: 10 items with 8 per page give
        // 1 + 1 = 2 pages.
        int dataSize = data == null ? 0 : data.size();
        int pageNumber = dataSize / pageSize;
        if (dataSize % pageSize != 0) {
            pageNumber += 1;
        }
        int currentFrontPointer = 0;
        for (int i = 0; i < pageNumber; i++) {
            // Each page is a subList view of data, not a copy; 10 items give ranges 0–8 and 8–10,
            // the last clipped to dataSize.
            vps.add(data.subList(currentFrontPointer, currentFrontPointer + pageSize >= dataSize ? dataSize : currentFrontPointer + pageSize));
            currentFrontPointer += pageSize;
        }
        // Each page view is a RecyclerView filled through initRecyclerView without its own
        // animation, since the whole pager animates once below.
        mvp_content.setAdapter(new BasePagerAdapter<List<GridItem>>(vps, R.layout.xsb_view_dialog_viewpager_item_grid) {
            @Override
            protected void initViewData(View itemview, List<GridItem> gridItems, int position) {
                XSBBottomGridDialog.this.initRecyclerView((RecyclerView) itemview, gridItems, false);
            }
        });
        loadAnim(mvp_content, R.anim.xsb_view_bottom_content_enter);
    }

    @Override
    public void initWindow(Window window) {
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Height is rows × cell side + cancel margin + twice the dialog margin + cancel
            // height: 2 rows of 255 px with 20, 2 × 30 and 120 px give 710 px. Unlike the base, no
            // background is set here.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((itemWidth * rowCount) + getContext().getResources()
                    .getDimension(R.dimen.xsb_view_bottom_cancel_margin) + getContext().getResources().getDimension(R.dimen.xsb_view_dialog_margin) * 2 + getContext().getResources().getDimension(R.dimen.xsb_view_bottom_cancel_height)));
        }
    }


    @Override
    public boolean isInitRecyclerView() {
        // False so initView does not look up the base single list; the pager built in
        // initOtherView replaces it.
        return false;
    }
}
