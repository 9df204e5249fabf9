/*
 * Lets a page opt out: returning true keeps the audio floating window hidden.
 */
package cn.torvavel.news.listen;

/**
 * 页面实现它并返回 true 时不显示音频悬浮窗
 */
public interface AudioFloatMaskInterface {
    boolean isAudioFloatDisable();
}
