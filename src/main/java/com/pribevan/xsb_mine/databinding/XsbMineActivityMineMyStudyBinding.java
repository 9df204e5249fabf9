/*
 * Holds typed references to the subscribe-settings button, tab strip and pager of
 * xsb_mine_activity_mine_my_study. Both inflate variants pass the layout root to bind, which looks
 * the three views up in order, stops at the first absent id and throws NullPointerException with
 * its resource name; otherwise it casts the root to LinearLayout and builds the binding.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_mine.R;

/**
 * View binding of xsb_mine_activity_mine_my_study (generated form).
 */
public final class XsbMineActivityMineMyStudyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubscribeSettings;

  @NonNull
  public final ViewPagerTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private XsbMineActivityMineMyStudyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubscribeSettings, @NonNull ViewPagerTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnSubscribeSettings = btnSubscribeSettings;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineActivityMineMyStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineActivityMineMyStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root and not the parent; addView runs only
    // when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.xsb_mine_activity_mine_my_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineActivityMineMyStudyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSubscribeSettings;
      TextView btnSubscribeSettings = rootView.findViewById(id);
      if (btnSubscribeSettings == null) {
        break missingId;
      }

      // tabLayout is typed as the custom ViewPagerTabLayout and viewPager as the androidx
      // ViewPager, so the layout must use those classes under these ids or the assignment throws
      // ClassCastException.
      id = R.id.tabLayout;
      ViewPagerTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new XsbMineActivityMineMyStudyBinding((LinearLayout) rootView, btnSubscribeSettings, tabLayout, viewPager);
    }
    // id still holds the last lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
