/*
 * Binds the message list layout, whose root is a MultiStateView. Unlike the other bindings it has
 * no toolbar. b is the root itself, and c and d are found under R.id.c and R.id.d. A missing c or
 * d throws a NullPointerException naming the id. inflate creates the layout unattached and passes
 * it to bind.
 */
package com.pellavia.www.company.young.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Views of frag_message_list.xml, bound by id (generated form). */
public final class FragMessageListBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  /**
   * The same object as rootView, as bind shows.
   */
  @NonNull
  public final MultiStateView b;

  @NonNull
  public final RecyclerView c;

  @NonNull
  public final SmartRefreshLayout d;

  private FragMessageListBinding(@NonNull MultiStateView rootView, @NonNull MultiStateView b, @NonNull RecyclerView c, @NonNull SmartRefreshLayout d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMessageListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no lookup here: the root is cast, so a root of another type throws
      // ClassCastException before any id is checked.
      MultiStateView b = (MultiStateView) rootView;

      id = R.id.c;
      RecyclerView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      SmartRefreshLayout d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      // rootView and b receive the same instance.
      return new FragMessageListBinding((MultiStateView) rootView, b, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
