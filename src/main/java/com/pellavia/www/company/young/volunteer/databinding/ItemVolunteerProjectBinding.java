/*
 * Holds the four text views of one volunteer project item: name, introduction, start time and
 * time. bind finds them by id once after inflate, so a row is filled through the fields without
 * searching the layout again.
 */
package com.pellavia.www.company.young.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pellavia.www.company.young.volunteer.R;

/** Views of item_volunteer_project.xml, bound by id (generated form). */
public final class ItemVolunteerProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView introductionTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final TextView timeTv;

  private ItemVolunteerProjectBinding(@NonNull LinearLayout rootView, @NonNull TextView introductionTv, @NonNull TextView nameTv, @NonNull TextView startTimeTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.introductionTv = introductionTv;
    this.nameTv = nameTv;
    this.startTimeTv = startTimeTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVolunteerProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVolunteerProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout parameters; addView then
    // attaches the root when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_volunteer_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVolunteerProjectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked in the order introduction, name, start time, time, and id is updated
      // before each lookup so that the error path knows which one failed.
      id = R.id.introduction_tv;
      TextView introductionTv = rootView.findViewById(id);
      if (introductionTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.start_time_tv;
      TextView startTimeTv = rootView.findViewById(id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // Reached only when all four views exist; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemVolunteerProjectBinding((LinearLayout) rootView, introductionTv, nameTv, startTimeTv, timeTv);
    }
    // getResourceName gives the id in the form package:id/entry, so a layout without time_tv fails
    // with a message ending in id/time_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
