/*
 * Overlays a playing video with its cover, author, counts, circle and title, and follows the
 * player's state. TikTokVideoView adds it over its texture, calls attach, then reports each state
 * change to onStateChanged, which hides the cover while the video plays or stands paused and runs
 * the playComplete block on completion. setCurrentData fills the views from a VideoBean, and the
 * updateCount overloads later refresh the counts in place.
 */
package com.melnefen.jxttn.djh.activity.video.control

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.StatsBean
import com.melnefen.jxttn.djh.bean.video.VideoBean

/**
 * What shows over a playing DJH video (TikTokVideoView): the cover until the video plays, the
 * author with the follow button, the like, comment and share counts, the circle and the title.
 * Taps on them go to the listener given with setOnClickListener (ids item_view_pager_user_id,
 * play_item_user_name_id, item_view_pager_add_id, play_like_click_root_id,
 * play_like_click_comment_root_id, play_like_click_shared_num_root_id, detail_circle_root_id).
 * A web video (isWeb) shows the cover and the video only.
 */
class TikTokController @JvmOverloads constructor(context: Context, private val isWeb: Boolean = false) : FrameLayout(context) {
    private val thumb: ImageView
    private val social: View
    private val info: View
    private var complete: (() -> Unit)? = null
    /**
     * Set by attach when a TikTokVideoView adds this controller over its texture.
     */
    private var videoView: TikTokVideoView? = null
    private var videoId = 0

    init {
        // Inflated with attachToRoot true, so the layout's views become children of this frame and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.djh_tiktok_controller_layout, this, true)
        thumb = findViewById(R.id.video_thumb_id)
        social = findViewById(R.id.video_social_root_id)
        info = findViewById(R.id.video_info_root_id)
        // A web video keeps only the cover and the video, and setAllVisable leaves these two parts
        // hidden for it.
        if (isWeb) {
            social.visibility = View.GONE
            info.visibility = View.GONE
        }
    }

    internal fun attach(view: TikTokVideoView) {
        videoView = view
    }

    /**
     * Overridden so the listener goes to the seven tappable children and not to this frame, so a
     * tap on any other part of the overlay reaches no listener from here. The listener tells the
     * taps apart by view id.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        for (id in intArrayOf(R.id.item_view_pager_user_id, R.id.play_item_user_name_id, R.id.item_view_pager_add_id,
                R.id.play_like_click_root_id, R.id.play_like_click_comment_root_id, R.id.play_like_click_shared_num_root_id,
                R.id.detail_circle_root_id)) {
            findViewById<View>(id).setOnClickListener(l)
        }
    }

    /** Whether the cover and the title show (a web video's controls stay to the cover). */
    fun setAllVisable(visible: Boolean) {
        val v = if (visible) View.VISIBLE else View.GONE
        thumb.visibility = v
        if (!isWeb) {
            social.visibility = v
            info.visibility = v
        }
    }

    /** What to do when the video has played to its end. */
    fun playComplete(block: () -> Unit) {
        complete = block
    }

    /**
     * TikTokVideoView.setState calls this with its state codes. 2 (playing) and 3 (paused) hide
     * the cover, and every other state (idle, preparing, completed, error) shows it again.
     * Example: start moves through 1 and then 2, so the cover stays up until the prepared video
     * begins.
     */
    internal fun onStateChanged(state: Int) {
        thumb.visibility = if (state == 2 || state == 3) View.GONE else View.VISIBLE
        // The playComplete block runs on state 4 only. With no block set, nothing happens.
        if (state == 4) complete?.invoke()
    }

    /** The cover of the next video: it shows (scaled to fit) until the video plays. */
    fun setThumbSize(face: String?) {
        thumb.setImageDrawable(null)
        thumb.scaleType = ImageView.ScaleType.FIT_CENTER
        thumb.visibility = View.VISIBLE
    }

    fun getThumb(): ImageView = thumb

    /** The video the controls are of (not the view's id). */
    override fun setId(id: Int) {
        videoId = id
    }

    /**
     * A null user leaves the nick text null, so the name view shows empty.
     */
    fun setCurrentData(bean: VideoBean) {
        findViewById<ImageView>(R.id.item_view_pager_user_id).display(bean.user?.face)
        findViewById<TextView>(R.id.play_item_user_name_id).text = bean.user?.nick?.let { "@$it" }
        // The author counts as followed when the server says so (follow 1) or when
        // FollowUtils.checkFollowCache reports the author's id. Example: follow 0 with the id
        // cached shows the followed label, and a null user always shows the follow label.
        val followed = bean.user != null && (bean.user.follow == 1 || FollowUtils.checkFollowCache(bean.user.id))
        findViewById<TextView>(R.id.item_view_pager_add_id).text = if (followed) "已关注" else "+关注"
        findViewById<TextView>(R.id.play_like_num_id).text = bean.likes.toString()
        // The selected state drives the like button's look, and only liked 1 selects it.
        findViewById<View>(R.id.play_like_click_root_id).isSelected = bean.liked == 1
        findViewById<TextView>(R.id.play_comment_num_id).text = bean.commentCount.toString()
        findViewById<TextView>(R.id.play_item_title_id).text = bean.title
        val circle = findViewById<TextView>(R.id.detail_circle_root_id)
        // The circle view hides when the video has no circle, and its text is then null.
        circle.visibility = if (bean.circle == null) View.GONE else View.VISIBLE
        circle.text = bean.circle?.title
    }

    /** The comment count of the playing video. */
    fun updateCount(comments: Int) {
        findViewById<TextView>(R.id.play_comment_num_id).text = comments.toString()
    }

    /**
     * Refreshes likes, comments and shares from a stats answer, and views are not shown. A null
     * answer leaves the shown counts as they were.
     */
    fun updateCount(stats: StatsBean?) {
        stats ?: return
        findViewById<TextView>(R.id.play_like_num_id).text = stats.likes.toString()
        findViewById<TextView>(R.id.play_comment_num_id).text = stats.comments.toString()
        findViewById<TextView>(R.id.play_share_num_id).text = stats.shares.toString()
    }
}
