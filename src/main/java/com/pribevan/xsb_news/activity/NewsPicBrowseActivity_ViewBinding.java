/*
 * Extends the photo page's binding. super binds the base bottom bar and the photo views, then this
 * class binds the share and save buttons. unbind clears those two buttons before running the photo
 * binding's unbind.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

/** binds NewsPicBrowseActivity's share and save buttons (required), in the form ButterKnife generates. */
public class NewsPicBrowseActivity_ViewBinding extends NewsDetailPhotoActivity_ViewBinding {
    private NewsPicBrowseActivity target;

    @UiThread
    public NewsPicBrowseActivity_ViewBinding(NewsPicBrowseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsPicBrowseActivity_ViewBinding(NewsPicBrowseActivity target, View source) {
        super(target, source);
        this.target = target;
        // These lookups are required, unlike the optional photo views bound earlier in the chain,
        // so a layout without these ids fails at construction.
        target.img_shared = Utils.findRequiredViewAsType(source, R.id.img_shared, "field 'img_shared'", ImageView.class);
        target.img_save = Utils.findRequiredViewAsType(source, R.id.img_save, "field 'img_save'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsPicBrowseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.img_shared = null;
        target.img_save = null;
        super.unbind();
    }
}
