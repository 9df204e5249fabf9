// Generated-form view binding of layout forum_publish_middle (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds layout forum_publish_middle, whose views are inflated straight into a caller's parent
 * rather than under a root of their own; rootView is therefore the parent itself, typed as plain
 * View.
 */
public final class ForumPublishMiddleBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. When it comes from inflate, that is the caller's
   * parent, so getRoot returns a container that may also hold views from other layouts.
   */
  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final android.widget.LinearLayout llSelectTopic;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecommend;

  @NonNull
  public final android.widget.LinearLayout llSelectCircles;

  @NonNull
  public final android.widget.ImageView ivSelectedCircles;

  @NonNull
  public final android.widget.TextView tvSelectedCircles;

  @NonNull
  public final android.widget.ImageView ivCirclesDelete;

  @NonNull
  public final android.widget.LinearLayout llSelectedVote;

  @NonNull
  public final android.widget.TextView tvShowVote;

  @NonNull
  public final android.widget.TextView rtvLocation;

  private ForumPublishMiddleBinding(@NonNull android.view.View rootView, @NonNull android.widget.LinearLayout llSelectTopic, @NonNull androidx.recyclerview.widget.RecyclerView rvRecommend, @NonNull android.widget.LinearLayout llSelectCircles, @NonNull android.widget.ImageView ivSelectedCircles, @NonNull android.widget.TextView tvSelectedCircles, @NonNull android.widget.ImageView ivCirclesDelete, @NonNull android.widget.LinearLayout llSelectedVote, @NonNull android.widget.TextView tvShowVote, @NonNull android.widget.TextView rtvLocation) {
    this.rootView = rootView;
    this.llSelectTopic = llSelectTopic;
    this.rvRecommend = rvRecommend;
    this.llSelectCircles = llSelectCircles;
    this.ivSelectedCircles = ivSelectedCircles;
    this.tvSelectedCircles = tvSelectedCircles;
    this.ivCirclesDelete = ivCirclesDelete;
    this.llSelectedVote = llSelectedVote;
    this.tvShowVote = tvShowVote;
    this.rtvLocation = rtvLocation;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument or attachToParent form: the layout is always added to parent, so
   * parent is required.
   */
  @NonNull
  public static ForumPublishMiddleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message "parent"
    // before inflation, because the @NonNull annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, and its return value is ignored; the
    // lookups then run against parent.
    inflater.inflate(R.layout.forum_publish_middle, parent);
    // bind searches the whole parent, and findViewById returns the first match in that tree, so
    // these ids must be unique within parent for the intended views to be bound.
    return bind(parent);
  }

  /**
   * Runs nine lookups in a fixed order. No cast is applied to rootView, so any View type is
   * accepted as the root.
   */
  @NonNull
  public static ForumPublishMiddleBinding bind(@NonNull View rootView) {
    int id;
    // If, say, llSelectTopic and rvRecommend exist but llSelectCircles does not, the block exits
    // with id equal to R.id.llSelectCircles, and the six views after it are not searched.
    missingId: {
      id = R.id.llSelectTopic;
      android.widget.LinearLayout llSelectTopic = (android.widget.LinearLayout) rootView.findViewById(id);
      if (llSelectTopic == null) {
        break missingId;
      }
      id = R.id.rvRecommend;
      androidx.recyclerview.widget.RecyclerView rvRecommend = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvRecommend == null) {
        break missingId;
      }
      id = R.id.llSelectCircles;
      android.widget.LinearLayout llSelectCircles = (android.widget.LinearLayout) rootView.findViewById(id);
      if (llSelectCircles == null) {
        break missingId;
      }
      id = R.id.ivSelectedCircles;
      android.widget.ImageView ivSelectedCircles = (android.widget.ImageView) rootView.findViewById(id);
      if (ivSelectedCircles == null) {
        break missingId;
      }
      id = R.id.tvSelectedCircles;
      android.widget.TextView tvSelectedCircles = (android.widget.TextView) rootView.findViewById(id);
      if (tvSelectedCircles == null) {
        break missingId;
      }
      id = R.id.ivCirclesDelete;
      android.widget.ImageView ivCirclesDelete = (android.widget.ImageView) rootView.findViewById(id);
      if (ivCirclesDelete == null) {
        break missingId;
      }
      id = R.id.llSelectedVote;
      android.widget.LinearLayout llSelectedVote = (android.widget.LinearLayout) rootView.findViewById(id);
      if (llSelectedVote == null) {
        break missingId;
      }
      id = R.id.tvShowVote;
      android.widget.TextView tvShowVote = (android.widget.TextView) rootView.findViewById(id);
      if (tvShowVote == null) {
        break missingId;
      }
      id = R.id.rtvLocation;
      android.widget.TextView rtvLocation = (android.widget.TextView) rootView.findViewById(id);
      if (rtvLocation == null) {
        break missingId;
      }
      return new ForumPublishMiddleBinding(rootView, llSelectTopic, rvRecommend, llSelectCircles, ivSelectedCircles, tvSelectedCircles, ivCirclesDelete, llSelectedVote, tvShowVote, rtvLocation);
    }
    // Turns the failing id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
