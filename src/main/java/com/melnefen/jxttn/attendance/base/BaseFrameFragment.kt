/*
 * Pairs a lazily inflated ViewBinding with a view model from createViewModel and runs a one-time
 * data load. onCreateView creates the view model and reads mBinding, which inflates the layout.
 * onViewCreated then runs binding setup and observers, and initRequestData is called on the first
 * resume or on a later show while resumed. Network errors passed to onError are mapped by HTTP
 * status to toasts, a login jump or parsed server messages. An optional StateView, injected over
 * one view or the whole activity, shows loading, empty, retry and content states and sends retry
 * clicks to emptyLayoutClick.
 */
package com.melnefen.jxttn.attendance.base

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.github.nukc.stateview.StateView
import com.melnefen.jxttn.attendance.R
import com.melnefen.jxttn.attendance.bean.ErrorBeanV3
import com.melnefen.jxttn.attendance.bean.share.SharedBean
import com.melnefen.jxttn.attendance.utils.Convert
import com.melnefen.jxttn.attendance.utils.ToastUtils
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.FragmentTracker
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news.bean.NewsDetailBean
import com.pribevan.xsb_news.presenter.NewsDetailPresenter
import java.io.IOException
import kotlin.reflect.KProperty
import okhttp3.Response

@NBSInstrumented
abstract class BaseFrameFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment(), FrameView<VB> {

    /**
     * Created in onCreateView; accessing it before then throws.
     */
    lateinit var _vModel: VM
        protected set
    /**
     * Inflated on the first read through mBinding, which onCreateView performs; NONE mode takes no
     * lock, so reads are expected on one thread.
     */
    var _binding: VB by lazy(LazyThreadSafetyMode.NONE) { createVB(layoutInflater) }
        protected set
    protected val mBinding: VB
        get() = _binding

    /**
     * Ensures initRequestData runs once; it is set before the call and never cleared.
     */
    private var isLoaded: Boolean = false
    protected var mStateView: StateView? = null

    // Lazy has no setter, so assignments to _binding are ignored
    private operator fun <VB : ViewBinding> Any.setValue(baseBindingActivity: BaseFrameFragment<VB, VM>, property: KProperty<*>, vb: VB) {
    }

    /**
     * No-op by default; subclasses override it to react to the StateView retry button.
     */
    open fun emptyLayoutClick() {

    }

    protected open fun initStateInject() {
        mStateView?.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                emptyLayoutClick()
            }
        })
    }

    /**
     * Defaults to false, so the no-argument stateInject does nothing unless a subclass opts in.
     */
    protected open fun isStateInject(): Boolean {
        return false
    }

    protected abstract fun createViewModel(): VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        _vModel = createViewModel()
        val view = mBinding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }

    @Throws(IOException::class)
    fun onError(e: Throwable) {
        // Both HTTP exception types carry an OkHttp response and take the status-code path;
        // requireActivity throws if the fragment is detached.
        when (e) {
            is RequestParamsException -> {
                val activity = requireActivity()
                codeError(activity, e.response)
            }
            is ServerResponseException -> {
                val activity = requireActivity()
                codeError(activity, e.response)
            }
            else -> {
                ToastUtils.get().show("网络连接异常！")
            }
        }
    }

    @Throws(IOException::class)
    private fun codeError(activity: FragmentActivity, response: Response) {
        // The body is read once before the switch because an OkHttp body can be consumed only
        // once; only the 400 branch uses it.
        val body = response.body?.string()
        // Codes other than 404, 402 and 400 are ignored without feedback.
        when (response.code) {
            404 -> {
                ToastUtils.get().show("无法访问!")
            }
            402 -> {
                // A 402 opens the login route, whose path comes from a string resource.
                JumpUtils.activityJump(activity, XSBCoreApplication.getInstance().getString(R.string.loginregister_login_path))
            }
            400 -> {
                convertError(body?.toByteArray())
            }
        }
    }

    @QtDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Checking isResumed keeps a show that happens before resume from loading early; onResume
        // then does the load instead.
        if (!hidden && !isLoaded && isResumed) {
            isLoaded = true
            initRequestData()
        }
        FragmentTracker.trackOnHiddenChanged(this, hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @QtDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTracker.trackFragmentPause(this)
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @QtDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume()
        // initRequestData runs only once per fragment instance, the first time it is resumed and visible.
        // A hidden fragment defers its load until it is shown while resumed.
        if (!isLoaded && !isHidden) {
            isLoaded = true;
            initRequestData()
        }
        FragmentTracker.trackFragmentResume(this)
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View setup from FrameView runs before the observers are registered.
        mBinding.initView()
        initObserve()
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun convertError(error: ByteArray?) {
        try {
            // A null body does nothing, and any failure while parsing or showing the toast is
            // caught and dropped.
            error?.let {
                val errorbean = Convert.fromJson(String(it), ErrorBeanV3::class.java)
                // A non-null validator list takes priority and returns, even when it is empty, so
                // message is skipped; e.g. {"validator":[{"msg":"A"}],"message":"B"} shows only A.
                errorbean.validator?.let { list ->
                    if (list.size > 0 && list[0] != null) {
                        ToastUtils.get().show(list[0].msg)
                    }
                    return
                }
                if (!TextUtils.isEmpty(errorbean.message)) {
                    ToastUtils.get().show(errorbean.message)
                }
            }
        } catch (ex: Exception) {
        }
    }

    protected fun report(share: SharedBean?, type: Int) {
        // A null share sends nothing; otherwise its news_id and link fill a NewsDetailBean, which
        // is passed on with type and an empty third argument.
        share?.let {
            val bean = NewsDetailBean()
            bean.mlf_id = it.news_id
            bean.url= it.link
            NewsDetailPresenter.onSHWAnalyticsEvent(bean,type,"")
        }
    }

    @QtDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * The state helpers use safe calls, so they do nothing until a StateView has been injected.
     */
    open fun stateContent(){
        mStateView?.showContent()
    }
    open fun stateEmpty(){
        mStateView?.showEmpty()
    }

   protected open fun stateInject(v:View?) {
        // A null v throws NullPointerException; the retry listener is wired only after injection
        // succeeds.
        mStateView = StateView.inject(v!!)
        initStateInject()
    }
    open fun stateLoading(){
        mStateView?.showLoading()
    }
    open fun stateRetry(){
        mStateView?.showRetry()
    }
    protected open fun stateInject() {
        if (isStateInject()) {
            // Injects over the whole activity rather than over a single view.
            mStateView = StateView.inject(requireActivity())
            initStateInject()
        }
    }
}
