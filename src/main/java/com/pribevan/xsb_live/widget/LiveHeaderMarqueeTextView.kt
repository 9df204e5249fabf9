/*
 * Scrolls one line of text sideways when it is wider than the view, with the view itself as the
 * Runnable posted to its Handler. startScroll resets the position and waits one second; run then
 * moves one pixel every 50 ms until the end and starts over. Attaching, the first draw after new
 * text and restart begin a cycle; detaching and setText cancel it. The listener hears 0 when a
 * cycle starts and 2 on stop.
 */
package com.pribevan.xsb_live.widget

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.util.AttributeSet
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.pribevan.utils.dp
import com.pribevan.view.RoundTextView
import kotlin.math.abs
import kotlin.math.roundToInt

@NBSInstrumented
class LiveHeaderMarqueeTextView(context: Context, attrs: AttributeSet) :RoundTextView(context,attrs), Runnable{
    private var textWidth = 0
    var viewWidth = 0
    private var isMeasure = false
    private var handler:Handler? = null
    var isEnd = true
    var stopMarginRight = viewWidth/10
    var currentScrollX = 0//当前滚动位置
    var start = 0//起始坐标
    var onMarqueeTextViewScrollListener: OnMarqueeTextViewScrollListener? = null
    init {
        maxLines = 1
        handler = Handler()
    }
    private fun getTextWidth(){
        val paint = this.paint
        this.textWidth = paint.measureText(this.text.toString()).toInt()
    }

    /**
     * 开始滚动
     */
    private fun startScroll(){
        handler?.removeCallbacks(this)
        this.scrollTo(start,0)
        currentScrollX = start
        isEnd = false
        handler?.postDelayed(this,1000)
        onMarqueeTextViewScrollListener?.onScrolling(this,0)
    }

    /**
     * 停止滚动
     */
    private fun stopScroll(){
        handler?.removeCallbacks(this)
        onMarqueeTextViewScrollListener?.onScrolling(this,2)
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScroll()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isMeasure){
            getTextWidth()
            isMeasure = true
            startScroll()
        }
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        getTextWidth()
        // The superclass measures with the width saved by the previous pass (0 on the first) in
        // unspecified mode; the parent's width is saved afterwards for run to compare with
        // textWidth.
        super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.UNSPECIFIED), heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
    }

    fun removeCallBack(){
        handler?.removeCallbacks(this)
    }

    fun restart(){
        stopScroll()
        requestLayout()
        startScroll()
    }
    override fun run() {
        // Text that fits neither scrolls nor reposts, so nothing moves until startScroll posts
        // again.
        if (textWidth>viewWidth){
            scrollTo(currentScrollX, 0)
            // Adding 0.53 and rounding moves an integer up by exactly one, e.g. 7.53 rounds to 8;
            // scrollTo above used the old value, so the view trails the counter by one step.
            currentScrollX = (currentScrollX + 0.53f).roundToInt()
            //滑动到最后一个字能够显示完全
            if (scrollX >= abs(textWidth-viewWidth)+dp(10F)){
                isEnd = true
                startScroll()
            }else{
                isEnd = false
                handler?.postDelayed(this,50)
            }
        }
    }

    fun setScrollListener(onMarqueeTextViewScrollListener:OnMarqueeTextViewScrollListener){
        handler?.removeCallbacks(this)
        this.onMarqueeTextViewScrollListener = onMarqueeTextViewScrollListener
    }

    @JvmField
    @Transient
    var nbsHandler: NBSRunnableInspect = NBSRunnableInspect()

    /**
     * The superclass constructor can reach this before handler is assigned, hence the null check;
     * clearing isMeasure makes the next onDraw remeasure and restart.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        isMeasure = false
        handler?.removeCallbacks(this)
        super.setText(text, type)
    }

}
