/*
 * Holds a volunteer user item's views: a SimpleDraweeView for the picture and a text view for the
 * name, which bind finds in the inflated layout. Any absent view stops binding with an exception,
 * so the fields are never null.
 */
package com.pellavia.www.company.young.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellavia.www.company.young.volunteer.R;

/** Views of item_volunteer_user.xml, bound by id (generated form). */
public final class ItemVolunteerUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView headIv;

  @NonNull
  public final TextView nameTv;

  private ItemVolunteerUserBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView headIv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.headIv = headIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVolunteerUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVolunteerUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the parent only lends layout parameters;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_volunteer_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVolunteerUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.head_iv;
      SimpleDraweeView headIv = rootView.findViewById(id);
      if (headIv == null) {
        // Breaking out of the labelled block keeps id at head_iv, so the message names the picture
        // view.
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      return new ItemVolunteerUserBinding((LinearLayout) rootView, headIv, nameTv);
    }
    // Builds the message from the resource name of the failed id; when only the name view is
    // absent, it ends in id/name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
