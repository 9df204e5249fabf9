/*
 * Creates a new SkeletonProxy each time it is invoked.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.weight.SkeletonProxy

internal class SearchPosterSkeletonFactory : () -> SkeletonProxy {

    override fun invoke(): SkeletonProxy = SkeletonProxy()

}
