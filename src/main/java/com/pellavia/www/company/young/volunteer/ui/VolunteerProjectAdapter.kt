/*
 * Binds volunteer project entities to list rows showing name, introduction, start time and project
 * time. Implementing LoadMoreModule gives the adapter the library's load-more support.
 */
package com.pellavia.www.company.young.volunteer.ui

import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.www.company.young.volunteer.databinding.ItemVolunteerProjectBinding
import com.pellavia.www.company.young.volunteer.entity.VolunteerProjectEntity

import com.chad.library.adapter.base.module.LoadMoreModule as LoadMoreAdapter

class VolunteerProjectAdapter : BaseBindingAdapter<VolunteerProjectEntity,
        ItemVolunteerProjectBinding>(), LoadMoreAdapter {

    override fun convert(holder: BindingViewHolder<ItemVolunteerProjectBinding>, item: VolunteerProjectEntity) {
        holder.binding.apply {
            // orEmpty turns a null field into blank text instead of the word "null".
            nameTv.text = item.project_name.orEmpty()
            introductionTv.text = item.project_introduction.orEmpty()
            // Both time rows put a fixed label before the value. A null time leaves only the
            // label.
            startTimeTv.text = "开始时间：" + item.project_starttime.orEmpty()
            timeTv.text = "项目时间：" + item.project_stime.orEmpty()
        }
    }
}
