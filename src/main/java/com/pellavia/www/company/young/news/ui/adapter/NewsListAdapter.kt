/*
 * Picks a row provider for each item. getItemType returns the item's showtype when a provider was
 * registered for it, and TYPE_NORMAL otherwise, so every item maps to a registered provider. The
 * constructor values are held for the providers: channelId goes to three of them and to taps,
 * while type and listener decide the collection long press.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.pellavia.comm.entity.NewsEntity

/**
 * The rows of a news list, one provider a display type (the item's showtype); items of a type
 * without a provider show as the plain article row. Loads more at the end.
 */
open class NewsListAdapter(
    val lifecycle: Lifecycle,
    val windowManager: WindowManager? = null,
    val channelId: Int? = null,
    val isNewsListBg: Boolean = false,
    val type: ListType = ListType.NORMAL,
    /** In the collection (COLLECT), a long press on a row hands the item here. */
    val listener: ((NewsEntity) -> Unit)? = null
) : BaseProviderMultiAdapter<NewsEntity>(), LoadMoreModule {

    /** The sub column a reader picked in the list's sub-column row. */
    val subColumnLiveData = MutableLiveData<Int>()

    /**
     * The view types of the registered providers, filled in init before any item is typed.
     */
    private val providerTypes = mutableSetOf<Int>()

    init {
        addProvider(BaseNewsItemProvider())
        addProvider(NewsCls2ItemProvider(channelId))
        addProvider(NewsCls3ItemProvider(channelId))
        addProvider(NewsCls5ItemProvider(channelId))
        addProvider(NewsSubColumnItemProvider())
        addProvider(NewsBigVideo2ItemProvider())
    }

    private fun addProvider(provider: BaseNewsItemProvider) {
        providerTypes.add(provider.itemViewType)
        addItemProvider(provider)
    }

    /**
     * For example, a null showtype, or one that no provider uses, gives 1, the base article row.
     */
    override fun getItemType(data: List<NewsEntity>, position: Int): Int =
        data[position].showtype?.takeIf { it in providerTypes } ?: TYPE_NORMAL

    companion object {
        const val TYPE_NORMAL = 1
    }
}
