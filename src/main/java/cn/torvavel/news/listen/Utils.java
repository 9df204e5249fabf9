/*
 * Picks the detail route from how the bean can be passed, not from its type name; a bean that is
 * neither Parcelable nor Serializable opens nothing.
 */
package cn.torvavel.news.listen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.bean.NewsVoiceAlbumProgrammeBean;

import java.io.Serializable;

/**
 * 从悬浮窗进入正在播放条目的详情页
 */
class Utils {
    static final String TO_VOICE_DETAIL_BEAN_KEY = "TO_VOICE_DETAIL_BEAN_KEY";

    /**
     * 新闻/专辑节目（Parcelable）进入新闻音频详情，帖子（Serializable）进入帖子音频详情
     */
    static void startPlayerPage(Context context, IPlayerBean bean) {
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Parcelable is tested first, so a bean that is both goes to the news route.
        if (bean instanceof Parcelable) {
            bundle.putParcelable(TO_VOICE_DETAIL_BEAN_KEY, (Parcelable) bean);
            // 详情页按 id 请求稿件：新闻为其 id，专辑节目为其稿件链接（routerUrl，…/article/<id>）的 id，无稿件的节目不请求
            String routerUrl = bean instanceof NewsVoiceAlbumProgrammeBean ? ((NewsVoiceAlbumProgrammeBean) bean).routerUrl : null;
            // Example: a programme whose routerUrl ends in /article/123 gets id 123; an empty
            // routerUrl gives a null id.
            bundle.putString("id", !(bean instanceof NewsVoiceAlbumProgrammeBean) ? bean.getId() : TextUtils.isEmpty(routerUrl) ? null : Uri.parse(routerUrl).getLastPathSegment());
            JumpUtils.activityJump(context, R.string.news_voice_detail_path, bundle);
        } else if (bean instanceof Serializable) {
            bundle.putSerializable(TO_VOICE_DETAIL_BEAN_KEY, (Serializable) bean);
            JumpUtils.activityJump(context, R.string.forum_voice_detail_path, bundle);
        }
    }
}
