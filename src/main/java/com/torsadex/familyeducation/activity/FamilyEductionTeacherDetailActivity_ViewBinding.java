/*
 * Connects FamilyEductionTeacherDetailActivity's @BindView fields to their views and routes the
 * four @OnClick views to its onClick. The constructor looks up each id under a source view. Every
 * lookup is required, so a missing id or wrong type throws, and the quoted field text names the
 * culprit. The four clickable views are also kept here so unbind can remove their listeners after
 * clearing the activity's fields. unbind may run only once.
 */
package com.torsadex.familyeducation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.torsadex.familyeducation.R;
import com.pribevan.view.collapsedtext.MyCollapsedTextLayout;

public class FamilyEductionTeacherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws.
   */
  private FamilyEductionTeacherDetailActivity target;

  /**
   * The four clickable views are held so their listeners can be removed in unbind, after the
   * target's own fields are cleared.
   */
  private View rbOneView;

  private View rbTwoView;

  private View civBackView;

  private View imgShareView;

  @UiThread
  public FamilyEductionTeacherDetailActivity_ViewBinding(
      FamilyEductionTeacherDetailActivity target) {
    // With no explicit source, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyEductionTeacherDetailActivity_ViewBinding(final FamilyEductionTeacherDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Non-clickable views are found and cast in one step. Clickable ones are found first, then
    // cast, so the same View can also receive a listener.
    target.myCollapsedTextLayout = Utils.findRequiredViewAsType(source, R.id.mll_MyCollapsedText, "field 'myCollapsedTextLayout'", MyCollapsedTextLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", ImageView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.vp_viewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vp_viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rb_one, "field 'rb_one' and method 'onClick'");
    target.rb_one = Utils.castView(view, R.id.rb_one, "field 'rb_one'", RadioButton.class);
    rbOneView = view;
    // ButterKnife's debouncing listener drops a click that comes in while an earlier one is still
    // being handled. Each listener brackets target.onClick with enter and exit calls, and onClick
    // makes its own pair inside, so each click reports two nested pairs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_two, "field 'rb_two' and method 'onClick'");
    target.rb_two = Utils.castView(view, R.id.rb_two, "field 'rb_two'", RadioButton.class);
    rbTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.toolBar = Utils.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    view = Utils.findRequiredView(source, R.id.civ_back, "field 'civ_back' and method 'onClick'");
    target.civ_back = Utils.castView(view, R.id.civ_back, "field 'civ_back'", ImageView.class);
    civBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tv_titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'onClick'");
    target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyEductionTeacherDetailActivity target = this.target;
    // Clearing target first makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCollapsedTextLayout = null;
    target.tv_name = null;
    target.img_header = null;
    target.tv_msg = null;
    target.vp_viewpager = null;
    target.rb_one = null;
    target.rb_two = null;
    target.rg_tab = null;
    target.appBar = null;
    target.toolBar = null;
    target.civ_back = null;
    target.tv_titleName = null;
    target.img_share = null;

    // Removing the listeners drops their references to the activity, which the anonymous classes
    // hold through the captured target.
    rbOneView.setOnClickListener(null);
    rbOneView = null;
    rbTwoView.setOnClickListener(null);
    rbTwoView = null;
    civBackView.setOnClickListener(null);
    civBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
  }
}
