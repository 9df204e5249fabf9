/*
 * Binds the fragment's list and publish button by id and sends publish clicks to the fragment's
 * onClick, with instrumentation enter and exit calls around each click. The base binding handles
 * the inherited views first. unbind clears the fields and the click listener, and a second unbind
 * throws.
 */
package com.pribevan.community.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsTabFragment_ViewBinding;

public class CommunityVideoGridFragment_ViewBinding extends NewsTabFragment_ViewBinding {
    private CommunityVideoGridFragment target;

    /**
     * The publish view is kept so unbind can detach its listener.
     */
    private View imgPublishView;

    @UiThread
    public CommunityVideoGridFragment_ViewBinding(final CommunityVideoGridFragment target, View source) {
        super(target, source);

        this.target = target;

        target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", XRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.img_publish, "field 'img_publish' and method 'onClick'");
        target.img_publish = Utils.castView(view, R.id.img_publish, "field 'img_publish'", ImageView.class);
        imgPublishView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks.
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
    public void unbind() {
        CommunityVideoGridFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_content = null;
        target.img_publish = null;

        imgPublishView.setOnClickListener(null);
        imgPublishView = null;

        // The base bindings are released only after this class's own fields and listener are
        // cleared.
        super.unbind();
    }
}
