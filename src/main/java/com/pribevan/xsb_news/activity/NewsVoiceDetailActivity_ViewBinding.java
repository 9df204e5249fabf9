package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.video.VideoTimeBar;
import com.pribevan.xsb_news.R;

/**
 * Binds the voice detail views and click targets on top of the fields bound by
 * NewsDetailActivity_Binding (s6voice: the binding of the written base's bottom bar, in place of the
 * first commit's NewsDetailActivity_ViewBinding); unbind() must be called once, on the UI thread.
 */
public class NewsVoiceDetailActivity_ViewBinding extends NewsDetailActivity_Binding {
  private NewsVoiceDetailActivity activity;

  private View playBtnView;

  private View readNewsView;

  private View backView;

  private View shareView;

  @UiThread
  public NewsVoiceDetailActivity_ViewBinding(NewsVoiceDetailActivity activity) {
    // Uses the window's decor view as the root, so every required id must be somewhere in the
    // activity's content.
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    NewsVoiceDetailActivity target = this.activity;
    // A second unbind() throws instead of silently passing, because the target has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.img_pic = null;
    target.img_bgBlur = null;
    target.rtv_title = null;
    target.rtv_publishTime = null;
    target.vr_bottom_time_bar = null;
    target.rtv_playTime = null;
    target.rtv_totalTime = null;
    target.img_playBtn = null;
    target.pb_progress = null;

    // Listeners are cleared before the view references are dropped so the views stop holding the
    // anonymous listeners, which capture the activity.
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    readNewsView.setOnClickListener(null);
    readNewsView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // The parent binding is released last, after this subclass has cleared its own fields.
    super.unbind();
  }

  @UiThread
  public NewsVoiceDetailActivity_ViewBinding(final NewsVoiceDetailActivity activity, View source) {
    // The parent binds its fields first; a missing required id in either layout part throws from
    // findRequiredView.
    super(activity, source);

    this.activity = activity;

    View view;
    activity.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    activity.img_bgBlur = Utils.findRequiredViewAsType(source, R.id.img_bgBlur, "field 'img_bgBlur'", ImageView.class);
    activity.rtv_title = Utils.findRequiredViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
    activity.rtv_publishTime = Utils.findRequiredViewAsType(source, R.id.rtv_publishTime, "field 'rtv_publishTime'", TextView.class);
    activity.vr_bottom_time_bar = Utils.findRequiredViewAsType(source, R.id.vr_bottom_time_bar, "field 'vr_bottom_time_bar'", VideoTimeBar.class);
    activity.rtv_playTime = Utils.findRequiredViewAsType(source, R.id.rtv_playTime, "field 'rtv_playTime'", TextView.class);
    activity.rtv_totalTime = Utils.findRequiredViewAsType(source, R.id.rtv_totalTime, "field 'rtv_totalTime'", TextView.class);
    // One lookup serves both the img_playBtn field and its click handler, so the same view is kept
    // in playBtnView for unbind().
    view = Utils.findRequiredView(source, R.id.img_playBtn, "field 'img_playBtn' and method 'onClick'");
    activity.img_playBtn = Utils.castView(view, R.id.img_playBtn, "field 'img_playBtn'", ImageView.class);
    playBtnView = view;
    // All four buttons route to activity.onClick(v), which must branch on the view id; the
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        activity.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    activity.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    // rtv_readNews, img_back and img_share are looked up only for their click handlers and are not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.rtv_readNews, "method 'onClick'");
    readNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        activity.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        activity.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        activity.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }
}
