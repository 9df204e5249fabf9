/*
 * Wires the views of a NewsVoiceAlbumActivity layout into the activity's fields and sends clicks
 * on seven views to the activity's single onClick(View). The constructor looks up each view under
 * the given root and stores it on the target. For each clickable view it also keeps a private
 * reference, so unbind can detach the listener later. Every listener is debounced and wraps the
 * call in instrumentation enter/exit calls. unbind may run only once after binding: it clears the
 * activity's view fields and the listeners, and a second call throws.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.widget.NewsVoiceAlbumPagerView;
import com.pribevan.xsb_news.R;

public class NewsVoiceAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here marks the bindings as already cleared.
   */
  private NewsVoiceAlbumActivity target;

  /**
   * Each of these seven View fields keeps a clicked view so unbind can call
   * setOnClickListener(null) on it. The img_back view is held only here, since the activity gets
   * no field for it.
   */
  private View rtvCollectionView;

  private View itlCollectionView;

  private View imgShareView;

  private View itlBottomShareView;

  private View rtvBottomCommentView;

  private View imgBackView;

  private View itlBottomZanView;

  @UiThread
  public NewsVoiceAlbumActivity_ViewBinding(NewsVoiceAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsVoiceAlbumActivity_ViewBinding(final NewsVoiceAlbumActivity target, View source) {
    // Required lookups throw an IllegalStateException when the id is missing, or when a typed
    // lookup finds a view of another class. The quoted description appears in that message.
    this.target = target;

    target.rtv_name = Utils.findRequiredViewAsType(source, R.id.rtv_name, "field 'rtv_name'", RoundTextView.class);
    target.rtv_playNum = Utils.findRequiredViewAsType(source, R.id.rtv_playNum, "field 'rtv_playNum'", RoundTextView.class);
    // ll_bottom is optional: it is left null when the layout has no such id, so activity code must
    // null-check it.
    target.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    View view;
    // Clickable views are found once as a plain View and then cast for the field. The same
    // instance is saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.rtv_collection, "field 'rtv_collection' and method 'onClick'");
    target.rtv_collection = Utils.castView(view, R.id.rtv_collection, "field 'rtv_collection'", RoundTextView.class);
    rtvCollectionView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable runnable, posted on
    // the main thread, has run. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Enter and exit bracket the handler so the instrumentation sees the activity's onClick as
        // one click event.
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.civ_img = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'civ_img'", ImageView.class);
    target.rtv_introduction = Utils.findRequiredViewAsType(source, R.id.rtv_introduction, "field 'rtv_introduction'", RoundTextView.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", NewsVoiceAlbumPagerView.class);
    target.head_illustration = Utils.findRequiredViewAsType(source, R.id.head_illustration, "field 'head_illustration'", MyViewPager.class);
    // fl_illustration, ll_title and cl_scrollContent are bound as a plain View, so no type check
    // is made on them.
    target.fl_illustration = Utils.findRequiredView(source, R.id.fl_illustration, "field 'fl_illustration'");
    target.rtv_title = Utils.findRequiredViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
    target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.sl_scroll = Utils.findRequiredViewAsType(source, R.id.sl_scroll, "field 'sl_scroll'", ScrollView.class);
    target.cl_scrollContent = Utils.findRequiredView(source, R.id.cl_scrollContent, "field 'cl_scrollContent'");
    view = Utils.findRequiredView(source, R.id.itl_collection, "field 'itl_collection' and method 'onClick'");
    target.itl_collection = Utils.castView(view, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
    itlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.itl_comment = Utils.findRequiredViewAsType(source, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
    view = Utils.findRequiredView(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan' and method 'onClick'");
    target.itl_bottom_zan = Utils.castView(view, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
    itlBottomZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.itl_bottom_share, "field 'itl_bottom_share' and method 'onClick'");
    target.itl_bottom_share = Utils.castView(view, R.id.itl_bottom_share, "field 'itl_bottom_share'", ImgTextLayout.class);
    itlBottomShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment' and method 'onClick'");
    target.rtv_bottom_comment = Utils.castView(view, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
    rtvBottomCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'onClick'");
    // img_share is stored on the activity as a plain View without a cast.
    target.img_share = view;
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // fl_content is optional like ll_bottom and may stay null.
    target.fl_content = Utils.findOptionalViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    // img_back has only a click binding: the description names just the method, and the view is
    // kept solely in imgBackView.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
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
    // Reading into a local before clearing the field makes a second unbind fail fast with the
    // exception below, without touching the views again.
    NewsVoiceAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. The optional fields are
    // nulled too, even if they were never found.
    target.rtv_name = null;
    target.rtv_playNum = null;
    target.ll_bottom = null;
    target.rtv_collection = null;
    target.civ_img = null;
    target.rtv_introduction = null;
    target.vp_content = null;
    target.lv_loading = null;
    target.vtl_vTab = null;
    target.ll_content = null;
    target.head_illustration = null;
    target.fl_illustration = null;
    target.rtv_title = null;
    target.ll_title = null;
    target.sl_scroll = null;
    target.cl_scrollContent = null;
    target.itl_collection = null;
    target.itl_comment = null;
    target.itl_bottom_zan = null;
    target.itl_bottom_share = null;
    target.rtv_bottom_comment = null;
    target.img_share = null;
    target.fl_content = null;

    // Each saved view is non-null here because the constructor used required lookups for all
    // seven, so no check is needed before detaching.
    rtvCollectionView.setOnClickListener(null);
    rtvCollectionView = null;
    itlCollectionView.setOnClickListener(null);
    itlCollectionView = null;
    itlBottomZanView.setOnClickListener(null);
    itlBottomZanView = null;
    itlBottomShareView.setOnClickListener(null);
    itlBottomShareView = null;
    rtvBottomCommentView.setOnClickListener(null);
    rtvBottomCommentView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
