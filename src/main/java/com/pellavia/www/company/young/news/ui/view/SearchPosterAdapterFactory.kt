/*
 * Supplies a new PosterAdapter instance each time it is invoked.
 */
package com.pellavia.www.company.young.news.ui.view

internal class SearchPosterAdapterFactory : () -> PosterAdapter {

    override fun invoke(): PosterAdapter = PosterAdapter()

}
