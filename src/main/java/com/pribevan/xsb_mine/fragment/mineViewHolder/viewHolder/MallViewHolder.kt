/*
 * Binds the mall card on the "mine" page from one NewsBean. The card has a header that opens a
 * user-center web page when logged in, a two-column grid of four task shortcuts, a link to the
 * mall path, and a banner of mall news. The bean's cycle_carousel sets banner looping. Its
 * column_news_list feeds the banner and decides whether the banner or the empty placeholder shows.
 * Task taps post a tab index on the MAIN_UPDATE_SELECT_POSITION channel or open a publish page,
 * and some dialogs are delayed so they appear after the switch.
 */
package com.pribevan.xsb_mine.fragment.mineViewHolder.viewHolder

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnefen.jxttn.djh.fragment.FreelyAllSendDialog
import com.lorvivan.base.pugin.PluginManager
import com.lorvivan.base.pugin.imp.ListenNewsPlugin
import com.lorvivan.base.utils.EventBusUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.utils.AppManager
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.SPUtil
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_mine.R
import com.pribevan.xsb_mine.databinding.XsbMineBottomCommonPointMallBannerItemBinding
import com.pribevan.xsb_mine.databinding.XsbMineBottomCommonPointMallBinding
import com.pribevan.xsb_mine.databinding.XsbMineBottomCommonPointMallReclcyerItemBinding
import com.pribevan.xsb_mine.fragment.mineViewHolder.MineConfigAdapter
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.utils.GlideAppUtils

/**
 * Description:商城
 */
class MallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * This is a getter, not a stored field, so each read builds a new adapter. bind reads it once
     * into a local so that the adapter set on the RecyclerView is the same one that then gets the
     * data. Reading the property twice would fill an adapter that is not shown.
     */
    private val taskItemAdapter: BaseRecyclerAdapter<ItemBean, BaseRecycleViewHolder>
        get() = object : BaseRecyclerAdapter<ItemBean, BaseRecycleViewHolder>(R.layout.xsb_mine_bottom_common_point_mall_reclcyer_item) {
            override fun setViewData(holder: BaseRecycleViewHolder?, data: ItemBean?, position: Int) {
                // DataBindingUtil.bind returns null when the view has no data-binding layout, and
                // then nothing is set. The holder!! throws if the holder is null.
                DataBindingUtil.bind<XsbMineBottomCommonPointMallReclcyerItemBinding>(holder!!.itemView)?.let {
                    it.name.text = data?.name
                    // Throws if data or its iconRes is null, so every ItemBean passed in needs an
                    // icon.
                    it.icon.setImageResource(data?.iconRes!!)
                    it.root.run {
                        setOnClickListener {
                            // There is no else branch, so any type not listed here does nothing on
                            // click.
                            when (data?.type) {
                                ItemType.TYPE_TASK_LISTEN_NEWS -> {//听新闻
                                    //设置跳转过去的fragment位置
                                    EventBusUtils.get("MAIN_UPDATE_SELECT_POSITION", Int::class.java).post(0)
                                    // The dialog waits 200 ms on the main thread, so the tab-0
                                    // switch posted just above can be handled before the dialog
                                    // opens.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        PluginManager.getPlugin(ListenNewsPlugin::class.java).showListenNewsDialog()
                                    }, 200)
                                }
                                ItemType.TYPE_TASK_LOOK_NEWS -> {//看新闻
                                    // Switches to the same tab 0 as listen-news, but opens no
                                    // dialog.
                                    EventBusUtils.get("MAIN_UPDATE_SELECT_POSITION", Int::class.java).post(0)
                                }
                                ItemType.TYPE_TASK_LOOK_VIDEO -> {//看视频
                                    // Selects tab 2 instead of 0.
                                    EventBusUtils.get("MAIN_UPDATE_SELECT_POSITION", Int::class.java).post(2)
                                }
                                ItemType.TYPE_TASK_PUBLISH -> {//发布
                                    // The flag defaults to true when never stored, so the web
                                    // forum path is taken unless false was saved.
                                    if (SPUtil.get().getBoolean("enableH5Forum", true)) {
                                        // Nothing happens when form_home is unset. Otherwise
                                        // "publish=1" is appended to the stored URL's query, e.g.
                                        // a stored "path?a=1" becomes "path?a=1&publish=1".
                                        SPUtil.get().getString("form_home")?.let {
                                            val currentForumUrl = Uri.parse(it).buildUpon()
                                                .appendQueryParameter("publish", "1").build().toString()
                                            JumpUtils.activityJump(context, currentForumUrl)
                                        }
                                    } else {
                                        (AppManager.getAppManager().currentActivity() as FragmentActivity).run {
                                            // Opens the personal detail page by route string
                                            // before the dialog below is scheduled.
                                            JumpUtils.activityJump(context, R.string.personal_detail_path)
                                            //切换完页面之后，就需要弹窗
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                // The activity is looked up again after 300 ms, so
                                                // the dialog attaches to whichever activity is on
                                                // top after the jump, not the one that was tapped.
                                                // The cast requires it to be a FragmentActivity.
                                                val publishDialog = FreelyAllSendDialog()
                                                (AppManager.getAppManager().currentActivity() as FragmentActivity).run {
                                                    publishDialog.show(supportFragmentManager, "publish")
                                                }
                                            }, 300)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Each call binds the view again and replaces every listener, the task adapter and the banner
     * adapter, so a recycled holder carries nothing over from its last item.
     */
    fun bind(newsBean: NewsBean) {
        val binding = XsbMineBottomCommonPointMallBinding.bind(itemView)
        val context = itemView.context
        binding.topThumb.setOnClickListener {
            // The jump happens only when isLogin(true) returns true.
            if (XSBCoreApplication.getInstance().isLogin(true)) {
                // Puts the tenant id into the route, e.g. tenant id 7 gives
                // "/webFunction/userCenter?tenantId=7&gaze_control=023".
                JumpUtils.activityJump(
                    context, String.format(
                        "/webFunction/userCenter?tenantId=%1s&gaze_control=023",
                        XSBCoreApplication.getInstance().TENANT_ID
                    )
                )
            }
        }
        binding.taskRecycler.run {
            //任务栏
            layoutManager = GridLayoutManager(context, 2)
            val adapter = taskItemAdapter
            setAdapter(adapter)
            // The four tasks are fixed in the code and do not depend on newsBean. In the
            // two-column grid they form two rows.
            adapter.setData(
                listOf(
                    ItemBean(
                        R.drawable.icon_mine_listen_news,
                        "听新闻",
                        ItemType.TYPE_TASK_LISTEN_NEWS
                    ),//任务栏数据
                    ItemBean(R.drawable.icon_mine_look_news, "看新闻", ItemType.TYPE_TASK_LOOK_NEWS),
                    ItemBean(R.drawable.icon_mine_look_video, "看视频", ItemType.TYPE_TASK_LOOK_VIDEO),
                    ItemBean(R.drawable.icon_mine_publish, "发作品", ItemType.TYPE_TASK_PUBLISH)
                )
            )
        }

        binding.topThumb2.setOnClickListener {
            JumpUtils.activityJump(context, MineConfigAdapter.mallPath)

        }
        binding.bannerMall.run {
            setIndicatorSlideMode(2)
            setIndicatorStyle(4)//圆角
            setCanLoop(newsBean.cycle_carousel)
            setIndicatorGravity(0)
            setIndicatorSliderWidth(
                context.resources.getDimensionPixelSize(R.dimen.DIMEN_13DP)
            )//指示器的宽度
            setIndicatorHeight(
                context.resources.getDimensionPixelSize(R.dimen.DIMEN_3DP)
            )//指示器的高度
            setIndicatorSliderGap(
                context.resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
            )
            // The banner's built-in indicator is hidden and the layout's own indicator view is
            // used instead. That view's visibility is set below from the item count.
            setIndicatorVisibility(View.GONE)//隐藏指示器
            setIndicatorView(binding.indicator)
            setIndicatorSliderColor(
                ContextCompat.getColor(context, R.color.color_eeeeee),
                ContextCompat.getColor(context, R.color.color_417ce5)
            )
            setAdapter(object : BaseBannerAdapter<NewsBean>() {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.xsb_mine_bottom_common_point_mall_banner_item
                }

                protected override fun bindData(
                    holder: BaseViewHolder<NewsBean>?,
                    data: NewsBean?,
                    position: Int,
                    pageSize: Int
                ) {
                    holder?.itemView!!.run {
                        DataBindingUtil.bind<XsbMineBottomCommonPointMallBannerItemBinding>(this)
                            ?.let {
                                // Only the first picture of each item is shown. firstOrNull gives
                                // null for an empty list or null data, and the null is passed on
                                // to the loader.
                                GlideAppUtils.setImagePathWithTag(
                                    it.icon,
                                    data?.list_pics?.firstOrNull()
                                )
                                it.content.text = data?.list_title
                                it.root.setOnClickListener {
                                    // Opens the item's url, which may be null when data is null.
                                    JumpUtils.activityJump(context, data?.url)
                                }
                            }
                    }

                }
            }).create(newsBean.column_news_list)
            val bannerNewsDatas = newsBean.column_news_list
            // When the list is null or empty, the placeholder replaces the banner, and the
            // indicator's visibility is left as it was.
            if (bannerNewsDatas.isNullOrEmpty()) {
                binding.emptyShopping.visibility = View.VISIBLE
                binding.bannerMall.visibility = View.GONE
            } else {
                binding.emptyShopping.visibility = View.GONE
                binding.bannerMall.visibility = View.VISIBLE
                // The indicator shows only when there is more than one item, e.g. 1 item hides it
                // and 3 items show it.
                binding.indicator.visibility =
                    if (newsBean.column_news_list.size <= 1) View.GONE else View.VISIBLE
            }
        }
    }
}
