/*
 * Shows a news photo album as a swipeable pager of zoomable images, with a caption panel, a page
 * counter and title and bottom bars laid over it, on top of the detail screen it extends. When the
 * detail request succeeds, getNewsDetailSuccess builds the pager adapter from the article's image
 * list, attaches a page listener and fills in the first photo's caption. Each later page change
 * refreshes the counter and caption and raises currentPage, which readPercent turns into the share
 * of the album seen. Tapping a photo slides the title and bottom bars out or back in, and
 * isAnimIng blocks further toggles until an animation ends. The save button and a granted
 * permission result both save the image at the current pager position.
 */
package com.pribevan.xsb_news.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.commone.i.IAnimationView;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.AnimUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.DrawableUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.photoview.OnViewTapListener;
import com.pribevan.view.photoview.PhotoView;
import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;
import com.pribevan.widget.PicNestedScrollLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.NewsPicSavedListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.bean.NewsPhoto;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.NewsReadCountdownView;
import com.selrovel.core.common.glide.GlideApp;

/**
 * desc   : 图片详情
 */
@NBSInstrumented
public class NewsDetailPhotoActivity<P> extends NewsDetailActivity<NewsDetailPresenter> implements IAnimationView, NewsPicSavedListener {
    @Nullable
    @BindView(R2.id.mvp_photo)
    MyViewPager mvp_photo;
    @Nullable
    @BindView(R2.id.rtv_content)
    RoundTextView rtv_content;
    @Nullable
    @BindView(R2.id.rtv_title)
    TextView rtv_title;
    @Nullable
    @BindView(R2.id.rtv_curPage)
    TextView rtv_curPage;
    @Nullable
    @BindView(R2.id.rtv_allPage)
    TextView rtv_allPage;
    @Nullable
    @BindView(R2.id.fl_root)
    FrameLayout fl_root;
    @Nullable
    @BindView(R2.id.wsd_bottom)
    PicNestedScrollLayout wsd_bottom;
    @Nullable
    @BindView(R2.id.ll_bottom)
    LinearLayout ll_bottom;
    @Nullable
    @BindView(R2.id.v_viewDrag)
    public FrameLayout v_viewDrag;
    @Nullable
    @BindView(R2.id.tv_timeAndReadCount)
    TextView tv_timeAndReadCount;
    @Nullable
    @BindView(R2.id.tv_Author)
    TextView tv_Author;
    @Nullable
    @BindView(R2.id.tv_newsSources)
    TextView tv_newsSources;
    @Nullable
    @BindView(R2.id.tv_channel)
    TextView tv_channel;
    @Nullable
    @BindView(R2.id.nsl_photoMsg)
    public NestedScrollView nsl_photoMsg;

    /**
     * Built in getNewsDetailSuccess and left null until then, so every reader checks it or relies
     * on initPhoto's guard.
     */
    BasePagerAdapter<NewsPhoto> adapter;
    protected int color_8;
    protected boolean isNewsPhotoStatusDark;
    /**
     * Highest page reached, counted from 1; it only grows, so swiping back does not lower the read
     * share.
     */
    public int currentPage = 1;
    /**
     * Number of album images; it stays 1 when the list is empty, so the division in readPercent
     * never uses zero.
     */
    public int totalCount = 1;

    @Override
    protected boolean useNewStyle() {
        return false;
    }

