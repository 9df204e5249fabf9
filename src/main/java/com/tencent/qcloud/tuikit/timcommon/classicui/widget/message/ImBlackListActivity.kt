/*
 * Shows the signed-in IM user's blacklist and lets each blocked user be removed. onCreate binds
 * the title bar, list and loading view, builds an adapter whose rows show nickname, avatar and a
 * remove button, and then calls loadBlackList. loadBlackList turns each returned friend profile
 * into a row in mData and hands the list to the adapter. A remove tap deletes that user through
 * the friendship manager and, on success, drops the matching row from mData. An empty result or a
 * failed fetch replaces the list with an empty-page message.
 */
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.timcommon.R
import com.tencent.qcloud.tuikit.timcommon.bean.ImBlackListBean
import com.tencent.qcloud.tuikit.timcommon.component.RecyclerHoriDivider
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.utils.ToastUtils
import com.pribevan.view.LoadingView
import com.pribevan.view.RoundTextView
import com.pribevan.view.xrecyclerview.XRecyclerView

/**
 * Description : IM黑名单页面
 */
class ImBlackListActivity : BaseLightActivity() {
    private lateinit var mTitleBarLayout: TitleBarLayout
    private lateinit var recyclerView : XRecyclerView
    private lateinit var adapter : BaseRecyclerAdapter<ImBlackListBean, BaseRecycleViewHolder>
    /**
     * The only backing list for the rows. Both load and remove change it and then pass it again to
     * adapter.setData.
     */
    private val mData = ArrayList<ImBlackListBean>()
    private lateinit var mLoadingView: LoadingView

    private fun loadBlackList() {
        mLoadingView.startLoading("正在加载...")
        V2TIMManager.getFriendshipManager()
            .getBlackList(object : V2TIMValueCallback<List<V2TIMFriendInfo>?> {
                override fun onSuccess(friendInfos: List<V2TIMFriendInfo>?) {
                    // Cleared first so that a repeated load replaces the rows instead of appending
                    // duplicates.
                    mData.clear()
                    friendInfos?.forEach {
                        val bean = ImBlackListBean().apply {
                            nickName = it.userProfile.nickName
                            avatarUrl = it.userProfile.faceUrl
                            userID = it.userProfile.userID
                        }
                        mData.add(bean)
                    }
                    adapter.setData(mData)
                    // When no users came back, the loading view stays on screen as the empty page.
                    // Otherwise loading is stopped so the list can show.
                    if(mData.isEmpty()) showEmpty() else mLoadingView.stopLoading()
                }
                override fun onError(code: Int, desc: String?) {
                    // A failed fetch looks the same as an empty blacklist; the code and desc are
                    // not shown to the user.
                    showEmpty()
                }
            })
    }

    private fun removeFromBlackList(userID: String) {
        // The SDK call takes a list, so the single ID is wrapped in a one-element list.
        val list = arrayListOf(userID)
        V2TIMManager.getFriendshipManager().deleteFromBlackList(list,object :V2TIMValueCallback< List<V2TIMFriendOperationResult>> {
            override fun onError(code: Int, desc: String?) {

            }

            override fun onSuccess(result: List<V2TIMFriendOperationResult>?) {
                ToastUtils.showTopText(this@ImBlackListActivity,"移除成功")
                // Only the first row with this userID is removed. For example, if mData holds A
                // and B and B is removed, A stays and the list is redrawn with one row.
                val bean = mData.firstOrNull {
                    it.userID == userID
                }
                if(bean != null){
                    mData.remove(bean)
                    adapter.setData(mData)
                }
                if(mData.isEmpty()){
                    // The last row is gone, so the loading view is made visible again to carry the
                    // empty-page message from showEmpty.
                    mLoadingView.visibility = View.VISIBLE
                    showEmpty()
                }
            }
        })
    }

    private fun showEmpty() {
        mLoadingView.stopLoadingError(R.drawable.img_empty_page,"暂无黑名单用户",false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_blacklist)
        mTitleBarLayout = findViewById(R.id.im_blacklist_title)
        recyclerView = findViewById(R.id.im_blacklist_list)
        mLoadingView = findViewById(R.id.lv_loading)
        // Both list flags are set to false, so all rows come from a single getBlackList call.
        recyclerView.setFlashEnable(false).setLoadMoreEnable(false)
        val divider = RecyclerHoriDivider(this)
        divider.setColor(Color.parseColor("#F0F0F0"))
        recyclerView.addItemDecoration(divider)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        adapter = object :BaseRecyclerAdapter<ImBlackListBean,BaseRecycleViewHolder>(R.layout.item_im_blacklist){
            override fun setViewData(
                holder: BaseRecycleViewHolder?,
                data: ImBlackListBean?,
                position: Int
            ) {
                holder?.setText(R.id.tv_name,data?.nickName)
                GlideEngine.loadUserIcon(holder?.getView(R.id.iv_avatar) as ImageView?,data?.avatarUrl)
                holder?.getView<RoundTextView>(R.id.tv_remove)?.setOnClickListener {
                    // A null userID becomes an empty string, which is still sent to
                    // deleteFromBlackList.
                    removeFromBlackList(data?.userID ?: "")
                }
            }
        }
        mTitleBarLayout.setOnLeftClickListener {
            finish()
        }
        mTitleBarLayout.middleTitle.text = "黑名单"
        recyclerView.setAdapter(adapter)

        // This is called last because its callback uses adapter, which is only set just above.
        loadBlackList()
    }
}
