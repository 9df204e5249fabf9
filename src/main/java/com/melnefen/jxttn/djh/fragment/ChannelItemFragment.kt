/*
 * Shows one server column as a pull-to-refresh, load-more list. onCreateView fixes the column path
 * from column() and builds the ByRecyclerView in code, and onViewCreated then asks for page 1.
 * Pull-down, load-more and notifyFragmentFlash all go through load, which is the only code that
 * changes page and the adapter's rows, so they share one paging state. Subclasses change only the
 * column, by overriding column(). A row tap hands the tapped item to VideoUtils.openArticle.
 */
package com.melnefen.jxttn.djh.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.utils.VideoUtils
import com.melnefen.jxttn.newsdetail.AppconfigBase
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import me.jingbin.library.ByRecyclerView
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter
import me.jingbin.library.adapter.BaseByViewHolder

/**
 * A DJH column's list, 20 items a page: RxBaseUrl.topics/<param>/20-<page> (param: "dynamic" for
 * the subscriptions, "users/<id>/works" for a user's works). Pull down reloads page 1.
 */
open class ChannelItemFragment : Fragment() {
    /**
     * Set in onCreateView, before onViewCreated's first load, so every request made by this view
     * uses the same column path.
     */
    private var param: String = ""
    /**
     * The last page that loaded. Load-more asks for page + 1, so page moves forward only when a
     * fetch succeeds.
     */
    private var page = 1
    private var list: ByRecyclerView? = null

    private val mAdapter = object : BaseByRecyclerViewAdapter<ColunmNewsListBean, BaseByViewHolder<ColunmNewsListBean>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<ColunmNewsListBean> =
            object : BaseByViewHolder<ColunmNewsListBean>(parent, R.layout.djh_channel_item_layout) {
                override fun onBaseBindView(holder: BaseByViewHolder<ColunmNewsListBean>?, bean: ColunmNewsListBean?, position: Int) {
                    setText(R.id.channel_item_title, bean?.title)
                    Glide.with(itemView).load(AppconfigBase.ImageUrl(bean?.face)).into(getView<ImageView>(R.id.channel_item_image))
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        param = column()
        return ByRecyclerView(inflater.context).apply {
            list = this
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = mAdapter
            setLoadMoreEnabled(true)
            setOnRefreshListener { load(1) }
            // A failed page leaves page unchanged, so the next load-more asks for the same page
            // again.
            setOnLoadMoreListener { load(page + 1) }
            setOnItemClickListener { _, position -> VideoUtils.openArticle(mAdapter.getItemData(position), requireContext()) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load(1)
    }

    /** The column of this list: the "param" argument. */
    protected open fun column(): String {
        // With isCircle true the param becomes a sub-list of the hosting activity's "id" extra.
        // For example, param "new" with id 5 gives "circles/5/new"; if the extra is absent, id is
        // 0.
        val param = arguments?.getString("param") ?: ""
        // a circle's list ("new", "good") is of the circle its page shows (the page's "id")
        return if (arguments?.getBoolean("isCircle") == true) "circles/${requireActivity().intent.getIntExtra("id", 0)}/$param" else param
    }

    /** Reloads the first page. */
    fun notifyFragmentFlash() {
        // Shows the refresh indicator first, so the reload looks like a pull-down.
        list?.setRefreshing(true)
        load(1)
    }

    private fun load(pageToLoad: Int) {
        scopeNetLife {
            val items = Get<ArrayList<ColunmNewsListBean>>("${RxBaseUrl.topics}/$param/20-$pageToLoad").await()
            // Set only after the response arrives. A failure jumps to catch and keeps the previous
            // page.
            page = pageToLoad
            if (pageToLoad == 1) mAdapter.setNewData(items) else mAdapter.addData(items)
            // A full page of 20 means more may follow. For example, 7 items on page 3 end
            // load-more.
            if (items.size < 20) list?.loadMoreEnd() else list?.loadMoreComplete()
        }.catch {
            // Any failed request, refresh or load-more, is shown as a failed load-more.
            list?.loadMoreFail()
        }
    }

    companion object {
        /** A circle's list (param "new" or "good"); isListFlow: its posts show as a list. */
        @JvmStatic
        fun newInstances(param: String, isListFlow: Boolean, isCircle: Boolean): ChannelItemFragment = ChannelItemFragment().apply {
            // isCircle decides in column() whether param is a circle's sub-list.
            arguments = Bundle().apply {
                putString("param", param)
                putBoolean("isListFlow", isListFlow)
                putBoolean("isCircle", isCircle)
            }
        }

        @JvmStatic
        fun newInstances(param: String): ChannelItemFragment = ChannelItemFragment().apply {
            // Without isCircle, column() returns param unchanged.
            arguments = Bundle().apply { putString("param", param) }
        }
    }
}
