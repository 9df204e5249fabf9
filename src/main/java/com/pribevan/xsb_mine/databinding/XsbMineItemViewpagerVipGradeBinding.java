/*
 * Holds typed references to the views of one page of the VIP grade pager, so callers look each
 * view up only once. Either inflate variant builds the layout and passes its root to bind. bind
 * finds the ten child views by ID in a fixed order and keeps them with the root FrameLayout. bind
 * either returns an instance with every field set or throws, so no field is ever null.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_mine.R;

/**
 * View binding of xsb_mine_item_viewpager_vip_grade (generated form).
 */
public final class XsbMineItemViewpagerVipGradeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever root it is given to FrameLayout before storing it
   * here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgGradeBg;

  @NonNull
  public final ImageView imgGrade;

  @NonNull
  public final RoundTextView rtvGradeName;

  @NonNull
  public final RoundTextView rtvCurrentStatus;

  /**
   * A ConstraintLayout Group: setting its visibility changes every view it references at once.
   */
  @NonNull
  public final Group groupCurrent;

  @NonNull
  public final RoundTextView rtvGradeValue;

  @NonNull
  public final RoundTextView rtvGradeStatus;

  @NonNull
  public final RoundTextView rtvLeftGrade;

  @NonNull
  public final RoundTextView rtvGradeRight;

  @NonNull
  public final RoundTextView rtvGrade;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private XsbMineItemViewpagerVipGradeBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgGradeBg, @NonNull ImageView imgGrade, @NonNull RoundTextView rtvGradeName, @NonNull RoundTextView rtvCurrentStatus, @NonNull Group groupCurrent, @NonNull RoundTextView rtvGradeValue, @NonNull RoundTextView rtvGradeStatus, @NonNull RoundTextView rtvLeftGrade, @NonNull RoundTextView rtvGradeRight, @NonNull RoundTextView rtvGrade) {
    this.rootView = rootView;
    this.imgGradeBg = imgGradeBg;
    this.imgGrade = imgGrade;
    this.rtvGradeName = rtvGradeName;
    this.rtvCurrentStatus = rtvCurrentStatus;
    this.groupCurrent = groupCurrent;
    this.rtvGradeValue = rtvGradeValue;
    this.rtvGradeStatus = rtvGradeStatus;
    this.rtvLeftGrade = rtvLeftGrade;
    this.rtvGradeRight = rtvGradeRight;
    this.rtvGrade = rtvGrade;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineItemViewpagerVipGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root element are not turned into
    // LayoutParams, so the caller must supply sizing when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineItemViewpagerVipGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent's LayoutParams are built from the
    // XML, then attaches by hand if asked. Passing attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.xsb_mine_item_viewpager_vip_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineItemViewpagerVipGradeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id naming the first view that was not found.
    missingId: {
      id = R.id.imgGradeBg;
      ImageView imgGradeBg = rootView.findViewById(id);
      if (imgGradeBg == null) {
        break missingId;
      }

      id = R.id.imgGrade;
      ImageView imgGrade = rootView.findViewById(id);
      if (imgGrade == null) {
        break missingId;
      }

      id = R.id.rtvGradeName;
      RoundTextView rtvGradeName = rootView.findViewById(id);
      if (rtvGradeName == null) {
        break missingId;
      }

      id = R.id.rtvCurrentStatus;
      RoundTextView rtvCurrentStatus = rootView.findViewById(id);
      if (rtvCurrentStatus == null) {
        break missingId;
      }

      id = R.id.groupCurrent;
      Group groupCurrent = rootView.findViewById(id);
      if (groupCurrent == null) {
        break missingId;
      }

      id = R.id.rtvGradeValue;
      RoundTextView rtvGradeValue = rootView.findViewById(id);
      if (rtvGradeValue == null) {
        break missingId;
      }

      id = R.id.rtvGradeStatus;
      RoundTextView rtvGradeStatus = rootView.findViewById(id);
      if (rtvGradeStatus == null) {
        break missingId;
      }

      id = R.id.rtvLeftGrade;
      RoundTextView rtvLeftGrade = rootView.findViewById(id);
      if (rtvLeftGrade == null) {
        break missingId;
      }

      id = R.id.rtvGradeRight;
      RoundTextView rtvGradeRight = rootView.findViewById(id);
      if (rtvGradeRight == null) {
        break missingId;
      }

      id = R.id.rtvGrade;
      RoundTextView rtvGrade = rootView.findViewById(id);
      if (rtvGrade == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the view passed in is not a FrameLayout.
      return new XsbMineItemViewpagerVipGradeBinding((FrameLayout) rootView, imgGradeBg, imgGrade, rtvGradeName, rtvCurrentStatus, groupCurrent, rtvGradeValue, rtvGradeStatus, rtvLeftGrade, rtvGradeRight, rtvGrade);
    }
    // Reached only through a break. getResourceName turns the int ID into its "package:type/entry"
    // name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
