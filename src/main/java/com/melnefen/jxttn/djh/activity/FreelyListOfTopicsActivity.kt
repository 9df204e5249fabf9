/*
 * Shows a paged, searchable list of topics and lets the user either open a topic or, when the
 * launching intent sets a choose flag, pick one. setPage asks the view model for one page of
 * results for the current search text, then either replaces or appends the adapter's rows and
 * tells the list widget whether more pages may follow. The nested view holder binds each row,
 * sends taps to the topic detail screen or to a choose callback, and uses FollowUtils for the
 * follow button's label and its follow or unfollow calls. A value posted under the
 * freely_follow_list event key redraws the row at that position.
 */
package com.melnefen.jxttn.djh.activity

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.topicircles.FreelyTopicMainListActivity
import com.melnefen.jxttn.djh.bean.FreelyListResponse
import com.melnefen.jxttn.djh.databinding.ActFreelyListtopicMainLayoutBinding
import com.melnefen.jxttn.djh.model.FreelyListOfTopicsViewModel
import com.lorvivan.base.utils.EventBusUtils
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import me.jingbin.library.adapter.BaseByViewHolder

@NBSInstrumented
class FreelyListOfTopicsActivity : BaseVBActivity<ActFreelyListtopicMainLayoutBinding>() {
    private val TAG = "FreelyList_test"
    /**
     * The model comes from ViewModelProvider scoped to this activity, so it outlives configuration
     * changes of the screen.
     */
    private val mModel: FreelyListOfTopicsViewModel by lazy {
        ViewModelProvider(this).get(FreelyListOfTopicsViewModel::class.java)
    }
    private val mAdapter: FreelyListAdapter by lazy {
        FreelyListAdapter(this)
    }
    /**
     * Holds the last requested page, starting at 1; both callbacks in setPage read it.
     */
    private var page = 1
    private fun setPage(page: Int) {
        this.page = page
        // Page 1 means a fresh load, so any finished or failed load-more state is reset before the
        // request.
        if (page == 1) {
            mViewBinding.viewHolder.loadMoreComplete()
        }
        mModel.getFreelyListData(this.page, searchTitle, {
            // In choose mode an empty first page gets a placeholder row with id -1, the search
            // text as its title and a prompt as its remark, which the view holder draws
            // differently.
            if (isChooseMode && this.page == 1 && it.isEmpty()) {
                it.add(FreelyListResponse(-1, null, searchTitle, 0, "点击创建话题", 0, 0L, 0L))
            }
            // Clearing on page 1 makes a new search replace the old rows instead of adding to
            // them.
            if (this.page == 1) {
                mAdapter.clear()
                mAdapter.addData(it)
            } else {
                mAdapter.addData(it)
            }
            mViewBinding.viewHolder.loadMoreComplete()
            // A short page is taken as the last one: 20 rows leaves load-more open, 7 rows ends
            // it.
            if (it.size < 20) {
                mViewBinding.viewHolder.loadMoreEnd()
            }

        }, {
            // Rolls back only if no later call changed page and never below 1; if page 3 fails,
            // page returns to 2 so the next load-more asks for 3 again.
            if (this.page == page && page > 1) this.page = page - 1
            mViewBinding.viewHolder.loadMoreFail()
        })
    }

    /**选择话题页面*/
    var isChooseMode: Boolean = false

    /**搜索话题内容*/
    var searchTitle: String = ""

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun getTitleViewTitle(): CharSequence {
        return "话题榜"
    }

    override fun initView(mViewBinding: ActFreelyListtopicMainLayoutBinding?) {
        FollowUtils.getFreelyFollowList()
        isChooseMode = intent.getBooleanExtra("isChooseMode", false)
        //更新话题
        EventBusUtils.get("freely_follow_list").observe(this) {
            // Payloads that are not Int become -1.
            val position = (it as? Int) ?: -1
            if (position in 0 until mAdapter.data.size) {
                mAdapter.notifyItemChanged(position)
            } else {
                mAdapter.notifyItemChanged(position)
            }

        }
        mViewBinding?.viewHolder?.let {
            it.setAdapter(mAdapter)
            it.setLayoutManager(LinearLayoutManager(this))
            // Each scroll to the end asks for the page after the current one.
            it.setOnLoadMoreListener { setPage(page + 1) }
            // Confirm takes the typed text as the search, restarts at page 1 and drops focus; null
            // text does nothing.
            mViewBinding.comfimId.setOnClickListener {
                mViewBinding.keyId.text?.also {
                    searchTitle = it.toString()
                    setPage(1)
                    mViewBinding.keyId.clearFocus()
                }
            }

        }
        // The first load runs after the adapter and listeners are attached.
        setPage(1)

    }

