/*
 * Switches the dark-mode skin on or off when the switch of the night-mode item in the mine options
 * changes.
 */
package com.pellavia.www.company.young.mine.ui

import android.widget.CompoundButton
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.www.company.young.mine.R
import com.pellavia.comm.entity.MineOptItem

/**
 * 夜间模式切换动作
 *
 * 处理夜间模式开关状态变化
 */
object NightModeToggleAction : (CompoundButton, MineOptItem, Boolean) -> Unit {
    override fun invoke(v: CompoundButton, item: MineOptItem, isChecked: Boolean) {
        // Other items are ignored and the button is unused, and the checked state goes straight
        // through as the dark-mode flag.
        if (item.titleId == R.string.night_mode) SkinHelper.setDarkMode(isChecked)
    }
}
