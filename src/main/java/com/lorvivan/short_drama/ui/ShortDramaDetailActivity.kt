/*
 * Shows short-drama episodes as full-screen pages in a vertical ViewPager2 whose adapter, data
 * list and fragments come from ShortDramaDetailViewModel. Each page selection hands playback from
 * the previous fragment to the new one, restarts the task countdown and saves the viewing history.
 * Event-bus events from elsewhere can jump the pager to an episode or open the view model's more
 * dialog. Activity pause and resume are forwarded to whichever fragment is current.
 */
package com.lorvivan.short_drama.ui

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.lorvivan.base.utils.EventBusUtils
import com.lorvivan.base.utils.StatusBarUtil
import com.lorvivan.base.utils.VideoTaskHelper
import com.lorvivan.short_drama.ui.fragment.BlackVerticalVideoDetailFragment
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.bean.TaskType
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_news.databinding.ActivityShortDramaDetailBinding

class ShortDramaDetailActivity : BaseVBActivity<ActivityShortDramaDetailBinding>() {

    /**
     * Created with this activity as its host; its countdown restarts on every page selection.
     */
    private val taskHelper = VideoTaskHelper(TaskType.SHORT_DRAMA, this)
    private var viewModel: ShortDramaDetailViewModel? = null
    /**
     * Null until the first page is selected, or when the view model's weak map has no fragment for
     * that position.
     */
    private var currentFragment: BlackVerticalVideoDetailFragment? = null


    override fun setStatusBarTextColor() {}

    override fun initView(mViewBinding: ActivityShortDramaDetailBinding?) {
        StatusBarUtil.setTranslucent(this)
        viewModel = ViewModelProvider(this)[ShortDramaDetailViewModel::class.java]
        viewModel?.apply {
            // Extras reach the view model before the adapter is built and data is requested below.
            initData(intent.extras)
        }
        mViewBinding?.apply {
            // The retry action re-requests the data.
            initLoadingView(viewModel, loading) {
                viewModel?.getData()
            }
            //设置相邻的10页不会被销毁
            viewPager.offscreenPageLimit = 10
            //设置为垂直方向
            viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
            viewPager.adapter = viewModel?.getAdapter(this@ShortDramaDetailActivity)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel?.setCurrentPosition(position)
                    // The outgoing fragment is paused before the reference is replaced, so the old
                    // and new pages do not both play.
                    currentFragment?.onTabPause()
                    // Because the map is weak, this lookup can return null, and then no fragment
                    // is resumed.
                    currentFragment = viewModel?.getFragmentWeakMap()?.get(position)
                    currentFragment?.onTabResume()
                    taskHelper.startCountDown()
                    viewModel?.saveHistoryShortDrama(position)
                    viewModel?.dataList?.let {
                        // For example, with 5 items, selecting position 4 shows the last-item
                        // toast.
                        if (it.size == position + 1) {
                            ToastUtils.showBottomText(this@ShortDramaDetailActivity, "已经是最后一条了~")
                        }
                    }
                }
            })
        }

        // Jumps to the posted index without animation and records it as the current position in
        // the view model.
        EventBusUtils.get("SHORT_DRAMA_PLAY_CHANGE_EVENT", Int::class.java).observe(this) {
            mViewBinding?.viewPager?.setCurrentItem(it, false)
            viewModel?.setCurrentPosition(it)
        }
        // The posted Int is ignored; any event opens the dialog.
        EventBusUtils.get("SHORT_DRAMA_MORE_DIALOG_EVENT", Int::class.java).observe(this){
            viewModel?.showMoreDialog()
        }

        // The initial load runs after the adapter and all listeners are set up.
        viewModel?.getData()
    }

    override fun onPause() {
        super.onPause()
        currentFragment?.onTabPause()
    }

    override fun onResume() {
        // On return to the activity, only the current fragment is resumed.
        super.onResume()
        currentFragment?.onTabResume()
    }
}
