/*
 * Feeds a ViewPager2 one BaseForumDetailFragment per ForumDetailData item, with ids derived from
 * each item's id hash. createFragment creates each page with ON_CREATE_PLAY set to false. When the
 * page third from the end is created, it asks the hosting ForumVideoTabFragment to load more. The
 * host replaces data and notifies the adapter. hasLoadPosition records which positions have
 * already triggered paging, so each one triggers at most once.
 */
package com.tormenix.xsb_richEditText.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment
import com.tormenix.xsb_richEditText.fragment.ForumVideoTabFragment
import com.tormenix.xsb_richEditText.models.ForumDetailData

/**
 *
 * describe： 栏目详情适配器 - 视频类型页面
 */
class ForumVideoTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * This is null when the adapter is built for another kind of fragment, and then no more pages
     * are ever requested.
     */
    private val tabFragment: ForumVideoTabFragment? = fragment as? ForumVideoTabFragment

    var data: List<ForumDetailData>? = null
    var hasLoadPosition: MutableList<Int> = mutableListOf()

    /**
     * Looks up the id among the current data; ids from getItemId must stay consistent with it.
     */
    override fun containsItem(itemId: Long): Boolean {
        // Items whose ids share a hash count as the same page.
        return data?.any { it.id.hashCode().toLong() == itemId } ?: false
    }

    override fun createFragment(position: Int): Fragment {
        val bean = data?.get(position)

        return BaseForumDetailFragment.getInstance(bean).apply {
            if (arguments == null) {
                arguments = Bundle()
            }
            // 设置视频页面标识，用于控制视频自动播放行为
            arguments?.putBoolean("ON_CREATE_PLAY", false)
        }.also {

            // 预加载逻辑：倒数第3个位置时加载更多
            if (position == itemCount - 3) {
                // With 10 items, only creating position 7 triggers loadMore. Once 7 is recorded,
                // scrolling back to it or recreating it never fires again.
                if (!hasLoadPosition.contains(position)) {
                    hasLoadPosition.add(position)
                    // 这里需要调用父Fragment的loadMore方法
                    tabFragment?.loadMore(position)
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        if (position < 0) return 0L
        // A null id hashes to 0, because hashCode on a nullable value returns 0 for null.
        return if (data == null || data!!.isEmpty() || position >= (data?.size ?: 0)) {
            // 如果数据为空或位置超出范围，使用位置作为ID
            position.toLong()
        } else {
            // 使用数据项的ID作为FragmentStateAdapter的ID
            data?.get(position)?.id.hashCode().toLong()
        }
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }
}
