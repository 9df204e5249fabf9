/*
 * Shows a side-floating audio control (cover, play/pause, next, close) that lives across
 * activities and is driven by the AudioPlayer singleton. The view is inflated once on the
 * application context, and attachToActivity moves it into the content frame of whichever activity
 * shows it. Player callbacks update the cover, the play button's selected state and a spinning
 * buffering icon, while clicks go straight to the player. Folding and unfolding share one width
 * animator; this object is also the Runnable that a main-looper handler posts to fold the panel
 * after 5000 ms without interaction, and each interaction posts it again.
 */
package cn.torvavel.news.listen;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * 音频播放侧边悬浮窗（AudioPlayer / ExoAudioPlayer 版本）：封面、播放/暂停、下一条、关闭，5s 无操作后折叠
 */
public class MediaSideFloat implements View.OnClickListener, Runnable {
    /**
     * Milliseconds without interaction before run() folds the panel.
     */
    private static final int DELAYED_FOLD = 5000;
    private final AudioPlayer mAudioPlayer;
    private final Context mContext;
    private final View mView;
    private View mFloatView;
    private ImageView mIvIcon;
    private ImageView mIvPlay;
    private ImageView mIvNext;
    /**
     * Full widths in pixels, with and without the next button; mIsShowNext picks which one
     * unfolding animates to.
     */
    private final int viewWidthShowNext;
    private final int viewWidth;
    private boolean mIsShowNext;
    /**
     * Keeps the last buffering state even while paused, so onPlayState can start or stop the
     * spinner when playback changes during buffering.
     */
    private boolean mBuffering;
    private boolean isLoading;
    private boolean isFold;
    private ObjectAnimator mBufferingAnimator;
    private ValueAnimator mAnimator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MediaSideFloat(Context context) {
        // The application context keeps the view, built once, from holding any single activity
        // while it moves between them.
        mContext = context.getApplicationContext();
        // This runs before the dimension reads because they use mView's resources, and it sets the
        // child view fields that the callbacks below use.
        mView = onCreateView(LayoutInflater.from(mContext));
        mAudioPlayer = AudioPlayer.getInstance();
        viewWidthShowNext = (int) mView.getResources().getDimension(R.dimen.float_view_width);
        viewWidth = (int) mView.getResources().getDimension(R.dimen.float_view_width_no_next);
        mAudioPlayer.setChangedCallback(new AudioPlayer.PlayerChangedCallback() {
            @Override
            public void onPlayerChanged(boolean isExoPlayer) {
                mIsShowNext = isExoPlayer && mContext.getResources().getBoolean(R.bool.show_next_btn);
                mIvNext.setVisibility(mIsShowNext ? View.VISIBLE : View.GONE);
                // isFold is cleared first because performDelayedFold only posts while the panel is
                // open; the panel then opens at its full width and folds 5 s later.
                isFold = false;
                animateByWidth(mIsShowNext ? viewWidthShowNext : viewWidth);
                performDelayedFold(DELAYED_FOLD);
            }
        });
        mAudioPlayer.addCallback(new AbsPlayerCallbacks() {
            @Override
            public void onBufferingChanged(boolean buffering) {
                mBuffering = buffering;
                // The spinner shows only while the play button is selected (playing); buffering
                // while paused is just recorded.
                if (mIvPlay.isSelected()) {
                    bufferAnimation(buffering);
                }
            }

            @Override
            public void onPlayState(boolean play) {
                // This acts only on a real change: during buffering, playing starts the spinner
                // and pausing stops it and restores the play icon.
                if (mIvPlay.isSelected() != play) {
                    mIvPlay.setSelected(play);
                    if (mBuffering) {
                        bufferAnimation(play);
                    }
                }
            }

            @Override
            public void onIndex(int index) {
                bindData();
            }

            @Override
            public void onTimelineChanged() {
                bindData();
            }
        });
    }

    private void bindData() {
        mIvNext.setEnabled(mAudioPlayer.hasNext());
        // The cover of the current window item is loaded circle-cropped, with the default icon as
        // placeholder and on error; a null item leaves the icon as it is.
        IPlayerBean item = mAudioPlayer.getItem(mAudioPlayer.getWindowIndex());
        if (item != null) {
            Glide.with(mContext).load(item.urlByIndex())
                    .placeholder(R.mipmap.module_media_side_float_icon)
                    .error(R.mipmap.module_media_side_float_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mIvIcon);
        }
    }

