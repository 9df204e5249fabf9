/*
 * Binds the view fields of a BaseWebActivity and later clears them. The one-argument constructor
 * searches the activity's window decor view, and the two-argument one searches any root it is
 * given. Each lookup is by resource id and leaves its field null when the layout lacks that id, so
 * a screen without some of these views still binds. unbind nulls every field the constructor set.
 */
package com.pribevan.web;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

/** ButterKnife's binding of BaseWebActivity, in the generated form: all its views are optional. */
public class BaseWebActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that null is how a second unbind is caught.
     */
    private BaseWebActivity target;

    @UiThread
    public BaseWebActivity_ViewBinding(BaseWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
        this.target = target;
        target.ll_webContent = Utils.findOptionalViewAsType(source, R.id.ll_webContent, "field 'll_webContent'", LinearLayout.class);
        target.bwv_news_tab = Utils.findOptionalViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
        target.pb_load = Utils.findOptionalViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
        target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        target.tv_webError = Utils.findOptionalViewAsType(source, R.id.tv_webError, "field 'tv_webError'", TextView.class);
        target.flWebParent = Utils.findOptionalViewAsType(source, R.id.flWebParent, "field 'flWebParent'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebActivity target = this.target;
        // Unbinding twice is an error, because the first call has already cleared target and the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_webContent = null;
        target.bwv_news_tab = null;
        target.pb_load = null;
        target.lv_loading = null;
        target.tv_webError = null;
        target.flWebParent = null;
    }
}
