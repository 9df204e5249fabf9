/* Replacement for ijkplayer-java, written for this app: the native ijk player is not available, so IjkMediaPlayer hands the work on to android.media.MediaPlayer (same calls, same listeners). */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
