/*
 * Finds each of the photo page's views by id under the given root and stores it straight into the
 * activity's fields, then on unbind nulls those same fields. The base binding runs first in the
 * constructor and last in unbind, so the shared bottom-bar views are bound before this class's own
 * views and released after them. A second call to unbind throws.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.widget.PicNestedScrollLayout;
import com.pribevan.xsb_news.R;

/** binds NewsDetailPhotoActivity's views (all optional), in the form ButterKnife generates. */
public class NewsDetailPhotoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
    /**
     * Held only so unbind can reach the fields; it is null after unbind, which is how a repeated
     * unbind is detected.
     */
    private NewsDetailPhotoActivity<?> target;

    @UiThread
    public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity<?> target) {
        // The one-argument form binds against the window's decor view, so every id in the
        // activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity<?> target, View source) {
        super(target, source);
        this.target = target;
        // Optional lookups leave a field null when the layout lacks that id instead of throwing,
        // so the activity must null-check each of these views before using it.
        target.mvp_photo = Utils.findOptionalViewAsType(source, R.id.mvp_photo, "field 'mvp_photo'", MyViewPager.class);
        target.rtv_content = Utils.findOptionalViewAsType(source, R.id.rtv_content, "field 'rtv_content'", RoundTextView.class);
        target.rtv_title = Utils.findOptionalViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
        target.rtv_curPage = Utils.findOptionalViewAsType(source, R.id.rtv_curPage, "field 'rtv_curPage'", TextView.class);
        target.rtv_allPage = Utils.findOptionalViewAsType(source, R.id.rtv_allPage, "field 'rtv_allPage'", TextView.class);
        target.fl_root = Utils.findOptionalViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
        target.wsd_bottom = Utils.findOptionalViewAsType(source, R.id.wsd_bottom, "field 'wsd_bottom'", PicNestedScrollLayout.class);
        target.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.v_viewDrag = Utils.findOptionalViewAsType(source, R.id.v_viewDrag, "field 'v_viewDrag'", FrameLayout.class);
        target.tv_timeAndReadCount = Utils.findOptionalViewAsType(source, R.id.tv_timeAndReadCount, "field 'tv_timeAndReadCount'", TextView.class);
        target.tv_Author = Utils.findOptionalViewAsType(source, R.id.tv_Author, "field 'tv_Author'", TextView.class);
        target.tv_newsSources = Utils.findOptionalViewAsType(source, R.id.tv_newsSources, "field 'tv_newsSources'", TextView.class);
        target.tv_channel = Utils.findOptionalViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
        target.nsl_photoMsg = Utils.findOptionalViewAsType(source, R.id.nsl_photoMsg, "field 'nsl_photoMsg'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        NewsDetailPhotoActivity<?> target = this.target;
        // target is set to null before any field is cleared, so a repeated unbind fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mvp_photo = null;
        target.rtv_content = null;
        target.rtv_title = null;
        target.rtv_curPage = null;
        target.rtv_allPage = null;
        target.fl_root = null;
        target.wsd_bottom = null;
        target.ll_bottom = null;
        target.v_viewDrag = null;
        target.tv_timeAndReadCount = null;
        target.tv_Author = null;
        target.tv_newsSources = null;
        target.tv_channel = null;
        target.nsl_photoMsg = null;
        // Base fields are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
