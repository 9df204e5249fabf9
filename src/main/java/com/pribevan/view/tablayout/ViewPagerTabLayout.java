/*
 * Builds one tab per adapter page inside a horizontally scrolling row. Each tab is the
 * TabAdapter's view, or a layout inflated with the page title or an image from
 * ViewPagerTabLayoutItemInterface, and its tag is its index. currentPos is the one selected index.
 * Clicks go to the pager, or straight to select without one, and the pager's listener repaints and
 * scrolls the tabs. The inner row draws the strip and moves it with the page scroll offset.
 */
package com.pribevan.view.tablayout;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.view.R;
import com.pribevan.view.RoundTextView;

/**
 * The ViewPager (1) twin of {@link ViewPager2TabLayout}: a scrolling row of tabs made from the
 * adapter's page titles (or image tabs through {@link ViewPagerTabLayoutItemInterface}, or the views
 * a {@link TabAdapter} creates), each tab's tag being its index, with the selected tab coloured,
 * sized and marked by a strip (a line or a triangle) that follows the pager.
 */
public class ViewPagerTabLayout extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Called only for a tap on a tab other than the current one, before the pager moves.
     */
    public interface OnTabChangeListener {
        void onTabChanged(int lastSelected, int newSelected);
    }

    public enum TabIndicatorStyle {Line, Triangle}

    /** An adapter for tabs without pages: count and titles, or a view per tab. */
    public abstract static class TabAdapter extends PagerAdapter {
        /**
         * Returning null, the default, makes refreshTabs inflate a standard tab for that index
         * instead.
         */
        public View createTabView(ViewGroup parent, int index) {
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Views are matched by identity.
            return view == object;
        }
    }

    private PagerAdapter mPagerAdapter;
    private TabAdapter mTabAdapter;
    private ViewPager mViewPager;
    /**
     * A notifyDataSetChanged on the current adapter rebuilds all tabs.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshTabs();
        }
    };
    /**
     * Scroll offsets move the scroll position and strip smoothly; a settled page repaints the
     * selection.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            setScrollPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };
    private OnTabChangeListener onTabChangeListener;
    private int itemLayout;
    private final int itemImgLayout;
    private int textColor;
    private int selectColor;
    private int roundBgColor;
    private int selectRoundBgColor;
    private float text_normal_size;
    private float text_select_size;
    private boolean textSelectBold;
    private int tabLayoutStripColor;
    private int currentPos;
    /**
     * 0 is the normal colours, 1 white mode; paintTab and the image lookups read it.
     */
    private int currentMode;
    private final LinearLayoutWithStrip mContentLayout;

    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerTabLayout);
        itemLayout = ta.getResourceId(R.styleable.ViewPagerTabLayout_itemLayout, R.layout.xsb_view_item_tab_layout);
        itemImgLayout = ta.getResourceId(R.styleable.ViewPagerTabLayout_itemImgLayout, R.layout.xsb_view_item_img_tab_layout);
        textColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_normal_color, res.getColor(R.color.xsb_view_tabLayout_text_normal));
        selectColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_selector_color, res.getColor(R.color.xsb_view_tabLayout_text_selector));
        roundBgColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_normal_roundBg, 0);
        selectRoundBgColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_selector_roundBg, 0);
        text_normal_size = ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_normal_size, res.getDimension(R.dimen.xsb_view_tabLayout_normal_size));
        text_select_size = ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_text_select_size, res.getDimension(R.dimen.xsb_view_tabLayout_text_select_size));
        textSelectBold = ta.getBoolean(R.styleable.ViewPagerTabLayout_isViewPagerTextBold, res.getBoolean(R.bool.isViewPagerTextBold));
        tabLayoutStripColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_StripColor, res.getColor(R.color.xsb_view_tabLayoutStripColor));
        mContentLayout = new LinearLayoutWithStrip(context);
        mContentLayout.setTabLayoutStripColor(tabLayoutStripColor);
        mContentLayout.setStripWidth((int) ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripWidth, res.getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripWidth)));
        mContentLayout.setStripHeight((int) ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripHeight, res.getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripHeight)));
        mContentLayout.setMarginBottom((int) ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripMarginBottom, res.getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripMarginBottom)));
        // The strip is shown if either the resource flag or the attribute says so.
        mContentLayout.setHasStrip(res.getBoolean(R.bool.xsb_viewTabLayoutHasStrip)
                || ta.getBoolean(R.styleable.ViewPagerTabLayout_tabLayout_hasStrip, res.getBoolean(R.bool.xsb_view_ViewPagerTabLayout_tabLayout_hasStrip)));
        int gravity = ta.getInt(R.styleable.ViewPagerTabLayout_tabLayout_Gravity, res.getInteger(R.integer.xsb_TabLayoutGravity));
        ta.recycle();
        setHorizontalScrollBarEnabled(false);
        // Stretches the row to the view's width when the tabs are narrower, so the row's gravity
        // can place them.
        setFillViewport(true);
        setTabGravity(gravity);
        // The content row is the scroll view's one child.
        super.addView(mContentLayout, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Follows the pager: its adapter's titles become the tabs, and swipes move the selection. */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // null is ignored, leaving any earlier pager attached.
        if (viewPager == null) {
            return;
        }
        // Detaches from the previous pager so its swipes stop moving these tabs.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        // Read before the rebuild so the pager's current page is painted selected.
        currentPos = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(mPageListener);
        setPagerAdapter(viewPager.getAdapter());
    }

    public void setTabAdapter(@Nullable TabAdapter adapter) {
        // Also becomes the pager adapter for titles and count. setupWithViewPager later replaces
        // that adapter but keeps mTabAdapter, so createTabView still builds the tabs.
        mTabAdapter = adapter;
        setPagerAdapter(adapter);
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        // Stops the old adapter's changes from rebuilding these tabs.
        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mObserver);
        }
        mPagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        refreshTabs();
    }

    /** Builds the tabs again from the adapter (after a change of item layout, colours or sizes). */
    public void refreshTabs() {
        mContentLayout.removeAllViews();
        int count = mPagerAdapter == null ? 0 : mPagerAdapter.getCount();
        // A selection past the new count falls back to 0: with 3 pages and currentPos 4, tab 0 is
        // selected.
        if (currentPos >= count) {
            currentPos = 0;
        }
        ViewPagerTabLayoutItemInterface items = mPagerAdapter instanceof ViewPagerTabLayoutItemInterface
                ? (ViewPagerTabLayoutItemInterface) mPagerAdapter : null;
        for (int i = 0; i < count; i++) {
            View tab = mTabAdapter != null ? mTabAdapter.createTabView(mContentLayout, i) : null;
            if (tab == null) {
                boolean img = items != null && items.isImgTab(i);
                // Inflating against the row without attaching gives the tab the row's LayoutParams
                // type.
                tab = LayoutInflater.from(getContext()).inflate(img ? itemImgLayout : itemLayout, mContentLayout, false);
                TextView tv = textOf(tab);
                if (tv != null) {
                    tv.setText(mPagerAdapter.getPageTitle(i));
                }
                ImageView iv = img ? imageOf(tab) : null;
                // A width of 0 keeps the width from the image tab layout.
                if (iv != null && items.getImgWidth(i, currentMode) != 0) {
                    iv.getLayoutParams().width = items.getImgWidth(i, currentMode);
                }
            }
            // The tag is the index onClick reads back.
            tab.setTag(i);
            tab.setOnClickListener(this);
            mContentLayout.addView(tab);
            // Painted after addView, since paintTab finds the tab by its index in the row.
            paintTab(i, i == currentPos);
        }
        // Posted so the tabs have been laid out and their left and width are known when the row
        // scrolls and the strip is placed.
        post(new Runnable() {
            @Override
            public void run() {
                setScrollPosition(currentPos, 0);
            }
        });
    }

    /** Asks for a new layout of the tabs (after the item layout or the strip changed). */
    public void requestTabsLayout() {
        mContentLayout.requestLayout();
        mContentLayout.invalidate();
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        // Tapping the selected tab does nothing, not even the listener.
        if (index == currentPos) {
            return;
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(currentPos, index);
        }
        if (mViewPager != null) {
            // With a pager, the selection follows through onPageSelected instead of directly.
            mViewPager.setCurrentItem(index);
        } else {
            select(index);
        }
    }

    /** Selects the tab (after layout), without moving the pager. */
    public void setCurrentTab(final int index) {
        // Posted so it runs after pending layout and tab rebuilds.
        post(new Runnable() {
            @Override
            public void run() {
                select(index);
            }
        });
    }

    private void select(int index) {
        // Indices outside the current tabs are ignored.
        if (index < 0 || index >= mContentLayout.getChildCount()) {
            return;
        }
        int before = currentPos;
        currentPos = index;
        // The previous index can exceed the current tabs, and is then not repainted.
        if (before < mContentLayout.getChildCount()) {
            paintTab(before, false);
        }
        paintTab(index, true);
        setScrollPosition(index, 0);
    }

    /** Colour, size, weight, round background or image of a tab, selected or not. */
    private void paintTab(int index, boolean selected) {
        View tab = mContentLayout.getChildAt(index);
        TextView tv = textOf(tab);
        if (tv != null) {
            // White mode overrides both colours; otherwise the selected colour goes to the
            // selected tab.
            tv.setTextColor(currentMode != 0 ? getResources().getColor(R.color.white) : selected ? selectColor : textColor);
            // The sizes are pixel dimensions, so they are applied as PX to avoid scaling them
            // twice.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? text_select_size : text_normal_size);
            tv.getPaint().setFakeBoldText(selected && textSelectBold);
            // Round backgrounds apply only when the tab text is a RoundTextView and at least one
            // of the two colours is set.
            if (tv instanceof RoundTextView && (roundBgColor != 0 || selectRoundBgColor != 0)) {
                ((RoundTextView) tv).setRoundBg(selected ? selectRoundBgColor : roundBgColor);
            }
        }
        ImageView iv = imageOf(tab);
        if (iv != null && mPagerAdapter instanceof ViewPagerTabLayoutItemInterface) {
            ViewPagerTabLayoutItemInterface items = (ViewPagerTabLayoutItemInterface) mPagerAdapter;
            if (items.isImgTab(index)) {
                // The adapter picks and loads the picture for this mode and selection state.
                items.loadTabImg(items.getTabImg(index, currentMode, selected), iv, currentMode, selected);
            }
        }
    }

    private static TextView textOf(View tab) {
        if (tab instanceof TextView) {
            return (TextView) tab;
        }
        // Tabs that are not a TextView are searched for this id; without it, no text is set.
        return tab == null ? null : tab.findViewById(R.id.xsb_view_ViewPagerTabLayout_tab_text);
    }

    private static ImageView imageOf(View tab) {
        if (tab instanceof ImageView) {
            return (ImageView) tab;
        }
        // An image tab's picture is its first child, if that child is an ImageView.
        if (tab instanceof ViewGroup && ((ViewGroup) tab).getChildCount() > 0 && ((ViewGroup) tab).getChildAt(0) instanceof ImageView) {
            return (ImageView) ((ViewGroup) tab).getChildAt(0);
        }
        return null;
    }

    /** Scrolls so the tab is centred and moves the strip between it and the next one. */
    public void setScrollPosition(int position, float positionOffset) {
        // An index without a tab does nothing.
        View selected = mContentLayout.getChildAt(position);
        if (selected == null) {
            return;
        }
        View next = mContentLayout.getChildAt(position + 1);
        int nextWidth = next != null ? next.getWidth() : 0;
        // Centres the tab and shifts toward the next one as the page scrolls: tab left 200, width
        // 100, view width 400 gives 50; at offset 0.5 with a 120 px next tab it adds 220 × 0.5 ×
        // 0.5 = 55, giving 105. HorizontalScrollView clamps the result to its range.
        int scrollX = selected.getLeft() + selected.getWidth() / 2 - getWidth() / 2
                + (int) ((selected.getWidth() + nextWidth) * 0.5f * positionOffset);
        scrollTo(scrollX, 0);
        mContentLayout.setIndicatorPosition(position, positionOffset);
    }

    public void updateIndicatorPosition() {
        // Places the strip again from the current tab bounds, for use after the tabs change size.
        mContentLayout.updateIndicatorPosition();
    }

    public LinearLayout getContentLayout() {
        return mContentLayout;
    }

    public void setItemLayout(int itemLayout) {
        // Used only by the next refreshTabs.
        this.itemLayout = itemLayout;
    }

    public void setTextColor(int color) {
        // This and the colour, bold and size setters only store values; tabs change at the next
        // paintTab, through select, setMode or refreshTabs.
        textColor = color;
    }

    public void setSelectColor(int color) {
        selectColor = color;
    }

    public void setRoundBgColor(int color) {
        roundBgColor = color;
    }

    public void setSelectRoundBgColor(int color) {
        selectRoundBgColor = color;
    }

    public void setTextSelectBold(boolean bold) {
        textSelectBold = bold;
    }

    public void setText_normal_size(float size) {
        text_normal_size = size;
    }

    public void setText_select_size(float size) {
        text_select_size = size;
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    /** 0 left, 1 top, 2 right, 3 bottom, 4 centre horizontal, 5 centre vertical; else a Gravity flag. */
    public void setTabGravity(int gravity) {
        // Values 0 to 5 are always read as codes, so a raw Gravity flag below 6, such as
        // Gravity.LEFT (3), is taken as code 3, BOTTOM; larger values such as Gravity.CENTER (17)
        // pass through.
        int[] codes = {Gravity.LEFT, Gravity.TOP, Gravity.RIGHT, Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL};
        mContentLayout.setGravity(gravity >= 0 && gravity < codes.length ? codes[gravity] : gravity);
    }

    public void setTabLayoutStripColor(int color) {
        // Stored so setDefaultMode can restore it after white mode.
        tabLayoutStripColor = color;
        mContentLayout.setTabLayoutStripColor(color);
    }

    /** Normal colours (on a light background). */
    public void setDefaultMode() {
        setMode(0, tabLayoutStripColor);
    }

    /** Everything white (on a dark background). */
    public void setWhiteMode() {
        setMode(1, getResources().getColor(R.color.white));
    }

    private void setMode(int mode, int stripColor) {
        // Asking for the current mode does nothing, not even a repaint.
        if (currentMode == mode) {
            return;
        }
        currentMode = mode;
        for (int i = 0; i < mContentLayout.getChildCount(); i++) {
            paintTab(i, i == currentPos);
        }
        // Sets the paint directly, so tabLayoutStripColor keeps the default-mode colour.
        mContentLayout.mPaint.setColor(stripColor);
        mContentLayout.invalidate();
    }

    /** The tabs' row; draws the strip under the selected tab. */
    public class LinearLayoutWithStrip extends LinearLayout {
        /**
         * Shared with setMode, which sets the colour directly.
         */
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rectF = new RectF();
        private final Path path = new Path();
        private TabIndicatorStyle style = TabIndicatorStyle.Line;
        private boolean hasStrip;
        private int stripWidth;
        private int stripHeight;
        private int marginBottom;
        private int selectedPosition;
        private float selectionOffset;
        /**
         * -1 means no position has been given yet, so draw skips the strip.
         */
        private int left = -1;
        private int right = -1;

        LinearLayoutWithStrip(Context context) {
            super(context);
            // A LinearLayout without a background skips its own draw; this makes draw run so the
            // strip appears.
            setWillNotDraw(false);
        }

        public void setTabIndicatorStyle(TabIndicatorStyle style) {
            this.style = style;
            invalidate();
        }

        public void setHasStrip(boolean hasStrip) {
            this.hasStrip = hasStrip;
            invalidate();
        }

        public void setTabLayoutStripColor(int color) {
            mPaint.setColor(color);
            invalidate();
        }

        void setStripWidth(int stripWidth) {
            // These three setters do not invalidate; the values show at the next draw.
            this.stripWidth = stripWidth;
        }

        void setStripHeight(int stripHeight) {
            this.stripHeight = stripHeight;
        }

        void setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
        }

        void setIndicatorPosition(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            updateIndicatorPosition();
        }

        public void updateIndicatorPosition() {
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            int l = selected.getLeft();
            int r = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0 && next != null) {
                // Blends the bounds of the two tabs: tab 0 to 100, next 100 to 220, offset 0.25
                // gives left 25 and right 0.25 × 220 + 0.75 × 100 = 130.
                l = (int) (selectionOffset * next.getLeft() + (1 - selectionOffset) * l);
                r = (int) (selectionOffset * next.getRight() + (1 - selectionOffset) * r);
            }
            left = l;
            right = r;
            // Redraws on the next animation frame, which suits calls from page scrolling.
            postInvalidateOnAnimation();
        }

        @Override
        public void draw(Canvas canvas) {
            // Children are drawn first, so the strip lies on top of the tabs.
            super.draw(canvas);
            if (!hasStrip || left < 0 || right <= left) {
                return;
            }
            float centre = (left + right) / 2f;
            float bottom = getHeight() - marginBottom;
            if (style == TabIndicatorStyle.Triangle) {
                path.reset();
                // An upward triangle 2 × stripHeight wide and stripHeight high, centred under the
                // tab; stripWidth is not used here.
                path.moveTo(centre - stripHeight, bottom);
                path.lineTo(centre + stripHeight, bottom);
                path.lineTo(centre, bottom - stripHeight);
                path.close();
                canvas.drawPath(path, mPaint);
            } else {
                // The line is stripWidth wide but never wider than the tab: stripWidth 40 on a 100
                // px tab gives half 20.
                float half = Math.min(stripWidth, right - left) / 2f;
                rectF.set(centre - half, bottom - stripHeight, centre + half, bottom);
                // A corner radius of half the height rounds the ends fully.
                canvas.drawRoundRect(rectF, stripHeight / 2f, stripHeight / 2f, mPaint);
            }
        }
    }
}
