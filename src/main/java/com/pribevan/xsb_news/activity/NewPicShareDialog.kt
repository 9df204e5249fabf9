/*
 * Shows a bottom-sheet dialog with a horizontal row of share targets, listing only platforms that
 * UMengTools reports as supported. initView fills that row through initShareRecyclerView and makes
 * the cancel button dismiss the dialog. The adapter binds each ShareItemData to an item view, and
 * a tap runs onShareItemClick off the main thread. Both setup steps go through mBinding and do
 * nothing while it is null.
 */
package com.pribevan.xsb_news.activity

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvivan.base.BaseBottomDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.umeng_tools.UMengTools
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.LayoutDialogPostersShareItemBinding
import com.pribevan.xsb_news.databinding.NewPicShareLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 带有分享对象的新样式分享弹框
 */
@NBSInstrumented
class NewPicShareDialog(var posterUrl: String) : BaseBottomDialogFragment<NewPicShareLayoutBinding>() {

    /**
     * One share target: the icon resource and label shown in the row, and the PlatformType handed
     * to onShareItemClick when it is tapped.
     */
    class ShareItemData(val imgRes: Int, val title: String, val type: PlatformType)

    private val itemAdapter = object : BaseRecyclerAdapter<ShareItemData, BaseRecycleViewHolder>(R.layout.layout_dialog_posters_share_item) {
        override fun setViewData(holder: BaseRecycleViewHolder, data: ShareItemData, position: Int) {
            // If bind yields null, the apply block is skipped and the item view gets no icon, no
            // label and no click handler.
            val itemBind = DataBindingUtil.bind<LayoutDialogPostersShareItemBinding>(holder.itemView)
            itemBind?.apply {
                img.setImageResource(data.imgRes)
                title.setText(data.title)
                root.setOnClickListener { view ->
                    NBSActionInstrumentation.onClickEventEnter(view)
                    // The click handler runs on the main thread, so the share step moves to
                    // Dispatchers.IO. Because it runs in the dialog's lifecycleScope, it is
                    // cancelled once the dialog's lifecycle is destroyed.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // 分享的前处理
                        onShareItemClick(this@NewPicShareDialog, data)
                    }
                    ClickTracker.trackViewOnClick(view)
                    NBSActionInstrumentation.onClickEventExit()
                }
            }
        }
    }

    private fun initShareRecyclerView() {
        mBinding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            recyclerView.adapter = itemAdapter
            // 加载分享的三类数据列表
            val list = mutableListOf<ShareItemData>()
            // One support check adds two entries: WEIXIN adds both WeChat and Moments, and QQ adds
            // both QQ and Qzone. With WeChat and Weibo supported but not QQ, the list is 微信, 朋友圈,
            // 微博; with none supported it is empty and the row shows nothing.
            if (UMengTools.isSupported(requireContext(), PlatformType.WEIXIN, null)) {
                list.add(ShareItemData(R.mipmap.app_share_icon_wechat_dialog, "微信", PlatformType.WEIXIN))
                list.add(ShareItemData(R.mipmap.app_share_icon_moments_dialog, "朋友圈", PlatformType.WEIXIN_CIRCLE))
            }
            if (UMengTools.isSupported(requireContext(), PlatformType.QQ, null)) {
                list.add(ShareItemData(R.mipmap.app_share_icon_qq_dialog, "QQ", PlatformType.QQ))
                list.add(ShareItemData(R.mipmap.app_share_icon_qzone_dialog, "Qzone", PlatformType.QZONE))
            }
            if (UMengTools.isSupported(requireContext(), PlatformType.SINA, null)) {
                list.add(ShareItemData(R.mipmap.app_share_icon_weibo_dialog, "微博", PlatformType.SINA))
            }
            itemAdapter.setData(list)
        }
    }

    /**
     * Layout resource for this dialog; its generated binding class is NewPicShareLayoutBinding,
     * the type parameter of the base class.
     */
    override fun layoutId(): Int = R.layout.new_pic_share_layout

    override fun bindViewModel() {}

    @SuppressLint("SimpleDateFormat")
    @RequiresApi(Build.VERSION_CODES.N)
    override fun initView() {
        mBinding?.apply {
            // The share row is filled before the cancel button gets its listener;
            // initShareRecyclerView checks mBinding for null again on its own.
            initShareRecyclerView()
            cancelBtn.setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                dismiss()
                ClickTracker.trackViewOnClick(view)
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }

}
