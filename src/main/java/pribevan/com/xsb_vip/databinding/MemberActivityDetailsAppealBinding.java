/*
 * Holds typed references to every view of the appeal-details layout, so callers look each one up
 * only once. Both inflate overloads end in bind. bind finds each required view by id in field
 * order and builds the instance only when all of them exist; the first missing one ends in an
 * exception that names its resource. The title_view child is wrapped in its own
 * XsbMineLayoutTitleBinding, so the views inside it are reached through titleView. The layout's
 * root must be a LinearLayout, because bind casts it.
 */
package pribevan.com.xsb_vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pribevan.xsb_mine.databinding.XsbMineLayoutTitleBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pribevan.com.xsb_vip.R;

/**
 * View binding of member_activity_details_appeal (generated form).
 */
public final class MemberActivityDetailsAppealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView approveReason;

  @NonNull
  public final TextView appealDate;

  @NonNull
  public final TextView contactInformation;

  @NonNull
  public final TextView editAppeal;

  @NonNull
  public final LinearLayout llAppealCenter;

  @NonNull
  public final LinearLayout Pendingapproval;

  @NonNull
  public final LinearLayout photoLayout;

  @NonNull
  public final TextView reason;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final TextView score;

  @NonNull
  public final ImageView statusAppeal;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView title;

  /**
   * This is a nested binding, not a view; its own root is the view with id title_view.
   */
  @NonNull
  public final XsbMineLayoutTitleBinding titleView;

  @NonNull
  public final TextView withdraw;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private MemberActivityDetailsAppealBinding(@NonNull LinearLayout rootView, @NonNull TextView approveReason, @NonNull TextView appealDate, @NonNull TextView contactInformation, @NonNull TextView editAppeal, @NonNull LinearLayout llAppealCenter, @NonNull LinearLayout Pendingapproval, @NonNull LinearLayout photoLayout, @NonNull TextView reason, @NonNull RecyclerView rvPhotos, @NonNull TextView score, @NonNull ImageView statusAppeal, @NonNull TextView statusTv, @NonNull TextView title, @NonNull XsbMineLayoutTitleBinding titleView, @NonNull TextView withdraw) {
    this.rootView = rootView;
    this.approveReason = approveReason;
    this.appealDate = appealDate;
    this.contactInformation = contactInformation;
    this.editAppeal = editAppeal;
    this.llAppealCenter = llAppealCenter;
    this.Pendingapproval = Pendingapproval;
    this.photoLayout = photoLayout;
    this.reason = reason;
    this.rvPhotos = rvPhotos;
    this.score = score;
    this.statusAppeal = statusAppeal;
    this.statusTv = statusTv;
    this.title = title;
    this.titleView = titleView;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberActivityDetailsAppealBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to turn into layout params,
    // so the result is detached and unsized until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberActivityDetailsAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent, which is what bind needs; the parent still supplies the layout params. Attaching
    // is then done by hand. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.member_activity_details_appeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberActivityDetailsAppealBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. When a lookup returns null and breaks out of this
    // block, id therefore still names the missing view. For example, with no score view the checks
    // stop at R.id.score and the message names score, even if later views are also missing.
    missingId: {
      id = R.id.approve_reason;
      TextView approveReason = rootView.findViewById(id);
      if (approveReason == null) {
        break missingId;
      }

      id = R.id.appeal_date;
      TextView appealDate = rootView.findViewById(id);
      if (appealDate == null) {
        break missingId;
      }

      id = R.id.contact_information;
      TextView contactInformation = rootView.findViewById(id);
      if (contactInformation == null) {
        break missingId;
      }

      id = R.id.edit_appeal;
      TextView editAppeal = rootView.findViewById(id);
      if (editAppeal == null) {
        break missingId;
      }

      id = R.id.ll_appeal_center;
      LinearLayout llAppealCenter = rootView.findViewById(id);
      if (llAppealCenter == null) {
        break missingId;
      }

      id = R.id.Pendingapproval;
      LinearLayout Pendingapproval = rootView.findViewById(id);
      if (Pendingapproval == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      LinearLayout photoLayout = rootView.findViewById(id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = rootView.findViewById(id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      RecyclerView rvPhotos = rootView.findViewById(id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.status_appeal;
      ImageView statusAppeal = rootView.findViewById(id);
      if (statusAppeal == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_view;
      // Looked up as a plain View and handed to XsbMineLayoutTitleBinding.bind, which resolves the
      // views inside it. That call happens before withdraw is checked, so any exception it raises
      // comes before a missing withdraw would be reported.
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      XsbMineLayoutTitleBinding binding_titleView = XsbMineLayoutTitleBinding.bind(titleView);

      id = R.id.withdraw;
      TextView withdraw = rootView.findViewById(id);
      if (withdraw == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Another root type throws
      // ClassCastException here, after every lookup has passed.
      return new MemberActivityDetailsAppealBinding((LinearLayout) rootView, approveReason, appealDate, contactInformation, editAppeal, llAppealCenter, Pendingapproval, photoLayout, reason, rvPhotos, score, statusAppeal, statusTv, title, binding_titleView, withdraw);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form for the message, and the unchecked exception needs no catch at call sites.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
