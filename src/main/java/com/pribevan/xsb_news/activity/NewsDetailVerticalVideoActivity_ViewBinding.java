/*
 * Binds the views of the vertical VR video detail layout onto fields of
 * NewsDetailVerticalVideoActivity and sends clicks on three of them to the activity's onClick. The
 * constructor lets the parent binding run first, then looks up each view by id under the given
 * root, so a missing or wrongly typed view fails right there with the binding library's exception.
 * The three clickable views are also kept in this binding's own fields, because unbind still needs
 * to reach them after the activity's fields are nulled. unbind clears this class's state first and
 * calls the parent's unbind last, and a second call throws.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.widget.VrVideoExtraLayout;
import com.pribevan.xsb_news.R;

/**
 * @desc vr 竖视频内容详情
 */
public class NewsDetailVerticalVideoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
    /**
     * The bound activity, non-null from construction until unbind; unbind reads null here as
     * "already cleared" and throws instead of unbinding twice.
     */
    private NewsDetailVerticalVideoActivity activity;
    /**
     * Clickable views are held here as well as on the activity so unbind can detach their
     * listeners after it has nulled the activity's fields.
     */
    private View rtvVideoContinueView;
    private View rtvDetailView;
    private View imgBackView;

    @UiThread
    public NewsDetailVerticalVideoActivity_ViewBinding(NewsDetailVerticalVideoActivity activity) {
        // With no root given, lookups search the window's decor view, so the activity's content
        // must already be set when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailVerticalVideoActivity_ViewBinding(final NewsDetailVerticalVideoActivity activity, View sources) {
        // The parent binding fills its own fields before this subclass binds the vertical video
        // views on the same root.
        super(activity, sources);
        this.activity = activity;
        // Binding视频布局
        activity.vp_video = Utils.findRequiredViewAsType(sources, R.id.vp_video, "field 'vp_video'", VideoPlayerView.class);
        activity.civ_share = Utils.findRequiredViewAsType(sources, R.id.civ_share, "field 'civ_share'", ImgTextLayout.class);
        activity.tv_title = Utils.findRequiredViewAsType(sources, R.id.tv_title, "field 'tv_title'", TextView.class);
        activity.img_thumb = Utils.findRequiredViewAsType(sources, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
        activity.ll_videoExtra = Utils.findRequiredView(sources, R.id.ll_videoExtra, "field 'll_videoExtra'");
        activity.vr_layout = Utils.findRequiredViewAsType(sources, R.id.vr_layout, "field 'vr_layout'", VrVideoExtraLayout.class);
        activity.img_play = Utils.findRequiredViewAsType(sources, R.id.img_play, "field 'img_play'", ImageView.class);
        activity.rtv_messageTitle = Utils.findRequiredViewAsType(sources, R.id.rtv_messageTitle, "field 'rtv_messageTitle'", TextView.class);
        activity.rtv_message = Utils.findRequiredViewAsType(sources, R.id.rtv_message, "field 'rtv_message'", TextView.class);
        // The view is fetched untyped first so the same instance can be cast for the field and
        // also given a click listener.
        View videoContinue = Utils.findRequiredView(sources, R.id.rtv_VideoContinue, "field 'rtv_VideoContinue' and method 'onClick'");
        activity.rtv_VideoContinue = Utils.castView(videoContinue, R.id.rtv_VideoContinue, "field 'rtv_VideoContinue'", TextView.class);
        rtvVideoContinueView = videoContinue;
        // The debouncing listener drops repeated clicks that arrive too close together, and the
        // two instrumentation calls bracket the activity's onClick so the monitoring agent can
        // time it.
        rtvVideoContinueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                activity.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        activity.fl_VrVideo = Utils.findRequiredViewAsType(sources, R.id.fl_VrVideo, "field 'fl_VrVideo'", FrameLayout.class);
        activity.ll_zanPingLunShare = Utils.findRequiredView(sources, R.id.ll_zanPingLunShare, "field 'll_zanPingLunShare'");
        activity.ll_videoTextContent = Utils.findRequiredView(sources, R.id.ll_videoTextContent, "field 'll_videoTextContent'");
        activity.tv_Time = Utils.findRequiredViewAsType(sources, R.id.tv_Time, "field 'tv_Time'", TextView.class);
        View detail = Utils.findRequiredView(sources, R.id.rtv_detail, "field 'rtv_detail' and method 'onClick'");
        activity.rtv_detail = Utils.castView(detail, R.id.rtv_detail, "field 'rtv_detail'", TextView.class);
        rtvDetailView = detail;
        rtvDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                activity.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // img_back is looked up only to attach a click handler; no activity field receives it, so
        // unbind needs just this binding's own reference.
        imgBackView = Utils.findRequiredView(sources, R.id.img_back, "method 'onClick'");
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                activity.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        NewsDetailVerticalVideoActivity activity = this.activity;
        // A second unbind finds the activity reference already null and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference first marks the binding as cleared before any view field is
            // touched.
            this.activity = null;

            activity.vp_video = null;
            activity.civ_share = null;
            activity.tv_title = null;
            activity.img_thumb = null;
            activity.ll_videoExtra = null;
            activity.vr_layout = null;
            activity.img_play = null;
            activity.rtv_messageTitle = null;
            activity.rtv_message = null;
            activity.rtv_VideoContinue = null;
            activity.fl_VrVideo = null;
            activity.ll_zanPingLunShare = null;
            activity.ll_videoTextContent = null;
            activity.tv_Time = null;
            activity.rtv_detail = null;

            // Listeners are removed so the views no longer hold the anonymous listeners, which
            // capture the activity.
            rtvVideoContinueView.setOnClickListener(null);
            rtvVideoContinueView = null;
            rtvDetailView.setOnClickListener(null);
            rtvDetailView = null;
            imgBackView.setOnClickListener(null);
            imgBackView = null;

            // The parent is unbound last, after every field this subclass set has been cleared.
            super.unbind();
        }
    }
}
