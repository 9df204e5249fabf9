/*
 * Binds one row of a 24-hour news timeline: the title, an HH:mm time taken from sort_number as
 * epoch milliseconds, and a date header shown only where a new day begins. The first row, with no
 * previous item, always shows the header, reading "今天" when its time falls on today. A later row
 * shows the date only when its day differs from the previous row's day. Taps on the content are
 * passed to a listener set through the chainable setOnItemClickListener.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.listener.OnItemClickListener
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItem24HoursBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@NBSInstrumented
class News24HoursViewHolder(private val itemView: View?, private val viewType: Int) : NewsBeanViewHolder(itemView, viewType) {
    /**
     * Throws at construction if itemView is null or the layout is not bound to
     * NewsItem24HoursBinding.
     */
    private var binding = DataBindingUtil.bind<ViewDataBinding>(itemView!!)!! as NewsItem24HoursBinding
    private var onItemClickListener: OnItemClickListener<NewsBean>? = null

    fun bind24HoursData(position: Int, currentData: NewsBean, lastData: NewsBean?) {
        binding.title.text = currentData.doc_title
        // The "HH" pattern is a 24-hour clock, so 14:30 shows as 14:30.
        binding.time.text = formatDateHHMM(currentData.sort_number.toLong())
        try {
            // With no previous row, the current time is used, so the first row is compared against
            // today.
            val finalTimestamp = lastData?.sort_number?.toLong() ?: System.currentTimeMillis()
            val isSameDay = isSameDayByTimestamp(currentData.sort_number.toLong(), finalTimestamp)
            if (lastData == null) {
                if (isSameDay) {
                    binding.date.text = "今天"
                } else {
                    binding.date.text = formatDateYYYYMMDD(currentData.sort_number.toLong())
                }
                binding.dateTag.visibility = View.VISIBLE
                binding.date.visibility = View.VISIBLE
            } else if (!isSameDay) {
                binding.date.text = formatDateYYYYMMDD(currentData.sort_number.toLong())
                binding.dateTag.visibility = View.VISIBLE
                binding.date.visibility = View.VISIBLE
            } else {
                // Rows on the same day as the row above hide both date views, which also clears a
                // header left over from a recycled binding.
                binding.dateTag.visibility = View.GONE
                binding.date.visibility = View.GONE
            }
        } catch (e: Exception) {
            // If the timestamp conversion throws, the date views keep whatever the previous
            // binding of this holder set.
            e.printStackTrace()
        }

        // The listener is read at click time, so one set after binding still receives the tap.
        binding.content.setOnClickListener {
            onItemClickListener?.onItemClick(itemView, currentData, position)
        }
    }

    fun formatDateHHMM(data: Long): String {
        // A new formatter is made on each call, using the default locale and time zone.
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        return dateFormat.format(data)
    }

    fun formatDateYYYYMMDD(data: Long): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(data)
    }

    fun getItemView(): View? {
        return itemView
    }

    override fun getViewType(): Int {
        return viewType
    }

    fun isSameDayByTimestamp(timestamp1: Long, timestamp2: Long): Boolean {
        // Calendar.getInstance uses the device's time zone, so the same pair of timestamps can
        // count as one day in one zone and two days in another.
        val calendar1: Calendar = Calendar.getInstance()
        calendar1.setTimeInMillis(timestamp1)
        val calendar2: Calendar = Calendar.getInstance()
        calendar2.setTimeInMillis(timestamp2)

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<NewsBean>): News24HoursViewHolder {
        this.onItemClickListener = onItemClickListener
        return this
    }
}
