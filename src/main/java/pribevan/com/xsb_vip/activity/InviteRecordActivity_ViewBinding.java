/*
 * Binds InviteRecordActivity's views by resource id and wires both tab views' clicks to
 * target.onClick, wrapping each call in NBS enter/exit calls. It keeps its own references to the
 * two clickable views so unbind can detach their listeners. After unbind, the target's fields are
 * null and a second unbind throws.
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

import pribevan.com.xsb_vip.R;

public class InviteRecordActivity_ViewBinding implements Unbinder {
  private InviteRecordActivity target;

  private View newFriendView;
  private View oldFriendView;

  @UiThread
  public InviteRecordActivity_ViewBinding(InviteRecordActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRecordActivity_ViewBinding(final InviteRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_newFriend, "field 'tv_newFriend' and method 'onClick'");
    target.tv_newFriend = view;
    newFriendView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oldFriend, "field 'tv_oldFriend' and method 'onClick'");
    target.tv_oldFriend = view;
    oldFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.view_anchor = Utils.findRequiredView(source, R.id.view_anchor, "field 'view_anchor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRecordActivity target = this.target;
    // A second call finds target already null and fails fast instead of dereferencing cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newFriend = null;
    target.tv_oldFriend = null;
    target.vp_content = null;
    target.view_anchor = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    newFriendView.setOnClickListener(null);
    newFriendView = null;
    oldFriendView.setOnClickListener(null);
    oldFriendView = null;
  }
}
