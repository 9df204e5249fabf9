/*
 * Helpers for the under-floor header area of a news page. isTouchPointInView checks a screen
 * coordinate against a view's on-screen box. setFloatViewData sets up a floating banner: its
 * visibility, its close button, a looping pager the user cannot swipe, filled by a
 * ViewPager2ImageAdapter subclass, and which bottom corner of a ConstraintLayout it sits in.
 * setImageTitle shows or hides the title banner, sizes it to the screen width from the w and h
 * query parameters of the first image URL, and attaches a ViewPager2ImageAdapter.
 */
package com.pribevan.widget.underFloor

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment

import com.pribevan.utils.DensityUtil
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.NewsIncludeUnderfloorFloatViewBinding
import com.pribevan.xsb_news.databinding.NewsItemUnderFloorBigBgImgBinding
import com.pribevan.xsb_news.fragment.NewsFragment
import com.pribevan.xsb_news_common.widget.MyLoopBanner

import kotlin.Pair

/**
 * x and y must be raw screen coordinates, because the bounds come from getLocationOnScreen. Points
 * on an edge count as inside, and a null view never matches. The box uses measured sizes, so an
 * unmeasured view has zero area. For example, a 200x100 view at (50, 300) matches x from 50 to 250
 * and y from 300 to 400.
 */
fun isTouchPointInView(view: View?, x: Float, y: Float): Boolean {
    if (view == null) {
        return false
    }
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    val left: Int = location[0]
    val top: Int = location[1]
    val right: Int = left + view.measuredWidth
    val bottom: Int = top + view.measuredHeight
    return y >= top && y <= bottom && x >= left && x <= right
}

fun setFloatViewData(
    mBinding: NewsIncludeUnderfloorFloatViewBinding, floatList: List<FloatItemBean>?,
    floatOpen: Boolean? = false, floatPosition: Int? = 1, floatClose: Int? = 1,
    headerUnderFloorTitleBg: View?, newsFragment: NewsFragment<*>?
) {
    val listSize = floatList?.size ?: 0
    // The view shows only when the list is non-empty, floatOpen is exactly true (null counts as
    // false) and the close tag is not set. The tag lives on the view itself, so once the user
    // closes it, later calls keep it hidden.
    mBinding.newsUnderFloorFloatView.isVisible =
        mBinding.newsUnderFloorFloatView.getTag(R.id.newsUnderFloorFloatView_hasClose) != true
            && listSize > 0 && floatOpen == true
    // Only floatClose == 1 shows the close button; null or any other value hides it.
    mBinding.imgFloatClose.isVisible = floatClose == 1
    (mBinding.vpFloatViewPager.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
        val margin = if (mBinding.imgFloatClose.isVisible) DensityUtil.dip2px(mBinding.vpFloatViewPager.context, 10f) else 0
        lp.topMargin = margin
        lp.rightMargin = margin
        mBinding.vpFloatViewPager.layoutParams = lp
    }
    mBinding.imgFloatClose.setOnClickListener {
        mBinding.newsUnderFloorFloatView.isVisible = false
        mBinding.newsUnderFloorFloatView.setTag(R.id.newsUnderFloorFloatView_hasClose, true)
    }

    mBinding.newsUnderFloorFloatView.setNeedDisableRefreshLayout(true)
    mBinding.newsUnderFloorFloatView.setTopDistanceView(headerUnderFloorTitleBg)

    mBinding.vpFloatViewPager.setDispatchTouchEvent(false)
    // User swiping is turned off, so with more than one item the page changes only through
    // startLoop.
    mBinding.vpFloatViewPager.viewPager2.isUserInputEnabled = false

    mBinding.vpFloatViewPager.setShowPointIndex(false)
    mBinding.vpFloatViewPager.showOnlyViewPager(true, null)
    mBinding.vpFloatViewPager.apply {
        if (listSize > 1) this.startLoop() else this.stopLoop()
    }

    val adapter = object : ViewPager2ImageAdapter<FloatItemBean>(newsFragment, floatList) {
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ViewPager2ImageViewHolder<NewsItemUnderFloorBigBgImgBinding> {
            val viewHolder = super.onCreateViewHolder(parent, viewType)
            // Each item image is centred and shrunk to fit without cropping, with wrap-content
            // height, overriding what the base holder set.
            viewHolder.vBinding.imgItem.scaleType = ImageView.ScaleType.CENTER_INSIDE
            viewHolder.vBinding.imgItem.adjustViewBounds = false
            viewHolder.vBinding.imgItem.updateLayoutParams { height = WRAP_CONTENT }
            return viewHolder
        }
    }
    mBinding.vpFloatViewPager.viewPager2.adapter = adapter
    // A tap anywhere on the float view acts on the page now shown. currentItem can run far past
    // the list size because of the adapter's large item count, and onItemClick reduces it with a
    // modulo.
    mBinding.newsUnderFloorFloatView.setOnClickListener {
        adapter.onItemClick(it, mBinding.vpFloatViewPager.viewPager2.currentItem)
    }
    // floatPosition 2 anchors the view to the bottom-right of the parent. Any other value,
    // including null and the default 1, anchors it bottom-left. The opposite horizontal constraint
    // is unset, so only one side holds the view.
    if (floatPosition == 2) {
        (mBinding.newsUnderFloorFloatView.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            lp.apply {
                bottomToBottom = ConstraintSet.PARENT_ID
                rightToRight = ConstraintSet.PARENT_ID
                leftToLeft = ConstraintSet.UNSET
            }
            mBinding.newsUnderFloorFloatView.layoutParams = lp
        }
    } else {
        (mBinding.newsUnderFloorFloatView.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            lp.apply {
                leftToLeft = ConstraintSet.PARENT_ID
                rightToRight = ConstraintSet.UNSET
                bottomToBottom = ConstraintSet.PARENT_ID
            }
            mBinding.newsUnderFloorFloatView.layoutParams = lp
        }
    }
}


