// Generated-form view binding of layout forum_add_topic_layout (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for layout forum_add_topic_layout with a LinearLayout root, holding the conLayoutTopic
 * block with tvTopicName and the rvTopicTag list, the clChooseTopicTag block with its
 * rvChooseTopicTag list, and two plain views, scrollBottomLine and viewLineHor; all eight are
 * required.
 */
public final class ForumAddTopicLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout conLayoutTopic;

  @NonNull
  public final android.widget.TextView tvTopicName;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTopicTag;

  @NonNull
  public final android.widget.LinearLayout clChooseTopicTag;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvChooseTopicTag;

  /**
   * Typed as plain View, so the layout may use any view class for this id without breaking bind.
   */
  @NonNull
  public final android.view.View scrollBottomLine;

  @NonNull
  public final android.view.View viewLineHor;

  /**
   * Receives views already checked by bind, which is why every parameter can be non-null.
   */
  private ForumAddTopicLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout conLayoutTopic, @NonNull android.widget.TextView tvTopicName, @NonNull androidx.recyclerview.widget.RecyclerView rvTopicTag, @NonNull android.widget.LinearLayout clChooseTopicTag, @NonNull androidx.recyclerview.widget.RecyclerView rvChooseTopicTag, @NonNull android.view.View scrollBottomLine, @NonNull android.view.View viewLineHor) {
    this.rootView = rootView;
    this.conLayoutTopic = conLayoutTopic;
    this.tvTopicName = tvTopicName;
    this.rvTopicTag = rvTopicTag;
    this.clChooseTopicTag = clChooseTopicTag;
    this.rvChooseTopicTag = rvChooseTopicTag;
    this.scrollBottomLine = scrollBottomLine;
    this.viewLineHor = viewLineHor;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumAddTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumAddTopicLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; the view is attached afterwards by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.forum_add_topic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumAddTopicLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is conLayoutTopic, tvTopicName, rvTopicTag, clChooseTopicTag, rvChooseTopicTag,
    // scrollBottomLine, viewLineHor, and id tracks the current lookup so an early break reports
    // the first missing view.
    missingId: {
      id = R.id.conLayoutTopic;
      android.widget.LinearLayout conLayoutTopic = (android.widget.LinearLayout) rootView.findViewById(id);
      if (conLayoutTopic == null) {
        break missingId;
      }
      id = R.id.tvTopicName;
      android.widget.TextView tvTopicName = (android.widget.TextView) rootView.findViewById(id);
      if (tvTopicName == null) {
        break missingId;
      }
      id = R.id.rvTopicTag;
      androidx.recyclerview.widget.RecyclerView rvTopicTag = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvTopicTag == null) {
        break missingId;
      }
      id = R.id.clChooseTopicTag;
      android.widget.LinearLayout clChooseTopicTag = (android.widget.LinearLayout) rootView.findViewById(id);
      if (clChooseTopicTag == null) {
        break missingId;
      }
      id = R.id.rvChooseTopicTag;
      androidx.recyclerview.widget.RecyclerView rvChooseTopicTag = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvChooseTopicTag == null) {
        break missingId;
      }
      id = R.id.scrollBottomLine;
      // No cast is needed because the field type is View, so only absence, never the view's class,
      // can fail this step.
      android.view.View scrollBottomLine = rootView.findViewById(id);
      if (scrollBottomLine == null) {
        break missingId;
      }
      id = R.id.viewLineHor;
      android.view.View viewLineHor = rootView.findViewById(id);
      if (viewLineHor == null) {
        break missingId;
      }
      // Reached only if all seven children exist; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ForumAddTopicLayoutBinding((android.widget.LinearLayout) rootView, conLayoutTopic, tvTopicName, rvTopicTag, clChooseTopicTag, rvChooseTopicTag, scrollBottomLine, viewLineHor);
    }
    // id names the lookup that broke out of the block; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
