/*
 * Loads and posts the comments of one video in a bottom sheet. The caller sets videoBean and the
 * title before showing the sheet. onViewCreated shows the title, binds the list to the comments
 * array, wires the send button and calls load, which replaces the list with the first page. send
 * posts one comment, puts the server's answer at the top, raises the video's commentCount, sets
 * model.videoComment to the new count and posts the video id on "comment_video". The show overload
 * stores a callback that onDismiss runs after the sheet closes.
 */
package com.melnefen.jxttn.djh.activity.video.comment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvivan.base.utils.EventBusUtils
import com.melnefen.jxttn.attendance.utils.onError
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.video.VideoBean
import com.melnefen.jxttn.djh.model.CommentModel
import com.melnefen.jxttn.djh.utils.VideoUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/**
 * The comments of a DJH video, from the bottom: its title, the comments (newest first) and the
 * input; a sent comment goes to the server, shows at the top, and the model's videoComment gets
 * the new count ("comment_video" tells the feed which video was commented on).
 */
class LiteVideoButtomPopu(private val model: CommentModel) : BottomSheetDialogFragment() {

    /** For the fragment manager only, when it rebuilds the sheet; onCreate then closes it. */
    constructor() : this(CommentModel())

    /**
     * Must be set before the view is created; without it, load and send return at once.
     */
    var videoBean: VideoBean? = null
    private var titleSts: String? = null
    /**
     * Set only through the three-argument show; the plain show leaves it null.
     */
    private var onDismiss: (() -> Unit)? = null
    private val comments = ArrayList<Comment>()

    /** A comment as the server lists it. */
    class Comment {
        var id: Int = 0
        var content: String? = null
        var nick: String? = null
        var intime: Long = 0
    }

    fun setTitleSts(title: String?) {
        titleSts = title
    }

    fun show(manager: FragmentManager, tag: String?, onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
        show(manager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager (rotation, process death), the sheet has lost its video
        // and model, so it closes rather than take a comment it cannot send.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.djh_video_comment_popu_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is read only here, so setTitleSts must be called before the sheet is shown.
        view.findViewById<TextView>(R.id.comment_popu_title_id).text = titleSts
        val list = view.findViewById<RecyclerView>(R.id.comment_popu_list_id)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.djh_video_comment_item_layout, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.findViewById<TextView>(R.id.comment_item_nick_id).text = comments[position].nick
                holder.itemView.findViewById<TextView>(R.id.comment_item_content_id).text = comments[position].content
            }

            override fun getItemCount() = comments.size
        }
        val input = view.findViewById<EditText>(R.id.comment_popu_input_id)
        view.findViewById<View>(R.id.comment_popu_send_id).setOnClickListener {
            val text = input.text.toString().trim()
            // Blank or all-space text is ignored without any message.
            if (TextUtils.isEmpty(text)) return@setOnClickListener
            // When the user is not logged in, the login screen opens and the typed text stays in
            // the input.
            if (!XSBCoreApplication.getInstance().isLogin) {
                VideoUtils.goLogin(requireContext())
                return@setOnClickListener
            }
            send(text, list)
            input.setText("")
        }
        load(list)
    }

    /**
     * Example: type "videos" and id 12 give "/videos/12/comments". Only load and send call it,
     * after checking videoBean.
     */
    private fun path(): String = "/${videoBean?.type}/${videoBean?.id}/comments"

    private fun load(list: RecyclerView) {
        videoBean ?: return
        // An error is shown only while the sheet still has a context.
        scopeNetLife {
            // Replaces the list rather than appending to it, so a second load shows the same first
            // page again.
            val page = Get<ArrayList<Comment>>("${path()}/20-1").await()
            comments.clear()
            comments.addAll(page)
            list.adapter?.notifyDataSetChanged()
        }.catch { context?.onError(it) }
    }

    private fun send(text: String, list: RecyclerView) {
        val video = videoBean ?: return
        scopeNetLife {
            val comment = Post<Comment>(path()) { param("content", text) }.await()
            // The server's copy goes first, keeping the list newest first.
            comments.add(0, comment)
            list.adapter?.notifyItemInserted(0)
            // Raises the count on the VideoBean this sheet was given, then sets the model to that
            // same value.
            video.commentCount++
            model.videoComment.value = video.commentCount
            // Only the video's id is posted on "comment_video".
            EventBusUtils.get("comment_video", Int::class.java).post(video.id)
        }.catch { context?.onError(it) }
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one onCreate makes after recreation, when the
        // callback is null.
        onDismiss?.invoke()
    }
}
