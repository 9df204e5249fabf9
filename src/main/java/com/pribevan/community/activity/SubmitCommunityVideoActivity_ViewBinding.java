/*
 * Connects the views of a SubmitCommunityVideoActivity's layout to its fields and routes clicks on
 * four views to the activity's onClick. The constructor looks up each view by id and casts it to
 * the field's type, failing at once if any is absent, and keeps the four clickable views in its
 * own fields. unbind() reverses this: it clears the activity's view fields and removes the click
 * listeners, and it may run only once per binding.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ItemLayout;
import com.pribevan.widget.DownloadProgressView;
import com.pribevan.xsb_news.R;

/**
 * Holds the bound activity until unbind(); a null target marks the bindings as already cleared.
 */
public class SubmitCommunityVideoActivity_ViewBinding implements Unbinder {
  private SubmitCommunityVideoActivity target;

  /**
   * Kept so unbind() can detach the click listener; the activity's own field is nulled separately.
   */
  private View viewVideoImg;

  private View viewChooseLocation;

  private View viewAddVideoIcon;

  private View viewRightOne;

  /**
   * Binds against the window's decor view, so any id anywhere in the activity's content can be
   * found.
   */
  @UiThread
  public SubmitCommunityVideoActivity_ViewBinding(SubmitCommunityVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required, so a layout missing any of these ids makes construction throw,
   * with the quoted description naming the field or method in the message.
   */
  @UiThread
  public SubmitCommunityVideoActivity_ViewBinding(final SubmitCommunityVideoActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.civ_videoImg, "field 'civ_videoImg' and method 'onClick'");
    target.civ_videoImg = Utils.castView(view, R.id.civ_videoImg, "field 'civ_videoImg'", ImageView.class);
    viewVideoImg = view;
    // The debouncing base drops repeat clicks that arrive before the pending one is handled, and
    // the enter/exit instrumentation calls bracket the activity's onClick so the click is timed
    // around it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.il_chooseLocation, "field 'il_chooseLocation' and method 'onClick'");
    target.il_chooseLocation = Utils.castView(view, R.id.il_chooseLocation, "field 'il_chooseLocation'", ItemLayout.class);
    viewChooseLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_AddVideoIcon, "field 'civ_AddVideoIcon' and method 'onClick'");
    target.civ_AddVideoIcon = Utils.castView(view, R.id.civ_AddVideoIcon, "field 'civ_AddVideoIcon'", ImageView.class);
    viewAddVideoIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.ret_videoTitle = Utils.findRequiredViewAsType(source, R.id.ret_videoTitle, "field 'ret_videoTitle'", RoundEditTextView.class);
    target.rtv_textCount = Utils.findRequiredViewAsType(source, R.id.rtv_textCount, "field 'rtv_textCount'", RoundTextView.class);
    target.rtv_textTotal = Utils.findRequiredViewAsType(source, R.id.rtv_textTotal, "field 'rtv_textTotal'", TextView.class);
    target.pb_buffering = Utils.findRequiredViewAsType(source, R.id.pb_buffering, "field 'pb_buffering'", ProgressBar.class);
    target.downloadProgressView = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressView'", DownloadProgressView.class);
    // Bound as a plain View, so no cast is needed and any view type with this id is accepted.
    target.view_BG = Utils.findRequiredView(source, R.id.view_BG, "field 'view_BG'");
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    // Bound only for its click; the activity has no field for this view, so it is not cleared in
    // unbind().
    view = Utils.findRequiredView(source, R.id.imb_right_one, "method 'onClick'");
    viewRightOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Subclasses overriding unbind() must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubmitCommunityVideoActivity target = this.target;
    // A second call finds target already null and throws rather than silently repeating the
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown so the check above sees a null target on any later call.
    this.target = null;

    target.civ_videoImg = null;
    target.il_chooseLocation = null;
    target.civ_AddVideoIcon = null;
    target.ret_videoTitle = null;
    target.rtv_textCount = null;
    target.rtv_textTotal = null;
    target.pb_buffering = null;
    target.downloadProgressView = null;
    target.view_BG = null;
    target.tv_progress = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity through target.
    viewVideoImg.setOnClickListener(null);
    viewVideoImg = null;
    viewChooseLocation.setOnClickListener(null);
    viewChooseLocation = null;
    viewAddVideoIcon.setOnClickListener(null);
    viewAddVideoIcon = null;
    viewRightOne.setOnClickListener(null);
    viewRightOne = null;
  }
}
