// Generated-form view binding of layout act_freely_listtopic_main_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds an EditText, a TextView and a ByRecyclerView under a LinearLayout root; all three are
 * required, and none may be absent.
 */
public final class ActFreelyListtopicMainLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Text input field; the binding only holds it and reads nothing from it.
   */
  @NonNull
  public final android.widget.EditText keyId;

  @NonNull
  public final android.widget.TextView comfimId;

  @NonNull
  public final me.jingbin.library.ByRecyclerView viewHolder;

  private ActFreelyListtopicMainLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText keyId, @NonNull android.widget.TextView comfimId, @NonNull me.jingbin.library.ByRecyclerView viewHolder) {
    this.rootView = rootView;
    this.keyId = keyId;
    this.comfimId = comfimId;
    this.viewHolder = viewHolder;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFreelyListtopicMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFreelyListtopicMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; attachment happens only through the addView below, when
    // requested.
    View root = inflater.inflate(R.layout.act_freely_listtopic_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFreelyListtopicMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that, on break, it holds the one that failed.
    missingId: {
      id = R.id.key_id;
      android.widget.EditText keyId = (android.widget.EditText) rootView.findViewById(id);
      if (keyId == null) {
        break missingId;
      }
      // Example: if key_id is found but comfim_id is not, the break leaves id as R.id.comfim_id
      // and the message ends in id/comfim_id.
      id = R.id.comfim_id;
      android.widget.TextView comfimId = (android.widget.TextView) rootView.findViewById(id);
      if (comfimId == null) {
        break missingId;
      }
      id = R.id.view_holder;
      // Checked last; reached only when both text views were found.
      me.jingbin.library.ByRecyclerView viewHolder = (me.jingbin.library.ByRecyclerView) rootView.findViewById(id);
      if (viewHolder == null) {
        break missingId;
      }
      // The root cast assumes a LinearLayout root.
      return new ActFreelyListtopicMainLayoutBinding((android.widget.LinearLayout) rootView, keyId, comfimId, viewHolder);
    }
    // getResourceName gives the package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
