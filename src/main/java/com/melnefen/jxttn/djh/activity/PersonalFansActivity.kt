/*
 * Shows a paged list of fans, either for the user whose id comes in the launching Intent or, when
 * that id is not positive, for the current user. initView reads the extras and hooks the list's
 * refresh and load-more listeners to setMCurrentPage, which stores the page number and calls
 * getFansData. getFansData asks FansUtils for one page and, back on the UI thread, either replaces
 * or appends the adapter's rows. mCurrentPage is the state shared by the listeners, the request
 * and the error callbacks, which step it back when a later page fails. Each row is bound by
 * FansListViewholder, which shows avatar, nick and signature, plus a follow toggle backed by
 * FollowUtils.
 */
package com.melnefen.jxttn.djh.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melnefen.jxttn.attendance.R
import com.melnefen.jxttn.attendance.databinding.ActFansBinding
import com.melnefen.jxttn.attendance.utils.FansUtils
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.djh.activity.search.DjhHeadLineSubscribeAddMainActivity
import com.melnefen.jxttn.newsdetail.AppconfigBase
import com.melnefen.jxttn.newsdetail.FreelyUserMainActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.bean.FansResponse
import com.pribevan.mvp.bean.FollowDetail
import com.pribevan.mvp.utils.getDpInt
import com.pribevan.view.RoundTextView

import me.jingbin.library.adapter.BaseByRecyclerViewAdapter
import me.jingbin.library.adapter.BaseByViewHolder

@NBSInstrumented
class PersonalFansActivity : BaseVBActivity<ActFansBinding>() {

