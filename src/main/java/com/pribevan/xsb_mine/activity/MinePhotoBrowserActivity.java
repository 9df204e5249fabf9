/*
 * Full-screen browser for a list of images and local videos passed in the launching intent under
 * "mediaList", opening at the position in "index". Each MediaBean becomes one pager page: images
 * are drawn by ImageUtil, while videos get a VideoView with a play/pause control icon. A page
 * listener records the selected position in mLastIndex, and when scrolling settles it rewinds and
 * pauses videos on the pages next to that position. The right title button deletes the current
 * item and rebuilds every page. Leaving through back, the left button or the panel returns the
 * same list in the result, with RESULT_OK only if something was deleted.
 */
package com.pribevan.xsb_mine.activity;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.torvavel.news.listen.AudioPlayer;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件描述：图片与视频浏览
 */
@NBSInstrumented
public class MinePhotoBrowserActivity extends BaseActivity {
    @BindView(R2.id.vp_media)
     MyViewPager mVpMedia;
    @BindView(R2.id.tv_current)
     TextView mTvCurrent;
    @BindView(R2.id.tv_total)
     TextView mTvTotal;
    /**
     * Shared by the adapter, the page listener, deletion and the back result; this same instance
     * is put back into the result intent.
     */
    ArrayList<MediaBean> mMediaList;
    /**
     * Pager position to bound page view, filled as pages bind; stopVideo and the scroll listener
     * use it to reach a page's video widgets.
     */
    SparseArray<View> mViewList = new SparseArray<>();
    /**
     * -1 means no page yet; set to the opening index in initView and then updated on every page
     * selection.
     */
    int mLastIndex = -1;
    /**
     * Set once any item is deleted; decides between RESULT_OK and RESULT_CANCELED on exit.
     */
    boolean mChanged;

    /**
     * Pads to two digits for the counter: 7 gives "07" and 12 gives "12", while 123 stays "123".
     */
    private String getIndexString(int index) {
        return index < 10 ? "0" + index : String.valueOf(index);
    }

