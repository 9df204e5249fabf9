/*
 * Binds the class detail screen's tab spacer view on top of the course detail bindings and
 * releases it again. The parent binding runs first, so the inherited views are bound before this
 * one looks up its own; unbind clears this class's field and then calls the parent.
 */
package com.torsadex.familyeducation.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.torsadex.familyeducation.R;

/**
 * AUTO-GENERATED FILE.  DO NOT MODIFY.
 */
public class FamilyEducationClassDetailActivity_ViewBinding extends FamilyEducationCourseDetailActivity_ViewBinding {
  private FamilyEducationClassDetailActivity target;

  @UiThread
  public FamilyEducationClassDetailActivity_ViewBinding(FamilyEducationClassDetailActivity target) {
    // Without a source view, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyEducationClassDetailActivity_ViewBinding(FamilyEducationClassDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws when the layout lacks the id, naming the field in its message.
    target.view_rg_tabSpace = Utils.findRequiredView(source, R.id.view_rg_tabSpace, "field 'view_rg_tabSpace'");
  }

  @Override
  public void unbind() {
    FamilyEducationClassDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_rg_tabSpace = null;

    super.unbind();
  }
}
