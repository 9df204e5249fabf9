/*
 * Binds NewsTopicGroupFragment's list view onto its field and clears it again on unbind.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/** binds NewsTopicGroupFragment's list, in the form ButterKnife generates. */
public class NewsTopicGroupFragment_ViewBinding implements Unbinder {
    private NewsTopicGroupFragment target;

    @UiThread
    public NewsTopicGroupFragment_ViewBinding(NewsTopicGroupFragment target, View source) {
        this.target = target;
        // A required lookup: a layout without xrv_content makes binding throw instead of leaving
        // the field null, so initView can use the field directly.
        target.xrv_content = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrv_content'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        NewsTopicGroupFragment target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.xrv_content = null;
    }
}
