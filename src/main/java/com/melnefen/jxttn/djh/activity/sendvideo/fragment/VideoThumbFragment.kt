/*
 * Pulls ten frames from a local or remote video on the IO dispatcher, shows them as a horizontal
 * strip with one large preview, and turns the chosen frame into the cover. onLoadData fills frames
 * and selects the first one; tapping a strip cell calls select, which records selected and shows
 * that frame large. saveConver compresses the selected frame to video_cover.jpg in the cache,
 * posts it as event 9083 and finishes the hosting activity. The path and the ishttp_video flag
 * come only from the arguments that newInstance sets.
 */
package com.melnefen.jxttn.djh.activity.sendvideo.fragment

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnefen.jxttn.attendance.utils.AppConstant
import com.melnefen.jxttn.attendance.utils.ToastUtils
import com.melnefen.jxttn.djh.databinding.VideoThumbFragmentLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 截取封面: ten frames across the video (a file, or an address when ishttp_video), in a strip; the
 * tapped one shows large, and saveConver keeps it as the cover (event 9083 with its file).
 */
class VideoThumbFragment : Fragment() {
    private lateinit var binding: VideoThumbFragmentLayoutBinding
    /**
     * Full-size frames held in memory; the strip and the large view both show these bitmaps.
     */
    private val frames = ArrayList<Bitmap>()
    /**
     * Stays 0 until a strip cell is tapped; saveConver reads it to pick the cover.
     */
    private var selected = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoThumbFragmentLayoutBinding.inflate(inflater, container, false)
        binding.videoThumbFramesId.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.videoThumbFramesId.adapter = adapter
        return binding.root
    }

    /** Reads the frames again. */
    fun onLoadData(refresh: Boolean) {
        // Without a path in the arguments nothing is loaded, and the strip stays empty.
        val path = arguments?.getString("path") ?: return
        val http = arguments?.getBoolean("ishttp_video") ?: false
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                val retriever = MediaMetadataRetriever()
                try {
                    // A remote address goes through the overload that takes headers, with none
                    // given; a local path goes through the plain overload.
                    if (http) retriever.setDataSource(path, HashMap()) else retriever.setDataSource(path)
                    // The duration is in ms, and frame i (0–9) is taken at ms*1000*i/10 µs, at the
                    // nearest sync frame. Example: 20000 ms gives frames at 0, 2, …, 18 s. A
                    // missing duration becomes 0, so all ten frames come from time 0. Frames the
                    // retriever cannot give are dropped.
                    val ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                    (0 until 10).mapNotNull { retriever.getFrameAtTime(ms * 1000 * it / 10, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) }
                } catch (e: Exception) {
                    // Any failure to open or read the video yields no frames instead of an
                    // exception.
                    emptyList()
                } finally {
                    // Released on every path, including failure.
                    retriever.release()
                }
            }
            if (refresh) frames.clear()
            frames.addAll(list)
            // Selects the first frame after each load; with no frames the large view is cleared
            // and selected stays 0.
            select(0)
            adapter.notifyDataSetChanged()
        }
    }

    private fun select(position: Int) {
        selected = position
        // getOrNull keeps an out-of-range position from throwing; the large view then shows
        // nothing.
        binding.videoThumbBigId.setImageBitmap(frames.getOrNull(position))
    }

    /** Keeps the chosen frame as the video's cover and closes the screen. */
    fun saveConver() {
        val frame = frames.getOrNull(selected)
        if (frame == null) {
            ToastUtils.get().show("请选择封面")
            return
        }
        // The same file is used every time, so a new cover overwrites the last one; this is why
        // SendVideoMainActivity displays it with caching disabled.
        val file = File(requireContext().cacheDir, "video_cover.jpg")
        file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Posted only after the file is fully written, so the receiver can read it right away.
        EventBus.getDefault().post(AppConstant().setPath(file.path).setType(9083))
        requireActivity().finish()
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = frames.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // 64 dp converted to pixels, e.g. 64 × 2.75 = 176 px at density 2.75.
            val size = (64 * parent.resources.displayMetrics.density).toInt()
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView).setImageBitmap(frames[position])
            // The position is read when the tap happens, not when the holder is bound.
            holder.itemView.setOnClickListener { select(holder.bindingAdapterPosition) }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(path: String?, isHttp: Boolean) = VideoThumbFragment().apply {
            arguments = Bundle().apply {
                putString("path", path)
                putBoolean("ishttp_video", isHttp)
            }
        }
    }
}
