/*
 * Builds the settings list from two MineOptItem rows plus a sign-out button. MineAdapter routes
 * switch changes to NightModeToggleAction and row taps to a check that opens "/comm/fontsize" only
 * for the font-size row. Signing out replaces the stored login with an empty LoginInfoEntity,
 * posts false on LOGIN_CHANGE so observers redraw, and closes the page.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.click
import com.pellavia.comm.entity.LoginInfoEntity
import com.pellavia.comm.entity.MineOptItem
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.www.company.young.mine.R
import com.pellavia.www.company.young.mine.databinding.ActSettingBinding
import com.pellavia.www.company.young.mine.databinding.ItemMineBinding
import com.therouter.TheRouter

/**
 * Settings (route /mine/setting): night mode (its switch goes to NightModeToggleAction), the body
 * text size, and signing out when signed in.
 */
class SettingActivity : BaseActivity<ActSettingBinding>() {

    private val mAdapter by lazy {
        MineAdapter(NightModeToggleAction) { item ->
            if (item.titleId == R.string.font_size) TheRouter.build("/comm/fontsize").navigation(this)
        }
    }

    override fun initView() {
        setToolBartTitle(R.string.setting)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setList(
            listOf(
                MineOptItem(R.string.night_mode, R.drawable.share_font_size, checked = AppPrefs.getDarkMode()),
                MineOptItem(R.string.font_size, R.drawable.share_font_size),
            )
        )
        // Decided once in initView, from the sign-in state at opening.
        binding.logoutTv.isVisible = AppPrefs.isLogin()
        binding.logoutTv.click {
            AppPrefs.loginInfo = LoginInfoEntity()
            LiveEventBus.get<Any>("LOGIN_CHANGE").post(false)
            finish()
        }
    }

    override fun initData() {}
}

/** Rows of the settings: title and icon, a switch where the item has a state ([MineOptItem.checked]). */
class MineAdapter(
    private val onCheckedChange: (CompoundButton, MineOptItem, Boolean) -> Unit,
    private val onItemClick: (MineOptItem) -> Unit,
) : BaseBindingAdapter<MineOptItem, ItemMineBinding>() {
    override fun convert(holder: BindingViewHolder<ItemMineBinding>, item: MineOptItem) {
        holder.binding.run {
            titleTv.setText(item.titleId)
            iconIv.setImageDrawable(SkinHelper.getDrawable(item.iconId))
            // Cleared first: setting isChecked on a recycled row would otherwise call the listener
            // of the item it showed before, firing a toggle nobody made.
            switchBtn.setOnCheckedChangeListener(null)
            switchBtn.visibility = if (item.checked == null) View.GONE else View.VISIBLE
            // A null state reads as unchecked, and the switch is hidden in that case.
            switchBtn.isChecked = item.checked == true
            // Attached only after the state is set and bound to this item, so the bind itself
            // fires nothing.
            switchBtn.setOnCheckedChangeListener { button, isChecked -> onCheckedChange(button, item, isChecked) }
            root.setOnClickListener { onItemClick(item) }
        }
    }
}
