/*
 * Binds the single video-title view on top of the base detail bindings and clears it on unbind
 * before the base's fields are released. NewsDetailVideoAlbumActivity_ViewBinding extends this
 * class for the album page.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

/** binds NewsDetailVideoActivity's views (all optional) over its base's, in the form ButterKnife generates. */
public class NewsDetailVideoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
    private NewsDetailVideoActivity<?> target;

    @UiThread
    public NewsDetailVideoActivity_ViewBinding(NewsDetailVideoActivity<?> target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailVideoActivity_ViewBinding(NewsDetailVideoActivity<?> target, View source) {
        super(target, source);
        this.target = target;
        // Optional, so a layout without rtv_video_title leaves the field null rather than failing
        // the bind.
        target.rtv_video_title = Utils.findOptionalViewAsType(source, R.id.rtv_video_title, "field 'rtv_video_title'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsDetailVideoActivity<?> target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rtv_video_title = null;
        super.unbind();
    }
}
