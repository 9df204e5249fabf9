/*
 * Hosts a music search screen with two tab pages, a discovery list and a favourites list, plus a
 * search box that swaps the tabs for a search-result container while it has focus. The pager
 * adapter, the tab listener and the EventBus handler all index the same listFragment instances,
 * and mCurrentPositon tracks which page is on screen so its list animation can be stopped.
 * Edit-text changes, focus changes and clicks on the search button together decide which container
 * is visible and whether a search runs. Picking a local file or receiving a finished download both
 * end the activity with result code 1 carrying the chosen track's path and name.
 */
package com.melnefen.jxttn.djh.activity.music

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.utils.AppConstant
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.databinding.LiteMusicSearchMainLayotBinding
import com.melnefen.jxttn.djh.fragment.music.LiteMusicSearchBaseFragment
import com.melnefen.jxttn.djh.fragment.music.LiteSearchMusicFaveFragment
import com.melnefen.jxttn.djh.fragment.music.LiteSearchMusicFragment
import com.melnefen.jxttn.djh.fragment.music.LiteSearchMusicSearchFragment
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class LiteSearchMusicMainActivity : BaseBindingActivity<LiteMusicSearchMainLayotBinding, BaseViewModel, String>() {

    /**
     * Index of the tab page currently shown; starts at 0 and changes only in onTabSelected.
     */
    private var mCurrentPositon = 0
    /**
     * Built once in initFragment: index 0 is the discovery page, 1 the favourites page; listTitle
     * holds their titles at the same indexes.
     */
    private val listFragment = ArrayList<Fragment>()
    private val listTitle = ArrayList<String>()
    /**
     * Stays null until the first search, then holds the single result fragment placed in the edit
     * container.
     */
    var mLiteSearchMusicSearchFragment: LiteSearchMusicSearchFragment? = null

    // 0: show the tabs, otherwise: show the search result container
    private fun changeSearch(type: Int) {
        // Any value other than 0 shows the search container; callers use 0 and 1.
        if (type == 0) {
            binding.liteMusicSearchEditFgId.visibility = View.GONE
            binding.liteMusicSearchTabRootId.visibility = View.VISIBLE
        } else {
            binding.liteMusicSearchEditFgId.visibility = View.VISIBLE
            binding.liteMusicSearchTabRootId.visibility = View.GONE

        }
    }


    private fun initFragment() {
        val lites = LiteSearchMusicFragment()
        val liteFav = LiteSearchMusicFaveFragment()
        listFragment.add(lites)
        listFragment.add(liteFav)
        listTitle.add("发现音乐")
        listTitle.add("我的收藏")
        // createFragment hands back the prebuilt instances instead of new ones, so the casts
        // elsewhere act on the fragments the pager shows.
        binding.searchMusicFgId.adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int = listFragment.size

                override fun createFragment(position: Int): Fragment = listFragment[position]
            }
        binding.searchMusicTabId.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            @QtDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The old page's animation is stopped before the index moves; the favourites page
                // (position 1) is refreshed on each selection.
                tab?.let {
                    (listFragment[mCurrentPositon] as LiteMusicSearchBaseFragment<*, *>).stopListAnimation()
                    mCurrentPositon = it.position
                    if (it.position == 1) {
                        (listFragment[mCurrentPositon] as LiteMusicSearchBaseFragment<*, *>).onRefresh()
                    }
                }
                ClickTracker.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        // The two booleans turn on auto-refresh and smooth scrolling; each tab's title comes from
        // listTitle at the same position.
        TabLayoutMediator(
            binding.searchMusicTabId, binding.searchMusicFgId, true,
            true
        ) { tab, position ->
            tab?.text = listTitle[position]
        }.attach()

        initEdit()
        // Opens the local picker through launcher, whose callback finishes this screen when a file
        // comes back.
        binding.selectLocalMusic.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            val intent = Intent()
            intent.setClass(this, LocalMusicSelectActivity::class.java)
            launcher.launch(intent)
            ClickTracker.trackViewOnClick(view)
            NBSActionInstrumentation.onClickEventExit()
        }

    }


    override fun main() {
        // Registration here pairs with unregister in onDestroy.
        EventBus.getDefault().register(this)
        initFragment()
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): LiteMusicSearchMainLayotBinding {
        return LiteMusicSearchMainLayotBinding.inflate(layoutInflater!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(constant: AppConstant) {
        with(constant) {
            when (type) {
                9028 -> {
                    // Stops the page that is not shown: with mCurrentPositon 0 it stops page 1,
                    // otherwise page 0.
                    stopAnimation(if (mCurrentPositon == 0) 1 else 0)
                }
                9033 -> {
                    // Refreshes the discovery page, whichever tab is selected.
                    listFragment[0]?.let {
                        (it as LiteSearchMusicFragment).onRefresh()
                    }
                }
            }
        }
    }

    private fun hideSwoft(v: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
        // Uses the view's window token, so the view passed in must be attached.
        imm.hideSoftInputFromWindow(v.windowToken, 0);
    }

    private fun initEdit() {
        binding.searchEditId.setFocusable(true)
        binding.searchEditId.setFocusableInTouchMode(true)

        binding.searchEditId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable) {
                // A non-empty query turns the button into the search literal that click() compares
                // against; an empty one gives the other label, which makes the button drop focus
                // instead.
                if (s.toString().length > 0) {
                    binding.searchClickId.setText("搜索")
                } else {
                    binding.searchClickId.setText("取消")
                }
                // Every edit clears earlier results and stops their animation, so old results
                // never sit under new text.
                mLiteSearchMusicSearchFragment?.let {
                    it.stopListAnimation()
                    it.clearData()
                }
            }

        })
        binding.searchEditId.setOnFocusChangeListener() { view, b ->
            if (b) {
                binding.searchClickId.visibility = View.VISIBLE
                changeSearch(1)
                stopAnimation(mCurrentPositon)
            } else {
                binding.searchClickId.visibility = View.GONE
                changeSearch(0)
            }

        }
    }


    private fun search(key: String) {
        // Created and added on first use only; later searches reuse it.
        if (mLiteSearchMusicSearchFragment == null) {
            mLiteSearchMusicSearchFragment = LiteSearchMusicSearchFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.lite_music_search_edit_fg_id, mLiteSearchMusicSearchFragment!!)
            transaction.commitAllowingStateLoss()
        }
        // Runs right after the add is committed, on each call, including with an empty key.
        mLiteSearchMusicSearchFragment!!.searchKeyWorld(key)
    }

    /**
     * Assumes position is 0 or 1 and that both pages extend LiteMusicSearchBaseFragment.
     */
    private fun stopAnimation(position: Int) {
        (listFragment[position] as LiteMusicSearchBaseFragment<*, *>).stopListAnimation()
    }

    override fun click(v: View) {
        when (v.id) {
            R.id.search_click_id -> {

                // Chooses by the button's current label, which afterTextChanged keeps in step with
                // the query.
                if (binding.searchClickId.text.toString() == "搜索") {
                    search(binding.searchEditId.text.toString())
                    stopAnimation(mCurrentPositon)
                } else {
                    hideSwoft(v)
                    binding.searchEditId.clearFocus()
                }
            }
        }
        // Runs for every view id, after the search-button handling.
        super.click(v)
    }


    /**
     * Registered as a property initializer, so registration happens while the activity is built,
     * before it starts.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled pick or a result with no data leaves this screen open.
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                val path = it.data!!.getStringExtra("bgm_path")
                val name = it.data!!.getStringExtra("bgm_name")
                val intent = Intent()
                // music_id -1 goes with a local file, unlike downMusicFinishCall, which passes the
                // downloaded track's id under the key id.
                intent.putExtra("music_id", -1)
                intent.putExtra("bgm_position", 0)
                intent.putExtra("bgm_path", path)
                intent.putExtra("bgm_name", name)
                setResult(1, intent)
                finish()
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //选中背景音乐之后 更换音乐 后者直接返回
        if (resultCode == 1) {
            if (data == null) {
                return
            }
            val pathName = data.getStringExtra("bgm_path");
            val bgmName = data.getStringExtra("bgm_name");
            // Defaults to 0 when the extra is missing.
            val id = data.getIntExtra("id", 0);
            downMusicFinishCall(pathName, bgmName, id)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun downMusicFinishCall(path: String?, name: String?, id: Int) {
        // Same result shape as the launcher path except for the id extra; the activity finishes
        // right after setting it.
        val intent = Intent()
        intent.putExtra("id", id)
        intent.putExtra("bgm_position", 0)
        intent.putExtra("bgm_path", path)
        intent.putExtra("bgm_name", name)
        setResult(1, intent)
        finish()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The NBS hooks wrap the default handling here and in the lifecycle overrides below.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    public override fun onCreate(bundle: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

}
