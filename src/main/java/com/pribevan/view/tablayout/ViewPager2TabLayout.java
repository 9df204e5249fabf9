/*
 * Shows one tab per item of a ViewPager2TabAdapter inside a horizontally scrolling strip, keeps
 * the highlighted tab in step with a ViewPager2 or with direct clicks, and draws an underline
 * under the current tab. addAllTab builds the tabs and tags each clickable view with its index.
 * onClick and the pager callback both route through onPagerChange, which recolors the new and old
 * tabs, while onTabClick and changeTextSize resize their text. currentPos, mBeforeSelectPos,
 * mLastSelectView and currentMode are shared by these paths. An adapter must be attached before
 * any selection call, since onPagerChange reads the child at the given index.
 */
package com.pribevan.view.tablayout;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pribevan.utils.DensityUtil;
import com.pribevan.view.R;
import com.pribevan.view.RoundTextView;

import java.lang.ref.WeakReference;

/**
 * 通过viewpager2生成标题的tablayout
 * 如果有多样item布局可以实现{@link ViewPagerTabLayoutItemInterface }(图标)
 * 或者TabAdapter创建view(其他) 创建的{@link View}的tag为index
 */
public class ViewPager2TabLayout extends HorizontalScrollView implements View.OnClickListener {

    //字体切换广播的action
    private static final String FONT_SWITCH = "com.tormenix.font.switch";

    //viewpager
    public interface OnTabChangeListener {
        /**
         * Called from onClick only when the tapped index differs from the previous one; the
         * previous index is -1 while no tab view is marked as selected.
         */
        void onTabChanged(int lastSelected, int newSelected);
    }

    public interface OnTabViewPagerChangeListener {
        /**
         * Receives the view highlighted before and the view highlighted now from onPagerChange;
         * either may be null when a tab has no view with id tv_tab or nothing was selected yet.
         */
        void onTabSelectionChanged(View tabView, View tabView_);
    }

    /**
     * @param lastSelected 前一个选中的位置
     * @param currentItem  当前位置
     */
    public interface OnTabClickListener {
        /**
         * Called on every click that is not intercepted, including a tap on the tab that is
         * already selected, and before the selection moves.
         */
        void onTabClicked(int lastSelected, int currentItem);
    }

    /**
     * Checked first in onClick; returning true drops the click, so no listener fires and the
     * selection stays where it is.
     */
    public interface OnTabClickInterceptListener {
        //是否拦截tab点击事件
        boolean shouldInterceptTabClick();
    }

    /**
     * Lets callers supply their own tab views; set it through setTabAdapter, which also makes it
     * the pager adapter used for counts and titles.
     */
    public abstract static class TabAdapter<T> extends ViewPager2TabAdapter<T> {
        /**
         * 创建tab view
         * 创建的{@link View}的tag为index
         *
         * @param parent 一般是{@link ViewPager2TabLayout#mContentLayout}
         * @param index
         * @return
         */
        public View createTabView(ViewGroup parent, int index) {
            // Returning null, the default, makes addAllTab inflate the standard text or image
            // layout for this index; a non-null view gets its index tag and click listener from
            // addAllTab.
            return null;
        }
    }

    OnTabClickListener onTabClickListener;
    OnTabViewPagerChangeListener onTabViewPagerChangeListener;
    OnTabChangeListener onTabChangeListener;//标签事件改变
    OnTabClickInterceptListener onTabClickInterceptListener;//标签事件拦截
    /**
     * Source of the tab count, titles and, when it implements ViewPagerTabLayoutItemInterface, of
     * tab images; its notifyDataSetChanged rebuilds the tabs through mPagerAdapterObserver.
     */
    ViewPager2TabAdapter<?> mPagerAdapter;
    /**
     * Non-null only after setTabAdapter; consulted per index for a custom tab view.
     */
    TabAdapter<?> mTabAdapter;
    /**
     * When null, clicks select tabs directly through onPagerChange instead of moving a pager.
     */
    ViewPager2 mViewPager;
    /**
     * One page callback, reused across setupWithViewPager calls.
     */
    TabLayoutOnPageChangeListener mCurrentPagerListener;
    /**
     * Created once and moved between adapters by setPagerAdapter.
     */
    RecyclerView.AdapterDataObserver mPagerAdapterObserver;
    boolean isViewPagerTextBold;
    /**
     * Layout inflated for text tabs; its root may itself be the TextView or contain one with id
     * xsb_view_ViewPagerTabLayout_tab_text.
     */
    int itemLayout;
    /**
     * Layout inflated for tabs whose isImgTab returns true; its root is used as the ImageView when
     * it is one.
     */
    int itemImgLayout;
    /**
     * Holds a view, not a position: the view currently highlighted as selected, set in addAllTab
     * and onPagerChange. While it is null, onClick reports -1 as the previous index.
     */
    View mBeforeSelectPos;//前一个选中的position
    private View mLastSelectView;//the tab that was current before onPagerChange last ran
    /**
     * Applied only in default mode (currentMode 0); white mode uses the white color resource for
     * every label.
     */
    private int textColor;//正常字体颜色
    private int selectColor;//选中字体颜色
    private int roundBgColor;//round圆角背景颜色，给round设置了这个才设置，否则默认
    private int selectRoundBgColor;//round圆角背景选中颜色，给round设置了这个才设置，否则默认
    /**
     * Mirrored into mContentLayout by setDoubleMarginTop; layout reads the inner layout's own
     * field.
     */
    public int doubleMarginTop = 10;
    boolean isDoubleLine;//是否支持两行
    /**
     * Index of the selected tab; the indicator and the size changes are positioned from it.
     */
    int currentPos = 0;
    /**
     * 0 for default colors, 1 after setWhiteMode; passed to the image callbacks so they can return
     * mode-specific images.
     */
    int currentMode;
    /**
     * Pixel value from getDimension, applied with COMPLEX_UNIT_PX.
     */
    private float text_select_size = 0;//选中字号
    private float text_normal_size = 0;//正常字号
    LinearLayoutWithStrip mContentLayout;//tab容器，有横线指示器的LinearLayout
    /**
     * When false, text size changes are applied in one step instead of through a 100 ms animation.
     */
    boolean isNeedAnim = false;
    FontBroadcastReceiver receiver;
    private final IntentFilter mIntentFilter = new IntentFilter(FONT_SWITCH);
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Kept so setDefaultMode can restore the indicator color after setWhiteMode painted it white.
     */
    int tabLayoutStripColor;
    /**
     * Raw gravity code from the attribute; setTabGravity translates codes 0 to 5 into Gravity
     * constants.
     */
    int tabLayout_Gravity;


