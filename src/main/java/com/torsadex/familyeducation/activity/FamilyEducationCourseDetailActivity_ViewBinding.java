/*
 * Looks up the course detail activity's views under a root view, stores them in the activity's
 * fields, and sends taps on five views to the activity's onClick. The one-argument constructor
 * uses the activity's window as the root. The two-argument constructor does the lookups. unbind
 * reverses the work and may run only once per binding: it empties the fields, detaches the
 * listeners and forgets the activity.
 */
package com.torsadex.familyeducation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.torsadex.familyeducation.R;

/**
 * AUTO-GENERATED FILE.  DO NOT MODIFY.
 */
public class FamilyEducationCourseDetailActivity_ViewBinding implements Unbinder {
  private FamilyEducationCourseDetailActivity target;

  /**
   * The views that got a click listener, kept so unbind can detach them; null after unbind.
   */
  private View[] clickViews;

  @UiThread
  public FamilyEducationCourseDetailActivity_ViewBinding(FamilyEducationCourseDetailActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyEducationCourseDetailActivity_ViewBinding(final FamilyEducationCourseDetailActivity target, View source) {
    this.target = target;

    target.vpv_video = Utils.findRequiredViewAsType(source, R.id.vpv_video, "field 'vpv_video'", VideoPlayerView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.xrv_content = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrv_content'", XRecyclerView.class);
    // rb_one, rb_two and tv_joinClass are looked up again in the loop below to get listeners; the
    // description names both uses for the error message.
    target.rb_one = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rb_one' and method 'onClick'", RadioButton.class);
    target.rb_two = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rb_two' and method 'onClick'", RadioButton.class);
    target.tv_joinClass = Utils.findRequiredViewAsType(source, R.id.tv_joinClass, "field 'tv_joinClass' and method 'onClick'", TextView.class);
    // img_share and civ_back only get a click listener and have no field; every id here must
    // exist, or the lookup throws.
    int[] ids = {R.id.rb_one, R.id.rb_two, R.id.tv_joinClass, R.id.img_share, R.id.civ_back};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i] = view;
      // A debouncing listener, so a burst of taps does not run onClick several times in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyEducationCourseDetailActivity target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpv_video = null;
    target.img_cover = null;
    target.xrv_content = null;
    target.rb_one = null;
    target.rb_two = null;
    target.tv_joinClass = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // listeners.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
