/*
 * Shows one video page. initView binds the title and the player from entity, and the player
 * follows the fragment's life: it starts in onResume and is released in onPause. When play starts
 * and when it reaches its end, the item's statistics are posted on LiveEventBus as VIDEO_PLAY and
 * VIDEO_COMPLETE, and reaching the end also starts play again.
 */
package com.pellavia.www.company.young.news.ui.view

import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.entity.toVideoStatistics
import com.pellavia.comm.getIcon
import com.pellavia.comm.utils.start
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.FragVideoPageBinding

/**
 * One video of the video list: its cover and title; it plays while its page is on screen, again
 * from the start at its end, and a tap on the title opens its page.
 */
class VideoPageFragment : BaseFragment<FragVideoPageBinding>() {
    /** Whether the player keeps the video it plays. */
    @JvmField
    var isCache = false

    @JvmField
    var entity: NewsEntity? = null

    override fun initView() {
        // entity and isCache are read only here, so both must be set before the view is set up;
        // with no entity, nothing is bound and the page stays blank.
        val item = entity ?: return
        binding.titleTv.text = item.title ?: ""
        binding.titleTv.setOnClickListener { item.start() }
        binding.player.apply {
            loadCoverImage(item.titlePics.getIcon(), R.drawable.ic_news_video_empty)
            setUpLazy(item.videoUrl ?: "", isCache, null, null, item.title ?: "")
            setOnVideoPrepared { LiveEventBus.get<Any>("VIDEO_PLAY").post(item.toVideoStatistics()) }
            setOnVideoAutoCompletion {
                LiveEventBus.get<Any>("VIDEO_COMPLETE").post(item.toVideoStatistics())
                startPlayLogic()
                true
            }
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        binding.player.startPlayLogic()
    }

    override fun onPause() {
        super.onPause()
        binding.player.release()
    }
}
