/*
 * Gives typed access to the single pager inside the invite-friends screen layout. Both inflate
 * overloads end in bind, which requires the vp_content view and throws, naming its resource, when
 * it is absent. The root must be a FrameLayout, since bind casts it.
 */
package pribevan.com.xsb_vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.view.NoScrollViewPager;
import pribevan.com.xsb_vip.R;

/**
 * View binding of member_activity_invite_friends_new_rui_an (generated form).
 */
public final class MemberActivityInviteFriendsNewRuiAnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NoScrollViewPager vpContent;

  private MemberActivityInviteFriendsNewRuiAnBinding(@NonNull FrameLayout rootView, @NonNull NoScrollViewPager vpContent) {
    this.rootView = rootView;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberActivityInviteFriendsNewRuiAnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberActivityInviteFriendsNewRuiAnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root is returned, then attaches it by hand. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.member_activity_invite_friends_new_rui_an, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberActivityInviteFriendsNewRuiAnBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that the exception after the block can name the view that was
    // not found.
    missingId: {
      id = R.id.vp_content;
      NoScrollViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new MemberActivityInviteFriendsNewRuiAnBinding((FrameLayout) rootView, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
