// Generated-form view binding of layout forum_detail_audit_layout (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Holds the four TextViews found in forum_detail_audit_layout. Its root is the container the
 * layout was inflated into, not a view created by the binding.
 */
public final class ForumDetailAuditLayoutBinding implements ViewBinding {
  /**
   * This is whatever view bind received, cast to ViewGroup. When the binding comes from inflate,
   * it is the caller's parent.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final android.widget.TextView tvFirst;

  @NonNull
  public final android.widget.TextView tvSecond;

  @NonNull
  public final android.widget.TextView tvThird;

  @NonNull
  public final android.widget.TextView tvFourth;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the public fields
   * can be null.
   */
  private ForumDetailAuditLayoutBinding(@NonNull ViewGroup rootView, @NonNull android.widget.TextView tvFirst, @NonNull android.widget.TextView tvSecond, @NonNull android.widget.TextView tvThird, @NonNull android.widget.TextView tvFourth) {
    this.rootView = rootView;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumDetailAuditLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked before inflating because the views go straight into parent and bind then searches
    // parent; this binding has no detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent. That
    // is why the lookups run on parent itself.
    inflater.inflate(R.layout.forum_detail_audit_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ForumDetailAuditLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still names the view that was
      // not found.
      id = R.id.tv_first;
      android.widget.TextView tvFirst = (android.widget.TextView) rootView.findViewById(id);
      if (tvFirst == null) {
        break missingId;
      }
      id = R.id.tv_second;
      android.widget.TextView tvSecond = (android.widget.TextView) rootView.findViewById(id);
      if (tvSecond == null) {
        break missingId;
      }
      id = R.id.tv_third;
      android.widget.TextView tvThird = (android.widget.TextView) rootView.findViewById(id);
      if (tvThird == null) {
        break missingId;
      }
      id = R.id.tv_fourth;
      android.widget.TextView tvFourth = (android.widget.TextView) rootView.findViewById(id);
      if (tvFourth == null) {
        break missingId;
      }
      // The cast requires the root to be a ViewGroup; a plain View would throw ClassCastException
      // here rather than the missing-id exception.
      return new ForumDetailAuditLayoutBinding((ViewGroup) rootView, tvFirst, tvSecond, tvThird, tvFourth);
    }
    // Example: if tv_third is absent, the block exits with id equal to R.id.tv_third, tvFirst and
    // tvSecond are dropped, and the message ends in "id/tv_third".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
