package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.weight.SkeletonProxy as fj1

/**
 * Singleton factory; each invoke call constructs a new fj1 instance.
 */
object SkeletonProxyFactory : () -> fj1 {

    override fun invoke() = fj1()

}
