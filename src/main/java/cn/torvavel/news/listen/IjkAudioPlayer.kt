/*
 * Plays a list of audio items one at a time, building a fresh IjkMediaPlayer for the current index
 * and throwing it away whenever the index changes. The navigation methods move mCurrentIndex, then
 * call releasePlayer, then prepareCurrent, then play, and then report the new index. mIsPLAYING
 * records the wish to play even before preparation finishes: the prepared listener reads it to
 * start playback, and the main-thread progress runnable keeps reporting while it is set. State
 * changes reach the registered PlayerCallbacks through the dispatch helpers.
 */
package cn.torvavel.news.listen

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class IjkAudioPlayer(private val mContext: Context) : IPlayer {
    private var mPlayList: MutableList<IPlayerBean>? = null

    private var mCurrentIndex = 0
    private var mPlayer: IjkMediaPlayer? = null

    /**
     * Holds the last reported buffering state, so dispatchBufferingChanged notifies listeners only
     * when the state really changes.
     */
    private var mIsBuffering = false
    private var mIsPLAYING = false
    /**
     * Set only by the prepared listener and cleared by releasePlayer; pause, seekTo, getProgress
     * and progress ticks do nothing until it is true.
     */
    private var mIsPrepared = false
    private var mPlayerCallbacksList: MutableList<IPlayer.PlayerCallbacks>? = null

    // 进度更新 Runnable
    private var mProgressRunnable: Runnable? = null
    private val mMainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Reports the position and then reschedules itself on the main thread, lined up with whole
     * seconds.
     */
    private val mProgressAction: Runnable = object : Runnable {
        override fun run() {
            val player = mPlayer ?: return
            if (!mIsPrepared) return

            val position = player.currentPosition
            val duration = player.duration

            // A duration below zero makes the range empty, so no progress is sent then.
            if (position in 0..duration) {
                dispatchProgress(position, duration)
            }

            // 如果正在播放，在下一个整秒时继续更新进度
            if (mIsPLAYING) {
                // Waits until the next whole second; for example, position 2350 gives a delay of
                // 650, so the next tick lands near 3000.
                val delayTime = 1000 - (position % 1000)
                // Both play and the prepared listener call run directly, so removing first keeps
                // at most one tick pending.
                mMainHandler.removeCallbacks(this)
                mMainHandler.postDelayed(this, delayTime)
            }
        }
    }

    init {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 通知缓冲状态改变 */
    private fun dispatchBufferingChanged(buffering: Boolean) {
        if (mIsBuffering != buffering) {
            mIsBuffering = buffering
            mPlayerCallbacksList?.forEach {
                it.onBufferingChanged(buffering)
            }
        }
    }

    /** 通知播放状态改变 */
    private fun dispatchPlayState(playing: Boolean) {
        mPlayerCallbacksList?.forEach {
            it.onPlayState(playing)
        }
    }

    /** 通知播放器已释放 */
    private fun dispatchPlayerRelease() {
        mPlayerCallbacksList?.forEach {
            it.onPlayerRelease()
        }
    }

    /** 通知播放进度改变 */
    private fun dispatchProgress(position: Long, duration: Long) {
        mPlayerCallbacksList?.forEach {
            it.onProgress(position, duration)
        }
    }

    /** 通知时间轴改变 */
    private fun dispatchTimelineChanged() {
        mPlayerCallbacksList?.forEach {
            it.onTimelineChanged()
        }
    }

    /** 通知当前播放的索引改变 */
    private fun dispatchWindowIndexChanged(windowIndex: Int) {
        mPlayerCallbacksList?.forEach {
            it.onIndex(windowIndex)
        }
    }

    /**
     * Returns quietly when there is no list, the index is out of range or the URL is null.
     * Preparation is asynchronous, and playback starts later in the prepared listener.
     */
    private fun prepareCurrent() {
        val list = mPlayList ?: return
        if (mCurrentIndex < 0 || mCurrentIndex >= list.size) return

        val url = list[mCurrentIndex].getAudio_url() ?: return

        try {
            val player = IjkMediaPlayer()
            player.dataSource = url

            player.setOnPreparedListener { mp ->
                mIsPrepared = true
                dispatchBufferingChanged(false)
                dispatchTimelineChanged()

                // Starts playback only if it was asked for while preparing; play on an unprepared
                // player only sets the flag.
                if (mIsPLAYING) {
                    mPlayer?.start()
                    dispatchPlayState(true)
                }
                // 启动进度更新
                mProgressAction.run()
            }

            player.setOnCompletionListener {
                // next releases this player and prepares the following item.
                if (hasNext()) {
                    next()
                } else {
                    // At the end of the last track the player rewinds and pauses, and the play
                    // state is cleared and reported to the listeners.
                    player.seekTo(0)
                    player.pause()
                    mIsPLAYING = false
                    dispatchPlayState(false)
                }
            }

            player.setOnErrorListener { mp, what, extra ->
                Toast.makeText(mContext, "音频加载失败，请稍后再试", Toast.LENGTH_SHORT).show()
                dispatchBufferingChanged(false)
                releasePlayer()
                // Returning true marks the error as handled; because mPlayer is cleared, a later
                // play() prepares the item again.
                true
            }

            player.setOnInfoListener { mp, what, extra ->
                when (what) {
                    IMediaPlayer.MEDIA_INFO_BUFFERING_START -> dispatchBufferingChanged(true)
                    IMediaPlayer.MEDIA_INFO_BUFFERING_END -> dispatchBufferingChanged(false)
                }
                false
            }

            player.prepareAsync()
            // mPlayer is assigned only after prepareAsync returns, so an exception before this
            // point leaves it null.
            mPlayer = player
            dispatchBufferingChanged(true)

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(mContext, "音频加载失败，请稍后再试", Toast.LENGTH_SHORT).show()
        }
    }

    private fun releasePlayer() {
        mPlayer?.let {
            it.stop()
            it.release()
            mPlayer = null
            mIsPrepared = false
            mIsPLAYING = false

        }
        // This sits outside let, so pending progress ticks are removed even when no player exists.
        mMainHandler.removeCallbacks(mProgressAction)
    }

    /**
     * The first non-empty list becomes the playlist itself through a cast, and playback is
     * prepared from index 0; later lists are appended and reported as a timeline change.
     */
    override fun <T : IPlayerBean> add(urlList: List<T>?) {
        if (urlList.isNullOrEmpty()) return

        if (mPlayList == null) {
            @Suppress("UNCHECKED_CAST")
            mPlayList = urlList as MutableList<IPlayerBean>
            mCurrentIndex = 0
            prepareCurrent()
        } else {
            mPlayList?.addAll(urlList)
            dispatchTimelineChanged()
        }
    }

    override fun <T : IPlayerBean> add(index: Int, bean: T) {
        if (mPlayList == null) {
            mPlayList = mutableListOf(bean)
            mCurrentIndex = 0
            prepareCurrent()
        } else {
            val list = mPlayList!!
            if (index > list.size) return
            list.add(index, bean)
            // Keeps the same item current; for example, with current index 2, inserting at 1 moves
            // the current index to 3.
            if (index <= mCurrentIndex) {
                mCurrentIndex++
            }
            dispatchTimelineChanged()
        }
    }

    fun getCurrentPlayUrl(): String? {
        return mPlayList?.getOrNull(mCurrentIndex)?.getAudio_url()
    }

    override fun getCurrentPosition(): Long = mPlayer?.currentPosition ?: 0L

    override fun getDuration(): Long {
        // Returns -1 when there is no player.
        return mPlayer?.duration ?: -1L
    }

    override fun getProgress(): Float {
        val player = mPlayer
        if (player == null || !mIsPrepared) return 0f
        val duration = player.duration
        if (duration <= 0) return 0f
        // Gives a fraction of the duration; for example, 30000 of 120000 gives 0.25.
        return player.currentPosition.toFloat() / duration.toFloat()
    }

    override fun getWindowIndex(): Int = mCurrentIndex

    /**
     * For example, with size 3 and index 1, the check is 3 > 2, which is true.
     */
    override fun hasNext(): Boolean = mPlayList?.let { it.size > mCurrentIndex + 1 } ?: false

    override fun hasPrevious(): Boolean = mPlayList != null && mCurrentIndex > 0

    override fun isBuffering(): Boolean = mIsBuffering

    override fun isPlay(): Boolean = mIsPLAYING

    override fun next() {
        if (hasNext()) {
            mCurrentIndex++
            releasePlayer()
            prepareCurrent()
            play()
            dispatchWindowIndexChanged(mCurrentIndex)
        }
    }

    override fun pause() {
        mPlayer?.let {
            if (mIsPrepared) {
                it.pause()
                mIsPLAYING = false
                dispatchPlayState(false)
            }
        }
    }

    /**
     * When prepared, it starts at once. With no player, it prepares, and the prepared listener
     * starts because the flag is set. With a player that is still preparing, only the flag
     * changes.
     */
    override fun play() {
        mIsPLAYING = true
        val player = mPlayer
        if (player != null && mIsPrepared) {
            player.start()
            dispatchPlayState(true)
            mProgressAction.run()
        } else if (player == null) {
            prepareCurrent()
        }
    }

    override fun <T : IPlayerBean> prepare(urlList: List<T>?) {
        if (urlList.isNullOrEmpty()) return
        // releasePlayer clears mIsPLAYING, so the earlier wish to play is saved first and restored
        // before preparing.
        val shouldPlay = mIsPLAYING
        releasePlayer()
        @Suppress("UNCHECKED_CAST")
        mPlayList = urlList as MutableList<IPlayerBean>
        mCurrentIndex = 0
        if (shouldPlay) mIsPLAYING = true
        prepareCurrent()
    }

    override fun previous() {
        if (hasPrevious()) {
            mCurrentIndex--
            releasePlayer()
            prepareCurrent()
            play()
            dispatchWindowIndexChanged(mCurrentIndex)
        }
    }

    /**
     * Clears the list and index after releasing, so a later add starts over as a first list.
     */
    override fun release() {
        releasePlayer()
        mPlayList = null
        mCurrentIndex = 0
        dispatchPlayerRelease()
    }

    override fun seekTo(positionMs: Long) {
        mPlayer?.let {
            if (mIsPrepared) {
                it.seekTo(positionMs)
            }
        }
    }

    override fun seekToIndex(index: Int) {
        val list = mPlayList ?: return
        // Ignores indexes out of range and the current index, so the player is not rebuilt.
        if (index < 0 || index >= list.size || mCurrentIndex == index) return

        mCurrentIndex = index
        releasePlayer()
        prepareCurrent()
        play()
        dispatchWindowIndexChanged(mCurrentIndex)
    }

    override fun setPlayerCallbacks(callbacks: List<IPlayer.PlayerCallbacks>?) {
        @Suppress("UNCHECKED_CAST")
        mPlayerCallbacksList = callbacks as MutableList<IPlayer.PlayerCallbacks>?
    }

    /**
     * Stops the player but keeps it and leaves mIsPrepared set.
     */
    override fun stop() {
        mPlayer?.let {
            it.stop()
            mIsPLAYING = false
            dispatchPlayState(false)
        }
    }

    override fun switchPlayState() {
        if (mIsPLAYING) pause() else play()
    }
}
