/*
 * Shows one short video full screen in a vertical, dark layout, with a looping player,
 * tap-to-toggle play and pause, a back button and a control group that fades in and out.
 * newInstance packs the item and its list data into arguments. initView hands those arguments to
 * BlackVerticalViewModel.initData, then wires the binding, the player and the collect-change
 * listener, and asks for the detail. The host pager calls onTabResume and onTabPause as this page
 * gains or loses focus. onDestroyView releases the player.
 */
package com.lorvivan.short_drama.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.lorvivan.base.utils.EventBusUtils
import com.lorvivan.base.utils.StatusBarUtil
import com.lorvivan.utils.GroupAnimationUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.BaseVBFragment
import com.pribevan.mvp.bean.KafkaProperties
import com.pribevan.mvp.bean.KafkaReportAction
import com.pribevan.mvp.bean.KafkaReportBean
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.FragmentBlackVerticalShortVideoDetailBinding
import com.pribevan.xsb_news_common.bean.NewsBean

@NBSInstrumented
class BlackVerticalVideoDetailFragment : BaseVBFragment<FragmentBlackVerticalShortVideoDetailBinding>() {

  private var viewModel: BlackVerticalViewModel? = null

  private fun initVideoPlayer(newsBean: NewsBean?) {
    // A null item leaves the player without a path or cover, so nothing is set up to play.
    if (newsBean == null) return
    mViewBinding.videoPlayView.apply {
      this.setPath(newsBean.video_url)
      // Only the first picture is used as the cover, and only when the list exists and is
      // non-empty.
      newsBean.list_pics?.takeIf { it.isNotEmpty() }?.let { this.showCover(it[0]) }
      playerControlView.setOnClickListener {
        // Inside apply, isPlaying is the player's own state, so each tap flips between pause and
        // play.
        if (this.isPlaying) mViewBinding.videoPlayView.pause()
        else mViewBinding.videoPlayView.play()
      }
      setNeverShowControl(true)
      setLoop(true)
      playerControlView.setBottomProgressEnable(true)
      // The progress bar's height is forced after it is enabled, so the bar shows at the given
      // dimension.
      playerControlView.exo_bottom_progress.layoutParams.height =
          resources.getDimensionPixelSize(R.dimen.DIMEN_10DP)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Safe calls let this run even if the binding was never inflated.
    mViewBinding?.videoPlayView?.release()
  }

  override fun onTabPause() {
    super.onTabPause()
    mViewBinding?.apply {
      // The isAdded check keeps a detached fragment from starting or pausing playback.
      if (isAdded) videoPlayView.pause()
      videoPlayView.playerControlView?.setBottomProgressEnable(true)
    }
  }

  override fun onTabResume() {
    super.onTabResume()
    mViewBinding?.apply {
      if (isAdded) videoPlayView.play()
      // Inside the binding's apply, viewModel is the binding variable set in initView, so the
      // exposure report uses the same item the page shows.
      XSBCoreApplication.getInstance().reportKafka(
          KafkaReportBean(
              KafkaReportAction.EXPOSURE.value, KafkaProperties(
                  contentId = this.viewModel?.newsBean?.id_2,
                  channelId = this.viewModel?.newsBean?.channel_id,
                  url = this.viewModel?.newsBean?.video_url,
                  position = arguments?.getInt("position")
              )
          )
      )
    }
  }

  override fun initView(mViewBinding: FragmentBlackVerticalShortVideoDetailBinding?) {
    // The view model must be created and given its arguments first, because the binding, the top
    // margin and the player below all read from it.
    viewModel = ViewModelProvider(this)[BlackVerticalViewModel::class.java].apply {
      initData(arguments)
    }
    mViewBinding?.apply {
      viewModel = this@BlackVerticalVideoDetailFragment.viewModel
      back.setOnClickListener {
        requireActivity().finish()
      }
      // When opened from the list, the share bar is moved down by the status bar height plus 40dp.
      this.viewModel?.let { vm ->
        if (vm.isFromList) {
          (topShare.layoutParams as ConstraintLayout.LayoutParams).also { params ->
            params.topMargin =
                resources.getDimensionPixelSize(R.dimen.DIMEN_40DP) + StatusBarUtil.getStatusBarHeight()
          }
        }
      }
      initVideoPlayer(this.viewModel?.newsBean)

      hideControlView.setOnClickListener {
        // The share bar's alpha tells whether the group is shown. At 1 the group fades to 0 and
        // the icon switches to collapse. At any other value it fades back to 1.
        if (topShare.alpha == 1f) {
          GroupAnimationUtils.animateAlpha(hideGroup, root, 0f)
          hideControlView.setImageResource(R.drawable.icon_collapse)
        } else {
          GroupAnimationUtils.animateAlpha(hideGroup, root, 1f)
          hideControlView.setImageResource(R.drawable.icon_expand)
        }
      }
    }

    // 监听收藏状态变化
    EventBusUtils.get("SHORT_DRAMA_COLLECT_CHANGE_EVENT", String::class.java)
        .observe(this) {
          // TextUtils.equals compares without failing on null, so an event for another item is
          // ignored.
          if (TextUtils.equals(it, viewModel?.newsBean?.id_2)) {
            mViewBinding?.collectLayout?.let { collectLayout ->
              viewModel?.collectClick(collectLayout)
            }
          }
        }
    viewModel?.getNewsDetail()
  }

  companion object {
    /**
     * allCount and position default to 0. onTabResume later reads position back as the exposure
     * position.
     */
    fun newInstance(newsBean: NewsBean, isFromList: Boolean, allCount: Int = 0, position: Int = 0) =
        BlackVerticalVideoDetailFragment().apply {
          arguments = Bundle().apply {
            putParcelable("newsBean", newsBean)
            putBoolean("isFromList", isFromList)
            putInt("position", position)
            putInt("allCount", allCount)
          }
        }
  }
}
