/*
 * Binds the annotated views of InviteFriends_NewActivity, looked up by id, and routes clicks on
 * the two tabs, the back view and the record view to the activity's onClick. The constructor
 * assigns the activity's fields and keeps each clicked view so that unbind can later null the
 * fields and remove the listeners, which it allows only once.
 */
package pribevan.com.xsb_vip.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.RoundTextView;

import pribevan.com.xsb_vip.R;

public class InviteFriends_NewActivity_ViewBinding implements Unbinder {
  private InviteFriends_NewActivity target;

  /**
   * The four clicked views are kept only so unbind can detach the listeners set on them.
   */
  private View viewNewFriend;

  private View viewOldFriend;

  private View viewImgBack;

  private View viewTvRight;

  @UiThread
  public InviteFriends_NewActivity_ViewBinding(InviteFriends_NewActivity target) {
    // Uses the activity's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriends_NewActivity_ViewBinding(final InviteFriends_NewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description if the id is absent or the view has
    // the wrong type, so a layout missing any of these views cannot bind.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_newFriend, "field 'tv_newFriend' and method 'onClick'");
    target.tv_newFriend = Utils.castView(view, R.id.tv_newFriend, "field 'tv_newFriend'", RoundTextView.class);
    viewNewFriend = view;
    // Debouncing listeners ignore rapid repeat taps; the click hooks are entered here and again
    // inside the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oldFriend, "field 'tv_oldFriend' and method 'onClick'");
    target.tv_oldFriend = Utils.castView(view, R.id.tv_oldFriend, "field 'tv_oldFriend'", RoundTextView.class);
    viewOldFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The status bar is bound as a plain View, with no cast.
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    // The back and record views are bound for clicks only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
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
    InviteFriends_NewActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.tv_newFriend = null;
    target.tv_oldFriend = null;
    target.view_status_bar = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    viewNewFriend.setOnClickListener(null);
    viewNewFriend = null;
    viewOldFriend.setOnClickListener(null);
    viewOldFriend = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
