package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.weight.SkeletonProxy

/**
 * Singleton factory; each invoke call constructs a new SkeletonProxy instance.
 */
object SkeletonProxyFactory : () -> SkeletonProxy {

    override fun invoke() = SkeletonProxy()

}
