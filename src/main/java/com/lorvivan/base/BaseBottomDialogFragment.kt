/*
 * A bottom-anchored dialog fragment base that inflates a data-binding layout, styles its window
 * and wires an optional refresh layout and loading view. In onCreateView the binding is inflated
 * first; then, only when a dialog window exists, the window's background, gravity, offset,
 * animation and full-screen flags are set before initView, initRefreshLayout and bindViewModel run
 * in that order. onStart then sizes the window. updateLoadingType drives the loading view and ends
 * any refresh or load-more. show() attaches the fragment to the current activity, using the class
 * name as its tag.
 */
package com.lorvivan.base

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.FragmentTracker
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pribevan.mvp.R
import com.pribevan.mvp.utils.AppManager
import com.pribevan.utils.DensityUtil
import com.pribevan.view.LoadingView

@NBSInstrumented
abstract class BaseBottomDialogFragment<VDB : ViewDataBinding> : DialogFragment() {
  protected var mBinding: VDB? = null

  private var refreshLayout: SmartRefreshLayout? = null
  private var loadingView: LoadingView? = null
  private var dismissListener: DialogInterface.OnDismissListener? = null
  /**
   * Set true by onResume, by being unhidden and by a true visible hint; set false by onPause, by
   * hiding and by a false hint.
   */
  private var isFragmentVisible = false
  private var mViewModel: BaseViewModel? = null//当前ViewModel对象
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The hook runs only when arguments were supplied, so a fragment created without a Bundle
    // never reaches onArgumentsHandle.
    arguments?.let {
      onArgumentsHandle(it)
    }
  }

  fun onArgumentsHandle(bundle: Bundle) {
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
    // The binding is inflated outside the window branch, so the root view is still returned when
    // there is no dialog window.
    mBinding = layoutId().let { DataBindingUtil.inflate(inflater, it, container, false) }
    dialog?.let { dialog ->
      dialog.window?.let { window ->
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setGravity(getGravity())
        // The attributes are reassigned so the changed y reaches the window; with the default
        // BOTTOM gravity, y moves the dialog up from the bottom edge.
        window.attributes = window.attributes.apply {
          y = getYOffset()
        }
        // Only a positive style id is applied; returning 0 keeps the window's existing animation.
        if (getWindowAnimations() > 0) {
          window.attributes.windowAnimations = getWindowAnimations()
        }
        //是否需要全屏显示
        if (isFullScreenDialog()) {
          window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
          window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
          window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
        }
        // This second inflate runs only if the first one produced no binding and layoutId is
        // positive.
        if (null == mBinding) {
          val layoutId = layoutId()
          if (layoutId > 0) {
            mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
          }
        }
        // These three calls sit inside the window branch, so without a dialog window none of them
        // run.
        initView()
        initRefreshLayout()
        bindViewModel()
      }
    }
    val view = mBinding?.root
    NBSFragmentSession.fragmentOnCreateViewEnd(this)
    return view
  }

  override fun onStart() {
    NBSFragmentSession.fragmentStartBegin(this)
    super.onStart()
    // This runs after super.onStart() shows the dialog. By default the window spans the screen
    // width and wraps its content height.
    dialog?.window?.setLayout(getExpectWindowWidth(), getExpectWindowHeight())
    NBSFragmentSession.fragmentStartEnd(this)
  }

  abstract fun layoutId(): Int
  abstract fun initView()

  /**
   * initRefreshLayout looks this id up; if no view matches, refreshLayout stays null and all
   * refresh wiring and finish calls are skipped.
   */
  open fun getSmartRefreshLayoutId(): Int {
    return 0
  }

  /**
   * 设置默认刷新是否启用
   */
  open fun enableRefresh(): Boolean {
    return true
  }

  /**
   * 设置默认加载更多是否启用
   */
  open fun enableLoadMore(): Boolean {
    return true
  }

  open fun getLoadingLayoutId(): Int {
    return 0
  }
  fun getLoadingViewId(): Int {
    return 0
  }

  open fun isFullScreenDialog(): Boolean {
    return false
  }

  open fun getYOffset(): Int {
    return 0
  }

  /**
   * The refresh and loading views are resolved once from the binding root, and the enable flags
   * are read once here. Later changes to enableRefresh or enableLoadMore only take effect if this
   * runs again.
   */
  private fun initRefreshLayout() {
    mBinding?.let {
      refreshLayout = it.root.findViewById(getSmartRefreshLayoutId())
      loadingView = it.root.findViewById(getLoadingLayoutId())
      refreshLayout?.let {
        it.setEnableRefresh(enableRefresh())
        it.setEnableLoadMore(enableLoadMore())
        it.setOnRefreshListener {
          onRefresh()
        }
        it.setOnLoadMoreListener {
          onLoadMore()
        }
      }
    }
  }

  protected open fun onRefresh() {
  }

  protected open fun onLoadMore() {
  }

  /**
   * EMPTY passes false as the last argument, while ERROR passes true and the no-network string.
   * Whatever the type, refresh and load-more are both finished afterwards, so every state ends the
   * pull animation.
   */
  protected fun updateLoadingType(type: LoadingType) {
    loadingView?.let {
      when (type) {
        LoadingType.NONE -> it.stopLoading()
        LoadingType.LOADING -> it.startLoading()
        LoadingType.EMPTY -> it.stopLoadingError(R.mipmap.default_page_empty_data, "暂无数据", false)
        LoadingType.ERROR -> it.stopLoadingError(R.mipmap.default_page_network, getString(R.string.xsb_core_net_noNet), true)
        else -> {}
      }
    }
    refreshLayout?.let {
      it.finishRefresh()
      it.finishLoadMore()
    }
  }

  open fun getExpectWindowWidth(): Int {
    return DensityUtil.getScreenWidth() //屏幕宽度
  }

  open fun getExpectWindowHeight(): Int {
    return WindowManager.LayoutParams.WRAP_CONTENT
  }

  open fun getGravity(): Int {
    return Gravity.BOTTOM
  }

  open fun getWindowAnimations(): Int {
    return R.style.dialog_bottom_in_out
  }

  abstract fun bindViewModel()
  private fun onInvisible() {
    isFragmentVisible = false;
  }

  private fun onVisible() {
    isFragmentVisible = true;
  }

  fun setDismissListener(listener: DialogInterface.OnDismissListener) {
    dismissListener = listener;
  }

  /**
   * The dialog opens only if no fragment with this class-name tag is already added and this
   * instance isn't added. For example, a second instance of the same subclass is skipped while the
   * first is showing. Non-FragmentActivity hosts are ignored, and exceptions are printed and
   * swallowed.
   */
  fun show() {
    try {
      val activity: Activity = AppManager.getAppManager().currentActivity()
      if (activity is FragmentActivity) {
        activity.supportFragmentManager.run {
          val existing = findFragmentByTag(this@BaseBottomDialogFragment::class.java.name)
          if ((existing == null || !existing.isAdded) && !this@BaseBottomDialogFragment.isAdded) {
            show(this, this@BaseBottomDialogFragment::class.java.name);
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // The external listener runs after the fragment's own dismiss handling.
    dismissListener?.onDismiss(dialog)
  }

  @QtDataInstrumented
  override fun onPause() {
    // Pause reports to both trackers, while resume reports only to FragmentTracker, wrapped in
    // session begin and end calls.
    super.onPause()
    onInvisible()
    FragmentTracker.trackFragmentPause(this)
    FragmentTrackHelper.trackFragmentPause(this)
  }

  @QtDataInstrumented
  override fun onResume() {
    NBSFragmentSession.fragmentResumeBegin(this)
    super.onResume()
    onVisible()
    FragmentTracker.trackFragmentResume(this)
    NBSFragmentSession.fragmentResumeEnd(this)
  }

  /**
   * onHiddenChanged(boolean isHidden) 这个相信使用过Fragment的小伙伴对这个方法应该很熟悉。
   * 就是在show(), hide() 时会回调这个方法。
   * 当 Fragment对象调用 hide()后，这个对象的isHidden()返回true
   */
  @QtDataInstrumented
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // Visibility follows hide and show, so a hidden fragment counts as invisible even while
    // resumed.
    if (hidden) {
      onInvisible()
    } else {
      onVisible()
    }
    FragmentTracker.trackOnHiddenChanged(this, hidden)
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
  }

  @QtDataInstrumented
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    if (isVisibleToUser) {
      this.onVisible()
    } else {
      this.onInvisible()
    }
    FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
  }

  /**
   * The provider is scoped to this fragment, so a repeat call returns the same instance while the
   * fragment's ViewModelStore lives. loadingLiveData is observed with an empty body, using this
   * fragment as owner.
   */
  fun <VM : BaseViewModel> bindViewModel(viewModelClass: Class<VM>): VM? {
    mViewModel = ViewModelProvider(this)[viewModelClass]
    mViewModel?.let { model ->
      model.loadingLiveData.observe(this) {
      }
    }
    return mViewModel as VM?
  }

  @QtDataInstrumented
  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)
    FragmentTracker.onFragmentViewCreated(this, view, bundle)
    FragmentTrackHelper.onFragmentViewCreated(this, view, bundle)
  }
}
