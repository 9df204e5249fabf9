/*
 * Looks up InviteFriendsActivity's views, stores them in its fields, and clears them again in
 * unbind. Binding runs in the constructor; unbind may be called only once, after which the fields
 * are null.
 */
package pribevan.com.xsb_vip.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;

import pribevan.com.xsb_vip.R;

/**
 * Binds the older invite page's views (generated form).
 */
public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or has another type, naming the field in the
    // message.
    target.xfl_load = Utils.findRequiredViewAsType(source, R.id.xfl_load, "field 'xfl_load'", XRecycleViewFlashView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // ll_des and ll_invite_code are bound as plain Views.
    target.ll_des = Utils.findRequiredView(source, R.id.ll_des, "field 'll_des'");
    target.ll_invite_code = Utils.findRequiredView(source, R.id.ll_invite_code, "field 'll_invite_code'");
    target.inviteByQr = Utils.findRequiredViewAsType(source, R.id.invite_byQr, "field 'inviteByQr'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'inviteCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call is caught by the check above.
    this.target = null;

    target.xfl_load = null;
    target.tvTip = null;
    target.ll_des = null;
    target.ll_invite_code = null;
    target.inviteByQr = null;
    target.share = null;
    target.xsb_view_title = null;
    target.inviteCode = null;
  }
}
