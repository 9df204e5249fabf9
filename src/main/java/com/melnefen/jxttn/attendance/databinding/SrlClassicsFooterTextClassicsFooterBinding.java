/*
 * Binds the footer layout's progress bar and title to typed fields. Both inflate overloads build
 * the tree from the layout resource and pass the root to bind, so every path checks for both views
 * in one place and fails with an exception naming the first absent ID.
 */
package com.melnefen.jxttn.attendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnefen.jxttn.attendance.R;
import com.pribevan.view.RoundTextView;

public final class SrlClassicsFooterTextClassicsFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar srlClassicsProgress;

  @NonNull
  public final RoundTextView srlClassicsTitle;

  private SrlClassicsFooterTextClassicsFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar srlClassicsProgress, @NonNull RoundTextView srlClassicsTitle) {
    this.rootView = rootView;
    this.srlClassicsProgress = srlClassicsProgress;
    this.srlClassicsTitle = srlClassicsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SrlClassicsFooterTextClassicsFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SrlClassicsFooterTextClassicsFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so the root returned is the inflated view, not
    // the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.srl_classics_footer_text_classics_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SrlClassicsFooterTextClassicsFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves id holding the ID just searched: if the progress bar is found but the
    // title is not, the block exits with id equal to R.id.srl_classics_title.
    missingId: {
      id = R.id.srl_classics_progress;
      ProgressBar srlClassicsProgress = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsProgress == null) {
        break missingId;
      }

      id = R.id.srl_classics_title;
      RoundTextView srlClassicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsTitle == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, otherwise this cast throws.
      return new SrlClassicsFooterTextClassicsFooterBinding((LinearLayout) rootView,
          srlClassicsProgress, srlClassicsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
