/*
 * Binds the report activity's view fields to views found under a root view, and routes clicks on
 * the report button to the activity's onClick. The constructor fills the fields and keeps the
 * button so unbind can remove its listener. unbind clears all of this and works only once.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

public class CommunityReportVideoActivity_ViewBinding implements Unbinder {
    private CommunityReportVideoActivity targetActivity;

    private View reportView;

    @UiThread
    public CommunityReportVideoActivity_ViewBinding(CommunityReportVideoActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityReportVideoActivity_ViewBinding(final CommunityReportVideoActivity target, View source) {
        targetActivity = target;

        View view;
        // Each lookup throws, quoting the field name, if the id is missing or the view has another
        // type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
        target.rg_radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_radioGroup, "field 'rg_radioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.rtv_report, "field 'rtv_report' and method 'onClick'");
        target.rtv_report = Utils.castView(view, R.id.rtv_report, "field 'rtv_report'", RoundTextView.class);
        // Kept so unbind can detach the click listener.
        reportView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityReportVideoActivity target = targetActivity;
        if (target == null) {
            // A second unbind throws, because the first one set targetActivity to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        targetActivity = null;

        target.scrollView = null;
        target.edt_content = null;
        target.rg_radioGroup = null;
        target.rtv_report = null;

        reportView.setOnClickListener(null);
        reportView = null;
    }
}
