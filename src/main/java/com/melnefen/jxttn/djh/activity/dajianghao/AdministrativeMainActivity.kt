/*
 * Shows a paged list of zwh person entries. main sets up the shared list with load-more on and
 * requests the first page. Refresh resets page to 1 and load-more advances it, and both pass the
 * page to viewModel.getZwhList. Results come back through zwhPersonEvents, which are handed to
 * ZwhPersonEventCollector for this activity.
 */
package com.melnefen.jxttn.djh.activity.dajianghao

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.melnefen.jxttn.djh.databinding.DajianghaoAdministrativeMainLayoutBinding
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch

@NBSInstrumented
class AdministrativeMainActivity: DajianghaoUserBaseActivity<DajianghaoAdministrativeMainLayoutBinding>() {
    /**
     * The last page requested, starting at 1, so the next load-more asks for the page after it.
     */
    private var page = 1
    override fun collet() {
        lifecycleScope.launch {
            lifecycleScope.launch {
                viewModel.zwhPersonEvents.collect(ZwhPersonEventCollector(this@AdministrativeMainActivity))
            }
        }
    }

    override fun main() {
        super.main()
        binding.list.initView(true)//开启上拉加载 true  否则请设置 false
        onRefresh()
    }

    override fun onLoadMore() {
        // The page is raised before the request, so getZwhList gets the new page number.
        page++
        viewModel.getZwhList(page)
    }

    override fun onRefresh() {
        // Resets page to the first page and requests it.
        page = 1
        viewModel.getZwhList(page)
        if (!binding.list.isStateViewEnabled) {
            stateLoading()
        }
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): DajianghaoAdministrativeMainLayoutBinding = DajianghaoAdministrativeMainLayoutBinding.inflate(layoutInflater!!)

}
