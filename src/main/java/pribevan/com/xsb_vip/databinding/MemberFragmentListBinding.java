/*
 * Binds a list layout made of a loading view and a recycler view, the same two ids that the
 * invite-record fragments' bindings look up. Both inflate overloads end in bind, which finds
 * loadingView and then recyclerView. It throws, naming the first missing resource, or builds the
 * instance with the root cast to FrameLayout.
 */
package pribevan.com.xsb_vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pribevan.com.xsb_vip.R;

/**
 * View binding of member_fragment_list (generated form).
 */
public final class MemberFragmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final XRecyclerView recyclerView;

  private MemberFragmentListBinding(@NonNull FrameLayout rootView, @NonNull LoadingView loadingView, @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root rather than the parent; adding it
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.member_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberFragmentListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when recyclerView is missing but loadingView is
    // present, the exception names recyclerView.
    missingId: {
      id = R.id.loadingView;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new MemberFragmentListBinding((FrameLayout) rootView, loadingView, recyclerView);
    }
    // Reached only after a break. The resource name makes the failure readable instead of a bare
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
