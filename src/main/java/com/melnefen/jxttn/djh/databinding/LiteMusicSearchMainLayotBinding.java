// Generated-form view binding of layout lite_music_search_main_layot (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout lite_music_search_main_layot, a LinearLayout root with seven required descendants:
 * search field, search trigger, tab container, tab bar, pager, local-music entry and an edit-area
 * FrameLayout. A binding exists only if all seven are found.
 */
public final class LiteMusicSearchMainLayotBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText searchEditId;

  @NonNull
  public final android.widget.TextView searchClickId;

  @NonNull
  public final android.widget.LinearLayout liteMusicSearchTabRootId;

  @NonNull
  public final com.google.android.material.tabs.TabLayout searchMusicTabId;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 searchMusicFgId;

  @NonNull
  public final android.widget.TextView selectLocalMusic;

  @NonNull
  public final android.widget.FrameLayout liteMusicSearchEditFgId;

  /**
   * Private, so every field has passed its lookup in bind and is non-null.
   */
  private LiteMusicSearchMainLayotBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText searchEditId, @NonNull android.widget.TextView searchClickId, @NonNull android.widget.LinearLayout liteMusicSearchTabRootId, @NonNull com.google.android.material.tabs.TabLayout searchMusicTabId, @NonNull androidx.viewpager2.widget.ViewPager2 searchMusicFgId, @NonNull android.widget.TextView selectLocalMusic, @NonNull android.widget.FrameLayout liteMusicSearchEditFgId) {
    this.rootView = rootView;
    this.searchEditId = searchEditId;
    this.searchClickId = searchClickId;
    this.liteMusicSearchTabRootId = liteMusicSearchTabRootId;
    this.searchMusicTabId = searchMusicTabId;
    this.searchMusicFgId = searchMusicFgId;
    this.selectLocalMusic = selectLocalMusic;
    this.liteMusicSearchEditFgId = liteMusicSearchEditFgId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiteMusicSearchMainLayotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiteMusicSearchMainLayotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. Attaching happens by hand afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lite_music_search_main_layot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiteMusicSearchMainLayotBinding bind(@NonNull View rootView) {
    int id;
    // All seven lookups share one labeled block. Each assigns id first, so a break carries the
    // failing id out, and the remaining lookups are skipped. If search_click_id is absent, only
    // the first two lookups run.
    missingId: {
      id = R.id.search_edit_id;
      // findViewById searches the whole subtree from the root. Nesting depth does not matter, but
      // if an id repeats, only one matching view is returned.
      android.widget.EditText searchEditId = (android.widget.EditText) rootView.findViewById(id);
      if (searchEditId == null) {
        break missingId;
      }
      id = R.id.search_click_id;
      android.widget.TextView searchClickId = (android.widget.TextView) rootView.findViewById(id);
      if (searchClickId == null) {
        break missingId;
      }
      id = R.id.lite_music_search_tab_root_id;
      // The tab container and the tab bar inside it are looked up separately from the root, so
      // each needs its own id in the layout.
      android.widget.LinearLayout liteMusicSearchTabRootId = (android.widget.LinearLayout) rootView.findViewById(id);
      if (liteMusicSearchTabRootId == null) {
        break missingId;
      }
      id = R.id.search_music_tab_id;
      com.google.android.material.tabs.TabLayout searchMusicTabId = (com.google.android.material.tabs.TabLayout) rootView.findViewById(id);
      if (searchMusicTabId == null) {
        break missingId;
      }
      id = R.id.search_music_fg_id;
      androidx.viewpager2.widget.ViewPager2 searchMusicFgId = (androidx.viewpager2.widget.ViewPager2) rootView.findViewById(id);
      if (searchMusicFgId == null) {
        break missingId;
      }
      id = R.id.select_local_music;
      android.widget.TextView selectLocalMusic = (android.widget.TextView) rootView.findViewById(id);
      if (selectLocalMusic == null) {
        break missingId;
      }
      id = R.id.lite_music_search_edit_fg_id;
      // This is the last lookup. Reaching the constructor means none of the seven ids was missing.
      android.widget.FrameLayout liteMusicSearchEditFgId = (android.widget.FrameLayout) rootView.findViewById(id);
      if (liteMusicSearchEditFgId == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new LiteMusicSearchMainLayotBinding((android.widget.LinearLayout) rootView, searchEditId, searchClickId, liteMusicSearchTabRootId, searchMusicTabId, searchMusicFgId, selectLocalMusic, liteMusicSearchEditFgId);
    }
    // getResourceName gives package:type/entry. For example, if the sixth lookup fails, the name
    // ends in id/select_local_music.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
