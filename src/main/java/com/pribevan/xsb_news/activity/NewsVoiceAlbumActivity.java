/*
 * initView reads the album id from the intent and asks the presenter for its detail with request
 * code 1; the loading view's reload retries that same request. When the answer succeeds, the
 * article it carries fills the header, share data, illustration, bottom bar and collection state,
 * and builds the programme and recommend pages; when it fails, it goes to the presenter's shared
 * failure handler. The article field is the state everything else reads: until it is set, only the
 * back button responds. A collection request sends the current state, and its success answer, code
 * 2, flips that state locally, while a like is applied locally as soon as it is sent.
 */
package com.pribevan.xsb_news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.widget.NewsVoiceAlbumPagerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsVoiceAlbumIllustrationAdapter;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumProgrammeFragment;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumRecommendFragment;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频专辑页（路由 news_voice_album_path，参数 id 为专辑稿件，可带 audioid 直接播放其中一个节目）：
 * 专辑的封面、名称、播放量、简介与头部插图，其下“节目”（NewsVoiceAlbumProgrammeFragment）与“推荐”
 * （专辑的相关新闻，NewsVoiceAlbumRecommendFragment）两页，底栏收藏、点赞、评论、分享。
 * 稿件的应答为 netRequestCode 1，收藏 2，点赞 3。
 */
public class NewsVoiceAlbumActivity extends BaseActivity<NewsDetailPresenter> implements View.OnClickListener {
    RoundTextView rtv_name;
    RoundTextView rtv_playNum;
    LinearLayout ll_bottom;
    RoundTextView rtv_collection;
    ImageView civ_img;
    RoundTextView rtv_introduction;
    ViewPager vp_content;
    LoadingView lv_loading;
    ViewPagerTabLayout vtl_vTab;
    public NewsVoiceAlbumPagerView ll_content;
    MyViewPager head_illustration;
    View fl_illustration;
    TextView rtv_title;
    View ll_title;
    ScrollView sl_scroll;
    View cl_scrollContent;
    ImgTextLayout itl_collection;
    ImgTextLayout itl_comment;
    ImgTextLayout itl_bottom_zan;
    ImgTextLayout itl_bottom_share;
    RoundTextView rtv_bottom_comment;
    View img_share;
    FrameLayout fl_content;

