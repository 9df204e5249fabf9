/*
 * A screen that puts the text of the intent's "title" extra into the title view and places a
 * LiteSearchMusicSearchFragment in the search_sort_fg_id container. The base class's main hook
 * does this setup by setting the title first and then adding the fragment. Each lifecycle override
 * wraps its super call in NBS instrumentation calls. Touch and key events are reported to NBS
 * before the normal dispatch runs.
 */
package com.melnefen.jxttn.djh.activity.music

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent

import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.databinding.LiteMusicSortMainLayoutBinding
import com.melnefen.jxttn.djh.fragment.music.LiteSearchMusicSearchFragment
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class LiteMusicSortItemMainActivity :
    BaseBindingActivity<LiteMusicSortMainLayoutBinding, BaseViewModel, String>() {


    /**
     * Created only when null, so each later initFragment call reuses the same fragment instance.
     */
    private var mLiteSearchMusicSearchFragment: LiteSearchMusicSearchFragment? = null


    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): LiteMusicSortMainLayoutBinding {

        // The non-null assertion throws NullPointerException if the inflater is null.
        return LiteMusicSortMainLayoutBinding.inflate(layoutInflater!!)

    }

    override fun main() {
        // If the extra is missing, let is skipped and the title keeps the text from the layout.
        intent.getStringExtra("title")?.let {
            binding.appTitleTxtId.text = it
        }

        initFragment()


    }

    private fun initFragment() {
        if (mLiteSearchMusicSearchFragment == null) {
            mLiteSearchMusicSearchFragment = LiteSearchMusicSearchFragment()
        }
        supportFragmentManager.beginTransaction().apply {
            add(R.id.search_sort_fg_id, mLiteSearchMusicSearchFragment!!)
            // Unlike commit(), this does not throw if the activity state has already been saved,
            // but the transaction may then be lost on restore.
            commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin call comes before super.onCreate and the end call after it, so the base
        // class's creation work falls inside the measured span.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        // Stop is reported with a single call before super, with no matching end call.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        // Returns super's result, so the instrumentation call never consumes or changes the event.
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
