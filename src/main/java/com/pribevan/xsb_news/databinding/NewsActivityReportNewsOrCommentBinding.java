/*
 * Binds the report screen for a news item or comment: a RecyclerView of content, an EditText for
 * input and a submit TextView under a LinearLayout root. Callers either inflate the layout through
 * inflate, which defers to bind, or pass an existing root to bind. bind checks the three ids in
 * order, and the first missing one aborts construction with a NullPointerException naming that id.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news.R;

public final class NewsActivityReportNewsOrCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvContent;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final TextView tvSubmit;

  private NewsActivityReportNewsOrCommentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rlvContent, @NonNull EditText edtContent, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.rlvContent = rlvContent;
    this.edtContent = edtContent;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsActivityReportNewsOrCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsActivityReportNewsOrCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attachment so the root can be bound before it joins the parent;
    // layout params still come from parent when one is given.
    View root = inflater.inflate(R.layout.news_activity_report_news_or_comment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsActivityReportNewsOrCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so breaking out leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.rlv_content;
      RecyclerView rlvContent = rootView.findViewById(id);
      if (rlvContent == null) {
        break missingId;
      }

      id = R.id.edt_content;
      // Order matters only for the error message: rlv_content is checked first, so when several
      // views are missing, it is the one reported.
      EditText edtContent = rootView.findViewById(id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new NewsActivityReportNewsOrCommentBinding((LinearLayout) rootView, rlvContent, edtContent, tvSubmit);
    }
    // Turns the numeric id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
