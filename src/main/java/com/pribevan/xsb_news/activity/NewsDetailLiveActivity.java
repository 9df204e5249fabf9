/*
 * Extends the detail page with a live player, an album of streams and two tabs. initView finds the
 * views and sets up the adapters, then calls the base initView, which reads the article id and
 * sends the detail request; only after that is the information fragment put in place. The detail
 * answer sets the title, the cover and the album, and picks the stream to play. The tabs switch
 * between the information fragment and a comment list that is fetched again each time it is shown.
 * Comments are posted through the input dialog, which reports back through senCommentSuccess.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.NetGo;
import com.pribevan.application.NewsApplication;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsDetailLiveAlbumAdapter;
import com.pribevan.xsb_news.fragment.NewsCommentInputFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveInformationFragment;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * the live article page. Its stream plays at the top (a tap on the cover; the album below
 * switches between the article's streams), then the editors' information items
 * (NewsDetailLiveInformationFragment) or, from the comment button, the readers' comments; the
 * bottom bar's input opens NewsCommentInputFragment, whose comment goes to the server.
 */
public class NewsDetailLiveActivity extends NewsDetailActivity<NewsDetailPresenter> {
    public VideoPlayerView vpv_live;
    public ImageView civ_cover;
    public TextView tv_title, tv_tabInformation, tv_tabComment;
    public RecyclerView rv_album, rv_comment;
    public View fl_information;
    public NewsDetailLiveAlbumAdapter albumAdapter;
    public NewsCommentAdapter commentAdapter;
    public NewsDetailLiveInformationFragment informationFragment;
    /**
     * The stream the cover starts: the article's live_url, replaced by the first album entry's url
     * when that url is set.
     */
    String playUrl;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        vpv_live = findViewById(R.id.vpv_live);
        civ_cover = findViewById(R.id.civ_cover);
        tv_title = findViewById(R.id.tv_title);
        tv_tabInformation = findViewById(R.id.tv_tabInformation);
        tv_tabComment = findViewById(R.id.tv_tabComment);
        rv_album = findViewById(R.id.rv_album);
        rv_comment = findViewById(R.id.rv_comment);
        fl_information = findViewById(R.id.fl_information);

        rv_album.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new NewsDetailLiveAlbumAdapter();
        // The whole album is redrawn before the chosen stream starts.
        albumAdapter.setOnAlbumClickListener((position, item) -> {
            albumAdapter.notifyDataSetChanged();
            play(item.url);
        });
        rv_album.setAdapter(albumAdapter);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new NewsCommentAdapter(R.layout.news_item_news_comment);
        commentAdapter.setActivity(this);
        rv_comment.setAdapter(commentAdapter);
        // Before the detail arrives, playUrl is null and play ignores the tap.
        civ_cover.setOnClickListener(v -> play(playUrl));
        tv_tabInformation.setOnClickListener(v -> showComments(false));
        tv_tabComment.setOnClickListener(v -> showComments(true));
        // The base initView runs once the views exist, because it sets their click listeners and
        // sends the request. It also reads articleId, so the fragment must be created after this
        // call.
        super.initView(presenter);
        informationFragment = NewsDetailLiveInformationFragment.getInstance(articleId);
        // commitNow attaches the fragment before initView returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_information, informationFragment).commitNow();
    }

    /**
     * Code 1 matches the detail request sent by the base initView.
     */
    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse detailResponse) {
        super.getNewsDetailSuccess(detailResponse);
        tv_title.setText(article.doc_title);
        playUrl = article.live_url;
        // The cover is the first list picture, or null when there is none.
        GlideAppUtils.disPlay(this, Utils.isEmpty(article.list_pics) ? null : article.list_pics.get(0), civ_cover);
        albumAdapter.setData(detailResponse.live_album);
        // The album row is hidden when the article has no streams.
        Utils.setVisibility(rv_album, Utils.isEmpty(detailResponse.live_album) ? View.GONE : View.VISIBLE);
        if (!Utils.isEmpty(detailResponse.live_album)) {
            NewsDetailLiveResponseTemplateItem first = detailResponse.live_album.get(0);
            if (first.url != null) playUrl = first.url;
        }
        // The progress dialog closes here, because this page is not a video detail and the base
        // does not close it.
        disMissProgress();
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String errorMsg, int responseCode) {
        super.getNewsDetailFail(errorMsg, responseCode);
    }

    /**
     * Code 2 is the collection answer; these overrides only add the annotations and defer to the
     * base.
     */
    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        super.newsCollectionSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String errorMsg, int responseCode) {
        super.newsCollectionFail(errorMsg, responseCode);
    }

    /** The comment button shows the comments (asked again); the input opens the live comment dialog. */
    @Override
    public void onClick(View view) {
        // On this page the comment button shows the comments in place instead of opening the
        // comment page.
        if (article != null && view.getId() == R.id.itl_comment) {
            showComments(true);
        } else if (article != null && view.getId() == R.id.rtv_bottom_comment) {
            if (Utils.checkLogin(this, 3001)) {
                // The dialog gets a live comment request for this article, in place of its
                // default.
                NewsCommentInputFragment input = new NewsCommentInputFragment(this);
                input.setCommentRequest(new NewsDetailLiveCommentRequest(article.id));
                input.show();
            }
        } else {
            // The other bar buttons (collect, like, share) keep the base behaviour.
            super.onClick(view);
        }
    }

    void showComments(boolean show) {
        Utils.setVisibility(rv_comment, show ? View.VISIBLE : View.GONE);
        Utils.setVisibility(fl_information, show ? View.GONE : View.VISIBLE);
        tv_tabComment.setSelected(show);
        tv_tabInformation.setSelected(!show);
        if (show) {
            // Every showing fetches the comments again. On success the list is replaced and the
            // bar's comment count updated; failures are ignored, leaving the old list.
            NetGo.go(NewsApplication.getApi().getCommentList(new GetNewsCommentRequest(articleId, null)), response -> {
                commentAdapter.setData(response.comment_list);
                if (article != null) {
                    // The count is narrowed to int. Only the comment view is passed to
                    // initBottomLayout, so the other bar items are left alone.
                    article.comment_count = (int) response.comment_count;
                    NewsDetailPresenter.initBottomLayout(null, itl_comment, null, null, null, null, article, true, false);
                }
                // The callbacks must return a value; null is returned, since nothing further is
                // needed.
                return null;
            }, (message, code) -> null);
        }
    }

    void play(String url) {
        if (url == null) return;
        // The cover is hidden for good once any stream starts.
        Utils.setVisibility(civ_cover, View.GONE);
        vpv_live.play(url);
    }

    /** A video or voice item of the information starts: the stream stops. */
    public void pause() {
        // vpv_live is null until initView has run, hence the check.
        if (vpv_live != null) vpv_live.pause();
    }

    /** A comment was posted from the input dialog: one more in the article's count. */
    public void senCommentSuccess() {
        if (article != null) {
            // Only the stored count rises; the bar shows the new number after the next comment
            // fetch.
            article.comment_count++;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base teardown runs.
        if (vpv_live != null) vpv_live.playerRelease();
        super.onDestroy();
    }
}
