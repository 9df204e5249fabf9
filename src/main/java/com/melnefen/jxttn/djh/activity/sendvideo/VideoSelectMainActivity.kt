/*
 * Shows a four-column grid of videos from which the user picks one to send. Loading goes through
 * the view model: getVideoData runs after the storage permission check passes or is granted, and
 * again on each load-more, while collet feeds the videoList flow to VideoListCollector. Tapping a
 * cell forwards the video's duration, path and a cover key to SendVideoMainActivity, and tapping
 * the cell's image child opens VideoPlayActivity instead. The activity registers with EventBus in
 * main, unregisters in onDestroy, and finishes when an AppConstant event of type 1 arrives.
 */
package com.melnefen.jxttn.djh.activity.sendvideo

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.utils.AppConstant
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.attendance.utils.ToastUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.sendvideo.adapter.VideoSelectAdapter
import com.melnefen.jxttn.djh.bean.send.VideoBeen
import com.melnefen.jxttn.djh.databinding.VideoSelectMainLayoutBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import kotlinx.coroutines.launch

import me.jingbin.library.ByRecyclerView
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.decoration.GridSpaceItemDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class VideoSelectMainActivity : BaseBindingActivity<VideoSelectMainLayoutBinding, VideoSelectMainViewModle,String>(), ByRecyclerView.OnItemClickListener, View.OnClickListener {

    override fun collet() {
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.videoList.collect(VideoListCollector(this@VideoSelectMainActivity))
        }
    }

    private val adapter by lazy { VideoSelectAdapter() }

    /**
     * 空布局点击
     */
    override fun emptyLayoutClick() {
        //sd卡读取权限判断
        val onPerTip = XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain)
        // When checkPermissions returns true, loading starts here at once. The request code
        // 1002608 must match the one tested in onRequestPermissionsResult, which starts the same
        // load after the user grants access.
        if (AppUtils.checkPermissions(this@VideoSelectMainActivity, onPerTip, 1002608, READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE)) {
            stateLoading()
            viewModel.getVideoData()
        }
    }

    override fun main() {
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        setMStateView(binding.stateview)
        binding.videoGridRecycleId.layoutManager = (GridLayoutManager(this, 4))
        binding.videoGridRecycleId.adapter = (adapter)
        binding.videoGridRecycleId.addItemDecoration(GridSpaceItemDecoration(2, false))
        //空布局逻辑
        initStateInject()
        // Calling the empty-layout handler here makes the first load go through the same
        // permission check as a later retry tap.
        emptyLayoutClick()
        binding.videoGridRecycleId.setOnItemClickListener(this)
        binding.videoGridRecycleId.setOnItemChildClickListener(object : ByRecyclerView.OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                // The holder is looked up by adapter position only to get that cell's image view,
                // which is passed to startVideo along with the item's file path.
                val inflateHolder = binding.videoGridRecycleId.findViewHolderForAdapterPosition(position) as BaseByViewHolder<*>
                val mButton = inflateHolder.getView<ImageView>(R.id.img)
                VideoPlayActivity.startVideo(this@VideoSelectMainActivity, adapter.getItemData<VideoBeen>(position).filePath, false, mButton)
            }

        })
        binding.videoGridRecycleId.setLoadMoreEnabled(true)
        // The activity keeps no page counter; what each load-more fetches is decided by
        // getVideoData.
        binding.videoGridRecycleId.setOnLoadMoreListener {
            viewModel.getVideoData()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onClick(v: View?, position: Int) {
        // The limit 5 * 60 * 1000 = 300000 is compared against duration, so a duration of 300000
        // passes and 300001 is rejected with a toast.
        if (adapter.getItemData<VideoBeen>(position).duration > (5 * 60 * 1000)) {
            ToastUtils.get().show("请选择5分钟以内的视频")
        } else {
            val mIntent = Intent()
            mIntent.putExtra("type", -1)
            mIntent.putExtra("time", adapter.getItemData<VideoBeen>(position).duration)
            mIntent.putExtra("path", adapter.getItemData<VideoBeen>(position).filePath)
            // The cover value is not a file path but "fid_" plus the item's fid, so fid 42 gives
            // "fid_42".
            mIntent.putExtra("coverpath", "fid_${adapter.getItemData<VideoBeen>(position).fid}")
            mIntent.setClass(this, SendVideoMainActivity::class.java)
            startMyActivity(mIntent)
        }

    }

    override fun onClick(view: View) {
        if (view.id == R.id.click_sortvideo) {
            val mIntent = Intent()
            mIntent.setClass(this, TCVideoRecordActivity::class.java)
            startMyActivity(mIntent)
        }
        // super.click runs for every clicked view, including after the recorder has been launched.
        super.click(view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AppConstant) {
        // This handler runs on the main thread; only type 1 closes the screen, and any other type
        // is ignored.
        if (event.type == 1) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first entry of grantResults is checked, and an empty result array, as from a
        // cancelled request, starts no load.
        if (requestCode == 1002608 && grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {   //读取/写入 相册
            stateLoading()
            viewModel.getVideoData()
        }
    }

    override fun createViewModel(): VideoSelectMainViewModle {
        return VideoSelectMainViewModle()
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): VideoSelectMainLayoutBinding {
        // The !! throws if no inflater is passed.
        return VideoSelectMainLayoutBinding.inflate(layoutInflater!!)
    }
}
