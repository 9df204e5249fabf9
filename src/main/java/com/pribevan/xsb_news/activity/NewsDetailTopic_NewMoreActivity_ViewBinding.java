/*
 * Binds the topic page's views into the activity. super binds the base bottom bar first, then come
 * the header fields declared on NewsDetailTopic_NewActivity, then the page's tab strip, pager,
 * loading view and collapsing toolbar. unbind nulls them in the same order and calls the base
 * last; it throws if called a second time.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pribevan.view.LoadingView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

/** binds the topic page's views (its base's header and bottom bar too), in the form ButterKnife generates. */
public class NewsDetailTopic_NewMoreActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
    private NewsDetailTopic_NewMoreActivity target;

    @UiThread
    public NewsDetailTopic_NewMoreActivity_ViewBinding(NewsDetailTopic_NewMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailTopic_NewMoreActivity_ViewBinding(NewsDetailTopic_NewMoreActivity target, View source) {
        super(target, source);
        this.target = target;
        // The header and bottom views are optional here, and the header methods on
        // NewsDetailTopic_NewActivity null-check the header views before use.
        target.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", View.class);
        target.iv_topicPic = Utils.findOptionalViewAsType(source, R.id.iv_topicPic, "field 'iv_topicPic'", ImageView.class);
        target.tv_topicTitle = Utils.findOptionalViewAsType(source, R.id.tv_topicTitle, "field 'tv_topicTitle'", TextView.class);
        target.tv_topicSummary = Utils.findOptionalViewAsType(source, R.id.tv_topicSummary, "field 'tv_topicSummary'", TextView.class);
        // Required lookups throw at bind time if the layout lacks the id or the view has another
        // type, so the tab strip, pager and toolbar are never null while bound.
        target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
        target.mvp_news = Utils.findRequiredViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
        target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
    }

    @Override
    public void unbind() {
        NewsDetailTopic_NewMoreActivity target = this.target;
        // The first unbind sets target to null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ll_bottom = null;
        target.iv_topicPic = null;
        target.tv_topicTitle = null;
        target.tv_topicSummary = null;
        target.vtl_vTab = null;
        target.mvp_news = null;
        target.lv_loading = null;
        target.toolbar_layout = null;
        super.unbind();
    }
}
