/*
 * Shows the options of one search condition and highlights the one whose description equals
 * selectedText in the app's theme colour; all other options get the fixed dark text colour. The
 * match is made by text, not by position, so a caller sets the chosen option's description and the
 * rows take their colour when they are next bound.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.SearchConditionBean;

import java.util.List;

/** The options of one search filter in its popup; the option now chosen is in the theme colour. */
public class NewsSearchConditionAdapter extends BaseRecyclerAdapter<SearchConditionBean, BaseRecycleViewHolder> {
    /**
     * A null selectedText matches only an option whose description is also null, since
     * TextUtils.equals treats two nulls as equal.
     */
    private String selectedText;

    public NewsSearchConditionAdapter(List<SearchConditionBean> data, int layout) {
        super(data, layout);
    }

    public void setSelectedText(String selectedText) {
        // Setting the text does not redraw rows; colours change only when the rows are bound
        // again.
        this.selectedText = selectedText;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, SearchConditionBean data, int position) {
        TextView textView = holder.itemView.findViewById(R.id.tv_condition);
        // A row layout without tv_condition is left untouched.
        if (textView == null) {
            return;
        }
        textView.setText(data.getNowDesc());
        boolean selected = TextUtils.equals(selectedText, data.getNowDesc());
        textView.setTextColor(selected ? AppBaseConfigUtils.getInstance().getAppThemeColor()
                : textView.getResources().getColor(R.color._222222));
    }
}
