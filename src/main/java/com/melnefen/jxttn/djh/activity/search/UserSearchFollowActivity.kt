/*
 * Shows a search and follow screen whose tabs depend on the "type" extra. A type of 1 gives a
 * single tab backed by UserSearchFollowFragment. Any other value, including a missing extra, gives
 * three tabs backed by the user, topic and circle fragments, in that order. initTabFragment builds
 * the labels, fills listFragment through createFragmentList, adds a TextView per label and then
 * links ViewPager2 to the tab layout. Tapping the title back view jumps to the route named by the
 * djh_search string.
 */
package com.melnefen.jxttn.djh.activity.search

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseFrameFragment
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.view.ViewPager2Delegate
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.databinding.UserSearchFollowOtherLayoutBinding
import com.melnefen.jxttn.djh.fragment.search.UserFollowCircleSquareFragment
import com.melnefen.jxttn.djh.fragment.search.UserFollowTopicFragment
import com.melnefen.jxttn.djh.fragment.search.UserSearchFollowFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.utils.JumpUtils

@NBSInstrumented
class UserSearchFollowActivity : BaseBindingActivity<UserSearchFollowOtherLayoutBinding, BaseViewModel,String>() {
    private val listFragment = ArrayList<BaseFrameFragment<*, *>>()
    override fun createViewModel(): BaseViewModel {
        return  BaseViewModel()
    }

    companion object {
        /**
         * Extension on Context that starts this activity with the given type. For example,
         * startDjhSearch(1) puts type 1 and opens the single-tab layout, while the default of 0
         * opens three tabs.
         */
        fun Context.startDjhSearch(param: Int =0) {
            val intent = Intent()
            intent.putExtra("type", param)
            intent.setClass(this, UserSearchFollowActivity::class.java)
            startActivity(intent)
        }
    }

    override fun main() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        initTabFragment()
    }

    private fun initTabFragment() {
        // If the extra is absent, the value defaults to 0, which selects the three-tab branch.
        val type = intent.getIntExtra("type", 0)
        val nameList = if (type == 1) {
             listOf(
                "找记者"
            )
        }else{
             listOf(
                "用户","话题","圈子"
            )
        }
        //创建与标签对应的 Fragment 列表
        createFragmentList(type)

         //这里使用最简单的textView 添加到 DslTabLayout
        val dynamicTabbar = binding.melnefenDynamicTabbarId
        nameList.forEach {
            val tv = TextView(dynamicTabbar.context)
            tv.text = it
            tv.gravity = Gravity.CENTER
            // Padding is 18 raw pixels, so it does not scale with screen density.
            tv.setPadding(18, 0, 18, 0)
            dynamicTabbar.addView(tv)
        }

        //ViewPager2与DslTabLayout配合使用
        val vp2 = binding.melnefenFragmentRootId

        ViewPager2Delegate.install(vp2, dynamicTabbar)

        //设置适配器
        binding.melnefenFragmentRootId.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return listFragment.size
            }

            override fun createFragment(position: Int): Fragment {

                return listFragment[position]
            }

        }

    }

    /**
     * The type is passed into UserSearchFollowFragment in both branches. The topic and circle
     * fragments take no arguments.
     */
    private fun createFragmentList(type:Int) {
        if (type == 1){
            listFragment.add(UserSearchFollowFragment.newInstance(type))
        }else{
            listFragment.add(UserSearchFollowFragment.newInstance(type))
            listFragment.add(UserFollowTopicFragment())
            listFragment.add(UserFollowCircleSquareFragment())
        }
    }
    override fun onCreateViewBinding(inflater: LayoutInflater?): UserSearchFollowOtherLayoutBinding {
        return UserSearchFollowOtherLayoutBinding.inflate((inflater)!!)

    }



    override fun click(v: View) {
        // Matches the clicked view by equality against the binding's back root. Every other view
        // falls through to the base class click handling.
        when(v){
            binding.addAppTitleBackRoot -> JumpUtils.activityJump(this, resources.getString(R.string.djh_search))
            else ->
                super.click(v)
        }

    }
}
