/*
 * Wires a SplashActivity to its layout by assigning view fields found by id under a source view.
 * It attaches listeners that send clicks on the countdown, ads button, skip and view_tran views to
 * the activity's onClick. Each click is wrapped in NBS click enter and exit notices. The
 * constructor does all lookups eagerly and stops on the first missing or mistyped view. unbind()
 * is the single-use counterpart that clears fields and listeners.
 */
package com.pribevan.xsb_splash.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.widget.SplashCountdownView;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); a null value here means the binding is already
   * cleared.
   */
  private SplashActivity target;

  /**
   * This field and the next three hold the views that got listeners, so unbind() can detach them;
   * tranView is the only record of view_tran.
   */
  private View countdownView;

  private View adsButton;

  private View skipView;

  private View tranView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // This constructor searches from the window's decor view, which holds views only after the
    // activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.ll_middleLogo = Utils.findRequiredView(source, R.id.ll_middleLogo, "field 'll_middleLogo'");
    target.rl_launch = Utils.findRequiredViewAsType(source, R.id.rl_launch, "field 'rl_launch'", RelativeLayout.class);
    target.rl_splash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rl_splash'", RelativeLayout.class);
    target.civ_ad_image = Utils.findRequiredViewAsType(source, R.id.civ_ad_image, "field 'civ_ad_image'", CircleImageView.class);
    // One lookup serves both the field and the click method, and the description text names both
    // so a failure points at each.
    view = Utils.findRequiredView(source, R.id.rtv_countdown, "field 'rtv_countdown' and method 'onClick'");
    // castView fails with an IllegalStateException if the view found is not a SplashCountdownView,
    // so the layout type and the field type must match.
    target.rtv_countdown = Utils.castView(view, R.id.rtv_countdown, "field 'rtv_countdown'", SplashCountdownView.class);
    countdownView = view;
    // The target parameter is final because these anonymous listeners capture it. They keep the
    // activity reachable from the view until unbind() removes them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The countdown, ads, skip and view_tran clicks all end in this single onClick, which gets
        // the clicked view as its only hint to the source.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rtv_app_title = Utils.findRequiredViewAsType(source, R.id.rtv_app_title, "field 'rtv_app_title'", RoundTextView.class);
    target.rtv_app_slogan = Utils.findRequiredViewAsType(source, R.id.rtv_app_slogan, "field 'rtv_app_slogan'", RoundTextView.class);
    target.rtv_preload = Utils.findRequiredViewAsType(source, R.id.rtv_preload, "field 'rtv_preload'", RoundTextView.class);
    target.civ_logo = Utils.findRequiredViewAsType(source, R.id.civ_logo, "field 'civ_logo'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.img_BottomTop = Utils.findRequiredViewAsType(source, R.id.img_BottomTop, "field 'img_BottomTop'", ImageView.class);
    target.video_View = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_View'", VideoPlayerView.class);
    target.civ_bottomLogo = Utils.findRequiredView(source, R.id.civ_bottomLogo, "field 'civ_bottomLogo'");
    target.ll_include = Utils.findRequiredView(source, R.id.ll_include, "field 'll_include'");
    view = Utils.findRequiredView(source, R.id.rtv_click_ads_btn, "field 'rtv_ads_btn' and method 'onClick'");
    target.rtv_ads_btn = Utils.castView(view, R.id.rtv_click_ads_btn, "field 'rtv_ads_btn'", RoundTextView.class);
    adsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rtv_ads_logo = Utils.findRequiredViewAsType(source, R.id.rtv_hz_ads_logo, "field 'rtv_ads_logo'", RoundTextView.class);
    target.rtv_hz_ads_logo = Utils.findRequiredViewAsType(source, R.id.rtv_ads_logo, "field 'rtv_hz_ads_logo'", RoundTextView.class);
    target.adsParent = Utils.findRequiredViewAsType(source, R.id.hz_mask_view, "field 'adsParent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_ads_skip, "field 'rtv_ads_skip' and method 'onClick'");
    target.rtv_ads_skip = Utils.castView(view, R.id.rtv_ads_skip, "field 'rtv_ads_skip'", RoundTextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // view_tran has only a click method and no field, so only tranView records it.
    view = Utils.findRequiredView(source, R.id.view_tran, "method 'onClick'");
    tranView = view;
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
    SplashActivity target = this.target;
    // Calling unbind() twice throws instead of silently doing nothing, which makes a repeated
    // teardown visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so the guard above also catches calls that arrive after
    // this point.
    this.target = null;

    target.ll_middleLogo = null;
    target.rl_launch = null;
    target.rl_splash = null;
    target.civ_ad_image = null;
    target.rtv_countdown = null;
    target.rtv_app_title = null;
    target.rtv_app_slogan = null;
    target.rtv_preload = null;
    target.civ_logo = null;
    target.ll_bottom = null;
    target.img_BottomTop = null;
    target.video_View = null;
    target.civ_bottomLogo = null;
    target.ll_include = null;
    target.rtv_ads_btn = null;
    target.rtv_ads_logo = null;
    target.rtv_hz_ads_logo = null;
    target.adsParent = null;
    target.rtv_ads_skip = null;

    // Each listener is set to null before its view reference is dropped, because once the field is
    // null the view can no longer be reached from here.
    countdownView.setOnClickListener(null);
    countdownView = null;
    adsButton.setOnClickListener(null);
    adsButton = null;
    skipView.setOnClickListener(null);
    skipView = null;
    tranView.setOnClickListener(null);
    tranView = null;
  }
}
