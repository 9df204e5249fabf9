/*
 * Connects list screens to the AudioPlayer singleton through static state. setCurrentPlayback
 * remembers which list and bean a screen bound, and when. playBean then toggles the current item,
 * plays a single item, or plays the bound item followed by the later playable items of its list.
 * appendPlayableTail extends the ExoAudioPlayer queue when more of that list arrives. init must
 * run first so AudioPlayer has its context.
 */
package cn.torvavel.news.listen;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类的作用是将 AudioPlayer 部分耦合详细功能进一步隔离解耦
 */
public final class AudioPlayerCompat {

    /**
     * Last bound list and bean; both are null unless the bean had a non-empty audio URL.
     */
    private static List playlist;
    private static IPlayerBean currentBean;
    /** 绑定数据时的时间，用于判断播放请求是否紧跟在绑定之后 */
    private static long lastBeanTime;

    public static List getPlaylist() {
        return playlist;
    }

    public static IPlayerBean getCurrentBean() {
        return currentBean;
    }

    public static void init(Context context) {
        AudioPlayer.init(context);
        SideFloatHelper.registerLifecycle(context);
    }

    public static <T extends IPlayerBean> void setCurrentPlayback(List list, T bean) {
        // The binding is stamped with SystemClock.uptimeMillis, so the time that playBean compares
        // against it must come from the same clock.
        lastBeanTime = SystemClock.uptimeMillis();
        AudioPlayerCompat.playlist = list;
        AudioPlayerCompat.currentBean = bean;
        if (currentBean == null || TextUtils.isEmpty(currentBean.getAudio_url())) {
            // 没有音频地址时不保留绑定数据
            playlist = null;
            currentBean = null;
        }
    }

    public static <T extends IPlayerBean> void playBean(T bean, long currentTimeMillis) {
        AudioPlayer instance = AudioPlayer.getInstance();
        IPlayerBean currentData = instance.getItem(instance.getWindowIndex());
        // Same id as the item the ExoAudioPlayer is on: playback toggles instead of restarting.
        // getItem gives null for any other player, so this branch needs an ExoAudioPlayer.
        if (currentData != null && TextUtils.equals(currentData.getId(), bean.getId())) {
            // 与当前条目相同时，切换播放/暂停状态
            instance.togglePlayPause();
            SideFloatHelper.getSideFloat().unfoldFloat();
            return;
        }

        List<T> tmpPlaylist = new ArrayList<T>();
        // The list is used only when the bean matches the bound bean by id and the call is less
        // than 1000 ms after binding. Bound at 5000 and called at 5600, the gap is 600 and the
        // list is used; called at 6000, the gap is 1000 and only the bean plays.
        if (currentBean == null || !TextUtils.equals(currentBean.getId(), bean.getId()) || Math.abs(currentTimeMillis - lastBeanTime) >= 1000) {
            // 只播放该条目
            tmpPlaylist.add(bean);
        } else {
            // 绑定后 1s 内播放同一条目：连同列表中其后有音频的条目一起播放
            tmpPlaylist.add((T) currentBean);
            if (playlist != null) {
                // indexOf matches by equals; if the bound bean is not found, it plays alone. Later
                // items that are not IPlayerBean or have no audio URL are skipped.
                int index = playlist.indexOf(currentBean);
                if (index >= 0) {
                    for (int i = index + 1; i < playlist.size(); i++) {
                        if (playlist.get(i) instanceof IPlayerBean) {
                            IPlayerBean next = (T) playlist.get(i);
                            if (!TextUtils.isEmpty(next.getAudio_url())) {
                                tmpPlaylist.add((T) next);
                            }
                        }
                    }
                }
            }
        }

        playList(tmpPlaylist);
        SideFloatHelper.getSideFloat().unfoldFloat();

    }

    public static void playIndex(int index) {
        final AudioPlayer player = AudioPlayer.getInstance();
        // getWindowIndex is -1 with no player, so any index then goes through seekToWindow, which
        // saves it and restores the kept playlist.
        if (player.getWindowIndex() != index) {
            // 没有在本条播放的话，播放对应条目
            player.seekToWindow(index);
            player.playAndUnfold();
        } else {
            // 从暂停状态恢复播放
            player.playAndUnfold();
        }
    }

    public static <T extends IPlayerBean> void playList(List<T> playlist) {
        AudioPlayer instance = AudioPlayer.getInstance();
        instance.setPlaylist(playlist);
        instance.playAndUnfold();
    }

    /**
     * 若 list 中最后一个有音频的对象与当前播放列表的最后一个对象相同，则将 playlist 中有音频的对象追加至当前播放列表的末尾
     *
     * @param list 列表
     * @param playlist 追加的列表的数据
     * @param <T> IPlayerBean
     */
    public static <T extends IPlayerBean> void appendPlayableTail(List list, List<T> playlist) {
        // The scan stops at the last item in list that has an audio URL. Items are appended only
        // if that item is the same object, compared with ==, that ends the current ExoAudioPlayer
        // playlist. Null lists, no playable item or another player type append nothing.
        if (list != null && playlist != null) {
            AudioPlayer instance = AudioPlayer.getInstance();
            boolean appendable = false;
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) instanceof IPlayerBean) {
                    IPlayerBean bean = (IPlayerBean) list.get(i);
                    if (!TextUtils.isEmpty(bean.getAudio_url())) {
                        List<T> currentPlaylist = instance.getExoPlaylist();
                        appendable = currentPlaylist != null && !currentPlaylist.isEmpty() && bean == currentPlaylist.get(currentPlaylist.size() - 1);
                        break;
                    }
                }
            }
            if (appendable) {
                List<T> playableItems = new ArrayList<T>();
                for (int i = 0; i < playlist.size(); i++) {
                    if (!TextUtils.isEmpty(playlist.get(i).getAudio_url())) {
                        playableItems.add(playlist.get(i));
                    }
                }
                instance.addItems(playableItems);
            }
        }
    }
}
