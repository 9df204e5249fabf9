/*
 * Binds each programme of an audio album to its list row. The host sets selectedId and coverImg,
 * which every bind reads; neither setter refreshes the list, so a change shows only when rows are
 * bound again.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 音频专辑节目列表：序号、封面（节目没有封面时用专辑封面）、标题与时长；正在播放的节目（selectedId）标题用主题色。
 */
public class NewsVoiceAlbumProgrammeAdapter extends BaseRecyclerAdapter<NewsVoiceAlbumProgrammeBean, BaseRecycleViewHolder> {
    /**
     * Compared with each bean's audio_video_id through TextUtils.equals; when it matches no
     * programme, no row is highlighted.
     */
    String selectedId;
    String coverImg;

    public NewsVoiceAlbumProgrammeAdapter() {
        super(R.layout.news_item_voice_album_programme);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsVoiceAlbumProgrammeBean bean, int position) {
        holder.setText(R.id.tv_order, bean.order);
        ImageView cover = holder.getView(R.id.civ_cover);
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // album's coverImg.
        GlideAppUtils.disPlay(cover.getContext(), TextUtils.isEmpty(bean.cover_url) ? coverImg : bean.cover_url, cover, R.mipmap.news_voice_detail_img_default);
        TextView title = holder.getView(R.id.rtv_name);
        title.setText(bean.list_title);
        // Every bind sets the colour in both cases, because a recycled row would otherwise keep
        // the theme colour of the row that was playing.
        title.setTextColor(TextUtils.equals(selectedId, bean.audio_video_id) ? AppBaseConfigUtils.getInstance().getAppThemeColor() : title.getResources().getColor(R.color.color_text_color_important));
        holder.setText(R.id.tv_duration, NewsCommonUtils.getStringForTime(bean.duration));
    }
}
