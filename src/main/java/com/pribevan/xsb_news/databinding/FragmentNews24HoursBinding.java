/*
 * Gives typed access to the 24-hour news fragment: a yearMonth text, the date, lastPage and
 * nextPage images, the timeRecycler list, and a SmartRefreshLayout with the contentRecycler list
 * and a loading view. inflate passes the inflated layout to bind. bind looks up all eight views in
 * declaration order and builds the binding only if every one exists. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.pribevan.xsb_news.R;

public final class FragmentNews24HoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView yearMonth;

  @NonNull
  public final ImageView date;

  @NonNull
  public final ImageView lastPage;

  /**
   * One of two RecyclerViews here; because both share a type, swapping their ids in the layout
   * would still bind without error.
   */
  @NonNull
  public final RecyclerView timeRecycler;

  @NonNull
  public final ImageView nextPage;

  /**
   * Found by id anywhere under the root; bind does not check that contentRecycler sits inside it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final LoadingView loading;

  private FragmentNews24HoursBinding(@NonNull LinearLayout rootView, @NonNull TextView yearMonth, @NonNull ImageView date, @NonNull ImageView lastPage, @NonNull RecyclerView timeRecycler, @NonNull ImageView nextPage, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView contentRecycler, @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.yearMonth = yearMonth;
    this.date = date;
    this.lastPage = lastPage;
    this.timeRecycler = timeRecycler;
    this.nextPage = nextPage;
    this.refreshLayout = refreshLayout;
    this.contentRecycler = contentRecycler;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNews24HoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNews24HoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the inflated root is added to it by hand.
    View root = inflater.inflate(R.layout.fragment_news_24_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNews24HoursBinding bind(@NonNull View rootView) {
    // Holds the current lookup id so the failure path can report which view was missing.
    int id;
    // Every null result breaks out of this block; the only normal exit is the return at its end.
    missingId: {
      id = R.id.yearMonth;
      TextView yearMonth = rootView.findViewById(id);
      if (yearMonth == null) {
        break missingId;
      }

      id = R.id.date;
      ImageView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.lastPage;
      ImageView lastPage = rootView.findViewById(id);
      if (lastPage == null) {
        break missingId;
      }

      id = R.id.timeRecycler;
      RecyclerView timeRecycler = rootView.findViewById(id);
      if (timeRecycler == null) {
        break missingId;
      }

      id = R.id.nextPage;
      ImageView nextPage = rootView.findViewById(id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.contentRecycler;
      RecyclerView contentRecycler = rootView.findViewById(id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // The root element must be a LinearLayout, or this cast throws.
      return new FragmentNews24HoursBinding((LinearLayout) rootView, yearMonth, date, lastPage, timeRecycler, nextPage, refreshLayout, contentRecycler, loading);
    }
    // Builds a readable resource name for the missing view before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