    /**
     * Acts only on an in-range index whose item is a video and whose page has been bound, so
     * neighbour indexes such as -1 or size are ignored. It restores the play icon, pauses the
     * video, then either hides the VideoView (iszoom with a visible video) or rewinds it to the
     * start.
     */
    private void stopVideo(int lastVideoIndex, boolean iszoom) {
        if (lastVideoIndex > -1 && lastVideoIndex < mMediaList.size()) {
            if (mMediaList.get(lastVideoIndex).getType() == MediaBean.Type.Video && mViewList.get(lastVideoIndex) != null) {
                final VideoView videoView = mViewList.get(lastVideoIndex).findViewById(R.id.video);
                final ImageView controlView = mViewList.get(lastVideoIndex).findViewById(R.id.iv_control);
                controlView.setImageResource(R.mipmap.app_list_icon_video);
                if (controlView.getVisibility() == View.GONE) {
                    controlView.setVisibility(View.VISIBLE);
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                }

                // The callers here pass false, so they always take the rewind branch.
                if (iszoom && videoView.getVisibility() == View.VISIBLE) {
                    videoView.setVisibility(View.GONE);
                } else {
                    videoView.seekTo(0);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // Playing audio is paused when the browser opens.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pauseAndFold();//播放语音时，打开全屏图片停止语音
        }

        // The caller must put an ArrayList of MediaBean under "mediaList"; the cast fails for any
        // other type.
        mMediaList = (ArrayList<MediaBean>) getIntent().getSerializableExtra("mediaList");
        // Missing "index" opens the first item.
        int index = getIntent().getIntExtra("index", 0);
        mVpMedia.setAdapter(new BasePagerAdapter<MediaBean>(mMediaList, R.layout.xsb_mine_adapter_photo_browser_item) {
            @Override
            protected void initViewData(View itemView, MediaBean data, int position) {
                // Stored before the type check so that stopVideo can find both image and video
                // pages by position.
                mViewList.put(position, itemView);
                ImageView photo = itemView.findViewById(R.id.photo);
                View videoLayout = itemView.findViewById(R.id.fl_video);
                // Image pages hide the video layout; video pages keep it and disable the photo
                // view.
                if (data.getType() == MediaBean.Type.Image) {
                    videoLayout.setVisibility(View.GONE);
                    ImageUtil.disPlay(itemView.getContext(), data.getFile(), photo);
                } else if (data.getType() == MediaBean.Type.Video) {
                    photo.setEnabled(false);
                    File file = new File(data.getFile());
                    // A video is prepared only when its file exists at the given path; otherwise
                    // the page shows no playable video.
                    if (file.exists()) {
                        itemView.findViewById(R.id.fl_video_content);
                        final VideoView videoView = itemView.findViewById(R.id.video);
                        final ImageView controlView = itemView.findViewById(R.id.iv_control);
                        // Runs once preparation finishes; only then does the control icon appear
                        // and accept taps.
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                controlView.setVisibility(View.VISIBLE);
                                controlView.setImageResource(R.mipmap.app_list_icon_video);
                                controlView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @QtDataInstrumented
                                    public void onClick(View view) {
                                        NBSActionInstrumentation.onClickEventEnter(view);
                                        if (!videoView.isPlaying()) {
                                            videoView.start();
                                            // Clearing the icon while playing leaves the video
                                            // unobstructed; pausing puts the play icon back.
                                            controlView.setImageResource(0);
                                        } else {
                                            videoView.pause();
                                            controlView.setImageResource(R.mipmap.app_list_icon_video);
                                        }
                                        ClickTracker.trackViewOnClick(view);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                                // Starting and immediately pausing at position 0 leaves the player
                                // prepared at the beginning and paused until the control is
                                // tapped.
                                mp.seekTo(0);
                                mp.start();
                                mp.pause();
                            }
                        });
                        // When playback ends, the play icon is shown again so the user can restart
                        // it.
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                controlView.setImageResource(R.mipmap.app_list_icon_video);
                                controlView.setVisibility(View.VISIBLE);
                            }
                        });
                        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                controlView.setImageResource(R.mipmap.app_list_icon_video);
                                controlView.setVisibility(View.VISIBLE);
                                // Returning false lets MediaPlayer also call the completion
                                // listener, which shows the same icon.
                                return false;
                            }
                        });
                        // Setting the path starts preparation, which in turn triggers onPrepared
                        // above.
                        videoView.setVideoPath(file.getPath());
                    }
                }
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager recreate every page after notifyDataSetChanged, so
                // after a deletion pages rebind at their new positions and overwrite their entries
                // in mViewList.
                return POSITION_NONE;
            }
        });

        mVpMedia.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Only when a swipe has settled: the current video page's VideoView is made
                // visible again if it was hidden, then both neighbours are stopped. For example,
                // with mLastIndex 0, index -1 is skipped and only index 1 is rewound.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mLastIndex > -1 && mLastIndex < mMediaList.size()) {
                        if (mMediaList.get(mLastIndex).getType() == MediaBean.Type.Video && mViewList.get(mLastIndex) != null) {
                            final VideoView videoView = mViewList.get(mLastIndex).findViewById(R.id.video);
                            if (videoView.getVisibility() == View.GONE) {
                                videoView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    stopVideo(mLastIndex - 1, false);
                    stopVideo(mLastIndex + 1, false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions are 0-based but shown 1-based: position 4 shows "05" over the padded
                // total.
                mTvCurrent.setText(getIndexString(position + 1));
                mTvTotal.setText("/" + getIndexString(mMediaList.size()));

                mLastIndex = position;
            }
        });

        // The counter is set directly here as well, because selecting the opening item does not
        // always fire onPageSelected, for example when the index is 0.
        mLastIndex = index;
        mVpMedia.setCurrentItem(index);
        mTvCurrent.setText(getIndexString(index + 1));
        mTvTotal.setText("/" + getIndexString(mMediaList.size()));
    }

    @Override
    public boolean isAudioFloatDisable() {//影藏掉浮动条
        return true;
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused as the result, with the possibly shortened list put back
        // under "mediaList".
        setResult(mChanged ? RESULT_OK : RESULT_CANCELED, getIntent().putExtra("mediaList", mMediaList));
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        //背景透明
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLeftOneClick(View v) {
        // Routing through onBackPressed makes this exit return the same result as the back key.
        onBackPressed();
    }

    @Override
    public void onPanelOpened(View v) {
        onBackPressed();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRightOneClick(View v) {
        // Removes the visible item and rebuilds the pages; if the list becomes empty the browser
        // closes with RESULT_OK and an empty list, otherwise the counter is refreshed from the
        // pager's current item and the new size.
        mMediaList.remove(mVpMedia.getCurrentItem());
        mVpMedia.getAdapter().notifyDataSetChanged();
        mChanged = true;
        if (mMediaList.size() == 0) {
            onBackPressed();
        } else {
            mTvCurrent.setText(getIndexString(mVpMedia.getCurrentItem() + 1));
            mTvTotal.setText("/" + getIndexString(mMediaList.size()));
        }
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