    /**
     * Filled from the "userId" extra with a default of -1; only values above 0 make getFansData
     * load that user's fans instead of the caller's own.
     */
    private var userId = 0
    private val TAG = "PersonalFansActivity_test"
    private var userName: String = ""
    /**
     * 1-based number of the last requested page: load-more advances it, refresh resets it to 1,
     * and a failed later page rolls it back.
     */
    private var mCurrentPage = 1
    private var fansList = mutableListOf<FansResponse>()
    /**
     * Created on first use in initView, where it becomes the RecyclerView's adapter; it inflates
     * vh_follow_fans for each row and leaves binding to FansListViewholder.
     */
    private val mAdapter by lazy {
        object : BaseByRecyclerViewAdapter<FansResponse, BaseByViewHolder<FansResponse>>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<FansResponse> {
                return FansListViewholder(
                    LayoutInflater.from(parent.context).inflate(R.layout.vh_follow_fans, parent, false)
                )
            }
        }
    }
    /**
     * Swaps the list behind mFansAdapter and redraws all of its rows.
     */
    private fun setFansList(value: MutableList<FansResponse>) {
        fansList = value
        mFansAdapter.notifyDataSetChanged()
    }

    /**
     * Setting the page always fires a request, so the listeners need no separate fetch; for
     * example, load-more on page 2 stores 3 and requests page 3.
     */
    private fun setMCurrentPage(value: Int) {
        mCurrentPage = value
        getFansData(value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    //获取粉丝接口访问
    fun getFansData(page: Int) {
        if (userId > 0) {
            // The request sends mCurrentPage while the callbacks test page; every call in this
            // class passes the current mCurrentPage, so the two agree.
            FansUtils.getUserFansListSpread(userId, mCurrentPage, { fans ->
                runOnUiThread {
                    // Views are not touched once the activity is closing.
                    if (!isFinishing) {
                        // Page 1 (first load or refresh) replaces all rows, and any later page is
                        // appended.
                        if (page == 1) {
                            mAdapter.setNewData(fans)
                        } else {
                            mAdapter.addData(fans)
                        }
                        mViewBinding?.afFansRv?.loadMoreComplete()
                        // A null page or one with fewer than 20 entries counts as the last; for
                        // example, 13 fans on page 3 ends load-more, so page 4 is never asked for.
                        if ((fans?.size ?: 0) < 20) {
                            mViewBinding?.afFansRv?.loadMoreEnd()
                        }
                    }
                }
            }, { errMsg, errCode ->
                runOnUiThread {
                    // When page 3 fails, mCurrentPage drops to 2, so the next load-more asks for 3
                    // again; if a refresh or another load has already changed the page, it is left
                    // alone, and a failed page 1 stays at 1.
                    if (page > 1 && mCurrentPage == page) mCurrentPage = page - 1
                    // The loading indicator is cleared even on failure, so load-more can trigger
                    // again.
                    mViewBinding?.afFansRv?.loadMoreComplete()
                }
            })
        } else {
            // Same handling as the branch above, but this endpoint takes no user id and returns
            // the caller's own fans.
            FansUtils.getMyFansListSpread(mCurrentPage, { fans ->
                runOnUiThread {
                    if (!isFinishing) {
                        if (page == 1) {
                            mAdapter.setNewData(fans)
                        } else {
                            mAdapter.addData(fans)
                        }
                        mViewBinding?.afFansRv?.loadMoreComplete()
                        if ((fans?.size ?: 0) < 20) {
                            mViewBinding?.afFansRv?.loadMoreEnd()
                        }
                    }
                }
            }, { errMsg, errCode ->
                runOnUiThread {
                    if (page > 1 && mCurrentPage == page) mCurrentPage = page - 1
                    mViewBinding?.afFansRv?.loadMoreComplete()
                }
            })
        }
    }

    override fun initView(mViewBinding: ActFansBinding?) {
        // A missing extra yields -1, which getFansData treats like "own fans".
        userId = intent.getIntExtra("userId", -1)
        userName = intent.getStringExtra("userName") ?: ""
        mViewBinding?.let {
            it.afFansRv?.let {
                it.adapter = mAdapter
                it.layoutManager = LinearLayoutManager(this)
                // Both listeners go through setMCurrentPage, which also triggers the fetch.
                it.setOnLoadMoreListener {
                    setMCurrentPage(mCurrentPage + 1)
                }
                it.setOnRefreshListener {
                    setMCurrentPage(1)
                }
            }
        }

        // First load; mCurrentPage is still 1 here, so the rows are replaced.
        getFansData(mCurrentPage)

        // A non-empty userName gives "<name>的粉丝"; otherwise a userId of exactly 0 gives "我的粉丝",
        // and any other value, including the -1 default, gives "粉丝列表".
        val title = if (userName.isEmpty()) {
            if (userId == 0) {
                "我的粉丝"
            } else {
                "粉丝列表"
            }
        } else {
            "${userName}的粉丝"
        }

        //标题
        mViewBinding?.afTitleInclude?.xsbViewTitle?.setTitle(title)
        mViewBinding?.afTitleInclude?.xsbViewTitle?.setRightTwoImge(com.melnefen.jxttn.djh.R.mipmap.icon_plus)
        //右侧图标尺寸设为16dp
        val otherParams = mViewBinding?.afTitleInclude?.xsbViewTitle?.imb_right_two?.layoutParams
        // The params are written back after the change so the title's second right icon is laid
        // out at 16dp square.
        otherParams?.width = 16.getDpInt()
        otherParams?.height = 16.getDpInt()
        mViewBinding?.afTitleInclude?.xsbViewTitle?.imb_right_two?.layoutParams = otherParams
        //返回
        mViewBinding?.afTitleInclude?.xsbViewTitle?.setOnLeftClickListener { heightMeasureSpec, move ->
            finish()
        }

        // Only position 3 is handled, and it opens the screen for adding subscriptions.
        mViewBinding?.afTitleInclude?.xsbViewTitle?.setOnRightClickListener { view, position ->
            when (position) {
                3 -> {
                    //添加订阅号
                    startActivity(
                        Intent(this, DjhHeadLineSubscribeAddMainActivity::class.java)
                    )
                }
            }
        }
    }

    /**
     * Binds one fan row: avatar, nick, signature, the follow button and the click that opens the
     * user's page.
     */
    @NBSInstrumented
    class FansListViewholder(val rootView: View) : BaseByViewHolder<FansResponse>(rootView) {
        /**
         * 设置按钮样式
         */
        private fun setViewStyle(isFollow: Boolean, view: TextView) {
            // The label doubles as the follow state, because the click handler compares the text
            // to "已关注"; changing these strings means changing that check too.
            if (isFollow) {
                view.text = "已关注"
                view.setTextColor(Color.parseColor("#C5343D"))
                view.setBackgroundResource(R.drawable.bg_radius)
            } else {
                view.text = "+关注"
                view.setTextColor(Color.parseColor("#ffffff"))
                view.setBackgroundResource(R.drawable.bg_radius_red)
            }
        }

        override fun onBaseBindView(
            holder: BaseByViewHolder<FansResponse>?,
            bean: FansResponse?,
            position: Int
        ) {
            bean?.apply {
                var followE: TextView
                // The avatar loads only when face is non-null, and Glide shows
                // skin_user_center_face if the load fails.
                bean.face?.let {
                    Glide.with(rootView.context).load(AppconfigBase.ImageUrl(it))
                            .error(com.melnefen.jxttn.djh.R.drawable.skin_user_center_face)
                            .into(rootView.findViewById<ImageView>(R.id.vf_follow_head_iv))
                }
                rootView.findViewById<TextView>(R.id.vf_follow_name_rv).text = bean.nick
                followE = rootView.findViewById<TextView>(R.id.vf_follow_button_rv)
                // The starting button state comes from FollowUtils' cache; a null id is looked up
                // as 0.
                if (FollowUtils.checkFollowCache(bean.id ?: 0)) {
                    setViewStyle(true, rootView.findViewById(R.id.vf_follow_button_rv))
                } else {
                    setViewStyle(false, rootView.findViewById(R.id.vf_follow_button_rv))
                }

                rootView.findViewById<RoundTextView>(R.id.vf_follow_button_rv).setOnClickListener {
                    val id = bean.id
                    id?.let {
                        // The current state is read from the button text, not from the cache.
                        if (followE.text == "已关注") {
                            // The button is restyled only inside the success callback, so a failed
                            // call leaves the label as it was.
                            FollowUtils.cancelFollow(it, {
                                setViewStyle(false, rootView.findViewById(R.id.vf_follow_button_rv))
                            })
                        } else {
                            // The followed user is described from this row's fields; the last
                            // three positional arguments are passed as null, null and false.
                            FollowUtils.follow(
                                FollowDetail(
                                    id = it,
                                    face = bean.face,
                                    nick = bean.nick,
                                    ident = bean.ident,
                                    autograph = bean.autograph,
                                    null,
                                    null,
                                    false
                                ), {
                                    setViewStyle(true, rootView.findViewById(R.id.vf_follow_button_rv))
                                })
                        }
                    }
                }

                // Passing false to setGone hides the remark view when there is no signature, and
                // true shows it once the text is set.
                if (TextUtils.isEmpty(bean.autograph)) {
                    holder?.setGone(R.id.user_follow_item_remark_id, false)
                } else {
                    holder?.setText(R.id.user_follow_item_remark_id, bean.autograph)
                    holder?.setGone(R.id.user_follow_item_remark_id, true)
                }

                // Tapping the row opens FreelyUserMainActivity and passes this fan's id as
                // "userId".
                rootView.setOnClickListener {
                    val intent = Intent(rootView.context, FreelyUserMainActivity::class.java)
                    intent.putExtra("userId", bean.id)
                    rootView.context.startActivity(intent)
                }
            }

        }
    }

    /**
     * A plain RecyclerView adapter over fansList that inflates the same row layout and hands each
     * item to FansViewHolder.bindView.
     */
    private val mFansAdapter = object : RecyclerView.Adapter<FansViewHolder>() {
        override fun getItemCount() = fansList.size

        // The position indexes straight into fansList, whose size getItemCount reports, so both
        // read the same list.
        override fun onBindViewHolder(holder: FansViewHolder, position: Int) {
            holder.bindView(fansList[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FansViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.vh_follow_fans, parent, false)
            return FansViewHolder(view)
        }
    }

    private class FansViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(data: FansResponse) {

        }
    }

}
