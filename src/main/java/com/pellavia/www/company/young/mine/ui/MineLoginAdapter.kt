/*
 * Shows one icon per Platform, drawn through SkinHelper. WECHAT and QQ have their own drawables,
 * and every other platform gets the login_sina one. The drawable is chosen on each bind, so a
 * recycled row never keeps the previous platform's icon.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.comm.utils.Platform
import com.pellavia.www.company.young.mine.R
import com.pellavia.www.company.young.mine.databinding.ItemMineLoginBinding

/** The third-party sign-in platforms offered, one icon each. */
class MineLoginAdapter : BaseBindingAdapter<Platform, ItemMineLoginBinding>() {
    override fun convert(holder: BindingViewHolder<ItemMineLoginBinding>, item: Platform) {
        holder.binding.iconIv.setImageDrawable(SkinHelper.getDrawable(when (item) {
            Platform.WECHAT -> R.drawable.login_wechat
            Platform.QQ -> R.drawable.login_qq
            else -> R.drawable.login_sina
        }))
    }
}
