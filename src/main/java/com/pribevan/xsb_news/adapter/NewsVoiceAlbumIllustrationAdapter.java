/*
 * Fills voice album illustration pages with an image loaded from image_url, using a default
 * placeholder. A tap opens relation_data unless the hosting NewsVoiceAlbumActivity is currently
 * intercepting touch events.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsVoiceAlbumActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

public class NewsVoiceAlbumIllustrationAdapter extends BasePagerAdapter<NewsDetailBean.IllustrationBean> {

    public NewsVoiceAlbumIllustrationAdapter(List<NewsDetailBean.IllustrationBean> data, int resourceLayoutId) {
        super(data, resourceLayoutId);
    }

    @Override
    protected void initViewData(View view, NewsDetailBean.IllustrationBean illustrationBean, int position) {
        ImageView civ_cover = view.findViewById(R.id.civ_extra);
        GlideAppUtils.disPlay(view.getContext(),illustrationBean.image_url,civ_cover,R.mipmap.news_voice_album_illustration_default);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the page's context to be a NewsVoiceAlbumActivity; the check
                // stops a touch that ll_content is intercepting from also counting as a tap that
                // opens relation_data.
                if (((NewsVoiceAlbumActivity) v.getContext()).ll_content.isInterceptTouchEvent) {
                    return;//正在拦截触摸事件时不跳转
                }
                JumpUtils.activityJump(v.getContext(), illustrationBean.relation_data);
            }
        });
    }

}
