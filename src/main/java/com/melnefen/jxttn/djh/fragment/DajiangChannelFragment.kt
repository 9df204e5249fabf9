/*
 * Builds a channel screen whose four tabs in a DslTabLayout are bound to a ViewPager of child
 * fragments, with search and publish buttons. The `tabs` array drives both sides: initView adds
 * one tab view and one fragment per entry in the same order, so a tab's index is also its pager
 * position and its index in listFragment. On each view creation, getNewDync checks the newest item
 * of the subscription feed and may badge tab 0. Selecting page 0 clears that badge.
 * notifyFragmentFlash forwards a refresh to whichever page is showing.
 */
package com.melnefen.jxttn.djh.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.bean.channelTitle
import com.melnefen.jxttn.djh.presenter.DajiangChannelPresenter
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.BaseTitleFragment
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.SPUtil_MMKV
import com.pribevan.view.RoundTextView
import com.pribevan.xsb_core_net.application.XSBCoreApplication

@NBSInstrumented
class DajiangChannelFragment : BaseTitleFragment<DajiangChannelPresenter>() {
    /**
     * Index matches pager position; cleared and refilled in initView each time the view is
     * created.
     */
    private val listFragment = arrayListOf<Fragment>()
    /**
     * Draws or updates the badge on tab 0. It is called with an empty string when new feed content
     * is found, and with null when page 0 is selected.
     */
    private fun badge(s:String?){
        findViewById<DslTabLayout>(R.id.tablayout) .updateTabBadge(0) {
            badgeSolidColor = ContextCompat.getColor(
                requireActivity(), R.color.dominant_color
            )
            badgeGravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            badgeText = s
            // A negative offset moves the badge circle upward by the space_5 dimension.
            badgeCircleOffsetY = -resources.getDimensionPixelSize(R.dimen.space_5)
        }
    }

    /**
     * scopeNetLife ties the request to this fragment's lifecycle, so the await does not resume
     * after the scope is cancelled.
     */
    private fun getNewDync(){
        scopeNetLife {
            //列表
            val dynamicList = Get<ArrayList<ColunmNewsListBean>>(RxBaseUrl.topics + "/dynamic/1-1").await()
            // An empty list leaves the badge untouched. Otherwise the first item's id is compared
            // with the id saved under "lite_video_dyna_first_id". Any mismatch counts as new
            // content, including when nothing has been saved yet and getInt returns its default.
            dynamicList.takeIf { it.isNotEmpty() }?.apply {
                val videoDynaId = SPUtil_MMKV.get().getInt("lite_video_dyna_first_id")
                if (videoDynaId != this[0].id){
                   badge("")
                }
            }
        }
    }


    /**
     * Order fixes pager positions: 0 "dynamic", 1 "tuitui", 2 "zh", 3 "ht". The second value picks
     * the fragment type in initView.
     */
    private val tabs = arrayOf(
        channelTitle("订阅","dynamic"),
        channelTitle("大江号","tuitui"),
        channelTitle("赣友圈","zh"),
        channelTitle("话题","ht")
    )
    override fun notifyFragmentFlash() {
        // The pager is absent before the view exists, so the call is ignored then.
        if (findViewById<View>(R.id.tabviewpager) == null) {
            return
        }
        val position = findViewById<ViewPager>(R.id.tabviewpager).currentItem
        // The page at currentItem is matched against each known fragment type and told to refresh.
        // Any other type is skipped.
        if (listFragment[position] is DajiangHaoItemFragment){
            (listFragment[position] as DajiangHaoItemFragment).notifyFragmentFlash()
        }else if (listFragment[position] is GanFriendCircleItemFragment){
            (listFragment[position] as GanFriendCircleItemFragment).notifyFragmentFlash()
        }else if (listFragment[position] is DjhTopicItemFragment){
            (listFragment[position] as DjhTopicItemFragment).notifyFragmentFlash()
        }else if (listFragment[position] is ChannelItemFragment){
            (listFragment[position] as ChannelItemFragment).notifyFragmentFlash()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val rootView = inflater.inflate(R.layout.fragment_djhchannel, container, false)
        // Bottom padding keeps the content clear of whatever the main_content_paddingBottom
        // dimension reserves.
        rootView.setPadding(0,0,0, resources.getDimensionPixelSize(R.dimen.main_content_paddingBottom));
        rootView.requestLayout()
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return rootView
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView runs before the base class's onViewCreated.
        initView(view, presenter)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView(view: View?, presenter: DajiangChannelPresenter?) {
        findViewById<ImageView>(R.id.djhsearch).setOnClickListener {
            JumpUtils.activityJump(
                this,
                XSBCoreApplication.getInstance().getString(
                    R.string.djh_fusion_search
                )
            )
        }
        val dsl = findViewById<DslTabLayout>(R.id.tablayout)

            //动态创建tab
        for (model in tabs) {
            val tabView = RoundTextView(dsl.context)
            tabView.text = model.title
            tabView.gravity = Gravity.CENTER
            tabView.setPadding(18,0,18,0)
            dsl.addView(tabView)
        }
        //动态创建fragment
        listFragment.clear()
        for (s in tabs) {
            // An entry with a null param gets no fragment, which would shift later pages against
            // their tabs.
            val param = s.param ?: continue
            when(param){
                "tuitui"->{
                    listFragment.add(DajiangHaoItemFragment.newInstance(param))
                }
                "zh"->{
                    listFragment.add(GanFriendCircleItemFragment())
                }
                "ht"->{
                    listFragment.add(DjhTopicItemFragment())
                }
                else->{
                    // "dynamic" falls through to here, so page 0 is a ChannelItemFragment.
                    listFragment.add(ChannelItemFragment.newInstances(param))
                }
            }
        }

        val pager1 = findViewById<ViewPager>(R.id.tabviewpager)
        //tablayout监控viewpager
        ViewPager1Delegate.install(pager1!!, dsl)
        val pager = findViewById<ViewPager>(R.id.tabviewpager)
        pager?.offscreenPageLimit = 2
        // Only the current page's fragment is moved to resumed. Neighbours kept by
        // offscreenPageLimit stay started.
        pager?.adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            override fun getItem(position: Int): Fragment {

                return listFragment[position]
            }

            override fun getCount(): Int {
                return listFragment.size
            }


        }

        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Opening the subscription page hides its badge.
                if(position==0){
                    badge(null)
                }
            }
        })
        // The screen opens on the second tab rather than on the subscription page.
        pager?.currentItem = 1

        findViewById<View>(R.id.publisher_click_id).setOnClickListener {
            //判断是否登录
            if (!XSBCoreApplication.getInstance().isLogin) {
                JumpUtils.activityJump(this,
                    XSBCoreApplication.getInstance().getString(com.melnefen.jxttn.attendance.R.string.loginregister_login_path))
                return@setOnClickListener
            }
            FreelyAllSendDialog().show(childFragmentManager, "send")
        }
        // Runs on every view creation, so the badge check repeats whenever the view is recreated.
        getNewDync()
    }

}
