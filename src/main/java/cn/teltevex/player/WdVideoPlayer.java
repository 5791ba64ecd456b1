/*
 * Plays a URL with MediaPlayer inside a black container that holds a SurfaceView, with a
 * TyVideoPlayerController layered on top. setUp releases any earlier MediaPlayer, registers this
 * view with VideoPlayerManager and prepares asynchronously. Listener callbacks drive the state
 * field, and each change reaches the controller through setState or error. The surface callback
 * attaches or detaches the display as the surface comes and goes, since it can appear before or
 * after setUp. Full screen moves the container into the Activity's content view and forces
 * landscape; exiting moves it back and forces portrait.
 */
package cn.teltevex.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.video.TyVideoPlayerController;

/**
 * 视频播放器（MediaPlayer），控制器作为浮层盖在画面上，可全屏
 */
public class WdVideoPlayer extends FrameLayout {
    /**
     * States are ordered so that the check state >= STATE_PREPARED means the player can seek and
     * report position and duration; STATE_ERROR and STATE_IDLE fall below it.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    /**
     * Holds the surface and the controller, and is the part moved in and out of full screen.
     */
    private final FrameLayout container;
    private final SurfaceView surfaceView;
    /**
     * Null until the surface exists; setUp attaches it only if it is already there.
     */
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private TyVideoPlayerController controller;
    private int state = STATE_IDLE;
    private int playerType;
    /**
     * Start position in milliseconds, applied once the player is prepared, because MediaPlayer
     * cannot seek while preparing.
     */
    private int seekOnPrepared;
    /**
     * True while the container sits in the Activity's content view rather than in this view.
     */
    private boolean fullScreen;

    public WdVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(0xff000000);
        surfaceView = new SurfaceView(context);
        container.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface may be created after setUp, so an existing player is attached to it
                // here.
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The display is detached so the player stops drawing to the destroyed surface.
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    /**
     * 播放器内核类型，本播放器只有 MediaPlayer 一种
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setController(TyVideoPlayerController controller) {
        // The previous controller is taken out of the container before the new one goes in.
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        // Detaching from any former parent is needed because a view can have only one parent, and
        // addView would otherwise throw.
        if (controller.getParent() != null) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Gives the controller a back reference so its buttons can drive this player.
        controller.setVideoPlayer(this);
    }

    /**
     * 准备 url，start 为 true 时准备好即播放，否则停在已准备状态等 restart；startPosition 为开始位置（毫秒）
     */
    public void setUp(String url, int startPosition, final boolean start) {
        // Releasing first means every setUp starts from a fresh MediaPlayer in STATE_IDLE.
        releaseMediaPlayer();
        // Registering may release another player that was current until now.
        VideoPlayerManager.instance().setCurrentVideoPlayer(this);
        Logger.getLogger().d("播放视频(" + playerType + ")：" + url);
        seekOnPrepared = startPosition;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(STATE_PREPARED);
                // A start position of 0 or less plays from the beginning.
                if (seekOnPrepared > 0) {
                    mp.seekTo(seekOnPrepared);
                }
                // With start false the state stays PREPARED, which restart() accepts.
                if (start) {
                    mp.start();
                    setState(STATE_PLAYING);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                error(what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        // setDataSource can throw for a bad URL. The catch turns any exception into the error
        // state with MEDIA_ERROR_UNKNOWN, so callers never see it.
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // PREPARING is set once prepareAsync returns; onPrepared later moves it on.
            setState(STATE_PREPARING);
        } catch (Exception e) {
            Logger.getLogger().e("视频打开失败：" + url + " " + e);
            error(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void error(int what, int extra) {
        // Errors bypass setState: the controller receives onPlayError instead of a state change.
        state = STATE_ERROR;
        if (controller != null) {
            controller.onPlayError(what, extra);
        }
    }

    private void setState(int newState) {
        state = newState;
        if (controller != null) {
            controller.onPlayStateChanged(newState);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void pause() {
        // Only a playing video is paused; in every other state the call does nothing.
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    /**
     * 继续播放暂停的视频，播完后从头重播
     */
    public void restart() {
        // Accepted from PAUSED, from PREPARED (a setUp with start false), or from COMPLETED; every
        // other state is ignored.
        if (state == STATE_PAUSED || state == STATE_PREPARED || state == STATE_COMPLETED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void seekTo(int position) {
        // Ignored before preparation, after release and after an error, since those states sit
        // below STATE_PREPARED.
        if (mediaPlayer != null && state >= STATE_PREPARED) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * 当前播放位置（毫秒）
     */
    public long getCurrentPosition() {
        // Returns 0 when there is no prepared player.
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getDuration() : 0;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The state resets even when there was no player, so isPlaying is false afterwards.
        state = STATE_IDLE;
    }

    /**
     * 释放播放器，退出全屏
     */
    public void releasePlayer() {
        releaseMediaPlayer();
        // Also leaves full screen, so the container returns to this view.
        exitFullScreen();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 画面移到页面最上层并横屏
     */
    public void enterFullScreen() {
        Activity activity = activity();
        // Repeated calls, or a context that is not an Activity, do nothing.
        if (fullScreen || activity == null) {
            return;
        }
        // The container is moved rather than this view, so this view keeps its place in the page
        // layout for the return.
        removeView(container);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullScreen = true;
    }

    public void exitFullScreen() {
        Activity activity = activity();
        if (!fullScreen || activity == null) {
            return;
        }
        ((ViewGroup) container.getParent()).removeView(container);
        // Added back as this view's child, so it fills the original slot again.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullScreen = false;
    }

    private Activity activity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity is found; if none is found the method
        // returns null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
