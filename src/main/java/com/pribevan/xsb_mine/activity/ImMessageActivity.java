/*
 * Builds its rows at run time, one for each MessageItemEnum constant in declaration order, so a
 * new constant gets a row without any layout change. Each row starts SingleMessageActivity with
 * its constant's type and title as extras.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MessageItemEnum;

/**
 * 消息中心: a row for each kind of message (hot pushes, news, community, system); a row opens that
 * kind's list (SingleMessageActivity). "unread", when above 0, is how many unread messages wait.
 */
public class ImMessageActivity extends BaseActivity<IBasePresenter> {

    @Override
    public void initView(IBasePresenter presenter) {
        // Defaults to 0 when the extra is absent, and 0 hides the count.
        int unread = getIntent().getIntExtra("unread", 0);
        TextView tvUnread = findViewById(R.id.tv_unread);
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The format string receives the count as its argument; 5, for example, fills its
        // placeholder with 5.
        tvUnread.setText(getString(R.string.xsb_mine_message_unread, unread));
        LinearLayout rows = findViewById(R.id.ll_kinds);
        for (MessageItemEnum kind : MessageItemEnum.values()) {
            // Inflated against rows so the layout params apply, but not attached, since addView
            // below attaches it.
            View row = LayoutInflater.from(this).inflate(R.layout.xsb_mine_item_message_kind, rows, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(kind.title);
            // kind is captured anew on each loop pass, so each row opens its own kind.
            row.setOnClickListener(v -> startActivity(new Intent(this, SingleMessageActivity.class)
                    .putExtra("type", kind.type).putExtra("title", kind.title)));
            rows.addView(row);
        }
    }
}
