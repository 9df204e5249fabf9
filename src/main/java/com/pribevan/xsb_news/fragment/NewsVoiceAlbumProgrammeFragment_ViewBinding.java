/*
 * Binds the programme fragment's views by id and wires its sort button. The constructor looks up
 * each required view, stores it in the fragment's fields, and attaches a debouncing click listener
 * that forwards to onClick between NBSActionInstrumentation enter and exit calls. unbind undoes
 * this by nulling the fields and the listener.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsVoiceAlbumProgrammeFragment_ViewBinding implements Unbinder {
    private NewsVoiceAlbumProgrammeFragment target;

    private View viewTvSort;

    @UiThread
    public NewsVoiceAlbumProgrammeFragment_ViewBinding(final NewsVoiceAlbumProgrammeFragment target, View source) {
        this.target = target;

        View view;
        target.xrc_content = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrc_content'", XRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
        target.tv_allNumber = Utils.findRequiredViewAsType(source, R.id.tv_allNumber, "field 'tv_allNumber'", TextView.class);
        target.vg_sort = Utils.findRequiredView(source, R.id.vg_sort, "field 'vg_sort'");
        // The sort button is kept only in viewTvSort, not in a fragment field, so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_sort, "method 'onClick'");
        viewTvSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView);
                target.onClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsVoiceAlbumProgrammeFragment target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.xrc_content = null;
        target.loadingView = null;
        target.tv_allNumber = null;
        target.vg_sort = null;

        viewTvSort.setOnClickListener(null);
        viewTvSort = null;
    }
}
