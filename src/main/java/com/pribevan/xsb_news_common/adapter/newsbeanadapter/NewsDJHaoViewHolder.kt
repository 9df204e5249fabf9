/*
 * Displays a module with a horizontal row of DJHao users and a list of recommended DJHao news, and
 * each item has a follow button. Construction binds the layout, attaches two inner adapters and
 * starts two network requests whose callbacks fill those adapters and stop the shared loading
 * view. bindData then shows either a thumbnail or a title for the NewsBean. When custom_show_num
 * asks for a user count other than the default 10, bindData requests the users again with that
 * count. Follow state is read and changed through DJChannelPlugin, and setFollow redraws the
 * button for each state.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.core.network.callback.ApiCallback
import com.lorvivan.base.pugin.PluginManager
import com.lorvivan.base.pugin.imp.DJChannelPlugin
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.lorvivan.view.RRTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.NewsCommonApi
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.bean.NewsDJHaoNewsBean
import com.pribevan.xsb_news_common.bean.NewsDJHaoUserBean
import com.pribevan.xsb_news_common.databinding.NewsDjhaoListBinding
import com.pribevan.xsb_news_common.databinding.NewsDjhaoRecommendListItemBinding
import com.pribevan.xsb_news_common.databinding.NewsDjhaoUserListItemBinding
import com.pribevan.xsb_news_common.utils.GlideAppUtils

@NBSInstrumented
class NewsDJHaoViewHolder(val itemView: View?, viewType: Int) : NewsBeanViewHolder(itemView, viewType) {
    /**
     * The item view must be non-null and use a data-binding layout, or the !! operators throw
     * during construction.
     */
    private var binding: NewsDjhaoListBinding = DataBindingUtil.bind(itemView!!)!!
    /**
     * This is the default number of users requested; bindData compares custom_show_num against it
     * to avoid fetching the same count twice.
     */
    private val size = 10
    /**
     * This prefix is prepended to user logos that are not already absolute URLs.
     */
    private val imagePath = XSBCoreApplication.getInstance().getString(R.string.DJHao_image_path)

    private val userItemAdapter = object : BaseRecyclerAdapter<NewsDJHaoUserBean, BaseRecycleViewHolder>(R.layout.news_djhao_user_list_item) {
        @SuppressLint("CheckResult")
        override fun setViewData(holder: BaseRecycleViewHolder?, data: NewsDJHaoUserBean, position: Int) {
            val binding = DataBindingUtil.bind<NewsDjhaoUserListItemBinding>(holder?.itemView!!)
            binding?.let {
                // A logo starting with "http" (which also covers "https") is used unchanged, and
                // any other value is appended to imagePath.
                val logoUrl = if (data.logo?.startsWith("http") == true) {
                    data.logo
                } else {
                    imagePath + data.logo
                }
                GlideAppUtils.disPlay(it.root.context, logoUrl, it.thumb)
                it.thumb.setOnClickListener { _ ->
                    PluginManager.getPlugin(DJChannelPlugin::class.java).startChannel(it.root.context, data.id)
                }
                it.name.text = data.name
                // ident is nullable, so the badge shows only when it is exactly 1; null or any
                // other value hides it.
                it.vIdent.visibility = if (data.ident != null && data.ident == 1) View.VISIBLE else View.GONE
                // The outer holder is named explicitly because this, inside the object expression,
                // refers to the adapter.
                this@NewsDJHaoViewHolder.initFollowView(data.id, it.followUser)
            }
        }

    }
    private val listRecommendAdapter = object : BaseRecyclerAdapter<NewsDJHaoNewsBean, BaseRecycleViewHolder>(R.layout.news_djhao_recommend_list_item) {
        @SuppressLint("CheckResult")
        override fun setViewData(holder: BaseRecycleViewHolder?, data: NewsDJHaoNewsBean, position: Int) {
            val binding = DataBindingUtil.bind<NewsDjhaoRecommendListItemBinding>(holder?.itemView!!)
            val context = holder.itemView.context
            binding?.let {
                // Setting bean lets the layout's data-binding expressions fill the row's fields
                // from the news item.
                it.bean = data
                // The follow button and the avatar and name taps are wired only when the news item
                // has a user.
                data.user?.let { user ->
                    val id = user.id
                    this@NewsDJHaoViewHolder.initFollowView(id, it.followUser)
                    it.avatar.setOnClickListener { _ ->
                        PluginManager.getPlugin(DJChannelPlugin::class.java).startChannel(context, id)
                    }
                    it.name.setOnClickListener { _ ->
                        PluginManager.getPlugin(DJChannelPlugin::class.java).startChannel(context, id)
                    }
                }

                // A tap elsewhere on the row opens the channel tab for the news item's own id,
                // while the avatar and name open the user's channel.
                it.root.setOnClickListener { _ ->
                    PluginManager.getPlugin(DJChannelPlugin::class.java).startChannelTab(context, data.id)
                }
            }
        }

    }

    /**
     * Both requests start as soon as the holder is created, before any bindData call, so the two
     * lists load independently of the bound NewsBean.
     */
    init {
        val manager = LinearLayoutManager(binding.userRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.userRecyclerView.layoutManager = manager
        binding.userRecyclerView.adapter = userItemAdapter
        binding.listRecyclerView.adapter = listRecommendAdapter
        getDJHaoRecommend(size)
        getDJHaoRecommendList()
    }

    private fun getDJHaoRecommend(size: Int) {
        // Both requests share this loading view, and each callback stops it or shows an error, so
        // the last result to arrive decides what it finally shows.
        binding.loading.startLoading()
        val task = CreateTaskFactory.createService(NewsCommonApi::class.java).getDJHaoUsers(size)
        task.setCallback(object : ApiCallback<List<NewsDJHaoUserBean>> {
                    override fun onSuccess(data: List<NewsDJHaoUserBean>) {
                        binding.loading.stopLoading()
                        userItemAdapter.setData(data)
                    }

                    override fun onError(errMsg: String?, errCode: Int) {
                        binding.loading.stopLoadingError(R.mipmap.default_page_network, errMsg, true)
                    }

                    // A cancelled request only hides the loading indicator and leaves the
                    // adapter's current data in place.
                    override fun onCancel() {
                        binding.loading.stopLoading()
                    }
                })
        task.exe()
    }

    private fun getDJHaoRecommendList() {
        val task = CreateTaskFactory.createService(NewsCommonApi::class.java).getDJHaoNewsList()
        task.setCallback(object : ApiCallback<List<NewsDJHaoNewsBean>> {
                    override fun onSuccess(data: List<NewsDJHaoNewsBean>) {
                        binding.loading.stopLoading()
                        listRecommendAdapter.setData(data)
                    }

                    override fun onError(errMsg: String?, errCode: Int) {
                        binding.loading.stopLoadingError(R.mipmap.default_page_network, errMsg, true)
                    }

                    override fun onCancel() {
                        binding.loading.stopLoading()
                    }
                })
        task.exe()
    }

    @SuppressLint("CheckResult")
    private fun initFollowView(userId: Int, followUser: RRTextView) {
        // The click lambda captures isFollow and only this listener updates it, so the button
        // toggles locally after each successful request without reading the plugin again.
        var isFollow = PluginManager.getPlugin(DJChannelPlugin::class.java).isChannelSubscribed(userId)
        setFollow(followUser, isFollow)
        followUser.setOnClickListener {
            // Nothing is requested when isLogin(true) returns false.
            if (XSBCoreApplication.getInstance().isLogin(true)) {
                if (isFollow) {
                    PluginManager.getPlugin(DJChannelPlugin::class.java).requestUnsubscribe(userId)
                            .subscribe {
                                // The state flips only when the emitted value is true; on false
                                // the button stays as it was.
                                if (it) {
                                    isFollow = !isFollow
                                    setFollow(followUser, isFollow)
                                }
                            }
                } else {
                    PluginManager.getPlugin(DJChannelPlugin::class.java).requestSubscribe(userId)
                            .subscribe {
                                if (it) {
                                    isFollow = !isFollow
                                    setFollow(followUser, isFollow)
                                }
                            }
                }
            }
        }
    }

    internal fun setFollow(followUser: RRTextView, isFollow: Boolean) {
        followUser.text = if (isFollow) "已关注" else "+关注"
        // A button that is not followed uses the color_7B7B7C resource, and a followed one uses
        // the app theme color; the chosen color is applied to both the text and the solid fill.
        var color = ContextCompat.getColor(followUser.context, R.color.color_7B7B7C)
        if (isFollow) {
            color = AppBaseConfigUtils.instance.appThemeColor
        }
        followUser.setTextColor(color)
        followUser.helper.setSolidColor(color)
    }

    override fun bindData(position: Int, bean: NewsBean) {
        itemView!!.setOnClickListener {

        }
        // The first picture is shown when list_pics has any entry; otherwise the thumbnail is
        // hidden and list_title is shown in platformName.
        if (!bean.list_pics.isNullOrEmpty() && bean.list_pics.size > 0) {
            displayImg(binding.thumb, bean.list_pics[0])
            binding.thumb.visibility = View.VISIBLE
            binding.platformName.visibility = View.GONE
        } else {
            binding.thumb.visibility = View.GONE
            binding.platformName.visibility = View.VISIBLE
            binding.platformName.text = bean.list_title
        }
        // A thumbnail tap calls the plugin's initChannel, whatever the user is.
        binding.thumb.setOnClickListener {
            PluginManager.getPlugin(DJChannelPlugin::class.java).initChannel(binding.thumb.context)
        }

        val customShowNum = bean.custom_show_num
        // Example: a custom_show_num of 6 fetches 6 users again, while 10 (equal to size), 0 or a
        // negative value skips the request and keeps the 10 users loaded at construction.
        if (customShowNum > 0 && customShowNum != size) {
            getDJHaoRecommend(customShowNum)
        }

    }
}