    private void bufferAnimation(boolean start) {
        isLoading = start;
        if (start) {
            mIvPlay.setImageResource(R.mipmap.module_media_side_float_icon_buffer);
            if (mBufferingAnimator == null) {
                // One full turn every 2 s, repeated forever with linear speed; the animator is
                // built once and reused.
                mBufferingAnimator = ObjectAnimator.ofFloat(mIvPlay, View.ROTATION.getName(), 0, 360);
                mBufferingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                mBufferingAnimator.setDuration(2000);
                mBufferingAnimator.setInterpolator(new LinearInterpolator());
            }
            mBufferingAnimator.start();
        } else {
            mIvPlay.setImageResource(R.drawable.module_media_side_float_play);
            if (mBufferingAnimator != null) {
                mBufferingAnimator.cancel();
            }
            // This resets the angle so the play icon is not left tilted where the spin was
            // cancelled.
            mIvPlay.setRotation(0);
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    private View onCreateView(LayoutInflater inflater) {
        // Inflating against a throwaway FrameLayout without attaching gives root the layout params
        // from the XML, which the later addView uses.
        View root = inflater.inflate(R.layout.module_media_side_float_layout, new FrameLayout(inflater.getContext()), false);
        mFloatView = root.findViewById(R.id.float_view);
        mIvIcon = root.findViewById(R.id.iv_icon);
        mIvPlay = root.findViewById(R.id.iv_play);
        mIvNext = root.findViewById(R.id.iv_next);
        mIvIcon.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        return root;
    }

    /**
     * Cancels any running width animation, then animates the layout width from the current width
     * to newWidth over 200 ms. When the widths already match, no animator starts and the previous
     * one (cancelled) or null is returned.
     */
    private ValueAnimator animateByWidth(int newWidth) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // getWidth() is 0 before the first layout, so the first animation grows from 0.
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

    void foldFloat() {
        if (!isFold) {
            isFold = true;
            // The folded width is the float view's minimum width.
            animateByWidth(mFloatView.getMinimumWidth());
        }
    }

    public void unfoldFloat() {
        if (isFold) {
            isFold = false;
            animateByWidth(mIsShowNext ? viewWidthShowNext : viewWidth);
        }
        // This also runs when the panel is already open, so each call restarts the 5 s countdown.
        performDelayedFold(DELAYED_FOLD);
    }

    @Override
    public void run() {
        foldFloat();
    }

    private void performDelayedFold(long time) {
        // A fold is scheduled only while open, and the old post is removed first so only one fold
        // is pending. For example, a play tap 3 s after opening moves the fold to 8 s.
        if (!isFold) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, time);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the cover unfolds a folded panel. When the panel is open it opens the player
        // page for ExoPlayer, ignoring fast repeat taps; otherwise it folds.
        if (id == R.id.iv_icon) {
            if (isFold) {
                unfoldFloat();
            } else if (mAudioPlayer.isExoPlayer()) {
                if (!ClickTracker.isFastClick()) {
                    // The page starts from the context of the view's current parent, the activity
                    // it is attached to, not from the application context.
                    Utils.startPlayerPage(((View) mView.getParent()).getContext(), mAudioPlayer.getItem(mAudioPlayer.getWindowIndex()));
                }
            } else {
                foldFloat();
            }
        } else if (id == R.id.iv_play) {
            mAudioPlayer.togglePlayPause();
            performDelayedFold(DELAYED_FOLD);
        } else if (id == R.id.iv_next) {
            mAudioPlayer.next();
            // play() after next() makes skipping start playback even when the player was paused.
            mAudioPlayer.play();
            performDelayedFold(DELAYED_FOLD);
        } else if (id == R.id.iv_close) {
            removeSideFloat();
        }
    }

    /**
     * 移除悬浮窗并停止、释放播放器
     */
    public void removeSideFloat() {
        ViewParent parent = mView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mView);
        }
        // The player is stopped before it is released.
        mAudioPlayer.stopPlayback();
        mAudioPlayer.releasePlayer();
    }

    /**
     * 没有播放器时不挂载；已挂在其他页面时先移走
     */
    boolean attachToActivity(Activity activity) {
        // The view attaches only while a player exists, and the result tells whether it was shown.
        if (mAudioPlayer.getPlayerInternal() != null) {
            ViewParent parent = mView.getParent();
            FrameLayout targetParent = activity.getWindow().findViewById(android.R.id.content);
            // A view can have only one parent, so it leaves its previous activity before it is
            // added here. When it is already in this content frame, nothing changes.
            if (parent != targetParent) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mView);
                }
                targetParent.addView(mView);
            }
            return true;
        }
        return false;
    }
}
