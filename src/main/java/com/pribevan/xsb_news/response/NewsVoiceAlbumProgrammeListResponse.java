/*
 * has_more decides whether to ask again, and the next request's start is the order after which
 * that page begins.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;

import java.util.List;

/** A page of an audio album's programmes, how many the album holds, and whether a next page exists. */
public class NewsVoiceAlbumProgrammeListResponse {
    public int related_count;
    public List<NewsVoiceAlbumProgrammeBean> article_audio_rels;
    public boolean has_more;
}
