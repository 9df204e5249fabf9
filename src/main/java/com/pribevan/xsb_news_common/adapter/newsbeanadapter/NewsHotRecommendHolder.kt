/*
 * Renders a hot-recommendation card with three parts: a title shown as an image or as bold text,
 * an optional top picture taken from the first child bean, and a ranked list of the children drawn
 * by the inner HotRecommendAdapter. bindData sets up the header and then calls updateViews, which
 * decides how many children to list from custom_show_num and the expand state stored on the
 * NewsBean. The more button and the top image find their bean through view tags written in
 * bindData, so their clicks act on the bean bound last. The top image and every list row report
 * clicks to the one listener given to setItemClickListener.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.graphics.Typeface
import android.graphics.drawable.InsetDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.listener.OnItemClickListener
import com.pribevan.view.RoundTextView
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.widget.AlignCornerTextView
import com.selrovel.core.common.glide.GlideApp

import transformations.CornerTransformation

@NBSInstrumented
class NewsHotRecommendHolder(itemView: View, type: Int) : NewsNoPicViewHolder(itemView, type) {

    private val mTopImage: ImageView
    private val mTitleImage: ImageView
    private val mTitleTv: AlignCornerTextView
    private val mShadowView: ViewGroup
    private val mDividerView: View
    private val mRecyclerView: RecyclerView
    private val mMoreTv: TextView
    private val labelRadius: Int
    private val cornerTransformation: CornerTransformation
    private val mAdapter: HotRecommendAdapter

    /**
     * Shared by the top image and every list row; stays null until setItemClickListener is called,
     * and clicks do nothing until then.
     */
    private var onClickListener: OnItemClickListener<Any>? = null

    init {
        mTopImage = itemView.findViewById(R.id.image_top)
        mTitleImage = itemView.findViewById(R.id.recommend_title_image)
        mTitleTv = itemView.findViewById(R.id.text_title)
        mShadowView = itemView.findViewById(R.id.shadow_view)
        mDividerView = itemView.findViewById(R.id.divider_view)
        mTitleTv.disableSpannable()
        mTitleTv.paint.isFakeBoldText = true
        mRecyclerView = itemView.findViewById(R.id.rcv_recommend)

        mMoreTv = itemView.findViewById(R.id.rtv_more)
        mMoreTv.setOnClickListener {
            // The tag is the bean written in bindData; if no bean is tagged yet, the click is
            // ignored.
            toggleExpand(it.tag as? NewsBean ?: return@setOnClickListener)
        }

        // The tag holds the first child bean, set only when that child has an imagePic; the click
        // reports it as position 0.
        mTopImage.setOnClickListener { view ->
            onClickListener?.let { listener ->
                (view.tag as? NewsBean)?.let { news -> listener.onItemClick(view, news, 0) }
            }
        }

        needSubtractionLeftAnRightSpace = itemView.resources.getDimensionPixelOffset(R.dimen.new_news_img_item_space) * 2
        labelRadius = itemView.resources.getDimensionPixelOffset(R.dimen.news_label_img_radius)
        cornerTransformation = CornerTransformation(itemView.context, labelRadius)
        cornerTransformation.setCorners(true, true, false, false)

        mAdapter = HotRecommendAdapter(R.layout.news_hot_rank_item)
        mRecyclerView.adapter = mAdapter
        val dividerItemDecoration = DividerItemDecoration(itemView.context, DividerItemDecoration.VERTICAL)
        // The divider is inset 10dp on both sides, so rows are not separated edge to edge.
        val drawable = resources.getDrawable(R.drawable.horizontal_recycler_divider)
        // 左右各缩进10dp的分割线
        dividerItemDecoration.setDrawable(InsetDrawable(drawable, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt(), 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt(), 0))

        mRecyclerView.addItemDecoration(dividerItemDecoration)
    }

    override fun bindData(position: Int, newsBean: NewsBean?) {
        newsBean?.let {
            // Text-only title when there are no list pictures; the imagePic branch below runs
            // afterwards and can override these visibilities.
            if (it.list_pics.isNullOrEmpty()) {
                mTitleImage.visibility = View.GONE
                mTitleTv.visibility = View.VISIBLE
                mTitleTv.text = it.list_title
            }
            // An imagePic takes precedence and replaces the text title; without one, the title
            // shows only when listTitle is non-empty.
            it.imagePic?.let { pic ->
                mTitleImage.visibility = View.VISIBLE
                GlideApp.with(itemView).load(pic).into(mTitleImage)

                mTitleTv.visibility = View.GONE
            } ?: run {
                mTitleImage.visibility = View.GONE
                if (TextUtils.isEmpty(newsBean.listTitle))
                    mTitleTv.visibility = View.GONE
                else {
                    mTitleTv.visibility = View.VISIBLE
                    mTitleTv.text = it.list_title
                }
            }
            updateViews(newsBean)
            // Tagging the current bean lets the more button toggle this bean's state without
            // keeping a field.
            mMoreTv.tag = it
            // True when column_news_list is null or empty; in that case the shadow is hidden and
            // the divider gets a 15dp top margin.
            val hasList = it.column_news_list.isNullOrEmpty()
            val marginLayoutParams = mDividerView.layoutParams as ViewGroup.MarginLayoutParams
            if (hasList) {
                mShadowView.visibility = View.GONE
                marginLayoutParams.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, itemView.resources.displayMetrics).toInt()
            } else {
                mShadowView.visibility = View.VISIBLE
                marginLayoutParams.topMargin = 0
            }

            // With no children the top bean is null, and TextUtils.isEmpty(null) is true, so the
            // top image is hidden.
            val topNewBean = if (hasList) null else it.column_news_list[0]
            if (TextUtils.isEmpty(topNewBean?.imagePic)) {
                mTopImage.visibility = View.GONE
            } else {
                mTopImage.visibility = View.VISIBLE
                mTopImage.tag = topNewBean
                val layoutParams = mTopImage.layoutParams
                layoutParams.width = getWidth(NewsBeanListAdapter.ITEM_WIDTH_TYPE)
                val icon_width = topNewBean?.img_width?.toIntOrNull() ?: 0
                val icon_height = topNewBean?.img_height?.toIntOrNull() ?: 0
                // Height follows the image's own aspect ratio. Example: 750 wide and 500 high
                // gives 0.667, and a layout width of 900 then gives height 600. If either size is
                // missing or zero, 0.5625 is used, so 900 gives 506.
                val ratio = if (icon_width != 0 && icon_height != 0) icon_height / icon_width.toFloat() else 0.5625f
                layoutParams.height = (layoutParams.width * ratio).toInt()
                topNewBean?.let { topBean ->
                    GlideApp.with(mTopImage).load(topBean.imagePic)
                            .error(R.mipmap.news_recommend_news_card_top_img_default)
                            .apply(RequestOptions.bitmapTransform(cornerTransformation))
                            .into(mTopImage)
                }
            }

        }
    }

    private fun updateViews(newsBean: NewsBean) {
        // A negative custom_show_num counts as 0, which makes any non-empty list exceed it and
        // collapse to an empty sublist.
        val customShowNum: Int = newsBean.custom_show_num.let { if (it < 0) 0 else it }

        val newsList = newsBean.column_news_list
        val noList = newsList.isNullOrEmpty()
        mRecyclerView.visibility = if (noList) View.GONE else View.VISIBLE
        // Elvis binds tighter than >, so a null list counts as size 0. Example: 5 children with
        // custom_show_num 3 gives true.
        val isListNowOverCount: Boolean = newsList?.size ?: 0 > customShowNum//当前值在大于设置值时展开
        mMoreTv.visibility = if (isListNowOverCount) View.VISIBLE else View.GONE//多于最少条目才需要
        if (isListNowOverCount) {
            //是否展开
            mMoreTv.text = if (newsBean.hotExpand()) mMoreTv.resources.getString(R.string.text_collapse_list) else mMoreTv.resources.getString(R.string.text_expand_more)
            mMoreTv.isSelected = newsBean.hotExpand()
        }
        if (!noList) {
            // Collapsed lists show only the first customShowNum items; subList stays in range
            // because the size is known to exceed customShowNum here. With 5 children and a limit
            // of 3, collapsed shows 3 and expanded shows all 5.
            val showList = if (isListNowOverCount && !newsBean.hotExpand()) newsList?.subList(0, customShowNum) else newsList
            mAdapter.setData(showList)
        }
    }

    private fun toggleExpand(newsBean: NewsBean) {
        // The expand flag is stored on the bean, so the chosen state survives rebinding the
        // holder. updateViews then redraws immediately without a full bind.
        newsBean.toggleStatus(!newsBean.hotExpand())
        updateViews(newsBean)
    }

    /**
     * Returns this so the call can be chained.
     */
    fun setItemClickListener(listener: OnItemClickListener<Any>): NewsHotRecommendHolder {
        this.onClickListener = listener
        return this
    }

    @NBSInstrumented
    inner class HotRecommendAdapter constructor(layoutId: Int) : BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder>(layoutId) {

        override fun setViewData(holder: BaseRecycleViewHolder, data: NewsBean?, position: Int) {
            // Reports the row's bean and its index within the list currently shown, which after
            // collapsing is at most custom_show_num minus one.
            holder.itemView.setOnClickListener {
                onClickListener?.onItemClick(holder.itemView, data, position)
            }
            // The first row is taller (52dp) than the rest (44dp).
            val itemHeight = if (position == 0) 52f else 44f
            holder.itemView.layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemHeight, holder.itemView.resources.displayMetrics).toInt()

            val rankFirstTitle = holder.itemView.findViewById<ImageView>(R.id.image_rank_first)
            val rankText = holder.itemView.findViewById<RoundTextView>(R.id.rank_text)

            // Rank one uses the image instead of a number; every other row shows its number.
            if (position == 0) {
                rankFirstTitle.visibility = View.VISIBLE
                rankText.visibility = View.GONE
            } else {
                rankFirstTitle.visibility = View.GONE
                rankText.visibility = View.VISIBLE
                when (position) {
                    1 -> rankText.setTextColor(resources.getColor(R.color.hot_item_second_color))
                    2 -> rankText.setTextColor(resources.getColor(R.color.hot_item_third_color))
                    else -> rankText.setTextColor(resources.getColor(R.color.hot_item_rest_color))
                }
                // Shows position + 1, so the second row reads 2. Only ranks 2 and 3 get bold
                // italic, and the span covers just the first character, which is the whole number
                // for single digits.
                val spanString = SpannableString((position + 1).toString())
                if (position <= 2)
                    spanString.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                rankText.text = spanString
            }

            val titleTv = holder.itemView.findViewById<AlignCornerTextView>(R.id.tv_title_item)
            titleTv.disableSpannable()
            if (TextUtils.isEmpty(data?.listTitle)) {
                titleTv.visibility = View.GONE
            } else {
                titleTv.visibility = View.VISIBLE
                // Sets list_title together with list_tag, but only after the emptiness check on
                // listTitle.
                titleTv.setText(data?.list_title, data?.list_tag)
            }
        }
    }
}
