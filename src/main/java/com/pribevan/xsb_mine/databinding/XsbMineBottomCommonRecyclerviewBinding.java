/*
 * Gives typed access to a titled list section: a LinearLayout root with a title TextView, a "more"
 * TextView and a RecyclerView. Inflation always goes through bind, which checks the three children
 * in order and builds the binding only when all are present. R.id.recycler_view is also used by
 * other layouts, but bind searches only the tree it is given.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb_mine.R;

/**
 * View binding of xsb_mine_bottom_common_recyclerview (generated form).
 */
public final class XsbMineBottomCommonRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView more;

  @NonNull
  public final RecyclerView recyclerView;

  private XsbMineBottomCommonRecyclerviewBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView more, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.more = more;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineBottomCommonRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root whose layout_ attributes are ignored, since no parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineBottomCommonRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the return value is the new root, and any attaching is done by hand
    // after.
    View root = inflater.inflate(R.layout.xsb_mine_bottom_common_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineBottomCommonRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // Order is title, more, then recycler_view. For example, a tree missing only the "more" view
    // exits with id set to R.id.more.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.more;
      TextView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new XsbMineBottomCommonRecyclerviewBinding((LinearLayout) rootView, title, more, recyclerView);
    }
    // The resource name from the failed step becomes the end of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
