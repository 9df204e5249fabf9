/*
 * Shows a list of items in a dialog pinned to the bottom of the screen, with a cancel text that
 * dismisses it. Data, an optional adapter, layout manager and corner decoration are set through
 * chained setters before the dialog is shown. onCreate inflates getLayoutId, then initView wires
 * the cancel view, runs the initOtherView hook, builds the RecyclerView from the stored data
 * unless isInitRecyclerView returns false, and sizes the window last. Subclasses swap the layouts,
 * item rendering and these hooks. An item click goes to the OnItemClickListener with the item, its
 * position and the dialog, and does not dismiss the dialog.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description ：底部点击弹窗
 */

@NBSInstrumented
@SuppressWarnings("unchecked")
public class XSBBottomDialog<T> extends AppCompatDialog implements View.OnClickListener
{

    /**
     * When set, replaces the adapter built by getAdapter, and it is the only adapter addItem
     * updates.
     */
    private BaseRecyclerAdapter<T, BaseRecycleViewHolder> adapter;
    private TextView tv_cancel;
    /**
     * Protected so subclasses such as the grid dialog can read the items in their own setup.
     */
    protected List<T> data;
    OnItemClickListener<T> onItemClickListener;
    /**
     * Null means getLayoutManager supplies one when the list is built.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Optional; when set it is attached to and added as a decoration on every RecyclerView that
     * initRecyclerView sets up.
     */
    RecyclerViewCornerRadius recyclerViewCornerRadius;

    @Deprecated
    public static <T> XSBBottomDialog<T> createDialog(Context context, XSBBottomDialog.OnItemClickListener<T> onItemClickListener, T... data) {
        XSBBottomDialog<T> dialog = new XSBBottomDialog<>(context);
        // Arrays.asList gives a fixed-size list, so it is copied into a resizable list that a later
        // addItem on this dialog can add to.
        dialog.setData(new ArrayList<>(Arrays.asList(data)));
        dialog.setOnItemClickListener(onItemClickListener);
        return dialog;
    }

    /**
     * Same steps as createDialog, but the instance is an XSBBottomDialog_New.
     */
    public static <T> XSBBottomDialog_New<T> createNewDialog(Context context, XSBBottomDialog.OnItemClickListener<T> onItemClickListener, T... data) {
        XSBBottomDialog_New<T> dialog = new XSBBottomDialog_New(context);
        dialog.setData(new ArrayList<>(Arrays.asList(data)));
        dialog.setOnItemClickListener(onItemClickListener);
        return dialog;
    }

    public interface OnItemClickListener<T>
    {
        /**
         * Receives the clicked row view, the item, the position it was bound at, and this dialog;
         * the dialog stays open unless the callback dismisses it.
         */
        void onItemClick(View view, T data, int position, XSBBottomDialog dialog);
    }

    /**
     * Uses the library's bottom dialog style.
     */
    public XSBBottomDialog(Context context) {
        super(context, R.style.xsb_view_dialog_bottom);
    }

