/*
 * Finds the activity's pager, text view and two plain views by id and writes them into its fields.
 * unbind later nulls those fields and the held activity reference, and may be called only once.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.xsb_news.R;

/** ButterKnife's binding of CommunityVideoHorizontalListActivity, in the form its annotation processor generates. */
public class CommunityVideoHorizontalListActivity_ViewBinding implements Unbinder {
  private CommunityVideoHorizontalListActivity target;

  @UiThread
  public CommunityVideoHorizontalListActivity_ViewBinding(CommunityVideoHorizontalListActivity target) {
    // With no source view given, the window's decor view is the root that is searched, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityVideoHorizontalListActivity_ViewBinding(CommunityVideoHorizontalListActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view is of another type, so
    // the layout and these fields must stay in step.
    target.vp_video = Utils.findRequiredViewAsType(source, R.id.vp_video, "field 'vp_video'", MultipleViewPager.class);
    target.lv_more = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'lv_more'", TextView.class);
    target.fl_content = Utils.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_drag = Utils.findRequiredView(source, R.id.fl_drag, "field 'fl_drag'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityVideoHorizontalListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference before clearing its fields leaves the binding holding
    // nothing once unbind returns.
    this.target = null;

    target.vp_video = null;
    target.lv_more = null;
    target.fl_content = null;
    target.fl_drag = null;
  }
}
