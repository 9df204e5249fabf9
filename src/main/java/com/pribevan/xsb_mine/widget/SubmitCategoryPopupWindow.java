/*
 * A drop-down popup that lists category children and records the one the user picks. The caller
 * first supplies the options with setItems and the label and arrow views with setSelectionViews.
 * It then calls setAnchorView, whose click opens the popup through the overridden showAsDropDown.
 * A pick stores the item, writes its tagName into the label, swaps the arrow and closes the popup.
 * The caller reads the pick back with getSelectedChild.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.multitype.ItemBinder;
import com.pribevan.multitype.Items;
import com.pribevan.multitype.MultiTypeAdapter;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;
import com.pribevan.xsb_mine.viewbinder.TextItemBinder;

import java.util.List;

public class SubmitCategoryPopupWindow extends PopupWindow {
    private Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private TagsAndChannelsResponse.TagsBean.ChildrenBean selectedChild;
    private Items items;
    private View anchorView;
    private View indicatorView;
    private TextView selectedText;
    private Drawable arrowDrawable;
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;

    public SubmitCategoryPopupWindow(Context context) {
        super(context);
        this.context = context;

        // Inflating with a null parent ignores the layout's root params, so the width and height
        // set next are what size the popup.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.xsb_mine_submit_category, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Must come after rootView is assigned, because initViews looks up the list inside it.
        initViews();

        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Being focusable and outside-touchable, with a non-null background drawable, lets a tap
        // outside the popup or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews() {
        arrowDrawable = context.getResources().getDrawable(R.mipmap.personalpage_icon_arrow);
        arrowDownDrawable = context.getResources().getDrawable(R.mipmap.newsinformantspage_album_picture_icon_arrow);
        arrowUpDrawable = context.getResources().getDrawable(R.mipmap.newsinformantspage_album_picture_icon_arrowup);
        recyclerView = rootView.findViewById(R.id.folder_list);
        items = new Items();
        adapter = new MultiTypeAdapter();
        TextItemBinder textItemBinder = new TextItemBinder();
        textItemBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener<TagsAndChannelsResponse.TagsBean.ChildrenBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, TagsAndChannelsResponse.TagsBean.ChildrenBean item) {
                // indicatorView is used without a null check, so setSelectionViews must have been
                // called before any item can be clicked. selectedText may be absent.
                selectedChild = item;
                if (selectedText != null) {
                    selectedText.setText(item.tagName);
                }
                indicatorView.setBackground(arrowUpDrawable);
                dismiss();
            }
        });
        // The binder is registered now, but the adapter is only attached to the RecyclerView in
        // setItems, so the list stays empty until then.
        adapter.register(TagsAndChannelsResponse.TagsBean.ChildrenBean.class, textItemBinder);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void dismiss() {
        // The isShowing guard makes repeated dismiss calls harmless, for example an item click
        // arriving as the popup is already closing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    public TagsAndChannelsResponse.TagsBean.ChildrenBean getSelectedChild() {
        return selectedChild;
    }

    public void setItems(List<TagsAndChannelsResponse.TagsBean.ChildrenBean> data) {
        items.clear();
        // A null or empty list leaves items empty, and the anchor click then does not open the
        // popup.
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        if (adapter != null) {
            // The adapter is attached again and fully refreshed on every call, so the new list
            // replaces the old one without per-item change notices.
            adapter.setItems(items);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        // Replaces any click listener already on the anchor. Each click opens the popup below the
        // anchor if it has at least one item.
        this.anchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (items != null && items.size() > 0) {
                    showAsDropDown(SubmitCategoryPopupWindow.this.anchorView);
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setSelectionViews(View indicatorView, TextView selectedText) {
        this.indicatorView = indicatorView;
        this.selectedText = selectedText;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Measuring with UNSPECIFIED on both axes gives the content's natural height, ignoring
            // the current popup size.
            getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int contentViewHeight = getContentView().getMeasuredHeight();
            Rect visibleFrame = new Rect();

            anchor.getGlobalVisibleRect(visibleFrame);
            //这里是需要弹窗高度小于其位置，否则通过下面的setHeight设置
            if (contentViewHeight == ViewGroup.LayoutParams.MATCH_PARENT || DensityUtil.getScreenHeight(context) - visibleFrame.bottom <= contentViewHeight) {
                setHeight(DensityUtil.getScreenHeight(context) - visibleFrame.bottom);
            }

            // The popup is placed at x 0 and y equal to the anchor's bottom, so it starts right
            // under the anchor on screen.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, visibleFrame.bottom);
            update();
        } else {
            // Below API 24 the standard drop-down placement is used with zero offsets and no
            // height clamping.
            showAsDropDown(anchor, 0, 0);
            update();
        }
    }
}