    /**
     * The flag is read before super.initView, so any override that runs during the parent's setup
     * already sees it.
     */
    @Override
    public void initView(NewsDetailPresenter presenter) {
        isNewsPhotoStatusDark = isisNewsPhotoStatusDark();
        super.initView(presenter);
        if (itl_collection != null) {
            itl_collection.setPointColor(R.color.newsPhoto_view_point_bg_color);
        }
        if (itl_bottom_zan != null) {
            itl_bottom_zan.setPointColor(R.color.newsPhoto_view_point_bg_color);
        }
        if (itl_bottom_share != null) {
            itl_bottom_share.setPointColor(R.color.newsPhoto_view_point_bg_color);
        }
        if (itl_comment != null) {
            itl_comment.setPointColor(R.color.newsPhoto_view_point_bg_color);
        }
        Utils.setVisibility(titleView == null ? null : titleView.getView_line(), View.GONE);
        // color_8 must be set before initTitleAndBottom, which builds every bar background from
        // it.
        color_8 = getResources().getColor(R.color.news_detailPhotoTitleBg);
        initTitleAndBottom(1.0f);
        // With the dark status flag, the status bar gets light content and the toolbar and back
        // icons switch to their photo-page variants.
        if (isNewsPhotoStatusDark) {
            StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
            if (itl_collection != null) {
                itl_collection.setLeftImg(R.drawable.newsdetailspage_bottomtool_collection_default_newsphoto);
            }
            if (itl_bottom_zan != null) {
                itl_bottom_zan.setLeftImg(R.drawable.newsdetailspage_bottomtool_like_default_newsphoto);
            }
            if (itl_bottom_share != null) {
                itl_bottom_share.setLeftImg(R.drawable.app_navigation_icon_share_newsphoto_bottom);
            }
            if (itl_comment != null) {
                itl_comment.setLeftImg(R.drawable.newsdetailspage_bottomtool_comment_newsphoto);
            }
            if (titleView != null) {
                titleView.setLeftOneImge(R.mipmap.app_navigation_icon_back_white);
            }
        }
        if (rtv_bottom_comment != null) {
            rtv_bottom_comment.setRoundBg(getResources().getColor(R.color.news_detailPhotoCommentBg));
        }
        // The channel tag is the article that initPhoto stores when a channel name exists, so a
        // click before any data arrives does nothing.
        if (tv_channel != null) {
            NewsCommonUtils.addTouchDelegate(tv_channel);
            tv_channel.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                Object tag = tv_channel.getTag();
                if (tag instanceof NewsDetailBean) {
                    String url = ((NewsDetailBean) tag).original_channel_url;
                    if (!TextUtils.isEmpty(url)) {
                        JumpUtils.activityJump(NewsDetailPhotoActivity.this, url);
                    }
                }
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            });
        }
    }

    /**
     * Shows page 1 of count at once, before the null check, so the counter is filled even without
     * a pager.
     */
    protected void addOnPageChangeListener(NewsDetailResponse detailResponse, final int count) {
        iniPageNum(0, count);
        if (mvp_photo == null) {
            return;
        }
        mvp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NewsDetailPhotoActivity.this.onPageSelected(position);
                // The pager reports zero-based positions; after the increment, position is the
                // 1-based page number used for currentPage and the counter.
                position++;
                if (position > currentPage) {
                    currentPage = position;
                }
                // Passes true only while the first page is selected.
                slidingPaneLayout.setIntercept(position == 1);
                iniPageNum(position - 1, count);
                if (detailResponse != null) {
                    // Index 0 is the first photo again, because initPhoto and iniPageNum take
                    // zero-based positions.
                    initPhoto(position - 1, detailResponse.article);
                    presenter.onEvent("图片浏览（左右滑动）", "A0010", "PictureRelatedOperation", "图集详情页", detailResponse.article, null, null, "图片浏览（左右滑动）", null, null);
                }
            }
        });
    }

    public boolean isisNewsPhotoStatusDark() {
        return getResources().getBoolean(R.bool.isNewsPhotoStatusDark);
    }

    /**
     * Hook called first on every page change with the zero-based position; it does nothing in this
     * class.
     */
    public void onPageSelected(int position) {
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse detailResponse) {
        super.getNewsDetailSuccess(detailResponse);
        // The article field is read after the super call. An empty image list leaves totalCount at
        // its default of 1.
        if (!Utils.isEmpty(article.album_image_list)) {
            totalCount = Utils.size(article.album_image_list);
        }
        if (mvp_photo != null) {
            // Each page inflates the photo item layout and loads that image's URL into it through
            // initAdapterImageView.
            mvp_photo.setAdapter(adapter = new BasePagerAdapter<NewsPhoto>(article.album_image_list, R.layout.news_item_news_detail_photo) {

                @Override
                protected void initViewData(View view, NewsPhoto bean, int position) {
                    initAdapterImageView(view, bean.image_url);
                }
            });
        }
        addOnPageChangeListener(detailResponse, adapter.getCount());
        setOnDragListener();

        // Order matters here: the listener shows page 1 first, then the info panel is shown and
        // filled for photo 0 before the progress is dismissed.
        Utils.setVisibility(wsd_bottom, View.VISIBLE);
        initPhoto(0, article);
        disMissProgress();
    }

    protected void setOnDragListener() {

    }

    /**
     * Returns early on a missing article, a missing adapter or an out-of-range position. The title
     * stays the article title, while the content shows the selected photo's description, or an
     * empty string when it is null.
     */
    public void initPhoto(int position, NewsDetailBean article) {
        if (article == null || adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        NewsPhoto bean = adapter.getData().get(position);
        if (rtv_title != null) {
            rtv_title.setText(article.list_title);
        }
        if (rtv_content != null) {
            rtv_content.setText(bean.description == null ? "" : bean.description);
        }
        // Only the first photo passes the article; later photos pass null in its place.
        presenter.setTimeAnReadCount(tv_timeAndReadCount, tv_newsSources, tv_Author, position == 0 ? article : null);
        if (tv_channel != null) {
            String channel = article.original_channel_name;
            if (TextUtils.isEmpty(channel)) {
                tv_channel.setVisibility(View.GONE);
            } else {
                tv_channel.setVisibility(View.VISIBLE);
                tv_channel.setTag(article);
                // Names longer than five characters are cut. For example, a seven-character name
                // shows its first five characters followed by "...".
                if (channel.length() > 5) {
                    channel = channel.substring(0, 5) + "...";
                }
                tv_channel.setText(channel);
            }
        }
    }

    /**
     * currentPos is zero-based. For example, currentPos 0 with a total of 12 shows page 1 next to
     * "/" plus the formatted 12.
     */
    public void iniPageNum(int currentPos, int tolal) {
        if (rtv_curPage != null) {
            if (isNewsPhotoStatusDark) {
                rtv_curPage.setTextColor(getResources().getColor(R.color.white));
            }
            rtv_curPage.setText(Utils.numberToString(currentPos + 1));
        }
        if (rtv_allPage != null) {
            if (isNewsPhotoStatusDark) {
                rtv_allPage.setTextColor(getResources().getColor(R.color.white));
            }
            rtv_allPage.setText(String.format("/%s", Utils.numberToString(tolal)));
        }
    }

    /**
     * Expects the item layout to contain the placeholder, the PhotoView and the loading animation
     * view; the animation runs until Glide reports success or failure.
     */
    protected void initAdapterImageView(View view, final String url) {
        final ImageView replace = view.findViewById(R.id.civ_replace);
        final PhotoView imgBanner = (PhotoView) view.findViewById(R.id.img_banner);
        final XRecycleViewFlashView slbBanner = (XRecycleViewFlashView) view.findViewById(R.id.fv_flashView);
        slbBanner.start();
        // override(4096, 4096) caps the decoded size. Both listener callbacks return false, so
        // Glide still delivers the result or the error to the PhotoView.
        GlideApp.with(this)
                .load(url)
                .override(4096, 4096)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        hideFlashView();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The placeholder is hidden only on success; after a failure it stays
                        // visible.
                        Utils.setVisibility(replace, View.GONE);
                        hideFlashView();
                        return false;
                    }

                    void hideFlashView() {
                        slbBanner.stop();
                        Utils.setVisibility(slbBanner, View.GONE);
                    }
                })
                .into(imgBanner);
        // A single tap on a photo toggles the title and bottom bars.
        imgBanner.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                disMissTitle();
            }
        });
        imgBanner.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v);
                // The dialog opens only while the activity is neither finishing nor destroyed.
                // Returning false leaves the long press unconsumed.
                if (!NewsDetailPhotoActivity.this.isFinishing() && !NewsDetailPhotoActivity.this.isDestroyed()) {
                    Utils.showImageLongClickDialog(NewsDetailPhotoActivity.this, url, presenter, article, NewsDetailPhotoActivity.this);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        });
    }

    /**
     * Set when a bar toggle starts and cleared by the next animation end callback; while set,
     * further taps are ignored.
     */
    boolean isAnimIng = false;

    @Override
    public void disMissTitle() {
        if (isAnimIng) {
            return;
        }
        isAnimIng = true;
        // isShow is the state before the toggle. When the bars are shown, out animations are
        // picked; otherwise in animations are picked. The flag is then flipped right away, not at
        // animation end.
        boolean state = isShow;
        int startResId = state ? R.anim.xsb_view_down_top_out : R.anim.xsb_view_top_down_in;
        int bottomStartResId = state ? R.anim.xsb_view_top_down_out : R.anim.xsb_view_down_top_in;
        AnimUtils.startAnimation(this, this.titleView, startResId, 300, this);
        AnimUtils.startAnimation(this, this.wsd_bottom, bottomStartResId, 300, this);
        // The info panel and the bottom bar share one animation resource, so they move in the same
        // direction while the title moves the opposite way.
        AnimUtils.startAnimation(this, this.ll_bottom, bottomStartResId, 300, this);
        isShow = !isShow;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        isAnimIng = false;
    }

    /**
     * alpha is clamped to the range 0.2 to 1. For example, 1.5 becomes 1 and 0.1 becomes 0.2, and
     * the result is applied to color_8 for the drag area and for whichever bars are visible.
     */
    protected void initTitleAndBottom(float alpha) {
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0.2f) {
            alpha = 0.2f;
        }
        int drawable = DrawableUtils.getColorWithAlpha(color_8, alpha);
        if (v_viewDrag != null) {
            v_viewDrag.setBackgroundColor(drawable);
        }
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.setBackgroundColor(drawable);
        }
        // The comment box background is reset only when the bottom bar is visible.
        if (ll_bottom != null && ll_bottom.getVisibility() == View.VISIBLE) {
            ll_bottom.setBackgroundColor(drawable);
            if (rtv_bottom_comment != null) {
                rtv_bottom_comment.setRoundBg(getResources().getColor(R.color.color_img_bg_line));
            }
        }
    }

    @Override
    public boolean isUploadReadTime() {
        return true;
    }

    @Override
    public String readPercent() {
        // Returns the share of pages reached. For example, currentPage 3 of totalCount 4 gives
        // "0.75". Reaching or passing the last page gives the fixed "1.00".
        return currentPage >= totalCount ? "1.00" : String.valueOf(currentPage * 1.0f / totalCount);
    }

    @Override
    public void setShareTitleRight() {
        // The share and save icons are white under the dark status flag and use the photo-page or
        // dark variants otherwise.
        ShareUtils.setRightDrawable(titleView, isNewsPhotoStatusDark ? R.drawable.app_navigation_icon_share_white : R.drawable.app_navigation_icon_share_newsphoto);
        if (titleView != null) {
            Utils.setVisibility(titleView.getTv_right_one(), View.VISIBLE);
            titleView.setRightTwoImge(isNewsPhotoStatusDark ? R.drawable.app_navigation_icon_save_white : R.drawable.app_navigation_icon_save_dark);
        }
    }


    @Override
    public void onRightClick(View view, int rightPos) {
        super.onRightClick(view, rightPos);
        // Right button 3 saves the photo currently shown in the pager.
        if (3 == rightPos) {
            Utils.savePicture(this, getCurrentSavePath(), this);
        }
    }

    /**
     * Returns null when the pager or adapter is missing or the current item is out of range;
     * otherwise returns that photo's image URL.
     */
    public String getCurrentSavePath() {
        if (mvp_photo == null || adapter == null) {
            return null;
        }
        int pos = mvp_photo.getCurrentItem();
        return pos < 0 || pos >= Utils.size(adapter.getData()) ? null : adapter.getData().get(pos).image_url;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 700, when the first permission is granted, the save of the current
        // photo is retried. Any exception is printed and not rethrown.
        if (requestCode == 700) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.log("------------onRequestPermissionsResult------>");
                if (mvp_photo != null) {
                    try {
                        Utils.savePicture(this, getCurrentSavePath(), this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void hasSaved(String savePath) {

    }


    @Override
    public void onSaveImageFailed(String savePath) {

    }

    /**
     * Hides the title bar, the bottom bar and the info panel together.
     */
    public void setTitleViewGone() {
        Utils.setVisibility(titleView, View.GONE);
        Utils.setVisibility(ll_bottom, View.GONE);
        Utils.setVisibility(wsd_bottom, View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 7)
    public void getCommentListFail(String errorMsg, int responseCode) {
        super.getCommentListFail(errorMsg, responseCode);
    }

    @Override
    @MvpNetResult(netRequestCode = 7)
    public void getCommentListSuccess(NewsCommentResponse commentResponse) {
        super.getCommentListSuccess(commentResponse);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String errorMsg, int responseCode) {
        super.newsCollectionFail(errorMsg, responseCode);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        super.newsCollectionSuccess(response);

    }

    /**
     * 获取新闻详情失败
     */
    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String errorMsg, int responseCode) {
        super.getNewsDetailFail(errorMsg, responseCode);
    }

    @Override
    protected void addReadCountdown() {
        // hasShowCountdown lets the countdown be added only once. A time of zero or less from the
        // intent URL adds nothing.
        if (hasShowCountdown) return;
        int countDownTime = NewsCommonUtils.getDefaultReadCountdownTime(NewsCommonUtils.getReadCountdownFromUrl(JumpUtils.getString(null, getIntent())));
        if (countDownTime > 0) {
            NewsReadCountdownView countdownView = new NewsReadCountdownView(this);
            countdownView.setCountdownTime(countDownTime);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END | Gravity.TOP;

            // The top offset is the title view's current height, or the status bar height when
            // there is no title view, plus DensityUtil.dip2px(this, 42).
            int height = getTitleView() != null ?
                    getTitleView().getHeight() : StatusBarUtils.getStatusBarHeight(this);

            layoutParams.topMargin = DensityUtil.dip2px(this, 42) + height;
            layoutParams.rightMargin = DensityUtil.dip2px(this, 5);
            if (fl_root != null) {
                fl_root.addView(countdownView, layoutParams);
            }
            // The countdown starts and the flag is set even when fl_root is missing and the view
            // was never attached.
            countdownView.startCountdown();
            hasShowCountdown = true;
        }
    }
}
