/*
 * Wraps a layout whose FrameLayout root holds a single LoopRecyclerView. The inflate overloads
 * build the tree and pass its root to bind. bind finds the list by id and calls the private
 * constructor only once it is present.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.widget.LoopRecyclerView;

/**
 * View binding of xsb_mine_bottom_common_recyclerview2 (generated form).
 */
public final class XsbMineBottomCommonRecyclerview2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoopRecyclerView recyclerView;

  private XsbMineBottomCommonRecyclerview2Binding(@NonNull FrameLayout rootView, @NonNull LoopRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineBottomCommonRecyclerview2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineBottomCommonRecyclerview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the new root. Adding it to the parent is
    // done separately below.
    View root = inflater.inflate(R.layout.xsb_mine_bottom_common_recyclerview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineBottomCommonRecyclerview2Binding bind(@NonNull View rootView) {
    int id;
    // On a missing list, the break skips the constructor and id still holds R.id.recycler_view for
    // the message.
    missingId: {
      id = R.id.recycler_view;
      LoopRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws.
      return new XsbMineBottomCommonRecyclerview2Binding((FrameLayout) rootView, recyclerView);
    }
    // The message carries the resource name, such as one ending in ":id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
