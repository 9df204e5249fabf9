/*
 * Holds typed references to the views of the old-friends invite layout, reusing
 * MemberLayoutInviteHeadBinding for its header. It has the same shape as the new-friends binding,
 * except that the scroll view's field is main and the points text is tvWakeJifen, found under the
 * ids main and tv_wake_jifen. Both inflate overloads end in bind, which checks each view in field
 * order and throws on the first one missing, naming its resource. The root is cast to FrameLayout,
 * so the layout must have one at its top.
 */
package pribevan.com.xsb_vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;
import pribevan.com.xsb_vip.R;

/**
 * View binding of member_fragment_invite_rui_an_old (generated form).
 */
public final class MemberFragmentInviteRuiAnOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under id main, so the layout must give its ScrollView that id rather than
   * main_scroll.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final TextView tvWakeJifen;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView inviteCode;

  @NonNull
  public final View ivNumBg;

  @NonNull
  public final TextView inviteByShare;

  @NonNull
  public final TextView tvMyInviteNum;

  @NonNull
  public final XRecycleViewFlashView xflLoad;

  /**
   * Nested binding for the header included under id head; header views are reached through it,
   * such as head.tvOldFriend.
   */
  @NonNull
  public final MemberLayoutInviteHeadBinding head;

  private MemberFragmentInviteRuiAnOldBinding(@NonNull FrameLayout rootView, @NonNull ScrollView main, @NonNull TextView tvWakeJifen, @NonNull ImageView ivQrcode, @NonNull TextView inviteCode, @NonNull View ivNumBg, @NonNull TextView inviteByShare, @NonNull TextView tvMyInviteNum, @NonNull XRecycleViewFlashView xflLoad, @NonNull MemberLayoutInviteHeadBinding head) {
    this.rootView = rootView;
    this.main = main;
    this.tvWakeJifen = tvWakeJifen;
    this.ivQrcode = ivQrcode;
    this.inviteCode = inviteCode;
    this.ivNumBg = ivNumBg;
    this.inviteByShare = inviteByShare;
    this.tvMyInviteNum = tvMyInviteNum;
    this.xflLoad = xflLoad;
    this.head = head;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberFragmentInviteRuiAnOldBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; with no parent, the root's layout attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberFragmentInviteRuiAnOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is this layout's root, which bind
    // needs; attaching is done afterwards. That path calls addView on parent, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.member_fragment_invite_rui_an_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberFragmentInviteRuiAnOldBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup currently being checked. If, say, tv_wake_jifen is absent, the
    // block ends at that step and the exception below names tv_wake_jifen.
    missingId: {
      id = R.id.main;
      ScrollView main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }
      id = R.id.tv_wake_jifen;
      TextView tvWakeJifen = rootView.findViewById(id);
      if (tvWakeJifen == null) {
        break missingId;
      }
      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }
      id = R.id.invite_code;
      TextView inviteCode = rootView.findViewById(id);
      if (inviteCode == null) {
        break missingId;
      }
      id = R.id.iv_num_bg;
      View ivNumBg = rootView.findViewById(id);
      if (ivNumBg == null) {
        break missingId;
      }
      id = R.id.invite_by_share;
      TextView inviteByShare = rootView.findViewById(id);
      if (inviteByShare == null) {
        break missingId;
      }
      id = R.id.tv_my_invite_num;
      TextView tvMyInviteNum = rootView.findViewById(id);
      if (tvMyInviteNum == null) {
        break missingId;
      }
      id = R.id.xfl_load;
      XRecycleViewFlashView xflLoad = rootView.findViewById(id);
      if (xflLoad == null) {
        break missingId;
      }
      id = R.id.head;
      // The included header's root is checked here; its inner views are resolved by
      // MemberLayoutInviteHeadBinding.bind on the next line, before the instance is built.
      View headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }
      MemberLayoutInviteHeadBinding head = MemberLayoutInviteHeadBinding.bind(headView);

      // A root that is not a FrameLayout throws ClassCastException here, after every lookup has
      // succeeded.
      return new MemberFragmentInviteRuiAnOldBinding((FrameLayout) rootView, main, tvWakeJifen, ivQrcode, inviteCode, ivNumBg, inviteByShare, tvMyInviteNum, xflLoad, head);
    }
    // Only a break reaches this point. getResourceName turns the stored int into a
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
