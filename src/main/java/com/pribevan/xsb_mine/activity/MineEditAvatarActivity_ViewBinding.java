/*
 * Assigns the avatar list's RecyclerView to the activity's mRvAvatar from the given root, or from
 * the decor view when no root is passed; unbind sets it back to null and lets go of the activity.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

/**
 * Binds the portrait screen's views (ButterKnife's generated form).
 */
public class MineEditAvatarActivity_ViewBinding implements Unbinder {
  private MineEditAvatarActivity target;

  @UiThread
  public MineEditAvatarActivity_ViewBinding(MineEditAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditAvatarActivity_ViewBinding(MineEditAvatarActivity target, View source) {
    this.target = target;

    // Binding fails right here if the layout lacks mRvAvatar or that view is not a RecyclerView.
    target.mRvAvatar = Utils.findRequiredViewAsType(source, R.id.mRvAvatar, "field 'mRvAvatar'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEditAvatarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.mRvAvatar = null;
  }
}
