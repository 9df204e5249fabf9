/*
 * Shows a full-screen popup with a transparent background holding a vertical folder list, dropped
 * below an anchor view when a separate arrow view is clicked. The constructor inflates and sizes
 * the window, and initViews wires dismissal: a click on the root layout or a single tap on the
 * list ends in onClick, which dismisses. showAsDropDown and dismiss keep the arrow's drawable in
 * step, pointing up while shown and down after. setAdapter must run before setOnItemClickListener,
 * and setAnchorView before the arrow is clicked.
 */
package com.selrovel.xsb.imagepicker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.view.RoundTextView;
import com.selrovel.xsb.imagepicker.R;
import com.selrovel.xsb.imagepicker.adapter.FolderAdapter;
import com.selrovel.xsb.imagepicker.util.DensityUtil;
import com.selrovel.xsb.imagepicker.util.StringUtils;

/**
 * 文件夹选择popup
 */
@NBSInstrumented
public class FolderPopupWindow extends PopupWindow implements View.OnClickListener {
    private RecyclerView folderList;
    /**
     * Loaded once in initViews and swapped onto arrowView on show and dismiss.
     */
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;
    private View rootView;
    private View anchorView;
    private Context context;
    private FolderAdapter adapter;
    private RoundTextView arrowView;
    private View contentView;

    public FolderPopupWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.imagepicker_picture_window_folder, null);
        setContentView(contentView);
        setWidth(DensityUtil.getScreenWidth(context));
        setHeight(DensityUtil.getScreenHeight(context));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        rootView = contentView.findViewById(R.id.id_ll_root);
        rootView.setOnClickListener(this);
        arrowDownDrawable = ResourcesCompat.getDrawable(context.getResources(),
                R.mipmap.newsinformantspage_album_picture_icon_arrow, null);
        arrowUpDrawable = ResourcesCompat.getDrawable(context.getResources(),
                R.mipmap.newsinformantspage_album_picture_icon_arrowup, null);
        folderList = contentView.findViewById(R.id.folder_list);
        // A single tap that reaches the list is passed to onClick as a click on the list itself,
        // whose id matches folder_list, so the popup dismisses.
        GestureDetector gestureDetector = new GestureDetector(folderList.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClick(folderList);
                return true;
            }
        });
        folderList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result consumes only events it handles, such as the
                // tap-up, so other events still reach the list's own handling.
                return gestureDetector.onTouchEvent(event);
            }
        });
        ViewGroup.LayoutParams layoutParams = folderList.getLayoutParams();
        // Caps the list at three fifths of the screen height, multiplying before dividing in
        // integer math; a 1920 px screen gives 1152 px.
        layoutParams.height=DensityUtil.getScreenHeight(folderList.getContext()) * 3 / 5;
        folderList.setLayoutParams(layoutParams);

        folderList.setLayoutManager(new LinearLayoutManager(context));
        if (adapter != null) {
            folderList.setAdapter(adapter);
        }
    }


    public void setAdapter(FolderAdapter adapter) {
        this.adapter = adapter;
        folderList.setAdapter(adapter);
    }


    @Override
    public void dismiss() {
        if (isShowing()) {
            StringUtils.setTextViewDrawable(arrowView, arrowDownDrawable, 2);
            super.dismiss();
        }
    }

    /**
     * The adapter field is used directly, so setAdapter must have been called first.
     */
    public void setOnItemClickListener(FolderAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    public void setArrowView(RoundTextView arrowView) {
        this.arrowView = arrowView;
        // The arrow's click opens the popup under the anchor, and only once an anchor has been
        // set.
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (anchorView != null) {
                    showAsDropDown(anchorView);
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // Only the root layout and the folder list dismiss; clicks from any other view reach just
        // the tracking calls.
        if (id == R.id.id_ll_root || id == R.id.folder_list) {
            dismiss();
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showAsDropDown(View view) {
        try {
            // From API 24 the height is trimmed to the space below the anchor's visible bottom
            // edge, e.g. a 1920 px display minus a bottom of 300 gives 1620; older versions keep
            // the full screen height from the constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rectangle = new Rect();
                view.getGlobalVisibleRect(rectangle);
                int h = view.getResources().getDisplayMetrics().heightPixels - rectangle.bottom;
                setHeight(h);
            }
            super.showAsDropDown(view);
            // The arrow flips up only after the base call returns; if showing throws, the
            // exception is printed and the arrow stays as it was.
            StringUtils.setTextViewDrawable(arrowView, arrowUpDrawable, 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
