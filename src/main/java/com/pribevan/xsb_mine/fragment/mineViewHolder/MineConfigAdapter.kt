/*
 * Renders the personal center's configurable bottom sections as a list of NewsBean entries, each
 * shown by one of six view holder kinds chosen from the bean's list_type. setData stores the list
 * and the lifecycle owner and refreshes everything. onCreateViewHolder maps the type number to a
 * holder and layout, and onBindViewHolder hands the bean to that holder's bind. Each holder then
 * fills an inner list, grid or banner from the bean's column_news_list. The lifecycle owner is
 * kept on the adapter because the mall goods holder reads it at bind time, so setData must run
 * before those rows bind.
 */
package com.pribevan.xsb_mine.fragment.mineViewHolder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_mine.R
import com.pribevan.xsb_mine.databinding.XsbMineBottomCommonRecyclerview2Binding
import com.pribevan.xsb_mine.databinding.XsbMineBottomCommonRecyclerviewBinding
import com.pribevan.xsb_mine.databinding.XsbMineBottomImageBannerBinding
import com.pribevan.xsb_mine.databinding.XsbMineBottomOldDataRecyclerViewBinding
import com.pribevan.xsb_mine.fragment.mineViewHolder.viewHolder.MallViewHolder
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.utils.GlideAppUtils

