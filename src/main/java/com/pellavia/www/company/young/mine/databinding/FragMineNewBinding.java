/*
 * Ties the frag_mine_new layout, whose root is a NestedScrollView, to typed references for each of
 * its required descendant views, plus a nested binding for an included banner. Callers either call
 * inflate, which always finishes by calling bind, or pass an already inflated root straight to
 * bind. bind looks up every view by id in a fixed order. On the first lookup that returns null it
 * throws with that view's resource name; otherwise it hands all the references to the private
 * constructor. The fields are final, so the references stay fixed for the life of the binding.
 */
package com.pellavia.www.company.young.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellavia.comm.databinding.BannerAdBinding;
import com.pellavia.www.company.young.mine.R;
import com.zhpan.bannerview.BannerViewPager;

public final class FragMineNewBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView so getRoot can return the narrow type; it is the same object passed
   * to bind, only cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout aboutUs;

  @NonNull
  public final BannerViewPager bannerViewPager;

  @NonNull
  public final ImageView collection;

  @NonNull
  public final ImageView deleteCache;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final TextView editDataTv;

  @NonNull
  public final ImageView feedBack;

  /**
   * Holds a BannerAdBinding rather than a View: bind finds the included layout's root by
   * R.id.fmn_banner and wraps it, so callers reach the banner's inner views through this nested
   * binding.
   */
  @NonNull
  public final BannerAdBinding fmnBanner;

  @NonNull
  public final ImageView goldIv;

  @NonNull
  public final TextView goldTv;

  @NonNull
  public final SimpleDraweeView headIv;

  @NonNull
  public final ImageView history;

  @NonNull
  public final LinearLayout hotTitle;

  @NonNull
  public final ConstraintLayout loginCl;

  @NonNull
  public final RecyclerView loginRecyclerView;

  @NonNull
  public final TextView mineAuthLoginTipsTv;

  @NonNull
  public final LinearLayout moreSetting;

  @NonNull
  public final ImageView myMessage;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final TextView noLoginTips;

  @NonNull
  public final RecyclerView optRecyclerView;

  @NonNull
  public final LinearLayout publishNews;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView spalsh;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final LinearLayout userCl;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor stores the references without further checks.
   */
  private FragMineNewBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout aboutUs,
      @NonNull BannerViewPager bannerViewPager, @NonNull ImageView collection,
      @NonNull ImageView deleteCache, @NonNull TextView editBtn, @NonNull TextView editDataTv,
      @NonNull ImageView feedBack, @NonNull BannerAdBinding fmnBanner, @NonNull ImageView goldIv,
      @NonNull TextView goldTv, @NonNull SimpleDraweeView headIv, @NonNull ImageView history,
      @NonNull LinearLayout hotTitle, @NonNull ConstraintLayout loginCl,
      @NonNull RecyclerView loginRecyclerView, @NonNull TextView mineAuthLoginTipsTv,
      @NonNull LinearLayout moreSetting, @NonNull ImageView myMessage, @NonNull TextView nicknameTv,
      @NonNull TextView noLoginTips, @NonNull RecyclerView optRecyclerView,
      @NonNull LinearLayout publishNews, @NonNull RecyclerView recyclerView,
      @NonNull ImageView spalsh, @NonNull View statusBarView, @NonNull LinearLayout userCl) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.bannerViewPager = bannerViewPager;
    this.collection = collection;
    this.deleteCache = deleteCache;
    this.editBtn = editBtn;
    this.editDataTv = editDataTv;
    this.feedBack = feedBack;
    this.fmnBanner = fmnBanner;
    this.goldIv = goldIv;
    this.goldTv = goldTv;
    this.headIv = headIv;
    this.history = history;
    this.hotTitle = hotTitle;
    this.loginCl = loginCl;
    this.loginRecyclerView = loginRecyclerView;
    this.mineAuthLoginTipsTv = mineAuthLoginTipsTv;
    this.moreSetting = moreSetting;
    this.myMessage = myMessage;
    this.nicknameTv = nicknameTv;
    this.noLoginTips = noLoginTips;
    this.optRecyclerView = optRecyclerView;
    this.publishNews = publishNews;
    this.recyclerView = recyclerView;
    this.spalsh = spalsh;
    this.statusBarView = statusBarView;
    this.userCl = userCl;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView, so a caller can use scroll methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * rootView must be the NestedScrollView at the top of frag_mine_new. Another root type gets past
   * the lookups only if its subtree carries the same ids, and then fails at the NestedScrollView
   * cast with a ClassCastException.
   */
  @NonNull
  public static FragMineNewBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that when one fails, id still names the view that was not
    // found; for example, a layout lacking gold_tv leaves id at R.id.gold_tv after the break.
    int id;
    // A labeled block used as a forward jump: any break leaves it straight for the error path
    // below, while full success returns from inside, so the code after the block runs only when a
    // view is missing.
    missingId: {
      id = R.id.about_us;
      LinearLayout aboutUs = rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.banner_view_pager;
      BannerViewPager bannerViewPager = rootView.findViewById(id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.collection;
      ImageView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.delete_cache;
      ImageView deleteCache = rootView.findViewById(id);
      if (deleteCache == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      TextView editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.edit_data_tv;
      TextView editDataTv = rootView.findViewById(id);
      if (editDataTv == null) {
        break missingId;
      }

      id = R.id.feed_back;
      ImageView feedBack = rootView.findViewById(id);
      if (feedBack == null) {
        break missingId;
      }

      id = R.id.fmn_banner;
      View fmnBanner = rootView.findViewById(id);
      if (fmnBanner == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null view;
      // a missing fmn_banner is reported before gold_iv or any later id is looked up.
      BannerAdBinding binding_fmnBanner = BannerAdBinding.bind(fmnBanner);

      id = R.id.gold_iv;
      ImageView goldIv = rootView.findViewById(id);
      if (goldIv == null) {
        break missingId;
      }

      id = R.id.gold_tv;
      TextView goldTv = rootView.findViewById(id);
      if (goldTv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      SimpleDraweeView headIv = rootView.findViewById(id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }

      id = R.id.hot_title;
      LinearLayout hotTitle = rootView.findViewById(id);
      if (hotTitle == null) {
        break missingId;
      }

      id = R.id.login_cl;
      ConstraintLayout loginCl = rootView.findViewById(id);
      if (loginCl == null) {
        break missingId;
      }

      id = R.id.login_recycler_view;
      RecyclerView loginRecyclerView = rootView.findViewById(id);
      if (loginRecyclerView == null) {
        break missingId;
      }

      id = R.id.mine_auth_login_tips_tv;
      TextView mineAuthLoginTipsTv = rootView.findViewById(id);
      if (mineAuthLoginTipsTv == null) {
        break missingId;
      }

      id = R.id.more_setting;
      LinearLayout moreSetting = rootView.findViewById(id);
      if (moreSetting == null) {
        break missingId;
      }

      id = R.id.my_message;
      ImageView myMessage = rootView.findViewById(id);
      if (myMessage == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.no_login_tips;
      TextView noLoginTips = rootView.findViewById(id);
      if (noLoginTips == null) {
        break missingId;
      }

      id = R.id.opt_recycler_view;
      RecyclerView optRecyclerView = rootView.findViewById(id);
      if (optRecyclerView == null) {
        break missingId;
      }

      id = R.id.publish_news;
      LinearLayout publishNews = rootView.findViewById(id);
      if (publishNews == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spalsh;
      ImageView spalsh = rootView.findViewById(id);
      if (spalsh == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.user_cl;
      LinearLayout userCl = rootView.findViewById(id);
      if (userCl == null) {
        break missingId;
      }

      // The cast runs only after every lookup above has succeeded, so a missing view is reported
      // ahead of a wrong root type.
      return new FragMineNewBinding((NestedScrollView) rootView, aboutUs, bannerViewPager,
          collection, deleteCache, editBtn, editDataTv, feedBack, binding_fmnBanner, goldIv,
          goldTv, headIv, history, hotTitle, loginCl, loginRecyclerView, mineAuthLoginTipsTv,
          moreSetting, myMessage, nicknameTv, noLoginTips, optRecyclerView, publishNews,
          recyclerView, spalsh, statusBarView, userCl);
    }
    // Reached only through a break; turns the numeric id of the first missing view into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull return true on every normal exit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so no container is available to turn the root's layout_ attributes
   * into layout parameters.
   */
  @NonNull
  public static FragMineNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMineNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, so the root itself is returned rather than the parent;
    // the parent is still used to build the root's layout parameters, and the root is added by
    // hand below.
    View root = inflater.inflate(R.layout.frag_mine_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; the view is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
