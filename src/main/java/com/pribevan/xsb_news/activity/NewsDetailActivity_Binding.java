package com.pribevan.xsb_news.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news.R;

/**
 * s5p05p: binds the bottom bar of the detail pages' base NewsDetailActivity, in the form ButterKnife
 * generates (the photo pages' bindings extend it). Named apart from the first commit's
 * NewsDetailActivity_ViewBinding, which binds views this base does not hold.
 */
public class NewsDetailActivity_Binding implements Unbinder {
    private NewsDetailActivity<?> target;

    @UiThread
    public NewsDetailActivity_Binding(NewsDetailActivity<?> target, View source) {
        this.target = target;
        target.itl_collection = Utils.findOptionalViewAsType(source, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
        target.itl_bottom_zan = Utils.findOptionalViewAsType(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
        target.itl_bottom_share = Utils.findOptionalViewAsType(source, R.id.itl_bottom_share, "field 'itl_bottom_share'", ImgTextLayout.class);
        target.itl_comment = Utils.findOptionalViewAsType(source, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
        target.rtv_bottom_comment = Utils.findOptionalViewAsType(source, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        NewsDetailActivity<?> target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.itl_collection = null;
        target.itl_bottom_zan = null;
        target.itl_bottom_share = null;
        target.itl_comment = null;
        target.rtv_bottom_comment = null;
    }
}
