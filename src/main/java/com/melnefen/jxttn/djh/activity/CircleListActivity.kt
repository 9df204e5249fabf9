/*
 * Shows a paged, refreshable list of circles, where each row has a button to join or leave the
 * circle or, when the activity is opened with the "isChooseMode" extra set, to pick it. Refresh
 * and load-more both go through setPage, which asks the view model for one page and either
 * replaces or appends the adapter's data. The page counter is the only paging state, and it is
 * read by the load-more listener. Row binding reads join status from UserUtils, and clicks go back
 * to the view model to change it.
 */
package com.melnefen.jxttn.djh.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.melnefen.jxttn.attendance.utils.UserUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.topicircles.CircleDetailMainActivity
import com.melnefen.jxttn.djh.bean.CircleListResponse
import com.melnefen.jxttn.djh.databinding.ActCircleListBinding
import com.melnefen.jxttn.djh.model.CircleListViewModel
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.widget.TitleView
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import me.jingbin.library.adapter.BaseByViewHolder

@NBSInstrumented
class CircleListActivity : BaseVBActivity<ActCircleListBinding>() {
    /**
     * Read from the intent in initView, so it is only meaningful after initView has run.
     */
    internal var isChooseMode = false

    internal val mModel: CircleListViewModel by lazy { ViewModelProvider(this)[CircleListViewModel::class.java] }
    private val mAdapter: CircleListAdapter by lazy { CircleListAdapter(this) }
    /**
     * 1-based index of the last page requested; it is rolled back when that request fails.
     */
    private var page = 1
    /**
     * Stores the new page before the request so the callbacks can tell a refresh from a load-more,
     * and keeps the old value so onError can undo it.
     */
    private fun setPage(page: Int) {
        val previousPage = this.page
        this.page = page
        mModel.getCircleListData(this.page, onNext = {
            mViewBinding.viewHolder.loadMoreComplete()
            if (this.page == 1) {
                // Page 1 comes from the first load or a refresh, so it replaces the whole list
                // rather than appending to stale rows.
                mAdapter.setNewData(it)
            } else {
                mAdapter.addData(it)
            }
            // A page shorter than 20 items means there is nothing more to load
            if (it.size < 20) {
                mViewBinding.viewHolder.loadMoreComplete()
                mViewBinding.viewHolder.loadMoreEnd()
            } else {
                mViewBinding.viewHolder.loadMoreComplete()
            }
        }, onError = {
            this.page = previousPage
            mViewBinding.viewHolder.loadMoreComplete()
        })
    }

    /**
     * Wires the list, loads page 1 right away, and sets the title bar whose left button closes the
     * activity.
     */
    override fun initView(viewBinding: ActCircleListBinding?) {
        isChooseMode = intent.getBooleanExtra("isChooseMode", false)
        viewBinding?.viewHolder?.apply {
            setAdapter(mAdapter)
            setLayoutManager(LinearLayoutManager(this@CircleListActivity))
            setOnLoadMoreListener {
                // Increments from the last loaded page; a failed request restores the counter so a
                // retry asks for the same page again.
                setPage(page + 1)
            }
            setOnRefreshListener {
                setPage(1)
            }
        }
        setPage(1)
        viewBinding?.aclHeadLayout?.xsbViewTitle?.setTitle("圈子广场")
        viewBinding?.aclHeadLayout?.xsbViewTitle?.setOnLeftClickListener(object :
            TitleView.OnLeftClickListener {
            override fun onLeftClick(v: View?, state: Int) {
                finish()
            }
        })
    }


    /**
     * Binds one circle row; onChoose is only used in choose mode and may be null, in which case
     * choosing does nothing.
     */
    @NBSInstrumented
    class CircleListViewHolder(
        val model: CircleListViewModel,
        val rootView: View,
        val isChooseMode: Boolean,
        val onChoose: ((id: Int, name: String) -> Unit)? = null
    ) : BaseByViewHolder<CircleListResponse>(rootView) {


        override fun onBaseBindView(
            holder: BaseByViewHolder<CircleListResponse>?,
            bean: CircleListResponse?,
            position: Int
        ) {
            holder?.apply {
                // In choose mode the label is always the choose text, whatever the join status.
                rootView.findViewById<TextView>(R.id.add_bt_id).text =
                    if (isChooseMode) " 选择"
                    else (if (UserUtils.isJoinCircle(bean?.id ?: 0)) "已加入" else "+加入")
                // The text colour follows join status in both modes, so a joined circle in choose
                // mode gets the grey colour.
                rootView.findViewById<TextView>(R.id.add_bt_id).setTextColor(
                    Color.parseColor(
                        if (UserUtils.isJoinCircle(bean?.id ?: 0)) "#99D9D9D9" else "#E13132"
                    )
                )
                // Choose mode always uses circle_add_bt_bg; otherwise a circle that is not joined
                // gets circle_add_no_bt_bg.
                rootView.findViewById<TextView>(R.id.add_bt_id).setBackgroundResource(
                    if (!isChooseMode)
                        (if (!UserUtils.isJoinCircle(bean?.id ?: 0)) R.drawable.circle_add_no_bt_bg
                        else R.drawable.circle_add_bt_bg)
                    else R.drawable.circle_add_bt_bg
                )
                Glide.with(rootView.context).load("https://pic.media-host.example" + bean?.face)
                    .into(
                        rootView.findViewById<ImageView>(
                            R.id.face_id
                        )
                    )
                rootView.findViewById<TextView>(R.id.title_id).text = bean?.title
                rootView.findViewById<TextView>(R.id.remark_id).text = bean?.description
            }
            XSBCoreApplication.getInstance().isLogin()
            rootView.findViewById<TextView>(R.id.add_bt_id).setOnClickListener {
                // When isLogin(true) returns false, the click does nothing.
                if (!XSBCoreApplication.getInstance().isLogin(true)) {
                    return@setOnClickListener
                }
                if (isChooseMode) {
                    onChoose?.let {
                        // A null bean is reported as id 0 with an empty name.
                        it(bean?.id ?: 0, bean?.title ?: "")
                    }
                } else {
                    val id = bean?.id ?: 0
                    // Join status is checked again at click time, so the button toggles based on
                    // the current UserUtils state rather than the state at bind time.
                    if (UserUtils.isJoinCircle(id)) {
                        model.cancelJoinCircle(id) {
                            changeCireStyle(false, rootView.findViewById(R.id.add_bt_id))
                        }
                    } else {
                        model.joinCircle(id) {
                            changeCireStyle(true, rootView.findViewById(R.id.add_bt_id))
                        }

                    }
                }
            }
            // Tapping the row opens the circle detail only outside choose mode, where the button
            // handles selection.
            rootView.setOnClickListener {
                if (!isChooseMode) {
                    val id = bean?.id ?: 0
                    CircleDetailMainActivity.startCircleDetail(rootView.context, id)
                }

            }
        }
        /**
         * Applies the same joined and not-joined label, colour and background that binding uses,
         * so a row updates after a join or leave call without being bound again.
         */
        fun changeCireStyle(isJoin: Boolean, status: TextView){
            if (isJoin){
                status.setTextColor(Color.parseColor("#99D9D9D9"))
                status.text = "已加入"
                status.setBackgroundResource(R.drawable.circle_add_bt_bg)
            }else{
                status.setTextColor(Color.parseColor("#E13132"))
                status.text="+加入"
                status.setBackgroundResource(R.drawable.circle_add_no_bt_bg)
            }
        }
    }

}
