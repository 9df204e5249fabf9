/*
 * Binds the frag_video layout, a MultiStateView root with six required descendants including a
 * ViewPager2, a MagicIndicator and a loading view, into final fields. inflate builds the layout
 * from the inflater and hands the root to bind. bind resolves the descendants in a fixed order and
 * stops at the first absent one, throwing with its resource name. A returned binding therefore
 * always holds every view.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pellavia.comm.weight.GLoadingView;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragVideoBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final GLoadingView loadingView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final TextView refreshTv;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ViewPager2 viewPager;

  private FragVideoBinding(@NonNull MultiStateView rootView, @NonNull GLoadingView loadingView,
      @NonNull MagicIndicator magicIndicator, @NonNull MultiStateView multiStateView,
      @NonNull TextView refreshTv, @NonNull ImageView searchIv, @NonNull View statusBarView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.magicIndicator = magicIndicator;
    this.multiStateView = multiStateView;
    this.refreshTv = refreshTv;
    this.searchIv = searchIv;
    this.statusBarView = statusBarView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout params but does not attach. The explicit addView
    // does that, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frag_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVideoBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it identifies the view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.loading_view;
      GLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The root doubles as multiStateView. It is cast rather than found, so only a wrong root
      // type (ClassCastException) can fail here.
      MultiStateView multiStateView = (MultiStateView) rootView;

      id = R.id.refresh_tv;
      TextView refreshTv = rootView.findViewById(id);
      if (refreshTv == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = rootView.findViewById(id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragVideoBinding((MultiStateView) rootView, loadingView, magicIndicator,
          multiStateView, refreshTv, searchIv, statusBarView, viewPager);
    }
    // Example: if loading_view and magic_indicator are found but refresh_tv is not, id holds
    // R.id.refresh_tv and the exception names it. search_iv, status_bar_view and view_pager are
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
