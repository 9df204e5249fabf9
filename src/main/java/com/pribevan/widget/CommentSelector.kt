/*
 * Builds a two-option bar that switches a comment list between latest and hot ordering. The init
 * block inflates the same item layout twice, orders the two options by a boolean resource, and
 * wires clicks that update mCommentType, repaint both options through refreshStatus, then notify
 * the SelectorListener. The public select methods reuse those click listeners through
 * performClick, so the listener fires only when the selected type actually changes.
 */
package com.pribevan.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat

import com.pribevan.view.RoundTextView
import com.pribevan.xsb_news.R

/**
 * Description：评论筛选
 */

class CommentSelector @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) :
	LinearLayoutCompat(context, attr, defStyle) {

	//默认评论列表是否按热门评论排列,true-热门评论、false-最新评论
	private val mHotFirst = resources.getBoolean(R.bool.news_comment_hot_first)
	private val mLatestContainer: View
	private val mHotContainer: View
	private val mLatestItem: RoundTextView
	private val mHotItem: RoundTextView
	private val mLatestIndicator: View
	private val mHotIndicator: View
	/**
	 * Starts on whichever option is added first, so the initial highlight matches the first child.
	 */
	private var mCommentType =
		if (mHotFirst) CommentType.HOT else CommentType.LATEST//当前的评论筛选类型，默认热门排列显示时默认筛选热门评论，否则默认显示最新评论
	private val mSelectedColor = resources.getColor(R.color._222222)
	private val mNormalColor = resources.getColor(R.color.news_topicGroupItemTextColor)
	private var selectorListener: SelectorListener? = null

	init {
		val inflater = LayoutInflater.from(context)
		mLatestContainer = inflater.inflate(R.layout.item_comment_select, this, false)
		mLatestItem =
			mLatestContainer.findViewById<View>(R.id.item_comment_select_tv) as RoundTextView//最新评论选项
		mLatestItem.text = resources.getString(R.string.news_comment_item_latest)
		mLatestIndicator = mLatestContainer.findViewById(R.id.item_comment_select_divider)//最新评论选项指示器

		//热门评论选项
		mHotContainer = inflater.inflate(R.layout.item_comment_select, this, false)
		mHotItem = mHotContainer.findViewById<View>(R.id.item_comment_select_tv) as RoundTextView
		mHotItem.text = resources.getString(R.string.news_comment_item_hot)
		mHotIndicator = mHotContainer.findViewById(R.id.item_comment_select_divider)

		//设置点击监听
		mLatestContainer.setOnClickListener {
			if (mCommentType != CommentType.LATEST) {
				mCommentType = CommentType.LATEST
				refreshStatus()
				selectorListener?.selectLatest()
			}
		}
		mHotContainer.setOnClickListener{
			if (mCommentType != CommentType.HOT) {
				mCommentType = CommentType.HOT
				refreshStatus()
				selectorListener?.selectHot()
			}
		}

		//初始化布局属性
		val layoutParams = layoutParams ?: ViewGroup.MarginLayoutParams(context, attr)
		layoutParams.width = LayoutParams.WRAP_CONTENT
		layoutParams.height = LayoutParams.WRAP_CONTENT
		//默认的筛选项排在第一个
		val firstView =
			if (mHotFirst) mHotContainer else mLatestContainer
		val secondView =
			if (mHotFirst) mLatestContainer else mHotContainer
		addView(firstView, layoutParams)
		addView(secondView, layoutParams)
		showDividers = SHOW_DIVIDER_MIDDLE//显示子view间的分割线
		dividerDrawable = ColorDrawable().apply { setColor(Color.TRANSPARENT) }//设置分割线的样式：透明
		// The 5 dp padding is converted to pixels with the display density, for example 10 px at
		// density 2.0, then truncated by toInt.
		dividerPadding = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt())//设置分割线的边距

		// Without this call neither option would look selected until the first tap.
		refreshStatus()//初始化第一个选项的选中状态
	}


	private fun onClick(commentType: CommentType, block: (SelectorListener) -> Unit){
		if (mCommentType == commentType) {
			return
		}
		mCommentType = commentType
		refreshStatus()
		selectorListener?.apply(block)
	}
	/**
	 * Repaints both options from mCommentType alone: exactly one label is bold in the selected
	 * color with its indicator visible, the other uses the normal color and an INVISIBLE
	 * indicator, which keeps its space so the layout does not shift. Labels are rebuilt as new
	 * SpannableStrings on every call, replacing the text set in init.
	 */
	private fun refreshStatus()  {
		val isLatestSelected: Boolean = mCommentType == CommentType.LATEST
		mLatestItem.setTextColor(if (isLatestSelected) mSelectedColor else mNormalColor)
		val selectedString1 = SpannableString("最新")
		if (isLatestSelected){
			selectedString1.setSpan(StyleSpan(Typeface.BOLD), 0, selectedString1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		}
		mLatestItem.text = selectedString1
		mLatestIndicator.visibility = if (isLatestSelected) View.VISIBLE else View.INVISIBLE
		mHotItem.setTextColor(if (isLatestSelected) mNormalColor else mSelectedColor)
		val selectedString2 = SpannableString("热门")
		if (!isLatestSelected) {
			selectedString2.setSpan(StyleSpan(Typeface.BOLD), 0, selectedString2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		}
		mHotItem.text = selectedString2
		mHotIndicator.visibility = if (isLatestSelected) View.INVISIBLE else View.VISIBLE
	}

	/**
	 * 设置筛选按钮为默认显示状态
	 */
	fun selectDefault() {
		// performClick runs the click listeners above, so if the default option is already
		// selected this neither repaints nor notifies.
		if (mHotFirst) {
			mHotContainer.performClick()
		} else {
			mLatestContainer.performClick()
		}
	}

	/**
	 * 选中最新评论项 (带有点击事件)
	 */
	fun selectLatest(){
		// Notifies selectLatest only when hot was selected before.
		mLatestContainer.performClick()
	}

	/**
	 * 设置筛选按钮监听
	 * @param selectorListener 选择监听
	 */
	fun setSelectorListener(selectorListener: SelectorListener) {
		// Only one listener is kept; a later call replaces the earlier one.
		this.selectorListener = selectorListener
	}

	/**
	 * 监听顶部筛选项----热门、最新变化
	 */
	interface SelectorListener {
		/**
		 * 筛选类型为热门评论
		 */
		fun selectHot()

		/**
		 * 筛选类型为最新评论
		 */
		fun selectLatest()
	}
}
