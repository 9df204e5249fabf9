/*
 * Binds NewsVoiceAlbumRecommendFragment's list view onto its field and clears it again on unbind.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/** binds NewsVoiceAlbumRecommendFragment's list, in the form ButterKnife generates. */
public class NewsVoiceAlbumRecommendFragment_ViewBinding implements Unbinder {
    private NewsVoiceAlbumRecommendFragment target;

    @UiThread
    public NewsVoiceAlbumRecommendFragment_ViewBinding(NewsVoiceAlbumRecommendFragment target, View source) {
        this.target = target;
        // The lookup goes by the id xrv_content, and xrc_content is only the field it fills. This
        // is a required lookup, so binding throws if the layout lacks that id.
        target.xrc_content = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrc_content'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsVoiceAlbumRecommendFragment target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.xrc_content = null;
    }
}
