/*
 * Shows a small playback panel inside an activity's content frame: the current item's circular
 * cover, a play/pause button, an optional next button and a close button. The panel shrinks to its
 * minimum width when left alone. The constructor inflates the view and registers two callbacks on
 * the shared AudioPlayer2 instance. One callback resizes the panel when the player changes. The
 * other turns play, buffering, index and timeline changes into icons and rotation animations, and
 * forwards them to an optional AbsPlayerCallbacks listener. The object is itself the Runnable that
 * folds the panel, posted on a main-looper Handler, and playing an ITaskPlayerBean item starts a
 * countdown that calls doTask() once.
 */
package cn.torvavel.news.listen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.selrovel.core.common.glide.GlideApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放侧边悬浮窗
 *
 */
@SuppressWarnings("all")
public class MediaSideFloat2 implements View.OnClickListener, Runnable {
    private final AudioPlayer2 mAudioPlayer;
    Context mContext;
    View mView;
    View mFloatView;
    ImageView mIvIcon;
    ImageView mIvPlay;
    ImageView mIvNext;
    private boolean mIsShowNext;
    /**
     * Unfolded panel widths in pixels, with and without the next button; the constructor
     * overwrites both defaults with dimension resources before any resize reads them.
     */
    private int VIEW_WIDTH_SHOW_NEXT = 510;
    private int VIEW_WIDTH = 363;

    /**
     * 延迟折叠时间(5s)
     */
    private static final int DELAYED_FOLD = 5000;
    /**
     * True while the task countdown must not advance: set on pause and for items that are not
     * tasks, cleared when a task item starts playing.
     */
    boolean pauseTask = false;
    /**
     * Playing time counted for the current task, in milliseconds; 0 means nothing is counted,
     * which onPlayState takes as the cue to start a new countdown.
     */
    private int countdownDuration = 0;
    /**
     * Task id of the countdown started last; null until one starts and again after the panel is
     * closed.
     */
    private String currentPlayTaskId = null;

    public MediaSideFloat2(Context context) {
        this.mContext = context.getApplicationContext();
        mView = onCreateView(LayoutInflater.from(mContext));
        mAudioPlayer = AudioPlayer2.getInstance();
        VIEW_WIDTH_SHOW_NEXT = (int) mView.getResources().getDimension(R.dimen.float_view_width);
        VIEW_WIDTH = (int) mView.getResources().getDimension(R.dimen.float_view_width_no_next);
        mAudioPlayer.setChangedCallback(new AudioPlayer2.PlayerChangedCallback() {
            @Override
            public void onPlayerChanged(boolean hasTimeline) {
                // The next button appears only when the player reports a timeline and the resource
                // flag allows it.
                mIsShowNext = hasTimeline && mContext.getResources().getBoolean(R.bool.show_next_btn);
                if (mIsShowNext) {
                    mIvNext.setVisibility(View.VISIBLE);
                } else {
                    mIvNext.setVisibility(View.GONE);
                }
                // Marking the panel unfolded first is required, because performDelayedFold
                // schedules nothing while isFold is true, so the new width would otherwise never
                // fold back.
                isFold = false;
                animateByWidth(mIsShowNext ? VIEW_WIDTH_SHOW_NEXT : VIEW_WIDTH);
                performDelayedFold(DELAYED_FOLD);
            }
        });
        mAudioPlayer.addCallback(new AbsPlayerCallbacks() {
            @Override
            public void onBufferingChanged(boolean buffering) {
                if (absPlayerCallbacks != null) {
                    absPlayerCallbacks.onBufferingChanged(buffering);
                }
                mBuffering = buffering;
                // The play button is selected only while playing, so buffering changes during a
                // pause leave the spinner and the cover rotation as they are.
                if (mIvPlay.isSelected()) {
                    MediaSideFloat2.this.bufferAnimation(mBuffering);
                    MediaSideFloat2.this.logoAnimate(!mBuffering);
                }
            }

            @Override
            public void onIndex(int index) {
                bindData();
            }

            @Override
            public void onPlayState(boolean play) {
                if (absPlayerCallbacks != null) {
                    absPlayerCallbacks.onPlayState(play);
                }

                // Icons change only on a real change of play state, so repeated callbacks with the
                // same state do not restart animations; the cover spins only while playing and not
                // buffering.
                if (mIvPlay.isSelected() != play) {
                    mIvPlay.setSelected(play);
                    MediaSideFloat2.this.logoAnimate(play && !mBuffering);
                    if (mBuffering) {
                        MediaSideFloat2.this.bufferAnimation(play);
                    }
                }
                // Task countdown bookkeeping: for example, task A counted to 12000 ms, paused and
                // resumed keeps 12000 and goes on; switching to task B cancels (count back to 0)
                // and starts B; with no earlier task, a count of 0 starts a new countdown.
                IPlayerBean playerBean = mAudioPlayer.getItem(mAudioPlayer.getWindowIndex());
                if (playerBean instanceof ITaskPlayerBean) {
                    if (play) {
                        pauseTask = false;
                        if (currentPlayTaskId != null && !TextUtils.equals(currentPlayTaskId, ((ITaskPlayerBean) playerBean).getTaskId())) {
                            cancelCountDown();
                            startCountdown((ITaskPlayerBean) playerBean);
                        } else {
                            if (countdownDuration == 0) {
                                startCountdown((ITaskPlayerBean) playerBean);
                            }
                        }
                    } else {
                        pauseTask = true;
                    }
                } else {
                    // An item that is not a task stops the countdown and resets its count.
                    cancelCountDown();
                    pauseTask = true;
                }
            }

            @Override
            public void onProgress(long pos, long duration) {
                if (absPlayerCallbacks != null) {
                    absPlayerCallbacks.onProgress(pos, duration);
                }
            }

            @Override
            public void onTimelineChanged() {
                bindData();
            }
        });
    }

