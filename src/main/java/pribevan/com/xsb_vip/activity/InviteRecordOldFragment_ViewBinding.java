/*
 * Fills InviteRecordOldFragment's loadingView, recyclerView and ivInvite from its inflated layout,
 * and empties them again on unbind. It looks up the same three ids as the binding of
 * InviteRecordFragment, so that layout must define all three with matching view types.
 */
package pribevan.com.xsb_vip.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;

import pribevan.com.xsb_vip.R;

/**
 * Binds the views of InviteRecordOldFragment (ButterKnife's generated form).
 */
public class InviteRecordOldFragment_ViewBinding implements Unbinder {
  private InviteRecordOldFragment target;

  @UiThread
  public InviteRecordOldFragment_ViewBinding(InviteRecordOldFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.ivInvite, "field 'ivInvite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRecordOldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind stops at the null check above.
    // After this the fragment's bound fields are null and must not be used.
    this.target = null;

    target.loadingView = null;
    target.recyclerView = null;
    target.ivInvite = null;
  }
}
