/*
 * Binds the detail activity's view fields to views found by ID under a root view, and sends clicks
 * on two of those views to the activity's onClick through ButterKnife's Unbinder contract. The
 * constructor fills every field in one pass. unbind must come after it and only once, and it
 * undoes the work by nulling the fields and detaching both listeners. The two clickable views are
 * also kept in this class's own fields, so unbind can still reach them after it has cleared the
 * activity's fields.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

/**
 * Describe：自动生成绑定类
 */
public class NewsLocalNumberDetail_NewActivity_ViewBinding implements Unbinder
{
    /**
     * The bound activity. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private NewsLocalNumberDetail_NewActivity target;

    /**
     * Kept here so that unbind can remove this view's click listener.
     */
    private View viewDingYue;

    private View viewAttention;

    @UiThread
    public NewsLocalNumberDetail_NewActivity_ViewBinding(NewsLocalNumberDetail_NewActivity target)
    {
        // Uses the window's decor view as the root, so each ID is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsLocalNumberDetail_NewActivity_ViewBinding(final NewsLocalNumberDetail_NewActivity target, View source)
    {
        this.target = target;

        // Each findRequired call throws if the ID is missing or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.vp_tab = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'vp_tab'", ViewPager.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
        target.rlv_service = Utils.findRequiredViewAsType(source, R.id.rlv_service, "field 'rlv_service'", RecyclerView.class);
        target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        target.ll_push = Utils.findRequiredView(source, R.id.ll_push, "field 'll_push'");
        target.civ_header = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civ_header'", ImageView.class);
        target.img_headerBg = Utils.findRequiredViewAsType(source, R.id.img_headerBg, "field 'img_headerBg'", ImageView.class);
        target.rtv_name = Utils.findRequiredViewAsType(source, R.id.rtv_name, "field 'rtv_name'", TextView.class);
        target.rtv_synopsis = Utils.findRequiredViewAsType(source, R.id.rtv_synopsis, "field 'rtv_synopsis'", TextView.class);
        // The view is found once and then used both for the typed field and for the listener.
        viewDingYue = Utils.findRequiredView(source, R.id.rtv_dingYue, "field 'rtv_dingYue' and method 'onClick'");
        target.rtv_dingYue = Utils.castView(viewDingYue, R.id.rtv_dingYue, "field 'rtv_dingYue'", TextView.class);
        // The debouncing listener drops rapid repeat clicks, and doClick wraps the activity's
        // onClick between the enter and exit instrumentation calls.
        viewDingYue.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v);
                // rtv_dingYue and rtv_attention both go to this same onClick, so the activity must
                // tell them apart by view ID.
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewAttention = Utils.findRequiredView(source, R.id.rtv_attention, "field 'rtv_attention' and method 'onClick'");
        target.rtv_attention = Utils.castView(viewAttention, R.id.rtv_attention, "field 'rtv_attention'", RoundTextView.class);
        viewAttention.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.sv_pushSwitch = Utils.findRequiredViewAsType(source, R.id.sv_pushSwitch, "field 'sv_pushSwitch'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        NewsLocalNumberDetail_NewActivity target = this.target;
        // target is read and cleared first, so a second call throws instead of running the cleanup
        // again.
        if (target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, so the activity holds no view references after
        // unbind.
        target.vp_tab = null;
        target.appBar = null;
        target.vtl_vTab = null;
        target.rlv_service = null;
        target.lv_loading = null;
        target.ll_push = null;
        target.civ_header = null;
        target.img_headerBg = null;
        target.rtv_name = null;
        target.rtv_synopsis = null;
        target.rtv_dingYue = null;
        target.rtv_attention = null;
        target.sv_pushSwitch = null;

        // The listeners capture target, so they are detached before the views are dropped.
        viewDingYue.setOnClickListener(null);
        viewDingYue = null;
        viewAttention.setOnClickListener(null);
        viewAttention = null;
    }
}
