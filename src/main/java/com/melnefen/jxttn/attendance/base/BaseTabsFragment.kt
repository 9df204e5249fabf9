/*
 * Adapts a DJH page to the news page's tab machinery. The view model and binding are made with the
 * first view and reused for the fragment's whole life, so when the pager creates the view again it
 * gets the same one back. Set-up runs once per fragment. The first request also runs once, on the
 * first resume while the tab is not hidden.
 */
package com.melnefen.jxttn.attendance.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melnefen.jxttn.attendance.utils.onError
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.pribevan.xsb_news.fragment.NewsTabFragment

/**
 * Base of the DJH pages that stand as a channel tab of the news page (the news tab's factory hands
 * them on as NewsTabFragment): the page's view binding (createVB) and view model (createViewModel)
 * replace the news list; initView, initObserve run when the view is first made, initRequestData on the
 * first resume while shown. The news page drives it as any tab (loadData, notifyFragmentFlash,
 * onTabPause, onTabResume).
 */
abstract class BaseTabsFragment<VB : ViewBinding, VM : BaseViewModel> : NewsTabFragment(), FrameView<VB> {
    private var vModel: VM? = null
    private var vBinding: VB? = null
    private var requested = false
    private var viewInitialized = false

    protected abstract fun createViewModel(): VM

    /**
     * These throw if called before the first onCreateView, while both fields are still null.
     */
    fun get_vModel(): VM = vModel!!

    fun get_binding(): VB = vBinding!!

    fun getMBinding(): VB = vBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The begin and end calls bracket the view creation for the monitoring session.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // One view for the fragment's life: a page made again (the pager detaches and attaches
        // it) gets the same view back, taken out of its old parent.
        if (vBinding == null) {
            vModel = createViewModel()
            vBinding = createVB(inflater)
        } else {
            (vBinding!!.root.parent as? ViewGroup)?.removeView(vBinding!!.root)
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return vBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A reused view already carries its set-up and observers, so they are not added a second
        // time.
        if (!viewInitialized) {
            viewInitialized = true
            vBinding!!.initView()
            initObserve()
        }
    }

    override fun onResume() {
        super.onResume()
        // If the tab is hidden at resume, the request waits for a later resume while it is shown.
        if (!requested && !isHidden) {
            requested = true
            initRequestData()
        }
    }

    /** A failed request: the server's message, the login page, or the network toast. */
    fun onError(e: Throwable) {
        // When the fragment is detached and has no context, the error is dropped.
        context?.onError(e)
    }
}
