/*
 * Wraps a fragment passed to the constructor and places it inside an empty frame layout. On each
 * onStart, the child fragment manager swaps the wrapped fragment into the frame. Hide and show
 * changes are passed on as direct onPause and onResume calls, and a refresh also posts true under
 * the name DjhVerticalFragment.
 */
package com.pribevan.xsb_news.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.lorvivan.base.utils.EventBusUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.xsb_news.R

@NBSInstrumented
class NewsDjhOuterFragment : NewsTabFragment {
    private var mFragment: Fragment? = null

    /**
     * With no wrapped fragment, onHiddenChanged and onStart do nothing and the frame stays empty.
     */
    constructor() : super()

    constructor(nFragment: Fragment) : this() {
        mFragment = nFragment
    }

    override fun notifyFragmentFlash() {
        super.notifyFragmentFlash()
        EventBusUtils.get("DjhVerticalFragment").post(true)
    }

    override fun isDarkMode() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_empty_framlayout, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tag the wrapped fragment's view with the hidden state, keyed by its view id (9999 if unavailable)
        mFragment?.let {
            it.view?.setTag(it.view?.id ?: 9999, hidden)
        }
        // Calls the wrapped fragment's lifecycle methods directly, because hiding a fragment does
        // not by itself pause the fragment it hosts.
        if (hidden) mFragment?.onPause() else mFragment?.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so each start commits a replace and pushes another back-stack
        // entry.
        mFragment?.run {
            this@NewsDjhOuterFragment.childFragmentManager.beginTransaction()
                .replace(R.id.fef_empty_flayout, this).addToBackStack(null).commit()
        }
    }

}
