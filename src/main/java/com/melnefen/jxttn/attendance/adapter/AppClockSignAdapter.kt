/*
 * Binds clock-in history records to a list with two row kinds, date header rows and punch rows.
 * getItemViewType maps each record's group flag to view type 1 or 2. onCreateViewHolder uses that
 * type to choose TitleHolder or ViewHolder, and each holder fills its own layout in
 * onBaseBindView. Every intime value is multiplied by 1000 before formatting, so it is treated as
 * seconds.
 */
package com.melnefen.jxttn.attendance.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.melnefen.jxttn.attendance.R
import com.melnefen.jxttn.attendance.bean.clockHistory
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter
import me.jingbin.library.adapter.BaseByViewHolder

class AppClockSignAdapter : BaseByRecyclerViewAdapter<clockHistory, BaseByViewHolder<clockHistory>>() {
    override fun getItemViewType(position: Int): Int {
        // The cast assumes each item is a clockHistory; a true group flag gives 1 (header) and
        // false gives 2.
        return if ((getItemData(position) as clockHistory).group) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<clockHistory> {
        // Any type other than 1 falls through to the punch row layout.
        if (1 == viewType) {
            return TitleHolder(parent, R.layout.app_clock_sing_history_group_item_layout)
        }
        return ViewHolder(parent, R.layout.app_clock_sing_history_item_layout)
    }

    class TitleHolder(viewGroup: ViewGroup, layoutId: Int) : BaseByViewHolder<clockHistory>(viewGroup, layoutId) {
        override fun onBaseBindView(holder: BaseByViewHolder<clockHistory>, bean: clockHistory, position: Int) {
            // The header shows only the day, e.g. an intime of 60 becomes 60000 ms before it is
            // formatted as yyyy.MM.dd.
            holder.setText(R.id.mounth, AppUtils.formatDate(bean.intime * 1000, "yyyy.MM.dd"))
        }
    }

    class ViewHolder(viewGroup: ViewGroup, layoutId: Int) : BaseByViewHolder<clockHistory>(viewGroup, layoutId) {
        override fun onBaseBindView(holder: BaseByViewHolder<clockHistory>, bean: clockHistory, position: Int) {
            // A null clock renders as the literal text "null:null" through the string templates.
            holder.setText(R.id.starttime, "${bean.clock?.label}:${bean.clock?.time}")
            // Status 0 uses the normal style, 1 and 2 share the late-style drawables, and 3 marks
            // a missed punch; any other value sets nothing beyond the start time.
            when (bean.status) {
                0 -> {
                    holder.setBackgroundRes(R.id.signtype, R.drawable.clock_sign_nomal_round_bg)
                    holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_nomal_bt_bg)
                    holder.setText(R.id.dktype, "正常")
                    holder.setText(R.id.dktime, "打卡时间:"+AppUtils.formatDate(bean.intime * 1000, "HH:mm:ss"))
                    holder.setTextColor(R.id.dktype, ContextCompat.getColor(XSBCoreApplication.getInstance(), R.color.clock_sign_dkcolor))
                }
                1, 2 -> {
                    holder.setBackgroundRes(R.id.signtype, R.drawable.clock_sign_late_round_bg)
                    holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_late_bt_bg)
                    // Within the shared branch, status 1 gets the late label and status 2 the
                    // early-leave label.
                    holder.setText(R.id.dktype, if (bean.status == 1) "迟到" else "早退")
                    holder.setTextColor(R.id.dktype, ContextCompat.getColor(XSBCoreApplication.getInstance(), R.color.dominant_color))
                    holder.setText(R.id.dktime, "打卡时间:"+AppUtils.formatDate(bean.intime * 1000, "HH:mm:ss"))
                }
                3 -> {
                    // A missed punch has no time to show, so dktime gets fixed text instead of a
                    // formatted intime.
                    holder.setText(R.id.dktime, "未打卡")
                    holder.setBackgroundRes(R.id.signtype, R.drawable.clock_sign_miss_round_bg)
                    holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_miss_bt_bg)
                    holder.setText(R.id.dktype, "缺卡")
                    holder.setTextColor(R.id.dktype, ContextCompat.getColor(XSBCoreApplication.getInstance(), R.color.clock_sign_misscolor))
                }
            }
        }
    }
}
