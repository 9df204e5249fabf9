/*
 * A placeholder page whose view is a blank View; newInstance stores the tab index in the arguments
 * under "index".
 */
package com.pellavia.comm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** An empty page: what a pager shows where no screen is registered for a tab. */
class SimpleFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    companion object {
        @JvmStatic
        fun newInstance(index: Int): SimpleFragment = SimpleFragment().apply {
            arguments = Bundle().apply { putInt("index", index) }
        }
    }
}