/**
 * 设置头部标题图片，只有在有图时才进行显示
 * @param fragment 可为空 用于图片跳转，若是新闻tab，则传入，不是的话，则自行传入空
 * @param viewPager 轮播图，
 * @return 是否成功设置数据，有数据返回 Pair（ 宽， 高）
 */
fun setImageTitle(
    fragment: Fragment?,
    viewPager: MyLoopBanner?, viewParent: ViewGroup,
    indexView: View, underFloorConfig: NewsUnderFloorConfig?
): Pair<Int, Int>? {
    // This stays null unless a usable w and h are found, so null means the banner was not resized,
    // not that nothing was shown.
    var hwPair: Pair<Int, Int>? = null
    viewPager?.let { viewPagerHeader ->
        if (underFloorConfig?.title_bg_list.isNullOrEmpty()) {
            // With no title images, both the banner container and indexView are hidden and null is
            // returned.
            viewParent.isGone = true
            indexView.isGone = true
        } else {
            viewParent.isVisible = true
            indexView.isVisible = true
            // Only the first entry's URL sets the size, read from its query parameters, as in
            // ...?w=750&h=300.
            val uriTBgIs = Uri.parse(underFloorConfig?.title_bg_list?.get(0)?.title_bg)
            val w = uriTBgIs.getQueryParameter("w")?.toIntOrNull()
            val h = uriTBgIs.getQueryParameter("h")?.toIntOrNull()
            // A missing, non-numeric or zero value skips resizing, which also keeps the division
            // below away from zero. The adapter is still attached.
            if (w != null && h != null && w != 0 && h != 0) {
                val width = DensityUtil.getScreenWidth(viewPagerHeader.context)
                // Keeps the image aspect ratio at a width of DensityUtil.getScreenWidth, e.g. w=750, h=300 at
                // width 1080 gives 1080*300/750 = 432. Integer division rounds down.
                val height = width * h / w
                hwPair= Pair(width,height)
                viewPagerHeader.layoutParams = viewPagerHeader.layoutParams.apply {
                    this.width = width
                    this.height = height
                }
            }
            // The adapter receives the whole list, so every title image is paged whether or not
            // sizing happened.
            viewPagerHeader.viewPager2.adapter =
                ViewPager2ImageAdapter(fragment, underFloorConfig?.title_bg_list)
        }
    }
    return hwPair;
}
