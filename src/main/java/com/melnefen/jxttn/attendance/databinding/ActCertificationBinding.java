// Generated-form view binding of layout act_certification (as the Android build would generate it).
package com.melnefen.jxttn.attendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.attendance.R;

/**
 * Typed handle to the act_certification layout: its LinearLayout root, the included title's own
 * binding and a RoundTextView, all looked up once by bind.
 */
public final class ActCertificationBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding acTitleInclude;

  @NonNull
  public final com.pribevan.view.RoundTextView acGoToCertificationRtv;

  /**
   * Private, so instances come only from bind, which has already found each view.
   */
  private ActCertificationBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding acTitleInclude, @NonNull com.pribevan.view.RoundTextView acGoToCertificationRtv) {
    this.rootView = rootView;
    this.acTitleInclude = acTitleInclude;
    this.acGoToCertificationRtv = acGoToCertificationRtv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent only supplying layout params. It is then added by hand
    // when asked, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.act_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCertificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking it, so a missing view breaks out of the block with
    // id naming it.
    missingId: {
      id = R.id.ac_title_include;
      View acTitleIncludeView = rootView.findViewById(id);
      if (acTitleIncludeView == null) {
        break missingId;
      }
      com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding acTitleInclude = com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding.bind(acTitleIncludeView);
      id = R.id.ac_go_to_certification_rtv;
      com.pribevan.view.RoundTextView acGoToCertificationRtv = (com.pribevan.view.RoundTextView) rootView.findViewById(id);
      if (acGoToCertificationRtv == null) {
        break missingId;
      }
      // The cast holds only while the layout's root is a LinearLayout.
      return new ActCertificationBinding((android.widget.LinearLayout) rootView, acTitleInclude, acGoToCertificationRtv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the resource of the first missing view, so a layout change that drops or
    // renames one fails here at inflation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
