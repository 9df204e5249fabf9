/*
 * Shows up to two rows of headline titles from a NewsBean list. The top row always shows the first
 * item, and the bottom row cycles through the rest. Each row holds two stacked MarqueeTextView
 * instances that take turns being visible. setList fills the visible ones and registers this
 * layout as their scroll listener. When both visible views report that scrolling stopped,
 * onScrolling flips the two turn flags and posts run after 1800 ms. run then advances the
 * bottom-row index, writes titles into the newly visible views and cross-fades each pair over 300
 * ms. Clicks map back to the item each row currently displays.
 */
package com.pribevan.xsb_news_common.widget.marqee;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

@NBSInstrumented
public class MarqueeLayout extends LinearLayout implements OnMarqueeTextViewScrollListener, View.OnClickListener, Runnable {
    OnItemClickListener onItemClickListener;
    ImageView img_forumTag_one, img_forumTag_two;
    View ll_first;
    MarqueeTextView mtv_first_first, mtv_first_second;
    View ll_second;
    MarqueeTextView mtv_second_first, mtv_second_second;
    RoundTextView rtv_marqueePointOne, rtv_marqueePointTwo;
    List<NewsBean> data;
    /**
     * 控制翻滚第二个卡片当前的第几个
     */
    int currentSecondTVIndex = 1;
    /**
     * Holds a color resource id that is later passed to getColor, or -1 for the default list title
     * color; setShowMode reads it back.
     */
    int marqueeTextColor = -1;
    /**
     * The cross-fade started by run, kept so that a later run or detaching from the window can
     * cancel one still in progress.
     */
    ValueAnimator animator;
    /**
     * 顶部第二个是否是默认的左侧顶部的T1
     */
    boolean secondShowFirst = true;//顶部第二个是否是默认的左侧顶部的T1
    /**
     * Starts at 1, so calling setShowMode(1) before any other mode changes nothing.
     */
    int currentMode = 1;//当前的显示模式
    /**
     * Passed unchanged to the item click listener together with the clicked item.
     */
    int position;

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is true, so the inflated rows become children of this layout and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.news_list_widget_marqee_layout, MarqueeLayout.this, true);
        img_forumTag_one = findViewById(R.id.img_forumTag_one);
        img_forumTag_two = findViewById(R.id.img_forumTag_two);
        ll_first = findViewById(R.id.ll_first);
        mtv_first_first = findViewById(R.id.mtv_first_first);
        mtv_first_first.setOnClickListener(this);
        mtv_first_second = findViewById(R.id.mtv_first_second);
        mtv_first_second.setOnClickListener(this);
        ll_second = findViewById(R.id.ll_second);
        mtv_second_first = findViewById(R.id.mtv_second_first);
        mtv_second_first.setOnClickListener(this);
        mtv_second_second = findViewById(R.id.mtv_second_second);
        mtv_second_second.setOnClickListener(this);
        rtv_marqueePointOne = findViewById(R.id.rtv_marqueePointOne);
        rtv_marqueePointTwo = findViewById(R.id.rtv_marqueePointTwo);
    }

    /**
     * 是不是第一个T的效果实现
     */
    boolean firstShowFirst = true;

    /**
     * Returns whichever of the top row's two views is currently the visible one; setList writes
     * into it and onScrolling checks whether it has finished.
     */
    public MarqueeTextView getShowFirstTextView() {
        //当firstShowFirst为true的时候，显示mtv_first_first
        //否则显示mtv_first_second
        return firstShowFirst ? mtv_first_first : mtv_first_second;
    }

    public MarqueeTextView getShowSecondTextView() {
        //当secondShowFirst为true的时候，显示mtv_second_first
        //否则显示mtv_second_second
        return secondShowFirst ? mtv_second_first : mtv_second_second;
    }

    @Override
    public void onClick(View v) {
        if (ClickTracker.isDoubleClick() || null == onItemClickListener) {
            return;
        }
        int id = v.getId();
        if (id == R.id.mtv_first_first || id == R.id.mtv_first_second) {
            //可能需要重新判空
            if (!NewsCommonUtils.isListEmpty(data)) {
                onItemClickListener.onItemClick(v, data.get(0), position);
            }
        } else if (id == R.id.mtv_second_first || id == R.id.mtv_second_second) {
            // Falls back to 1 when the stored index is out of range. With three items and
            // currentSecondTVIndex 2, the listener gets data.get(2), which is the title run last
            // wrote into the bottom row.
            int index = currentSecondTVIndex >= data.size() ? 1 : currentSecondTVIndex;

            NewsBean item = null;
            if (!NewsCommonUtils.isListEmpty(data) && index < data.size()) {
                item = data.get(index);
            }
            if (null != item)
                onItemClickListener.onItemClick(v, item, position);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * @param textView
     * @param state:   0 开始滚动
     *                 2 滚动停止
     *                 只处理停止的状态
     */
    @Override
    public void onScrolling(MarqueeTextView textView, int state) {
        // Only a stop (state 2) counts, and only once both visible views have finished, so the two
        // rows advance together; the state 0 reports from startScroll are ignored.
        if (state == 2 && getShowSecondTextView().isEnd() && getShowFirstTextView().isEnd()) {
            //二三轮变换效果
            secondShowFirst = !secondShowFirst;
            firstShowFirst = !firstShowFirst;
            // Dropping any pending run first means a second stop report before the delay expires
            // does not queue a second advance.
            removeCallbacks(this);
            postDelayed(this, 1800);
        }
    }

    @Override
    public void run() {
        if (NewsCommonUtils.isListEmpty(data)) {
            return;
        }
        // Moves the bottom row through indices 1 to size-1 and wraps back to 1. With three items
        // it goes 1, 2, 1, 2; with two items it stays at 1. Index 0 belongs to the top row.
        currentSecondTVIndex++;
        //index循环
        if (currentSecondTVIndex >= data.size()) {

            currentSecondTVIndex = 1;
        }
        // The flags were already flipped in onScrolling, so the view written to here is the one
        // about to fade in; the top row always gets data.get(0) again.
        NewsBean item;
        //先赋值
        if (firstShowFirst) {
            item = NewsCommonUtils.isListEmpty(data) ? null : data.get(0);
            NewsCommonUtils.setVisibility(img_forumTag_one, showForumTag(item)?View.VISIBLE:View.GONE);
            mtv_first_first.setText(null == item ? "" : item.title);
        } else {
            item = NewsCommonUtils.isListEmpty(data) ? null : data.get(0);
            NewsCommonUtils.setVisibility(img_forumTag_one, showForumTag(item)?View.VISIBLE:View.GONE);
            mtv_first_second.setText(null == item ? "" : item.title);
        }
        if (secondShowFirst) {
            // With a single item the wrapped index 1 is still out of range, so this falls back to
            // data.get(0).
            item = currentSecondTVIndex >= data.size() ? NewsCommonUtils.isListEmpty(data) ? null : data.get(0) : data.get(currentSecondTVIndex);
            NewsCommonUtils.setVisibility(img_forumTag_two, showForumTag(item)?View.VISIBLE:View.GONE);
            mtv_second_first.setText(null == item ? "" : item.title);
        } else {
            item = currentSecondTVIndex >= data.size() ? NewsCommonUtils.isListEmpty(data) ? null : data.get(0) : data.get(currentSecondTVIndex);
            NewsCommonUtils.setVisibility(img_forumTag_two, showForumTag(item)?View.VISIBLE:View.GONE);
            mtv_second_second.setText(null == item ? "" : item.title);
        }
        //数据更换完毕之后开始动画翻滚
        if (animator != null) animator.cancel();
        // Any earlier fade is cancelled first. The value runs from 0 to 1: the view chosen by each
        // flag fades in while its partner takes the complementary alpha, so each pair's alphas sum
        // to 1.
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();

                if (secondShowFirst) {
                    mtv_second_first.setAlpha(value);
                    mtv_second_second.setAlpha(1 - value);
                } else {
                    mtv_second_first.setAlpha(1 - value);
                    mtv_second_second.setAlpha(value);
                }

                if (firstShowFirst) {
                    mtv_first_first.setAlpha(value);
                    mtv_first_second.setAlpha(1 - value);
                } else {
                    mtv_first_first.setAlpha(1 - value);
                    mtv_first_second.setAlpha(value);
                }

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 显示是否显示论坛的小角标
     */
    boolean showForumTag(NewsBean bean) {
        // True only for a non-null forum item whose forum bean is marked chosen; it decides
        // whether the small tag icon beside a row is shown.
        return null != bean && bean.isForum() &&bean.getNews_forum_bean().is_chosen;
    }

    /**
     * 传递数据，并且进行数据控制
     */
    public void setList(List<NewsBean> data) {
        this.data = data;
        // Restarting the bottom row at index 1 means the ternary further down always picks
        // data.get(1).
        currentSecondTVIndex = 1;
        NewsBean item;
        // Null or empty data hides both rows and detaches this layout from all four text views, so
        // no stop report can post run; a run that is already pending returns early on empty data.
        if (data == null || data.size() == 0) {
            ll_first.setVisibility(GONE);
            mtv_first_first.setOnMarqueeTextViewScrollListener(null);
            mtv_first_second.setOnMarqueeTextViewScrollListener(null);
            ll_second.setVisibility(GONE);
            mtv_second_first.setOnMarqueeTextViewScrollListener(null);
            mtv_second_second.setOnMarqueeTextViewScrollListener(null);
        } else {
            // The turn flags are not reset here, so the text goes into whichever view of each pair
            // is currently visible.
            mtv_first_first.setOnMarqueeTextViewScrollListener(MarqueeLayout.this);
            mtv_first_second.setOnMarqueeTextViewScrollListener(MarqueeLayout.this);
            ll_first.setVisibility(VISIBLE);
            item = NewsCommonUtils.isListEmpty(data) ? null : data.get(0);
            NewsCommonUtils.setVisibility(img_forumTag_one, showForumTag(item)?View.VISIBLE:View.GONE);
            getShowFirstTextView().setText(null == item ? "" : item.title);
            // With one item the bottom row is hidden and its views stop reporting to this layout.
            if (data.size() == 1) {
                ll_second.setVisibility(GONE);
                mtv_second_first.setOnMarqueeTextViewScrollListener(null);
                mtv_second_second.setOnMarqueeTextViewScrollListener(null);
            } else {
                ll_second.setVisibility(VISIBLE);
                mtv_second_first.setOnMarqueeTextViewScrollListener(MarqueeLayout.this);
                item = data.get(currentSecondTVIndex < data.size() ? currentSecondTVIndex : 1);
                NewsCommonUtils.setVisibility(img_forumTag_two, showForumTag(item)?View.VISIBLE:View.GONE);
                getShowSecondTextView().setText(item.title);
                mtv_second_second.setOnMarqueeTextViewScrollListener(MarqueeLayout.this);
            }
        }

    }


    public void setMarqueeTextColor(int marqueeTextColor) {
        this.marqueeTextColor = marqueeTextColor;
        int textColor;
        // -1 selects the default title color; any other value is treated as a color resource id.
        // The dots and all four text views get the same color.
        if (marqueeTextColor != -1) {
            textColor = getResources().getColor(marqueeTextColor);
        } else {
            textColor = getResources().getColor(R.color.news_listTitleTextColor);
        }
        if (rtv_marqueePointOne != null) {
            rtv_marqueePointOne.setRoundBg(textColor);
        }
        if (rtv_marqueePointTwo != null) {
            rtv_marqueePointTwo.setRoundBg(textColor);
        }
        if (mtv_first_first != null) {
            mtv_first_first.setTextColor(textColor);
        }
        if (mtv_first_second != null) {
            mtv_first_second.setTextColor(textColor);
        }
        if (mtv_second_first != null) {
            mtv_second_first.setTextColor(textColor);
        }
        if (mtv_second_second != null) {
            mtv_second_second.setTextColor(textColor);
        }
    }

    /**
     * Returns this so that calls can be chained.
     */
    public MarqueeLayout setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void setPointTextGone() {
        rtv_marqueePointOne.setVisibility(GONE);
        rtv_marqueePointTwo.setVisibility(GONE);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 模式2下使用白色，否则使用设置的文字颜色
     */
    public void setShowMode(int mode) {
        // Returns early when the mode is unchanged. Otherwise mode 2 paints the dots and all four
        // texts white, and any other mode restores marqueeTextColor or the default title color, as
        // setMarqueeTextColor does.
        if (currentMode == mode)
            return;
        else currentMode = mode;
        rtv_marqueePointOne.setRoundBg(getResources().getColor(mode == 2 ? R.color.white : (marqueeTextColor == -1 ? R
                .color.news_listTitleTextColor : marqueeTextColor)));
        rtv_marqueePointTwo.setRoundBg(getResources().getColor(mode == 2 ? R.color.white : (marqueeTextColor == -1 ? R
                .color.news_listTitleTextColor : marqueeTextColor)));
        mtv_first_first.setTextColor(getResources().getColor(mode == 2 ? R.color.white : (marqueeTextColor == -1 ? R
                .color.news_listTitleTextColor : marqueeTextColor)));
        mtv_first_second.setTextColor(getResources().getColor(mode == 2 ? R.color.white : (marqueeTextColor == -1 ? R
                .color.news_listTitleTextColor : marqueeTextColor)));
        mtv_second_first.setTextColor(getResources().getColor(mode == 2 ? R.color.white : (marqueeTextColor == -1 ? R
                .color.news_listTitleTextColor : marqueeTextColor)));
        mtv_second_second.setTextColor(getResources().getColor(mode == 2 ? R.color.white : (marqueeTextColor == -1 ? R
                .color.news_listTitleTextColor : marqueeTextColor)));

    }
}
