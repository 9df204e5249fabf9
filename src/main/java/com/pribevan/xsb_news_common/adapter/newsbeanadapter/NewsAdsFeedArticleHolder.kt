/*
 * Binds an ad card in the news feed, made of an icon, a title and a logo label inside a
 * ConstraintLayout. The card is forced to screenWidth, and each bind stores the NewsBean in the
 * item view's tag, which the click handler reads back. On each bind, shuffle rewires the
 * constraints according to NewsBeanListAdapter.getAdsLayoutStyle(): style 2 puts the icon at the
 * start with the title after it and the logo at the bottom end, and any other value mirrors this.
 * A click goes to the listener set through setItemClickListener, always with position 0.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.listener.OnItemClickListener
import com.pribevan.view.CircleImageView
import com.pribevan.view.RoundTextView
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.utils.NewsCommonUtils

@NBSInstrumented
class NewsAdsFeedArticleHolder(itemView: View, viewType: Int) :
    NewsBeanViewHolder(itemView, viewType) {
    private var mParentView: ConstraintLayout

    /**广告位图标*/
    private var mAdsImageView: CircleImageView

    /**广告位标题*/
    private var mAdsTitle: RoundTextView

    /**广告Logo*/
    private var mAdsLogo: RoundTextView

    private var onClickListener: OnItemClickListener<Any>? = null

    init {
        // Overrides the inflated width with screenWidth cut down to an int.
        itemView.layoutParams.width = screenWidth.toInt()
        mParentView = itemView.findViewById(R.id.top_cons)
        mAdsImageView = itemView.findViewById(R.id.civ_ads_image)
        mAdsTitle = itemView.findViewById(R.id.rtv_ads_title)
        mAdsLogo = itemView.findViewById(R.id.rtv_ads_logo)
        itemView.setOnClickListener { v: View? ->
            if (onClickListener != null) {
                // Clicks are ignored when the tag is missing or not a NewsBean, which is the case
                // before the first bind with data.
                val viewBean = v!!.tag as? NewsBean
                viewBean?.run {
                    onClickListener!!.onItemClick(v, this, 0)
                }
            }
        }
    }

    /**
     * Holders are recycled and the style is read on every bind, so each branch sets every
     * constraint that the other branch sets, clearing the unused ones with UNSET; leaving one out
     * would keep a stale anchor from the earlier layout and pull the view both ways.
     */
    private fun shuffle() {
        if (NewsBeanListAdapter.getAdsLayoutStyle() == 2) {
            val mlp = (mAdsImageView.layoutParams as? ConstraintLayout.LayoutParams)
            mlp?.run {
                startToStart = mParentView.id
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                topToTop = mParentView.id
            }
            val mlp1 = (mAdsTitle.layoutParams as? ConstraintLayout.LayoutParams)
            mlp1?.run {
                // A bias of 0 keeps the title against its start anchor instead of centring it
                // between its anchors.
                horizontalBias = 0F
                startToEnd = mAdsImageView.id
                startToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = mParentView.id
                endToStart = ConstraintLayout.LayoutParams.UNSET
                topToTop = mAdsImageView.id
                // Puts a 10dp gap between the icon and the title, and clears the end margin used
                // by the mirrored layout.
                marginStart = NewsCommonUtils.dp2px(10F)
                marginEnd = 0
            }
            (mAdsLogo.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                endToEnd = mParentView.id
                startToStart = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = mParentView.id
            }
        } else {//图右文左
            val mlp = (mAdsImageView.layoutParams as? ConstraintLayout.LayoutParams)
            mlp?.run {
                startToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = mParentView.id
                topToTop = mParentView.id
            }
            (mAdsTitle.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                horizontalBias = 0F
                startToStart = mParentView.id
                startToEnd = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                endToStart = mAdsImageView.id
                topToTop = mAdsImageView.id
                marginStart = 0
                // Mirrors the style 2 margins, so the 10dp gap now sits between the title and the
                // icon on its right.
                marginEnd = NewsCommonUtils.dp2px(10F)
            }
            (mAdsLogo.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                // The logo moves to the bottom start corner, opposite the icon side.
                startToStart = mParentView.id
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = mParentView.id
            }
        }
    }

    override fun bindData(
        position: Int, newsBean: NewsBean?
    ) {
        super.bindData(position, newsBean)
        newsBean?.run {
            // The tag is set before any click can read it, and a null bean leaves the previous tag
            // in place.
            itemView.tag = this
            // The constraints are rebuilt before the image and text are set, so both are laid out
            // with the current style.
            shuffle()
            displayImg(this,mAdsImageView,icon_url)
            mAdsTitle.text = title
        }
    }

    /**
     * Returns this so it can be chained after construction; a later call replaces the listener.
     */
    fun setItemClickListener(onItemClickListener: OnItemClickListener<Any>): NewsAdsFeedArticleHolder {
        onClickListener = onItemClickListener
        return this
    }
}
