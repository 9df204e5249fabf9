/*
 * Drives a channel-management screen as one RecyclerView list: a "my channels" header, the
 * subscribed tabs, an "other channels" header, then the unsubscribed tabs. setTabs supplies the
 * two lists, lockEditing optionally hides the whole "other" section, and bindRecyclerView attaches
 * drag support and computes item width. Taps on the edit checkbox toggle edit mode, and every
 * change rebinds all rows. Taps and drags then move NewsTab objects between or within the two
 * shared lists and report adapter moves. Clicks on a subscribed tab outside edit mode go to the
 * OnMySubscribeClickListener.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.DrawableUtils;
import com.pribevan.utils.FontSwitcher;
import com.pribevan.utils.Utils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.List;

/**
 * Adapter and drag listener in one object: the ItemTouchHelper callback reports drags back through
 * onItemMove, which reorders mySubscribeTabs in place.
 */
@NBSInstrumented
public class EditNewsTabAdapter extends RecyclerView.Adapter implements View.OnClickListener, ItemDragListener {
    /**
     * Each view type is a layout resource id, so onCreateViewHolder can inflate the type value
     * directly.
     */
    private static final int MY_ITEM_VIEW_TYPE = R.layout.news_item_edit_news_tab_my;
    private static final int OTHER_ITEM_VIEW_TYPE = R.layout.news_item_edit_news_tab_other;

    public static final int MY_HEADER_VIEW_TYPE = R.layout.news_item_edit_news_tab_my_header;
    public static final int OTHER_HEADER_VIEW_TYPE = R.layout.news_item_edit_news_tab_other_header;

    /**
     * 按住拖拽ItemView时延时时间，防止误触移动ItemView
     * 快速点击ItemView与滑动ItemView都会在onTouch会触发ACTION_DOWN事件，所以要区别一下快速点击与长时间按住滑动
     */
    private static final long DRAG_DELAY_MILLIS = 100;

