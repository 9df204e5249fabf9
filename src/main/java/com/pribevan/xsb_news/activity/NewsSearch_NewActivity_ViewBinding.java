/*
 * Binds the extra views of NewsSearch_NewActivity on top of the search screen's shared bindings.
 * The superclass constructor runs first on the same root, so the shared fields and the four click
 * listeners are set before the twelve fields below. These include the condition options, the
 * condition line, the text switcher, the tab row and the two lists. unbind clears these fields
 * first and then hands over to the superclass, which clears the shared fields and listeners.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.widget.ScrollTextSwitcher;
import com.pribevan.xsb_news.R;

public class NewsSearch_NewActivity_ViewBinding extends NewsSearchActivity_ViewBinding {
  /**
   * This class keeps its own target because the parent's field is private and typed as
   * NewsSearchActivity, while these fields belong to NewsSearch_NewActivity.
   */
  private NewsSearch_NewActivity target;

  @UiThread
  public NewsSearch_NewActivity_ViewBinding(NewsSearch_NewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsSearch_NewActivity_ViewBinding(NewsSearch_NewActivity target, View source) {
    // The parent binds its fields and click listeners from the same source view before any of the
    // views below are looked up.
    super(target, source);

    this.target = target;

    // None of these views gets a click listener here, so unbind has only fields to clear.
    target.rbCondition = Utils.findRequiredViewAsType(source, R.id.rbCondition, "field 'rbCondition'", View.class);
    target.rbConditionAll = Utils.findRequiredViewAsType(source, R.id.rbConditionAll, "field 'rbConditionAll'", RoundTextView.class);
    target.rbConditionTitle = Utils.findRequiredViewAsType(source, R.id.rbConditionTitle, "field 'rbConditionTitle'", RoundTextView.class);
    target.rbConditionContent = Utils.findRequiredViewAsType(source, R.id.rbConditionContent, "field 'rbConditionContent'", RoundTextView.class);
    target.rbConditionAutoType = Utils.findRequiredViewAsType(source, R.id.rbConditionAutoType, "field 'rbConditionAutoType'", RoundTextView.class);
    target.rbConditionTimeType = Utils.findRequiredViewAsType(source, R.id.rbConditionTimeType, "field 'rbConditionTimeType'", RoundTextView.class);
    target.viewConditionTypeLine = Utils.findRequiredViewAsType(source, R.id.viewConditionTypeLine, "field 'viewConditionTypeLine'", View.class);
    target.scrollTextSwitcher = Utils.findRequiredViewAsType(source, R.id.scrollTextSwitcher, "field 'scrollTextSwitcher'", ScrollTextSwitcher.class);
    target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
    target.rcv_service = Utils.findRequiredViewAsType(source, R.id.rcv_service, "field 'rcv_service'", RecyclerView.class);
    target.rcv_forum_topic = Utils.findRequiredViewAsType(source, R.id.rcv_forum_topic, "field 'rcv_forum_topic'", RecyclerView.class);
    target.ll_TopContent = Utils.findRequiredViewAsType(source, R.id.ll_TopContent, "field 'll_TopContent'", View.class);
  }

  @Override
  public void unbind() {
    NewsSearch_NewActivity target = this.target;
    // A repeated unbind throws here, before the parent's own check is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCondition = null;
    target.rbConditionAll = null;
    target.rbConditionTitle = null;
    target.rbConditionContent = null;
    target.rbConditionAutoType = null;
    target.rbConditionTimeType = null;
    target.viewConditionTypeLine = null;
    target.scrollTextSwitcher = null;
    target.vtl_vTab = null;
    target.rcv_service = null;
    target.rcv_forum_topic = null;
    target.ll_TopContent = null;

    // super.unbind runs last, so a failure in this class's check stops the shared bindings from
    // being half-cleared.
    super.unbind();
  }
}
