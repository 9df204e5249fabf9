/*
 * Binds the news detail web screen's bottom bar and web container views onto the activity's
 * fields, and routes clicks on five of those views to the activity's single onClick handler. The
 * two-argument constructor looks each view up under a root view and keeps every clickable view in
 * a field of its own. unbind later undoes each binding. Binding happens once, on construction, and
 * unbind may run only once after it. Both steps defer to the base web binding for the fields it
 * owns.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.web.BaseWebActivity_ViewBinding;
import com.pribevan.xsb_news.R;

public class NewsDetailWebActivity_ViewBinding extends BaseWebActivity_ViewBinding {
    /**
     * Becomes null after unbind and so also acts as the already-unbound flag.
     */
    private NewsDetailWebActivity target;
    /**
     * Kept apart from the activity's own field so that unbind can still detach the listener after
     * that field has been nulled.
     */
    private View collectionView;
    private View zanView;
    private View shareView;
    private View commentView;
    private View bottomCommentView;

    @UiThread
    public NewsDetailWebActivity_ViewBinding(NewsDetailWebActivity activity) {
        // Uses the window's decor view as the search root, so the ids are looked up across the
        // whole window content.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before anything is cleared, so a
        // second unbind call hits the null check and throws instead of clearing twice.
        NewsDetailWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.itl_collection = null;
        target.itl_bottom_zan = null;
        target.itl_bottom_share = null;
        target.itl_comment = null;
        target.rtv_bottom_comment = null;
        target.ll_bottom = null;
        target.fl_webContent = null;
        // The anonymous listeners capture the activity, so removing them means these views no
        // longer reference it after unbind.
        this.collectionView.setOnClickListener(null);
        this.collectionView = null;
        this.zanView.setOnClickListener(null);
        this.zanView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.commentView.setOnClickListener(null);
        this.commentView = null;
        this.bottomCommentView.setOnClickListener(null);
        this.bottomCommentView = null;
        // The base fields are released last, mirroring the constructor, which binds them first.
        super.unbind();
    }

    @UiThread
    public NewsDetailWebActivity_ViewBinding(final NewsDetailWebActivity activity, View view) {
        // The base binding runs first, so the shared web fields exist before the fields below are
        // added.
        super(activity, view);
        target = activity;
        int id = R.id.itl_collection;
        // findRequiredView throws when the id is absent under the root, so a layout without this
        // view fails at bind time; the description string only feeds that error message.
        View view2 = Utils.findRequiredView(view, id, "method 'onClick'");
        activity.itl_collection = Utils.castView(view2, id, "field 'itl_collection'", ImgTextLayout.class);
        collectionView = view2;
        // The debouncing listener filters rapid repeat clicks. Each accepted click runs the
        // activity's onClick between the NBS enter and exit calls, passing the clicked view so
        // that onClick can tell the five views apart by id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                activity.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        id = R.id.itl_bottom_zan;
        view2 = Utils.findRequiredView(view, id, "method 'onClick'");
        activity.itl_bottom_zan = Utils.castView(view2, id, "field 'itl_bottom_zan'", ImgTextLayout.class);
        zanView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                activity.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        id = R.id.itl_bottom_share;
        view2 = Utils.findRequiredView(view, id, "method 'onClick'");
        activity.itl_bottom_share = Utils.castView(view2, id, "field 'itl_bottom_share'", ImgTextLayout.class);
        shareView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                activity.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        id = R.id.itl_comment;
        view2 = Utils.findRequiredView(view, id, "method 'onClick'");
        activity.itl_comment = Utils.castView(view2, id, "field 'itl_comment'", ImgTextLayout.class);
        commentView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                activity.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        id = R.id.rtv_bottom_comment;
        view2 = Utils.findRequiredView(view, id, "method 'onClick'");
        activity.rtv_bottom_comment = Utils.castView(view2, id, "field 'rtv_bottom_comment'", RoundTextView.class);
        bottomCommentView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                activity.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This is an optional lookup: ll_bottom is left null when the layout has no such id, so
        // activity code that uses it has to allow for null.
        activity.ll_bottom = Utils.findOptionalViewAsType(view, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        // The field name and the layout id differ here: fl_webContent is bound from
        // R.id.fl_content_web.
        activity.fl_webContent = Utils.findRequiredViewAsType(view, R.id.fl_content_web, "field 'fl_webContent'", FrameLayout.class);
    }
}
