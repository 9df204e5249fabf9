/*
 * Renders each live-stream task row through data binding, choosing an icon by taskType, with 0
 * watch time, 1 comment, 2 like and 3 share. Watch-time rows (type 0) compare minutes watched with
 * a goal parsed from taskContent. They either show a progress group and report the goal through
 * onSuccess, or mark the task finished. Other rows show a join button whose click checks the
 * task's start/end window and then posts a task object on the LiveDataBus "recommendSeat" channel
 * for observers to handle.
 */
package com.pribevan.xsb_live.mvvm.view.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import cn.torvavel.news.listen.ClickTracker

import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.utils.toast
import com.pribevan.xsb_live.R
import com.pribevan.xsb_live.databinding.ActivityLiveTaskItemBinding
import com.pribevan.xsb_live.mvvm.LiveDataBus
import com.pribevan.xsb_live.mvvm.WatchTimeManager
import com.pribevan.xsb_live.mvvm.model.bean.TaskBean

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 描述:  直播任务Adapter
 */
class LiveTaskAdapter(
        layout: Int = R.layout.activity_live_task_item,
        var onSuccess: ((taskGoal: Int?) -> Unit) = {}    //任务未完成时回调任务目标
) : BaseRecyclerAdapter<TaskBean, BaseRecycleViewHolder>(layout) {

    // These click-type codes use their own numbering, unlike the taskType codes read in
    // setViewData: like is 0 here but taskType 2.
    companion object {
        /**
         * 点赞
         */
        const val LiveTaskAdapterClickType_ZAN = 0

        /**
         * 评论
         */
        const val LiveTaskAdapterClickType_COMMENT = 1

        /**
         * 分享
         */
        const val LiveTaskAdapterClickType_SHARE = 2
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun setViewData(holder: BaseRecycleViewHolder, item: TaskBean?, position: Int) {

        // Rows are recycled, so every visibility below is set explicitly on each bind rather than
        // left from the previous item.
        DataBindingUtil.bind<ActivityLiveTaskItemBinding>(holder.itemView)?.let { binding ->
            binding.task = item

            binding.groupWatch.visibility = View.GONE

            val taskIcon: Drawable? = when (item?.taskType) {
                0 -> {   //观看时长
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_task_watch_duration)
                }
                1 -> {   //评论
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_task_comment)
                }
                2 -> {   //点赞
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_task_like)
                }
                3 -> {   //转发分享
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_task_forward)
                }
                else -> {
                    null
                }
            }
            binding.ivTaskTitle.setImageDrawable(taskIcon)

            //观看时长描述不一样
            if (item?.taskType == 0) {
                //任务目标
                val taskGoal = item.taskContent?.toIntOrNull()
                // taskContent is shown raw, so a non-numeric value still appears here even though
                // taskGoal becomes null.
                binding.tvTotalTime.text = "/${item.taskContent}分钟"

                binding.tvWatched.text = item.watchTimeInMinutes.toString()


                //判断之前有没有计算过
                if (item.watched == -1L) {  //没有计算过
                    //是否算当前时间是否在直播时间内

                    try {
                        val time = System.currentTimeMillis()
                        // Times are parsed as two-digit year strings in the device's default
                        // locale; a ParseException is swallowed by the empty catch, leaving
                        // watched at -1.
                        val format: DateFormat = SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault())

                        val startTimeText = item.startTime
                        if (startTimeText != null && startTimeText.isNotBlank()) {
                            val startTime = format.parse(startTimeText)
                            val endTime = item.endTime?.run {
                                format.parse(this)
                            }
                            // Both bounds are exclusive here. A null endTime throws at the !!,
                            // which the catch absorbs, so watched stays -1 and the check repeats
                            // on the next bind.
                            if (time > startTime.time && time < endTime?.time!!) {
                                item.watched = WatchTimeManager.watchTimeInMinutes
                            }
                        } else {
                            // With no start time, the task counts as always running.
                            item.watched = WatchTimeManager.watchTimeInMinutes
                        }
                    }catch (e:Exception) {

                    }
                }
                //没有任务目标或未达到目标
                if (taskGoal == null || item.watchTimeInMinutes!! < taskGoal) {

                    binding.groupWatch.visibility = View.VISIBLE
                    binding.btnTaskStatus.visibility = View.GONE

                    // Invoked on every bind of an unfinished watch row, so the callback may fire
                    // repeatedly for the same task.
                    onSuccess(taskGoal)
                } else {
                    binding.groupWatch.visibility = View.GONE
                    binding.btnTaskStatus.visibility = View.VISIBLE
                    binding.task?.taskIsFinish = true        //更新状态
                    // Flushes the taskIsFinish change so bound views update in this pass instead
                    // of the next frame.
                    binding.executePendingBindings()
                }
            } else {
                binding.btnTaskStatus.visibility = if (item != null && item.taskIsFinish) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            //立即参加按钮是否显示
            val hideTaskBtn = item?.taskType == 0 ||
                    item == null || item.taskIsFinish

            if (hideTaskBtn) {
                // INVISIBLE rather than GONE keeps the button's space, so row layout stays the
                // same.
                binding.btnTask.visibility = View.INVISIBLE
            } else {
                binding.btnTask.visibility = View.VISIBLE
            }

            binding.btnTask.setOnClickListener {
                if (ClickTracker.isFastClick()) {
                    return@setOnClickListener
                }
                //是否在时间限制内
                try {
                    val time = System.currentTimeMillis()
                    val format: DateFormat = SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault())

                    // A null or blank startTime skips the window check entirely and the click
                    // proceeds.
                    item?.startTime?.run {
                        if(item != null && isNotBlank()){
                            val startTime = format.parse(this)
                            val endTime = item.endTime?.run {  format.parse(this) }
                            if (time < startTime.time) {
                                toast("不在参与时间内")
                                return@setOnClickListener
                            } else if(!(time <= endTime!!.time)){
                                toast("不在参与时间内")
                                return@setOnClickListener
                            }
                        }

                    }
                }catch (e:Exception) {
                    toast("不在参与时间内")
                    return@setOnClickListener
                }

                // Type 0 posts nothing; its button is hidden anyway.
                when(item?.taskType) {
                    0 -> {//观看

                    }
                    1 -> {//评论
                        // `this` is the adapter. Each message carries the item, its binding, the
                        // adapter and the position, so the observer can refer back to this row.
                        // Comment tasks also pass taskContent.
                        LiveDataBus.with("recommendSeat").postValue(RecommendSeatTask1(item,binding,this,position,item.taskContent))
                    }
                    2 -> {//点赞
                        LiveDataBus.with("recommendSeat").postValue(RecommendSeatTask2(item,binding,this,position))
                    }
                    3 -> {//分享
                        LiveDataBus.with("recommendSeat").postValue(RecommendSeatTask3(item,binding,this,position))
                    }
                    else -> { }
                }

            }
        }
    }


}
