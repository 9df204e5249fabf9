/*
 * Binds the act_search layout, a LinearLayout root, into typed fields. These cover an EditText
 * with a cancel TextView, two RecyclerViews under hot-search and history ids, a clear TextView, a
 * history LinearLayout, a status bar View and an included banner layout. inflate creates the tree
 * and hands it to bind. bind finds each child by id in a fixed order and wraps the banner view in
 * BannerAdBinding. It throws a NullPointerException naming the first missing id.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pellavia.comm.databinding.BannerAdBinding;
import com.pellavia.www.company.young.news.R;

public final class ActSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included banner, not the view; bind builds it from the view found
   * under R.id.as_adv.
   */
  @NonNull
  public final BannerAdBinding asAdv;

  @NonNull
  public final TextView clearHistoricalRecordTv;

  @NonNull
  public final RecyclerView historicalRecordRecyclerView;

  @NonNull
  public final RecyclerView hotSearchRecyclerView;

  @NonNull
  public final TextView searchCancelTv;

  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final LinearLayout searchHistoricalRecordLy;

  /**
   * Kept as a plain View, since bind looks it up without a narrower type.
   */
  @NonNull
  public final View statusBarView;

  private ActSearchBinding(@NonNull LinearLayout rootView, @NonNull BannerAdBinding asAdv,
      @NonNull TextView clearHistoricalRecordTv,
      @NonNull RecyclerView historicalRecordRecyclerView,
      @NonNull RecyclerView hotSearchRecyclerView, @NonNull TextView searchCancelTv,
      @NonNull EditText searchEdt, @NonNull LinearLayout searchHistoricalRecordLy,
      @NonNull View statusBarView) {
    this.rootView = rootView;
    this.asAdv = asAdv;
    this.clearHistoricalRecordTv = clearHistoricalRecordTv;
    this.historicalRecordRecyclerView = historicalRecordRecyclerView;
    this.hotSearchRecyclerView = hotSearchRecyclerView;
    this.searchCancelTv = searchCancelTv;
    this.searchEdt = searchEdt;
    this.searchHistoricalRecordLy = searchHistoricalRecordLy;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off so the new root, not parent, goes to bind; addView below needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.act_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSearchBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block skips the return and lands on the error path with id set to
    // the lookup that failed, e.g. id equal to R.id.search_edt when that EditText is absent.
    missingId: {
      id = R.id.as_adv;
      View asAdv = rootView.findViewById(id);
      if (asAdv == null) {
        break missingId;
      }
      // The banner binding is made as soon as its view is found, before the remaining lookups; a
      // later miss discards it.
      BannerAdBinding binding_asAdv = BannerAdBinding.bind(asAdv);

      id = R.id.clear_historical_record_tv;
      TextView clearHistoricalRecordTv = rootView.findViewById(id);
      if (clearHistoricalRecordTv == null) {
        break missingId;
      }

      id = R.id.historical_record_recyclerView;
      RecyclerView historicalRecordRecyclerView = rootView.findViewById(id);
      if (historicalRecordRecyclerView == null) {
        break missingId;
      }

      id = R.id.hot_search_recyclerView;
      RecyclerView hotSearchRecyclerView = rootView.findViewById(id);
      if (hotSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_cancel_tv;
      TextView searchCancelTv = rootView.findViewById(id);
      if (searchCancelTv == null) {
        break missingId;
      }

      id = R.id.search_edt;
      EditText searchEdt = rootView.findViewById(id);
      if (searchEdt == null) {
        break missingId;
      }

      id = R.id.search_historical_record_ly;
      LinearLayout searchHistoricalRecordLy = rootView.findViewById(id);
      if (searchHistoricalRecordLy == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast to LinearLayout, which
      // fails with ClassCastException for another root type.
      return new ActSearchBinding((LinearLayout) rootView, binding_asAdv, clearHistoricalRecordTv,
          historicalRecordRecyclerView, hotSearchRecyclerView, searchCancelTv, searchEdt,
          searchHistoricalRecordLy, statusBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
