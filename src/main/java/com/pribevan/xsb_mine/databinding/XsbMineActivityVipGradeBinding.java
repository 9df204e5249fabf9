/*
 * Wraps the VIP-grade layout: a LinearLayout root holding an outer LoadingView, a ViewPager2, an
 * XRecyclerView and a second LoadingView. Both inflate overloads end in bind, which can also be
 * called on an existing tree. Every field is final and is set once by the private constructor.
 * Only bind calls that constructor, and only after all four lookups succeed.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

/**
 * View binding of xsb_mine_activity_vip_grade (generated form).
 */
public final class XsbMineActivityVipGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView parentLoadingView;

  @NonNull
  public final ViewPager2 vpGrade;

  @NonNull
  public final XRecyclerView rlContent;

  @NonNull
  public final LoadingView loadingView;

  private XsbMineActivityVipGradeBinding(@NonNull LinearLayout rootView, @NonNull LoadingView parentLoadingView, @NonNull ViewPager2 vpGrade, @NonNull XRecyclerView rlContent, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.parentLoadingView = parentLoadingView;
    this.vpGrade = vpGrade;
    this.rlContent = rlContent;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineActivityVipGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller receives a detached root and must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineActivityVipGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the new root rather than the parent. The
    // parent, when given, still shapes the layout params.
    View root = inflater.inflate(R.layout.xsb_mine_activity_vip_grade, parent, false);
    // Only the three-argument overload can set this flag, and it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineActivityVipGradeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null. The two LoadingView fields differ
    // only by id, so a tree holding R.id.parentLoadingView but not R.id.loadingView passes the
    // first check and fails on the last one.
    missingId: {
      id = R.id.parentLoadingView;
      LoadingView parentLoadingView = rootView.findViewById(id);
      if (parentLoadingView == null) {
        break missingId;
      }

      id = R.id.vpGrade;
      ViewPager2 vpGrade = rootView.findViewById(id);
      if (vpGrade == null) {
        break missingId;
      }

      id = R.id.rlContent;
      XRecyclerView rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new XsbMineActivityVipGradeBinding((LinearLayout) rootView, parentLoadingView, vpGrade, rlContent, loadingView);
    }
    // The id left from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
