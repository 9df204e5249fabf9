/*
 * Lists the server's music for the music search, 20 rows a page, in the RecyclerView a subclass
 * supplies. Subclasses give the binding, the list view and request; load pages through request,
 * and the scroll listener asks for the next page at the end of the list. A tap plays a row for a
 * listen through one shared MediaPlayer, tracked by playing. 收藏 toggles the collect flag on the
 * server. 使用 downloads the track to the cache and returns it to the calling activity.
 */
package com.melnefen.jxttn.djh.fragment.music

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drake.net.Delete
import com.drake.net.NetConfig
import com.drake.net.Post
import com.melnefen.jxttn.attendance.utils.AppConstant
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.attendance.utils.ToastUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.music.LiteMusicBean
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Base of the music pages of the music search: a list of the server's music (T), a page of 20 at a
 * time. A row's tap plays it for a listen (the list's "animation", which stopListAnimation stops),
 * its 收藏 collects it on the server, its 使用 downloads it and hands it back to the screen's caller
 * (result 1: id, bgm_path, bgm_name).
 */
abstract class LiteMusicSearchBaseFragment<VB : ViewBinding, T : LiteMusicBean> : Fragment() {
    /**
     * Set in onCreateView. Methods that may run before that check isInitialized.
     */
    lateinit var binding: VB
        private set
    protected val items = ArrayList<T>()
    /**
     * The last page that loaded. The scroll listener compares items.size with page * 20 to tell
     * whether another page may exist.
     */
    private var page = 1
    private var player: MediaPlayer? = null
    /**
     * The adapter position of the row being played, or -1 when none; while it matches, that row
     * shows 停止.
     */
    private var playing = -1
    /**
     * True while a load runs, so reaching the end again does not start a second request.
     */
    private var loading = false

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /** The list the rows go into. */
    abstract fun listView(): RecyclerView

    /** One page of the fragment's music; null when it could not be read. */
    abstract suspend fun request(page: Int): List<T>?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = onCreateViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listView().layoutManager = LinearLayoutManager(requireContext())
        listView().adapter = adapter
        listView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for the next page only when no load runs, the list cannot scroll further
                // down, and every page so far was full. For example, 20 items after page 1 trigger
                // page 2, but 35 items after page 2 do not.
                if (!loading && !recyclerView.canScrollVertically(1) && items.size >= page * 20) load(page + 1)
            }
        })
    }

    /** Loads the first page again. */
    open fun onRefresh() {
        load(1)
    }

    /** Drops the rows. */
    fun clearData() {
        items.clear()
        if (this::binding.isInitialized) adapter.notifyDataSetChanged()
    }

    /** Stops the music that plays for a listen. */
    fun stopListAnimation() {
        // Releasing ends playback. The old row is then redrawn so its label returns to 试听.
        player?.release()
        player = null
        val was = playing
        playing = -1
        if (was >= 0 && this::binding.isInitialized) adapter.notifyItemChanged(was)
    }

    protected fun load(page: Int) {
        loading = true
        lifecycleScope.launch {
            try {
                // A null page returns here, leaving items and page as they were; finally still
                // clears loading.
                val list = request(page) ?: return@launch
                // Clearing only once page 1 has arrived keeps the old rows on screen while a
                // refresh runs.
                if (page == 1) items.clear()
                this@LiteMusicSearchBaseFragment.page = page
                items.addAll(list)
                adapter.notifyDataSetChanged()
            } finally {
                loading = false
            }
        }
    }

    override fun onPause() {
        stopListAnimation()
        super.onPause()
    }

    private fun play(position: Int) {
        // Read before stopListAnimation resets playing. Tapping the playing row therefore only
        // stops it, while tapping another row switches to that row.
        val wasPlaying = playing == position
        stopListAnimation()
        if (wasPlaying) return
        EventBus.getDefault().post(AppConstant().setType(9028))
        playing = position
        adapter.notifyItemChanged(position)
        player = MediaPlayer().apply {
            // runCatching keeps a bad address from throwing out of the click. Playback starts in
            // the prepared listener because prepareAsync returns before the player is ready.
            runCatching {
                setDataSource(AppUtils.getPlayUrl(items[position].url))
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        }
    }

    private fun fave(position: Int) {
        val music = items[position]
        lifecycleScope.launch {
            val path = "${RxBaseUrl.topics}/music/${music.id}/fave"
            val ok = supervisorScope {
                // A collected item (fave 1) is removed with DELETE; any other is added with POST.
                // runCatching inside supervisorScope turns any failure into false.
                runCatching { if (music.fave == 1) Delete<String>(path).await() else Post<String>(path).await() }.isSuccess
            }
            if (!ok) {
                ToastUtils.get().show("请先登录")
                return@launch
            }
            // The local flag flips only after the server accepted the change. Then the row redraws
            // and an event of type 9033 is posted.
            music.fave = if (music.fave == 1) 0 else 1
            adapter.notifyItemChanged(position)
            EventBus.getDefault().post(AppConstant().setType(9033))
        }
    }

    private fun use(music: T) {
        stopListAnimation()
        lifecycleScope.launch {
            // One cache file per music id, so using the same music again overwrites the earlier
            // download.
            val file = File(requireContext().cacheDir, "bgm_${music.id}.mp3")
            val ok = withContext(Dispatchers.IO) {
                runCatching {
                    // Runs on the IO dispatcher because execute blocks. A non-success status
                    // raises an error, which makes ok false.
                    NetConfig.okHttpClient.newCall(Request.Builder().url(AppUtils.getPlayUrl(music.url)!!).build()).execute().use {
                        if (!it.isSuccessful) error("download ${it.code}")
                        file.writeBytes(it.body!!.bytes())
                    }
                }.isSuccess
            }
            if (!ok) {
                ToastUtils.get().show("音乐下载失败")
                return@launch
            }
            val activity: Activity = requireActivity()
            // The caller receives result code 1 with the id, bgm_position 0, the cached file's
            // path and the name.
            activity.setResult(1, Intent().putExtra("id", music.id).putExtra("bgm_position", 0)
                .putExtra("bgm_path", file.path).putExtra("bgm_name", music.name))
            activity.finish()
        }
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.lite_search_music_item_layout, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val music = items[position]
            val v = holder.itemView
            v.findViewById<TextView>(R.id.lite_music_name).text = music.name
            v.findViewById<TextView>(R.id.lite_music_singer).text = music.singer
            v.findViewById<TextView>(R.id.lite_music_play).text = if (playing == position) "停止" else "试听"
            v.findViewById<TextView>(R.id.lite_music_fave).text = if (music.fave == 1) "已收藏" else "收藏"
            // Taps read bindingAdapterPosition at tap time, so a row acts on the item it shows
            // now, not the position it was bound at.
            v.setOnClickListener { play(holder.bindingAdapterPosition) }
            v.findViewById<View>(R.id.lite_music_fave).setOnClickListener { fave(holder.bindingAdapterPosition) }
            v.findViewById<View>(R.id.lite_music_use).setOnClickListener { use(music) }
        }
    }
}
