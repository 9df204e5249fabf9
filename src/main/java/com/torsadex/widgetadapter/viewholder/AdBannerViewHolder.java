/*
 * Binds a single advertisement image into a list item and resizes the item to the image's
 * proportions once it loads. The URI comes from the bean's poster, falling back to an empty
 * string. A click on the item opens the poster link through JumpUtils when one exists.
 */
package com.torsadex.widgetadapter.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torsadex.widgetadapter.Constants;
import com.torsadex.widgetadapter.R;
import com.torsadex.widgetadapter.TorsaDexBaseViewHolder;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.selrovel.core.common.glide.GlideApp;

public class AdBannerViewHolder extends TorsaDexBaseViewHolder {

    ImageView adImage;
    public AdBannerViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        adImage=getView(R.id.img_ad);
    }

    @Override
    public void bind(final TorsaDexBaseItemBean bean, int position) {
        // A missing poster or image yields an empty URI, which Glide is asked to load like any
        // other model.
        final String uri=bean.posterBean!=null && bean.posterBean.image!=null?bean.posterBean.image.uri:"";
        GlideApp.with(adImage).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide continue its normal failure handling; the item keeps
                // its current size.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                int width=resource.getIntrinsicWidth();
                int height=resource.getIntrinsicHeight();

                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                // Height keeps the drawable's aspect ratio at itemWidth; for example, a 600x300
                // image in a 360px item gives 180px.
                params.height = itemWidth * height / width;
                params.width = itemWidth;

                itemView.setLayoutParams(params);
                // Returning false lets Glide still set the drawable into adImage.
                return false;
            }
        }).into(adImage);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read at click time, so the bean's current link is used; with no link
                // the click does nothing.
                if(bean.posterBean!=null && bean.posterBean.link!=null){
                    String url=Constants.getJumpUrl(bean.posterBean.link);
                    JumpUtils.activityJump(v.getContext(),url);
                }
            }
        });
    }
}
