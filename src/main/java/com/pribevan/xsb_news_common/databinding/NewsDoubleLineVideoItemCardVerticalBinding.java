/*
 * Gives typed access to the news_double_line_video_item_card_vertical layout: a ConstraintLayout
 * root with four required descendants, an RRImageView, an ImageView, an RRTextView and a CardView,
 * under the same IDs that the horizontal card binding uses. inflate builds the tree and passes it
 * to bind. bind looks up the four views in a fixed order, throws at the first one missing, and
 * otherwise wraps them in a binding whose fields are all non-null.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvivan.view.RRImageView;
import com.lorvivan.view.RRTextView;
import com.pribevan.xsb_news_common.R;

public final class NewsDoubleLineVideoItemCardVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RRImageView ndlvicContainerRiv;

  @NonNull
  public final ImageView ndlvicPlayIconIv;

  @NonNull
  public final RRTextView ndlvicTitleRtv;

  @NonNull
  public final CardView ndlvicVideoContentCv;

  /**
   * Private, so an instance exists only after bind has found all four views.
   */
  private NewsDoubleLineVideoItemCardVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RRImageView ndlvicContainerRiv, @NonNull ImageView ndlvicPlayIconIv,
      @NonNull RRTextView ndlvicTitleRtv, @NonNull CardView ndlvicVideoContentCv) {
    this.rootView = rootView;
    this.ndlvicContainerRiv = ndlvicContainerRiv;
    this.ndlvicPlayIconIv = ndlvicPlayIconIv;
    this.ndlvicTitleRtv = ndlvicTitleRtv;
    this.ndlvicVideoContentCv = ndlvicVideoContentCv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDoubleLineVideoItemCardVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params wait until a caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDoubleLineVideoItemCardVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind; adding it to parent, when
    // requested, is done separately.
    View root = inflater.inflate(R.layout.news_double_line_video_item_card_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDoubleLineVideoItemCardVerticalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its ID in id, so a break leaves the ID of the missing view there.
    // If ndlvic_title_rtv is absent, for example, the card lookup never runs.
    missingId: {
      id = R.id.ndlvic_container_riv;
      // The lookup result is typed to the variable, so a view of another class under this ID
      // throws ClassCastException.
      RRImageView ndlvicContainerRiv = ViewBindings.findChildViewById(rootView, id);
      if (ndlvicContainerRiv == null) {
        break missingId;
      }

      id = R.id.ndlvic_play_icon_iv;
      ImageView ndlvicPlayIconIv = ViewBindings.findChildViewById(rootView, id);
      if (ndlvicPlayIconIv == null) {
        break missingId;
      }

      id = R.id.ndlvic_title_rtv;
      RRTextView ndlvicTitleRtv = ViewBindings.findChildViewById(rootView, id);
      if (ndlvicTitleRtv == null) {
        break missingId;
      }

      id = R.id.ndlvic_video_content_cv;
      CardView ndlvicVideoContentCv = ViewBindings.findChildViewById(rootView, id);
      if (ndlvicVideoContentCv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and fails with ClassCastException for any other root
      // type.
      return new NewsDoubleLineVideoItemCardVerticalBinding((ConstraintLayout) rootView,
          ndlvicContainerRiv, ndlvicPlayIconIv, ndlvicTitleRtv, ndlvicVideoContentCv);
    }
    // Reports the first missing view by its package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
