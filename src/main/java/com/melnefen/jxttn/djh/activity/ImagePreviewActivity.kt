/*
 * Shows a swipeable, full-screen gallery of image paths passed in an Intent, and lets the user
 * save the current image to the device gallery. startPreview packs the list, the start index and a
 * local flag into extras. main() then calls initViewPager, which reads them back, hands the list
 * to the inner adapter and keeps the "n/total" title in step through onPageSelected. The download
 * button requests storage permissions, and permissionIsGranted either copies a local file or
 * downloads a remote one through Sketch; both paths end in notifyImage, which writes the image
 * into MediaStore.
 */
package com.melnefen.jxttn.djh.activity

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.attendance.utils.displayResource
import com.melnefen.jxttn.attendance.utils.ToastUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.databinding.PreviewMainLayoutBinding
import com.melnefen.jxttn.newsdetail.AppconfigBase
import com.melnefen.jxttn.newsdetail.FileUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import java.io.File

import me.panpf.sketch.Sketch
import me.panpf.sketch.SketchImageView
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.DownloadListener
import me.panpf.sketch.request.DownloadResult
import me.panpf.sketch.request.ErrorCause
import me.panpf.sketch.zoom.ImageZoomer

@NBSInstrumented
class ImagePreviewActivity : BaseBindingActivity<PreviewMainLayoutBinding, BaseViewModel, String>(), ViewPager.OnPageChangeListener, ImageZoomer.OnViewTapListener {

    /**
     * Created once in initViewPager, which gives it its own copy of the path list.
     */
    private var mViewPagerAdapter: ViewPagerAdapter? = null

    /**
     * Index of the page on screen, seeded from the "postion" extra and updated by onPageSelected;
     * permissionIsGranted uses it to choose which entry to save.
     */
    private var mPositon = 0

    /**
     * When true, the adapter treats entries as file paths unless they contain "upload/".
     */
    private var mLocalSelect = false

    /**
     * Stays empty when the extra is null or empty, so the pager has no pages and the title reads
     * "1/0".
     */
    private var mData = arrayListOf<String>()

