/*
 * Binds one user row in a list of likers: a circle-cropped avatar loaded with Glide, the nickname,
 * the follow and fan counts, and a row of authentication icons. Tapping the avatar jumps to the
 * user's link through the owning ForumVideoZanFragment.
 */
package com.tormenix.xsb_richEditText.fragment

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.models.SimpleUserData
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.setImages

class ForumVideoZanUserAdapter(private val fragment: ForumVideoZanFragment, layoutId: Int) : BaseRecyclerAdapter<SimpleUserData, BaseRecycleViewHolder>(layoutId) {

    override fun setViewData(viewHolder: BaseRecycleViewHolder?, viewData: SimpleUserData?, position: Int) {
        // The avatar view must exist in the item layout, while the name and fan views are read as
        // nullable.
        val ivAvatar = viewHolder?.itemView?.findViewById<ImageView>(R.id.header)!!
        val tvName = viewHolder?.itemView?.findViewById<TextView>(R.id.tv_name)
        val tvUserFans = viewHolder?.itemView?.findViewById<TextView>(R.id.tv_user_fans)
        Glide.with(ivAvatar)
                .load(viewData?.headimgurl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(ivAvatar)
        tvName?.text = viewData?.nickname
        // Missing counts show as 0.
        tvUserFans?.text = "关注 ${viewData?.focusCount ?: 0}  粉丝 ${viewData?.fanCount ?: 0} "
        ivAvatar.setOnClickListener {
            JumpUtils.activityJump(fragment, viewData?.link)
        }
        val llVAuthenticationImg = viewHolder.getView(R.id.llVAuthenticationImg) as ViewGroup
        // The icon count is 0 when the user has no authentication icon list. AuthIconsCallback is
        // built from this row's data.
        llVAuthenticationImg.setImages(13, viewData?.authenticationIcons?.size
                ?: 0, AuthIconsCallback(viewData))
    }
}
