// Generated-form view binding of layout video_change_thumn_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Holds the views of layout video_change_thumn_layout, found once by id. Every field is non-null
 * because bind builds the object only after all seven lookups succeed.
 */
public final class VideoChangeThumnLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView appTitleBackRoot;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView confirm;

  @NonNull
  public final android.widget.FrameLayout contrainerId;

  @NonNull
  public final android.widget.TextView txt1;

  @NonNull
  public final android.widget.TextView txt2;

  /**
   * Typed as plain View, so bind does no cast and accepts any view class with id left_right_id.
   */
  @NonNull
  public final android.view.View leftRightId;

  private VideoChangeThumnLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView appTitleBackRoot, @NonNull android.widget.TextView title, @NonNull android.widget.TextView confirm, @NonNull android.widget.FrameLayout contrainerId, @NonNull android.widget.TextView txt1, @NonNull android.widget.TextView txt2, @NonNull android.view.View leftRightId) {
    this.rootView = rootView;
    this.appTitleBackRoot = appTitleBackRoot;
    this.title = title;
    this.confirm = confirm;
    this.contrainerId = contrainerId;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.leftRightId = leftRightId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoChangeThumnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into layout params, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoChangeThumnLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, so bind always gets the layout's
    // own root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.video_change_thumn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoChangeThumnLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, and the first null breaks out with id still holding the id that
    // failed. For example, a missing confirm leaves id at R.id.confirm and skips the rest.
    missingId: {
      id = R.id.app_title_back_root;
      android.widget.TextView appTitleBackRoot = (android.widget.TextView) rootView.findViewById(id);
      if (appTitleBackRoot == null) {
        break missingId;
      }
      id = R.id.title;
      android.widget.TextView title = (android.widget.TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.confirm;
      android.widget.TextView confirm = (android.widget.TextView) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }
      id = R.id.contrainer_id;
      android.widget.FrameLayout contrainerId = (android.widget.FrameLayout) rootView.findViewById(id);
      if (contrainerId == null) {
        break missingId;
      }
      id = R.id.txt1;
      android.widget.TextView txt1 = (android.widget.TextView) rootView.findViewById(id);
      if (txt1 == null) {
        break missingId;
      }
      id = R.id.txt2;
      android.widget.TextView txt2 = (android.widget.TextView) rootView.findViewById(id);
      if (txt2 == null) {
        break missingId;
      }
      id = R.id.left_right_id;
      android.view.View leftRightId = rootView.findViewById(id);
      if (leftRightId == null) {
        break missingId;
      }
      // The layout's root must be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new VideoChangeThumnLayoutBinding((android.widget.LinearLayout) rootView, appTitleBackRoot, title, confirm, contrainerId, txt1, txt2, leftRightId);
    }
    // Reached only through a break. It turns the failed id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
