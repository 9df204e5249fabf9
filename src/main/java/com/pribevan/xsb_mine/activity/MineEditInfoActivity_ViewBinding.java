/*
 * Assigns three views of the edit screen to the activity's fields from a root view, and unbind
 * sets them back to null. Each binding must be unbound exactly once.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.RoundEditTextView;
import com.pribevan.xsb_mine.R;

/**
 * Binds the edit screen's views (ButterKnife's generated form).
 */
public class MineEditInfoActivity_ViewBinding implements Unbinder {
  private MineEditInfoActivity target;

  @UiThread
  public MineEditInfoActivity_ViewBinding(MineEditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditInfoActivity_ViewBinding(MineEditInfoActivity target, View source) {
    this.target = target;

    // ll_nickname_remark is bound as a plain View with no type check; the other two are checked
    // against TextView and RoundEditTextView.
    target.ll_nickname_remark = Utils.findRequiredView(source, R.id.ll_nickname_remark, "field 'll_nickname_remark'");
    target.nickname_remark = Utils.findRequiredViewAsType(source, R.id.nickname_remark, "field 'nickname_remark'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", RoundEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields releases the activity, and any later call throws.
    this.target = null;

    target.ll_nickname_remark = null;
    target.nickname_remark = null;
    target.mEtContent = null;
  }
}
