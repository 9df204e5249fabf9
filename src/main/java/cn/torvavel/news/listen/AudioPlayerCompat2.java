/*
 * Holds one pending queue and selected item in static state so that a later tap can start playback
 * from that item. setQueue records them with a timestamp, playBean consults them, and playQueue
 * hands the result to the shared AudioPlayer2 instance. refreshQueue appends newly loaded items
 * only when the player is already at the end of the old queue.
 */
package cn.torvavel.news.listen;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放 兼容接口
 */
public final class AudioPlayerCompat2 {

    private static List queue;

    private static IPlayerBean currentBean;

    /**
     * Uptime in milliseconds of the last setQueue call; playBean compares its timeStamp against
     * this.
     */
    private static long lastSetTime;

    public static List getQueue() {
        return queue;
    }

    public static IPlayerBean getCurrentBean() {
        return currentBean;
    }

    public static void releaseAll(Context context) {
        AudioPlayer2.init(context);
        SideFloatHelper2.registerLifecycle(context);
    }

    /**
     * A null current item, or one with an empty audio URL, clears both the queue and the current
     * item, but lastSetTime is still updated.
     */
    public static <T extends IPlayerBean> void setQueue(List queue, T current) {
        lastSetTime = SystemClock.uptimeMillis();
        AudioPlayerCompat2.queue = queue;
        AudioPlayerCompat2.currentBean = current;
        if (AudioPlayerCompat2.currentBean == null || TextUtils.isEmpty(current.getAudio_url())) {
            AudioPlayerCompat2.queue = null;
            AudioPlayerCompat2.currentBean = null;
        }
    }

    public static <T extends IPlayerBean> void playBean(T bean, long timeStamp) {
        AudioPlayer2 audioPlayer = AudioPlayer2.getInstance();
        IPlayerBean current = audioPlayer.getItem(audioPlayer.getWindowIndex());
        // Tapping the item already at the player's current window toggles it instead of rebuilding
        // the playlist.
        if (current != null && TextUtils.equals(current.getId(), bean.getId())) {
            audioPlayer.togglePlayPause();
            SideFloatHelper2.getSideFloat().unfoldFloat();
            return;
        }
        List<T> playList = new ArrayList<>();
        // 与最近一次 setQueue 的条目相同且间隔不足1秒时, 连同队列中其后可播放的条目一起播放
        if (currentBean != null && TextUtils.equals(currentBean.getId(), bean.getId()) && Math.abs(timeStamp - lastSetTime) < 1000) {
            playList.add((T) currentBean);
            if (queue != null) {
                // indexOf relies on equals; if the item is absent, only the item itself is played.
                // For example, with queue [A, B without URL, C] and current A, the playlist
                // becomes [A, C].
                int index = queue.indexOf(currentBean);
                if (index >= 0) {
                    for (int i = index + 1; i < queue.size(); i++) {
                        if (queue.get(i) instanceof IPlayerBean) {
                            IPlayerBean tmp = (IPlayerBean) queue.get(i);
                            if (!TextUtils.isEmpty(tmp.getAudio_url()))
                                playList.add((T) tmp);
                        }
                    }
                }
            }
        } else {
            playList.add(bean);
        }
        playQueue(playList);
        SideFloatHelper2.getSideFloat().unfoldFloat();
    }

    public static void playAt(int index) {
        AudioPlayer2 audioPlayer = AudioPlayer2.getInstance();
        // Seeks only when the index differs, so a tap on the current window just resumes playback.
        if (audioPlayer.getWindowIndex() != index) {
            audioPlayer.seekToWindow(index);
            audioPlayer.playAndUnfold();
        } else {
            audioPlayer.playAndUnfold();
        }
    }

    public static <T extends IPlayerBean> void playQueue(List<T> playList) {
        AudioPlayer2 audioPlayer = AudioPlayer2.getInstance();
        audioPlayer.setPlaylist(playList);
        audioPlayer.playAndUnfold();
    }

    public static <T extends IPlayerBean> void refreshQueue(List oldQueue, List<T> newQueue) {
        if (oldQueue == null || newQueue == null) {
            return;
        }
        AudioPlayer2 audioPlayer = AudioPlayer2.getInstance();
        boolean canAdd = false;
        // 只检查旧队列中最后一个可播放条目是否为播放列表的末尾
        for (int i = oldQueue.size() - 1; i >= 0; i--) {
            if (oldQueue.get(i) instanceof IPlayerBean) {
                IPlayerBean tmp = (IPlayerBean) oldQueue.get(i);
                if (!TextUtils.isEmpty(tmp.getAudio_url())) {
                    List oldIjkQueue = audioPlayer.getIjkPlaylist();
                    if (oldIjkQueue != null && !oldIjkQueue.isEmpty() && tmp == oldIjkQueue.get(oldIjkQueue.size() - 1)) {
                        canAdd = true;
                    }
                    // Stops at the first playable item found, whether or not it matched.
                    break;
                }
            }
        }
        if (canAdd) {
            List<T> playList = new ArrayList<>();
            for (int i = 0; i < newQueue.size(); i++) {
                // Unlike the old queue, new entries are not type-checked and must be non-null.
                if (!TextUtils.isEmpty(newQueue.get(i).getAudio_url())) {
                    playList.add(newQueue.get(i));
                }
            }
            audioPlayer.addItems(playList);
        }
    }

}
