// Generated-form view binding of layout headline_add_fragment_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout headline_add_fragment_layout, whose root view is itself a ByRecyclerView. The
 * private constructor means instances come only from bind, either called directly or reached
 * through inflate.
 */
public final class HeadlineAddFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final me.jingbin.library.ByRecyclerView rootView;

  @NonNull
  public final me.jingbin.library.ByRecyclerView list;

  /**
   * Both arguments may be the same object, because the lookup in bind can return the root itself.
   */
  private HeadlineAddFragmentLayoutBinding(@NonNull me.jingbin.library.ByRecyclerView rootView, @NonNull me.jingbin.library.ByRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public me.jingbin.library.ByRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlineAddFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlineAddFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means parent only supplies layout params during inflation. Attaching is
    // done by hand below, so a caller passing attachToParent true must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.headline_add_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlineAddFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      // findViewById checks the root view before its descendants, so list is the root object
      // whenever the root carries R.id.list.
      me.jingbin.library.ByRecyclerView list = (me.jingbin.library.ByRecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }
      return new HeadlineAddFragmentLayoutBinding((me.jingbin.library.ByRecyclerView) rootView, list);
    }
    // id still holds the lookup that failed, so getResourceName gives the full package:type/entry
    // name of the missing view in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
