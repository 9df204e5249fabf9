/*
 * Holds typed references to the four views of xsb_mine_activity_edit_introduction and its
 * LinearLayout root. Both inflate variants end in bind, which finds each view by id in the order
 * etContent, imgClear, rtvTextLength, rtvStatus and throws NullPointerException naming the first
 * one missing.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_mine.R;

/**
 * View binding of xsb_mine_activity_edit_introduction (generated form).
 */
public final class XsbMineActivityEditIntroductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final RoundTextView rtvTextLength;

  @NonNull
  public final RoundTextView rtvStatus;

  private XsbMineActivityEditIntroductionBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent, @NonNull ImageView imgClear, @NonNull RoundTextView rtvTextLength, @NonNull RoundTextView rtvStatus) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.imgClear = imgClear;
    this.rtvTextLength = rtvTextLength;
    this.rtvStatus = rtvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineActivityEditIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the result stays detached until the caller places
    // getRoot(), for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineActivityEditIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.xsb_mine_activity_edit_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineActivityEditIntroductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.imgClear;
      ImageView imgClear = rootView.findViewById(id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.rtvTextLength;
      // rtvTextLength and rtvStatus are read as RoundTextView; another view class under these ids
      // fails with ClassCastException instead of the missing-view error.
      RoundTextView rtvTextLength = rootView.findViewById(id);
      if (rtvTextLength == null) {
        break missingId;
      }

      id = R.id.rtvStatus;
      RoundTextView rtvStatus = rootView.findViewById(id);
      if (rtvStatus == null) {
        break missingId;
      }

      return new XsbMineActivityEditIntroductionBinding((LinearLayout) rootView, etContent, imgClear, rtvTextLength, rtvStatus);
    }
    // getResourceName turns the failed id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
