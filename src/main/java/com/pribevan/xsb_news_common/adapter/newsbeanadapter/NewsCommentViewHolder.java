/*
 * Binds one comment row: the author name or medal name strip, region and time, round avatar,
 * certification icons, either text or a voice clip, an optional quoted parent comment, likes,
 * image links and a reply button. Voice playback state lives on the shared NewsCommentAdapter so
 * that rows can see each other's playback: headerSubtitle holds the URL that is loading,
 * headerTitle the URL that is playing, and headerView the layout that is playing. togglePlay
 * starts or stops audio through MediaPlayerUtil, and its prepared, complete and error callbacks
 * update that shared state and notify an optional OnPlayListener. The adapter field and the
 * enableRecommend and showLikeFlag flags must be set before bindData, because bindVoice reads
 * adapter directly and the reply and like areas read both flags.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.EmojiUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.OverlayImageViewKt;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.textImg.TextWithImage;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.bean.CommentLink;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.itemDecoration.ItemSpacingDecoration;
import com.pribevan.xsb_news_common.utils.AnimationUtils;
import com.pribevan.xsb_news_common.utils.MediaPlayerUtil;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;
import com.selrovel.core.common.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 文件说明：评论列表 评论item holder
 */
@NBSInstrumented
public class NewsCommentViewHolder extends NewsBeanViewHolder {
    /**
     * When true, a deleted parent comment still shows its original text, and the reply button
     * becomes possible, but only together with showLikeFlag.
     */
    private boolean enableRecommend=false;
    private ImgTextLayout likeLayout;
    TextView moreText;
    private View lineView;
    AlignCornerTextView contentView;
    View voiceLayout;
    View parentVoiceLayout;
    RoundTextView voiceStatus;
    RoundTextView voiceTime;
    View playVoiceLayout;
    TextView parentContent;
    RoundTextView parentVoiceTime;
    ImageView voicePlayImage;
    ImageView parentVoicePlayImage;
    /**
     * Holds the playback state shared between rows; it must be assigned before any voice comment
     * is bound or clicked.
     */
    public NewsCommentAdapter adapter;
    /**
     * Optional; a null listener only skips the notifications.
     */
    OnPlayListener playListener;
    private RoundTextView replyView;
    // 为true时隐藏点赞，并可显示回复按钮
    boolean showLikeFlag;

    /**
     * Every view lookup can return null for layouts that lack the view; the two image recyclers
     * are null-checked here and in bindLinks.
     */
    public NewsCommentViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        likeLayout = getView(R.id.itl_zan);  // 点赞
        moreText = getView(R.id.rtv_more);  // 最后一个显示 查看全部评论
        lineView = getView(R.id.view_line); // 分隔线，最后一个显示
        contentView = getView(R.id.rtv_content); // 评论内容
        voiceLayout = getView(R.id.ll_Voice);
        parentVoiceLayout = getView(R.id.ll_ParentVoice);
        voiceStatus = getView(R.id.tvVoiceStatus);
        voiceTime = getView(R.id.tvVoiceTime);
        playVoiceLayout = getView(R.id.llPlayVoice);
        parentContent = getView(R.id.rtv_parentContent);
        parentVoiceTime = getView(R.id.tvParentVoiceTime);

        voicePlayImage = getView(R.id.imgVoicePlay);
        parentVoicePlayImage = getView(R.id.imgParentVoicePlay);
        replyView = getView(R.id.rtv_comment_reply);
        parentImageRecycler = getView(R.id.rcv_parent_image_comment);
        imageRecycler = getView(R.id.rcv_image_comment);

        // Both image strips scroll horizontally with an 8dp gap after each item.
        if (parentImageRecycler != null) {
            parentImageRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            parentImageRecycler.addItemDecoration(new ItemSpacingDecoration(new Rect(0, 0, NewsCommonUtils.dp2px(8.0F), 0)));
        }

