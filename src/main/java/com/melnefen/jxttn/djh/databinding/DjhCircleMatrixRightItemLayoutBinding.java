// Generated-form view binding of layout djh_circle_matrix_right_item_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds layout djh_circle_matrix_right_item_layout: a LinearLayout root with an ImageView,
 * matrixRightFaceId, and three TextViews: matrixRightTitleId, matrixRightDescId and
 * matrixRightJoinId.
 */
public final class DjhCircleMatrixRightItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  /**
   * Public final fields let callers read the views directly. The references cannot be reassigned,
   * though the views themselves remain mutable.
   */
  @NonNull
  public final android.widget.ImageView matrixRightFaceId;
  @NonNull
  public final android.widget.TextView matrixRightTitleId;
  @NonNull
  public final android.widget.TextView matrixRightDescId;
  @NonNull
  public final android.widget.TextView matrixRightJoinId;

  private DjhCircleMatrixRightItemLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView matrixRightFaceId, @NonNull android.widget.TextView matrixRightTitleId, @NonNull android.widget.TextView matrixRightDescId, @NonNull android.widget.TextView matrixRightJoinId) {
    this.rootView = rootView;
    this.matrixRightFaceId = matrixRightFaceId;
    this.matrixRightTitleId = matrixRightTitleId;
    this.matrixRightDescId = matrixRightDescId;
    this.matrixRightJoinId = matrixRightJoinId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhCircleMatrixRightItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the root are not applied, because the inflater
    // has no parent to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhCircleMatrixRightItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false, so the returned view is always this layout's top view,
    // which bind can cast.
    View root = inflater.inflate(R.layout.djh_circle_matrix_right_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhCircleMatrixRightItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById returns the first view in the tree with a matching id, so if an id repeats
      // under the root, the first match is the one bound.
      id = R.id.matrix_right_face_id;
      android.widget.ImageView matrixRightFaceId = (android.widget.ImageView) rootView.findViewById(id);
      if (matrixRightFaceId == null) {
        break missingId;
      }
      id = R.id.matrix_right_title_id;
      android.widget.TextView matrixRightTitleId = (android.widget.TextView) rootView.findViewById(id);
      if (matrixRightTitleId == null) {
        break missingId;
      }
      id = R.id.matrix_right_desc_id;
      android.widget.TextView matrixRightDescId = (android.widget.TextView) rootView.findViewById(id);
      if (matrixRightDescId == null) {
        break missingId;
      }
      // matrixRightJoinId is looked up last; reaching this lookup means the image and both earlier
      // TextViews were found.
      id = R.id.matrix_right_join_id;
      android.widget.TextView matrixRightJoinId = (android.widget.TextView) rootView.findViewById(id);
      if (matrixRightJoinId == null) {
        break missingId;
      }
      return new DjhCircleMatrixRightItemLayoutBinding((android.widget.LinearLayout) rootView, matrixRightFaceId, matrixRightTitleId, matrixRightDescId, matrixRightJoinId);
    }
    // For example, if only matrixRightDescId is absent, id holds R.id.matrix_right_desc_id here
    // and the message ends with id/matrix_right_desc_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
