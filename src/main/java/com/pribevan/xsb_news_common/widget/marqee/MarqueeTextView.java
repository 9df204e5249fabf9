/*
 * Scrolls one line of text horizontally when it is wider than the view and reports start (0) and
 * stop (2) to an OnMarqueeTextViewScrollListener. onMeasure lays the view out at the full text
 * width. onDraw measures the text once after each setText and calls startScroll, which waits 1000
 * ms and then has run step the scroll every 16 ms through a Handler until the end of the text
 * reaches the right edge.
 */
package com.pribevan.xsb_news_common.widget.marqee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.view.RoundTextView;

@NBSInstrumented
public class MarqueeTextView extends RoundTextView implements Runnable {
    /**
     * 用于计算文本长度，判断是否需要进行滚动<br/>
     */
    private int textWidth;
    int screenWidth;
    private boolean isMeasure = false;

    /**
     * 是否停止滚动
     */
    private boolean isEnd = true;

    /**
     * 当前自动滚动的位置
     */
    private int currentScrollX;
    /**
     * 默认的开头位置
     */
    int start;
    OnMarqueeTextViewScrollListener onMarqueeTextViewScrollListener;
    private final Handler handler = new Handler();

    /**
     * 文字动画翻滚停止之后距离屏幕右侧的长度
     */
    int stopMarginRight;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stopMarginRight = screenWidth / 10;
        currentScrollX = start = 0;
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    /**
     * @function 获取文字长度
     */
    private void getTextWidth() {
        Paint paint = this.getPaint();
        String text = this.getText().toString();
        textWidth = (int) Math.ceil(paint.measureText(text));
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * @function 在AttachedToWindow时调用滚动
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    /**
     * @function 对每行的文字进行绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isMeasure) {
            /**文字宽度只需获取一次就可以了*/
            getTextWidth();
            isMeasure = true;
            startScroll();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getTextWidth();
        // screenWidth is the width the parent offers. The view is then measured UNSPECIFIED at
        // whichever is larger, textWidth or that width plus 5, so the whole text is laid out and
        // scrolling can reveal its tail.
        screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (textWidth < screenWidth) {
            width = screenWidth + 5;
        } else {
            width = textWidth;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
    }

    //移除滚动回调
    public void removeCallBack() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        scrollTo(currentScrollX, 0);
        // Math.round(1.6f) is 2, so each frame moves the text by 2 px.
        currentScrollX += Math.round(1.6f);
        // Stops once the offset reaches textWidth minus screenWidth. For 500 px of text in a 300
        // px view that limit is 200, reached on the 101st step. Text that fits gives a negative
        // limit, so the first step stops at once.
        if (getScrollX() >= textWidth - screenWidth) {
            isEnd = true;
            stopScroll();
        } else {
            isEnd = false;
            /* 每16毫秒更新一次界面 */
            handler.postDelayed(this, 16);
        }
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setOnMarqueeTextViewScrollListener(OnMarqueeTextViewScrollListener onMarqueeTextViewScrollListener) {
        //先停止进行回调
        handler.removeCallbacks(this);
        this.onMarqueeTextViewScrollListener = onMarqueeTextViewScrollListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        isMeasure = false;
        // handler is checked because TextView's constructor calls setText before this class's
        // fields are initialized; clearing isMeasure makes the next onDraw re-measure and restart.
        if (handler != null) handler.removeCallbacks(this);
        super.setText(text, type);
    }

    /**
     * 每次开始滚动之前都需要移动位置到开头位置
     */
    public void startScroll() {
        // Clearing pending steps first keeps a restart from running two step chains at once; state
        // 0 is reported immediately, although movement begins a second later.
        handler.removeCallbacks(this);
        scrollTo(start, 0);
        currentScrollX = start;
        isEnd = false;
        //暂停1秒开始滚动
        handler.postDelayed(this, 1000);
        if (null != onMarqueeTextViewScrollListener)
            onMarqueeTextViewScrollListener.onScrolling(this, 0);
    }

    public void stopScroll() {
        handler.removeCallbacks(this);
        // State 2 is sent on every stop, including detach, and MarqueeLayout waits for it.
        if (null != onMarqueeTextViewScrollListener)
            onMarqueeTextViewScrollListener.onScrolling(this, 2);
    }
}
