/*
 * Sits third in a chain of bindings. super binds the base detail views and the video title, then
 * this class binds the album grid, its container, the content area and the close button. unbind
 * runs in the other direction, clearing these four before calling up the chain.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

/** binds NewsDetailVideoAlbumActivity's views over the video page's, in the form ButterKnife generates. */
public class NewsDetailVideoAlbumActivity_ViewBinding extends NewsDetailVideoActivity_ViewBinding {
    private NewsDetailVideoAlbumActivity target;

    @UiThread
    public NewsDetailVideoAlbumActivity_ViewBinding(NewsDetailVideoAlbumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailVideoAlbumActivity_ViewBinding(NewsDetailVideoAlbumActivity target, View source) {
        super(target, source);
        this.target = target;
        // All four lookups are required, so a layout missing any of them fails at construction
        // with an exception that names the field.
        target.xrv_VideoAlbumGrid = Utils.findRequiredViewAsType(source, R.id.xrv_VideoAlbumGrid, "field 'xrv_VideoAlbumGrid'", RecyclerView.class);
        target.ll_videoAlbum = Utils.findRequiredViewAsType(source, R.id.ll_videoAlbum, "field 'll_videoAlbum'", LinearLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.img_VideoAlbumClose = Utils.findRequiredViewAsType(source, R.id.img_VideoAlbumClose, "field 'img_VideoAlbumClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsDetailVideoAlbumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.xrv_VideoAlbumGrid = null;
        target.ll_videoAlbum = null;
        target.ll_content = null;
        target.img_VideoAlbumClose = null;
        // super.unbind clears rtv_video_title and then the base fields. Each level keeps its own
        // target reference, so each level can detect a repeated call.
        super.unbind();
    }
}
