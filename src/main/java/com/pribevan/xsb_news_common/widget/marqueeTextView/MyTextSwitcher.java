/*
 * Cycles through a list of banner titles, one at a time, in a text switcher whose views are
 * marquee text views made by the factory. A single runnable shows the next title and advances the
 * index with wrap-around. It also sets the shown view's colour, scroll listener and click
 * listener. setChildren posts it at once; after that only onScrolling reposts it, 2000 ms after
 * the shown view reports state 2 with isEnd true. The runnable, the factory and the colour setter
 * share currentIndex and marqueeTextColor.
 */
package com.pribevan.xsb_news_common.widget.marqueeTextView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.BannerListChildrenBean;
import com.pribevan.xsb_news_common.widget.marqee.MarqueeTextView;
import com.pribevan.xsb_news_common.widget.marqee.OnMarqueeTextViewScrollListener;

import java.util.List;

/**
 * 自定义TextSwitcher，封装{@link MarqueeTextView}来实现跑动字幕动画
 */
public class MyTextSwitcher extends TextSwitcher implements OnMarqueeTextViewScrollListener {
    private List<BannerListChildrenBean> children;
    /**
     * Index of the next title to show, not the one on screen.
     */
    int currentIndex;
    OnItemClickListener itemClickListener;
    /**
     * Passed unchanged to every click; it is the value given to setOnItemClickListener, not the
     * index of the shown title.
     */
    int position;
    private final int postDelayTime = 2000;
    /**
     * Bound to the looper of the thread that builds the view; every post of task goes through it.
     */
    private final Handler handler = new Handler();
    /**
     * 更改字幕颜色，外部只能通过{@link #setMarqueeTextColor(int)}来更改，初始颜色为白色
     */
    int marqueeTextColor = Color.WHITE;
    public MyTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory reads marqueeTextColor when each view is created, so later changes reach
        // views only through setMarqueeTextColor and task.
        setFactory(()->{
            MarqueeTextView marqueeTextView = (MarqueeTextView) LayoutInflater.from(context)
                    .inflate(R.layout.news_layout_text_switch_item_marquee_textview, this, false);
            marqueeTextView.setTextColor(marqueeTextColor);
            return marqueeTextView;
        });
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.news_text_switcher_alpha_in);
        setInAnimation(animationIn);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.news_text_switcher_alpha_out);
        setOutAnimation(animationOut);
    }

    private final Runnable task = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // children must be set and non-empty by now, since the list is indexed here and its
            // size is the modulus below.
            BannerListChildrenBean bannerBean = children.get(currentIndex);
            setText(bannerBean.title);
            // Wraps around: with three titles the index goes 0, 1, 2, 0.
            currentIndex = (currentIndex + 1) % children.size();

            // After setText the current view is the one now showing this title, so the listeners
            // below belong to it.
            MarqueeTextView marqueeTextView = (MarqueeTextView) getCurrentView();
            marqueeTextView.setTextColor(marqueeTextColor);
            //设置跑马灯状态监听
            marqueeTextView.setOnMarqueeTextViewScrollListener(MyTextSwitcher.this);
            // The listener captures this run's bannerBean, so a click reports the title on screen;
            // it replaces any listener an earlier run left on this view.
            marqueeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick(view,bannerBean.getNewsBean(),position);
                    }
                    ClickTracker.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending task stops the cycle once the view leaves the window.
        handler.removeCallbacks(task);
    }

    /**
     * 给{@link MarqueeTextView}设置{@link OnMarqueeTextViewScrollListener},设置停止滚动事件，实现切换文字
     *
     * @param marqueeTextView {@link MarqueeTextView}
     * @param state           滚动状态
     */
    @Override
    public void onScrolling(MarqueeTextView marqueeTextView, int state) {

        // Removing before posting keeps at most one task pending, however often the end is
        // reported.
        if (state == 2 && marqueeTextView.isEnd()) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, postDelayTime);
        }
    }

    public void setChildren(List<BannerListChildrenBean> children) {
        this.children = children;
        // Starts again from the first title and shows it at once, dropping any pending switch.
        currentIndex = 0;

        //开始动画
        handler.removeCallbacks(task);
        handler.post(task);
    }

    /**
     * 更新滚动字幕的字体颜色
     *
     * @param textColor 文字颜色
     */
    public void setMarqueeTextColor(int textColor) {
        marqueeTextColor = textColor;
        View marqueeTextView = getCurrentView();
        // Only the shown view is recoloured now; the other view gets the colour when task next
        // shows it.
        if (marqueeTextView instanceof MarqueeTextView) {
            ((MarqueeTextView) marqueeTextView).setTextColor(marqueeTextColor);
        }
    }

    public MyTextSwitcher setOnItemClickListener(OnItemClickListener itemClickListener, int position) {
        this.itemClickListener = itemClickListener;
        this.position = position;
        return this;
    }
}
