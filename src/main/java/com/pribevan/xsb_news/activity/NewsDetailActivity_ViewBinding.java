/*
 * Binds NewsDetailActivity's views and click handlers, and undoes both in unbind. The constructor
 * looks each id up under the source view, stores the result in the activity's field where one
 * exists, and gives clickable views a debounced listener that forwards to target.onClick between
 * NBS click enter and exit calls. Each view that got a listener is also kept here so unbind can
 * remove it. A missing view leaves its field null and gets no listener. unbind may run once; a
 * second call throws.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; set to null by unbind, which is how a repeat unbind is detected.
   */
  private NewsDetailActivity target;

  /**
   * These view fields exist only so unbind can clear listeners; each stays null when its id is
   * absent from the layout.
   */
  private View collectionView;

  private View commentView;

  private View nilShareView;

  private View likeView;

  private View bottomCommentView;

  private View bottomShareView;

  private View wxShareView;

  private View wxCircleShareView;

  private View bottomZanView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // The decor view lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null when the layout lacks the id instead of failing; the
    // string names the field in type-mismatch errors.
    target.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.xrv_newsDetail = Utils.findOptionalViewAsType(source, R.id.xrv_data, "field 'xrv_newsDetail'", XRecyclerView.class);
    target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    view = source.findViewById(R.id.itl_collection);
    target.itl_collection = Utils.castView(view, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
    if (view != null) {
      collectionView = view;
      // The debounced listener ignores further clicks until it re-enables itself on a later
      // main-thread post, so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // Enter and exit bracket target.onClick so instrumentation ties the click to this view;
          // every listener below follows the same pattern.
          NBSActionInstrumentation.onClickEventEnter(clicked);
          target.onClick(clicked);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    view = source.findViewById(R.id.itl_bottom_zan);
    target.itl_bottom_zan = Utils.castView(view, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
    if (view != null) {
      bottomZanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          NBSActionInstrumentation.onClickEventEnter(clicked);
          target.onClick(clicked);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    view = source.findViewById(R.id.itl_bottom_share);
    target.itl_bottom_share = Utils.castView(view, R.id.itl_bottom_share, "field 'itl_bottom_share'", ImgTextLayout.class);
    if (view != null) {
      bottomShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          NBSActionInstrumentation.onClickEventEnter(clicked);
          target.onClick(clicked);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    view = source.findViewById(R.id.itl_comment);
    target.itl_comment = Utils.castView(view, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
    if (view != null) {
      commentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          NBSActionInstrumentation.onClickEventEnter(clicked);
          target.onClick(clicked);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    view = source.findViewById(R.id.rtv_bottom_comment);
    // This field expects a RoundTextView, not an ImgTextLayout; castView throws
    // IllegalStateException if the view has another type.
    target.rtv_bottom_comment = Utils.castView(view, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
    if (view != null) {
      bottomCommentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          NBSActionInstrumentation.onClickEventEnter(clicked);
          target.onClick(clicked);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    // fl_content gets no listener, so unbind only clears the field.
    target.fl_content = Utils.findOptionalViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    view = source.findViewById(R.id.nil_share_tv);
    target.nil_share_tv = Utils.castView(view, R.id.nil_share_tv, "field 'nil_share_tv'", ImgTextLayout.class);
    if (view != null) {
      nilShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          NBSActionInstrumentation.onClickEventEnter(clicked);
          target.onClick(clicked);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    // tvLike and the two wx share views get listeners but no activity field, so the activity sees
    // them only as the clicked view passed to onClick.
    view = source.findViewById(R.id.tvLike);
    if (view != null) {
      likeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          NBSActionInstrumentation.onClickEventEnter(clicked);
          target.onClick(clicked);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    view = source.findViewById(R.id.itl_bottom_share_wx);
    if (view != null) {
      wxShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          NBSActionInstrumentation.onClickEventEnter(clicked);
          target.onClick(clicked);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    view = source.findViewById(R.id.itl_bottom_share_wx_circle);
    if (view != null) {
      wxCircleShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          NBSActionInstrumentation.onClickEventEnter(clicked);
          target.onClick(clicked);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first, so a second unbind sees null and throws.
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views bound in the constructor.
    target.ll_bottom = null;
    target.xrv_newsDetail = null;
    target.lv_loading = null;
    target.itl_collection = null;
    target.itl_bottom_zan = null;
    target.itl_bottom_share = null;
    target.itl_comment = null;
    target.rtv_bottom_comment = null;
    target.fl_content = null;
    target.nil_share_tv = null;

    // Removing listeners stops each view holding a listener that captures target; the three views
    // without activity fields are released only here.
    if (collectionView != null) {
      collectionView.setOnClickListener(null);
      collectionView = null;
    }
    if (bottomZanView != null) {
      bottomZanView.setOnClickListener(null);
      bottomZanView = null;
    }
    if (bottomShareView != null) {
      bottomShareView.setOnClickListener(null);
      bottomShareView = null;
    }
    if (commentView != null) {
      commentView.setOnClickListener(null);
      commentView = null;
    }
    if (bottomCommentView != null) {
      bottomCommentView.setOnClickListener(null);
      bottomCommentView = null;
    }
    if (nilShareView != null) {
      nilShareView.setOnClickListener(null);
      nilShareView = null;
    }
    if (likeView != null) {
      likeView.setOnClickListener(null);
      likeView = null;
    }
    if (wxShareView != null) {
      wxShareView.setOnClickListener(null);
      wxShareView = null;
    }
    if (wxCircleShareView != null) {
      wxCircleShareView.setOnClickListener(null);
      wxCircleShareView = null;
    }
  }
}