//个人中心底部可配置 adapter
class MineConfigAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        var mallPath:String = ""
    }

    /**
     * Null until setData is called, which makes the item count 0 and binding a no-op.
     */
    private var items: List<NewsBean>? = null
    var lifecycleOwner: LifecycleOwner? = null

    /**
     * An unset list yields 0, so nothing is laid out before setData.
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * A null list or a null list_type both give 0, which onCreateViewHolder sends to the else
     * branch, so such rows become ZhuanLanViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items?.get(position)?.list_type ?: 0
    }

    /**
     * Dispatches on the holder's runtime class; each of the six holder kinds created by
     * onCreateViewHolder has a branch here, and each branch calls that holder's own bind with the
     * bean at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items?.let {
            val bean = it[position]
            when (holder) {
                is MallViewHolder -> {
                    holder.bind(bean)
                }

                is HotActiveViewHolder -> {
                    holder.bind(bean)

                }

                is ServiceViewHolder -> {
                    holder.bind(bean)

                }

                is BannerViewHolder -> {
                    holder.bind(bean)
                }
                is MallGoodsViewHolder ->{
                    holder.bind(bean)
                }
                is ZhuanLanViewHolder->{
                    holder.bind(bean)
                }
            }
        }
    }

    /**
     * Type 81 to 85 each pick a fixed holder and layout, for example 84 gives a banner; every
     * other value, including the default 0, falls to ZhuanLanViewHolder. HotActive and Service
     * share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            81 -> {
                MallViewHolder(inflater.inflate(R.layout.xsb_mine_bottom_common_point_mall, parent, false))
            }
            82 -> {
                HotActiveViewHolder(inflater.inflate(R.layout.xsb_mine_bottom_common_recyclerview, parent, false))
            }
            83 -> {
                ServiceViewHolder(inflater.inflate(R.layout.xsb_mine_bottom_common_recyclerview, parent, false))
            }
            84 -> {
                BannerViewHolder(inflater.inflate(R.layout.xsb_mine_bottom_image_banner, parent, false))
            }
            85 -> {
                MallGoodsViewHolder(inflater.inflate(R.layout.xsb_mine_bottom_common_recyclerview2, parent, false))
            }
            else -> {
                ZhuanLanViewHolder(inflater.inflate(R.layout.xsb_mine_bottom_old_data_recycler_view, parent, false))
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row; no diffing is done, so callers pass the
     * complete section list each time.
     */
    fun setData(items: List<NewsBean>, lifecycleOwner: LifecycleOwner) {
        this.items = items
        this.lifecycleOwner = lifecycleOwner
        notifyDataSetChanged()
    }

    /**
     * Shows a titled horizontal strip of images, one per entry of column_news_list, each opening
     * its own url when tapped.
     */
    inner class HotActiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: NewsBean) {
            val binding = XsbMineBottomCommonRecyclerviewBinding.bind(itemView)
            binding.title.text = item.list_title
            // TextUtils.isEmpty treats null and empty alike, so a missing url hides the more
            // button while its click listener is still attached.
            binding.more.visibility = if (TextUtils.isEmpty(item.url)) View.GONE else View.VISIBLE
            binding.more.setOnClickListener {
                JumpUtils.activityJump(itemView.context, item.url)
            }
            binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            val adapter =
                object : BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder>(
                    R.layout.xsb_mine_bottom_hot_active_item
                ) {
                    override fun setViewData(holder: BaseRecycleViewHolder?, data: NewsBean?, position: Int) {
                        val image = holder?.getView<ImageView>(R.id.image)
                        data?.let {
                            // Only the first picture is shown; an entry without pictures gets
                            // neither an image load nor a click listener.
                            if (!it.list_pics.isNullOrEmpty() && image != null) {
                                GlideAppUtils.setImagePathWithTag(image, it.list_pics[0])
                                image.setOnClickListener { _ ->
                                    JumpUtils.activityJump(itemView.context, it.url)
                                }
                            }
                        }
                    }
                }
            // Holders are recycled and bind runs again, so earlier HotActiveItemDecoration
            // instances are removed first; without this each rebind would stack another
            // decoration. Walking from the last index down keeps the remaining indices valid after
            // each removal.
            for (i in binding.recyclerView.itemDecorationCount - 1 downTo 0) {
                if (binding.recyclerView.getItemDecorationAt(i) is HotActiveItemDecoration) {
                    binding.recyclerView.removeItemDecorationAt(i)
                }
            }
            // The decoration is added before the adapter is attached and receives both the adapter
            // and this holder.
            binding.recyclerView.addItemDecoration(HotActiveItemDecoration(adapter, this))
            binding.recyclerView.adapter = adapter
            adapter.setData(item.column_news_list)
        }

    }


    /**
     * Same header behaviour as the hot activity row, but the children are laid out in a grid five
     * columns wide.
     */
    inner class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: NewsBean) {
            val binding = XsbMineBottomCommonRecyclerviewBinding.bind(itemView)
            binding.title.text = item.list_title
            binding.more.visibility = if (TextUtils.isEmpty(item.url)) View.GONE else View.VISIBLE
            binding.more.setOnClickListener {
                JumpUtils.activityJump(itemView.context, item.url)
            }
            binding.recyclerView.layoutManager = GridLayoutManager(itemView.context, 5)
            val adapter = ServiceBindAdapter(this, R.layout.xsb_mine_bottom_service_other_item)
            binding.recyclerView.adapter = adapter
            adapter.setData(item.column_news_list)
        }
    }

    /**
     * Shows column_news_list as an auto playing image banner whose indicator sizes and colours
     * come from resources.
     */
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: NewsBean) {
            val binding = XsbMineBottomImageBannerBinding.bind(itemView)
            binding.imageBanner.setIndicatorSlideMode(2)
            binding.imageBanner.setIndicatorStyle(4)
            binding.imageBanner.setIndicatorGravity(4)
            // Pages switch every 5000 ms with a 500 ms scroll animation.
            binding.imageBanner.setInterval(5000)
            binding.imageBanner.setScrollDuration(500)
            // Looping is decided per bean by cycle_carousel, while auto play is always on.
            binding.imageBanner.setCanLoop(item.cycle_carousel)
            binding.imageBanner.setAutoPlay(true)
            binding.imageBanner.setIndicatorSliderWidth(
                itemView.context.resources.getDimensionPixelSize(R.dimen.DIMEN_24DP)
            )
            binding.imageBanner.setIndicatorHeight(itemView.context.resources.getDimensionPixelSize(R.dimen.DIMEN_3DP))
            binding.imageBanner.setIndicatorSliderGap(itemView.context.resources.getDimensionPixelSize(R.dimen.DIMEN_10DP))
            binding.imageBanner.setIndicatorVisibility(View.VISIBLE)
            binding.imageBanner.setIndicatorSliderColor(
                ContextCompat.getColor(itemView.context, R.color.color_eeeeee),
                ContextCompat.getColor(itemView.context, R.color.color_D53C3E)
            )
            val adapter = object : BaseBannerAdapter<NewsBean>() {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.xsb_mine_bottom_image_banner_item
                }

                override fun bindData(holder: BaseViewHolder<NewsBean>?, data: NewsBean?, position: Int, pageSize: Int) {
                    val imageView = holder?.getView<ImageView>(R.id.image)
                    data?.let {
                        // As in the hot activity strip, only the first picture is used and pages
                        // without pictures get no click handling.
                        if (!it.list_pics.isNullOrEmpty() && imageView != null) {
                            GlideAppUtils.setImagePathWithTag(imageView, it.list_pics[0])
                            imageView.setOnClickListener { _ ->
                                JumpUtils.activityJump(itemView.context, it.url)
                            }

                        }
                    }

                }

            }
            // The adapter has to be attached before create receives the page data.
            binding.imageBanner.setAdapter(adapter)
            binding.imageBanner.create(item.column_news_list)
        }
    }

    /**
     * Shows mall goods in a horizontal list built by MallGoodsBindAdapter, with looping turned on.
     */
    inner class MallGoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item:NewsBean){
            val binding = XsbMineBottomCommonRecyclerview2Binding.bind(itemView)
            binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context,LinearLayoutManager.HORIZONTAL,false)
            val adapter = MallGoodsBindAdapter(this,R.layout.xsb_mine_bottom_common_mall_goods)
            binding.recyclerView.adapter = adapter
            adapter.setData(item.column_news_list)
            // Starts at position 1073741823 (Integer.MAX_VALUE / 2); this is a valid position only
            // when the adapter reports more items than that.
            binding.recyclerView.scrollToPosition(Integer.MAX_VALUE / 2)
            // Reads the adapter level lifecycleOwner, so a null lifecycle is passed if setData has
            // not supplied one.
            binding.recyclerView.setLifeCycle(lifecycleOwner?.lifecycle)
            binding.recyclerView.setCanLoop(true)
        }
    }

    /**
     * Displays the bean itself through the shared news list adapter rather than its column
     * children.
     */
    inner class ZhuanLanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item:NewsBean){
            // DataBindingUtil.bind returns null for a view that is not a data binding layout, in
            // which case the row stays unbound.
            DataBindingUtil.bind<XsbMineBottomOldDataRecyclerViewBinding>(itemView)?.let {
                it.recyclerView?.apply {
                    val adapter =  NewsBeanListAdapter(itemView.context)
                    // One listener instance, tied to this holder, handles both the say something
                    // clicks and the item clicks.
                    val listener = ZhuanLanOnItemClickListener(this@ZhuanLanViewHolder)
                    this.adapter = adapter
                    adapter.setSaySomethingClickListener(listener).setOnItemClickListener(listener)
                    // list configuration fields of the shared news adapter
                    adapter.sourceType = 3
                    adapter.pageName = "我的"
                    adapter.moduleName = "我的"
                    // The whole section bean is wrapped as a one element list, so the inner
                    // adapter renders this single entry.
                    adapter.setData(mutableListOf(item))
                }
            }
        }
    }




}
