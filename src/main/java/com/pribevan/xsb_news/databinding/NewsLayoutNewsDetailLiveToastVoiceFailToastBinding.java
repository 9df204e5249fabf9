/*
 * Gives typed access to the failure text of layout
 * news_layout_news_detail_live_toast_voice_fail_toast, whose root must be a LinearLayout. inflate
 * builds the layout without attaching it, adds it to the parent only on request and passes it to
 * bind. bind finds tv_fail by id and throws, naming the id, when it is missing.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news.R;

/** view binding of layout news_layout_news_detail_live_toast_voice_fail_toast, in the form the view-binding compiler generates. */
public final class NewsLayoutNewsDetailLiveToastVoiceFailToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFail;

  private NewsLayoutNewsDetailLiveToastVoiceFailToastBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFail) {
    this.rootView = rootView;
    this.tvFail = tvFail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLayoutNewsDetailLiveToastVoiceFailToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLayoutNewsDetailLiveToastVoiceFailToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it receives the view through addView below when
    // attachToParent is true, so bind always gets the inflated layout's root.
    View root = inflater.inflate(R.layout.news_layout_news_detail_live_toast_voice_fail_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLayoutNewsDetailLiveToastVoiceFailToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_fail;
      TextView tvFail = (TextView) rootView.findViewById(id);
      if (tvFail == null) {
        break missingId;
      }

      return new NewsLayoutNewsDetailLiveToastVoiceFailToastBinding((LinearLayout) rootView, tvFail);
    }
    // Only reached when tv_fail was not found; id still holds R.id.tv_fail, so the message gives
    // that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