    /**
     * Reads styled attributes, each with a resource fallback, then builds the content layout with
     * those indicator settings and registers the font receiver.
     */
    public ViewPager2TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        // The TypedArray is recycled once every value is read, before any view is built.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerTabLayout);
        itemLayout = ta.getResourceId(R.styleable.ViewPagerTabLayout_itemLayout, R.layout.xsb_view_item_tab_layout);
        itemImgLayout = ta.getResourceId(R.styleable.ViewPagerTabLayout_itemImgLayout, R.layout.xsb_view_item_img_tab_layout);
        textColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_normal_color, res.getColor(R.color.xsb_view_tabLayout_text_normal));
        selectColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_selector_color, res.getColor(R.color.xsb_view_tabLayout_text_selector));
        // 0 means no attribute was given; selectText still passes it to RoundTextView.setRoundBg.
        roundBgColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_normal_roundBg, 0);
        selectRoundBgColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_selector_roundBg, 0);
        text_normal_size = ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_normal_size, res.getDimension(R.dimen.xsb_view_tabLayout_normal_size));
        text_select_size = ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_text_select_size, res.getDimension(R.dimen.xsb_view_tabLayout_text_select_size));
        isViewPagerTextBold = ta.getBoolean(R.styleable.ViewPagerTabLayout_isViewPagerTextBold, res.getBoolean(R.bool.isViewPagerTextBold));
        tabLayoutStripColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_StripColor, getContext().getResources().getColor(R.color.xsb_view_tabLayoutStripColor));
        int tabLayoutStripWidth = (int) ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripWidth, getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripWidth));
        int tabLayoutStripHeight = (int) ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripHeight, getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripHeight));
        boolean tabLayoutHasStrip = ta.getBoolean(R.styleable.ViewPagerTabLayout_tabLayout_hasStrip, getResources().getBoolean(R.bool.xsb_view_ViewPagerTabLayout_tabLayout_hasStrip));
        int tabLayoutMarginBottom = (int) ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripMarginBottom, getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripMarginBottom));//设置指示器距离底部的px
        tabLayout_Gravity = ta.getInt(R.styleable.ViewPagerTabLayout_tabLayout_Gravity, getResources().getInteger(R.integer.xsb_TabLayoutGravity));
        ta.recycle();

        // Hiding the scrollbar and filling the viewport lets the content layout stretch to the
        // full width when the tabs are narrower than the view, so its gravity can place them.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContentLayout = new LinearLayoutWithStrip(context);
        mContentLayout.setTabLayoutStripColor(tabLayoutStripColor);//设置指示器背景颜色
        mContentLayout.setStripWidth(tabLayoutStripWidth);//设置指示器宽
        mContentLayout.setStripHeight(tabLayoutStripHeight);//设置指示器高
        mContentLayout.setMarginBottom(tabLayoutMarginBottom);//设置指示器距离底部
        boolean viewTabLayoutHasStrip = getResources().getBoolean(R.bool.xsb_viewTabLayoutHasStrip);//是否显示指示器
        // The strip shows when either the global resource flag or this view's attribute turns it
        // on.
        mContentLayout.setHasStrip(viewTabLayoutHasStrip || tabLayoutHasStrip);//是否显示指示器
        // Runs after mContentLayout exists, since setTabGravity returns early while it is null.
        setTabGravity(tabLayout_Gravity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // super.addView puts the content layout in as the scroll view's single child at index 0.
        super.addView(mContentLayout, 0, params);

        registerTextFontReceiver(context);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach removed the receiver, so a view attached again keeps
        // reacting to font switches.
        registerTextFontReceiver(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering stops the local broadcast manager from holding the receiver, and through
        // it this layout, while the view is off screen.
        if (mLocalBroadcastManager != null && receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
    }


    /**
     * Handles taps on every tab view created by addAllTab, using the index stored there as the
     * tag.
     */
    @Override
    public void onClick(View v) {
        if(onTabClickInterceptListener!=null&&onTabClickInterceptListener.shouldInterceptTabClick()){
            return;
        }
        // The tag must be an Integer; a view with no tag or another tag type fails at this cast.
        final int index = (int) v.getTag();
        // The last index is taken from currentPos. When nothing has been selected yet it counts
        // as -1, so any first tap is treated as a change.
        final int lastSelectIndex = mBeforeSelectPos != null ? currentPos : -1;
        if (onTabClickListener != null) {
            onTabClickListener.onTabClicked(lastSelectIndex, index);
        }
        // Example: with currentPos 2 and a tap on tab 2, the click listener has already fired but
        // nothing else runs.
        if (index == lastSelectIndex) return;//已经选中不处理
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(lastSelectIndex, index);
        }
        if (mViewPager != null) {
            // Without smooth scrolling the pager jumps straight to the page, and the highlight
            // then moves through the registered page callback's onPageSelected.
            mViewPager.setCurrentItem(index, false);
        } else {//viewpager为空的时候执行
            onPagerChange(index);
        }
        // The size change runs after the selection has moved, and reads the previous tab from
        // mLastSelectView.
        onTabClick(index);
    }

    /**
     * Entry point for TabLayoutOnPageChangeListener when the pager settles on a new page.
     */
    public void onPageSelected(int position) {
        onPagerChange(position);
    }

    /**
     * Returns the view highlighted now, which may be null.
     */
    public View getBeforeSelectTextView() {
        return mBeforeSelectPos;
    }

    /**
     * Clears and recreates every tab from the pager adapter, marks the pager's current item (or 0
     * without a pager) as selected, and wires each clickable view to onClick.
     */
    private void addAllTab() {

        // With no adapter the count is 0, so the existing tabs are only removed.
        final int count = mPagerAdapter == null ? 0 : mPagerAdapter.getItemCount();
        //清空前面添加的view
        mContentLayout.removeAllViews();
        //设置默认选中位置（有viewpager的时候就是当前位置）
        int selected = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        currentPos = selected;
        for (int i = 0; i < count; i++) {
            // Custom views take priority; the built-in layouts are used only when createTabView
            // returns null.
            View customTabView = mTabAdapter != null ? mTabAdapter.createTabView(mContentLayout, i) : null;
            if(customTabView!=null){
                // Custom tabs are tagged and clicked as a whole, but they are not highlighted or
                // stored in mBeforeSelectPos here.
                customTabView.setTag(i);
                mContentLayout.addView(customTabView);
                customTabView.setOnClickListener(this);
            }else{
                CharSequence title = mPagerAdapter.getPageTitle(i);
                TextView tv = null;
                ImageView iv = null;
                //判断tabView是否是用 ViewPagerTabLayoutItemInterface生成
                ViewPagerTabLayoutItemInterface pagerItems = null;
                if (mPagerAdapter instanceof ViewPagerTabLayoutItemInterface) {
                    pagerItems = (ViewPagerTabLayoutItemInterface) mPagerAdapter;
                }
                // Inflating with attachToRoot false takes layout params from mContentLayout
                // without adding the view yet; it is added after its state is set.
                View itemView = LayoutInflater.from(getContext()).inflate(isImg(i, pagerItems) ? itemImgLayout : itemLayout, mContentLayout, false);
                // The inflated root decides the tab type: a TextView root is the label, an
                // ImageView root is the image, anything else is searched for the label id.
                if (itemView instanceof TextView) {
                    tv = (TextView) itemView;
                } else if (itemView instanceof ImageView) {
                    iv = (ImageView) itemView;
                } else {
                    tv = itemView.findViewById(R.id.xsb_view_ViewPagerTabLayout_tab_text);
                }
                if (tv != null) {
                    // White mode colors every label white; default mode starts each label in the
                    // normal color, which the selected one then overrides.
                    tv.setTextColor(currentMode == 0 ? textColor : getResources().getColor(R.color.white));
                    if (selected == i) {//默认选中
                        mBeforeSelectPos = tv;
                        // changeSize true sets or animates the selected label to the select size.
                        selectText(mBeforeSelectPos, true, true, i);
                    }
                    tv.setText(title);
                    tv.setTag(i);
                }
                if (iv != null && mPagerAdapter instanceof ViewPagerTabLayoutItemInterface) {
                    ViewPagerTabLayoutItemInterface pagerTabLayoutItem = (ViewPagerTabLayoutItemInterface) mPagerAdapter;
                    int size = pagerTabLayoutItem.getImgWidth(i, currentMode);
                    // A width of 0 from getImgWidth keeps the width from the layout.
                    if (size != 0) {
                        iv.getLayoutParams().width = size;
                    }
                    pagerTabLayoutItem.loadTabImg(pagerTabLayoutItem.getTabImg(i, currentMode, selected == i), iv, currentMode, selected == i);
                    if (selected == i) {//默认选中
                        mBeforeSelectPos = iv;
                        selectText(iv, true, true, i);
                    }
                    iv.setTag(i);
                }
                mContentLayout.addView(itemView);
                if (tv != null) {
                    // Bold is set again after adding the view; selectText already does this for
                    // the selected label when bold is on.
                    if (selected == i && isViewPagerTextBold) {
                        tv.getPaint().setFakeBoldText(true);
                    }
                    // The listener goes on the label or image itself, which carries the tag, not
                    // on a wrapping layout.
                    tv.setOnClickListener(this);
                }
                if (iv != null) {
                    iv.setOnClickListener(this);
                }
            }
        }
        // The delay gives the new children time to be measured before the strip scrolls the
        // current tab into view; without a pager nothing is scrolled here.
        mContentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null) {
                    setScrollPosition(mViewPager.getCurrentItem(), 0);
                }
            }
        }, 500);
    }

    /**
     * Image tabs need an adapter implementing ViewPagerTabLayoutItemInterface; without it every
     * tab is text.
     */
    boolean isImg(int pos, ViewPagerTabLayoutItemInterface pagerItems) {
        if (pagerItems != null) {
            return pagerItems.isImgTab(pos);
        }
        return false;
    }

    /**
     * 添加tab默认选中项
     * @param index
     */
    public void defaultSelect(final int index){
        // Posting delays the selection until the content layout has handled pending work, such as
        // tabs just added. Only the highlight moves: no click or change listener is called and no
        // pager is moved.
        if(mContentLayout!=null){
            mContentLayout.post(new Runnable() {
                @Override
                public void run() {
                    onPagerChange(index);
                }
            });
        }
    }


    /**
     * Moves the highlight from currentPos to selected: the new tab's tv_tab view is styled as
     * selected, the previously highlighted view is restored, and listeners get both views. Text
     * sizes are left to onTabClick. selected must be a valid child index, since the child is read
     * without a range check.
     */
    public void onPagerChange(int selected) {//viewpager位置改变执行
        int beforePos = currentPos;
        currentPos = selected;
        // findViewById also matches the child itself, so a child whose own id is tv_tab is found;
        // when nothing matches, selectView is null and no tab is highlighted.
        View selectView = mContentLayout.getChildAt(selected).findViewById(R.id.tv_tab);
        if (selectView != null) {
            selectText(selectView, true, false, selected);
        }
        if (mBeforeSelectPos != null) {
            // beforePos matters only for image tabs, which reload the unselected image for that
            // index.
            selectText(mBeforeSelectPos, false, false, beforePos);
        }
        if (onTabViewPagerChangeListener != null) {
            onTabViewPagerChangeListener.onTabSelectionChanged(mBeforeSelectPos, selectView);
        }
        // mBeforeSelectPos is the view treated as the current tab, so it must always point at the
        // view highlighted last.
        mLastSelectView = mBeforeSelectPos;
        mBeforeSelectPos = selectView;
    }

    /**
     * Sizes labels after a selection change: the new tab's tv_tab view goes to the select size and
     * mLastSelectView to the normal size. Example with normal 14 px and select 18 px: the new
     * label starts from mLastSelectView's current 18 px, so start equals target and 18 is set
     * directly, while the old label shrinks from 18 to 14, animated when isNeedAnim.
     */
    public void onTabClick(int selected) {
        View selectView = mContentLayout.getChildAt(selected).findViewById(R.id.tv_tab);
        if (selectView != null) {
            float s = mLastSelectView instanceof TextView ? ((TextView) mLastSelectView).getTextSize() : text_select_size;
            changeTextSize(selectView, s, text_select_size);
        }
        // The identity check skips shrinking when the same view was selected again, as with
        // setCurrentTab on the current index.
        if (mLastSelectView != null && mLastSelectView != selectView) {
            // mLastSelectView is the tab that was current before onPagerChange last ran.
            float s = mLastSelectView instanceof TextView ? ((TextView) mLastSelectView).getTextSize() : text_normal_size;
            changeTextSize(mLastSelectView, s, text_normal_size);
        }
    }


    /**
     * Passing null clears both adapters and removes all tabs.
     */
    public void setTabAdapter(@Nullable TabAdapter<?> adapter) {
        mTabAdapter = adapter;
        setPagerAdapter(adapter);
    }

    public LinearLayout getContentLayout() {
        return mContentLayout;
    }

    /**
     * Moves the data observer from the old adapter to the new one before rebuilding, so only the
     * current adapter's changes rebuild tabs.
     */
    void setPagerAdapter(ViewPager2TabAdapter<?> adapter) {
        // If we already have a PagerAdapter, unregister our observer
        if (mPagerAdapter != null && mPagerAdapterObserver != null) {
            mPagerAdapter.unregisterAdapterDataObserver(mPagerAdapterObserver);
        }
        mPagerAdapter = adapter;

        if (mPagerAdapterObserver == null) {
            mPagerAdapterObserver = new PagerAdapterObserver();
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.registerAdapterDataObserver(mPagerAdapterObserver);
        }

        addAllTab();
    }

    /**
     * 设置选中的颜色,如果是img需要设置{@link #mPagerAdapter}
     *
     * @param view
     * @param selected true为选中，否则恢复
     */
    public void selectText(View view, boolean selected, int pos) {
        // Leaves text size unchanged; only bold, color, image and round background change.
        selectText(view, selected, false, pos);
    }

    public void selectText(View view, boolean selected) {
        // pos -1 keeps image tabs on their current image; text tabs do not use pos.
        selectText(view, selected, false, -1);
    }

    /**
     * Applies the selected or unselected look to one tab view: fake bold when enabled, text color
     * by mode, an image reload for image tabs with a known index, the round background, then
     * optionally the text size.
     */
    public void selectText(View view, boolean selected, boolean changeSize, int pos) {
        if (isViewPagerTextBold && view instanceof TextView) {
            ((TextView) view).getPaint().setFakeBoldText(selected);
        }
        // The start size is read before anything changes so the animation begins from what is
        // shown now; non-text views use the normal size, which changeTextSize uses only to decide
        // whether to animate before re-placing the indicator.
        float startSize = view instanceof TextView ? ((TextView) view).getTextSize() : text_normal_size;
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(selected ? currentMode == 0 ? selectColor : getResources().getColor(R.color.white) : currentMode == 0 ? textColor : getResources().getColor(R.color.white));//设置颜色
        } else if (view instanceof ImageView && mPagerAdapter instanceof ViewPagerTabLayoutItemInterface) {
            ImageView imageView = (ImageView) view;
            ViewPagerTabLayoutItemInterface pagerTabLayoutItem = (ViewPagerTabLayoutItemInterface) mPagerAdapter;
            if (pos != -1) {
                pagerTabLayoutItem.loadTabImg(pagerTabLayoutItem.getTabImg(pos, currentMode, selected), imageView, currentMode, selected);
            }
        }
        // Runs in addition to the branches above, whatever the view's other type.
        if (view instanceof RoundTextView) {//圆角颜色操作
            ((RoundTextView) view).setRoundBg(selected ? selectRoundBgColor : roundBgColor);
        }
        // Example: selected true sends the label from its current size to text_select_size.
        if (changeSize) changeTextSize(view, startSize, selected ? text_select_size : text_normal_size);
    }

    public int getDoubleHeight() {
        // Example: rows of 40 and 40 px with a 10 px gap and 10 px margins give 110 px.
        return mContentLayout == null ? 0 : mContentLayout.firstHeight + mContentLayout.secondHeight + mContentLayout.lineSpace + mContentLayout.doubleMarginTop + mContentLayout.doubleMarginBottom;
    }

    public int getLineSpace() {
        return mContentLayout == null ? 0 : mContentLayout.lineSpace;
    }

    public int getLineMarginTop() {
        return mContentLayout == null ? 0 : mContentLayout.doubleMarginTop;
    }

    public int getLineMarginBottom() {
        return mContentLayout == null ? 0 : mContentLayout.doubleMarginBottom;
    }

    public int getFirstHeight() {
        // Row heights are filled in only by a two-row measure pass; otherwise they keep their last
        // value, 0 at first.
        return mContentLayout == null ? 0 : mContentLayout.firstHeight;
    }

    public int getSecondHeight() {
        return mContentLayout == null ? 0 : mContentLayout.secondHeight;
    }

    /**
     * Sets the target's text size to last, animated over 100 ms when enabled and the sizes differ,
     * then re-places the indicator at currentPos because a label's size changes its tab's bounds.
     */
    private void changeTextSize(final View target, final float start, final float last) {
        if (start != last && isNeedAnim) {
            ValueAnimator anim = ValueAnimator.ofFloat(start, last).setDuration(100);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float ss = (float) animation.getAnimatedValue();
                    if (target instanceof TextView)
                        ((TextView) target).setTextSize(TypedValue.COMPLEX_UNIT_PX, ss);
                    // The indicator is re-placed on the frame whose value equals the target size.
                    if (ss == last) {
                        mContentLayout.setIndicatorPositionFromTabPosition(currentPos, 0);
                    }
                }
            });
            anim.start();
        } else {
            // Non-text targets only trigger the indicator update.
            if (target instanceof TextView)
                ((TextView) target).setTextSize(TypedValue.COMPLEX_UNIT_PX, last);
            mContentLayout.setIndicatorPositionFromTabPosition(currentPos, 0);
        }
    }

    /**
     * Posts the highlight change and then the size change for the given index, so onTabClick reads
     * the view onPagerChange stored in mLastSelectView. The pager is not moved and click listeners
     * are not called.
     */
    public void setCurrentTab(final int mCurrentTab) {
        post(new Runnable() {
            @Override
            public void run() {
                onPagerChange(mCurrentTab);
                onTabClick(mCurrentTab);
            }
        });
    }

    /**
     * 设置viewpager支持
     *
     * @param viewPager
     */
    public void setupWithViewPager(@Nullable ViewPager2 viewPager) {
        // A null pager is ignored, keeping any earlier one.
        if (viewPager == null) {
            return;
        }
        mViewPager = viewPager;
        // The pager's adapter must be a ViewPager2TabAdapter, or this cast throws; a pager with no
        // adapter yet leaves the tabs as they are.
        ViewPager2TabAdapter<?> adapter = (ViewPager2TabAdapter<?>) viewPager.getAdapter();
        if (adapter != null) {
            setPagerAdapter(adapter);
        }
        // Add our custom OnPageChangeListener to the ViewPager
        if (mCurrentPagerListener != null) {
            // If we already have a tab page change listener, remove it
            mViewPager.unregisterOnPageChangeCallback(mCurrentPagerListener);
        } else {
            mCurrentPagerListener = new TabLayoutOnPageChangeListener(this);
        }
        // Clears recorded scroll states before the callback is attached to the pager.
        mCurrentPagerListener.reset();
        viewPager.registerOnPageChangeCallback(mCurrentPagerListener);
    }

    /**
     * Scrolls so the tab at position, shifted by positionOffset toward the next tab, sits
     * centered, and moves the indicator the same way. Example: position 2 with offset 0.6 rounds
     * to 3, which must be an existing child or nothing happens.
     */
    public void setScrollPosition(int position, float positionOffset) {
        final int roundedPosition = Math.round(position + positionOffset);
        if (roundedPosition < 0 || roundedPosition >= mContentLayout.getChildCount()) {
            return;
        }
        final int scrollX = calculateScrollXForTab(position, positionOffset);
        // HorizontalScrollView clamps the value, so negative results near the first tab scroll to
        // the start.
        scrollTo(scrollX, 0);
        mContentLayout.setIndicatorPositionFromTabPosition(position, positionOffset);
    }

    public void updateIndicatorPosition() {
        mContentLayout.updateIndicatorPosition();
    }

    /**
     * Example (left to right): tab left 300, width 100, this view 400 wide give a base of 300 + 50
     * - 200 = 150; a next tab 120 wide at offset 0.5 adds (100 + 120) * 0.5 * 0.5 = 55, so 205.
     * Right to left subtracts instead, giving 95.
     */
    private int calculateScrollXForTab(int position, float positionOffset) {
        View selectedChild = mContentLayout.getChildAt(position);
        View nextChild = (position + 1) < mContentLayout.getChildCount() ? mContentLayout.getChildAt(position + 1) : null;
        int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
        int nextWidth = nextChild != null ? nextChild.getWidth() : 0;
        // position must name an existing child here, since selectedChild is dereferenced.
        int scrollBase = selectedChild.getLeft() + (selectedWidth / 2) - (getWidth() / 2);
        int scrollOffset = (int) ((selectedWidth + nextWidth) * 0.5f * positionOffset);
        return (ViewCompat.getLayoutDirection(ViewPager2TabLayout.this) == ViewCompat.LAYOUT_DIRECTION_LTR)
                ? scrollBase + scrollOffset
                : scrollBase - scrollOffset;
    }

    /**
     * 是否需要动画
     *
     * @param needAnim
     */
    public void setNeedAnim(boolean needAnim) {
        // Applies to later size changes; the interpolated sizes during a page drag in
        // updateIndicatorPosition are set directly either way.
        isNeedAnim = needAnim;
    }

    /**
     * 字体切换广播
     */
    public class FontBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (FONT_SWITCH.equals(intent.getAction())) {
                mContentLayout.invalidate();
                // The 500 ms delay lets labels re-measure with the new font before the indicator
                // is recomputed from their bounds.
                mContentLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContentLayout.setIndicatorPositionFromTabPosition(currentPos, 0);
                    }
                }, 500);
            }
        }
    }

    /**
     * Forwards ViewPager2 scroll and selection events to the layout.
     */
    public static class TabLayoutOnPageChangeListener extends ViewPager2.OnPageChangeCallback {
        /**
         * A weak reference lets the layout be collected even while the pager still holds this
         * callback; events after that are dropped.
         */
        private final WeakReference<ViewPager2TabLayout> layoutRef;
        private int previousScrollState;
        private int scrollState;

        /**
         * @param layout the {@link ViewPager2TabLayout} to which updates should be applied.
         */
        public TabLayoutOnPageChangeListener(ViewPager2TabLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ViewPager2TabLayout tabLayout = layoutRef.get();
            if (tabLayout != null) {
                // Called on each drag frame, so the strip's scroll and indicator follow the finger
                // continuously.
                tabLayout.setScrollPosition(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            final ViewPager2TabLayout tabLayout = layoutRef.get();
            if (tabLayout != null) {
                tabLayout.onPageSelected(position);
            }
        }

        void reset() {
            // 0 is ViewPager2's idle scroll state.
            previousScrollState = scrollState = 0;
        }
    }

    /**
     * Only onChanged is overridden, so only a full notifyDataSetChanged rebuilds the tabs; item
     * range notifications use the base class's empty handlers.
     */
    private class PagerAdapterObserver extends RecyclerView.AdapterDataObserver {
        PagerAdapterObserver() {
            super();
        }

        @Override
        public void onChanged() {
            addAllTab();
        }
    }

    /**
     * Stored only; existing labels take the new color when next highlighted, restored or rebuilt.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    public void setSelectColor(int color) {
        selectColor = color;
    }

    /**
     * Holds the tab views, draws the underline for the current tab, and in two-row mode places
     * even-indexed tabs on the first row and odd-indexed ones on the second. As an inner class it
     * reads the outer text sizes while interpolating labels.
     */
    public class LinearLayoutWithStrip extends LinearLayout {
        private ValueAnimator mIndicatorAnimator;
        private final Paint mSelectedIndicatorPaint;
        int mSelectedPosition = 0;
        float mSelectionOffset;
        /**
         * -1 on both edges means no indicator has been placed, and draw skips it.
         */
        private int mIndicatorLeft = -1;
        private int mIndicatorRight = -1;
        /**
         * Strip width in px, used only by the fixed-width branch of draw.
         */
        int width = 100;
        /**
         * Strip thickness in px.
         */
        int height = 10;
        int marginBottom;
        RectF rectF = new RectF();

        int tabLayoutStripColor = -1;
        boolean hasStrip = false;

        int firstHeight;
        int secondHeight;
        int mFirstLineLength;
        int mSecondLineLength;
        boolean isDoubleLine;
        int lineSpace = 10;
        int firstLeft;
        int secondLeft;
        public int doubleMarginTop = 10;

        public int doubleMarginBottom = 10;
        /**
         * Resource flag choosing between a fixed-width strip centered under the tab and one
         * spanning the tab minus insets.
         */
        boolean xsb_viewTabLayoutHasStripWidthFixed;
        /**
         * 15 dp right inset that the fixed-width branch subtracts from the strip's right edge.
         */
        int itemPaddingRinght;

        LinearLayoutWithStrip(Context context) {
            super(context);
            xsb_viewTabLayoutHasStripWidthFixed = context.getResources().getBoolean(R.bool.xsb_viewTabLayoutHasStripWidthFixed);
            setWillNotDraw(false); // Make sure draw() is called for the indicator.
            mSelectedIndicatorPaint = new Paint();
            itemPaddingRinght = DensityUtil.dip2px(getContext(), 15);
            lineSpace = context.getResources().getDimensionPixelSize(R.dimen.xsb_view_tab_double_line_space);
            doubleMarginTop = context.getResources().getDimensionPixelSize(R.dimen.xsb_view_tab_double_line_marginTop);
            doubleMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.xsb_view_tab_double_line_marginBottom);
        }

        public void setTabLayoutStripColor(int tabLayoutStripColor) {
            this.tabLayoutStripColor = tabLayoutStripColor;
            mSelectedIndicatorPaint.setColor(tabLayoutStripColor);
        }

        public void setHasStrip(boolean hasStrip) {
            this.hasStrip = hasStrip;
        }

        public void setStripHeight(int stripHeight) {
            this.height = stripHeight;
        }

        public void setStripWidth(int stripWidth) {
            this.width = stripWidth;
        }

        public void setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        @Override
        public void draw(Canvas canvas) {
            // Children are drawn first, so the strip paints over them.
            super.draw(canvas);
            // Thick colored underline below the current selection
            if (mIndicatorLeft >= 0 && mIndicatorRight > mIndicatorLeft && hasStrip && !isDoubleLine) {
                // The strip sits marginBottom px above the bottom edge and is height px tall.
                rectF.top = getHeight() - height - marginBottom;
                if (xsb_viewTabLayoutHasStripWidthFixed) {
                    int distance = mIndicatorRight - mIndicatorLeft;
                    // Example: a tab spanning 200 px with width 60 gives t = 70, so the strip
                    // covers left + 70 to right - 70 minus the 15 dp inset.
                    int t = (distance - width) / 2;
                    rectF.left = mIndicatorLeft + t;
                    rectF.right = mIndicatorRight - t - itemPaddingRinght;
                } else {
                    // Here the strip follows the tab's width, inset 15 px on the left and 15 px
                    // plus 15 dp on the right.
                    rectF.left = mIndicatorLeft + 15;
                    rectF.right = mIndicatorRight - 15 - DensityUtil.dip2px(getContext(), 15);
                }
                rectF.bottom = getHeight() - marginBottom;
                // Corners are rounded with a 5 px radius.
                canvas.drawRoundRect(rectF, 5, 5, mSelectedIndicatorPaint);
            }

        }

        /**
         * Set the indicator position based on its offset compared to a derived position on the
         * tab at position {@code position}.
         *
         * @param position       The position of a tab.
         * @param positionOffset The offset between the selected tab and position.
         */
        void setIndicatorPositionFromTabPosition(int position, float positionOffset) {
            // A running indicator animation is cancelled so it cannot overwrite the position set
            // here.
            if (mIndicatorAnimator != null && mIndicatorAnimator.isRunning()) {
                mIndicatorAnimator.cancel();
            }
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            updateIndicatorPosition();
        }

        public void updateIndicatorPosition() {
            // Used for the settled case (offset 0) and on each drag frame.
            final View selectedTitle = getChildAt(mSelectedPosition);
            int left, right;
            if (selectedTitle != null) {
                // Draw the selection partway between the tabs
                left = selectedTitle.getLeft();
                // During a drag the current label shrinks and the next one grows linearly with the
                // offset. Example with select 18 px, normal 14 px and offset 0.25: current 17 px,
                // next 15 px.
                if (mSelectionOffset > 0 && selectedTitle instanceof TextView) {
                    ((TextView) selectedTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, text_select_size * 1.0f - (text_select_size - text_normal_size) * mSelectionOffset * 1.0f);
                }
                right = selectedTitle.getRight();
                if (mSelectionOffset > 0 && mSelectedPosition < getChildCount() - 1) {
                    View nextTitle = getChildAt(mSelectedPosition + 1);
                    if (nextTitle instanceof TextView) {
                        ((TextView) nextTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, text_normal_size * 1.0f + (text_select_size - text_normal_size) * mSelectionOffset * 1.0f);
                    }
                    // Edges blend between this tab and the next: left 0 and next left 100 at
                    // offset 0.25 give 25.
                    left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
                }
            } else {
                // With no child at the position, -1 edges make setIndicatorPosition keep the last
                // indicator.
                left = right = -1;
            }
            setIndicatorPosition(left, right);
        }

        /**
         * Set the indicator position to the given left and right positions.
         *
         * @param left  The left position to set.
         * @param right The right position to set.
         */
        void setIndicatorPosition(int left, int right) {
            // If the indicator's left/right has changed, invalidate
            if (left != mIndicatorLeft || right != mIndicatorRight) {
                // The last valid indicator stays visible when no tab exists at the position.
                if (left == -1 || right == -1) {
                    return;
                }
                mIndicatorLeft = left;
                mIndicatorRight = right;
                // The redraw is scheduled for the next animation frame instead of running at once.
                ViewCompat.postInvalidateOnAnimation(LinearLayoutWithStrip.this);
            }
        }

        public int getDoubleHeight() {
            return firstHeight + secondHeight + lineSpace + doubleMarginTop + doubleMarginBottom;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Single-row mode keeps LinearLayout's own measuring.
            if (!isDoubleLine) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            firstHeight = 0;
            secondHeight = 0;
            mFirstLineLength = 0;
            mSecondLineLength = 0;
            // Example with widths 80, 60, 70 and no margins: row one is 80 + 70 = 150 and row two
            // 60, so the measured width is 150, and the height adds both row heights, lineSpace
            // and both margins.
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                //测量子View
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (i % 2 == 0) {
                    // Each row keeps its own used width, passed as widthUsed so a child only gets
                    // the space left in its row.
                    mFirstLineLength += lp.leftMargin + lp.rightMargin;
                    measureChildWithMargins(child, widthMeasureSpec, mFirstLineLength, heightMeasureSpec, 0);
                    //更新行宽和行高
                    int width = child.getMeasuredWidth();
                    int height = child.getMeasuredHeight();
                    firstHeight = Math.max(firstHeight, height);
                    mFirstLineLength += width;
                } else {
                    mSecondLineLength += lp.leftMargin + lp.rightMargin;
                    measureChildWithMargins(child, widthMeasureSpec, mSecondLineLength, heightMeasureSpec, 0);
                    //更新行宽和行高
                    int width = child.getMeasuredWidth();
                    int height = child.getMeasuredHeight();
                    secondHeight = Math.max(secondHeight, height);
                    mSecondLineLength += width;
                }
            }
            //设置自身的高宽
            setMeasuredDimension(Math.max(mFirstLineLength, mSecondLineLength), firstHeight + secondHeight + lineSpace + doubleMarginTop + doubleMarginBottom);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // The second row's top comes from firstHeight of the preceding measure pass, so this
            // depends on onMeasure having run in two-row mode.
            if (!isDoubleLine) {
                super.onLayout(changed, l, t, r, b);
                return;
            }
            firstLeft = 0;
            secondLeft = 0;
            //摆放内容View
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (i % 2 == 0) {//偶数位放第一行，奇数位放第二行
                    int cWidth = child.getMeasuredWidth();
                    int cHeight = child.getMeasuredHeight();
                    // Children start at x 0 in each row and sit edge to edge; margins counted
                    // while measuring are not added to their positions.
                    child.layout(firstLeft, doubleMarginTop, firstLeft + cWidth, doubleMarginTop + cHeight);//摆放子View
                    firstLeft += cWidth;
                } else {
                    int cWidth = child.getMeasuredWidth();
                    int cHeight = child.getMeasuredHeight();
                    child.layout(secondLeft, doubleMarginTop + firstHeight + lineSpace, secondLeft + cWidth, doubleMarginTop + firstHeight + lineSpace + cHeight);
                    secondLeft += cWidth;
                }
            }
        }

        /**
         * Only stores the flag; the next measure and layout pass picks it up.
         */
        public void setDoubleLine(boolean doubleLine) {
            isDoubleLine = doubleLine;
        }

        public void setDoubleMarginTop(int doubleMarginTop) {
            this.doubleMarginTop = doubleMarginTop;
        }
    }

    public void setTabGravity(int gravity) {
        // Before the content layout exists the call does nothing, not even storing the value.
        if (mContentLayout == null) return;
        tabLayout_Gravity = gravity;
        int newGravity;
        // Codes 0 to 5 map to fixed Gravity constants; any other value is used as a Gravity value
        // itself.
        switch (gravity) {
            case 0:
                newGravity = Gravity.LEFT;
                break;
            case 1:
                newGravity = Gravity.TOP;
                break;
            case 2:
                newGravity = Gravity.RIGHT;
                break;
            case 3:
                newGravity = Gravity.BOTTOM;
                break;
            case 4:
                newGravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 5:
                newGravity = Gravity.CENTER_VERTICAL;
                break;
            default:
                newGravity = gravity;
                break;
        }
        mContentLayout.setGravity(newGravity);
    }

    /**
     * 设置指示器颜色
     */
    public void setTabLayoutStripColor(int color) {
        // The paint takes this color at once, even in white mode, and setDefaultMode later
        // restores this stored value.
        tabLayoutStripColor = color;
        if (mContentLayout != null) {
            mContentLayout.setTabLayoutStripColor(tabLayoutStripColor);
        }
    }

    /**
     * 默认模式
     */
    public void setDefaultMode() {
        // Does nothing when already in default mode; otherwise recolors the direct children,
        // reloads image tabs for mode 0 and restores the indicator color.
        if (currentMode == 0) return;
        currentMode = 0;
        if (mContentLayout != null) {
            int count = mContentLayout.getChildCount();
            ViewPagerTabLayoutItemInterface pagerTabLayoutItem = null;
            boolean hasPageItem = mPagerAdapter instanceof ViewPagerTabLayoutItemInterface;
            if (hasPageItem) pagerTabLayoutItem = ((ViewPagerTabLayoutItemInterface) mPagerAdapter);
            for (int s = 0; s < count; s++) {
                View view = mContentLayout.getChildAt(s);
                // Only children that are themselves a TextView or ImageView are updated; labels
                // nested in a wrapping layout keep their color until selectText runs on them.
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    if (s == currentPos)
                        tv.setTextColor(selectColor);
                    else tv.setTextColor(textColor);
                } else if (view instanceof ImageView) {
                    ImageView tv = ((ImageView) view);
                    if (hasPageItem)
                        pagerTabLayoutItem.loadTabImg(pagerTabLayoutItem.getTabImg(s, currentMode, s == currentPos), tv, currentMode, s == currentPos);
                }
            }
            mContentLayout.mSelectedIndicatorPaint.setColor(tabLayoutStripColor);
            mContentLayout.invalidate();
        }
    }

    /**
     * 白色模式（一般放在背景是深色的时候）
     */
    public void setWhiteMode() {
        // Does nothing when already in white mode; otherwise whitens labels and the indicator and
        // reloads image tabs for mode 1.
        if (currentMode == 1) return;
        currentMode = 1;
        if (mContentLayout != null) {
            int count = mContentLayout.getChildCount();
            ViewPagerTabLayoutItemInterface pagerTabLayoutItem = null;
            boolean hasPageItem = mPagerAdapter instanceof ViewPagerTabLayoutItemInterface;
            if (hasPageItem) pagerTabLayoutItem = ((ViewPagerTabLayoutItemInterface) mPagerAdapter);
            for (int s = 0; s < count; s++) {
                View view = mContentLayout.getChildAt(s);
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    // Every label, selected or not, turns white.
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else if (view instanceof ImageView) {
                    ImageView tv = ((ImageView) view);
                    if (hasPageItem)
                        pagerTabLayoutItem.loadTabImg(pagerTabLayoutItem.getTabImg(s, currentMode, s == currentPos), tv, currentMode, s == currentPos);
                }
            }
            mContentLayout.mSelectedIndicatorPaint.setColor(getResources().getColor(R.color.white));
            mContentLayout.invalidate();
        }
    }

    /**
     * 是否分两行
     *
     * @param isDoubleLine true为分两行，否则为默认
     */
    public void setDoubleLine(boolean isDoubleLine) {
        // Stored on both this view and the content layout, whose copy is what draw, measure and
        // layout read.
        this.isDoubleLine = isDoubleLine;
        if (mContentLayout != null) {
            mContentLayout.setDoubleLine(isDoubleLine);
        }
    }

    public void setDoubleMarginTop(int doubleMarginTop) {
        this.doubleMarginTop = doubleMarginTop;
        if (mContentLayout != null) {
            mContentLayout.setDoubleMarginTop(doubleMarginTop);
        }
    }


    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    public void setOnTabViewPagerChangeListener(OnTabViewPagerChangeListener onTabViewPagerChangeListener) {
        this.onTabViewPagerChangeListener = onTabViewPagerChangeListener;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Replaces any earlier interceptor; null lets every click through.
     */
    public void setOnTabClickInterceptListener(OnTabClickInterceptListener onTabClickInterceptListener) {
        this.onTabClickInterceptListener = onTabClickInterceptListener;
    }

    public void registerTextFontReceiver(Context context) {
        // getInstance returns a process-wide manager, so the receiver stays reachable as long as
        // it is registered.
        if (mLocalBroadcastManager == null) {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        if (receiver == null) {
            receiver = new FontBroadcastReceiver();
        }
        // Called from the constructor and on attach; an earlier registration is removed first, so
        // each instance is registered once. The receiver holds this layout through the inner class.
        mLocalBroadcastManager.unregisterReceiver(receiver);
        mLocalBroadcastManager.registerReceiver(receiver, mIntentFilter);
    }

}
