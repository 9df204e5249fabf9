/*
 * Lets the user choose a new video cover, either from the video itself or from a list of pictures,
 * using two tabs that switch between two fragments. A sliding indicator shows which tab is active.
 * main sets up the click listeners, adds the video fragment and requests storage permissions. Each
 * tab switch shows one fragment, hides the other, runs the slide animation and requests
 * permissions again. permissionIsGranted reloads whichever fragment is visible when isOk is true.
 * A successful crop posts the output path through EventBus with type 9083 and then closes the
 * activity.
 */
package com.melnefen.jxttn.djh.activity.sendvideo

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle

import com.gyf.immersionbar.ImmersionBar
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.utils.AppConstant
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.attendance.utils.cropImage
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.sendvideo.fragment.PictureThumbFragment
import com.melnefen.jxttn.djh.activity.sendvideo.fragment.VideoThumbFragment
import com.melnefen.jxttn.djh.databinding.VideoChangeThumnLayoutBinding
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.yalantis.ucrop.UCrop
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import java.io.File

import org.greenrobot.eventbus.EventBus

/**
 * 更改视频封面activity
 *
 * */
@NBSInstrumented
class ChangeThumbActivity :
    BaseBindingActivity<VideoChangeThumnLayoutBinding, BaseViewModel, String>(),
    View.OnClickListener {

    /***
     * 视频文件描述fragment
     * */
    private val mVideoThumbFragment by lazy {
        // Built on first access from the launching intent's "path" and "ishttp_video" extras;
        // "ishttp_video" defaults to false. The same instance is used in every transaction.
        VideoThumbFragment.newInstance(
            intent.getStringExtra(
                "path"
            ), intent.getBooleanExtra(
                "ishttp_video", false
            )
        )
    }

    /***
     * 图片文件描述fragment
     * */
    private val mPictureThumbFragment by lazy {
        // Added to the container only the first time the picture tab is chosen in onClick.
        PictureThumbFragment.newInstance()
    }


    /***
     * 根据type选中类型
     * @param type 1选中图片 0选中视频
     * */
    private fun animation(type: Int) {
        val txtW = binding.txt1.width
        // Splits what remains after two labels into three equal gaps; e.g. AppUtils.getScreenWidth() of 1080
        // and txtW of 200 gives margin 226.
        val margin = (AppUtils.getScreenWidth() - 2 * txtW) / 3
        // The confirm button is hidden on the picture tab and shown on the video tab.
        binding.confirm.visibility = if (type == 1) View.GONE else View.VISIBLE
        binding.title.text = if (type == 1) "所有照片" else "截取封面"

        //开启动画
        val key = "translationX"
        // Slides the indicator between 0 and txtW + margin; with the existing example (txtW 200,
        // margin 226) that distance is 426 px, forward for pictures and back for video.
        val animator = if (type == 1) ObjectAnimator.ofFloat(
            binding.leftRightId,
            key,
            0F, (txtW + margin).toFloat()
        ) else {
            ObjectAnimator.ofFloat(binding.leftRightId, key, (txtW + margin).toFloat(), 0F)
        }
        val animatorSet = AnimatorSet()
        animatorSet.play(animator)
        animatorSet.duration = 500L
        animatorSet.start()
        // Permissions are requested on every tab switch, not only in main.
        getPermission()
    }

    /***
     * 获取文件权限
     * */
    private fun getPermission() {
        val content = XSBCoreApplication.getInstance()
            .getString(R.string.permissions_external_explain)
        hasPermission(
            content, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }


    override fun createViewModel(): BaseViewModel {
        TODO("Not yet implemented")
    }

    override fun viewModelOpen(): Boolean {
        return false
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): VideoChangeThumnLayoutBinding {
        return VideoChangeThumnLayoutBinding.inflate(layoutInflater!!)
    }

    /***
     * 初始化fragment
     * */
    private fun initFragment() {

        // Only the video fragment is added at start.
        supportFragmentManager.beginTransaction()
            .add(binding.contrainerId.id, mVideoThumbFragment, "video")
            .show(mVideoThumbFragment)
            .commit()

    }

    override fun main() {

        //状态栏黑色字体
        ImmersionBar.with(this).statusBarDarkFont(true)
            .navigationBarColor(R.color.transparent).init()
        binding.txt1.setOnClickListener(this)
        binding.txt2.setOnClickListener(this)
        binding.confirm.setOnClickListener(this)
        // Listeners are set before super.main(), and the fragment and permission request come
        // after it.
        super.main()
        initFragment()
        getPermission()
    }


    override fun permissionIsGranted(data: String?, isOk: Boolean) {
        if (isOk) {
            // Only the visible fragment reloads. Both isVisible checks also create their lazy
            // fragments, even when a fragment has never been added.
            if (mVideoThumbFragment.isVisible) {
                //当前展示为视频fragment
                mVideoThumbFragment.onLoadData(true)
            }

            if (mPictureThumbFragment.isVisible) {
                //当前展示为图片fragment
                mPictureThumbFragment.onLoadData(true)
            }
        }

        // The base method is called whether or not permission was granted.
        super.permissionIsGranted(data, isOk)
    }

    /***
     * 裁剪图片
     * */
    fun launcherCrop(path: String) {

        // The target file name is always the same, so each crop overwrites the previous output in
        // cacheDir.
        cropImage(
            this,
            launcher,
            600,
            320,
            path,
            "${cacheDir}${File.separator}${"video_cover1.jpg"}"
        )
    }

    /***
     * 裁剪封面结果回调
     * */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled crop, or a result with no data intent, leaves the activity open.
            if (it.resultCode == Activity.RESULT_OK) {
                val intent = it.data
                if (intent != null) {
                    val path = UCrop.getOutput(intent)
                    val appConstant = AppConstant()
                    // Posts the cropped file's path, tagged with type 9083, to EventBus
                    // subscribers before finishing.
                    EventBus.getDefault()
                        .post(appConstant.setPath(path!!.path).setType(9083))
                    finish()
                }
            }

        }

    @QtDataInstrumented
        override fun onClick(v: View?) {
        when (v?.id) {
            binding.txt1.id -> {
                // Tapping the tab that is already shown returns early, so no transaction or
                // animation runs.
                if (mVideoThumbFragment.isVisible) {
                    return
                }
                val transaction = supportFragmentManager.beginTransaction()
                transaction.show(mVideoThumbFragment).hide(mPictureThumbFragment).commit()
                animation(0)
                // The video fragment was added in initFragment, so this check passes after
                // start-up.
                if (mVideoThumbFragment.isAdded)
                    mVideoThumbFragment.onLoadData(true)
            }

            binding.txt2.id -> {

                if (mPictureThumbFragment.isVisible) {
                    return
                }

                val transaction = supportFragmentManager.beginTransaction()
                // Adds the picture fragment on its first selection. setMaxLifecycle then caps it
                // at RESUMED while it is shown.
                if (!mPictureThumbFragment.isAdded)
                    transaction.add(binding.contrainerId.id, mPictureThumbFragment)
                transaction.setMaxLifecycle(mPictureThumbFragment, Lifecycle.State.RESUMED)
                transaction.show(mPictureThumbFragment).hide(mVideoThumbFragment).commit()
                animation(1)
                if (mPictureThumbFragment.isAdded)
                    mPictureThumbFragment.onLoadData(true)
            }

            binding.confirm.id -> {

                //截取封面
                mVideoThumbFragment.saveConver()

            }
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each touch event goes to the NBS gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev)
    }


}
