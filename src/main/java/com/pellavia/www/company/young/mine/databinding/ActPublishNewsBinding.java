/*
 * Gives typed, non-null references to the sixteen required views of the act_publish_news layout,
 * including a nested LayoutToolbarBinding for the toolbar. An inflate call creates the tree and
 * passes it to bind. bind checks each id in a fixed order and constructs the binding only if none
 * is missing, so callers can use every field without null checks. The toolbar is the last id
 * checked, so its nested bind runs only after the other fifteen views are found.
 */
package com.pellavia.www.company.young.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pellavia.comm.databinding.LayoutToolbarBinding;
import com.pellavia.www.company.young.mine.R;

public final class ActPublishNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addImageLl;

  @NonNull
  public final LinearLayout addVideoLl;

  @NonNull
  public final TextView channelTipsTv;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final EditText contentEdt;

  @NonNull
  public final EditText locationEdt;

  @NonNull
  public final ImageView locationIv;

  @NonNull
  public final LinearLayout locationLl;

  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final TextView otherTv;

  @NonNull
  public final EditText phoneEdt;

  @NonNull
  public final TextView phoneTitleTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText titleEdt;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Private, so every instance comes from bind with all references already checked.
   */
  private ActPublishNewsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addImageLl,
      @NonNull LinearLayout addVideoLl, @NonNull TextView channelTipsTv,
      @NonNull ImageView clearIv, @NonNull EditText contentEdt, @NonNull EditText locationEdt,
      @NonNull ImageView locationIv, @NonNull LinearLayout locationLl, @NonNull EditText nameEdt,
      @NonNull TextView otherTv, @NonNull EditText phoneEdt, @NonNull TextView phoneTitleTv,
      @NonNull TextView phoneTv, @NonNull RecyclerView recyclerView, @NonNull EditText titleEdt,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addImageLl = addImageLl;
    this.addVideoLl = addVideoLl;
    this.channelTipsTv = channelTipsTv;
    this.clearIv = clearIv;
    this.contentEdt = contentEdt;
    this.locationEdt = locationEdt;
    this.locationIv = locationIv;
    this.locationLl = locationLl;
    this.nameEdt = nameEdt;
    this.otherTv = otherTv;
    this.phoneEdt = phoneEdt;
    this.phoneTitleTv = phoneTitleTv;
    this.phoneTv = phoneTv;
    this.recyclerView = recyclerView;
    this.titleEdt = titleEdt;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPublishNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPublishNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The parent only shapes the root's layout
    // params, and addView below attaches on request.
    View root = inflater.inflate(R.layout.act_publish_news, parent, false);
    // With attachToParent true, parent must be non-null. The root is attached before bind, so a
    // bind failure leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPublishNewsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // The order is alphabetical by id name. With both clear_iv and phone_tv missing, the exception
    // names clear_iv.
    missingId: {
      id = R.id.add_image_ll;
      LinearLayout addImageLl = rootView.findViewById(id);
      if (addImageLl == null) {
        break missingId;
      }

      id = R.id.add_video_ll;
      LinearLayout addVideoLl = rootView.findViewById(id);
      if (addVideoLl == null) {
        break missingId;
      }

      id = R.id.channel_tips_tv;
      TextView channelTipsTv = rootView.findViewById(id);
      if (channelTipsTv == null) {
        break missingId;
      }

      id = R.id.clear_iv;
      ImageView clearIv = rootView.findViewById(id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.content_edt;
      EditText contentEdt = rootView.findViewById(id);
      if (contentEdt == null) {
        break missingId;
      }

      id = R.id.location_edt;
      EditText locationEdt = rootView.findViewById(id);
      if (locationEdt == null) {
        break missingId;
      }

      id = R.id.location_iv;
      ImageView locationIv = rootView.findViewById(id);
      if (locationIv == null) {
        break missingId;
      }

      id = R.id.location_ll;
      LinearLayout locationLl = rootView.findViewById(id);
      if (locationLl == null) {
        break missingId;
      }

      id = R.id.name_edt;
      EditText nameEdt = rootView.findViewById(id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.other_tv;
      TextView otherTv = rootView.findViewById(id);
      if (otherTv == null) {
        break missingId;
      }

      id = R.id.phone_edt;
      EditText phoneEdt = rootView.findViewById(id);
      if (phoneEdt == null) {
        break missingId;
      }

      id = R.id.phone_title_tv;
      TextView phoneTitleTv = rootView.findViewById(id);
      if (phoneTitleTv == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = rootView.findViewById(id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_edt;
      EditText titleEdt = rootView.findViewById(id);
      if (titleEdt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View before the nested binding is built, so a missing toolbar is reported
      // here like any other id.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Anything thrown by the nested bind propagates out of this method instead of going through
      // the missing-id message.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The root cast and the typed findViewById assignments throw ClassCastException when a view
      // has an unexpected class.
      return new ActPublishNewsBinding((LinearLayout) rootView, addImageLl, addVideoLl,
          channelTipsTv, clearIv, contentEdt, locationEdt, locationIv, locationLl, nameEdt, otherTv,
          phoneEdt, phoneTitleTv, phoneTv, recyclerView, titleEdt, binding_toolbar);
    }
    // The message uses the full package:id/entry name of the first missing id, for example ending
    // in id/add_image_ll when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
