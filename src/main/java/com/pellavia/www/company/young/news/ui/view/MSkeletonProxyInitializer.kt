package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.weight.SkeletonProxy

internal object MSkeletonProxyInitializer : () -> SkeletonProxy {
    /**
     * Every invoke returns a fresh SkeletonProxy; callers needing one instance must cache it.
     */
    override fun invoke(): SkeletonProxy = SkeletonProxy()
}
