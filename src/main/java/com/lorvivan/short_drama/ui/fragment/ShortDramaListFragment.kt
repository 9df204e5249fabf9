/*
 * Shows short dramas as a vertical pager of full-screen video pages, with pull-to-refresh and
 * load-more from a SmartRefreshLayout. onCreateView inflates the binding, then initView creates
 * the view model, observes its loading state and builds the pager from the view model's adapter.
 * When a page is selected, playback moves from the previous child fragment to the new one, the
 * task countdown restarts and the view model may load more. Tab pause and resume from the parent
 * are passed on to the current child and the task helper. An empty list triggers a refresh
 * instead.
 */
package com.lorvivan.short_drama.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.lorvivan.base.LoadingType
import com.lorvivan.base.utils.VideoTaskHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.pribevan.mvp.bean.TaskType
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.FragmentShortDramaListBinding
import com.pribevan.xsb_news.fragment.NewsTabFragment

@NBSInstrumented
class ShortDramaListFragment : NewsTabFragment() {

  /**
   * The helper gets this fragment as its owner and is told to pause or resume along with the tab.
   */
  private val taskHelper: VideoTaskHelper = VideoTaskHelper(TaskType.SHORT_DRAMA, this)

  private var viewModel: ShortDramaListViewModel? = null

  private var mBinding: FragmentShortDramaListBinding? = null

  /**
   * Holds the page that is playing now, so the next page change or tab pause can stop it.
   */
  private var currentFragment: BlackVerticalVideoDetailFragment? = null

  private fun initView() {
    // The view model must exist before initViewPager, because the pager's adapter and page lookups
    // come from it.
    viewModel = ViewModelProvider(this)[ShortDramaListViewModel::class.java].apply {
      // The observer is tied to the view lifecycle, so it stops with the view and does not touch a
      // destroyed binding.
      loadingLiveData.observe(viewLifecycleOwner) {
        updateLoadingType(it)
      }
    }
    mBinding?.apply {
      initViewPager()
      refreshLayout.apply {
        setEnableNestedScroll(true)
        setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
          override fun onLoadMore(refreshLayout: RefreshLayout) {
            viewModel?.onLoadMore()
          }

          override fun onRefresh(refreshLayout: RefreshLayout) {
            viewModel?.onRefresh()
          }
        })
      }
    }
  }

  private fun initViewPager() {
    mBinding?.viewPager?.apply {
      // With 10 pages kept alive on each side of the current one, their fragments are likely still
      // present when looked up by position.
      offscreenPageLimit = 10
      orientation = ViewPager2.ORIENTATION_VERTICAL
      adapter = viewModel?.getAdapter(this@ShortDramaListFragment)
      registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
          super.onPageSelected(position)
          // 切换page 时处理当前播放视频
          currentFragment?.onTabPause()
          // If no fragment is stored for this position, currentFragment becomes null, and the next
          // change has nothing to pause.
          currentFragment = viewModel?.fragmentWeakMap?.get(position)
          currentFragment?.onTabResume()
          // 切换page 时处理当前任务
          taskHelper.startCountDown()
          // The selected position is passed on, so the view model decides from it whether to fetch
          // the next batch.
          viewModel?.autoLoadMore(position)
        }
      })
    }
  }

  /**
   * Maps each loading state onto the loading view and the no-more-data flag. For example, NO_MORE
   * hides the loader and turns off load-more, while NONE turns it back on.
   */
  private fun updateLoadingType(loadingType: LoadingType) {
    mBinding?.apply {
      when (loadingType) {
        LoadingType.NONE -> {
          loading.stopLoading()
          refreshLayout.setNoMoreData(false)
        }

        LoadingType.EMPTY -> {
          loading.stopLoadingError(R.mipmap.default_page_empty_data, "暂无数据", false)
        }

        LoadingType.LOADING -> {
          loading.startLoading()

        }

        LoadingType.ERROR -> {
          loading.stopLoadingError(
            R.mipmap.default_page_network, getString(R.string.xsb_core_net_noNet), true
          )
        }

        LoadingType.NO_MORE -> {
          loading.stopLoading()
          refreshLayout.setNoMoreData(true)
        }

        else -> {}
      }
      // Both indicators are finished after every state, so neither spinner stays running once any
      // result arrives.
      refreshLayout.finishRefresh()
      refreshLayout.finishLoadMore()
    }
  }

  override fun isDarkMode(): Boolean = true

  override fun notifyFragmentFlash() {
    // autoRefresh triggers the onRefresh listener set in initView, which calls the view model's
    // onRefresh.
    mBinding?.refreshLayout?.autoRefresh()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    NBSFragmentSession.fragmentOnCreateViewBegin(
      this@ShortDramaListFragment, container
    );
    // The binding is assigned before initView, because initView and initViewPager read it through
    // mBinding.
    mBinding = FragmentShortDramaListBinding.inflate(inflater, container, false)
    initView()
    // The !! relies on the inflate call just above.
    val fragmentView = mBinding!!.root
    NBSFragmentSession.fragmentOnCreateViewEnd(
      this@ShortDramaListFragment
    );
    return fragmentView
  }

  override fun onResume() {
    NBSFragmentSession.fragmentResumeBegin(
      this@ShortDramaListFragment
    )
    super.onResume()
    NBSFragmentSession.fragmentResumeEnd(
      this@ShortDramaListFragment
    )
  }

  override fun onStart() {
    NBSFragmentSession.fragmentStartBegin(
      this@ShortDramaListFragment
    )
    super.onStart()
    NBSFragmentSession.fragmentStartEnd(
      this@ShortDramaListFragment
    )
  }

  override fun onTabPause() {
    super.onTabPause()
    currentFragment?.onTabPause()
    taskHelper?.onPause(this@ShortDramaListFragment)
  }

  override fun onTabResume() {
    super.onTabResume()
    // With no data, or no view model, nothing is resumed and a refresh is asked for. If the view
    // model is null, that refresh call does nothing.
    if (!viewModel?.dataList.isNullOrEmpty()) {
      currentFragment?.onTabResume()
      taskHelper?.onResume(this@ShortDramaListFragment)
    } else {
      viewModel?.onRefresh()
    }
  }
}
