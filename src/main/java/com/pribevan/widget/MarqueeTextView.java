/*
 * Scrolls the text right to left in an endless loop by shifting the view's scroll offset one pixel
 * per step. run() reposts itself every 3 ms until isStop is set. Attaching to a window starts the
 * loop, and detaching stops it and drops any pending post. onMeasure makes the view at least as
 * wide as the screen so the text can come in from the right edge. textWidth, measured from the
 * current text, decides when a pass ends and the offset goes back to start.
 */
package com.pribevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.pribevan.utils.DensityUtil;
import com.pribevan.view.RoundTextView;

@NBSInstrumented
public class MarqueeTextView extends RoundTextView implements Runnable  {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private int currentScrollX;// 当前滚动的位置
    private boolean isStop = false;
    /**
     * Width in pixels of the current text as measured by this view's Paint; a pass ends once the
     * scroll offset reaches it.
     */
    private int textWidth;
    private boolean isMeasure = false;

    int screenWidth;
    /**
     * Scroll offset that each later pass restarts from; with a 1080-pixel screen it is -960, so
     * the text begins near the right edge.
     */
    int start;
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = DensityUtil.getScreenWidth(getContext());
        currentScrollX = -screenWidth +120;// 从最右边开始
        start = -screenWidth +120;
    }

    private void getTextWidth() {
        Paint paint = this.getPaint();
        String text = this.getText().toString();
        textWidth = (int) paint.measureText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isStop = true;
        removeCallbacks(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setText clears isMeasure, so new text is measured again on its next draw.
        if (!isMeasure) {
            getTextWidth();
            isMeasure = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getTextWidth();
        // A mode of 0 equals MeasureSpec.UNSPECIFIED, so text wider than the screen is offered its
        // full width, while narrower text is forced to exactly the screen width; for example,
        // 400-pixel text on a 1080-pixel screen measures as EXACTLY 1080.
        int widthMode = 0;
        int width = textWidth;
        if (width < screenWidth) {
            width = screenWidth;
            widthMode = MeasureSpec.EXACTLY;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, widthMode), heightMeasureSpec);
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The offset moves before isStop is checked, so one last step happens after stopScroll,
        // but nothing more is posted.
        scrollTo(++currentScrollX, 0);
        if (isStop) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        // With 500-pixel text the offset climbs from -960 to 500, which takes 1460 steps of 3 ms
        // each, and then jumps back to start.
        if (getScrollX() >= textWidth) {
            scrollTo(start, 0);
            currentScrollX = start;
        }
        postDelayed(this, 3);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        isMeasure = false;
    }

    /**
     * Only this next pass begins at offset 0, with the text at the left edge; later passes still
     * restart from start.
     */
    public void startFor0() {
        currentScrollX = 0;
        startScroll();
    }

    public void startScroll() {
        isStop = false;
        // Pending posts are removed first so that repeated calls don't run several loops at once,
        // which would multiply the speed.
        this.removeCallbacks(this);
        post(this);
    }

    /**
     * Only the flag is set; the loop ends the next time run() executes.
     */
    public void stopScroll() {
        isStop = true;
    }
}