    public XSBBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only takes effect if called before the dialog is first shown, since the list is built in
     * onCreate.
     */
    public XSBBottomDialog setAdapter(BaseRecyclerAdapter<T, BaseRecycleViewHolder> adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * The list is kept as given, not copied, and addItem later adds to this same list.
     */
    public XSBBottomDialog setData(List<T> data) {
        this.data = data;
        return this;
    }

    public XSBBottomDialog setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    public int getLayoutId() {
        return R.layout.xsb_view_dialog_bottom_layout;
    }

    /**
     * 获取RecicleView布局数据
     *
     * @param data :数据
     * @return 适配器
     */
    private BaseRecyclerAdapter<T, BaseRecycleViewHolder> getAdapter(List<T> data) {
        // Wraps the list in an adapter inflating getItemLayoutId and sends every bind to initItem,
        // so subclasses change item drawing by overriding initItem.
        return new BaseRecyclerAdapter<T, BaseRecycleViewHolder>(data, getItemLayoutId()) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, T data, int pos) {
                XSBBottomDialog.this.initItem(holder, data, pos);
            }
        };
    }

    /**
     * 获取RecicleView的ItemLayoutId
     *
     * @return ItemLayoutId
     */
    public int getItemLayoutId() {
        return R.layout.xsb_view_dialog_item_one;
    }

    /**
     * 渲染(还原)每个Item
     *
     * @param holder   holder
     * @param data     data
     * @param position position
     */
    public void initItem(BaseRecycleViewHolder holder, final T data, final int position) {
        // The divider is hidden on the first row only, so lines fall between items: three items
        // show lines on rows 1 and 2.
        holder.getView(R.id.view_line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Only String items get text; other item types need an initItem override to show anything.
        if (data instanceof String) {
            holder.setText(R.id.rtv_item, (String) data);
        }
        // The listener is set on each bind so it captures the item and position of that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, data, position, (XSBBottomDialog) XSBBottomDialog.this);
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Default vertical list; the grid subclass overrides it with a grid.
     */
    RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    /**
     * 布局完后初始化其他View
     */
    public void initOtherView() {
    }

    /**
     * Explicitly set layout manager and adapter win over the defaults; initView passes true to
     * animate, grid pages pass false.
     */
    public void initRecyclerView(RecyclerView rv_content, List<T> data, boolean isAnimate) {
        if (rv_content != null) {
            rv_content.setLayoutManager(layoutManager == null ? getLayoutManager() : layoutManager);
            rv_content.setAdapter(adapter == null ? getAdapter(data) : adapter);
            if (recyclerViewCornerRadius != null) {
                recyclerViewCornerRadius.attachToRecyclerView(rv_content);
                rv_content.addItemDecoration(recyclerViewCornerRadius);
            }
            if (isAnimate) {
                loadAnim(rv_content, R.anim.xsb_view_bottom_content_enter);
            }
        }
    }

    @Deprecated
    public static <T> XSBBottomDialog<T> show(Context context, OnItemClickListener<T> onItemClickListener, T... data) {
        XSBBottomDialog<T> dialog = createDialog(context, onItemClickListener, data);
        dialog.show();
        return dialog;
    }

    public static <T> XSBBottomDialog_New<T> showNew(Context context, OnItemClickListener<T> onItemClickListener, T... data) {
        XSBBottomDialog_New<T> dialog = createNewDialog(context, onItemClickListener, data);
        dialog.show();
        return dialog;
    }

    /**
     * Index -1 means append to the end.
     */
    public XSBBottomDialog addItem(T data) {
        return addItem(data, -1);
    }

    /**
     * Does nothing unless the item is non-null and setAdapter was called, because the default
     * adapter from getAdapter is not kept in the field. Any index other than -1 goes to
     * List.add(index), which throws when outside 0 to size.
     */
    public XSBBottomDialog addItem(T data, int index) {
        if (data != null && adapter != null) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            if (index == -1) {
                this.data.add(data);
            } else {
                this.data.add(index, data);
            }
            // Hands the list back to the adapter and redraws all rows.
            adapter.setData(this.data);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 初始化View
     */
    public void initView() {
        // Missing views are skipped, so layouts without a cancel text still work.
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(this);
            loadAnim(tv_cancel, R.anim.xsb_view_bottom_canceltext_enter);
        }
        // Runs before the list and window setup so a subclass can compute sizes there first.
        initOtherView();
        if (isInitRecyclerView()) {
            initRecyclerView((RecyclerView) findViewById(R.id.rlv_content), data, true);
        }
        // Last so a subclass's initWindow can use values computed in initOtherView.
        initWindow(getWindow());
    }

    /**
     * 是否需要初始化RecyclerView
     * @return 默认是-true
     */
    public boolean isInitRecyclerView() {
        return true;
    }

    /**
     * 初始化Window
     *
     * @param window window
     */
    public void initWindow(Window window) {
        // Transparent background, full width, height wrapping the content.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }

    /**
     * 加载并开启动画
     *
     * @param anim_id id
     */
    public void loadAnim(View view, int anim_id) {
        // A null view is ignored, so callers need not check findViewById results.
        if (view == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), anim_id);
        view.setAnimation(animation);
        animation.start();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // In this class only the cancel text uses this listener, so any click here closes the
        // dialog.
        dismiss();
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, which looks up its views.
        setContentView(getLayoutId());
        initView();
        // A touch outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the cancel text's entry animation once the dialog leaves the window.
        if (tv_cancel != null) {
            tv_cancel.clearAnimation();
        }
    }

    public void setRecyclerViewCornerRadius(RecyclerViewCornerRadius recyclerViewCornerRadius) {
        this.recyclerViewCornerRadius = recyclerViewCornerRadius;
    }
}
