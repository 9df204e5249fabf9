/*
 * Entry data read by the player (audio URL) and floating window (cover).
 */
package cn.torvavel.news.listen;

/**
 * 可播放的音频条目（新闻、专辑节目、帖子）
 */
public interface IPlayerBean {

    String getId();

    String getAudio_url();

    String getList_title();

    /**
     * 悬浮窗显示的封面地址
     */
    String urlByIndex();
}
