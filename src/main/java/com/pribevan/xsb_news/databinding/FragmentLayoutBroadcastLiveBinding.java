/*
 * Gives typed access to the broadcast live fragment's views. inflate builds the layout and passes
 * it to bind, which looks up each required view by id in a fixed order. Only when all are found
 * does bind build the binding around the LinearLayout root. The first id that cannot be found
 * stops the lookup and is reported by resource name in a NullPointerException, so a layout edit
 * that drops or renames a view fails at bind time.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;

import com.pribevan.xsb_news.R;

public final class FragmentLayoutBroadcastLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final ImageView left;

  @NonNull
  public final ImageView playOrPause;

  @NonNull
  public final ImageView right;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingView loadingView;

  private FragmentLayoutBroadcastLiveBinding(@NonNull LinearLayout rootView, @NonNull TitleView titleView, @NonNull ImageView thumb, @NonNull ImageView left, @NonNull ImageView playOrPause, @NonNull ImageView right, @NonNull RecyclerView recyclerView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.thumb = thumb;
    this.left = left;
    this.playOrPause = playOrPause;
    this.right = right;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutBroadcastLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root's layout_ attributes have no
    // container to generate LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutBroadcastLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the parent can supply LayoutParams, then adds the
    // view itself when asked. attachToParent true needs a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_layout_broadcast_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutBroadcastLiveBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error path after the block can name the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block; falling out of it is the only way to
    // reach the throw below.
    missingId: {
      id = R.id.titleView;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.playOrPause;
      ImageView playOrPause = rootView.findViewById(id);
      if (playOrPause == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root fails
      // here with a ClassCastException.
      return new FragmentLayoutBroadcastLiveBinding((LinearLayout) rootView, titleView, thumb, left, playOrPause, right, recyclerView, loadingView);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
