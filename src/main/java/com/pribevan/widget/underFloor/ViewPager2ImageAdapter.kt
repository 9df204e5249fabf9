/*
 * An adapter that pages ImageItem entries in a ViewPager2, loads each imageUrl with Glide and
 * opens its jumpUrl on tap. Positions from the pager are reduced modulo the list size both when
 * binding and when clicking, which lets a list of several items repeat. If a tap needs a login
 * first, the user is sent to the login route, and the target is stored on a NewsFragment when one
 * is given.
 */
package com.pribevan.widget.underFloor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.NewsItemUnderFloorBigBgImgBinding
import com.pribevan.xsb_news.fragment.NewsFragment

@NBSInstrumented
open class ViewPager2ImageAdapter<T : ImageItem>(var fragment: Fragment?, private var dataList: List<T>? = null) :
    RecyclerView.Adapter<ViewPager2ImageViewHolder<NewsItemUnderFloorBigBgImgBinding>>() {

    // A single item is shown once; several items get a large count so the pager can loop
    open override fun getItemCount() = dataList?.let { if (it.isNotEmpty()) if (it.size == 1) 1 else it.size * 10000 else 0 }
        ?: 0

    override fun onBindViewHolder(holder: ViewPager2ImageViewHolder<NewsItemUnderFloorBigBgImgBinding>, position: Int) {
        // This maps the pager position to a list index; for example, 3 items and position 7 give
        // index 1. With a null list it divides by 1 and then binds nothing.
        onBindViewHolder(holder.vBinding, position % (dataList?.size ?: 1))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewPager2ImageViewHolder<NewsItemUnderFloorBigBgImgBinding> {
        val binding =
            NewsItemUnderFloorBigBgImgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewPager2ImageViewHolder(binding)
    }

    fun onItemClick(view: View, position: Int) {
        dataList?.let {
            it[position % it.size]?.apply {
                if (!jumpUrl.isNullOrEmpty()) {
                    // A login is required only when needLogin() returns exactly true; null counts
                    // as not required.
                    if (needLogin() == true && !XSBCoreApplication.getInstance().isLogin) {//需要登录且未登录
                        (fragment as? NewsFragment<*>)?.let {// 跳转登录并保存跳转顶部轮播图
                            // jumpPath keeps the target on the fragment while the login screen
                            // opens. Without a NewsFragment, login opens from the view's context
                            // and the target is not kept.
                            it.jumpPath = jumpUrl
                            JumpUtils.activityJump(fragment, R.string.loginregister_login_path, 4)
                        } ?: JumpUtils.activityJump(view.context, R.string.loginregister_login_path, 4)
                    } else {//无条件 或者 已经登录
                        // Navigation starts from the fragment when one is set and falls back to
                        // the view's context otherwise.
                        fragment?.let { JumpUtils.activityJump(it, jumpUrl) } ?: JumpUtils.activityJump(view.context, jumpUrl)
                    }
                }
            }
        }
    }

    private fun onBindViewHolder(vb: NewsItemUnderFloorBigBgImgBinding, position: Int) {
        dataList?.get(position)?.let {
            // With SIZE_ORIGINAL, Glide loads the image at full resolution rather than at the
            // view's size. A transparent placeholder shows while it loads, and a colour fills the
            // view if loading fails.
            Glide.with(vb.imgItem).load(it.imageUrl).override(Target.SIZE_ORIGINAL).placeholder(R.color.transparent)
                .error(R.color.color_img_bg_line).into(vb.imgItem)
            // The listener captures the already reduced index, so the modulo in onItemClick leaves
            // it unchanged.
            vb.imgItem.setOnClickListener { view ->
                onItemClick(view, position)
            }
        }
    }
}
