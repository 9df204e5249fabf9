/*
 * Adds no views of its own: both constructors hand the activity and its root view to
 * NewsDetailActivity_ViewBinding, which binds the shared bottom bar and clears it again on unbind.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import androidx.annotation.UiThread;

/** binds NewsDetailLiveActivity's bottom bar (its base's views), in the form ButterKnife generates. */
public class NewsDetailLiveActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
    @UiThread
    public NewsDetailLiveActivity_ViewBinding(NewsDetailLiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailLiveActivity_ViewBinding(NewsDetailLiveActivity target, View source) {
        super(target, source);
    }
}
