/*
 * Hosts a three-page search screen (combined, works, users) in a ViewPager2, with each page backed
 * by a DjhSearchBaseFragment held in listFragment. clickSearch sends the search field's text to
 * the fragment on a given page. It runs when the search button is tapped, when the keyboard's
 * search action fires, and whenever a page is selected, so switching tabs repeats the current
 * query on the new page. Tab labels, fragments and pager positions all share one index order.
 */
package com.melnefen.jxttn.djh.activity.search

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.KeyboardUtils
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.view.ViewPager2Delegate
import com.melnefen.jxttn.djh.databinding.DjhFusionSearchMainLayoutBinding
import com.melnefen.jxttn.djh.fragment.search.fusion.DjhSearchBaseFragment
import com.melnefen.jxttn.djh.fragment.search.fusion.DjhSearchFusionItemFragment
import com.melnefen.jxttn.djh.fragment.search.fusion.DjhSearchUserItemFragment
import com.melnefen.jxttn.djh.fragment.search.fusion.DjhSearchWorksItemFragment
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.pribevan.view.RoundTextView

@NBSInstrumented
class DjhFusionSearchActivity:BaseBindingActivity<DjhFusionSearchMainLayoutBinding,BaseViewModel,String>() {
    /**
     * Filled in main in tab order, and the pager adapter returns these same instances, so
     * clickSearch can call searchKey on the instance at a page index.
     */
    private val  listFragment=ArrayList<DjhSearchBaseFragment>()
    /**
     * Labels by index: 0 combined, 1 works, 2 users, matching the order of the fragments added to
     * listFragment.
     */
    private val tabs=arrayOf("综合","作品","用户")
    /**
     * page must be a valid index into listFragment (0 to 2). Empty text returns early, so nothing
     * is searched and the keyboard stays open. Text of only spaces is not empty and is passed on
     * unchanged.
     */
    private fun clickSearch(page:Int){
        binding.search.text.toString().also {
            if (TextUtils.isEmpty(it))
                return
            listFragment[page].searchKey(it)
            KeyboardUtils.hideSoftInput(binding.search)
        }
    }
    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event)
    }

    /**
     * Index 2 is the users page (third tab, DjhSearchUserItemFragment); if the page actually
     * changes, onPageSelected repeats the current query there.
     */
    fun goToUserMore(){
        binding.pager.currentItem=2
    }
    /**
     * Tab views are added before the pager is installed with the tab layout, one per label; the
     * padding of 18 is in pixels.
     */
    override fun main() {
        binding.tablayout.let {
           for (item in tabs){
               val tab=RoundTextView(it.context)
               tab.text=item
               tab.gravity=Gravity.CENTER
               tab.setPadding(18,0,18,0)
               it.addView(tab)
           }
        }
        listFragment.add(DjhSearchFusionItemFragment())
        listFragment.add(DjhSearchWorksItemFragment())
        listFragment.add(DjhSearchUserItemFragment())
        binding.pager.also {
            ViewPager2Delegate.install(it, binding.tablayout)
            // With three pages, a limit of 2 keeps both other pages retained around whichever page
            // is selected.
            it.offscreenPageLimit = 2
            it.adapter = object : FragmentStateAdapter(this) {

                override fun getItemCount(): Int {
                    return listFragment.size
                }

                override fun createFragment(position: Int): DjhSearchBaseFragment {
                    return listFragment[position]
                }

            }
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Runs on every page change, so the query currently in the field is searched again
                // on the newly selected page; an empty field does nothing.
                override fun onPageSelected(position: Int) {
                   clickSearch(position)
                }

            })
            // Searches the current page between the NBS enter and exit hooks, and ClickTracker
            // records the click.
            binding.more.setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                clickSearch(binding.pager.currentItem)
                ClickTracker.trackViewOnClick(view)
                NBSActionInstrumentation.onClickEventExit()
            }
            // Only the IME search action is consumed by returning true; any other action returns
            // false and is left to default handling.
            binding.search.setOnEditorActionListener { textView, i, keyEvent ->
                if (i==EditorInfo.IME_ACTION_SEARCH){
                   clickSearch(binding.pager.currentItem)
                    true
                }else{
                    false
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onCreateViewBinding( layoutInflater: LayoutInflater?):DjhFusionSearchMainLayoutBinding {
        return DjhFusionSearchMainLayoutBinding.inflate(layoutInflater!!)
    }

}