    /**
     * Toggled by the edit checkbox and turned on by a long press; it decides header text,
     * delete-icon visibility, collapsed backgrounds and whether taps delete or open a tab.
     */
    private boolean isEditMode;
    private List<NewsTab> mySubscribeTabs;
    private List<NewsTab> otherTabs;
    private OnMySubscribeClickListener subscribeClickListener;
    /**
     * Built with this adapter as its callback target, so drag moves come back to onItemMove; it is
     * attached to a list only in bindRecyclerView.
     */
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragHelperCallback(this));
    /**
     * Time of the last ACTION_DOWN on a subscribed tab; 0 after UP or CANCEL.
     */
    private long touchDownTime;
    /**
     * Once set, getItemCount drops the other header and all other tabs, and deleting or dragging a
     * tab is no longer offered.
     */
    private boolean isEditLocked;

    /**
     * Index into mySubscribeTabs, not an adapter position; it defaults to 0, so the first tab is
     * highlighted until setHighlightIndex is called.
     */
    private int highlightIndex;

    public EditNewsTabAdapter(OnMySubscribeClickListener subscribeClickListener) {
        this.subscribeClickListener = subscribeClickListener;
    }

    /**
     * Treats a null list as empty so counting and position maths work before setTabs is called.
     */
    private int sizeOf(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Starts a drag only if the finger moves more than DRAG_DELAY_MILLIS after going down. For
     * example, a move 150 ms after down starts the drag, while a move at 50 ms does not, so quick
     * taps still reach onClick.
     */
    private void handleTouchEvent(MotionEvent event, NewTabViewHolder viewHolder) {
        if (!isEditMode) return;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE: // 按住ItemView时，需要延时一会再触发事件，否则会影响到正常的ItemView点击事件
                if (System.currentTimeMillis() - touchDownTime > DRAG_DELAY_MILLIS) {
                    itemTouchHelper.startDrag(viewHolder);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchDownTime = 0;
                break;
        }
    }

    /**
     * Header, then my tabs, then the other header and other tabs unless locked. With 3 subscribed
     * and 2 other tabs this gives 1+3+1+2 = 7, or 4 when locked.
     */
    @Override
    public int getItemCount() {
        return 1 + sizeOf(mySubscribeTabs) + (isEditLocked ? 0 : 1 + sizeOf(otherTabs));
    }


    /**
     * Position ranges with n subscribed tabs are: 0 for the my header, 1..n for my tabs, n+1 for
     * the other header, and n+2 onward for other tabs. With n = 3, position 4 is the other header
     * and position 5 is the first other tab.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 1) return MY_HEADER_VIEW_TYPE;
        if (position < sizeOf(mySubscribeTabs) + 1) return MY_ITEM_VIEW_TYPE;
        if (position < sizeOf(mySubscribeTabs) + 1 + 1) return OTHER_HEADER_VIEW_TYPE;
        return OTHER_ITEM_VIEW_TYPE;
    }

    public List<NewsTab> getOtherTabs() {
        return otherTabs;
    }

    public List<NewsTab> getMyTabs() {
        return mySubscribeTabs;
    }

    /**
     * Fills a holder by its view type, reading the lists through the position offsets from
     * getItemViewType. It also sets the listeners and tags that onClick and the drag code rely on.
     */
    public void bindTab(final NewTabViewHolder holder, final int position) {
        if (holder.viewType == MY_HEADER_VIEW_TYPE) {
            if (isEditLocked) {
                // 隐藏“我的”
                Utils.setVisibility(holder.myTitleView, View.GONE);

                // 按配置设置提示文本所在布局的对齐方式：0 靠左，1 居中，其余靠右
                int titleLocation = holder.tipView.getContext().getResources().getInteger(R.integer.news_EditMyTitleLocation);
                // The tip's parent must sit inside a FrameLayout, since its layout params are cast
                // to FrameLayout.LayoutParams.
                ViewGroup parentNode = (ViewGroup) holder.tipView.getParent();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parentNode.getLayoutParams();
                layoutParams.gravity = titleLocation == 0 ? Gravity.LEFT : titleLocation == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT;
                parentNode.setLayoutParams(layoutParams);
            }

            holder.tipView.setText(isEditLocked ? R.string.news_edit_newsTab_my_header_long_drag
                    : (isEditMode ? R.string.news_edit_newsTab_my_header_drag : R.string.news_edit_newsTab_my_header));
            if (isEditLocked) {
                // 锁定时隐藏“编辑”按钮
                Utils.setVisibility(holder.editCheckBox, View.GONE);
            } else {
                Utils.setVisibility(holder.editCheckBox, View.VISIBLE);
                holder.editCheckBox.setOnClickListener(this);
                holder.editCheckBox.setText(isEditMode ? R.string.news_edit_newsTab_edit_complete : R.string.news_edit_newsTab_edit);
            }
        } else if (holder.viewType == MY_ITEM_VIEW_TYPE) {
            // Subtract the header row to get the list index: position 1 is mySubscribeTabs index
            // 0.
            final NewsTab newsTab = mySubscribeTabs.get(position - 1);
            int color;
            // When locked, the highlighted tab always uses the theme color, even if disabled.
            // Other disabled tabs keep the normal text color at 30% opacity.
            if (isEditLocked)// 高亮频道优先，不可用且未高亮的频道降低不透明度
            {
                if (position - 1 == highlightIndex)
                {
                    color = AppBaseConfigUtils.getInstance().getAppThemeColor();
                }
                else
                {
                    color = ContextCompat.getColor(holder.itemView.getContext(), R.color.color_text_color_important);
                }
                if (!newsTab.enabled && position - 1 != highlightIndex)
                {
                    color = DrawableUtils.getColorWithAlpha(color, 0.3f);
                }
            } else {
                // When not locked, only the highlight changes the color; the enabled flag is
                // ignored.
                color = position - 1 == highlightIndex ? AppBaseConfigUtils.getInstance().getAppThemeColor()
                        : ContextCompat.getColor(holder.itemView.getContext(), R.color.color_text_color_important);
            }
            // Image tabs show the dark_img picture and hide the title. Text tabs show the title
            // colored as computed above.
            if (newsTab.isImg()) {

                Utils.setVisibility(holder.titleView, View.GONE);
                Utils.setVisibility(holder.iconContainer, View.VISIBLE);

                Glide.with(holder.iconView).load(newsTab.dark_img).into(holder.iconView);
            } else {
                Utils.setVisibility(holder.titleView, View.VISIBLE);
                Utils.setVisibility(holder.iconContainer, View.GONE);

                holder.titleView.setTextColor(color);
            }

            // The holder is stored as a tag so onClick and the long-click handler can recover the
            // holder and its current adapter position from the view.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(this);

            // A long press on a non-collapsed tab switches into edit mode if needed, rebinding
            // every row, and starts dragging that row right away.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so a collapsed tab neither enters
                    // edit mode nor starts a drag.
                    if (newsTab.collapsed) return true;//进入编辑模式被折叠后，此处无响应
                    if (!isEditMode) {
                        isEditMode = true;
                        notifyDataSetChanged();
                    }
                    NewTabViewHolder holder = (NewTabViewHolder) v.getTag();
                    itemTouchHelper.startDrag(holder);
                    return false;
                }
            });

            /* 手动处理 OnTouchEvent */
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Collapsed tabs skip the timed drag logic. Returning false lets the normal
                    // click and long-click handling still run.
                    if (!newsTab.collapsed)//进入编辑模式被折叠后，此处无响应
                    {
                        handleTouchEvent(event, holder);
                    }
                    return false;
                }
            });
            // The delete icon carries the holder as its tag so a tap on it reaches the same
            // removal branch in onClick as the item itself.
            if (isEditLocked) {
                Utils.setVisibility(holder.deleteIcon, View.GONE);//锁定频道不显示删除图标
            } else {
                // 编辑模式下已折叠的频道使用折叠背景色
                holder.titleView.setRoundBg((isEditMode && newsTab.collapsed) ?

                        ContextCompat.getColor(holder.itemView.getContext(), R.color.news_EditNewsTabItemCollapsedBg) :

                        ContextCompat.getColor(holder.itemView.getContext(), R.color.news_EditNewsTabItemBg));

                //已折叠频道删除图标为gone
                Utils.setVisibility(holder.deleteIcon, (isEditMode && !newsTab.collapsed) ? View.VISIBLE : View.GONE)
                        .setTag(holder);
            }
            // Text is fitted to itemWidth starting at 15sp, so itemWidth from bindRecyclerView
            // must be set before rows bind.
            if (!newsTab.isImg())
                holder.titleView.setTextWithScale(newsTab.name, itemWidth, DensityUtil.sp2px(holder.itemView.getContext(), 15f));
        } else if (holder.viewType == OTHER_ITEM_VIEW_TYPE) {
            //position - 1 后为list真实集合坐标
            final NewsTab newsTab = otherTabs.get(position - 1 - 1 - sizeOf(mySubscribeTabs));
            // Index into otherTabs skips the my header, n subscribed rows and the other header.
            // With n = 3, position 5 gives index 5-1-1-3 = 0.
            if (newsTab.isImg()) {
                Utils.setVisibility(holder.titleView, View.GONE);
                Utils.setVisibility(holder.iconContainer, View.VISIBLE);

                Glide.with(holder.iconView).load(newsTab.dark_img).into(holder.iconView);
            } else {
                Utils.setVisibility(holder.titleView, View.VISIBLE);
                Utils.setVisibility(holder.iconContainer, View.GONE);

                holder.titleView.setTextWithScale(newsTab.name, itemWidth, DensityUtil.sp2px(holder.itemView.getContext(), 15f));
            }
            holder.itemView.setTag(holder);
            // Clears any long-click listener left from when this recycled holder showed a
            // subscribed tab, so other tabs cannot start a drag.
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnClickListener(this);
        }
    }

    /**
     * Width of one of four columns, in pixels; it stays 0 until bindRecyclerView receives a
     * non-null list.
     */
    private int itemWidth;

    @Override
    public NewTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new NewTabViewHolder(view, viewType);
    }

    /**
     * Takes a mySubscribeTabs index and returns this adapter for chaining; the new value shows
     * only on the next rebind.
     */
    public EditNewsTabAdapter setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindTab((NewTabViewHolder) holder, position);

    }

    /**
     * Handles three kinds of tap. The edit checkbox toggles edit mode. A subscribed tab in edit
     * mode moves to the front of otherTabs, or otherwise is reported to the listener. An other tab
     * is appended to mySubscribeTabs.
     */
    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_edit_mode) {
            isEditMode = !isEditMode;
            notifyDataSetChanged();
        } else if (id == R.id.fl_other || id == R.id.id_delete_icon) {
            NewTabViewHolder holder = (NewTabViewHolder) v.getTag();
            int viewType = holder.viewType;
            // The holder's current adapter position is used instead of the bound one, since
            // earlier moves may have shifted the row.
            int position = holder.getAdapterPosition();
            if (viewType == MY_ITEM_VIEW_TYPE) {
                NewsTab tab = mySubscribeTabs.get(position - 1);//position - 1 后为list真实集合坐标
                // Deleting needs edit mode and no lock; otherwise the tap reports the tab to the
                // listener.
                if (isEditMode && !isEditLocked) {
                    if (tab.collapsed) {//编辑模式下已折叠的频道不可删除
                        ClickTracker.trackViewOnClick(v);
                        return;
                    }
                    // Computed before removal, so it equals the first other-tab row after removal.
                    // With 3 subscribed tabs, deleting position 2 moves it to position 4. There,
                    // with 2 tabs left, index 0 of otherTabs now sits.
                    int targetPosition = sizeOf(mySubscribeTabs) + 1;
                    mySubscribeTabs.remove(position - 1);
                    otherTabs.add(0, tab);
                    // Only a move is reported to RecyclerView, so the row keeps its old bindings
                    // until it is rebound.
                    notifyItemMoved(position, targetPosition);
                    // 新后台埋点_内容频道管理_删除
                    Utils.trackEvent(Utils.createSWBuilder("点击删除", isEditLocked ? "300005" : "300003", "AppTabClick", isEditLocked ? "本地频道管理" : "内容频道管理")
                            .addParam("selfChannelID", tab.id).addParam("channelName", tab.name).addParam("clickTabName", "删除"));
                } else {
                    // 新后台埋点_内容频道管理_各个频道
                    Utils.trackEvent(Utils.createSWBuilder("点击各个频道", isEditLocked ? "300004" : "300001", "AppContentClick", isEditLocked ? "本地频道管理" : "内容频道管理")
                            .addParam("selfChannelID", tab.id).addParam("channelName", tab.name));
                    // The listener receives the list index, not the adapter position.
                    if (subscribeClickListener != null) {
                        subscribeClickListener.onClick(position - 1, tab);
                    }
                }
            } else if (viewType == OTHER_ITEM_VIEW_TYPE) {
                //position - 1 后为list真实集合坐标
                NewsTab targetTag = otherTabs.get(position - 1 - 1 - sizeOf(mySubscribeTabs));
                // The tab is removed from otherTabs before being appended to the end of
                // mySubscribeTabs.
                otherTabs.remove(position - 1 - 1 - sizeOf(mySubscribeTabs));
                // Taken before the add, so it is the last subscribed row afterwards. With 3
                // subscribed tabs, the added tab lands at position 4, which is index 3.
                int targetPosition = sizeOf(mySubscribeTabs) + 1;
                mySubscribeTabs.add(targetTag);
                notifyItemMoved(position, targetPosition);

                // 新后台埋点_频道_添加
                Utils.trackEvent(Utils.createSWBuilder("点击添加", isEditLocked ? "300006" : "300002", "AppTabClick", isEditLocked ? "本地频道管理" : "内容频道管理")
                        .addParam("selfChannelID", targetTag.id).addParam("channelName", targetTag.name).addParam("clickTabName", "添加"));
            }

        }

        // AOP 统一拦截 Click
        ClickTracker.trackViewOnClick(v);
    }

    /**
     * Called during a drag with adapter positions. It reorders mySubscribeTabs by removing at
     * fromPosition-1 and inserting at toPosition-1, and returns false to refuse the swap.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A target inside the subscribed range whose tab is collapsed blocks the move, so
        // collapsed tabs never change place.
        if (toPosition <= Utils.getSize(mySubscribeTabs) && toPosition > 0
                && mySubscribeTabs.get(toPosition - 1).collapsed) return false;//已收起不允许坐标互换
        notifyItemMoved(fromPosition, toPosition);
        // 在数据源中移动元素  position - 1 后为list真实集合坐标
        NewsTab firstTag = mySubscribeTabs.get(fromPosition - 1);
        mySubscribeTabs.remove(fromPosition - 1);
        mySubscribeTabs.add(toPosition - 1, firstTag);
        return true;
    }

    /**
     * The adapter keeps these exact list objects and edits them in place on add, delete and drag,
     * so callers reading getMyTabs or getOtherTabs see the same changes.
     */
    public void setTabs(List<NewsTab> mySubscribeTabs, List<NewsTab> otherTabs) {
        this.mySubscribeTabs = mySubscribeTabs;
        this.otherTabs = otherTabs;
    }


    /**
     * Has no effect on rows already shown until they are rebound.
     */
    public void lockEditing() {
        isEditLocked = true;
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Resets edit mode and attaches drag handling to the given list. With a non-null list it also
     * sets itemWidth for four columns with five gaps. For example, a 1080 px screen with 24 px
     * spacing gives (1080-120)/4 = 240 px.
     */
    public EditNewsTabAdapter bindRecyclerView(RecyclerView recyclerView) {
        isEditMode = false;
        itemTouchHelper.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            int space = (int) recyclerView.getContext().getResources().getDimension(R.dimen.new_news_item_space);
            itemWidth = (DensityUtil.getScreenWidth(recyclerView.getContext()) - 5 * space) / 4;
        }
        return this;
    }

    /**
     * One holder class serves all four layouts. It looks up every possible child id, and the ids
     * missing from the inflated layout are left null.
     */
    class NewTabViewHolder extends RecyclerView.ViewHolder {
        int viewType;
        RoundTextView titleView;
        ImageView iconView;
        View iconContainer;
        ImageView deleteIcon;
        CheckBox editCheckBox;
        TextView tipView;
        TextView myTitleView;

        NewTabViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            titleView = itemView.findViewById(R.id.id_channel_title);
            iconView = itemView.findViewById(R.id.id_channel_title_img);
            iconContainer = itemView.findViewById(R.id.fl_channel_title_img);
            deleteIcon = itemView.findViewById(R.id.id_delete_icon);
            editCheckBox = itemView.findViewById(R.id.id_edit_mode);
            FontSwitcher.getInstance(XSBCoreApplication.getInstance()).register(editCheckBox);
            tipView = itemView.findViewById(R.id.id_my_header_tip_tv);
            myTitleView = itemView.findViewById(R.id.rtv_myTitle);
        }
    }


    /**
     * Receives the mySubscribeTabs index and the tapped tab when a subscribed tab is tapped
     * outside delete mode.
     */
    public interface OnMySubscribeClickListener {
        void onClick(int pos, NewsTab tag);
    }
}
