/*
 * Handles a poster's collect action. When the fragment's login check passes, it starts
 * CollectWorker for the poster id with type 4.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.works.CollectWorker
import com.pellavia.www.company.young.news.entity.PosterEntity

internal class SearchPosterCollectAction(
    private val fragment: SearchPosterListFragment,
) : (Int, PosterEntity) -> Unit {

    override fun invoke(position: Int, posterEntity: PosterEntity) {
        if (fragment.login()) {
            // The boolean argument is true only when iscollect equals 1.
            CollectWorker.startCollect(fragment.requireContext(), posterEntity.iscollect == 1, posterEntity.id.toString(), 4)
        }
    }

}
