// Generated-form view binding of layout act_follows (as the Android build would generate it).
package com.melnefen.jxttn.attendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.attendance.R;

/**
 * Holds the views of layout act_follows, found once by bind and kept for the binding's life; the
 * included title bar is held as its own DjhTitleLayoutBinding, not as a bare view.
 */
public final class ActFollowsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding afTitleInclude;

  @NonNull
  public final me.jingbin.library.ByRecyclerView afFollowsRv;

  private ActFollowsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding afTitleInclude, @NonNull me.jingbin.library.ByRecyclerView afFollowsRv) {
    this.rootView = rootView;
    this.afTitleInclude = afTitleInclude;
    this.afFollowsRv = afFollowsRv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFollowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFollowsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false and added afterwards, so root is the
    // layout's own root rather than parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_follows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFollowsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break out of this block leaves id naming the first
    // view not found, and the code after the block reports it.
    missingId: {
      id = R.id.af_title_include;
      View afTitleIncludeView = rootView.findViewById(id);
      if (afTitleIncludeView == null) {
        break missingId;
      }
      // The include's root goes to the nested bind, which in turn throws if its own title view is
      // absent.
      com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding afTitleInclude = com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding.bind(afTitleIncludeView);
      id = R.id.af_follows_rv;
      me.jingbin.library.ByRecyclerView afFollowsRv = (me.jingbin.library.ByRecyclerView) rootView.findViewById(id);
      if (afFollowsRv == null) {
        break missingId;
      }
      return new ActFollowsBinding((android.widget.LinearLayout) rootView, afTitleInclude, afFollowsRv);
    }
    // getResourceName gives the id's full name, of the form package:id/af_follows_rv, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
