/*
 * Binds the vertical video detail views onto fields of NewsDetailVerticalVideoFragment and sends
 * clicks on nine of them to the fragment's onClick. It has no parent binding and implements
 * Unbinder itself, so the caller passes the inflated root view and calls unbind once when the view
 * goes away. Each clickable view is looked up untyped, cast for the fragment's field and also kept
 * in a private field here, so unbind can still detach its listener after the fragment's fields are
 * nulled. A missing view or a view of the wrong type makes the constructor throw through the
 * binding library's lookup.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.widget.VrVideoExtraLayout;
import com.pribevan.xsb_news.R;

public class NewsDetailVerticalVideoFragment_ViewBinding  implements Unbinder {
    /**
     * The bound fragment, non-null until unbind; a null value here means the bindings were already
     * cleared and makes unbind throw.
     */
    private NewsDetailVerticalVideoFragment fragment;
    /**
     * These private view fields exist only so unbind can remove each click listener; the
     * fragment's own fields are nulled before the listeners are removed.
     */
    private View civShareView;
    private View itlBottomZanView;
    private View itlCommentView;
    private View rtvVideoContinueView;
    private View rtvDetailView;

    private View rtvVideoCommentView;

    private View itlVideoBottomZanView;
    private View itlVideoBottomCommentView;
    private View civVideoBottomShareView;

    /**
     * Every lookup searches under sources, so it must be the root view inflated from the
     * fragment's layout, not the activity window.
     */
    @UiThread
    public NewsDetailVerticalVideoFragment_ViewBinding(final NewsDetailVerticalVideoFragment fragment, View sources) {
        this.fragment = fragment;
        // Binding视频布局
        fragment.vp_video = Utils.findRequiredViewAsType(sources, R.id.vp_video, "field 'vp_video'", VideoPlayerView.class);
        // Share is both a stored field and a click target, so the single lookup result is cast for
        // the field and reused for the listener.
        View share = Utils.findRequiredView(sources, R.id.civ_share, "field 'civ_share' and method 'onClick'");
        fragment.civ_share = Utils.castView(share, R.id.civ_share, "field 'civ_share'", ImgTextLayout.class);
        civShareView = share;
        // Each listener debounces rapid repeat clicks and wraps the fragment's onClick in
        // monitoring enter and exit calls; the fragment tells the sources apart by the view passed
        // in.
        civShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                fragment.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        fragment.tv_title = Utils.findRequiredViewAsType(sources, R.id.tv_title, "field 'tv_title'", TextView.class);
        fragment.img_thumb = Utils.findRequiredViewAsType(sources, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
        // ll_videoExtra is stored as a plain View because only visibility-style access is needed,
        // so no cast is done.
        fragment.ll_videoExtra = Utils.findRequiredView(sources, R.id.ll_videoExtra, "field 'll_videoExtra'");
        fragment.vr_layout = Utils.findRequiredViewAsType(sources, R.id.vr_layout, "field 'vr_layout'", VrVideoExtraLayout.class);
        fragment.img_play = Utils.findRequiredViewAsType(sources, R.id.img_play, "field 'img_play'", ImageView.class);
        // The like button of the first bottom bar is bound the same way as share: lookup, cast to
        // ImgTextLayout, listener.
        View bottomZan = Utils.findRequiredView(sources, R.id.itl_bottom_zan, "field 'itl_bottom_zan' and method 'onClick'");
        fragment.itl_bottom_zan =  Utils.castView(bottomZan, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
        itlBottomZanView = bottomZan;
        itlBottomZanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                fragment.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View comment = Utils.findRequiredView(sources, R.id.itl_comment, "field 'itl_comment' and method 'onClick'");
        fragment.itl_comment =  Utils.castView(comment, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
        itlCommentView = comment;
        itlCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                fragment.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Message title and text are display-only and get no listener.
        fragment.rtv_messageTitle = Utils.findRequiredViewAsType(sources, R.id.rtv_messageTitle, "field 'rtv_messageTitle'", TextView.class);
        fragment.rtv_message = Utils.findRequiredViewAsType(sources, R.id.rtv_message, "field 'rtv_message'", TextView.class);
        View videoContinue = Utils.findRequiredView(sources, R.id.rtv_VideoContinue, "field 'rtv_VideoContinue' and method 'onClick'");
        fragment.rtv_VideoContinue = Utils.castView(videoContinue, R.id.rtv_VideoContinue, "field 'rtv_VideoContinue'", TextView.class);
        rtvVideoContinueView = videoContinue;
        rtvVideoContinueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                fragment.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        fragment.fl_VrVideo = Utils.findRequiredViewAsType(sources, R.id.fl_VrVideo, "field 'fl_VrVideo'", FrameLayout.class);
        fragment.ll_zanPingLunShare = Utils.findRequiredView(sources, R.id.ll_zanPingLunShare, "field 'll_zanPingLunShare'");
        fragment.ll_videoTextContent = Utils.findRequiredView(sources, R.id.ll_videoTextContent, "field 'll_videoTextContent'");
        fragment.tv_Time = Utils.findRequiredViewAsType(sources, R.id.tv_Time, "field 'tv_Time'", TextView.class);
        View detail = Utils.findRequiredView(sources, R.id.rtv_detail, "field 'rtv_detail' and method 'onClick'");
        fragment.rtv_detail = Utils.castView(detail, R.id.rtv_detail, "field 'rtv_detail'", TextView.class);
        rtvDetailView = detail;
        rtvDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                fragment.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The layout id loadingView fills the field lv_loading; lookups go by id, so renaming the
        // id in the layout means changing it here too, not the field.
        fragment.lv_loading = Utils.findRequiredViewAsType(sources, R.id.loadingView, "field 'lv_loading'", LoadingView.class);

        // Likewise the id fl_video, written in lower case, fills the field fl_Video.
        fragment.fl_Video = Utils.findRequiredViewAsType(sources, R.id.fl_video, "field 'fl_Video'", FrameLayout.class);
        // fullscreen_btn is stored untyped and gets no listener from this binding.
        fragment.fullscreen_btn = Utils.findRequiredView(sources, R.id.fullscreen_btn, "field 'fullscreen_btn'");
        // rtvVideoComment is cast to RoundTextView, unlike the plain TextView buttons above.
        View videoComment = Utils.findRequiredView(sources, R.id.rtvVideoComment, "field 'rtvVideoComment' and method 'onClick'");
        fragment.rtvVideoComment = Utils.castView(videoComment,R.id.rtvVideoComment, "field 'rtvVideoComment'", RoundTextView.class);
        rtvVideoCommentView = videoComment;
        rtvVideoCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                fragment.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // newsVideoBottom is the container of a second bottom bar whose like, comment and share
        // buttons are bound next, each with its own listener.
        fragment.newsVideoBottom = Utils.findRequiredView(sources, R.id.newsVideoBottom, "field 'newsVideoBottom'");
        View videoBottomZan = Utils.findRequiredView(sources, R.id.itlVideoBottomZan, "field 'itlVideoBottomZan' and method 'onClick'");
        fragment.itlVideoBottomZan =  Utils.castView(videoBottomZan, R.id.itlVideoBottomZan, "field 'itlVideoBottomZan'", ImgTextLayout.class);
        itlVideoBottomZanView = videoBottomZan;
        itlVideoBottomZanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                fragment.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View videoBottomComment = Utils.findRequiredView(sources, R.id.itlVideoBottomComment, "field 'itlVideoBottomComment' and method 'onClick'");
        fragment.itlVideoBottomComment =  Utils.castView(videoBottomComment, R.id.itlVideoBottomComment, "field 'itlVideoBottomComment'", ImgTextLayout.class);
        itlVideoBottomCommentView = videoBottomComment;
        itlVideoBottomCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                fragment.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View videoBottomShare = Utils.findRequiredView(sources, R.id.civVideoBottomShare, "field 'civVideoBottomShare' and method 'onClick'");
        fragment.civVideoBottomShare = Utils.castView(videoBottomShare, R.id.civVideoBottomShare, "field 'civVideoBottomShare'", ImgTextLayout.class);
         civVideoBottomShareView = videoBottomShare;
        civVideoBottomShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                fragment.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailVerticalVideoFragment fragment = this.fragment;
        // Guards against a second unbind: the first call nulled the reference, so a repeat throws
        // instead of dereferencing the cleared listener fields.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped first so the fragment is marked unbound before any field is
            // cleared.
            this.fragment = null;

            fragment.vp_video = null;
            fragment.civ_share = null;
            fragment.tv_title = null;
            fragment.img_thumb = null;
            fragment.ll_videoExtra = null;
            fragment.vr_layout = null;
            fragment.img_play = null;
            fragment.itl_bottom_zan = null;
            fragment.itl_comment = null;
            fragment.rtv_messageTitle = null;
            fragment.rtv_message = null;
            fragment.rtv_VideoContinue = null;
            fragment.fl_VrVideo = null;
            fragment.ll_zanPingLunShare = null;
            fragment.ll_videoTextContent = null;
            fragment.tv_Time = null;
            fragment.rtv_detail = null;

            fragment.lv_loading = null;
            fragment.fl_Video = null;
            fragment.fullscreen_btn = null;

            fragment.rtvVideoComment = null;
            fragment.newsVideoBottom = null;

            fragment.itlVideoBottomZan = null;
            fragment.itlVideoBottomComment = null;
            fragment.civVideoBottomShare = null;

            // The listeners are anonymous classes that capture the fragment, so detaching them
            // lets the views stop holding it.
            civShareView.setOnClickListener(null);
            civShareView = null;
            itlBottomZanView.setOnClickListener(null);
            itlBottomZanView = null;
            itlCommentView.setOnClickListener(null);
            itlCommentView =null;
            rtvVideoContinueView.setOnClickListener(null);
            rtvVideoContinueView = null;
            rtvDetailView.setOnClickListener(null);
            rtvDetailView = null;

            rtvVideoCommentView.setOnClickListener(null);
            rtvVideoCommentView = null;

            itlVideoBottomZanView.setOnClickListener(null);
            itlVideoBottomZanView = null;

            itlVideoBottomCommentView.setOnClickListener(null);
            itlVideoBottomCommentView = null;


            // The last clickable view is detached; with no parent binding there is nothing more to
            // unbind.
            civVideoBottomShareView.setOnClickListener(null);
            civVideoBottomShareView =null;

        }
    }
}