    /**
     * Fetches the URL into Sketch's disk cache, and a completed download hands the cached file's
     * path to notifyImage. The canceled, completed and error callbacks each dismiss the progress
     * dialog that permissionIsGranted showed.
     */
    private fun downLoad(mDownUrl: String, folder: String) {
        Sketch.with(this).download(mDownUrl, object : DownloadListener {
            override fun onCanceled(cause: CancelCause) {
                dissmisCustomProgressDialog()
            }

            override fun onCompleted(result: DownloadResult) {
                dissmisCustomProgressDialog()
                // If there is no cache entry, nothing is saved, although the dialog has already
                // been dismissed.
                val diskCache = result.diskCacheEntry
                diskCache?.let {
                    val file: File = it.getFile()
                    notifyImage(file.absolutePath)
                }
            }

            override fun onError(cause: ErrorCause) {
                dissmisCustomProgressDialog()
            }

            override fun onStarted() {
            }
        }).commit()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    companion object {
        /**
         * These extra keys must match the ones read back in initViewPager, in the adapter and in
         * permissionIsGranted.
         */
        fun startPreview(context: Context, param: ArrayList<String>?, current: Int?, localpic: Boolean = false) {
            val intent = Intent()
            intent.putStringArrayListExtra("pic_data", param)
            intent.putExtra("postion", current)
            intent.putExtra("localpic", localpic)
            intent.setClass(context, ImagePreviewActivity::class.java)
            context.startActivity(intent)
        }
    }


    private fun initViewPager() {
        val list = intent.getStringArrayListExtra("pic_data")
        mLocalSelect = intent.getBooleanExtra("localpic", false)
        if (list != null && list.isNotEmpty())
            mData = list
        mViewPagerAdapter = ViewPagerAdapter()
        mViewPagerAdapter?.setData(mData)

        mPositon = intent.getIntExtra("postion", 0)

        // The title is one-based; for example, with three images and postion 1 it reads "2/3".
        binding.atlasTitleId.text = "${mPositon + 1}/${mData.size}"
        binding.atlasPageId.adapter = mViewPagerAdapter
        binding.atlasPageId.addOnPageChangeListener(this)
        binding.atlasPageId.currentItem = mPositon
        // Keeps two pages alive on each side of the current one, so up to five inflated pages can
        // exist at once.
        binding.atlasPageId.offscreenPageLimit = 2


        // Only starts the permission request; the save itself runs in permissionIsGranted.
        binding.atlasClickDownId.setOnClickListener() {
            val explain = XSBCoreApplication.getInstance().getString(com.melnefen.jxttn.attendance.R.string.permissions_external_explain)
            hasPermission(explain, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }


    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    private inner class ViewPagerAdapter : PagerAdapter() {

        private val data = arrayListOf<String>()
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(this@ImagePreviewActivity).inflate(R.layout.preview_item_pic_layout, null)
            val mImageView = view.findViewById<SketchImageView>(R.id.picture_iv_item)
            mImageView.isZoomEnabled = true
            mImageView.getZoomer()?.setOnViewTapListener(this@ImagePreviewActivity)
            val path = data[position]
            if (intent.getIntExtra("bitmap", 0) == 1) {
                mImageView.displayResource("file://$path")
            } else {
                if (!mLocalSelect) {
                    mImageView.display(AppUtils.imageUrl(path))
                } else {
                    // 如果该本地图片的url部分可以组成线上有效地址 可以尝试加载线上图片
                    if (path.contains("upload/")) {
                        mImageView.display(AppUtils.imageUrl(path))
                    } else {
                        mImageView.displayResource("file://$path")
                    }
                }
            }
            container.addView(view)
            return view
        }

        override fun getCount(): Int {
            return data.size
        }

        /**
         * Each page is keyed by the view object that instantiateItem returned.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Appends to the list rather than replacing it; initViewPager calls it once.
         */
        fun setData(list: ArrayList<String>?) {
            if (list != null)
                data.addAll(list)
        }
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Keeps the title and the save index in step with swipes; for example, index 2 of 5 shows
     * "3/5".
     */
    override fun onPageSelected(position: Int) {
        binding.atlasTitleId.text = "${position + 1}/${mData.size}"
        mPositon = position
    }

    override fun main() {
        super.main()
        initViewPager()
    }

    override fun onViewTap(view: View, x: Float, y: Float) {
        finish()
    }

    /**
     * Saves mData[mPositon]. The "bitmap" extra decides whether that entry is a local file to copy
     * or a path to turn into a download URL with AppconfigBase.ImageUrl.
     */
    override fun permissionIsGranted(`data`: String?, success: Boolean) {
        if (success) {
            var mDownLoadFilePath = ""
            // If the pictures directory is unavailable, `it` is null and the folder becomes the
            // literal "null/Melnefen", because the let runs on a nullable receiver.
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path.let {
                mDownLoadFilePath = "${it}${"/Melnefen"}"
            }
            // Creates the folder first so that the copy below has a directory to write into.
            FileUtils.createPath(mDownLoadFilePath)

            if (intent.getIntExtra("bitmap", 0) == 1) {
                val dpath = "${mDownLoadFilePath}${File.separator}${FileUtils.getFileName(mData[mPositon])}"
                FileUtils.copyFile(mData[mPositon], dpath)
                notifyImage(dpath)
            } else {
                // The dialog stays up until one of the callbacks in downLoad dismisses it.
                shouCustomProgressDialog("正在下载，请稍候...")
                val url = AppconfigBase.ImageUrl(mData[mPositon])
                downLoad(url, mDownLoadFilePath)
            }
        }
    }

    /**
     * Shows the toast first, then decodes the file, inserts an empty MediaStore row and writes
     * into it the bitmap re-encoded as PNG at quality 100.
     */
    private fun notifyImage(filePath: String) {
        ToastUtils.get().show("下载成功，保存在相册目录！")
        try {
// 先通过BitmapFactory.decodeFile()方法将指定路径的图片转为bitmap图片
            val bitmap: Bitmap = BitmapFactory.decodeFile(filePath)
            // The row is inserted with empty ContentValues, so the image's content comes only from
            // the stream written below.
            val uri: Uri? = contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues());

            val os = uri?.let {
                contentResolver?.openOutputStream(
                        it,
                        "rw"
                )
            };
            // use closes the stream after compress returns; if the URI or the stream is null, no
            // write happens.
            os?.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            };



        } catch (e: Exception) {

        }


    }

    /**
     * The inflater must be non-null because of the !!.
     */
    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): PreviewMainLayoutBinding {
        return PreviewMainLayoutBinding.inflate(layoutInflater!!)
    }
}
