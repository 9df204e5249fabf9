/*
 * Shows a paged list of followed users: the signed-in user's own list, or another user's list when
 * a positive userId extra is passed. initView reads the extras, attaches mAdapter, loads the first
 * page and wires the refresh and load-more listeners. Those listeners only assign currentPage, and
 * its setter then calls getFollowsData, which picks one of two FollowUtils queries and replaces or
 * appends rows on the UI thread. FollowListViewHolder binds each row: avatar, display name,
 * signature and a follow toggle, and a tap on the row opens that user's page.
 */
package com.melnefen.jxttn.djh.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melnefen.jxttn.attendance.databinding.ActFollowsBinding
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.search.DjhHeadLineSubscribeAddMainActivity
import com.melnefen.jxttn.djh.utils.VideoUtils
import com.melnefen.jxttn.newsdetail.AppconfigBase
import com.melnefen.jxttn.newsdetail.FreelyUserMainActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.bean.FollowDetail
import com.pribevan.view.RoundTextView
import com.app.utils.kt.login
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import java.util.ArrayList

import me.jingbin.library.adapter.BaseByRecyclerViewAdapter
import me.jingbin.library.adapter.BaseByViewHolder

class PersonalFollowActivity : BaseVBActivity<ActFollowsBinding>() {
    private val TAG = "PersonalFollowActivity_test"
    /**
     * -1 is the value when no extra is passed, and getFollowsData treats any value <= 0 as a
     * request for the own list.
     */
    private var userId = -1
    private var userName:String = ""
    /**
     * Every assignment triggers a fetch, even one to the same value, so writing this field is how
     * a page load is requested; for example, a load-more on page 2 sets 3 and fetches page 3.
     */
    private var currentPage: Int = 1
    set(value){
        field = value
        getFollowsData()
    }

    /**
     * The setter appends the assigned list to mAdapter through addData instead of replacing its
     * rows.
     */
    private var followsList: List<FollowDetail> = ArrayList()
    set(value){
        field = value
        mAdapter.addData(followsList)
    }

