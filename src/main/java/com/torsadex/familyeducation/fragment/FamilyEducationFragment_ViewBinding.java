/*
 * Binds FamilyEducationFragment's pager, tab layout and search icon to views found under the
 * source view, and clears those bindings in unbind. The required-view lookups throw if an id is
 * missing or has the wrong type. A click on the search icon passes through a debouncing listener
 * and reaches target.onClick, wrapped in the instrumentation enter and exit calls.
 */
package com.torsadex.familyeducation.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.torsadex.familyeducation.R;
import com.pribevan.view.tablayout.ViewPagerTabLayout;

/**
 * AUTO-GENERATED FILE.  DO NOT MODIFY.
 */
public class FamilyEducationFragment_ViewBinding implements Unbinder {
  private FamilyEducationFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View imgSearchView;

  @UiThread
  public FamilyEducationFragment_ViewBinding(final FamilyEducationFragment target, View source) {
    this.target = target;

    View view;
    target.vp_familyEdu = Utils.findRequiredViewAsType(source, R.id.vp_familyEdu, "field 'vp_familyEdu'", ViewPager.class);
    target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", ViewPagerTabLayout.class);
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onClick'");
    imgSearchView = view;
    // The ButterKnife debouncing listener drops a click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyEducationFragment target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_familyEdu = null;
    target.tab_title = null;

    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
