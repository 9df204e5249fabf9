/*
 * Binds the invite header layout, which both invite-fragment bindings embed under their head
 * field. It exposes the back image, the new-friend and old-friend tabs, one plain View under each
 * tab and the right-hand text. Both inflate overloads end in bind. bind checks these seven ids in
 * field order and throws on the first missing one, naming it. Otherwise it builds the instance
 * with the root cast to FrameLayout, while conHead is a ConstraintLayout inside that root.
 */
package pribevan.com.xsb_vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.RoundTextView;
import pribevan.com.xsb_vip.R;

/**
 * View binding of member_layout_invite_head (generated form).
 */
public final class MemberLayoutInviteHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child of the root, not the root itself: getRoot returns the enclosing FrameLayout.
   */
  @NonNull
  public final ConstraintLayout conHead;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RoundTextView tvNewFriend;

  @NonNull
  public final RoundTextView tvOldFriend;

  /**
   * Both are typed as plain View; only View methods are available on them without a cast.
   */
  @NonNull
  public final View viewNewSelected;

  @NonNull
  public final View viewOldSelected;

  @NonNull
  public final TextView tvRight;

  private MemberLayoutInviteHeadBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout conHead, @NonNull ImageView imgBack, @NonNull RoundTextView tvNewFriend, @NonNull RoundTextView tvOldFriend, @NonNull View viewNewSelected, @NonNull View viewOldSelected, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.conHead = conHead;
    this.imgBack = imgBack;
    this.tvNewFriend = tvNewFriend;
    this.tvOldFriend = tvOldFriend;
    this.viewNewSelected = viewNewSelected;
    this.viewOldSelected = viewOldSelected;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberLayoutInviteHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a header with no parent, so its root's layout attributes are not applied until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberLayoutInviteHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the header's own root; when attachToParent is
    // true it is added here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.member_layout_invite_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberLayoutInviteHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. A null result breaks out with id still pointing at that
    // view; for example, a layout without view_old_selected yields an exception naming
    // view_old_selected.
    missingId: {
      id = R.id.con_head;
      ConstraintLayout conHead = rootView.findViewById(id);
      if (conHead == null) {
        break missingId;
      }
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }
      id = R.id.tv_newFriend;
      RoundTextView tvNewFriend = rootView.findViewById(id);
      if (tvNewFriend == null) {
        break missingId;
      }
      id = R.id.tv_oldFriend;
      RoundTextView tvOldFriend = rootView.findViewById(id);
      if (tvOldFriend == null) {
        break missingId;
      }
      id = R.id.view_new_selected;
      View viewNewSelected = rootView.findViewById(id);
      if (viewNewSelected == null) {
        break missingId;
      }
      id = R.id.view_old_selected;
      View viewOldSelected = rootView.findViewById(id);
      if (viewOldSelected == null) {
        break missingId;
      }
      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // Throws ClassCastException if the header's root is not a FrameLayout. The embedding
      // bindings pass in the view found under their own head id, so that included view must be
      // this layout's root.
      return new MemberLayoutInviteHeadBinding((FrameLayout) rootView, conHead, imgBack, tvNewFriend, tvOldFriend, viewNewSelected, viewOldSelected, tvRight);
    }
    // Only a break reaches this line; the int id becomes package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
