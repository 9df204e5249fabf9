/*
 * Sets up the top item banner and the config list of the mine page, and keeps the shown items for
 * later badge updates. setItemBannerData splits the items into pages of two rows of countSize each
 * and styles the container and banner by isDJNews. It then builds the banner with
 * MineFragmentBannerAdapter, passing this helper. notifyMineShowAdapter searches
 * mineShowItemAdapterList, which setItemBannerData empties on each call. initConfigView hides the
 * list when there is no config, and destroy clears both lists.
 */
package com.pribevan.xsb_mine.fragment

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.pribevan.listener.OnItemClickListener
import com.pribevan.mvp.utils.getToColor
import com.pribevan.xsb_mine.R
import com.pribevan.xsb_mine.adapter.MineShowItemAdapter
import com.pribevan.xsb_mine.adapter.MineShowItemAdapter.MineShowItem
import com.pribevan.xsb_mine.databinding.XsbMineLayoutTopItemBinding
import com.pribevan.xsb_mine.fragment.mineViewHolder.MineConfigAdapter
import com.pribevan.xsb_mine.response.MineRecommendItemResponse

class MineFragmentViewHelper {
    val mineShowItemList = mutableListOf<MineShowItem>()
    internal val mineShowItemAdapterList= mutableListOf<MineShowItemAdapter>()
    /**
     * One config adapter per helper, reused on every initConfigView call.
     */
    private val mineConfigAdapter=MineConfigAdapter()
    fun destroy() {
        mineShowItemList.clear()
        mineShowItemAdapterList.clear()
    }

    fun initConfigView(
        lifecycleOwner: LifecycleOwner,
        parentView: RecyclerView,
        data: MineRecommendItemResponse?
    ) {
        // A null response, a null config list or a list of size zero hides the view and skips
        // adapter setup.
        if (data?.mypage_config_list == null || data.mypage_config_list.size == 0) {
            parentView.visibility = View.GONE
            return
        }
        parentView.visibility = View.VISIBLE
        parentView.layoutManager = LinearLayoutManager(parentView.context)
        parentView.adapter=mineConfigAdapter//配置新的适配器
        // Only the records of the config list reach the adapter, together with lifecycleOwner.
        data.mypage_config_list?.let { mineConfigAdapter.setData(it.records,lifecycleOwner) }//配置适配器关联的数据
    }

    /**
     * 数据更新
     */
    fun notifyMineShowAdapter(mineShowItem: MineShowItem?) {
        mineShowItem ?: return
        mineShowItemAdapterList.forEach { mineShowItemAdapter ->
            val index=mineShowItemAdapter.data.indexOf(mineShowItem)
            // indexOf relies on MineShowItem equality, so a different instance can match; only
            // unreadCount and showDot are copied onto the stored item.
            if(index>=0) {
                (mineShowItemAdapter.data[index] as MineShowItem).unreadCount=mineShowItem.unreadCount
                (mineShowItemAdapter.data[index] as MineShowItem).showDot=mineShowItem.showDot
                // Only the matched row is rebound.
                mineShowItemAdapter.notifyItemChanged(index)
                // Stops at the first adapter that holds the item, so later adapters are not
                // searched.
                return
            }
        }
    }

    /**
     * 设置上方数据
     */
    fun setItemBannerData(
        parentView: View,
        binding: XsbMineLayoutTopItemBinding,
        countSize: Int,
        data: List<MineShowItem>,
        itemClick: OnItemClickListener<MineShowItem>
    ) {
        // The stored items are replaced and the adapter list is emptied before the banner is
        // rebuilt.
        mineShowItemList.clear()
        mineShowItemList.addAll(data)
        mineShowItemAdapterList.clear()
        // Example: countSize 4 gives pages of 8, so 19 items make 3 pages of 8, 8 and 3 through
        // ceiling division and subList.
        val maxSize = countSize * 2
        // 需要加载几页
        val pageSize = if (data.size % maxSize == 0) data.size / maxSize else data.size / maxSize + 1
        // 值切割后放到list里面
        val listData = (0 until pageSize).map { itemPage ->
            data.subList(itemPage * maxSize, Math.min(data.size, (itemPage + 1) * maxSize))
        }.toMutableList()

        // This cast throws ClassCastException if the parent's layout params are not
        // MarginLayoutParams.
        val layoutParams = parentView.layoutParams as ViewGroup.MarginLayoutParams
        val resources = binding.itemBanner.resources
        val helper = binding.layoutTopItem.helper
        // DJNews gets a white fill, a grey border, 12dp side margins and a 27dp top margin. Other
        // builds get a transparent fill and border and no margins.
        if (AppBaseConfigUtils.instance.isDJNews()) {
            helper.setBackgroundColorNormal( R.color.color_ffffff.getToColor())
            helper.setBorderColorNormal( R.color.color_cccccc.getToColor())
            layoutParams.apply {
                marginStart=resources.getDimensionPixelOffset(R.dimen.DIMEN_12DP)
                marginEnd=resources.getDimensionPixelOffset(R.dimen.DIMEN_12DP)
                topMargin=resources.getDimensionPixelOffset(R.dimen.DIMEN_27DP)
            }
        } else {
            helper.setBackgroundColorNormal( R.color.transparent.getToColor())
            helper.setBorderColorNormal( R.color.transparent.getToColor())
            layoutParams.apply {
                marginStart=0
                marginEnd=0
                topMargin=0
            }
        }
        // The edited params are assigned back so that the margin change is applied to the view.
        parentView.layoutParams = layoutParams

        //设置banner样式
        binding.itemBanner.apply {
            // Up to countSize items fill one row and fit in 100dp. More items need the second row
            // and 184dp.
            if (data.size <= countSize) {
                this.layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.DIMEN_100DP)
            } else {
                this.layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.DIMEN_184DP)
            }
            if (AppBaseConfigUtils.instance.isDJNews()) {
                background = null
            } else {
                setBackgroundResource(R.drawable.mine_shadow_new_bg)
            }
            // The external indicator shows only when there is more than one page.
            binding.indicator.visibility = if (pageSize > 1) View.VISIBLE else View.GONE
            this.setIndicatorSlideMode(2)
            this.setIndicatorStyle(4)
            this.setCanLoop(false) // 是否出现上一页
            this.setIndicatorGravity(0)
            this.setIndicatorSliderWidth(context.resources.getDimensionPixelSize(R.dimen.DIMEN_24DP))
            this.setIndicatorHeight(context.resources.getDimensionPixelSize(R.dimen.DIMEN_3DP)) // 高度
            this.setIndicatorSliderGap(context.resources.getDimensionPixelSize(R.dimen.DIMEN_12DP))
            this.setIndicatorVisibility(View.GONE) // 指示器隐藏
            this.setIndicatorView(binding.indicator)
            this.setIndicatorSliderColor(
                ContextCompat.getColor(context, R.color.color_eeeeee),
                ContextCompat.getColor(context, R.color.color_417ce5)
            )
            // The banner adapter receives countSize, the click listener and this helper.
            // create(listData) hands it the page lists.
            this.setAdapter(MineFragmentBannerAdapter(countSize, itemClick,this@MineFragmentViewHelper)).create(listData)
        }
    }

    fun setMallPath(path: String) {
        // Writes a value on MineConfigAdapter's companion, so the value is shared by every
        // MineConfigAdapter, not just this helper's adapter.
        MineConfigAdapter.mallPath = path
    }
}
