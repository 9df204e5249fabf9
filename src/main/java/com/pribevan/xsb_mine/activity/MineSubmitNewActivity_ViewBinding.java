/*
 * Binds the views of MineSubmitNewActivity's layout to the activity's fields and connects two
 * callbacks: edits in the content field go to the activity's afterTextChanged, and clicks on the
 * feed-click view go to its onClick. Every lookup is required, so the constructor can run only
 * once the activity's layout holds all these ids. unbind undoes the work by nulling the activity's
 * fields and detaching both listeners, and it may run only once per binding.
 */
package com.pribevan.xsb_mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_mine.R;

public class MineSubmitNewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as cleared, so a second
     * unbind throws.
     */
    private MineSubmitNewActivity target;

    /**
     * The view is kept with its watcher so that unbind can remove that same watcher instance from
     * that same view.
     */
    private View contentView;
    private View.OnClickListener unusedPlaceholderListener;
    private TextWatcher contentTextWatcher;
    /**
     * The view is kept here because unbind clears its click listener after target.ll_feedClick has
     * already been set to null.
     */
    private View feedClickView;

    /**
     * Uses the window's decor view as the search root, so the lookups search the whole window.
     */
    @UiThread
    public MineSubmitNewActivity_ViewBinding(MineSubmitNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineSubmitNewActivity_ViewBinding(final MineSubmitNewActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this id; Butter Knife puts
        // it in the error it raises when the id is missing from source.
        view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'afterTextChanged'");
        target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
        contentView = view;
        // Only afterTextChanged forwards to the activity; the other two callbacks do nothing.
        contentTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(contentTextWatcher);
        target.mTvWordsTotal = Utils.findRequiredViewAsType(source, R.id.tv_words_total, "field 'mTvWordsTotal'", TextView.class);
        target.mTvWordsLeft = Utils.findRequiredViewAsType(source, R.id.tv_words_left, "field 'mTvWordsLeft'", TextView.class);
        target.mContactView = Utils.findRequiredView(source, R.id.ll_contact, "field 'mContactView'");
        target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
        target.mDeleteBtn = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteBtn'");
        target.rl_category = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rl_category'", RelativeLayout.class);
        target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
        target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", TextView.class);
        target.tv_arraw = Utils.findRequiredViewAsType(source, R.id.tv_arraw, "field 'tv_arraw'", CircleImageView.class);
        target.category_divider = Utils.findRequiredView(source, R.id.category_divider, "field 'category_divider'");
        target.ll_feedBackNum = Utils.findRequiredView(source, R.id.ll_feedBackNum, "field 'll_feedBackNum'");
        target.rtv_feedBackNum = Utils.findRequiredViewAsType(source, R.id.rtv_feedBackNum, "field 'rtv_feedBackNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_feedClick, "field 'll_feedClick' and method 'onClick'");
        target.ll_feedClick = view;
        feedClickView = view;
        // The debouncing listener drops a click that arrives before it has re-armed itself; the
        // NBS enter and exit calls wrap the activity's onClick so that click is recorded.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineSubmitNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbind.
        target.mEtContent = null;
        target.mTvWordsTotal = null;
        target.mTvWordsLeft = null;
        target.mContactView = null;
        target.mEtContact = null;
        target.mEtPhone = null;
        target.mRvPhotos = null;
        target.mDeleteBtn = null;
        target.rl_category = null;
        target.tv_category = null;
        target.et_location = null;
        target.tv_arraw = null;
        target.category_divider = null;
        target.ll_feedBackNum = null;
        target.rtv_feedBackNum = null;
        target.ll_feedClick = null;

        ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
        // The watcher was removed from the view above before both references are dropped; if they
        // were nulled first, the watcher would stay attached and keep calling into the activity.
        contentTextWatcher = null;
        contentView = null;
        // Clearing the listener releases the anonymous listener, which holds a reference to the
        // activity.
        feedClickView.setOnClickListener(null);
        feedClickView = null;
    }
}
