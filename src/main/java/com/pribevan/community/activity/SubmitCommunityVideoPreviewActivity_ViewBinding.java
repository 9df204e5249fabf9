/*
 * Fills the preview activity's fields with its player, its controls, a message text, the share
 * buttons and the content frame, all found by id under one root. unbind clears each of them and
 * then refuses any later call.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news.R;

/** ButterKnife's binding of SubmitCommunityVideoPreviewActivity, in the form its annotation processor generates. */
public class SubmitCommunityVideoPreviewActivity_ViewBinding implements Unbinder {
  private SubmitCommunityVideoPreviewActivity target;

  @UiThread
  public SubmitCommunityVideoPreviewActivity_ViewBinding(SubmitCommunityVideoPreviewActivity target) {
    // The decor view is the search root, so this constructor needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitCommunityVideoPreviewActivity_ViewBinding(SubmitCommunityVideoPreviewActivity target, View source) {
    this.target = target;

    // Only the player and the message text are checked against a type; the rest are bound as plain
    // View, so only their presence is required.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoPlayerView.class);
    target.civ_play = Utils.findRequiredView(source, R.id.civ_play, "field 'civ_play'");
    target.rtv_error = Utils.findRequiredView(source, R.id.rtv_error, "field 'rtv_error'");
    target.ll_complete = Utils.findRequiredView(source, R.id.ll_complete, "field 'll_complete'");
    target.ll_control = Utils.findRequiredView(source, R.id.ll_control, "field 'll_control'");
    target.rtv_continue = Utils.findRequiredView(source, R.id.rtv_continue, "field 'rtv_continue'");
    target.ll_extra = Utils.findRequiredView(source, R.id.ll_extra, "field 'll_extra'");
    target.rtv_msg = Utils.findRequiredViewAsType(source, R.id.rtv_msg, "field 'rtv_msg'", TextView.class);
    // Each share button is required, so a layout that leaves one out fails at bind time.
    target.itl_share_QQ = Utils.findRequiredView(source, R.id.itl_share_QQ, "field 'itl_share_QQ'");
    target.itl_share_weiXin = Utils.findRequiredView(source, R.id.itl_share_weiXin, "field 'itl_share_weiXin'");
    target.itl_share_friend = Utils.findRequiredView(source, R.id.itl_share_friend, "field 'itl_share_friend'");
    target.itl_share_qqzone = Utils.findRequiredView(source, R.id.itl_share_qqzone, "field 'itl_share_qqzone'");
    target.itl_share_dingding = Utils.findRequiredView(source, R.id.itl_share_dingding, "field 'itl_share_dingding'");
    target.itl_share_weiBo = Utils.findRequiredView(source, R.id.itl_share_weiBo, "field 'itl_share_weiBo'");
    target.fl_content = Utils.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitCommunityVideoPreviewActivity target = this.target;
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is nulled here; a field added to the constructor needs a matching
    // line.
    target.video_view = null;
    target.civ_play = null;
    target.rtv_error = null;
    target.ll_complete = null;
    target.ll_control = null;
    target.rtv_continue = null;
    target.ll_extra = null;
    target.rtv_msg = null;
    target.itl_share_QQ = null;
    target.itl_share_weiXin = null;
    target.itl_share_friend = null;
    target.itl_share_qqzone = null;
    target.itl_share_dingding = null;
    target.itl_share_weiBo = null;
    target.fl_content = null;
  }
}