    /**
     * article stays null until the detail succeeds, and stays null again if the answer carries
     * none.
     */
    public NewsDetailBean article;
    public String articleId;
    UMengToolsInit.ShareBean shareBean;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        // The album id comes from the intent's "id" extra; it is read once and reused by every
        // reload and by the programme page.
        articleId = JumpUtils.getString("id", getIntent());
        lv_loading.setReloadListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View v) {
                // A reload repeats the same detail request.
                loadDetail();
                return false;
            }
        });
        loadDetail();
    }

    void loadDetail() {
        // With no id or no presenter, nothing is requested and the loading view is not started.
        if (TextUtils.isEmpty(articleId) || presenter == null) {
            return;
        }
        lv_loading.startLoading();
        // Request code 1 routes the answer to getNewsDetailSuccess or getNewsDetailFail.
        presenter.getHttpData(NewsApplication.getApi().getNewsDetail(new GetNewsDetailRequest(articleId)), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse response) {
        // Loading stops before the null check, so an answer without an article does not leave the
        // spinner running.
        lv_loading.stopLoading();
        article = response.article;
        if (article == null) {
            return;
        }
        // The cover is the first list picture, or null when there are none; Glide then shows the
        // default image, and the same value goes to the share data and the programme page.
        String cover = Utils.isEmpty(article.list_pics) ? null : article.list_pics.get(0);
        rtv_name.setText(article.list_title);
        rtv_title.setText(article.list_title);
        // The play count is formatted by NewsCommonUtils.parserLongNum, and the text for plays is
        // appended to it.
        rtv_playNum.setText(NewsCommonUtils.parserLongNum(article.play_count) + "次播放");
        rtv_introduction.setText(article.summary);
        GlideAppUtils.disPlay(this, cover, civ_img, R.mipmap.news_voice_detail_img_default);
        shareBean = new UMengToolsInit.ShareBean(article.list_title, article.share_url, cover, article.summary);
        // 头部插图：有才显示，点一张打开它的链接
        if (!Utils.isEmpty(article.head_illustration)) {
            head_illustration.setAdapter(new NewsVoiceAlbumIllustrationAdapter(article.head_illustration, R.layout.news_item_voice_album_illustration));
            Utils.setVisibility(fl_illustration, View.VISIBLE);
        } else {
            Utils.setVisibility(fl_illustration, View.GONE);
        }
        NewsDetailPresenter.initBottomLayout(ll_bottom, itl_comment, itl_bottom_zan, itl_bottom_share, itl_collection,
                rtv_bottom_comment, article, true, false);
        // The collection state is shown both on the bottom-bar item and on the header button.
        setCollected(article.collected);
        // initPages reads article.related_news, so it must run after article is assigned.
        initPages(cover);
        // 节目区盖在简介下方，上拉可盖住简介
        cl_scrollContent.post(new Runnable() {
            @Override
            public void run() {
                ll_content.setMaxOffset(cl_scrollContent.getHeight());
            }
        });
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getNewsDetailFail(String msg, int errNo) {
        NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, errNo, msg, articleId, this, false);
    }

    void initPages(String cover) {
        // pages and titles are filled in the same order, so each index pairs a page with its tab
        // title.
        final List<Fragment> pages = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        Bundle programme = new Bundle();
        programme.putString(NewsVoiceAlbumProgrammeFragment.idKey, articleId);
        // An audioid in the intent passes through to the programme page unchanged.
        programme.putString(NewsVoiceAlbumProgrammeFragment.audioidKey, JumpUtils.getString(NewsVoiceAlbumProgrammeFragment.audioidKey, getIntent()));
        programme.putString(NewsVoiceAlbumProgrammeFragment.coverImgKey, cover);
        NewsVoiceAlbumProgrammeFragment programmeFragment = new NewsVoiceAlbumProgrammeFragment();
        programmeFragment.setArguments(programme);
        pages.add(programmeFragment);
        titles.add(getString(R.string.news_voice_album_programme));
        // The recommend page exists only when the article has related news, so the pager has one
        // or two pages.
        if (!Utils.isEmpty(article.related_news)) {
            Bundle recommend = new Bundle();
            // The related news is copied into an ArrayList because putParcelableArrayList needs
            // that type.
            recommend.putParcelableArrayList(NewsVoiceAlbumRecommendFragment.RECOMMEND_KEY, new ArrayList<NewsBean>(article.related_news));
            NewsVoiceAlbumRecommendFragment recommendFragment = new NewsVoiceAlbumRecommendFragment();
            recommendFragment.setArguments(recommend);
            pages.add(recommendFragment);
            titles.add(getString(R.string.news_voice_album_recommend));
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state.
        vp_content.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // The tab row takes its labels from getPageTitle, which reads titles.
        vtl_vTab.setupWithViewPager(vp_content);
    }

    void setCollected(boolean collected) {
        NewsDetailPresenter.setBottomCollectionText(itl_collection, collected);
        rtv_collection.setText(collected ? "已收藏" : "收藏");
    }

    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        // The request was sent with the current state, so success means that state flipped: for
        // example, false becomes true, the toast for a successful collection is shown and the
        // header text changes to collected.
        article.collected = !article.collected;
        ToastUtils.showBottomText(this, article.collected ? "收藏成功" : "取消收藏成功");
        setCollected(article.collected);
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void newsCollectionFail(String msg, int errNo) {
        // On failure, the server's message is shown and the collected state stays unchanged.
        ToastUtils.showBottomText(this, msg);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back works even before the detail has loaded.
        if (id == R.id.img_back) {
            finish();
            return;
        }
        // Every other action needs the loaded article, so clicks before the detail arrives do
        // nothing.
        if (article == null) {
            return;
        }
        if (id == R.id.img_share || id == R.id.itl_bottom_share) {
            onRightClick(view, 4);
        } else if (id == R.id.rtv_collection || id == R.id.itl_collection) {
            if (Utils.checkLogin(this, 1001)) {
                // The current state is sent, and the text and icon change only once
                // newsCollectionSuccess arrives.
                presenter.newsCollection(article.id, article.collected);
            }
        } else if (id == R.id.itl_bottom_zan) {
            // A like is sent only once per page: after it, liked is true and later taps are
            // ignored.
            if (Utils.checkLogin(this, 10090) && !article.liked) {
                presenter.newsZan(article.id, false);
                // The like is applied before the server answers: for example, a like_count of 9
                // becomes 10 on screen at once.
                article.liked = true;
                NewsDetailPresenter.setZanNum(itl_bottom_zan, true, ++article.like_count);
            }
        } else if (id == R.id.rtv_bottom_comment) {
            if (Utils.checkLogin(this, 3001)) {
                // Commenting needs the user to be logged in; the presenter's jump receives the
                // article and the clicked view's id.
                NewsDetailPresenter.jump(null, this, article, id, -1);
            }
        }
    }
}
