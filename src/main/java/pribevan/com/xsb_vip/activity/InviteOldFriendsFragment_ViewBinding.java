/*
 * Binds InviteOldFriendsFragment's five views from a given root and releases them in unbind; it
 * binds no ll_des, title or inviteByQr views.
 */
package pribevan.com.xsb_vip.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;

import pribevan.com.xsb_vip.R;

/**
 * Binds the views of InviteOldFriendsFragment (ButterKnife's generated form).
 */
public class InviteOldFriendsFragment_ViewBinding implements Unbinder {
  private InviteOldFriendsFragment target;

  @UiThread
  public InviteOldFriendsFragment_ViewBinding(InviteOldFriendsFragment target, View source) {
    this.target = target;

    // Lookups throw on a missing id or wrong type, naming the field.
    target.xfl_load = Utils.findRequiredViewAsType(source, R.id.xfl_load, "field 'xfl_load'", XRecycleViewFlashView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    // ll_invite_code is bound as a plain View, so no cast is checked.
    target.ll_invite_code = Utils.findRequiredView(source, R.id.ll_invite_code, "field 'll_invite_code'");
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'inviteCode'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteOldFriendsFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches a repeat call.
    this.target = null;

    // Nulling the fields lets the fragment drop its views.
    target.xfl_load = null;
    target.share = null;
    target.ll_invite_code = null;
    target.inviteCode = null;
    target.tvTip = null;
  }
}
