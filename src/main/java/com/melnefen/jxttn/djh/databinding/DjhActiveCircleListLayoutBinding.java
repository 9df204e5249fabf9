// Generated-form view binding of layout djh_active_circle_list_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds a back-button frame, two text views and a ByRecyclerView under a LinearLayout root; all
 * four must be present.
 */
public final class DjhActiveCircleListLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.FrameLayout appTitleBackRoot;
  @NonNull
  public final android.widget.TextView title;
  @NonNull
  public final android.widget.TextView gz;
  @NonNull
  public final me.jingbin.library.ByRecyclerView list;

  private DjhActiveCircleListLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout appTitleBackRoot, @NonNull android.widget.TextView title, @NonNull android.widget.TextView gz, @NonNull me.jingbin.library.ByRecyclerView list) {
    this.rootView = rootView;
    this.appTitleBackRoot = appTitleBackRoot;
    this.title = title;
    this.gz = gz;
    this.list = list;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhActiveCircleListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhActiveCircleListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params; attachment is a separate
    // addView.
    View root = inflater.inflate(R.layout.djh_active_circle_list_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhActiveCircleListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in this order: app_title_back_root, title, gz, list. id holds the one in hand
    // when a lookup fails.
    missingId: {
      id = R.id.app_title_back_root;
      android.widget.FrameLayout appTitleBackRoot = (android.widget.FrameLayout) rootView.findViewById(id);
      if (appTitleBackRoot == null) {
        break missingId;
      }
      id = R.id.title;
      android.widget.TextView title = (android.widget.TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.gz;
      // If title is found but gz is not, id is R.id.gz at the break and the message ends in id/gz.
      android.widget.TextView gz = (android.widget.TextView) rootView.findViewById(id);
      if (gz == null) {
        break missingId;
      }
      id = R.id.list;
      me.jingbin.library.ByRecyclerView list = (me.jingbin.library.ByRecyclerView) rootView.findViewById(id);
      // Checked last, so a missing list is reported only when the other three exist.
      if (list == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, which throws ClassCastException for other root types.
      return new DjhActiveCircleListLayoutBinding((android.widget.LinearLayout) rootView, appTitleBackRoot, title, gz, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names one missing id even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
