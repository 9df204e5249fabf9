// Generated-form view binding of layout forum_activity_select_location (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for layout forum_activity_select_location, a FrameLayout root with four required views:
 * the llNoChooseLocation row and its imgChoose image, the rlLocation RecyclerView and the
 * loadingView; the fields are public and final so an activity can use them directly after bind.
 */
public final class ForumActivitySelectLocationBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llNoChooseLocation;

  @NonNull
  public final android.widget.ImageView imgChoose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rlLocation;

  @NonNull
  public final com.pribevan.view.LoadingView loadingView;

  /**
   * Stores views that bind has already checked for null; nothing is looked up here.
   */
  private ForumActivitySelectLocationBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout llNoChooseLocation, @NonNull android.widget.ImageView imgChoose, @NonNull androidx.recyclerview.widget.RecyclerView rlLocation, @NonNull com.pribevan.view.LoadingView loadingView) {
    this.rootView = rootView;
    this.llNoChooseLocation = llNoChooseLocation;
    this.imgChoose = imgChoose;
    this.rlLocation = rlLocation;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumActivitySelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached hierarchy with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumActivitySelectLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and addView attaches afterwards when requested,
    // so passing attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.forum_activity_select_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumActivitySelectLocationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ll_no_choose_location, img_choose, rl_location, loading_view; each sets id
    // first, so leaving the block early reports the first one that returned null and skips the
    // rest.
    missingId: {
      id = R.id.ll_no_choose_location;
      android.widget.LinearLayout llNoChooseLocation = (android.widget.LinearLayout) rootView.findViewById(id);
      if (llNoChooseLocation == null) {
        break missingId;
      }
      id = R.id.img_choose;
      android.widget.ImageView imgChoose = (android.widget.ImageView) rootView.findViewById(id);
      if (imgChoose == null) {
        break missingId;
      }
      id = R.id.rl_location;
      androidx.recyclerview.widget.RecyclerView rlLocation = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rlLocation == null) {
        break missingId;
      }
      id = R.id.loading_view;
      com.pribevan.view.LoadingView loadingView = (com.pribevan.view.LoadingView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      // Built only when all four lookups succeed; the root must be a FrameLayout for this cast to
      // pass.
      return new ForumActivitySelectLocationBinding((android.widget.FrameLayout) rootView, llNoChooseLocation, imgChoose, rlLocation, loadingView);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
