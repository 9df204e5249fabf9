/*
 * Binds the message screen's views to MineMessageActivity fields and sends clicks on its four tab
 * radio buttons to the activity's onCheckedChanged, following ButterKnife's Unbinder contract. The
 * constructor looks up each required view in the source tree and casts it to the expected type. It
 * also keeps the four buttons in its own fields so that unbind can detach their listeners. unbind
 * may run only once: it clears the activity's fields, removes the listeners and drops its
 * references.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

public class MineMessageActivity_ViewBinding implements Unbinder {
  private MineMessageActivity activity;

  /**
   * Raw views of the four radio buttons, kept only so unbind can remove their click listeners; the
   * activity holds its own typed references.
   */
  private View replyRadioView;

  private View hotRadioView;

  private View noticeRadioView;

  private View associationRadioView;

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity activity) {
    // Searches from the window's decor view, so every bound id may sit anywhere in the activity's
    // content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MineMessageActivity_ViewBinding(final MineMessageActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredViewAsType throws if rg_btn is missing or not a RadioGroup; the quoted text
    // names the field in that error.
    activity.mRgBtn = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'mRgBtn'", RadioGroup.class);
    // Each button is fetched once as a plain View, cast for the activity field, and stored here
    // for later listener removal.
    view = Utils.findRequiredView(source, R.id.rb_reply, "field 'mRbReply' and method 'onCheckedChanged'");
    activity.mRbReply = Utils.castView(view, R.id.rb_reply, "field 'mRbReply'", RadioButton.class);
    replyRadioView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap reaches
    // onCheckedChanged once; the enter and exit calls bracket the handler for instrumentation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked);
        // All four buttons share this handler, which gets the clicked view and so can tell the
        // tabs apart from it.
        activity.onCheckedChanged(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_hot, "field 'mRbHot' and method 'onCheckedChanged'");
    activity.mRbHot = Utils.castView(view, R.id.rb_hot, "field 'mRbHot'", RadioButton.class);
    hotRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked);
        activity.onCheckedChanged(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_notice, "field 'mRbNotice' and method 'onCheckedChanged'");
    activity.mRbNotice = Utils.castView(view, R.id.rb_notice, "field 'mRbNotice'", RadioButton.class);
    noticeRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked);
        activity.onCheckedChanged(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_association, "field 'mRbAssociation' and method 'onCheckedChanged'");
    activity.mRbAssociation = Utils.castView(view, R.id.rb_association, "field 'mRbAssociation'", RadioButton.class);
    associationRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked);
        activity.onCheckedChanged(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The four lists and the loading view get no listeners, so unbind only nulls them.
    activity.mRvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRvReply'", XRecyclerView.class);
    activity.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", XRecyclerView.class);
    activity.mRvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'mRvHot'", XRecyclerView.class);
    activity.mRvAssociation = Utils.findRequiredViewAsType(source, R.id.rv_association, "field 'mRvAssociation'", XRecyclerView.class);
    activity.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageActivity target = activity;
    // The reference is cleared right after this check, so a second unbind fails here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mRgBtn = null;
    target.mRbReply = null;
    target.mRbHot = null;
    target.mRbNotice = null;
    target.mRbAssociation = null;
    target.mRvReply = null;
    target.mRvNotice = null;
    target.mRvHot = null;
    target.mRvAssociation = null;
    target.mLoadingView = null;

    // Listeners are removed before the references are dropped, so the buttons keep no callbacks
    // into the activity.
    replyRadioView.setOnClickListener(null);
    replyRadioView = null;
    hotRadioView.setOnClickListener(null);
    hotRadioView = null;
    noticeRadioView.setOnClickListener(null);
    noticeRadioView = null;
    associationRadioView.setOnClickListener(null);
    associationRadioView = null;
  }
}
