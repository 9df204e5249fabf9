/*
 * A collapsible text block: the text view shows at most maxLine lines, and a "more" view and a
 * collapse view switch it between clipped and full display. setText and inflateTextView post their
 * measurement so it runs once the text has been laid out. The measured line count then decides
 * whether "more" is shown. onClick swaps which toggle is visible, and that visibility state is
 * what the posted code reads back. The field isExpand links these steps by choosing the
 * provisional height in setText.
 */
package com.pribevan.view.collapsedtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.view.R;

@NBSInstrumented
public class MyCollapsedTextLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Inflates the layout into this view and caches the three children. Both toggles route to the
     * same onClick, which tells them apart by id.
     */
    public MyCollapsedTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_collapsed_text, this, true);
        ll_more = view.findViewById(R.id.ll_more);
        tv_collapsed = view.findViewById(R.id.tv_collapsed);
        tv_collapsed_text = view.findViewById(R.id.tv_view_layout_collapsed_text);

        ll_more.setOnClickListener(this);
        tv_collapsed.setOnClickListener(this);
    }

    public TextView getTv_collapsed() {
        return tv_collapsed;
    }

    public TextView getTv_collapsed_text() {
        return tv_collapsed_text;
    }

    public View getTv_moreText() {
        return ll_more;
    }

    /**
     * -1 marks the count as not yet measured: inflateTextView measures only in that case, while
     * setText always remeasures.
     */
    int lineCount = -1;

    /**
     * Posting defers the reading until the pending layout pass, so getLineCount reflects the
     * wrapped text.
     */
    public void inflateTextView() {
        tv_collapsed_text.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                //获取TextView的行数
                if (lineCount == -1) {
                    lineCount = tv_collapsed_text.getLineCount();
                }
                //再次判断是否需要显示“查看更多”
                ll_more.setVisibility(lineCount > maxLine && tv_collapsed.getVisibility() == GONE ? VISIBLE : GONE);
                tv_collapsed_text.setMaxLines(tv_collapsed.getVisibility() == VISIBLE ? Integer.MAX_VALUE : maxLine);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Read by setText to choose the provisional height before measuring.
     */
    boolean isExpand;//是否展开
    View ll_more;
    TextView tv_collapsed;
    TextView tv_collapsed_text;

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.tv_collapsed) {

            isExpand = false;
            ll_more.setVisibility(VISIBLE);
            tv_collapsed.setVisibility(GONE);
            tv_collapsed_text.setMaxLines(maxLine);
            // Resetting to wrap content undoes the fixed height from setMaxLine or setText, which
            // would otherwise keep clipping.
            ViewGroup.LayoutParams layoutParams = tv_collapsed_text.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv_collapsed_text.setLayoutParams(layoutParams);

        } else if (id == R.id.ll_more) {

            isExpand = true;
            ll_more.setVisibility(GONE);
            tv_collapsed.setVisibility(VISIBLE);
            tv_collapsed_text.setMaxLines(Integer.MAX_VALUE);
            ViewGroup.LayoutParams layoutParams = tv_collapsed_text.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv_collapsed_text.setLayoutParams(layoutParams);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public int maxLine = 1;// 最大折叠的行

    /**
     * The fixed height is line height times maxLine: 20px lines with maxLine 3 give 60px.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        //默认设置一个高度，保证显示出来的高度保持一致
        tv_collapsed_text.setHeight(tv_collapsed_text.getLineHeight() * maxLine);
    }

    //设置文本内容
    public void setText(CharSequence value) {
        tv_collapsed_text.setText(value);
        //展开时高度为 WrapContent，否则先设为一行的高度
        ViewGroup.LayoutParams layoutParams = tv_collapsed_text.getLayoutParams();
        // While collapsed, this starts at one line height and is widened to wrap content after
        // measuring.
        layoutParams.height = isExpand ? ViewGroup.LayoutParams.WRAP_CONTENT : tv_collapsed_text.getLineHeight();
        tv_collapsed_text.setLayoutParams(layoutParams);
        tv_collapsed_text.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                lineCount = tv_collapsed_text.getLineCount();
                //判断是否需要显示“查看更多”
                ll_more.setVisibility(lineCount > maxLine && tv_collapsed.getVisibility() == GONE ? VISIBLE : GONE);
                tv_collapsed_text.setMaxLines(tv_collapsed.getVisibility() == VISIBLE ? Integer.MAX_VALUE : maxLine);
                // Also true when the text fits within maxLine, since "more" is then hidden as
                // well.
                isExpand = ll_more.getVisibility() == GONE;
                //设置TextView的高度为 WrapContent，避免视图复用导致文本显示不全
                ViewGroup.LayoutParams layoutParams1 = tv_collapsed_text.getLayoutParams();
                // Wrap content lets the maxLines limit set above decide the final height.
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv_collapsed_text.setLayoutParams(layoutParams1);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

    }

}
