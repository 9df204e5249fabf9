/*
 * Builds the page list once from a resource array and serves each page as a plain ImageView. Only
 * the last page reacts to taps, and its tap checks the same isFirstInstallKey flag that
 * SplashActivity clears when the agreement is accepted.
 */
package com.pribevan.xsb_splash.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_splash.R;

/**
 * The guide's pages, one picture each (R.array.splash_guide_images). A tap on the last page goes
 * on to the main page once the privacy agreement is accepted, else shows the agreement again.
 */
public class GuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int[] images;

    public GuideAdapter(Context context) {
        this.context = context;
        // The resource ids are copied out so the TypedArray can be recycled right away, as it must
        // be. An entry with no resource yields 0.
        TypedArray array = context.getResources().obtainTypedArray(R.array.splash_guide_images);
        images = new int[array.length()];
        for (int i = 0; i < images.length; i++) {
            images[i] = array.getResourceId(i, 0);
        }
        array.recycle();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageResource(images[position]);
        // Setting null on the other pages matters, because a recycled view would otherwise keep
        // the last page's listener.
        imageView.setOnClickListener(position == images.length - 1 ? v -> enterApp() : null);
    }

    private void enterApp() {
        // The key defaults to true, so a device that never accepted counts as a first install.
        // doSomething(1003) is called and the guide stays open.
        if (SPUtil.get().getBoolean("isFirstInstallKey", true)) {
            XSBCoreApplication.getInstance().doSomething(1003);
            return;
        }
        JumpUtils.activityJump(context, R.string.MainActivity);
        // Only an Activity context can be finished here.
        if (context instanceof Activity) ((Activity) context).finish();
    }

    @Override
    public int getItemCount() {
        return images.length;
    }
}