    boolean mBuffering;

    /**
     * Enables the next button only if the player has a next item, then loads the current item's
     * image into the cover via Glide, cropped to a circle, with the default icon as placeholder
     * and on error; a null item leaves the cover unchanged.
     */
    @SuppressLint("CheckResult")
    private <T extends IPlayerBean> void bindData() {
        mIvNext.setEnabled(mAudioPlayer.hasNext());
        IPlayerBean item = mAudioPlayer.getItem(mAudioPlayer.getWindowIndex());
        if (null != item) {
            GlideApp.with(mContext).load(item.urlByIndex())
                    .placeholder(R.mipmap.module_media_side_float_icon)
                    .error(R.mipmap.module_media_side_float_icon)
                    .centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mIvIcon);
        }
    }

    private ObjectAnimator mBufferingAnimator;

    /**
     * Switches the play button between the buffering spinner, which makes one full turn every 2 s
     * without end, and the play drawable. It reports both transitions through
     * loadingStart/loadingEnd, and resets rotation to 0 on stop so the play drawable is drawn
     * upright.
     */
    private void bufferAnimation(boolean start) {
        if (start) {
            isLoading = true;
            if (absPlayerCallbacks != null) {
                absPlayerCallbacks.loadingStart();
            }
            mIvPlay.setImageResource(R.mipmap.module_media_side_float_icon_buffer);
            if (mBufferingAnimator == null) {
                mBufferingAnimator = ObjectAnimator.ofFloat(mIvPlay, View.ROTATION.getName(), 0, 360);
                mBufferingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                mBufferingAnimator.setDuration(2000);
                mBufferingAnimator.setInterpolator(new LinearInterpolator());
                mBufferingAnimator.start();
            } else {
                mBufferingAnimator.start();
            }
        } else {
            isLoading = false;
            if (absPlayerCallbacks != null) {
                absPlayerCallbacks.loadingEnd();
            }

            mIvPlay.setImageResource(R.drawable.module_media_side_float_play);
            if (mBufferingAnimator != null) {
                mBufferingAnimator.cancel();
            }
            mIvPlay.setRotation(0);

        }
    }

    private boolean isLoading;

    public boolean isLoading() {
        return isLoading;
    }

    private ObjectAnimator mLogoAnimator;

    /**
     * Spins the cover one turn per 5 s; after the first start it pauses and resumes the same
     * animator, so the cover keeps its angle across play and pause instead of jumping back to 0.
     */
    private void logoAnimate(boolean start) {
        if (start) {
            if (mLogoAnimator == null) {
                mLogoAnimator = ObjectAnimator.ofFloat(mIvIcon, View.ROTATION.getName(), 0, 360);
                mLogoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                mLogoAnimator.setDuration(5000);
                mLogoAnimator.setInterpolator(new LinearInterpolator());
                mLogoAnimator.start();
            } else {
                mLogoAnimator.resume();
            }
        } else {
            if (mLogoAnimator != null) {
                mLogoAnimator.pause();
            }
        }
    }

    /**
     * Inflating against a detached FrameLayout with attachToRoot false gives the root FrameLayout
     * layout params without adding it anywhere.
     */
    private View onCreateView(LayoutInflater inflater) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        View root = inflater.inflate(R.layout.module_media_side_float_layout, frameLayout, false);
        mFloatView = root.findViewById(R.id.float_view);
        mIvIcon = root.findViewById(R.id.iv_icon);
        mIvPlay = root.findViewById(R.id.iv_play);
        mIvNext = root.findViewById(R.id.iv_next);
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the panel's background folds it after 300 ms, while lifting a finger
                // off any button pushes the fold back to 5 s; returning false lets the click
                // listeners still fire.
                if (root == v) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        performDelayedFold(300);
                    }
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            performDelayedFold(DELAYED_FOLD);
                            break;
                    }
                }
                return false;
            }
        };
        mIvIcon.setOnTouchListener(listener);
        mIvPlay.setOnTouchListener(listener);
        mIvNext.setOnTouchListener(listener);
        root.setOnTouchListener(listener);

        mIvIcon.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        return root;
    }


    Handler handler;

    private ValueAnimator mAnimator;

    /**
     * Cancels any running resize, then animates the float view's layout width from its current
     * width to newWidth over 200 ms, requesting layout on each frame. For example, 363 to the
     * minimum width on fold. A new animator is made only when the widths differ, and the method
     * returns whatever the field holds.
     */
    private final ValueAnimator animateByWidth(int newWidth) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        int width = mFloatView.getWidth();
        if (width != newWidth) {
            mAnimator = ValueAnimator.ofInt(width, newWidth);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFloatView.getLayoutParams().width = (int) animation.getAnimatedValue();
                    mFloatView.requestLayout();
                }
            });
            mAnimator.start();
        }
        return mAnimator;
    }


    /**
     * Whether the panel is at (or shrinking to) its minimum width; guards fold and unfold from
     * repeating and stops fold scheduling.
     */
    boolean isFold = false;

    /**
     * Shrinks the panel to the float view's minimum width, once per unfolded period.
     */
    void foldFloat() {
        if (!isFold) {
            isFold = true;
            animateByWidth(mFloatView.getMinimumWidth());
        }
    }

    /**
     * Widens the panel only if folded, but always restarts the 5 s fold timer, so a call on an
     * open panel just extends its time.
     */
    public void unfoldFloat() {
        if (isFold) {
            isFold = false;
            animateByWidth(mIsShowNext ? VIEW_WIDTH_SHOW_NEXT : VIEW_WIDTH);
        }
        performDelayedFold(DELAYED_FOLD);
    }


    /**
     * Runs on the main looper when a delayed fold posted by performDelayedFold comes due.
     */
    @Override
    public void run() {
        foldFloat();
    }

    /**
     * Removes any pending fold before posting, so only the latest call's delay counts; while
     * folded nothing is scheduled. The Handler is made on first use and bound to the main looper.
     */
    private void performDelayedFold(long time) {
        if (!isFold) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.removeCallbacks(this);
            handler.postDelayed(this, time);
        }
    }

    private void gather(String code) {
    }

    private void gatherNext() {
        gather("A0048");
    }

    private void gatherEnter() {
        gather("200072");
    }

    private void gatherClose() {
        gather("A0040");
    }

    private void gatherPlayPause(boolean isPlay) {
        if (isPlay) {
            gather("A0041");
        } else {
            gather("A0042");
        }
    }

    /**
     * Cover tap: unfolds a folded panel. On an open panel it opens the player page when
     * isIjkPlayer() is true, ignoring fast repeat taps, and folds otherwise. Play reads
     * isPlaying() after the toggle, and next advances then starts playback.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_icon) {
            if (isFold) {
                unfoldFloat();
            } else if (mAudioPlayer.isIjkPlayer()) {
                if (!ClickTracker.isFastClick()) {
                    // Uses the context of the view's parent, which after attachToActivity belongs
                    // to an activity, rather than the application context in mContext.
                    Context context = ((View) mView.getParent()).getContext();
                    Utils.startPlayerPage(context, mAudioPlayer.getItem(mAudioPlayer.getWindowIndex()));
                    gatherEnter();
                }
            } else {
                foldFloat();
            }
        } else if (v.getId() == R.id.iv_play) {
            mAudioPlayer.togglePlayPause();
            gatherPlayPause(mAudioPlayer.isPlaying());
        } else if (v.getId() == R.id.iv_next) {
            gatherNext();
            mAudioPlayer.next();
            mAudioPlayer.play();
        } else if (v.getId() == R.id.iv_close) {
            gatherClose();
            removeSideFloat();
        }
    }

    /**
     * Drops the countdown and the record of completed tasks, so tasks can run again in a later
     * session. It shrinks the panel to 0 and removes it from its parent when that animation ends,
     * while playback is stopped and released at once.
     */
    public void removeSideFloat() {
        cancelCountDown();
        if (playTaskCompletes != null) {
            playTaskCompletes.clear();
        }
        playTaskCompletes = null;
        currentPlayTaskId = null;
        ViewParent parent = mView.getParent();
        if (parent instanceof ViewGroup) {
            animateByWidth(0).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewParent parent = mView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) (parent)).removeView(mView);
                    }
                }
            });
        }
        mAudioPlayer.stopPlayback();
        mAudioPlayer.releasePlayer();
    }

    /**
     * Moves the panel into the activity's android.R.id.content frame, taking it out of any other
     * parent first. Returns true when the panel is there, whether moved or already present, and
     * false when the player has no internal player.
     */
    boolean attachToActivity(Activity activity) {
        if (mAudioPlayer.getPlayerInternal() != null) {
            ViewParent parent = mView.getParent();
            FrameLayout targetParent = (FrameLayout) activity.getWindow().findViewById(android.R.id.content);
            if (parent != targetParent) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) (parent)).removeView(mView);
                }
                targetParent.addView(mView);
            }
            return true;
        }
        return false;

    }

    /**
     * Resets the count to 0 and stops the timer; a later tick already posted is dropped because
     * mTimer no longer matches it.
     */
    private void cancelCountDown() {
        countdownDuration = 0;
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private Timer mTimer;
    /**
     * Task ids whose doTask() has run, so each task completes once per session; created on first
     * use and cleared when the panel closes.
     */
    private Map<String, Boolean> playTaskCompletes = null;

    /**
     * A negative duration is ignored, and a task already marked complete is skipped. A duration of
     * 0 completes at once and is recorded like any other. Otherwise a 30 ms
     * fixed-rate timer adds 30 ms per tick while not paused. For example, getTaskDuration() 60 →
     * 60000 ms → 2000 playing ticks. The timer runs on its own thread and hands each tick to the
     * main thread.
     */
    private void startCountdown(final ITaskPlayerBean playerBean) {
        if (null == playerBean) return;
        if (playerBean.getTaskDuration() < 0) return;
        if (playTaskCompletes != null && Boolean.TRUE.equals(playTaskCompletes.get(playerBean.getTaskId()))) {
            return;
        }
        if (playerBean.getTaskDuration() == 0) {
            if (playTaskCompletes == null) {
                playTaskCompletes = new HashMap<>();
            }
            playTaskCompletes.put(playerBean.getTaskId(), Boolean.TRUE);
            playerBean.doTask();
            return;
        }
        // A new countdown always starts from 0, with any earlier timer stopped first.
        cancelCountDown();
        currentPlayTaskId = playerBean.getTaskId();
        if (playTaskCompletes == null) {
            playTaskCompletes = new HashMap<>();
        }
        mTimer = new Timer();
        final Timer timer = mTimer;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Each tick is counted on the main thread, where play state changes and closing the
                // window change the same fields; a tick of a countdown cancelled meanwhile is dropped.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimer != timer) {
                            return;
                        }
                        if (!pauseTask) {
                            countdownDuration += 30;
                        }
                        // When the count reaches the task duration, the task is recorded as
                        // complete before doTask() runs, and the countdown is cancelled.
                        if (countdownDuration >= playerBean.getTaskDuration() * 1000L) {
                            if (playTaskCompletes != null) {
                                playTaskCompletes.put(playerBean.getTaskId(), Boolean.TRUE);
                            }
                            playerBean.doTask();
                            cancelCountDown();
                        }
                    }
                });
            }
        }, 0, 30);
    }

    /**
     * Optional listener receiving forwarded buffering, play state, progress and loading events;
     * null means none are forwarded.
     */
    AbsPlayerCallbacks absPlayerCallbacks;

    public void setAbsPlayerCallbacks(AbsPlayerCallbacks absPlayerCallbacks) {
        this.absPlayerCallbacks = absPlayerCallbacks;
    }
}