    /**
     * Built on first access, which happens in initView; each row is a FollowListViewHolder
     * inflated from vh_follow_fans.
     */
    private val mAdapter by lazy {
        object : BaseByRecyclerViewAdapter<FollowDetail, BaseByViewHolder<FollowDetail>>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<FollowDetail> {
                return FollowListViewHolder(LayoutInflater.from(parent.context)
                    .inflate(com.melnefen.jxttn.attendance.R.layout.vh_follow_fans, parent, false))
            }
        }
    }

    /**
     * Sizes itself from followsList and hands each position to FollowViewHolder.bindView.
     */
    private val followListAdapter = object : RecyclerView.Adapter<FollowViewHolder>() {
        override fun getItemCount(): Int {
            return followsList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(com.melnefen.jxttn.attendance.R.layout.vh_follow_fans, parent, false)
            return  FollowViewHolder(view)
        }

        override fun onBindViewHolder(holder: FollowViewHolder, position: Int) {
            holder.bindView(followsList[position])
        }

    }

    @NBSInstrumented
    class FollowListViewHolder(val rootView : View):BaseByViewHolder<FollowDetail>(rootView){

        /**
         * Used at bind time and again in the follow callbacks, so a row looks the same whether its
         * state came from the server or from a click: followed gives red text on bg_radius, not
         * followed gives white text on bg_radius_red.
         */
        fun setViewStyle(isFollow:Boolean, view: TextView){
            if(isFollow){
                view.setText("已关注")
                view.setTextColor(Color.parseColor("#C5343D"))
                view.setBackgroundResource(com.melnefen.jxttn.attendance.R.drawable.bg_radius)
            }else{
                view.setText("+关注")
                view.setTextColor(Color.parseColor("#ffffff"))
                view.setBackgroundResource(com.melnefen.jxttn.attendance.R.drawable.bg_radius_red)
            }
        }

        /**
         * Holders are recycled, so every branch below sets its view text, style and listeners
         * again on each bind; this keeps a previous row's values from staying visible. A null bean
         * leaves the views untouched.
         */
        override fun onBaseBindView(holder: BaseByViewHolder<FollowDetail>?,bean: FollowDetail?,position: Int) {
            //头像
            bean?.let{
                it.face?.let { face ->
                    Glide.with(rootView.context)
                        .load(AppconfigBase.ImageUrl(face))
                        .error(R.drawable.skin_user_center_face)
                        .into(rootView.findViewById<ImageView>(com.melnefen.jxttn.attendance.R.id.vf_follow_head_iv))
                }
                // When VideoUtils.getRemark returns a non-empty string it is shown instead of nick; a null
                // id is passed as -1.
                val mid_modify = VideoUtils.getRemark(it.id?:-1)
                    //名称
                if (!TextUtils.isEmpty(mid_modify)) {
                    rootView.findViewById<TextView>(com.melnefen.jxttn.attendance.R.id.vf_follow_name_rv).text =mid_modify
                }else{
                    rootView.findViewById<TextView>(com.melnefen.jxttn.attendance.R.id.vf_follow_name_rv).text =it.nick
                }
                //是否关注
                when (it.isFollow) {
                    true -> {
                        setViewStyle(true,rootView.findViewById<TextView>(com.melnefen.jxttn.attendance.R.id.vf_follow_button_rv))
                    }
                    else -> {
                        setViewStyle(false,rootView.findViewById<TextView>(com.melnefen.jxttn.attendance.R.id.vf_follow_button_rv))
                    }
                }
                // The listener is replaced on each bind so that it captures the current bean; when
                // the user is not logged in, login is started with the application instance.
                rootView.findViewById<RoundTextView>(com.melnefen.jxttn.attendance.R.id.vf_follow_button_rv).setOnClickListener {
                    if (!XSBCoreApplication.getInstance().isLogin){
                        login(XSBCoreApplication.getInstance())
                    }
                    // With a null id the click does nothing further. On success the button style
                    // and bean.isFollow both change, so a later click picks the opposite branch.
                    val mId: Number? = bean.id
                    mId?.let {id ->
                        when (bean.isFollow) {
                            true -> FollowUtils.cancelFollow(id.toInt(), {
                                bean.isFollow = false
                                setViewStyle(false, rootView.findViewById<TextView>(com.melnefen.jxttn.attendance.R.id.vf_follow_button_rv))
                            })
                            else -> FollowUtils.follow(bean, {
                                bean.isFollow = true
                                setViewStyle(true, rootView.findViewById<TextView>(com.melnefen.jxttn.attendance.R.id.vf_follow_button_rv))
                            })
                        }
                    }
                }
                //签名
                if (TextUtils.isEmpty(it.autograph)) {
                    holder?.setGone(com.melnefen.jxttn.attendance.R.id.user_follow_item_remark_id, false)
                } else {
                    holder?.setText(com.melnefen.jxttn.attendance.R.id.user_follow_item_remark_id,  it.autograph)
                    holder?.setGone(com.melnefen.jxttn.attendance.R.id.user_follow_item_remark_id, true)
                }

                // Tapping anywhere on the row opens FreelyUserMainActivity with the row's id under
                // the "userId" extra.
                rootView.setOnClickListener {
                    val intent = Intent(rootView.context, FreelyUserMainActivity::class.java)
                    intent.putExtra("userId", bean?.id)
                    rootView.context.startActivity(intent)
                }
            }
        }
    }

    private class FollowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(data: FollowDetail?) {

        }

        fun getItemView(): View {
            return itemView
        }


    }

    /**
     * The callback switches to the UI thread and does nothing if the activity is finishing. Page 1
     * replaces the adapter data and later pages append to it. Every result ends the load-more
     * spinner, and a result under 20 items (null counts as 0) also marks the end; for example,
     * page 3 returning 12 items calls loadMoreEnd.
     */
    fun getFollowsData(){
        if(userId <= 0){
            FollowUtils.getFollowListSpreade(currentPage, { list ->
                runOnUiThread {
                    if (!isFinishing) {
                        if(currentPage == 1){
                            mAdapter.setNewData(list)
                        }else{
                            mAdapter.addData(list)
                        }
                        mViewBinding?.afFollowsRv?.loadMoreComplete()
                        if((list?.size?:0) < 20){
                            mViewBinding?.afFollowsRv?.loadMoreEnd()
                        }
                    }
                }
            })
        }else{
            // A positive userId fetches that user's follow list for the same page number.
            FollowUtils.getUserFollowListSpread(userId, currentPage, { list ->
                runOnUiThread {
                    if (!isFinishing) {
                        if(currentPage == 1){
                            mAdapter.setNewData(list)
                        }else{
                            mAdapter.addData(list)
                        }
                        mViewBinding?.afFollowsRv?.loadMoreComplete()
                        if((list?.size?:0) < 20){
                            mViewBinding?.afFollowsRv?.loadMoreEnd()
                        }
                    }
                }
            })
        }
    }

    override fun initView(mViewBinding: ActFollowsBinding?) {

        // A missing extra gives -1, so the own list is loaded.
        userId = intent.getIntExtra("userId", -1)
        userName = intent.getStringExtra("userName")?:""
        mViewBinding?.afFollowsRv?.let {
            it.adapter = mAdapter
            it.layoutManager = LinearLayoutManager(this@PersonalFollowActivity)
        }

        // The first load is called directly because currentPage already starts at 1 and its setter
        // has not run.
        getFollowsData()

        // An empty name with userId -1 gives the own-list title, an empty name with any other id
        // gives the generic title, and otherwise the name is used as a prefix. So userId 0 shows
        // the generic title but still loads the own list.
        var title = if(userName.isEmpty()) if(userId == -1) "我的关注" else "关注列表" else "${userName}的关注"
        mViewBinding?.let {
            it.afTitleInclude.xsbViewTitle.setTitle(title)
        }
        mViewBinding?.let {
            it.afFollowsRv.setOnRefreshListener {
                // Resetting to 1 fetches again, and the page-1 branch replaces the existing rows.
                currentPage = 1
            }
        }
        mViewBinding?.let {
            it.afFollowsRv.setOnLoadMoreListener {
                // Incrementing fetches the next page, which getFollowsData appends.
                currentPage += 1
            }
        }

        mViewBinding?.let {
            it.afTitleInclude.xsbViewTitle.setRightTwoImge(R.mipmap.icon_plus)
            // Only clicks reported with index 3 open the subscribe-add screen; other indices are
            // ignored.
            it.afTitleInclude.xsbViewTitle.setOnRightClickListener { view, i ->
                if (i == 3) {
                    val intent =
                        Intent(this@PersonalFollowActivity, DjhHeadLineSubscribeAddMainActivity::class.java)
                    startActivity(intent)
                }
            }
            // The left title button closes this screen.
            it.afTitleInclude.xsbViewTitle.setOnLeftClickListener { view, i ->
                finish()
            }
        }

    }

}
