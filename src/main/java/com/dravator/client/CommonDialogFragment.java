/*
 * Shows a rounded, centred dialog with a single text line and cancel/confirm buttons, both of
 * which only dismiss it. Callers create it through Builder, which sets the fragment tag and
 * FragmentManager, then tune the public fields before calling show(). onCreateView applies the
 * margin, text and colour fields to the inflated views and builds the background once, and onStart
 * sizes and positions the window. The lifecycle overrides add analytics and performance tracking
 * hooks around the framework calls.
 */
package com.dravator.client;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.quick.qt.analytics.autotrack.FragmentTracker;

@NBSInstrumented
public final class CommonDialogFragment extends DialogFragment implements View.OnClickListener {
    public FragmentManager fragmentManager;
    /**
     * Used only as the fragment tag in show(); the Builder fills it with the activity's simple
     * class name.
     */
    public String title;
    public String content;
    public View container;
    public View verticalLine;
    public TextView titleView;
    public TextView contentView;
    public TextView cancelButton;
    public TextView confirmButton;
    public int titleTextSize = 16;
    public int titleColor = Color.parseColor("#333333");
    /**
     * Margins are written straight into LayoutParams, so they are raw pixels, not dp.
     */
    public int titleTopMargin = 34;
    public int titleBottomMargin = 20;
    public int titleLeftMargin = 50;
    public int titleRightMargin = 50;
    public int contentTextSize = 14;
    public int contentColor = Color.parseColor("#333333");
    public int contentBottomMargin = 30;
    public int contentLeftMargin = 50;
    public int contentRightMargin = 50;
    public int cancelTextSize = 16;
    public int cancelColor = Color.parseColor("#4766F9");
    public int confirmTextSize = 16;
    public int confirmColor = Color.parseColor("#4766F9");
    public int gravity = Gravity.CENTER;
    /**
     * Computed once per instance from the system display density, e.g. 250 dp at density 3.0 gives
     * 750 px.
     */
    public int dialogWidth = dpToPx(250.0f);
    public int cornerRadius = 40;
    public int backgroundColor = Color.WHITE;
    /**
     * Built lazily on the first onCreateView and reused afterwards, so changing cornerRadius or
     * backgroundColor after that has no visible effect unless background is cleared or replaced.
     */
    public GradientDrawable background;
    /**
     * Hides only the cancel button and the vertical divider; the confirm button stays visible.
     */
    public boolean hideButtons = false;
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside = true;

    public static void setTitle(CommonDialogFragment dialog, String title) {
        dialog.title = title;
    }

