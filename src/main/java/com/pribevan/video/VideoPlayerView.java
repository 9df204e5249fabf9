/*
 * Wraps an ExoPlayer SimpleExoPlayer and its control overlay in one view, creating the player only
 * when needed from a path, which can be a URL or a local resource, and keeping the play, replay,
 * mute, cover, speed and full-screen widgets in step with the player. The play, prepare and
 * initializePlayer entry points share the fields player, mediaSource, playbackPreparer and path:
 * they build a player when the field is null, reuse a cached source, apply the remembered speed
 * and saved position, then prepare. One Player.Listener and one VideoListener are created once and
 * attached to each player made here, and they turn player events into widget visibility, saved
 * progress in SPUtil_MMKV and STATE_* callbacks to a VideoInfoListener. releaseOnly tears down in
 * a fixed order and ends by clearing player, so the next play builds a new one. Detaching from the
 * window stops or releases the player, except while full screen is being toggled.
 */
package com.pribevan.video;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoListener;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.lorvivan.base.utils.EventBusUtils;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.selrovel.core.common.glide.GlideApp;

import java.util.Map;
import java.util.Objects;

/**
 * Only a two-argument constructor exists, so instances come from XML or from code that supplies an
 * AttributeSet.
 */
public class VideoPlayerView extends FrameLayout {
  /**
   * Interface definition for a callback to be notified of the player video status
   */
  public interface VideoInfoListener {
    /**
     * Called when the player state change.
     */
    void onPlayStateChange(int state, VideoPlayerView playerView);

    /**
     * Called when the player receives an error.
     */
    void onPlayerError(ExoPlaybackException error, VideoPlayerView playerView);

    /**
     * Called when the first frame is rendered.
     */
    void onRenderedFirstFrame(VideoPlayerView playerView);
  }

  /**
   * Starts from a boolean resource in initView and can be changed by setShowVoiceButton. The
   * first-frame handler re-reads it, so the mute button's visibility after rendering follows the
   * latest value.
   */
  boolean isShowVoiceButton = true;
  /**
   * -1 means the volume has not been captured yet. The first player's own volume is stored here,
   * and voiceClick restores it when unmuting, so muting to 0 does not lose the original level.
   */
  float audioVolume = -1;

  private SimpleExoPlayer player;
  /**
   * The last value passed to initPlayerOnly. The decoder fallback passes it again, so the
   * replacement player starts or waits the same way the failed one did.
   */
  private boolean playWhenReady;
  /**
   * Cached source for the current path. Entry points build one only when this is null, so it has
   * to be cleared before a different path can load, which releaseOnly does.
   */
  private MediaSource mediaSource;
  private TextView exo_speed;

  private ImageView image_back;

  private ViewGroup video_layout_speed_popup;
  private VideoSimplePlayerView pv_playerView;

  /**
   * Replaced in initView and in setPlayer. play() calls it when the player is IDLE, for example
   * after stop or an error.
   */
  private PlaybackPreparer playbackPreparer;
  private ControlDispatcher controlDispatcher;
  private PlayerControlView playerControlView;
  Player.Listener defaultEventListener;
  VideoListener videoListener;
  private ImageView exo_replay;
  /**
   * Cover image. It is hidden on the first frame and shown again after an error only if no frame
   * has rendered yet.
   */
  ImageView civ_cover;

  boolean isLoop;
  boolean isNoVoice;
  /**
   * Set true by the first-frame listener and changed elsewhere only through
   * setOnRenderedFirstFrame. It decides whether an error shows the cover or leaves the last frame
   * on screen.
   */
  boolean onRenderedFirstFrame;
  private ImageView civ_noVoice;
  private FrameLayout overlayFrameLayout;
  private ImageView img_full;
  private TextView tv_video_title;
  private View img_topVoice;

  private ImageView img_overlayFull;
  VideoInfoListener videoInfoListener;

  /**
   * When true, setPlayerSpeed seeks to the position saved in SPUtil_MMKV for the path, so playback
   * resumes where the viewer stopped.
   */
  private boolean isplayback;
  private View llTopTitleParent;

  /**
   * Codes passed to VideoInfoListener.onPlayStateChange alongside the raw Player states.
   */
  public static int STATE_END = 200;
  public static int STATE_PLAY = 300;
  public static int STATE_PAUSE = 400;
  public static int STATE_release = 500;
  public static int STATE_ATTACH_WINDOW = 600;

  private View playAndBufferingParent;
  /**
   * Current playback rate, 1 by default. It is set from the speed popup, setSpeed or
   * Utils.speedMap, and setPlayerSpeed pushes it to the player.
   */
  float speed = 1f;
  /**
   * Values passed as state to OnControlClickListener. For replay and mute, a true return skips the
   * built-in handling. For full screen, any registered listener replaces self-handling whatever it
   * returns.
   */
  public static final int CLICK_NO_VOICE = 0, CLICK_REPLAY = 1, CLICK_FULL_SCREEN = 2, CLICK_PAUSE = 3, CLICK_CONTINUE = 4;

  public interface OnControlClickListener {
    boolean onControlClick(ImageView controlView, int state);
  }

  OnControlClickListener onControlClickListener;
  private String path;//视频链接地址或本地资源路径
  private boolean isLive;
  boolean isViewPagerItem;
  private final FullScreenHelper fullScreenHelper = new FullScreenHelper(this);
  int resizeMode;
  int height = -1;
  /**
   * Created on the constructing thread's looper, so the popup hide task runs there, which is
   * normally the main thread.
   */
  Handler handler = new Handler();
  /**
   * Posted 3 seconds after the speed popup opens. The visibility check makes it do nothing if the
   * popup was already closed.
   */
  public Runnable hideSpeed_popupAction = new Runnable() {
    @Override
    public void run() {
      if (video_layout_speed_popup != null && video_layout_speed_popup.getVisibility() == VISIBLE) {
        showVideo_layout_speed_popup(false);
      }
    }
  };

  /**
   * Fades the title and back button over 300 ms when the controller's visibility changes. Only
   * alpha is animated, so both views keep their visibility and their layout space.
   */
  private void animateTitleAndBack(int visibility) {
    if (visibility == View.VISIBLE) {
      tv_video_title.setAlpha(0);
      tv_video_title.animate().alpha(1).setDuration(300);

      image_back.setAlpha(0);
      image_back.animate().alpha(1).setDuration(300);
    } else {
      tv_video_title.setAlpha(1);
      tv_video_title.animate().alpha(0).setDuration(300);

      image_back.setAlpha(1);
      image_back.animate().alpha(0).setDuration(300);
    }
  }

  /**
   * isChangeFullScreenState is true only while changeFullScreenOrExit runs. Attach and detach
   * callbacks that come during that window skip their listener call and the release, so toggling
   * full screen does not tear playback down.
   */
  private boolean isChangeFullScreenState = false, isSelfDealFullScreen = false;

  boolean isDetachedFromWindow = true;//onDetachedFromWindow时是否释放player
  /**
   * When both flags are set, isDetachedFromWindowStop takes precedence: onDetachedFromWindow
   * checks it first.
   */
  boolean isDetachedFromWindowStop = false;//onDetachedFromWindow时是否只停止player

