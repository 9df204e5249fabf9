// Generated-form view binding of layout djh_personal_homepage_head (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds layout djh_personal_homepage_head: a LinearLayout root with six required views (three
 * ImageViews, a RoundTextView, a nested LinearLayout and a RecyclerView), each exposed as a public
 * final field named after its id.
 */
public final class DjhPersonalHomepageHeadBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView dphhUserBackgroundIv;

  @NonNull
  public final android.widget.ImageView dphhUserPhotoIv;

  /**
   * The field is declared as RoundTextView, so the view with id dphh_user_name_rtv must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final com.pribevan.view.RoundTextView dphhUserNameRtv;

  @NonNull
  public final android.widget.ImageView freelyUserVId;

  /**
   * This is a LinearLayout inside the root, exposed as a field of its own and separate from the
   * root that getRoot returns.
   */
  @NonNull
  public final android.widget.LinearLayout dphhUserIconsLlayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView dphhUserOptionsRv;

  /**
   * The seven parameters follow the field order. Three of them share the ImageView type, so a call
   * with those arguments misordered still compiles and wires the wrong views.
   */
  private DjhPersonalHomepageHeadBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView dphhUserBackgroundIv, @NonNull android.widget.ImageView dphhUserPhotoIv, @NonNull com.pribevan.view.RoundTextView dphhUserNameRtv, @NonNull android.widget.ImageView freelyUserVId, @NonNull android.widget.LinearLayout dphhUserIconsLlayout, @NonNull androidx.recyclerview.widget.RecyclerView dphhUserOptionsRv) {
    this.rootView = rootView;
    this.dphhUserBackgroundIv = dphhUserBackgroundIv;
    this.dphhUserPhotoIv = dphhUserPhotoIv;
    this.dphhUserNameRtv = dphhUserNameRtv;
    this.freelyUserVId = freelyUserVId;
    this.dphhUserIconsLlayout = dphhUserIconsLlayout;
    this.dphhUserOptionsRv = dphhUserOptionsRv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhPersonalHomepageHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhPersonalHomepageHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attach false returns the LinearLayout root of this head layout, which bind
    // then casts.
    View root = inflater.inflate(R.layout.djh_personal_homepage_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhPersonalHomepageHeadBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in declaration order and stop at the first null. For example, with
    // background and photo found but dphh_user_name_rtv absent, id ends as
    // R.id.dphh_user_name_rtv, and no later view is searched.
    missingId: {
      id = R.id.dphh_user_background_iv;
      android.widget.ImageView dphhUserBackgroundIv = (android.widget.ImageView) rootView.findViewById(id);
      if (dphhUserBackgroundIv == null) {
        break missingId;
      }
      id = R.id.dphh_user_photo_iv;
      android.widget.ImageView dphhUserPhotoIv = (android.widget.ImageView) rootView.findViewById(id);
      if (dphhUserPhotoIv == null) {
        break missingId;
      }
      id = R.id.dphh_user_name_rtv;
      com.pribevan.view.RoundTextView dphhUserNameRtv = (com.pribevan.view.RoundTextView) rootView.findViewById(id);
      if (dphhUserNameRtv == null) {
        break missingId;
      }
      // freely_user_v_id is found the same way as the dphh_ ids; every id here must lie somewhere
      // under the root, at any depth.
      id = R.id.freely_user_v_id;
      android.widget.ImageView freelyUserVId = (android.widget.ImageView) rootView.findViewById(id);
      if (freelyUserVId == null) {
        break missingId;
      }
      id = R.id.dphh_user_icons_llayout;
      android.widget.LinearLayout dphhUserIconsLlayout = (android.widget.LinearLayout) rootView.findViewById(id);
      if (dphhUserIconsLlayout == null) {
        break missingId;
      }
      id = R.id.dphh_user_options_rv;
      androidx.recyclerview.widget.RecyclerView dphhUserOptionsRv = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (dphhUserOptionsRv == null) {
        break missingId;
      }
      return new DjhPersonalHomepageHeadBinding((android.widget.LinearLayout) rootView, dphhUserBackgroundIv, dphhUserPhotoIv, dphhUserNameRtv, freelyUserVId, dphhUserIconsLlayout, dphhUserOptionsRv);
    }
    // This is reachable only after a break, so id always names a view that was searched for and
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
