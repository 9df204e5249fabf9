/*
 * A horizontally scrolling RecyclerView adapter for forum news cards that picks one of four
 * layouts per item from its list_type, its pictures and a global ad layout style. Setting data
 * redraws the whole list. When cycle_carousel is on and there are at least three items, the
 * reported count is multiplied so the list scrolls as a loop, and every position is mapped back
 * into the data with a modulo. The layout id returned by getItemViewType is used both to inflate
 * and to choose the holder class. Binding sizes each card, fills it and routes clicks to
 * onItemClickListener with parentPosition, while companion helpers set up a follow button and a
 * topic-tag click.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter.childAdapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pribevan.listener.OnItemClickListener
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.DensityUtil
import com.pribevan.view.RoundTextView
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.NewsCommonApi
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsNoPicForumItemViewHolder
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.bean.NewsForumBean

class NewsRecommendForumHorizontalAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //单图、左图右文、三图、无图四种viewType
    //设置数据后通知recyclerview重新渲染
    var data: List<NewsBean>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onItemClickListener: OnItemClickListener<NewsBean>? = null
    /**
     * When true and data has at least three items, getItemCount inflates the count so the list
     * appears endless.
     */
    var cycle_carousel = false
    /**
     * Passed to onItemClick as the position, defaulting to 0 when unset, instead of the card's own
     * index.
     */
    var parentPosition:Int? = null
    override fun getItemCount(): Int { //轮播时放大条目数量
        val itemCount: Int = data?.size ?: 0
        // Example: 5 items with the carousel on report 500000 positions, and positions 0, 5 and 10
        // all show item 0; with 2 items or the carousel off the real size is returned.
        return if (cycle_carousel && itemCount >= 3) itemCount * 100000 else itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // The modulo maps a virtual carousel position back to a real index; the ?: 1 fallback
        // avoids division by zero, and null data then yields null and falls to noPic.
        val newsBean: NewsBean? = data?.get(position % (data?.size ?: 1))
        //无数据、list_type为1或无论坛信息时按无图处理
        return if (newsBean == null || newsBean.list_type == 1 || newsBean.news_forum_bean == null) {
            noPic //当作无图处理
        } else {
            val listPic = newsBean.list_pics
            // With pictures present, list_type 3 selects three pictures; otherwise the global mode
            // NewsBeanListAdapter.getAdsLayoutStyle() == 2 picks the left-picture layout.
            if (listPic.isNullOrEmpty()) noPic else if (newsBean.list_type == 3) threePic else if (NewsBeanListAdapter.getAdsLayoutStyle() == 2) singlePic_left else singlePic
        }
    }

    companion object {
        /**
         * The layout resource ids double as view type values, so onCreateViewHolder can inflate
         * viewType directly.
         */
        val singlePic: Int =
            R.layout.news_item_news_list_single_pic_forum_horizontal //单张缩略图
        val singlePic_left: Int =
            R.layout.news_item_news_list_single_pic_left_pic_forum_horizontal //左图右文
        val threePic: Int =
            R.layout.news_item_news_list_three_pic_forum_horizontal //三张缩略图
        val noPic: Int = R.layout.news_item_news_list_no_pic_forum_horizontal //无图,默认
        fun setAttention(textView: TextView?, newsBean: NewsBean?) {
            //关注按钮
            if (newsBean == null || textView == null) return
            val newsForumBean = newsBean.news_forum_bean
            //自己发布的内容不显示关注按钮
            //is_focus为1表示已关注
            textView.visibility =
                if (TextUtils.equals(
                        newsForumBean.api_simple_user_vo.user_id,
                        XSBCoreApplication.getInstance().account?.id
                    )
                ) View.GONE else View.VISIBLE
            textView.isSelected = newsForumBean.api_simple_user_vo.is_focus == 1
            textView.text =
                if (newsForumBean.api_simple_user_vo.is_focus == 1) "已关注" else "+关注"
            // The click only starts a follow request for the poster's user_id, and handling the
            // result is left to AttentionTask, which gets the same TextView and forum bean.
            textView.setOnClickListener { v: View? ->
                if (XSBCoreApplication.getInstance().isLogin) {
                    CreateTaskFactory.createTask(
                        AttentionTask(textView!!, newsForumBean),
                        CreateTaskFactory.createService(NewsCommonApi::class.java)
                            .attentionUser(newsForumBean.api_simple_user_vo.user_id),
                        0
                    )
                } else {
                    //没登录去登录
                    JumpUtils.activityJump(
                        v?.context, R.string.loginregister_login_path
                    )
                }
            }
        }

        /**
         * Only attaches a click listener; a null forum bean passes a null link to
         * JumpUtils.activityJump.
         */
        fun setRtvForumTopicClick(rtvForumTopic: RoundTextView?, newForumBean: NewsForumBean?) {
            //话题标签点击
            if (rtvForumTopic == null) return
            rtvForumTopic.setOnClickListener { v: View? ->
                JumpUtils.activityJump(
                    v?.context, newForumBean?.subject_link_url
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder always returning a NewsNoPicForumItemViewHolder
        // subtype.
        onBindViewHolder(holder as NewsNoPicForumItemViewHolder, position)
    }

    fun onBindViewHolder(holder: NewsNoPicForumItemViewHolder, position: Int) {
        // itemCount is the real data size, or 1 when data is null, unlike getItemCount(), which
        // may be inflated for the carousel.
        val itemCount: Int = data?.size ?: 1
        val newsBean: NewsBean? = data?.get(position % itemCount)
        if (newsBean == null) return
        //处理宽度和高度
        val layoutParams: ViewGroup.LayoutParams = holder.itemView.layoutParams
        // A single card fills the width (-1 is MATCH_PARENT) and is 195dp tall; with several cards
        // each is 274/375 of the screen width and 182dp tall, so a 1080px screen gives 789px.
        layoutParams.width = if(itemCount == 1 || getItemCount() == 1 ||getItemCount() == 0){
            -1  //match_parent === fill_parent
        }else{
            (holder.screenWidth * 274 / 375).toInt() //约占屏幕宽度的274/375
        }
        layoutParams.height = if(itemCount == 1 ||  getItemCount() == 1||getItemCount() == 0 ){
            DensityUtil.dip2px(holder.itemView.context, 195F)
        }else{
            DensityUtil.dip2px(holder.itemView.context, 182F)  //固定的高度

        }
        holder.itemView.layoutParams = layoutParams
        // The holder receives the real index, not the virtual carousel position.
        holder.bindData(position % itemCount, newsBean)
        // A new listener is set on each bind so the click reports the bean of this binding rather
        // than one from an earlier use of a recycled holder.
        holder.itemView.setOnClickListener { v ->
            if (onItemClickListener != null) onItemClickListener?.onItemClick(
                holder.itemView, newsBean, parentPosition?:0
            )
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewsNoPicForumItemViewHolder {
        val create: View =
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Both single-picture layouts share one holder class, which is told which layout it has
        // through viewType.
        return if (viewType == singlePic || viewType == singlePic_left) {
            //单图 左右
            NewsRecommendForumHorizontalSinglePicViewHolder(create, viewType)
        } else if (viewType == threePic) {
            //3图
            NewsRecommendForumHorizontalThreePicViewHolder(create, viewType)
        } else {
            //其余按无图处理
            NewsRecommendForumHorizontalViewHolder(create, viewType)
        }
    }



}
