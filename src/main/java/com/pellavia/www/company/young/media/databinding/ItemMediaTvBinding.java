/*
 * Wraps the item_media_tv layout so callers reach its title text view and its outer LinearLayout
 * as typed fields. Either inflate overload builds the view tree and passes it to bind, which looks
 * up the one child by ID and throws if it is absent.
 */
package com.pellavia.www.company.young.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.www.company.young.media.R;

public final class ItemMediaTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout tvRectangleLy;

  private ItemMediaTvBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv,
      @NonNull LinearLayout tvRectangleLy) {
    this.root = rootView;
    this.titleTv = titleTv;
    this.tvRectangleLy = tvRectangleLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMediaTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply only layout parameters;
    // attaching, when requested, is done by addView below, and bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.item_media_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaTvBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump to the single error path, where id still holds
    // the ID that was not found.
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // No lookup is done for tvRectangleLy: the root itself is cast and reused, so this field and
      // getRoot return the same LinearLayout.
      LinearLayout tvRectangleLy = (LinearLayout) rootView;

      return new ItemMediaTvBinding((LinearLayout) rootView, titleTv, tvRectangleLy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