    public static void setFragmentManager(CommonDialogFragment dialog, FragmentManager fragmentManager) {
        dialog.fragmentManager = fragmentManager;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    @Override
    @QtDataInstrumented
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Both buttons only dismiss; no result or callback is passed back to the caller.
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            dismiss();
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, viewGroup);
        // The layout's ids are looked up right after inflation, so every id used below must exist
        // in client_layout_dialog_common or the casts and setters fail with a null view.
        View rootView = layoutInflater.inflate(R.layout.client_layout_dialog_common, viewGroup);
        this.container = rootView.findViewById(R.id.ll_container);
        rootView.findViewById(R.id.v_line_horizontal);
        this.verticalLine = rootView.findViewById(R.id.v_line_vertical);
        this.titleView = rootView.findViewById(R.id.tv_title);
        this.contentView = rootView.findViewById(R.id.tv_content);
        this.cancelButton = rootView.findViewById(R.id.tv_cancel);
        this.confirmButton = rootView.findViewById(R.id.tv_confirm);
        LinearLayout linearLayout = rootView.findViewById(R.id.ll_btn_container);
        if (this.background == null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(this.cornerRadius);
            drawable.setColor(this.backgroundColor);
            drawable.setStroke(0, Color.WHITE);
            this.background = drawable;
        }
        this.container.setBackground(this.background);
        // The cast assumes tv_title sits directly inside a LinearLayout in the layout file.
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) this.titleView.getLayoutParams();
        titleParams.topMargin = this.titleTopMargin;
        titleParams.leftMargin = this.titleLeftMargin;
        titleParams.rightMargin = this.titleRightMargin;
        titleParams.bottomMargin = this.titleBottomMargin;
        this.titleView.setLayoutParams(titleParams);
        // The title view is filled from the content field, not from title; an empty content hides
        // the title view entirely.
        if (!TextUtils.isEmpty(this.content)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.content);
            this.titleView.setTextSize((float) this.titleTextSize);
            this.titleView.setTextColor(this.titleColor);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
        contentParams.topMargin = 0;
        contentParams.leftMargin = this.contentLeftMargin;
        contentParams.rightMargin = this.contentRightMargin;
        contentParams.bottomMargin = this.contentBottomMargin;
        this.contentView.setLayoutParams(contentParams);
        // TextUtils.isEmpty(null) is true, so this branch always takes the else path and the
        // content view is always GONE.
        if (!TextUtils.isEmpty(null)) {
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setText(null);
            this.contentView.setTextSize((float) this.contentTextSize);
            this.contentView.setTextColor(this.contentColor);
        } else {
            this.contentView.setVisibility(View.GONE);
        }
        // With a null argument these checks never pass, so the button labels keep the text defined
        // in the layout.
        if (!TextUtils.isEmpty(null)) {
            this.cancelButton.setText(null);
        }
        this.cancelButton.setTextSize((float) this.cancelTextSize);
        this.cancelButton.setTextColor(this.cancelColor);
        this.cancelButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(null)) {
            this.confirmButton.setText(null);
        }
        this.confirmButton.setTextSize((float) this.confirmTextSize);
        this.confirmButton.setTextColor(this.confirmColor);
        this.confirmButton.setOnClickListener(this);
        if (this.hideButtons) {
            this.verticalLine.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);
        }
        // setCancelable governs back-press cancelling; outside-touch cancelling is set separately
        // on the Dialog below.
        setCancelable(this.cancelable);
        // getDialog() can be null when the fragment is not being shown as a dialog, hence the
        // check.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
            dialog.setOnShowListener(null);
            dialog.setOnKeyListener(null);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.trackOnHiddenChanged(this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @QtDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTracker.trackFragmentPause(this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @QtDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        FragmentTracker.trackFragmentResume(this);
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // This runs after super.onStart(), so the Dialog's window exists by this point. A
        // transparent window background lets the rounded GradientDrawable corners show through.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().getLayoutParams();
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.gravity = this.gravity;
                // Width is in pixels from dpToPx; height keeps whatever the window already had.
                attributes.width = this.dialogWidth;
                window.setAttributes(attributes);
            }
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @QtDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTracker.onFragmentViewCreated(this, view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public final void show() {
        // Requires setFragmentManager to have run, which the Builder constructor does; the title
        // doubles as the transaction tag.
        show(this.fragmentManager, this.title);
    }

    public static int dpToPx(float dp) {
        // Uses the system Resources, so the density ignores any per-activity configuration.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 250 dp at density 2.75 gives
        // 687.5 + 0.5 = 688.
        return (int) ((dp * density) + 0.5f);
    }

    public static final class Builder {
        /**
         * Exposed directly; callers reach the configured dialog through this field and call show()
         * on it.
         */
        public CommonDialogFragment dialog;

        public Builder(Activity activity) {
            this.dialog = new CommonDialogFragment();
            CommonDialogFragment.setTitle(this.dialog, activity.getClass().getSimpleName());
            CommonDialogFragment.setFragmentManager(this.dialog, activity.getFragmentManager());
        }

        /**
         * Also zeroes the title's left and right margins, replacing the default 50 px on each
         * side.
         */
        public final Builder setMargins(int topMargin, int bottomMargin) {
            CommonDialogFragment commonDialogFragment = this.dialog;
            commonDialogFragment.titleTopMargin = topMargin;
            commonDialogFragment.titleLeftMargin = 0;
            commonDialogFragment.titleRightMargin = 0;
            commonDialogFragment.titleBottomMargin = bottomMargin;
            return this;
        }
    }
}
