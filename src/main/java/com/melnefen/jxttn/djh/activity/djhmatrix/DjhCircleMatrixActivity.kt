/*
 * Shows a two-pane circle browser: a left list of groups and a right list holding the circles of
 * the selected group, with join and leave actions and a login banner. The group and my-circle data
 * arrive through two flows on the base view model, which collet collects into collector objects
 * that are handed this activity. Tapping a left item runs changeSelect, which copies that group's
 * circles into the right adapter and switches the empty state, list visibility and banner. Join
 * and leave go through a separate CircleListViewModel with callbacks that get the tapped item and
 * this activity. Lifecycle overrides wrap their super calls in NBS instrumentation begin and end
 * calls.
 */
package com.melnefen.jxttn.djh.activity.djhmatrix

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.nukc.stateview.StateView
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.topicircles.CircleDetailMainActivity
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingAdapter
import com.melnefen.jxttn.djh.bean.CircleListResponse
import com.melnefen.jxttn.djh.bean.GanFriendCircleRespone
import com.melnefen.jxttn.djh.databinding.DjhCircleMatrixLeftItemLayoutBinding
import com.melnefen.jxttn.djh.databinding.DjhCircleMatrixMainLayoutBinding
import com.melnefen.jxttn.djh.databinding.DjhCircleMatrixRightItemLayoutBinding
import com.melnefen.jxttn.djh.model.ChannelItemModel
import com.melnefen.jxttn.djh.model.CircleListViewModel
import com.melnefen.jxttn.view.ButtonClickUtils
import com.lorvivan.base.utils.EventBusUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import kotlinx.coroutines.launch

@NBSInstrumented
class DjhCircleMatrixActivity : BaseBindingActivity<DjhCircleMatrixMainLayoutBinding, ChannelItemModel, String>() {

    /**
     * Created lazily on the first join or leave tap; list loading goes through viewModel, the
     * ChannelItemModel from createViewModel, not through this one.
     */
    private val mModel by lazy { ViewModelProvider(this).get(CircleListViewModel::class.java) }

    val mLeftAdapter: BaseVBindingAdapter<GanFriendCircleRespone, DjhCircleMatrixLeftItemLayoutBinding> = DjhCircleMatrixLeftAdapter()
    val mRightAdapter: BaseVBindingAdapter<CircleListResponse, DjhCircleMatrixRightItemLayoutBinding> = DjhCircleMatrixRightAdapter()
    /**
     * Assigned in initView, so calling changeSelect before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateView: StateView

    /**
     * Marks only pos as selected, for example with three groups and pos 1, items 0 and 2 get false
     * and item 1 gets true; pos must be a valid index into the left data.
     */
    fun changeSelect(pos: Int) {
        mLeftAdapter.data.forEachIndexed { index, ganFriendCircleRespone ->
            ganFriendCircleRespone.select = index == pos
        }
        mLeftAdapter.notifyDataSetChanged()
        // A null circles list makes this test false, so only an empty non-null list shows the
        // empty state; null falls through to setNewData.
        if (mLeftAdapter.getItemData(pos).circles?.isEmpty() == true) {
            stateView.showEmpty()
            // In this branch the right adapter keeps its previous data, hidden but still laid out
            // because INVISIBLE keeps its space.
            binding.groupitemlist.visibility = View.INVISIBLE
        } else {
            stateView.showContent()
            mRightAdapter.setNewData(mLeftAdapter.getItemData(pos).circles)
            binding.groupitemlist.visibility = View.VISIBLE
            // The banner shows only for the group whose id is -2 while the user is logged out.
            if (mLeftAdapter.data[pos].id == -2 && !XSBCoreApplication.getInstance().isLogin) {
                binding.nologin.visibility = View.VISIBLE
            } else {
                binding.nologin.visibility = View.GONE
            }
        }
    }

    /**
     * Each flow gets its own coroutine because collect suspends until its flow ends, so a second
     * collect in the same launch would not start while the first is still running.
     */
    override fun collet() {
        lifecycleScope.launch {
            viewModel.ganFriendCirclelistEvents.collect(GanFriendCircleListCollector(this@DjhCircleMatrixActivity))
        }
        lifecycleScope.launch {
            viewModel.myCirclelistEvents.collect(MyCircleListCollector(this@DjhCircleMatrixActivity))
        }
        // After a login event the banner is hidden and the my-circle list is fetched again.
        EventBusUtils.get("djxw_user_login_success").observe(this) {
            binding.nologin.visibility = View.GONE
            viewModel.getMyCirclelist()
        }
    }


    /**
     * Also used by initData for the first load, so a retry from the empty layout and the initial
     * request are the same call.
     */
    override fun emptyLayoutClick() {
        viewModel.getGanFriendCirclelist()
    }

    override fun main() {
        super.main()
    }

    override fun initData() {
        super.initData()
        emptyLayoutClick();
    }

    override fun initView() {
        super.initView()
        binding.stateview.let {
            // The page state view must be set before initStateInject runs.
            setMStateView(it)
            initStateInject()
        }
        // This state view wraps only the right list, so one group's empty state leaves the left
        // list visible.
        stateView = StateView.inject(binding.groupitemlist)
        binding.grouplist.let {
            it.adapter = mLeftAdapter
            it.setOnItemClickListener { view, pos ->
                changeSelect(pos)
            }
        }
        binding.groupitemlist.let {
            it.adapter = mRightAdapter
            // Opens the detail page for the tapped circle, passing 0 when its id is null.
            it.setOnItemClickListener { _, pos ->
                CircleDetailMainActivity.startCircleDetail(this@DjhCircleMatrixActivity, mRightAdapter.getItemData(pos).id ?: 0)
            }
            it.setOnItemChildClickListener { _, pos ->
                if (!ButtonClickUtils.isClickAllowed()) {
                    return@setOnItemChildClickListener
                }
                val data = mRightAdapter.getItemData(pos)
                // The progress dialog opens before the request; the callbacks get the activity
                // along with the item.
                shouCustomProgressDialog()
                // isAddCircle picks the call: true sends a leave request, false sends a join
                // request, each with id 0 when the id is null.
                if (data.isAddCircle) {
                    mModel.cancelJoinCircle(data.id
                            ?: 0, CancelJoinSuccessCallback(data, this@DjhCircleMatrixActivity), CancelJoinFailCallback(this@DjhCircleMatrixActivity))
                } else {
                    mModel.joinCircle(data.id
                            ?: 0, JoinCircleSuccessCallback(data, this@DjhCircleMatrixActivity), JoinCircleFailCallback(this@DjhCircleMatrixActivity))
                }
            }
        }
        // The login jump and click tracking run between the instrumentation enter and exit calls.
        binding.login.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            JumpUtils.activityJump(this, getString(R.string.loginregister_login_path));
            ClickTracker.trackViewOnClick(view)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The gesture instrument sees each event before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): DjhCircleMatrixMainLayoutBinding {
        // Throws if the base class passes a null inflater.
        return DjhCircleMatrixMainLayoutBinding.inflate(layoutInflater!!)
    }

    override fun createViewModel(): ChannelItemModel {
        return ChannelItemModel()
    }


}
