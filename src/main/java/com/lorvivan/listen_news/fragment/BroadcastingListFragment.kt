package com.lorvivan.listen_news.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvivan.base.bean.ListenNewsConfigBean
import com.lorvivan.listen_news.databinding.BroadcastingListFragmentBinding
import com.lorvivan.listen_news.fragment.helper.ListenNewsServiceManager
import com.pribevan.mvp.BaseVBFragment
import com.pribevan.xsb_news_common.bean.NewsBean

/**
 * One channel's page of the broadcasting dialog: its articles in order; tapping one reads the list
 * aloud from there on.
 */
class BroadcastingListFragment : BaseVBFragment<BroadcastingListFragmentBinding>() {
    private var viewModel: BroadcastListDataViewModel? = null

    override fun initView(mViewBinding: BroadcastingListFragmentBinding?) {
        val config = arguments?.getParcelable<ListenNewsConfigBean>("config_listen")
        val model = ViewModelProvider(this)[BroadcastListDataViewModel::class.java]
        viewModel = model
        config?.let { model.channel_id = it.channelId }
        mViewBinding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = model.adapter
        }
        model.adapter.setOnItemClickListener { _, item, _ ->
            ListenNewsServiceManager.getInstance()?.play(model.channel_id, item as NewsBean?)
        }
        ListenNewsServiceManager.getInstance()?.addOnPlayListener(lifecycle, object : ListenNewsServiceManager.OnPlayListener {
            override fun updateTimeOneMinute() {}
            override fun onPlay(bean: NewsBean, isPlaying: Boolean) {
                model.adapter.notifyDataSetChanged()
            }
            override fun onPause(bean: NewsBean) {}
        })
        model.requestData(true, 3)
    }
}
