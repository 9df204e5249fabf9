/*
 * The caller sets the ad through setAdData before the fragment builds its view, and the drawable
 * arrives already loaded, so the dialog does no image loading of its own. onCreateView fills
 * either the picture or the title from the ad, wires the content area to open the link and the
 * close icon to dismiss the dialog.
 */
package com.pribevan.xsb_main.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;

/**
 * The main page's pop-up: a picture (type 1) or an article title (type 2); a tap opens its link,
 * the close icon closes it.
 */
public class MainActivityShowAdDialog extends DialogFragment {
    /**
     * Both are held in plain fields, not fragment arguments, so after the fragment is recreated
     * they are null and the dialog closes itself at once.
     */
    private MainHomeAdResponse ad;
    private Drawable picture;

    public void setAdData(MainHomeAdResponse ad, Drawable picture) {
        this.ad = ad;
        this.picture = picture;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_dialog_show_ad, container, false);
        if (ad == null) {
            // dismissAllowingStateLoss avoids an exception if the host has already saved its
            // state; the inflated view is still returned.
            dismissAllowingStateLoss();
            return view;
        }
        ImageView image = view.findViewById(R.id.iv_ad_image);
        TextView title = view.findViewById(R.id.tv_ad_title);
        String url;
        // Type 1 uses the picture and detail.url; every other type is treated as an article and
        // reads article_detail.
        if (ad.type == 1) {
            image.setImageDrawable(picture);
            Utils.setVisibility(title, View.GONE);
            url = ad.detail.url;
        } else {
            title.setText(ad.article_detail.title);
            Utils.setVisibility(image, View.GONE);
            url = ad.article_detail.url;
        }
        view.findViewById(R.id.ll_ad_content).setOnClickListener(v -> {
            // An empty or null url opens nothing, and the tap only closes the dialog.
            if (!TextUtils.isEmpty(url)) {
                JumpUtils.activityJump(getContext(), url);
            }
            dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