    class TopicalListViewHolder(
        itemView: View,
        val isChooseMode: Boolean = false,
        val onChoose: ((chooseId: Int, chooseTitle: String) -> Unit)? = null,
    ) : BaseByViewHolder<FreelyListResponse>(itemView) {
        private val TAG = "TopicalListViewholder_test"
        override fun onBaseBindView(
            holder: BaseByViewHolder<FreelyListResponse>?,
            bean: FreelyListResponse?,
            position: Int,
        ) {
            // Without a bean the tap uses id 0 and an empty title.
            itemView.setOnClickListener {
                if (isChooseMode.not()) {
                    FreelyTopicMainListActivity.startTopicDetail(
                        itemView.context,
                        bean?.id ?: 0
                    )
                } else onChoose?.invoke(bean?.id ?: 0, bean?.title ?: "")
            }
            // The placeholder row shows only title and remark and returns early, so its add button
            // gets no click listener.
            if (bean?.id == -1) {
                itemView.findViewById<TextView>(R.id.title_id).text = bean.title
                itemView.findViewById<TextView>(R.id.read_num_id).text = bean.remark
                itemView.findViewById<View>(R.id.hot_num_id).visibility = View.GONE
                itemView.findViewById<View>(R.id.add_bt_id).visibility = View.GONE
                itemView.findViewById<View>(R.id.num_id).visibility = View.GONE
                return
            } else {
                itemView.findViewById<View>(R.id.hot_num_id).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.add_bt_id).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.num_id).visibility = View.VISIBLE
                // Shown rank is position plus one; positions 0 to 3, ranks 1 to 4, get the first
                // color and later rows the second.
                itemView.findViewById<TextView>(R.id.num_id).apply {
                    text = "${position+1}"
                    if (position <= 3) {
                        setTextColor(Color.parseColor("#eb522d"))
                    }else{
                        setTextColor(Color.parseColor("#e59d37"))
                    }
                }
            }
            itemView.findViewById<TextView>(R.id.title_id).text = bean?.title
            itemView.findViewById<TextView>(R.id.read_num_id).text = "${(bean?.view?:0) }阅读"
            itemView.findViewById<TextView>(R.id.hot_num_id).text =
                "${(bean?.partake?:0) }参与"
            // In choose mode the button is a choose button; otherwise its label and colors follow
            // FollowUtils' follow state at bind time.
            itemView.findViewById<TextView>(R.id.add_bt_id).apply {
                if (isChooseMode) {
                    setBackgroundResource(R.drawable.circle_add_bt_bg)
                    text = "选择"
                } else {
                    if (FollowUtils.isFreelyFollowed(bean?.id ?: -1)) {
                        text = "已关注"
                        setBackgroundResource(R.drawable.circle_add_bt_bg)
                        setTextColor(Color.parseColor("#D9D9D9"))
                    } else {
                        text = "+关注"
                        setBackgroundResource(R.drawable.circle_add_no_bt_bg)
                        setTextColor(Color.parseColor("#E13132"))
                    }
                }
                setOnClickListener {
                    // The follow state is read again at tap time, so the action matches the
                    // current state even if the label is stale.
                    if (XSBCoreApplication.getInstance().isLogin(true)) {
                        if (isChooseMode.not()) {
                            if (FollowUtils.isFreelyFollowed(bean?.id ?: -1)) {
                                FollowUtils.cancelFollowTopical(
                                    bean?.id ?: -1,
                                    position,
                                    {}
                                )
                            } else {
                                FollowUtils.followTopical(bean?.id ?: -1, position, {})
                            }
                        } else {
                            onChoose?.invoke(bean?.id ?: 0, bean?.title ?: "")
                        }

                    }
                }

            }

        }

        /**
         * 调整颜色的色相
         *
         * @param color 需要调整的颜色值
         * @param offset 调整的比例值（-1到1之间，-1表示-360度，1表示360度）
         * @return 调整后的颜色
         */
        private fun adjustColorWithOffset(color: Int, offset: Float): Int {
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv) // 将颜色转换为HSV值

            // 调整色相
            hsv[0] += offset * 360 // H分量的范围是 [0, 360]
            // Hue plus offset times 360 lies between -360 and 720, so one wrap is enough: hue 300
            // with offset 0.5 gives 480, wrapped to 120; hue 30 with offset -0.25 gives -60,
            // wrapped to 300.
            if (hsv[0] < 0) hsv[0] += 360 // 保证色相在[0, 360]范围内
            if (hsv[0] > 360) hsv[0] -= 360 // 保证色相在[0, 360]范围内

            return Color.HSVToColor(hsv) // 转换回RGB颜色
        }
    }
}
