/*
 * Shows a live-coverage feed of entries in a RecyclerView, choosing a layout per entry and binding
 * it with a matching holder subclass. getItemViewType picks a layout resource id from the bean,
 * getViewHolder turns that id into a holder, and setViewData hands the bean to the holder's
 * bindData. Every holder except the empty one fills the shared header (author, avatar, content,
 * timeline dot, sort toggle) through the base holder before adding its own views. The fragment
 * given to setFragment supplies the sort state and sort action. pausePlayback lets video and voice
 * rows pause the hosting live activity when they start playing.
 */
package com.pribevan.xsb_news.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.widget.NewsPlayVoiceView;
import com.pribevan.xsb_news.ItemDecoration.MyGridDividerItemDecoration;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailLiveActivity;
import com.pribevan.xsb_news.bean.NewsDetailLiveInformationBean;
import com.pribevan.xsb_news.fragment.NewsDetailLiveInformationFragment;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsDetailLiveInformationAdapter extends BaseRecyclerAdapter<NewsDetailLiveInformationBean, NewsDetailLiveInformationAdapter.NewsDetailLiveInformationViewHolder> {
    /**
     * Layout resource ids are used directly as view type values, so getViewHolder and
     * getItemViewType compare against these constants.
     */
    private static final int LAYOUT_TEXT = R.layout.news_item_detail_live_information_text;
    private static final int LAYOUT_VIDEO = R.layout.news_item_detail_live_information_video;
    private static final int LAYOUT_ONE_IMG = R.layout.news_item_detail_live_information_one_img;
    private static final int LAYOUT_MORE_IMG = R.layout.news_item_detail_live_information_more_img;
    private static final int LAYOUT_VOICE = R.layout.news_item_detail_live_information_voice;
    private static final int LAYOUT_LINK = R.layout.news_item_detail_live_information_link;
    private static final int LAYOUT_REPLY = R.layout.news_item_detail_live_information_reply;
    private static final int LAYOUT_EMPTY = R.layout.news_item_detail_live_information_empty;


    /**
     * Both image layouts share ImgViewHolder, which later tells them apart by which of its views
     * exists. Any type not listed here, such as one coming from super.getItemViewType, gets the
     * base holder, which binds only the shared header fields.
     */
    @Override
    protected NewsDetailLiveInformationViewHolder getViewHolder(View itemView, int viewType) {
        //需要根据viewType，返回不同类型的ViewHolder
        if (viewType == LAYOUT_REPLY) {    //回复
            return new ReplyViewHolder(itemView, viewType);
        } else if (viewType == LAYOUT_TEXT) {  //文字
            return new WordViewHolder(itemView, viewType);
        } else if (viewType == LAYOUT_VIDEO) {  //视频
            return new VideoViewHolder(itemView, viewType);
        } else if (viewType == LAYOUT_ONE_IMG || viewType == LAYOUT_MORE_IMG) { //单图 或者 多图
            return new ImgViewHolder(itemView, viewType);
        } else if (viewType == LAYOUT_VOICE) { //语音
            return new VoiceViewHolder(itemView, viewType);
        } else if (viewType == LAYOUT_LINK) {  //链接
            return new LinkViewHolder(itemView, viewType);
        } else if (viewType == LAYOUT_EMPTY) { //空
            return new EmptyViewHolder(itemView, viewType);
        } else {
            return new NewsDetailLiveInformationViewHolder(itemView, viewType);
        }
    }

    @Override
    protected void setViewData(NewsDetailLiveInformationViewHolder holder, NewsDetailLiveInformationBean data, int position) {
        // The holder is passed to itself as the first argument; the shown bindData overrides do
        // not use that parameter.
        if (holder != null) holder.bindData(holder, data, position);
    }


    /**
     * The order of checks matters: a non-empty reply id wins over the type field, so a reply entry
     * of any type is drawn with the reply layout. For type 1, an extraUrl count of exactly 1 gives
     * the single-image layout; any other count, for example 3, gives the grid layout.
     */
    @Override
    public int getItemViewType(int position) {
        NewsDetailLiveInformationBean data = getData().get(position);

        if (data == null) {
            return LAYOUT_EMPTY;
        } else if (data.reply != null && !TextUtils.isEmpty(data.reply.id)) {
            return LAYOUT_REPLY;
        } else if (data.type == 0) {
            return LAYOUT_TEXT;
        } else if (data.type == 1) {
            int count = Utils.getSize(getData().get(position).extraUrl);
            if (count == 1) {
                return LAYOUT_ONE_IMG;
            } else {
                return LAYOUT_MORE_IMG;
            }
        } else if (data.type == 2) {
            return LAYOUT_VIDEO;
        } else if (data.type == 3) {
            return LAYOUT_VOICE;
        } else if (data.type == 4) {
            return LAYOUT_LINK;
        } else {
            // Types outside 0..4 fall back to the base adapter's view type, which getViewHolder
            // serves with the plain base holder.
            return super.getItemViewType(position);
        }
    }


    /**
     * Base holder that looks up the header views shared by the item layouts. bindTimeLine uses
     * timeView, shangBangView, sortLayout, sortImage and timeLineImage without null checks, so
     * each layout bound through it must contain them.
     */
    public class NewsDetailLiveInformationViewHolder extends BaseRecycleViewHolder {
        ImageView headerView, shangBangView;
        TextView nameView, timeView, contentView;

        View sortLayout;
        ImageView sortImage;

        ImageView timeLineImage;

        public NewsDetailLiveInformationViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            nameView = (TextView) itemView.findViewById(R.id.rtv_name);
            timeView = (TextView) itemView.findViewById(R.id.rtv_time);
            contentView = (TextView) itemView.findViewById(R.id.rtv_content);
            headerView = (ImageView) itemView.findViewById(R.id.civ_header);
            shangBangView = (ImageView) itemView.findViewById(R.id.img_shangBang);

            sortLayout = getView(R.id.ll_sort);
            sortImage = (ImageView) getView(R.id.img_sort);

            timeLineImage = (ImageView) getView(R.id.img_timeLine);
        }

        /**
         * Fills author name, avatar and content, hides the content view when the text is empty,
         * then draws the timeline part.
         */
        public void bindData(NewsDetailLiveInformationViewHolder holder, NewsDetailLiveInformationBean data, int position) {
            nameView.setText(data.nickname);
            GlideAppUtils.disPlay(itemView.getContext(), data.headimage, headerView);
            contentView.setText(data.content);
            Utils.setVisibility(contentView, TextUtils.isEmpty(data.content) ? View.GONE : View.VISIBLE);

            bindTimeLine(position, data);
        }

        public void bindTimeLine(int position, NewsDetailLiveInformationBean data) {
            // Only the first row gets the selected circle; every other row shows the default
            // circle.
            timeLineImage.setImageResource(position == 0 ? R.drawable.newsdetailspage_live_infor_circle_selected : R.drawable.newsdetailspage_live_infor_circle_default);
            // publish_timestamp is in seconds; multiplying by 1000L turns it into milliseconds in
            // long arithmetic before formatting.
            timeView.setText(NewsCommonUtils.displayTimeByMS(data.publish_timestamp * 1000L));
            Utils.setVisibility(shangBangView, data.if_mark == 1 ? View.VISIBLE : View.GONE);

            // The sort toggle appears only above the first row, so the list has a single toggle at
            // its top.
            Utils.setVisibility(sortLayout, position == 0 ? View.VISIBLE : View.GONE);
            // The icon follows the fragment's current request.asc flag, so setFragment must have
            // been called before any row binds.
            sortImage.setImageResource(fragment.request.asc ? R.drawable.newsdetailspage_live_infor_ascend_btn : R.drawable.newsdetailspage_live_infor_descend_btn);
            // The listener is set again on every bind, even on rows where the toggle is hidden; a
            // tap asks the fragment to re-sort.
            sortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View view) {
                    // The enter/exit calls bracket the click handling for the monitoring SDK, and
                    // ClickTracker records the click for analytics.
                    NBSActionInstrumentation.onClickEventEnter(view);
                    fragment.sort();
                    ClickTracker.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 文字
     */
    public class WordViewHolder extends NewsDetailLiveInformationViewHolder {

        public WordViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

    }


    /**
     * 图片
     */
    public class ImgViewHolder extends NewsDetailLiveInformationViewHolder {
        /**
         * picView exists only in the single-image layout and imgRecycler only in the grid layout;
         * bindData branches on which one is present.
         */
        ImageView picView;
        RecyclerView imgRecycler;

        int spacing;
        int imgWidth;
        int itemSize;

        public ImgViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

            picView = (ImageView) itemView.findViewById(R.id.civ_pic);
            imgRecycler = (RecyclerView) itemView.findViewById(R.id.rcv_img);

            // Available width is the screen width minus the response padding on both sides and
            // 14dp plus 10dp. Example: a 1080 px screen, 48 px padding and density 3 gives 1080 -
            // 96 - 42 - 30 = 912 px.
            imgWidth = DensityUtil.getScreenWidth(itemView.getContext())
                    - (int) itemView.getResources().getDimension(R.dimen.news_detail_response_padding) * 2
                    - DensityUtil.dip2px(itemView.getContext(), 14)
                    - DensityUtil.dip2px(itemView.getContext(), 10);

            spacing = DensityUtil.dip2px(itemView.getContext(), 9);
            LogUtils.log("-------ImgViewHolder------->" + imgWidth);

            int size = 3;
            // Three columns share two gaps. With imgWidth 912 and spacing 27 px (9dp at density
            // 3), itemSize is (912 - 54) / 3 = 286 px.
            itemSize = (imgWidth - spacing * (size - 1)) / size;

            if (imgRecycler != null) {
                // The divider is added once, in the constructor, because the holder is reused;
                // adding it on every bind would stack extra spacing.
                imgRecycler.addItemDecoration(new MyGridDividerItemDecoration(spacing, itemView.getResources().getColor(R.color.transparent)));
            }
        }

        @Override
        public void bindData(NewsDetailLiveInformationViewHolder holder, NewsDetailLiveInformationBean data, int pos) {
            super.bindData(holder, data, pos);
            // If neither image view is found, only the shared header fields are shown.
            if (picView == null && imgRecycler == null) {
                return;
            }

            if (picView != null) {
                ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
                layoutParams.width = imgWidth;
                // Height keeps a 298:168 ratio with integer division; for a width of 912 it is 912
                // * 168 / 298 = 514.
                layoutParams.height = layoutParams.width * 168 / 298;
                picView.setLayoutParams(layoutParams);

                //设置大图
                GlideAppUtils.disPlay(itemView.getContext(), data.extraUrl.get(0), picView);

                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        //查看大图
                        NewsJavaScriptObjectInterface.jumpToNewsPicBrowseActivity(v.getContext(),
                                NewsJavaScriptObjectInterface.toPicBrowseBundle("HEADER:" + data.extraUrl.get(0), data.extraUrl.get(0)));
                        ClickTracker.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                // A new inner adapter over this entry's extraUrl is created on every bind. Inside
                // it, data is the url of one grid cell and shadows the entry bean.
                imgRecycler.setAdapter(new BaseRecyclerAdapter<String, BaseRecycleViewHolder>(data.extraUrl, R.layout.news_item_detail_live_information_img_item) {
                    @Override
                    protected void setViewData(BaseRecycleViewHolder holder, String data, int pos) {
                        // Each cell is forced to the square size computed in the constructor so
                        // that three cells fit across the grid.
                        ImageView itemView = (ImageView) holder.getView(R.id.img_item);
                        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                        layoutParams.width = itemSize;
                        layoutParams.height = itemSize;
                        itemView.setLayoutParams(layoutParams);

                        GlideAppUtils.disPlay(ImgViewHolder.this.itemView.getContext(), data, itemView);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @QtDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                // getData() here is the inner adapter's url list. The urls are
                                // joined with "@:@" after a "HEADER:" prefix; for urls a, b, c the
                                // string is "HEADER:a@:@b@:@c", and the tapped url is passed so
                                // the browser opens on it.
                                int size = Utils.getSize(getData());
                                if (size > 0) {
                                    //查看大图
                                    StringBuffer urls = new StringBuffer();
                                    urls.append("HEADER:");
                                    for (int i = 0; i < size; i++) {
                                        urls.append(getData().get(i));
                                        urls.append(i == size - 1 ? "" : "@:@");
                                    }
                                    NewsJavaScriptObjectInterface.jumpToNewsPicBrowseActivity(v.getContext(),
                                            NewsJavaScriptObjectInterface.toPicBrowseBundle(urls.toString(), data));
                                }
                                ClickTracker.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                });

            }
        }
    }


    /**
     * 视频
     */
    public class VideoViewHolder extends NewsDetailLiveInformationViewHolder {
        /**
         * The player container is the activity's decor view, which requires the item view's
         * context to be an Activity, or the cast fails.
         */
        ImageView picView;
        private VideoPlayerViewManager playerManager;
        ViewGroup playerContainer;
        int playerWidth;


        public VideoViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

            picView = (ImageView) itemView.findViewById(R.id.civ_pic);

            playerManager=VideoPlayerViewManager.getInstance();
            playerContainer = (ViewGroup) ((Activity)itemView.getContext()).getWindow().getDecorView();

            // Same width rule as the image holder, so videos line up with single images.
            playerWidth= DensityUtil.getScreenWidth(itemView.getContext())
                    - (int) itemView.getResources().getDimension(R.dimen.news_detail_response_padding) * 2
                    - DensityUtil.dip2px(itemView.getContext(), 14)
                    - DensityUtil.dip2px(itemView.getContext(), 10);

            // The preview size depends only on the screen, so it is set once here and not on each
            // bind.
            ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
            layoutParams.width = playerWidth;
            layoutParams.height = layoutParams.width * 168 / 298;
            picView.setLayoutParams(layoutParams);
        }

        @Override
        public void bindData(NewsDetailLiveInformationViewHolder holder, NewsDetailLiveInformationBean data, int pos) {
            super.bindData(holder, data, pos);

            // When there is no snapshot url, the video url itself is handed to the image loader as
            // the preview source.
            String snap= TextUtils.isEmpty(data.snap)?data.video:data.snap;
            //设置大图
            GlideAppUtils.disPlay(itemView.getContext(), snap, picView);

            //播放视频
            playerManager.bindVideoClick(picView, null, data.video,
                    null, 0l, playerContainer,-1,
                    picView.getLayoutParams().height, 0, true, new VideoPlayerViewManager.OnPlayCompleteListener() {
                        @Override
                        public boolean onPlayStateChange(int playState, VideoPlayerView playerView) {
                            // Once this row's video reaches STATE_PLAY, the live activity's own
                            // playback is paused so that two streams do not play at once.
                            if (playState==VideoPlayerView.STATE_PLAY){
                                pausePlayback();
                            }
                            return false;
                        }
                    }, null);
        }
    }

    /**
     * 回复
     */
    public class ReplyViewHolder extends NewsDetailLiveInformationViewHolder {
        /**
         * Does not call super.bindData: the header row shows the reply's author, avatar and
         * feedback, while the inner block shows the entry's own nickname and content. This holder
         * is used only when reply.id is non-empty, so data.reply is not null here.
         */
        TextView nickNameView, contentView2;

        public ReplyViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

            nickNameView = (TextView) getView(R.id.tv_nickName);
            contentView2 = (TextView) getView(R.id.tv_CommentContent);
        }

        @Override
        public void bindData(NewsDetailLiveInformationViewHolder holder, NewsDetailLiveInformationBean data, int pos) {
            nameView.setText(data.reply.nickname);
            GlideAppUtils.disPlay(itemView.getContext(), data.reply.headimage, headerView);
            contentView.setText(data.reply.feedback);
            Utils.setVisibility(contentView, TextUtils.isEmpty(data.reply.feedback) ? View.GONE : View.VISIBLE);

            nickNameView.setText(data.nickname);
            contentView2.setText(data.content);

            // The timeline is still drawn from the entry itself, so time, mark and sort toggle
            // follow the outer entry and not the reply.
            bindTimeLine(pos, data);
        }
    }


    /**
     * 跳转链接
     */
    public class LinkViewHolder extends NewsDetailLiveInformationViewHolder {
        TextView linkNameView;
        LinearLayout linkLayout;

        public LinkViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

            linkNameView = (TextView) getView(R.id.tv_linkName);
            linkLayout = (LinearLayout) getView(R.id.ll_link);
        }

        @Override
        public void bindData(NewsDetailLiveInformationViewHolder holder, NewsDetailLiveInformationBean data, int pos) {
            super.bindData(holder, data, pos);

            // The title is shown as the link label, and a tap on the whole link block opens
            // data.link through JumpUtils.
            linkNameView.setText(data.title);
            linkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    JumpUtils.activityJump(v.getContext(), data.link);
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    /**
     * 录音
     */
    public class VoiceViewHolder extends NewsDetailLiveInformationViewHolder {
        NewsPlayVoiceView voiceView;

        public VoiceViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

            voiceView = (NewsPlayVoiceView) itemView.findViewById(R.id.news_playVoice);
        }

        @Override
        public void bindData(NewsDetailLiveInformationViewHolder holder, NewsDetailLiveInformationBean data, int pos) {
            super.bindData(holder, data, pos);

            // The audio source is the first extraUrl entry, or null when the list is empty.
            String path = Utils.isEmpty(data.extraUrl) ? null : data.extraUrl.get(0);
            voiceView.setBean(data);
            voiceView.setPath(path);
            voiceView.setOnPlayVoiceListener(new NewsPlayVoiceView.OnPlayVoiceListener(){
                @Override
                public void onPlayStateChange(boolean isPlaying, SimpleExoPlayer exoPlayer) {
                    // Starting voice playback pauses the live activity, in the same way as the
                    // video holder.
                    if (isPlaying)pausePlayback();
                }
            });
        }
    }


    /**
     * 空
     */
    public class EmptyViewHolder extends NewsDetailLiveInformationViewHolder {

        /**
         * Used for null entries; bindData is left empty because the base implementation would read
         * fields of the null bean.
         */
        public EmptyViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void bindData(NewsDetailLiveInformationViewHolder holder, NewsDetailLiveInformationBean data, int pos) {
        }
    }

    /**
     * Set through setFragment; read by bindTimeLine for the sort state and by pausePlayback to
     * reach the activity.
     */
    NewsDetailLiveInformationFragment fragment;

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public NewsDetailLiveInformationAdapter setFragment(NewsDetailLiveInformationFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /**
     * 列表中的音视频开始播放时，暂停直播页的播放
     */
    public void pausePlayback() {
        // Does nothing unless a fragment is set and it is attached to a NewsDetailLiveActivity;
        // otherwise that activity's pause() is called.
        if (fragment != null && fragment.getActivity() instanceof NewsDetailLiveActivity) {
            ((NewsDetailLiveActivity) fragment.getActivity()).pause();
        }
    }
}