        if (imageRecycler != null) {
            imageRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            imageRecycler.addItemDecoration(new ItemSpacingDecoration(new Rect(0, 0, NewsCommonUtils.dp2px(8.0F), 0)));
        }
        // The voice bubble width scales from the base screenWidth: on a 360-wide screen the range
        // is 85 to 192.
        minVoiceWidth = (int) (85.0F * screenWidth / 360.0F);
        maxVoiceWidth = (int) (screenWidth * 192.0F / 360.0F);
        authorNameView = getView(R.id.textWithImageAuthor);
        authenticationLayout = getView(R.id.llVAuthenticationImg);
    }

    private RecyclerView parentImageRecycler;
    private RecyclerView imageRecycler;
    /**
     * false 不需要 作者战称
     * true 需要作者战称
     */
    public boolean isAuthorNameEnabled() {
        // Subclasses can return false to always show the plain nickname view.
        return true;
    }

    @SuppressLint("SetTextI18n")
    @CallSuper
    @Override
    public void bindData(final int position, final NewsCommentBean data) {
        // A null bean leaves the row showing whatever it last held.
        if (data == null) return;
        // 昵称
        TextView nickName = getView(R.id.rtv_userName);
        if (isAuthorNameEnabled() && authorNameView != null) {
            // The medal name strip replaces the plain nickname when the comment is pinned
            // (top_status not 0) or has at least one medal.
            if (data.top_status != 0 || (data.medals != null && data.medals.size() > 0)) {
                NewsCommonUtils.setVisibility(authorNameView, View.VISIBLE);
                NewsCommonUtils.setVisibility(nickName, View.GONE);
                // Passes the hot badge layout only for pinned comments; -1 means no badge.
                authorNameView.setData(getDisplayName(data),data.getMedalsUrls(),data.top_status != 0 ? R.layout.news_common_layout_user_name_img_hot:-1 );
                // Tapping the strip jumps to medals_url only when one is present; the lambda
                // returns null to satisfy its Kotlin Unit signature.
                authorNameView.setOnClickListener((v, url) -> {
                    if (!TextUtils.isEmpty(data.medals_url)) {
                        JumpUtils.activityJump(v.getContext(), data.medals_url);
                    }
                    return null;
                });
            } else {
                NewsCommonUtils.setVisibility(authorNameView, View.GONE);
                NewsCommonUtils.setVisibility(nickName, View.VISIBLE);
                nickName.setText(getDisplayName(data));
            }
        } else {
            NewsCommonUtils.setVisibility(authorNameView, View.GONE);
            NewsCommonUtils.setVisibility(nickName, View.VISIBLE);
            nickName.setText(getDisplayName(data));
        }
        // 发布时间
        TextView time = getView(R.id.rtv_time);
        // For example, a region of "X" gives "来自X  " followed by the formatted time, and an empty
        // region gives only the time.
        time.setText((TextUtils.isEmpty(data.region) ? "" : String.format("来自%s  ", data.region))
                + NewsCommonUtils.displayTimeByMS(data.created_at));
        ImageView itHead = getView(R.id.civ_header);
        GlideApp.with(itHead.getContext())
                .load(data.portrait_url)
                .placeholder(R.mipmap.personalpage_personalimage_default)
                .error(R.mipmap.personalpage_personalimage_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(itHead);
        ViewGroup layout = authenticationLayout;
        List medalIcons = data.cert_medals;
        // Asks for views up to a limit of 13 but sizes by the cert_medals count; tags at or past
        // the list size are hidden.
        OverlayImageViewKt.setImages(layout, 13, medalIcons == null ? 0 : medalIcons.size(), (tag, view) -> {
            if (data.cert_medals != null && tag < data.cert_medals.size()) {
                NewsCommonUtils.setVisibility(view, View.VISIBLE);
                Glide.with(view).load(data.cert_medals.get(tag).icon).into(view);
            } else {
                NewsCommonUtils.setVisibility(view, View.GONE);
            }
            return null;
        });
        //评论类型做判断，不是语音类型时展示文本，语音类型(2)展示语音
        if (data.type == 2) {
            // For voice comments, content holds the audio URL, so the text view is hidden and the
            // URL goes to bindVoice.
            voiceTime.setText(data.duration + "\"");
            NewsCommonUtils.setVisibility(contentView, View.GONE);
            NewsCommonUtils.setVisibility(voiceLayout, View.VISIBLE);
            NewsCommonUtils.setVisibility(voiceStatus, data.status == 1 ? View.VISIBLE : View.GONE);
            bindVoice(data.content, voicePlayImage, playVoiceLayout, getAdapterPosition());
            setVoiceWidth(data.duration, playVoiceLayout);
        } else {
            NewsCommonUtils.setVisibility(contentView, View.VISIBLE);
            NewsCommonUtils.setVisibility(voiceLayout, View.GONE);
            EmojiUtils.Companion.setText(contentView, data.content, data.getStatusString());
        }
        // This overrides the visibility set above. A voice comment always keeps contentView
        // hidden, and any comment with no content and no status text is
        // hidden too.
        if (data.type == 2 || (TextUtils.isEmpty(data.content) && TextUtils.isEmpty(data.getStatusString()))) {
            // The text view hides when both the content and the status text are empty, even for
            // text comments.
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        //被评论内容不填，不展示被评论区域
        if (TextUtils.isEmpty(data.parent_id)) {
            // Without a parent_id, the row has no quoted comment area.
            NewsCommonUtils.setVisibility(getView(R.id.ll_parentComment), View.GONE);

        } else {
            NewsCommonUtils.setVisibility(getView(R.id.ll_parentComment), View.VISIBLE);
            TextView rtvParentName = getView(R.id.rtv_parentName);
            // parent_status 3: 被评论内容已删除
            NewsCommonUtils.setVisibility(rtvParentName, data.parent_status == 3 ? View.GONE : View.VISIBLE);
            // The name is set even when parent_status is 3; it is only hidden then.
            rtvParentName.setText(data.parent_nick_name);

            // A deleted voice parent takes the text branch, so it shows the deletion string or the
            // raw content instead of a player.
            if (data.parent_type == 2 && data.parent_status != 3) {
                parentVoiceTime.setText(data.parent_duration + "\"");
                NewsCommonUtils.setVisibility(parentVoiceLayout, View.VISIBLE);
                NewsCommonUtils.setVisibility(parentContent, View.GONE);
                bindVoice(data.parent_content, parentVoicePlayImage, parentVoiceLayout, getAdapterPosition());
                setVoiceWidth(data.parent_duration, parentVoiceLayout);
            } else {
                NewsCommonUtils.setVisibility(parentVoiceLayout, View.GONE);
                NewsCommonUtils.setVisibility(parentContent, View.VISIBLE);
                String parentText;
                // When enableRecommend is on, a deleted parent still shows its stored content;
                // otherwise it shows the localized "deleted" text.
                if (data.parent_status == 3) {
                    if (enableRecommend){
                        parentText=data.parent_content;
                    }else {
                        parentText=parentContent.getContext().getResources().getString(R.string.news_comment_has_del);

                    }

                } else {
                    parentText = data.parent_content;
                }
                EmojiUtils.Companion.setText(parentContent, parentText, null);
            }
        }
        // Likes are hidden whenever showLikeFlag is set; the reply button can only appear in that
        // same mode.
        if (showLikeFlag) {
            NewsCommonUtils.setVisibility(likeLayout, View.GONE);
        } else {

            NewsCommonUtils.setVisibility(likeLayout, View.VISIBLE);
            // Zero or negative counts show the like label instead of a number; the position and
            // bean tags identify this row for click handling.
            likeLayout.setChoose(data.liked).setText(data.like_count <= 0 ? likeLayout.getContext().getString(R.string.news_comment_zan_text) : NewsCommonUtils.parserLongNum(data.like_count));
            likeLayout.setTag(R.id.xsb_view_tag_item_position, position);
            likeLayout.setTag(R.id.xsb_view_tag_item, data);
        }
        // Only the last item in the list shows the "view all" text and the divider.
        NewsCommonUtils.setVisibility(moreText, data.isLastOne ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(lineView, data.isLastOne ? View.VISIBLE : View.GONE);
        if (replyView != null) {
            updateReplyView(data);
        }
        bindLinks(data);
    }

    public String getDisplayName(NewsCommentBean data) {
        return data.nick_name;
    }

    private void updateReplyView(NewsCommentBean data) {
        // Shows the reply button only for top-level comments (no parent_id), and only when both
        // enableRecommend and showLikeFlag are true; the bean is stored as the button's tag.
        boolean showReply = enableRecommend && showLikeFlag && TextUtils.isEmpty(data.parent_id);
        if (showReply) {
            replyView.setVisibility(View.VISIBLE);
            replyView.setTag(data);
        } else {
            replyView.setVisibility(View.GONE);
        }
    }

    int minVoiceWidth;
    int maxVoiceWidth;
    TextWithImage authorNameView;
    ViewGroup authenticationLayout;

    public void setVoiceWidth(int duration, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Clips of 10 seconds or less get the minimum width, and longer clips grow linearly up to
        // 60 seconds.
        if (duration <= 10) {
            layoutParams.width = minVoiceWidth;
        } else {
            // With min 85 and max 192, a 35-second clip gives 85 + 107*25/50 = 85 + 53 = 138 in
            // integer division.
            layoutParams.width = minVoiceWidth + (maxVoiceWidth - minVoiceWidth) * (duration - 10) / (60 - 10);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Clears the flicker only when position is 0, which is what every call in this class passes,
     * then moves the play icon back to its first frame.
     */
    public void resetVoiceView(View view, int position) {
        if (view != null) {
            if (position == 0) {
                AnimationUtils.Companion.clearAnimation(view);
            }
            setPlayAnimation((ImageView) view.findViewById(R.id.imgVoicePlay), false);
        }
    }

    /**
     * A null bean hides both image strips; otherwise the parent strip and the comment's own strip
     * are decided separately.
     */
    public void bindLinks(NewsCommentBean data) {
        if (data == null) {
            NewsCommonUtils.setVisibility(parentImageRecycler, View.GONE);
            NewsCommonUtils.setVisibility(imageRecycler, View.GONE);
            return;
        }
        List<CommentLink> parent_link = data.parent_links;
        if (parentImageRecycler != null) {  // 评论被评论的内容区域
            // A parent strip is never shown for a voice parent or a deleted parent, even if links
            // exist.
            if (data.parent_type == 2 || data.parent_status == 3) {
                parentImageRecycler.setVisibility(View.GONE);
            } else if (parent_link != null && !parent_link.isEmpty()) {
                parentImageRecycler.setVisibility(View.VISIBLE);
                bindImageRecycler(parentImageRecycler, parent_link);
            } else {
                parentImageRecycler.setVisibility(View.GONE);
            }
        }

        List<CommentLink> links = data.links;
        if (imageRecycler != null) {    // 评论链接区域
            if (links != null && !links.isEmpty()) {
                imageRecycler.setVisibility(View.VISIBLE);
                bindImageRecycler(imageRecycler, links);
            } else {
                imageRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only links with url_type 1 are kept, and imgUrls and imgLinks grow together, so each index
     * matches across the two lists and the adapter.
     */
    private void bindImageRecycler(final RecyclerView recyclerView, final List<CommentLink> links) {
        // 查找图片url
        final ArrayList<String> imgUrls = new ArrayList<>();
        final List<CommentLink> imgLinks = new ArrayList<>();
        for (CommentLink link : links) {
            if (link.url_type == 1) {       // 过滤图片
                imgUrls.add(link.url);
                imgLinks.add(link);
            }
        }

        // 填充url
        NewsImageCommentAdapter adapter = new NewsImageCommentAdapter(imgUrls, R.layout.item_image_comment);
        // Each bind installs a new adapter, and its click passes the tapped index into the
        // filtered lists.
        adapter.setClickListener(position -> onImageClick(imgUrls, imgLinks, recyclerView, position));

        recyclerView.setAdapter(adapter);
    }


    /**
     * Returns early if either list is empty; otherwise it opens the picture browser with every
     * image URL and the tapped one.
     */
    private static void onImageClick(ArrayList<String> imgUrls, List<CommentLink> links, RecyclerView recyclerView, int position) {
        // 无图片
        if( imgUrls.size() == 0 || links.size() ==0){
            return;
        }
        // 跳转至图片浏览
        CommentLink commentImage = links.get(position);

        // 不是图片结束
        if (commentImage.url_type != 1) {
            return;
        }

        // 传递图片链接
        Bundle bundle = new Bundle();
        // These keys are the Bundle contract the picture browser route reads.
        bundle.putStringArrayList("STRING_ARRAY_LIST_KEY", imgUrls);
        bundle.putString("STRING_KEY", commentImage.url);

        // 跳转
        JumpUtils.activityJump(recyclerView.getContext(), "/NewsPicBrowseActivity", bundle);
    }

    public void bindVoice(String content, ImageView ivPlay, View voiceLayout, int position) {
        // The icon animates only when this content is the URL that is currently playing.
        setPlayAnimation(ivPlay, TextUtils.equals(adapter.headerTitle, content));
        // A URL still loading (headerSubtitle) makes the bubble flicker; otherwise any old flicker
        // is cleared, which matters when views are recycled.
        if (TextUtils.equals(adapter.headerSubtitle, content)) {
            AnimationUtils.Companion.flicker(voiceLayout);
        } else {
            AnimationUtils.Companion.clearAnimation(voiceLayout);
        }
        // The URL is kept in the tag so the click handler plays whatever the view is bound to at
        // click time.
        voiceLayout.setTag(content);
        voiceLayout.setOnClickListener(v -> onPlayClick(ivPlay, v));
    }

    @QtDataInstrumented
    private void onPlayClick(ImageView ivPlay, View v) {
        togglePlay((String) v.getTag(), ivPlay);
    }

    public void togglePlay(String url, ImageView ivPlay) {
        // A second tap on the clip that is playing stops it; a tap on a clip that is loading or on
        // another clip starts it afresh.
        boolean isPlaying = TextUtils.equals(adapter.headerTitle, url);
        View parentView = (View) ivPlay.getParent();
        if (isPlaying) {
            // Stopping clears the shared state, releases the player, and resets the views the
            // adapter recorded before setting them to null.
            AnimationUtils.Companion.clearAnimation(parentView);
            setPlayAnimation(ivPlay, false);
            adapter.headerSubtitle = null;
            adapter.headerTitle = null;
            MediaPlayerUtil.INSTANCE.onDestroy();
            resetVoiceView(adapter.headerView, 0);
            resetVoiceView(adapter.footerView, 0);
            adapter.headerView = null;
            adapter.footerView = null;
            if (playListener != null) {
                playListener.onComplete();
            }
        } else {
            // Marks the URL as loading, then resets whichever row was playing before, so only one
            // clip shows as active.
            adapter.headerSubtitle = url;
            adapter.headerTitle = null;
            AnimationUtils.Companion.flicker(parentView);
            setPlayAnimation(ivPlay, false);
            resetVoiceView(adapter.headerView, 0);
            resetVoiceView(adapter.footerView, 0);
            adapter.headerView = null;
            adapter.footerView = null;
            // Once the clip is prepared, the prepared callback moves it from loading to playing;
            // completion and error both return every row to idle.
            MediaPlayerUtil.INSTANCE.play(ivPlay.getContext(), url, it -> {
                onPlayPrepared(parentView, ivPlay, url, it);
                return null;
            }, it -> {
                return onPlayComplete(parentView, ivPlay, it);
            }, (it, what, extra) -> {
                return onPlayError(ivPlay, parentView, it, what, extra);
            });
        }


    }

    /**
     * Returns null because the callback has a Kotlin Unit type.
     */
    private Unit onPlayComplete(View parentView, ImageView ivPlay, MediaPlayer it) {
        AnimationUtils.Companion.clearAnimation(parentView);
        setPlayAnimation(ivPlay, false);
        adapter.headerTitle = null;
        adapter.headerSubtitle = null;
        resetVoiceView(adapter.headerView, 0);
        resetVoiceView(adapter.footerView, 0);
        adapter.headerView = null;
        adapter.footerView = null;
        if (playListener != null) {
            playListener.onComplete();
        }
        return null;
    }

    /**
     * Records parentView as headerView so a later play, stop, completion or error in any row can
     * reset this row's animation.
     */
    private void onPlayPrepared(View parentView, ImageView ivPlay, String url, MediaPlayer it) {
        AnimationUtils.Companion.clearAnimation(parentView);
        setPlayAnimation(ivPlay, true);
        adapter.headerSubtitle = null;
        adapter.headerTitle = url;
        adapter.headerView = parentView;
        adapter.footerView = null;
        if (playListener != null) {
            playListener.onPrepared();
        }
    }

    /**
     * Shows a toast, clears all shared playback state like completion does, then reports onError.
     */
    private Boolean onPlayError(ImageView ivPlay, View parentView, MediaPlayer it, Integer what, Integer extra) {
        ToastUtils.showToast(ivPlay.getContext(), "播放语音失败，请重试");
        AnimationUtils.Companion.clearAnimation(parentView);
        setPlayAnimation(ivPlay, false);
        adapter.headerTitle = null;
        adapter.headerSubtitle = null;
        resetVoiceView(adapter.headerView, 0);
        resetVoiceView(adapter.footerView, 0);
        adapter.headerView = null;
        adapter.footerView = null;
        if (playListener != null) {
            playListener.onError();
        }
        return false;
    }

    /**
     * The ImageView's drawable must be an AnimationDrawable, or the cast fails; a null view is
     * ignored.
     */
    public void setPlayAnimation(ImageView ivPlay, boolean isPlaying) {
        if (ivPlay == null) return;
        AnimationDrawable anim = (AnimationDrawable) ivPlay.getDrawable();
        if (isPlaying) {
            anim.start();
        } else {
            anim.stop();
            // Stopping leaves the current frame visible, so frame 0 is selected again to show the
            // idle icon.
            anim.selectDrawable(0);
        }
    }

    /**
     * Returns this for chaining; the flag takes effect on the next bindData.
     */
    public NewsCommentViewHolder setEnableRecommend(boolean boo){
        this.enableRecommend=boo;
        return this;
    }
    /**
     * 绑定 评论点赞的点击事件
     *
     * @param listener 点赞点击事件回调
     */
    public NewsCommentViewHolder setSaySomethingClickListener(final NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        // 绑定发言点击事件
        if ( likeLayout != null && listener != null) {
            // The like, more and reply views all report to the same onClick, so the listener tells
            // them apart by the view it receives.
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });


        }

        if ( moreText != null && listener != null) {
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });


        }
        if ( replyView != null && listener != null) {
            replyView.setOnClickListener(v -> listener.onClick(v));

        }
        // Reads the bean and position tags from the long-pressed view and calls back only when the
        // bean tag is a NewsCommentBean; returning false leaves the long press unconsumed.
        if (listener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Object tag = v.getTag(R.id.xsb_view_tag_item);
                    int position = (int) v.getTag(R.id.xsb_view_tag_item_position);
                    if (tag instanceof NewsCommentBean) {
                        listener.onLongClick(v, (NewsCommentBean) tag,position);
                    }

                    return false;
                }
            });

        }


        return this;
    }

    /**
     * Affects both like visibility and reply visibility on the next bindData.
     */
    public NewsCommentViewHolder setShowLikeFlag(boolean showLikeFlag) {
        this.showLikeFlag = showLikeFlag;
        return this;
    }

    public void setOnPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * onPrepared fires when playback starts, onComplete after a natural end or a tap to stop, and
     * onError after a playback failure.
     */
    public interface OnPlayListener {
        void onPrepared();
        void onComplete();
        void onError();
    }
}
