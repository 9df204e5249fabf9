/*
 * Holds typed references to the views of member_activity_appeal, including a nested binding for
 * its included title bar. inflate hands the new root to bind, which checks seven ids in a fixed
 * order, stops at the first missing one and reports its resource name. The root is cast to
 * LinearLayout, so a layout with another root type throws ClassCastException.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_mine.R;

/**
 * View binding of member_activity_appeal (generated form).
 */
public final class MemberActivityAppealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appealCount;

  @NonNull
  public final TextView appealTitle;

  @NonNull
  public final EditText contactInformation;

  @NonNull
  public final EditText reason;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final Button submitAppeal;

  /**
   * A binding of its own rather than a view, so the title bar's children are reached through it.
   */
  @NonNull
  public final XsbMineLayoutTitleBinding title;

  private MemberActivityAppealBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appealCount, @NonNull TextView appealTitle,
      @NonNull EditText contactInformation, @NonNull EditText reason,
      @NonNull RecyclerView rvPhotos, @NonNull Button submitAppeal,
      @NonNull XsbMineLayoutTitleBinding title) {
    this.rootView = rootView;
    this.appealCount = appealCount;
    this.appealTitle = appealTitle;
    this.contactInformation = contactInformation;
    this.reason = reason;
    this.rvPhotos = rvPhotos;
    this.submitAppeal = submitAppeal;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberActivityAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberActivityAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root rather than the parent; addView
    // then attaches it. attachToParent true with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.member_activity_appeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberActivityAppealBinding bind(@NonNull View rootView) {
    int id;
    // If reason and rv_photos are both absent, the checks break at reason, so the exception names
    // reason only.
    missingId: {
      id = R.id.appeal_count;
      TextView appealCount = rootView.findViewById(id);
      if (appealCount == null) {
        break missingId;
      }

      id = R.id.appeal_title;
      TextView appealTitle = rootView.findViewById(id);
      if (appealTitle == null) {
        break missingId;
      }

      id = R.id.contact_information;
      EditText contactInformation = rootView.findViewById(id);
      if (contactInformation == null) {
        break missingId;
      }

      id = R.id.reason;
      EditText reason = rootView.findViewById(id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      RecyclerView rvPhotos = rootView.findViewById(id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.submit_appeal;
      Button submitAppeal = rootView.findViewById(id);
      if (submitAppeal == null) {
        break missingId;
      }

      // Only the include's root is checked here; XsbMineLayoutTitleBinding.bind then builds the
      // nested binding from that view.
      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      XsbMineLayoutTitleBinding binding_title = XsbMineLayoutTitleBinding.bind(title);

      return new MemberActivityAppealBinding((LinearLayout) rootView, appealCount, appealTitle,
          contactInformation, reason, rvPhotos, submitAppeal, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
