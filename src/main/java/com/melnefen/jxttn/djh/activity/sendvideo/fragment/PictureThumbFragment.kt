/*
 * Lists every picture path in the media store, newest first, in a three-column grid, and passes a
 * tapped path to the hosting ChangeThumbActivity for cropping. onLoadData runs the query on the IO
 * dispatcher and changes the shared pictures list only back on the main thread, where the adapter
 * reads it. The fragment must be hosted by ChangeThumbActivity, because a tap casts its activity
 * to that type.
 */
package com.melnefen.jxttn.djh.activity.sendvideo.fragment

import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnefen.jxttn.attendance.utils.displayResource
import com.melnefen.jxttn.djh.activity.sendvideo.ChangeThumbActivity
import com.melnefen.jxttn.djh.databinding.PictureThumbFragmentLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 所有照片: the device's pictures, newest first, three a row; a tap crops the picture into the cover. */
class PictureThumbFragment : Fragment() {
    private lateinit var binding: PictureThumbFragmentLayoutBinding
    private val pictures = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PictureThumbFragmentLayoutBinding.inflate(inflater, container, false)
        binding.pictureThumbListId.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.pictureThumbListId.adapter = adapter
        return binding.root
    }

    /** Reads the device's pictures again. */
    fun onLoadData(refresh: Boolean) {
        // Taken before the coroutine starts, so requireContext runs while the fragment is
        // attached.
        val resolver = requireContext().contentResolver
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                val out = ArrayList<String>()
                // A failing query, for example without permission to read images, yields an empty
                // list rather than an exception.
                runCatching {
                    resolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
                        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
                    )?.use { c -> while (c.moveToNext()) out.add(c.getString(0)) }
                }
                out
            }
            // With refresh the list is replaced; without it the new rows are appended after the
            // old ones, so the same pictures can appear twice.
            if (refresh) pictures.clear()
            pictures.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = pictures.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context).apply {
                // Each cell's height is a third of the grid's width, matching the three columns,
                // so cells are roughly square.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / 3)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView).displayResource(pictures[position])
            // The position is read when the tap happens, so a holder bound earlier still picks the
            // picture now at its place.
            holder.itemView.setOnClickListener { (requireActivity() as ChangeThumbActivity).launcherCrop(pictures[holder.bindingAdapterPosition]) }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = PictureThumbFragment()
    }
}
