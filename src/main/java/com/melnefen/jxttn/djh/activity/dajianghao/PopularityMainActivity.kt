/*
 * Shows a single-page list with no load-more. Refresh calls viewModel.getWinner, and the results
 * come through winnerEvents, which WinnerEventCollector handles for this activity.
 */
package com.melnefen.jxttn.djh.activity.dajianghao

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.melnefen.jxttn.djh.databinding.DajianghaoPopularityMainLayoutBinding
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch

@NBSInstrumented
class PopularityMainActivity: DajianghaoUserBaseActivity<DajianghaoPopularityMainLayoutBinding>() {

    override fun collet() {
        lifecycleScope.launch {
            viewModel.winnerEvents.collect(WinnerEventCollector(this@PopularityMainActivity))
        }
    }

    override fun main() {
        super.main()
        binding.list.initView(false)
        onRefresh()
    }

    /**
     * getWinner takes no page, so each refresh asks for the same data. The loading state is shown
     * only when the list's state view is not enabled.
     */
    override fun onRefresh() {
        viewModel.getWinner()
        if (!binding.list.isStateViewEnabled) {
            stateLoading()
        }
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): DajianghaoPopularityMainLayoutBinding = DajianghaoPopularityMainLayoutBinding.inflate(
        layoutInflater!!
    )

}
