/*
 * Rotates hot search titles in a TextSwitcher and opens the matching article when the shown title
 * is tapped. setData stores the list and start index, shows the current title and, when attached
 * with more than one item, schedules runnable on a main-thread handler, which then advances
 * currentIndex every dur milliseconds and reposts itself. The rotation and the tap handler share
 * currentIndex, and each lookup wraps it modulo the list size.
 */
package com.pribevan.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView

import com.pribevan.mvp.bean.HotWordBean
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.LogUtils
import com.pribevan.view.RoundTextView
import com.pribevan.xsb_news.R

class ScrollTextSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var textSearchSwitcher: TextSwitcher? = null
    var scrollHandler: Handler? = null
    var currentIndex = 0
    var hotBeans: List<HotWordBean>? = null
    val dur = 3000L

    init {
        LayoutInflater.from(context).inflate(R.layout.news_layuot_search_hot_scroll, this, true)
        textSearchSwitcher = findViewById(R.id.textSearchSwitcher)
        // Each view the switcher flips between gets its own tap listener, which resolves the URL
        // from the shared currentIndex rather than from the text it shows.
        textSearchSwitcher?.setFactory {
            LayoutInflater.from(context).inflate(
                R.layout.news_layuot_search_scroll_hot_text,
                textSearchSwitcher, false
            ).apply {
                this as RoundTextView
                this.setOnClickListener {
                    LogUtils.log("------------ScrollTextSwitcher-------->")
                    if (!hotBeans.isNullOrEmpty()) {
                        // For example, with 3 items and currentIndex 4 the tap opens the item at
                        // index 1.
                        val jumpUrl = hotBeans!![currentIndex % hotBeans!!.size].article_pub_url
                        JumpUtils.activityJump(context,jumpUrl)
                    }
                }
            }

        }
        scrollHandler = Handler(Looper.getMainLooper())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only clears queued rotation; scrolling restarts through a later setData call.
        scrollHandler?.removeCallbacks(runnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With hotBeans null, taps do nothing and a pending runnable finds no data and does not
        // repost.
        hotBeans = null
        scrollHandler?.removeCallbacks(runnable)
    }

    /**
     * 设置热搜数据
     * @param hotWords
     */
    fun setData(hotWords: List<HotWordBean>?, currentIndex: Int) {
        this.currentIndex = currentIndex
        this.hotBeans = hotWords
        // When detached, the data is only stored; nothing is shown or scheduled.
        if (isAttachedToWindow) {
            if (hotWords.isNullOrEmpty()) {
                scrollHandler?.removeCallbacks(runnable)
            } else {
                val size = hotWords.size
                (textSearchSwitcher?.currentView as? TextView)?.text = hotWords[currentIndex % size].title
                if (size > 1) {
                    // A previous post is removed first, so only one runnable is queued at a time.
                    scrollHandler?.removeCallbacks(runnable)
                    scrollHandler?.postDelayed(runnable, dur)
                }
            }
        }
    }

    val runnable = object : Runnable {
        override fun run() {
            // The index advances before lookup, so the first flip shows the item after the one
            // setData displayed.
            currentIndex += 1
            hotBeans?.let {
                val size = it.size
                if (size > 1) {
                    val hotWord = hotBeans?.get(currentIndex % size)
                    setText(hotWord?.title)
                    scrollHandler?.postDelayed(this, dur)
                } else {
                    scrollHandler?.removeCallbacks(this)
                }
            }

        }
    }

    fun setText(text: CharSequence?) {
        textSearchSwitcher?.setText(text)
    }
}
