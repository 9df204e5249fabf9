package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.weight.SkeletonProxy as fj1

internal object MSkeletonProxyInitializer : () -> fj1 {
    /**
     * Every invoke returns a fresh fj1; callers needing one instance must cache it.
     */
    override fun invoke(): fj1 = fj1()
}