  public VideoPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (attrs != null) {
      // resize_mode is read before initView because initView hands it to the inner player view.
      // Without the attribute it stays 0.
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
      try {
        resizeMode = typedArray.getInt(R.styleable.PlayerView_resize_mode, resizeMode);
      } finally {
        typedArray.recycle();
      }
    }
    initView(context);
  }

  /**
   * Inflates the layout into this view, looks up the children and wires every click handler. The
   * handlers read the path field when clicked, not when wired, so they always act on the current
   * path.
   */
  public void initView(Context context) {
    isShowVoiceButton =
        context.getResources().getBoolean(R.bool.isShowVoiceButton);
    LayoutInflater.from(context).inflate(R.layout.video_player_view, this);
    img_topVoice = findViewById(R.id.img_topVoice);
    playAndBufferingParent = findViewById(R.id.playAndBufferingParent);
    pv_playerView = findViewById(R.id.playerView);
    pv_playerView.setKeepContentOnPlayerReset(true);
    overlayFrameLayout = pv_playerView.getOverlayFrameLayout();
    img_overlayFull = overlayFrameLayout.findViewById(R.id.img_overlayFull);

    // resizeMode already holds the XML value, since the constructor reads it before calling
    // initView.
    pv_playerView.setResizeModeRaw(resizeMode);
    playerControlView = pv_playerView.findViewById(R.id.exo_controller);
    pv_playerView.setControlView(playerControlView);
    playerControlView.setPlayView(this);
    // Reads the path field when invoked, not when created, so it always prepares the path that is
    // current at that moment.
    playbackPreparer = new PlaybackPreparer() {
      @Override
      public void preparePlayback() {
        initializePlayer(path);
      }
    };
    controlDispatcher = new DefaultControlDispatcher();
    pv_playerView.setControlDispatcher(controlDispatcher);

    img_full = findViewById(R.id.img_full);
    // With an OnControlClickListener set, that listener takes over full screen entirely. Only
    // without one, and after setSelfDealFullScreen(true), does the view toggle itself. In every
    // case the popup closes and the control layout is laid out again.
    img_full.setOnClickListener(v -> {
      showVideo_layout_speed_popup(false);
      if (onControlClickListener != null) {
        onControlClickListener.onControlClick(img_full, CLICK_FULL_SCREEN);
      } else if (isSelfDealFullScreen) {
        changeFullScreenOrExit();
      }
      View fl_controlView = playerControlView.getFl_controlView();
      if (fl_controlView != null)
        fl_controlView.requestLayout();
    });

    video_layout_speed_popup = findViewById(R.id.video_layout_speed_popup);
    exo_speed = findViewById(R.id.exo_speed);
    // Moves the popup's left edge under the speed button, shows it and binds each child as a speed
    // option. Each child must be a TextView, because its text is copied onto the button.
    exo_speed.setOnClickListener(v -> {
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) video_layout_speed_popup.getLayoutParams();
      layoutParams.leftMargin = v.getLeft();
      video_layout_speed_popup.setLayoutParams(layoutParams);
      showVideo_layout_speed_popup(true);
      for (int i = 0; i < video_layout_speed_popup.getChildCount(); i++) {
        video_layout_speed_popup.getChildAt(i).setOnClickListener(speedView -> {
          int id = speedView.getId();
          showVideo_layout_speed_popup(false);
          exo_speed.setText(((TextView) speedView).getText());
          // An id matching none of the four options keeps the previous speed.
          if (id == R.id.exo_speed_05) {
            speed = 0.5F;
          } else if (id == R.id.exo_speed_10) {
            speed = 1F;
          } else if (id == R.id.exo_speed_15) {
            speed = 1.5F;
          } else if (id == R.id.exo_speed_20) {
            speed = 2F;
          }
          // Stored per path in Utils.speedMap so that setPlayerSpeed restores it the next time
          // this path plays.
          if (!TextUtils.isEmpty(path)) {
            Utils.speedMap.put(path, speed);
          }
          PlaybackParameters back = new PlaybackParameters(speed);
          if (player != null) {
            player.setPlaybackParameters(back);
            player.setPlayWhenReady(true);
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
          }
        });
      }
      // Each tap restarts the 3-second auto-hide countdown.
      handler.removeCallbacks(hideSpeed_popupAction);
      handler.postDelayed(hideSpeed_popupAction, 3000);
    });
    if (img_overlayFull != null) {
      // The overlay button simply replays a click on img_full, so both go through the same
      // listener rules.
      img_overlayFull.setOnClickListener(v -> {
        if (img_full != null) {
          img_full.performClick();
        }
      });
    }
    exo_replay = playerControlView.getExo_replay();
    // Unless the listener handles it, replay rebuilds the player. It releases the old one, reports
    // STATE_release and clears the field. It stores 0 as the saved position so setPlayerSpeed will
    // not seek back to the end, then prepares the path again.
    exo_replay.setOnClickListener(v -> {
      boolean handle = false;
      if (onControlClickListener != null) {
        handle = onControlClickListener.onControlClick(exo_replay, CLICK_REPLAY);
      }
      if (!handle) {
        if (this.player != null) {
          playerRelease();

          if (videoInfoListener != null) {
            videoInfoListener.onPlayStateChange(STATE_release, this);
          }
          // Clearing the field is what makes initializePlayer build a fresh player inside prepare.
          this.player = null;
          SPUtil_MMKV.get().put(path, 0L);
          prepare(path);
        }
      }
    });

    civ_noVoice = playerControlView.getCiv_noVoice();
    if (civ_noVoice != null) {
      civ_noVoice.setVisibility(isShowVoiceButton ? VISIBLE : GONE);
      // The listener gets the first chance; voiceClick runs only when the listener is absent or
      // returns false.
      civ_noVoice.setOnClickListener(view -> {
        boolean handle = false;
        if (onControlClickListener != null) {
          handle = onControlClickListener.onControlClick(civ_noVoice, CLICK_NO_VOICE);
        }
        if (!handle) {
          voiceClick();
        }
      });
    }
    if (img_topVoice != null) {
      // The top mute toggle always calls voiceClick, with no listener hook. Its selected state
      // means sound on, the opposite of civ_noVoice.
      img_topVoice.setOnClickListener(view -> {
        voiceClick();
      });
    }
    if (pv_playerView.civ_play != null) {
      // Acts only while the play button is visible. It hides the button and plays the current
      // path.
      pv_playerView.civ_play.setOnClickListener(view -> {
        if (getCiv_play() != null && getCiv_play().getVisibility() == View.VISIBLE) {
          if (getCiv_play() != null) {
            getCiv_play().setVisibility(View.GONE);
          }
          play(path);
        }
      });
    }
    civ_cover = findViewById(R.id.video_civ_cover);
    llTopTitleParent = findViewById(R.id.ll_videoTitle);
    image_back = findViewById(R.id.civ_videoBack);
    if (image_back != null) {
      // In full screen this exits full screen first. Otherwise it finishes the hosting Activity,
      // and it does nothing when the context is not an Activity.
      image_back.setOnClickListener(v -> {
        if (fullScreenHelper.isFullScreen()) {
          changeFullScreenOrExit();
        } else {
          if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
          }
        }
      });
    }
    tv_video_title = findViewById(R.id.rtv_videoTitle);
    // The title fade is tied to controller visibility only when both the title and the back button
    // exist.
    if (tv_video_title != null && image_back != null) {
      addVisibilityListener((visibility) -> animateTitleAndBack(visibility));
    }
  }

  /**
   * @param checked checked==true则播放，否则暂停
   */
  public synchronized void play(boolean checked) {
    if (checked) {
      play();
    } else {
      pause();
    }
  }

  /**
   * Resumes the current path. With no player, initializePlayer builds one that starts by itself.
   * An IDLE player is prepared again through playbackPreparer. An ENDED one is first sought to the
   * window's default position (C.TIME_UNSET), so playback starts over before play is dispatched.
   */
  public synchronized void play() {
    if (player == null) {
      initializePlayer(path);
    } else {
      if (player.getPlaybackState() == Player.STATE_IDLE) {
        if (playbackPreparer != null) {
          playbackPreparer.preparePlayback();
        }
      } else {
        if (player.getPlaybackState() == Player.STATE_ENDED) {
          controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
        }
      }
      // Reapplies the remembered rate, and with isplayback the saved position, before resuming.
      setPlayerSpeed(path);
      controlDispatcher.dispatchSetPlayWhenReady(player, true);
    }

    // Focus is requested only when a path exists. With a null path and no player, initializePlayer
    // returns without building anything.
    if (!TextUtils.isEmpty(path)) {
      requestAudioFocus();
    }
  }

  public synchronized void stop() {
    stop(false);
  }

  /**
   * Passes reset to ExoPlayer's stop(boolean), where true also resets the position and media. The
   * player ends up IDLE either way, so play() will prepare it again.
   */
  public synchronized void stop(boolean reset) {
    if (player != null) {
      player.stop(reset);
    }
  }

  /**
   * Switching to a different, non-empty path first calls release. Its releaseOnly clears player
   * and mediaSource, so the new path gets a fresh player and source. For example, with A loaded,
   * play(B) releases A, while play(A) on a live player for A just resumes it.
   */
  public void play(String path) {
    Log.e("VideoPlayerView", "-------play--path------>" + path);
    if (!TextUtils.isEmpty(this.path) && !TextUtils.equals(path, this.path)) {//避免在切换视频的情况下存在，path不为null，而player需要初始化的bug
      release();
    }
    if (player == null) {
      prepare(path);
    } else {
      if (player.getPlaybackState() == Player.STATE_IDLE) {
        if (playbackPreparer != null) {
          playbackPreparer.preparePlayback();
        }
      } else {
        if (player.getPlaybackState() == Player.STATE_ENDED) {
          controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
        }
      }
      setPlayerSpeed(path);
      controlDispatcher.dispatchSetPlayWhenReady(player, true);
    }

    if (!TextUtils.isEmpty(path)) {
      requestAudioFocus();
    }
  }

  /**
   * Prepares the player with the cached source, building the player and source when missing, and
   * requests focus. It does not release on a path change and does not dispatch play itself.
   */
  public void playOnly(String path) {
    if (player == null) {
      initializePlayer(path);
    }
    if (mediaSource == null) {
      mediaSource = initMediaSource(path);
    }
    setPlayerSpeed(path);
    player.setMediaSource(mediaSource, false);
    player.prepare();

    if (!TextUtils.isEmpty(path)) {
      requestAudioFocus();
    }
  }

  /**
   * 不使用缓存播放
   */
  public void playNoCache(String path) {
    if (!TextUtils.isEmpty(this.path) && !TextUtils.equals(path, this.path)) {//避免在切换视频的情况下存在，path不为null，而player需要初始化的bug
      release();
    }
    if (player == null) {
      playNoCache_(path);
    } else {
      if (player.getPlaybackState() == Player.STATE_IDLE) {
        if (playbackPreparer != null) {
          playbackPreparer.preparePlayback();
        }
      } else {
        if (player.getPlaybackState() == Player.STATE_ENDED) {
          controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
        }
      }
      setPlayerSpeed(path);
      try {
        controlDispatcher.dispatchSetPlayWhenReady(player, true);
      } catch (Exception e) {
        e.printStackTrace();
        playNoCache_(path);

      }
    }
    if (!TextUtils.isEmpty(path)) {
      requestAudioFocus();
    }
  }

  /**
   * Builds a new player and, only when mediaSource is null, a ProgressiveMediaSource over
   * DefaultHttpDataSource with the app's user agent, so a source already cached for the path is
   * reused.
   */
  private void playNoCache_(String path) {
    if (path == null) {
      return;
    }
    this.path = path;
    player = initPlayerOnly(isLoop, true, false);
    pv_playerView.setPlayer(player);

    if (playbackPreparer == null) {
      playbackPreparer = initPlaybackPreparer(path);
    }
    pv_playerView.setPlaybackPreparer(playbackPreparer);
    if (mediaSource == null) {
      MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(path)).build();
      DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(AppBaseConfigUtils.getInstance().getUserAgent());
      mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
    }
    setPlayerSpeed(path);
    initIsNoVoice();
    // Captures the player's own volume only the first time, so later players do not overwrite the
    // level voiceClick restores.
    if (audioVolume == -1) {
      audioVolume = player.getVolume();
    }
    if (isNoVoice) {
      player.setVolume(0);
    }
    // resetPosition false keeps the player's current position, including a saved-progress seek
    // done by setPlayerSpeed just before.
    player.setMediaSource(mediaSource, false);
    player.prepare();
    setKeepScreenOnMain();

    if (!TextUtils.isEmpty(path)) {
      requestAudioFocus();
    }
  }

  private AudioManager mAudioManager;
  private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;

  /**
   * Skipped when the boolean resource is false. The manager and listener are created once and
   * reused so abandonAudioFocus can pass the same listener. A full or transient loss of focus
   * pauses playback, posted to the main looper. Other focus changes, including gains and can-duck
   * losses, are ignored.
   */
  private void requestAudioFocus() {
    if (!getResources().getBoolean(R.bool.video_requestAudioFocus)) {//由资源配置决定是否请求音频焦点
      return;
    }
    if (mAudioManager == null) {
      Log.e("VideoPlayerView", "-------requestAudioFocus-------->" + getContext());
      mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
      mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
          Log.e("VideoPlayerView", "-------requestAudioFocus-------->" + focusChange);
          switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
              try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                  @Override
                  public void run() {
                    pause();
                  }
                });
              } catch (Exception e) {
                e.fillInStackTrace();
              }
              break;
          }
        }
      };
    }
    try {
      // Every focus request first sends the path on the VIDEO_PLAY_START event channel.
      EventBusUtils.INSTANCE.get("VIDEO_PLAY_START").post(path);
      mAudioManager.requestAudioFocus(mOnAudioFocusListener, 7, AudioManager.AUDIOFOCUS_GAIN);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Looks up the path in Utils.speedMap. A stored non-null, non-zero rate replaces speed and
   * relabels the button, so 2F shows as "2.0倍". A missing or zero entry keeps the current speed,
   * which is then applied anyway. With isplayback on, a saved position above 0 is sought to.
   */
  public void setPlayerSpeed(String path) {
    if (player == null) {
      return;
    }
    Map<String, Float> a = Utils.speedMap;
    if (a.containsKey(path)) {//读取这个path记录的倍速
      Float f = a.get(path);
      // The null check comes first because f != 0 unboxes the Float.
      if (f != null && f != 0) {
        speed = f;
        if (exo_speed != null) {
          exo_speed.setText(String.format("%s倍", f));
        }
      }
    }
    PlaybackParameters back = new PlaybackParameters(speed);
    player.setPlaybackParameters(back);
    if (isplayback) {
      if (SPUtil_MMKV.get().getLong(path) > 0) {
        player.seekTo(SPUtil_MMKV.get().getLong(path));
      }
    }
  }

  public VideoSimplePlayerView getPv_playerView() {
    return pv_playerView;
  }

  public PlayerControlView getPlayerControlView() {
    return playerControlView;
  }

  /**
   * Attaches the shared video and event listeners to the given player, creating each one only the
   * first time. initPlayerOnly and setPlayer both call this, so one listener instance can serve
   * several players over the view's life.
   */
  private void addListener(SimpleExoPlayer player) {
    if (videoListener == null) {
      videoListener = new MediaLiveVideoListener();
    }
    player.addVideoListener(videoListener);
    if (defaultEventListener == null) {
      defaultEventListener = new Player.Listener() {

        // Runs on the main thread for each play/pause or playback-state change. It matches the
        // play button to playWhenReady, saves progress for the path, then reports: ENDED gives
        // STATE_END and shows replay, READY gives STATE_PLAY or STATE_PAUSE and hides replay, and
        // IDLE or BUFFERING pass through raw.
        private void handlePlayerState(final boolean playWhenReady, final int playbackState) {
          if (!playWhenReady) {
            if (getCiv_play() != null) {
              getCiv_play().setVisibility(View.VISIBLE);
            }
          } else {
            if (getCiv_play() != null) {
              getCiv_play().setVisibility(View.GONE);
            }
          }
          // Progress is compared in whole seconds. At 59.4 s of a 59.9 s video both values
          // truncate to 59, so the path counts as finished and 0 is stored. Otherwise a position
          // of at least one second is stored in milliseconds for setPlayerSpeed to resume from.
          if (!TextUtils.isEmpty(path)) {//记录这个path的播放进度
            if (playbackState == Player.STATE_ENDED) {
              SPUtil_MMKV.get().put(path, 0L);
            } else {
              long currentPosition = player.getCurrentPosition() / 1000;
              long duration = player.getDuration() / 1000;
              if (currentPosition == duration) {
                SPUtil_MMKV.get().put(path, 0L);
              } else if (currentPosition > 0) {
                SPUtil_MMKV.get().put(path, player.getCurrentPosition());
              }
            }
          }
          if (playbackState == Player.STATE_ENDED) {
            if (videoInfoListener != null) {
              videoInfoListener.onPlayStateChange(STATE_END, VideoPlayerView.this);
            }
            exo_replay.setVisibility(View.VISIBLE);
            playerControlView.complete();
          } else if (playbackState == Player.STATE_READY) {
            if (videoInfoListener != null) {
              videoInfoListener.onPlayStateChange(playWhenReady ? STATE_PLAY : STATE_PAUSE, VideoPlayerView.this);
            }
            exo_replay.setVisibility(View.GONE);
          } else {
            if (videoInfoListener != null) {
              videoInfoListener.onPlayStateChange(playbackState, VideoPlayerView.this);
            }
          }
        }

        // 硬件解码器初始化失败时，换用新的player重新播放当前内容
        private boolean handleDecoderError(ExoPlaybackException e) {
          // Qualifies only for a renderer error caused by DecoderInitializationException with
          // known codec info, and only when the lowercased codec name lacks the marker the code
          // checks for. The new player is built with the loop and live flags true, given the
          // current media item and prepared. The old player is then released and replaced. A true
          // return keeps the error from reaching handlePlayerError's reporting.
          if (e != null && e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception rendererException = e.getRendererException();
            if (rendererException instanceof MediaCodecRenderer.DecoderInitializationException) {
              MediaCodecRenderer.DecoderInitializationException exception = (MediaCodecRenderer.DecoderInitializationException) rendererException;
              if (exception.codecInfo != null) {
                if (!exception.codecInfo.name.toLowerCase().contains("google")) {
                  // The replacement gets the shared listeners through initPlayerOnly before the
                  // old player is released. requireNonNull throws if the failed player has no
                  // current item.
                  SimpleExoPlayer simpleExoPlayer = initPlayerOnly(true, playWhenReady, true);
                  simpleExoPlayer.setMediaItem(Objects.requireNonNull(player.getCurrentMediaItem()));
                  simpleExoPlayer.prepare();
                  VideoPlayerView.this.player.release();
                  VideoPlayerView.this.player = simpleExoPlayer;
                  pv_playerView.setPlayer(VideoPlayerView.this.player);
                  return true;
                }
              }
            }
          }
          return false;
        }

        // Handles errors the fallback did not absorb. It hides play, shows replay and reports
        // onPlayerError. It shows the cover only if no frame ever rendered, so an error
        // mid-playback leaves the last frame visible.
        private void handlePlayerError(final ExoPlaybackException e) {
          if (handleDecoderError(e)) {
            return;
          }
          if (getCiv_play() != null) {
            getCiv_play().setVisibility(View.GONE);
          }
          exo_replay.setVisibility(View.VISIBLE);
          if (videoInfoListener != null) {
            videoInfoListener.onPlayerError(e, VideoPlayerView.this);
          }
          if (!VideoPlayerView.this.onRenderedFirstFrame) {
            if (civ_cover != null) {
              civ_cover.setVisibility(VISIBLE);
            }
          } else {
            if (civ_cover != null) {
              civ_cover.setVisibility(GONE);
            }
          }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
          // Events may arrive on the player's application looper. Anything not on the main looper
          // is posted to the view so widget updates happen on the UI thread.
          if (Looper.getMainLooper() == Looper.myLooper()) {
            handlePlayerError(error);
          } else {
            VideoPlayerView.this.post(new Runnable() {
              @Override
              public void run() {
                handlePlayerError(error);
              }
            });
          }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
          // Same main-thread hop as onPlayerError, with the arguments captured for the posted
          // task.
          if (Looper.getMainLooper() == Looper.myLooper()) {
            handlePlayerState(playWhenReady, playbackState);
          } else {
            VideoPlayerView.this.post(new Runnable() {
              @Override
              public void run() {
                handlePlayerState(playWhenReady, playbackState);
              }
            });
          }
        }
      };
    }

    player.addListener(defaultEventListener);
  }

  public ControlDispatcher getControlDispatcher() {
    return controlDispatcher;
  }

  public ImageView getImg_overlayFull() {
    return img_overlayFull;
  }

  public FrameLayout getOverlayFrameLayout() {
    return overlayFrameLayout;
  }

  /**
   * Central setup used by play, prepare and the preparers. A null path returns at once. Otherwise
   * it records the path, builds a self-starting player only if none exists, applies mute, reuses
   * or builds the source, applies speed and saved position, prepares and keeps the screen on. An
   * existing player and a non-null mediaSource are reused as they are.
   */
  public synchronized void initializePlayer(String path) {
    if (path == null) {
      return;
    }
    this.path = path;
    if (player == null) {
      player = initPlayerOnly(isLoop, true, false);
      pv_playerView.setPlayer(player);
    }
    // Mute state comes from whichever mute button is visible, the top one first, and is applied as
    // volume 0.
    initIsNoVoice();
    if (audioVolume == -1) {
      audioVolume = player.getVolume();
    }
    if (isNoVoice) {
      player.setVolume(0);
    }

    if (playbackPreparer == null) {
      playbackPreparer = initPlaybackPreparer(path);
    }
    pv_playerView.setPlaybackPreparer(playbackPreparer);
    if (mediaSource == null) {
      mediaSource = initMediaSource(path);
    }

    setPlayerSpeed(path);

    player.setMediaSource(mediaSource, false);
    player.prepare();
    setKeepScreenOnMain();
  }

  /**
   * Only ever turns keep-screen-on on. The view call is posted when invoked off the main looper,
   * so it runs on the UI thread.
   */
  public void setKeepScreenOnMain() {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      setKeepScreenOn(true);
    } else {
      post(new Runnable() {
        @Override
        public void run() {
          setKeepScreenOn(true);
        }
      });
    }
  }

  /**
   * Like initializePlayer, but a new player is built with playWhenReady false and there is no
   * speed, saved-position or keep-screen-on step. The media buffers and waits for play().
   */
  public synchronized void initializePlayerNoPlay(String path) {
    if (path == null) {
      return;
    }
    this.path = path;
    if (player == null) {
      player = initPlayerOnly(isLoop, false, false);
      pv_playerView.setPlayer(player);
    }
    initIsNoVoice();
    if (audioVolume == -1) {
      audioVolume = player.getVolume();
    }
    if (isNoVoice) {
      player.setVolume(0);
    }
    if (playbackPreparer == null) {
      playbackPreparer = initPlaybackPreparer(path);
    }
    pv_playerView.setPlaybackPreparer(playbackPreparer);
    if (mediaSource == null) {
      mediaSource = initMediaSource(path);
    }
    player.setMediaSource(mediaSource, false);
    player.prepare();
  }

  /**
   * Derives isNoVoice from the UI. A visible top toggle wins and is inverted, since selected there
   * means sound on. Otherwise a visible civ_noVoice is used directly, since selected there means
   * muted. If neither is visible, the previous value stays.
   */
  public void initIsNoVoice() {
    if (img_topVoice != null && img_topVoice.getVisibility() == VISIBLE) {
      isNoVoice = img_topVoice.isSelected() ? false : true;
    } else {
      if (civ_noVoice != null && civ_noVoice.getVisibility() == VISIBLE) {
        isNoVoice = civ_noVoice.isSelected();
      }
    }
  }

  /**
   * 初始化普通SimpleExoPlayer
   */
  public SimpleExoPlayer initPlayerOnly(boolean isLoop, boolean playWhenReady, boolean isLive) {
    this.playWhenReady = playWhenReady;
    SimpleExoPlayer player1 = VideoCacheUtils.buildPlayer(getContext(), isLoop, playWhenReady, isLive);
    initIsNoVoice();
    if (audioVolume == -1) {
      audioVolume = player1.getVolume();
    }
    if (isNoVoice) {
      player1.setVolume(0);
    }
    addListener(player1);
    return player1;
  }

  /**
   * Unlike the preparer from initView, this one captures the path argument and always prepares
   * that path.
   */
  public PlaybackPreparer initPlaybackPreparer(String path) {
    return new PlaybackPreparer() {
      @Override
      public void preparePlayback() {
        initializePlayer(path);
      }
    };
  }

  public MediaSource initMediaSource(String path) {
    return VideoCacheUtils.buildMediaSource(getContext(), path);
  }

  public void prepare(String path) {
    initializePlayer(path);
  }

  /**
   * 释放player
   */
  public void playerRelease() {
    if (player == null) {
      return;
    }
    // ExoPlayer must be called on its application looper; calls from other threads are posted
    // there and act on the player held when they were posted.
    if (player.getApplicationLooper() == Looper.myLooper()) {
      player.release();
    } else {
      final SimpleExoPlayer target = player;
      new Handler(target.getApplicationLooper()).post(new Runnable() {
        @Override
        public void run() {
          target.release();
        }
      });
    }
  }

  /**
   * Same looper rule as playerRelease: a direct call on the player's application looper, otherwise
   * a posted call on the player captured when it was posted.
   */
  public void playerStop() {
    if (player == null) {
      return;
    }
    if (player.getApplicationLooper() == Looper.myLooper()) {
      player.stop();
    } else {
      final SimpleExoPlayer target = player;
      new Handler(target.getApplicationLooper()).post(new Runnable() {
        @Override
        public void run() {
          target.stop();
        }
      });
    }
  }

  /**
   * Here the posted task reads the player field when it runs and does nothing if the field is null
   * by then.
   */
  public void playerRemoveListener() {
    if (player == null) {
      return;
    }
    if (player.getApplicationLooper() == Looper.myLooper()) {
      player.removeListener(defaultEventListener);
    } else {
      new Handler(player.getApplicationLooper()).post(new Runnable() {
        @Override
        public void run() {
          if (player != null) {
            player.removeListener(defaultEventListener);
          }
        }
      });
    }
  }

  public void playerRemoveVideoListener() {
    if (player == null) {
      return;
    }
    if (player.getApplicationLooper() == Looper.myLooper()) {
      player.removeVideoListener(videoListener);
    } else {
      new Handler(player.getApplicationLooper()).post(new Runnable() {
        @Override
        public void run() {
          if (player != null) {
            player.removeVideoListener(videoListener);
          }
        }
      });
    }
  }

  /**
   * 释放资源，级联的时候，释放掉最后面的资源
   */
  public synchronized void release() {
    if (player == null) {
      return;
    }
    try {
      releaseOnly();
    } catch (Exception e) {
    }
  }

  /**
   * Passes the same listener used for the request and does nothing if focus was never requested.
   */
  private void abandonAudioFocus() {
    try {
      if (mAudioManager != null && mOnAudioFocusListener != null) {
        mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
      }
    } catch (Exception e) {

    }
  }

  /**
   * Audio focus is dropped even without a player. Then the popup timer is cancelled, and stop,
   * release, the STATE_release callback and listener removal run in that order, each guarded so
   * one failure does not skip the rest.
   */
  public synchronized void releaseOnly() {
    abandonAudioFocus();
    if (player == null) {
      return;
    }
    handler.removeCallbacks(hideSpeed_popupAction);
    try {
      playerStop();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      playerRelease();
    } catch (Exception e) {
    }
    try {
      if (videoInfoListener != null) {
        videoInfoListener.onPlayStateChange(STATE_release, this);
      }
      if (player != null) {
        playerRemoveListener();
        playerRemoveVideoListener();
      }
    } catch (Exception e) {
    }
    // Source release runs on the executor when called from the main thread and inline otherwise,
    // keeping releaseSource off the main thread. The executor task releases the source captured
    // here, and the field is cleared at once.
    if (Looper.getMainLooper() != Looper.myLooper()) {
      try {
        if (mediaSource != null) {
          mediaSource.releaseSource(null);
          mediaSource = null;
        }
      } catch (Exception e) {
        mediaSource = null;
      }
    } else {
      final MediaSource source = mediaSource;
      mediaSource = null;
      VideoCacheUtils.getInstance().executor.execute(new Runnable() {
        @Override
        public void run() {
          try {
            if (source != null) {
              source.releaseSource(null);
            }
          } catch (Exception e) {
          }
        }
      });
    }
    // The field is cleared right away even when stop and release were posted to the player's
    // looper; those posted tasks act on the player captured when they were posted.
    player = null;
  }

  /**
   * 释放资源，级联的时候，释放掉最后面的资源
   */
  public synchronized void releaseWithNoStop() {
    if (null != player) {
      releaseOnly();
    }
  }

  public void isDetachedFromWindow(boolean isDetachedFromWindow) {
    this.isDetachedFromWindow = isDetachedFromWindow;
  }

  public void isDetachedFromWindowStop(boolean isDetachedFromWindowStop) {
    this.isDetachedFromWindowStop = isDetachedFromWindowStop;
  }

  /**
   * Reports STATE_ATTACH_WINDOW unless the attach comes from a full-screen toggle.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (isChangeFullScreenState) {
      return;
    }
    if (videoInfoListener != null) {
      videoInfoListener.onPlayStateChange(STATE_ATTACH_WINDOW, this);
    }
  }

  /**
   * Outside a full-screen toggle, detaching drops audio focus. It then either only stops the
   * player (isDetachedFromWindowStop) or fully releases it (isDetachedFromWindow, true by
   * default). A stopped player stays IDLE, so a later play() prepares it again.
   */
  @Override
  protected void onDetachedFromWindow() {
    if (!isChangeFullScreenState) {
      abandonAudioFocus();
      if (isDetachedFromWindowStop) {
        if (player != null) {
          try {
            playerStop();
          } catch (Exception e) {
            e.fillInStackTrace();
          }
        }
      } else {
        if (player != null && isDetachedFromWindow) {
          release();
        }
      }
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // As a pager item the view takes the spec sizes directly, 0 under UNSPECIFIED, without
    // measuring its children.
    if (isViewPagerItem) {
      setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
          getDefaultSize(0, heightMeasureSpec));
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * Skipped once playback has ended, leaving playWhenReady as it is, so the ENDED branch of play()
   * restarts from the default position.
   */
  public synchronized void pause() {
    if (player != null && !isPlayingEnd()) {
      controlDispatcher.dispatchSetPlayWhenReady(player, false);
    }
  }

  /**
   * Also forwarded to the control view, so its own buttons see the same listener as the ones wired
   * in initView.
   */
  public VideoPlayerView setControlClickListener(OnControlClickListener onControlClickListener) {
    this.onControlClickListener = onControlClickListener;
    if (playerControlView != null) {
      playerControlView.setControlClickListener(onControlClickListener);
    }
    return this;
  }

  public OnControlClickListener getOnControlClickListener() {
    return onControlClickListener;
  }

  public PlaybackPreparer getPlaybackPreparer() {
    return playbackPreparer;
  }


  public void setMaxDuration(long maxDuration) {
    playerControlView.setMaxDuration(maxDuration);
  }

  public void setNeverShowControl(boolean neverShowControl) {
    if (playerControlView != null) {
      playerControlView.setNeverShowControl(neverShowControl);
    }
  }

  public VideoPlayerView addVisibilityListener(PlayerControlView.VisibilityListener listener) {
    playerControlView.addVisibilityListener(listener);
    return this;
  }

  /**
   * 是否播放结束
   *
   * @return
   */
  public boolean isPlayingEnd() {
    return (player != null && player.getPlaybackState() == Player.STATE_ENDED);
  }

  /**
   * 是否是播放中(不是播放结束，不播放，即播放中，缓存中)
   *
   * @return
   */
  public boolean isPlaying() {
    // Counts buffering as playing. It is true for READY or BUFFERING with playWhenReady, and false
    // when IDLE, ENDED or paused.
    return (player != null && player.getPlaybackState() != Player.STATE_ENDED && player.getPlaybackState() != Player.STATE_IDLE && player.getPlayWhenReady());
  }

  public boolean isLoading() {
    return (player != null && player.getPlaybackState() == Player.STATE_BUFFERING && player.getPlayWhenReady());
  }

  public boolean isLive() {
    return isLive;
  }

  /**
   * Live mode hides the time bar, position and duration, sets the bottom progress height to 0 and
   * the resize mode to 0. Switching back restores them and the XML resize mode.
   */
  public void setIsLive(boolean isLive) {
    this.isLive = isLive;
    if (isLive) {
      getPlayerControlView().getTimeBar().setVisibility(View.GONE);
      getPlayerControlView().getPositionView().setVisibility(View.GONE);
      getPlayerControlView().getDurationView().setVisibility(View.GONE);
      getPlayerControlView().setBottomProgressHeight(0);
      pv_playerView.setResizeModeRaw(0);
    } else {
      getPlayerControlView().getTimeBar().setVisibility(View.VISIBLE);
      getPlayerControlView().getPositionView().setVisibility(View.VISIBLE);
      getPlayerControlView().getDurationView().setVisibility(View.VISIBLE);
      getPlayerControlView().setBottomProgressHeight((int) getResources().getDimension(R.dimen.video_bottom_seekBar_height));
      pv_playerView.setResizeModeRaw(resizeMode);
    }
  }

  public ImageView getCiv_play() {
    return pv_playerView.civ_play;
  }

  public ImageView getCiv_noVoice() {
    return civ_noVoice;
  }

  public void isShowFl_lineProgress(boolean visibility) {
    pv_playerView.isShowFl_lineProgress(visibility);
  }

  public SimpleExoPlayer getPlayer() {
    return player;
  }

  public ImageView getImg_full() {
    return img_full;
  }

  public void setOnTimeBarUpdateProgressListener(PlayerControlView.TimeBarUpdateListener listener) {
    playerControlView.setTimeBarUpdateListener(listener);
  }

  public void setOnUpDateProgressListener(PlayerControlView.onUpDateProgressListener listener) {
    playerControlView.setOnUpDateProgressListener(listener);
  }

  /**
   * Adopts a player and source built elsewhere. It returns unchanged if either argument is null or
   * the same player or source is already in use, and otherwise releases the current one first. The
   * adopted player is paused, bound to the view with a preparer for playPath, muted if needed and
   * given the shared listeners.
   */
  public void setPlayer(final String playPath, SimpleExoPlayer player1, MediaSource mediaSource1) {
    if (player1 == null || mediaSource1 == null || this.player == player1 || mediaSource == mediaSource1) {
      return;
    } else {
      release();
    }
    path = playPath;
    player = player1;
    initIsNoVoice();
    if (audioVolume == -1) {
      audioVolume = player.getVolume();
    }
    if (isNoVoice) {
      player.setVolume(0);
    }
    mediaSource = mediaSource1;
    playbackPreparer = new PlaybackPreparer() {
      @Override
      public void preparePlayback() {
        initializePlayer(playPath);
      }
    };
    pv_playerView.setPlayer(player1);
    pv_playerView.setPlaybackPreparer(playbackPreparer);
    player1.setPlayWhenReady(false);
    addListener(player1);
    setKeepScreenOnMain();
  }

  public boolean isFullScreen() {
    return fullScreenHelper.isFullScreen();
  }

  public boolean isNoVoice() {
    return isNoVoice;
  }

  /**
   * Works only while civ_noVoice is visible. It updates the flag and icon but not the player
   * volume; the next initialization reads the mute state from the button.
   */
  public void setNoVoice(boolean noVoice) {
    if (civ_noVoice == null) {
      civ_noVoice = playerControlView.getCiv_noVoice();
    }
    if (civ_noVoice != null && civ_noVoice.getVisibility() == VISIBLE) {
      isNoVoice = noVoice;
      civ_noVoice.setSelected(isNoVoice);
      civ_noVoice.setImageResource(isNoVoice ? R.mipmap.newsdetailspage_video_icon_mute : R.mipmap.newsdetailspage_video_icon_voice);
    }
  }

  public boolean isOnRenderedFirstFrame() {
    return onRenderedFirstFrame;
  }

  public void setOnRenderedFirstFrame(boolean deafult) {
    this.onRenderedFirstFrame = deafult;
  }

  /**
   * Stored for future players and applied at once to a current one as repeat-all or repeat-off.
   */
  public void setLoop(boolean loop) {
    isLoop = loop;
    if (player != null) {
      if (isLoop) {
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
      } else {
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
      }
    }
  }

  /**
   * 设置是否回放，回放时从记录的进度开始播放
   *
   * @param isplayback
   */
  public void setIsplayback(boolean isplayback) {
    this.isplayback = isplayback;
  }

  public ImageView getCiv_cover() {
    return civ_cover;
  }

  /**
   * @param scaleType  封面，展示方式，可为空
   * @param defaultImg 默认图，默认图片占位图
   */
  public void showCover(String url, ImageView.ScaleType scaleType, int defaultImg) {
    if (civ_cover != null) {
      if (scaleType != null) {
        civ_cover.setScaleType(scaleType);
      }
      GlideApp.with(getContext())
          .load(url)
          .placeholder(defaultImg)
          .error(defaultImg)
          .into(civ_cover);
    }
  }

  /**
   * @param scaleType 封面，展示方式，可为空
   */
  public void showCover(String url, ImageView.ScaleType scaleType) {
    if (civ_cover != null) {
      showCover(url, scaleType, -1);
    }
  }

  public void showCover(String url) {
    if (civ_cover != null) {
      showCover(url, null, -1);
    }
  }

  public void setOnBufferingViewVisibilityListener(VideoSimplePlayerView.OnBufferingViewVisibilityListener listener) {
    pv_playerView.setOnBufferingViewVisibilityListener(listener);
  }

  public void setShowVoiceButton(boolean showVoiceButton) {
    isShowVoiceButton = showVoiceButton;
    if (civ_noVoice == null) {
      civ_noVoice = playerControlView.getCiv_noVoice();
    }
    if (civ_noVoice != null) {
      civ_noVoice.setVisibility(isShowVoiceButton ? VISIBLE : GONE);
    }
  }

  public void setLineProgressMarginBottom(int bottom) {
    pv_playerView.getExo_lineProgress().setMarginBottom(bottom);
  }

  /**
   * -3 selects the video_control_height dimension. Any other value is used as the height, so -1
   * (MATCH_PARENT) and -2 (WRAP_CONTENT) also pass through.
   */
  public void setBottomControlHeight(int height) {
    if (playerControlView == null) {
      return;
    }
    View control = playerControlView.findViewById(R.id.ll_control);
    if (control != null) {
      ViewGroup.LayoutParams layoutParams = control.getLayoutParams();
      layoutParams.height = (height == -3 ? getResources().getDimensionPixelSize(R.dimen.video_control_height) : height);
      control.setLayoutParams(layoutParams);
    }
  }

  public void showController(boolean showControllerIndefinitely) {
    if (pv_playerView != null) {
      pv_playerView.showController(showControllerIndefinitely);
    }
  }

  public void hideController() {
    if (pv_playerView != null) {
      pv_playerView.hideController();
    }
  }

  /**
   * Closes an open speed popup when the controls go GONE; any other visibility does nothing.
   */
  public void controlViewVisibility(int visibility) {
    if (visibility == View.GONE && video_layout_speed_popup != null && video_layout_speed_popup.getVisibility() == VISIBLE) {
      showVideo_layout_speed_popup(false);
    }
  }

  public TextView getPositionView() {
    return playerControlView.getPositionView();
  }

  public TextView getDurationView() {
    return playerControlView.getDurationView();
  }

  public VideoTimeBar getExo_bottom_progress() {
    if (playerControlView == null) {
      return null;
    }
    return playerControlView.getExo_bottom_progress();
  }

  public LineProgressBar getExo_lineProgress() {
    return pv_playerView.getExo_lineProgress();
  }

  public View getBufferingView() {
    return pv_playerView.getBufferingView();
  }

  public View getPlayAndBufferingParent() {
    return playAndBufferingParent;
  }

  /**
   * Sets only the player. isNoVoice and audioVolume stay unchanged, so the next voiceClick applies
   * audioVolume or 0 again.
   */
  public void setVolume(float volume) {
    if (player != null) {
      player.setVolume(volume);
    }
  }

  public float getVolume() {
    if (player != null) {
      return player.getVolume();
    }
    return 0;
  }

  public VideoPlayerView setVideoInfoListener(VideoPlayerView.VideoInfoListener videoInfoListener) {
    this.videoInfoListener = videoInfoListener;
    return this;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public View getBackView() {
    return image_back;
  }

  /**
   * Toggles mute and is ignored without a player. Unmuting restores audioVolume, the level
   * captured from the first player (1.0 for a fresh ExoPlayer), not a level set later with
   * setVolume. The two mute buttons are updated in opposite senses.
   */
  public void voiceClick() {
    if (player == null) {
      return;
    }
    isNoVoice = !isNoVoice;
    if (civ_noVoice == null) {
      civ_noVoice = playerControlView.getCiv_noVoice();
    }
    if (civ_noVoice != null) {
      civ_noVoice.setSelected(isNoVoice);
      civ_noVoice.setImageResource(isNoVoice ? R.mipmap.newsdetailspage_video_icon_mute : R.mipmap.newsdetailspage_video_icon_voice);
    }
    player.setVolume(isNoVoice ? 0 : audioVolume);
    if (img_topVoice != null) {
      img_topVoice.setSelected(!isNoVoice);
    }
  }

  /**
   * The flag is raised around the helper call so any detach or attach it triggers skips the
   * release and STATE_ATTACH_WINDOW. Entering swaps the icon and shows the back button and title;
   * exiting hides them.
   */
  public void changeFullScreenOrExit() {
    isChangeFullScreenState = true;
    if (fullScreenHelper.isFullScreen()) {
      fullScreenHelper.exitFullScreen();
      img_full.setImageResource(R.mipmap.newsdetailspage_video_icon_fullscreen);
      playerControlView.setPadding(playerControlView.getPaddingLeft(), playerControlView.getPaddingTop(), playerControlView.getPaddingRight(), playerControlView.getPaddingBottom());
      showBackAndTitle(false);
    } else {
      fullScreenHelper.enterFullScreen();
      img_full.setImageResource(R.mipmap.newsdetailspage_video_icon_smallscreen);
      playerControlView.setPadding(playerControlView.getPaddingLeft(), playerControlView.getPaddingTop(), playerControlView.getPaddingRight(), playerControlView.getPaddingBottom());
      showBackAndTitle(true);
    }
    isChangeFullScreenState = false;
  }

  public void setSelfDealFullScreen(boolean selfDealFullScreen) {
    isSelfDealFullScreen = selfDealFullScreen;
  }

  /**
   * Records the rate for the path but does not touch the player. setPlayerSpeed or the next play
   * applies it.
   */
  public void setSpeed(float speed) {
    this.speed = speed;
    if (!TextUtils.isEmpty(path)) {//记录这个path的倍速
      Utils.speedMap.put(path, speed);
    }
  }

  public void setSpeedTextViewText(String text) {
    if (exo_speed != null) {
      exo_speed.setText(text);
    }
  }

  /**
   * Resets to 1x and the default label. Utils.speedMap keeps its per-path entry, so the next
   * setPlayerSpeed for a stored path overrides this reset.
   */
  public void initSpeed() {
    this.speed = 1f;
    if (exo_speed != null) {
      exo_speed.setText(R.string.video_speed_text);
    }
  }

  /**
   * Each popup child is cast to TextView. Text is 12 sp in full screen and 10 sp otherwise.
   */
  public void initSpeedWidthAndText(boolean isFullScreen) {
    if (exo_speed != null && video_layout_speed_popup != null) {
      ViewGroup.LayoutParams layoutParams = exo_speed.getLayoutParams();
      layoutParams.width = getResources().getDimensionPixelSize(isFullScreen ? R.dimen.video_speedText_width_full : R.dimen.video_speedText_width_small);
      exo_speed.setLayoutParams(layoutParams);

      for (int i = 0; i < video_layout_speed_popup.getChildCount(); i++) {
        TextView textView = (TextView) video_layout_speed_popup.getChildAt(i);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isFullScreen ? 12 : 10);
        ViewGroup.LayoutParams textParams = textView.getLayoutParams();
        textParams.height = getResources().getDimensionPixelSize(isFullScreen ? R.dimen.video_speedText_height_full : R.dimen.video_speedText_height_small);
        textParams.width = getResources().getDimensionPixelSize(isFullScreen ? R.dimen.video_speedText_width_full : R.dimen.video_speedText_width_small);
        textView.setLayoutParams(textParams);
      }
    }
  }

  public void showSpeed(int visibility) {
    if (exo_speed != null) {
      exo_speed.setVisibility(visibility);
    }
  }

  /**
   * 设置标题
   */
  public void setTitle(String title) {
    if (tv_video_title != null) {
      tv_video_title.setText(title);
    }
  }

  public void showTopVoice(boolean visible) {
    if (img_topVoice != null) {
      img_topVoice.setVisibility(visible ? VISIBLE : GONE);
    }
  }

  public View getImg_topVoice() {
    return img_topVoice;
  }

  public void setViewPagerItem(boolean viewPagerItem) {
    isViewPagerItem = viewPagerItem;
  }

  /**
   * Cancels the pending auto-hide first. Showing sets the popup visible at alpha 0 and fades it in
   * over 300 ms. Hiding fades it out and sets it GONE only when the fade ends, and each listener
   * removes itself on end.
   */
  public void showVideo_layout_speed_popup(boolean isShow) {
    if (video_layout_speed_popup == null) {
      return;
    }
    handler.removeCallbacks(hideSpeed_popupAction);
    video_layout_speed_popup.clearAnimation();
    if (isShow) {
      video_layout_speed_popup.setAlpha(0);
      video_layout_speed_popup.setVisibility(VISIBLE);
      video_layout_speed_popup.animate().alpha(1).setDuration(300).setListener(new SimpleAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
          animation.removeListener(this);
        }
      }).start();
    } else {
      video_layout_speed_popup.animate().alpha(0).setDuration(300).setListener(new SimpleAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
          animation.removeListener(this);
          video_layout_speed_popup.setVisibility(GONE);
        }
      }).start();
    }
  }

  /**
   * Also applies 10dp padding on all sides to the title bar each time.
   */
  private void showBackAndTitle(boolean isShow) {
    if (llTopTitleParent != null) {
      llTopTitleParent.setVisibility(isShow ? VISIBLE : GONE);
      int DIMEN_10DP = getResources().getDimensionPixelOffset(R.dimen.DIMEN_10DP);
      llTopTitleParent.setPadding(DIMEN_10DP, DIMEN_10DP, DIMEN_10DP, DIMEN_10DP);
    }
    if (image_back != null) {
      image_back.setVisibility(isShow ? VISIBLE : GONE);
    }
    if (tv_video_title != null) {
      tv_video_title.setVisibility(isShow ? VISIBLE : GONE);
    }
  }

  /**
   * Handles only the first-frame event; size changes are ignored.
   */
  class MediaLiveVideoListener implements VideoListener {

    /**
     * Once a frame is visible, replay, the play button and the cover are hidden, and the mute
     * button follows isShowVoiceButton. The control view and the VideoInfoListener are both told.
     */
    private void updateFirstFrameViews() {
      if (exo_replay != null) {
        exo_replay.setVisibility(View.GONE);
      }
      if (civ_noVoice != null) {
        civ_noVoice.setVisibility(isShowVoiceButton ? View.VISIBLE : View.GONE);
      }
      playerControlView.onRenderedFirstFrame();
      if (videoInfoListener != null) {
        videoInfoListener.onRenderedFirstFrame(VideoPlayerView.this);
      }
      if (getCiv_play() != null) {
        getCiv_play().setVisibility(View.GONE);
      }
      if (civ_cover != null) {
        civ_cover.setVisibility(GONE);
      }
    }

    @Override
    public void onRenderedFirstFrame() {
      // Set on the calling thread before the widget work, which is posted to the view when called
      // off the main looper.
      onRenderedFirstFrame = true;
      if (Looper.getMainLooper() == Looper.myLooper()) {
        updateFirstFrameViews();
      } else {
        post(new Runnable() {
          @Override
          public void run() {
            updateFirstFrameViews();
          }
        });
      }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }
  }

}
