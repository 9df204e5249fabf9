/*
 * Looks up the study page's list, loading view, score row, score label and search button under a
 * root view and stores them in the fragment's fields. unbind empties those fields and forgets the
 * fragment. A second unbind throws.
 */
package com.torsadex.familyeducation.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.torsadex.familyeducation.R;

/**
 * AUTO-GENERATED FILE.  DO NOT MODIFY.
 */
public class FamilyEducationStudyFragment_ViewBinding implements Unbinder {
  private FamilyEducationStudyFragment target;

  @UiThread
  public FamilyEducationStudyFragment_ViewBinding(FamilyEducationStudyFragment target, View source) {
    this.target = target;

    target.xrl_content = Utils.findRequiredViewAsType(source, R.id.xrl_content, "field 'xrl_content'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    // Field names differ from the ids here (ll_score goes to llScore), so a rename must change
    // both the field and this string.
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.rtvScore = Utils.findRequiredViewAsType(source, R.id.rtv_score, "field 'rtvScore'", RoundTextView.class);
    target.rtvSearch = Utils.findRequiredViewAsType(source, R.id.rtv_search, "field 'rtvSearch'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyEducationStudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.xrl_content = null;
    target.loadingView = null;
    target.llScore = null;
    target.rtvScore = null;
    target.rtvSearch = null;
  }
}
