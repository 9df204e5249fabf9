/*
 * Binds each suggestion string to tv_keyWord and colours every character in it that appears
 * anywhere in keyWordChars, whatever its order or place.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;

/**
 * The suggestions for the text being typed; the characters the user typed (keyWordChars) are
 * shown in the theme colour.
 */
public class NewsSearchKeyWordAdapter extends BaseRecyclerAdapter<String, BaseRecycleViewHolder> {
    /**
     * The caller sets this before binding. A null value leaves suggestions uncoloured, and because
     * it is read on every bind, a change shows only on rows bound afterwards.
     */
    public char[] keyWordChars;

    public NewsSearchKeyWordAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, String data, int position) {
        TextView textView = holder.itemView.findViewById(R.id.tv_keyWord);
        if (textView == null || data == null) {
            return;
        }
        SpannableString text = new SpannableString(data);
        if (keyWordChars != null) {
            int color = AppBaseConfigUtils.getInstance().getAppThemeColor();
            // Matches one character at a time, not as a substring. With keyWordChars of "ab", the
            // characters at 0, 2 and 3 of "bcab" are coloured, and the break sets just one span
            // per position.
            for (int i = 0; i < data.length(); i++) {
                for (char c : keyWordChars) {
                    if (data.charAt(i) == c) {
                        text.setSpan(new ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                }
            }
        }
        textView.setText(text);
    }
}
