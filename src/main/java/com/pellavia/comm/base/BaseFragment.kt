/*
 * Base fragment that inflates its ViewBinding in onCreateView and runs initView and initData in
 * onViewCreated. lazyData runs on the first onResume after each new view. mBarProxy tracks whether
 * the page is on screen, and when immersionBarEnabled is overridden to true, the navigation bar
 * colour is applied on every resume.
 */
package com.pellavia.comm.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.pellavia.comm.AppInit
import com.pellavia.comm.R
import com.pellavia.comm.skin.SkinHelper

/**
 * Base of the variant's pages: the binding of the type argument is the view; initView and initData
 * run once the view exists, lazyData the first time the page is shown.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    /**
     * True once lazyData has run for the current view. onDestroyView clears it, so a page whose
     * view is rebuilt, for example from the back stack, loads again on its next resume.
     */
    private var loaded = false

    /** Whether the page is on screen (between its resume and pause). */
    val mBarProxy = BarProxy()

    class BarProxy {
        var isUIVisible = false
            internal set
    }

    open val navigationBarColor: Int get() = SkinHelper.getColor(R.color.navigation_bar)

    /**
     * Any orientation other than landscape, including undefined, counts as portrait.
     */
    val isPortrait: Boolean get() = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    open fun immersionBarEnabled(): Boolean = false

    open fun initImmersionBar() {
        ImmersionBar.with(this).navigationBarColorInt(navigationBarColor).init()
    }

    abstract fun initView()

    abstract fun initData()

    /** The first load, run when the page is first shown. */
    open fun lazyData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInit.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(javaClass, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for every new view rather than once per fragment, so initView and initData must
        // tolerate running again after the view is destroyed and rebuilt.
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Set before lazyData, so the first load already sees the page as visible.
        mBarProxy.isUIVisible = true
        if (immersionBarEnabled()) initImmersionBar()
        if (!loaded) {
            loaded = true
            lazyData()
        }
    }

    override fun onPause() {
        mBarProxy.isUIVisible = false
        super.onPause()
    }

    override fun onDestroyView() {
        loaded = false
        super.onDestroyView()
    }
}
