/*
 * Drives a WdVideoPlayer through a queue of segments, ads and main videos alike, and draws its own
 * control overlay. setVideoPlayer must be called before setDataSource or any control is used,
 * since play and most click handlers use the player directly. The host forwards player state and
 * errors into onPlayStateChanged and onPlayError. A completed state advances to the next queued
 * entry, and a playing state starts a one-second tick on the main-thread Handler that refreshes
 * the overlay, counts main-video seconds and reports the position. playIndex, clarityIndex and
 * playingNotified are shared per segment and reset by startCurrent, and release stops the tick.
 */
package cn.teltevex.appsupport.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.teltevex.appsupport.R;
import cn.teltevex.appsupport.bean.support.VideoEntity;
import cn.teltevex.player.OnPlayerStateListener;
import cn.teltevex.player.OnVideoBackListener;
import cn.teltevex.player.VideoClarity;
import cn.teltevex.player.WdVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 视频控制器：按 addPlayVideo 的顺序依次播放（广告在前，正片在后，按播放后开始），
 * 显示返回、标题、收藏、广告倒计时、播放暂停、进度、清晰度和全屏，每段开始播放时回调一次 onPlaying，
 * 正片播放中每秒回调一次播放位置。
 */
public class TyVideoPlayerController extends FrameLayout {
    /**
     * videos and advertisements are lookup tables by file id, separate from playList, and only
     * playList drives playback.
     */
    private final Map<String, VideoEntity> videos = new HashMap<>();
    private final Map<String, VideoEntity> advertisements = new HashMap<>();
    /**
     * Playback order, and playIndex must stay within its size while anything plays.
     */
    private final List<VideoEntity> playList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private WdVideoPlayer videoPlayer;
    private OnPlayerStateListener onPlayerStateListener;
    private OnVideoAlertDialogListener onVideoAlertDialogListener;
    private OnVideoCollectedListener onVideoCollectedListener;
    private OnVideoBackListener onVideoBackListener;
    private boolean countPlayTime;
    private int playTotalTime;//正片累计播放秒数
    /**
     * Reset to 0 by setDataSource, and only increased when a segment completes.
     */
    private int playIndex;
    /**
     * Index into the current entry's clarity list, reset to 0 for each entry and cycled by the
     * clarity button.
     */
    private int clarityIndex;
    /**
     * Mirrors the shown collect button, and a click reports it without flipping it.
     */
    private boolean collected;
    private boolean playingNotified;//本段已回调 onPlaying（暂停后继续、切换清晰度不再回调）

    private final TextView tvTitle, tvCollect, tvAd, tvPlay, tvPosition, tvDuration, tvClarity;
    private final SeekBar seekBar;

    /**
     * Inflates the overlay into this frame and wires every control, but no player is attached yet.
     */
    public TyVideoPlayerController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ty_video_player_controller, this, true);
        tvTitle = (TextView) findViewById(R.id.tyvc_title);
        tvCollect = (TextView) findViewById(R.id.tyvc_collect);
        tvAd = (TextView) findViewById(R.id.tyvc_ad);
        tvPlay = (TextView) findViewById(R.id.tyvc_play);
        tvPosition = (TextView) findViewById(R.id.tyvc_position);
        tvDuration = (TextView) findViewById(R.id.tyvc_duration);
        tvClarity = (TextView) findViewById(R.id.tyvc_clarity);
        seekBar = (SeekBar) findViewById(R.id.tyvc_seek);
        findViewById(R.id.tyvc_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first leaves full screen, and only outside full screen does it reach the
                // host listener.
                if (videoPlayer != null && videoPlayer.isFullScreen()) {
                    videoPlayer.exitFullScreen();
                } else if (onVideoBackListener != null) {
                    onVideoBackListener.onBackClick();
                }
            }
        });
        findViewById(R.id.tyvc_fullscreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer.isFullScreen()) {
                    videoPlayer.exitFullScreen();
                } else {
                    videoPlayer.enterFullScreen();
                }
            }
        });
        tvCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoCollectedListener != null) {
                    onVideoCollectedListener.onCollected(collected);
                }
            }
        });
        tvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than playing, including paused or completed, calls restart.
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                } else {
                    videoPlayer.restart();
                }
            }
        });
        tvClarity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<VideoClarity> clarities = current().getVideoClarityList();
                // Wraps around, so with three clarities the index goes 0, 1, 2, 0; startCurrent
                // shows this button only when the list has more than one entry.
                clarityIndex = (clarityIndex + 1) % clarities.size();
                // Replays the new URL from the current position and starts it, so switching
                // clarity keeps the viewer's place, and playingNotified stays set so onPlaying is
                // not sent again.
                play((int) videoPlayer.getCurrentPosition(), true);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress in showPosition also fires this callback, so only user drags seek,
                // which avoids a seek loop.
                if (fromUser) {
                    videoPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setVideoPlayer(WdVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * 是否累计正片播放时长
     */
    public void setIsCountPlayTime(boolean countPlayTime) {
        // Affects only later ticks, and playTotalTime is not reset.
        this.countPlayTime = countPlayTime;
    }

    public int getPlayTotalTime() {
        return playTotalTime;
    }

    public void setPlayTotalTime(int playTotalTime) {
        // Lets the host restore a previously counted total so counting resumes from it.
        this.playTotalTime = playTotalTime;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        onPlayerStateListener = listener;
    }

    public void setOnVideoAlertDialogListener(OnVideoAlertDialogListener listener) {
        onVideoAlertDialogListener = listener;
    }

    public void setOnVideoCollectedListener(OnVideoCollectedListener listener) {
        onVideoCollectedListener = listener;
    }

    public void setOnVideoBackListener(OnVideoBackListener listener) {
        onVideoBackListener = listener;
    }

    public void addVideo(String fileId, VideoEntity video) {
        videos.put(fileId, video);
    }

    public VideoEntity getVideo(String fileId) {
        return videos.get(fileId);
    }

    public void addAdvertisement(String fileId, VideoEntity advertisement) {
        advertisements.put(fileId, advertisement);
    }

    public VideoEntity getAdvertisement(String fileId) {
        return advertisements.get(fileId);
    }

    /**
     * 加入播放队列
     */
    public void addPlayVideo(VideoEntity video) {
        playList.add(video);
    }

    public void setCollected(boolean collected) {
        // startCurrent calls this for each main video with the entry's own flag, overwriting any
        // earlier value.
        this.collected = collected;
        tvCollect.setSelected(collected);
        tvCollect.setText(collected ? R.string.tyvc_collected : R.string.tyvc_collect);
    }

    /**
     * 准备队列第一段，按播放后开始，之后各段依次自动播放
     */
    public void setDataSource() {
        // Always restarts from the first queued entry, and an empty queue leaves the player
        // untouched.
        playIndex = 0;
        if (!playList.isEmpty()) {
            // false prepares without starting, so the viewer presses play once, and later entries
            // start by themselves.
            startCurrent(false);
        }
    }

    private VideoEntity current() {
        // Throws if the queue is empty or the index is out of range, so every caller relies on a
        // non-empty queue set up by setDataSource.
        return playList.get(playIndex);
    }

    private void startCurrent(boolean start) {
        VideoEntity video = current();
        // Per-entry state is reset first, so the clarity choice and onPlaying notice belong to
        // this entry.
        clarityIndex = 0;
        playingNotified = false;
        tvTitle.setText(video.getTitle());
        // Ads show the countdown and hide collect, and the seek bar is disabled so an ad's
        // position cannot be dragged.
        tvAd.setVisibility(video.isAdds() ? VISIBLE : GONE);
        tvCollect.setVisibility(video.isAdds() ? GONE : VISIBLE);
        seekBar.setEnabled(!video.isAdds());
        // Ads leave the collect state alone, since its button is hidden.
        if (!video.isAdds()) {
            setCollected(video.isCollectioned());
        }
        List<VideoClarity> clarities = video.getVideoClarityList();
        // A single clarity hides the button but still supplies the URL in play.
        tvClarity.setVisibility(clarities != null && clarities.size() > 1 ? VISIBLE : GONE);
        if (onVideoAlertDialogListener != null) {
            onVideoAlertDialogListener.onInitAlertDialog(false);//本段开始播放时再按正片、广告设
        }
        // Each entry starts from position 0.
        play(0, start);
    }

    private void play(int startPosition, boolean start) {
        VideoEntity video = current();
        List<VideoClarity> clarities = video.getVideoClarityList();
        String url = video.getVideoUrl();
        // A non-empty clarity list overrides the entry's own URL, and the per-entry reset and the
        // modulo keep clarityIndex inside it.
        if (clarities != null && !clarities.isEmpty()) {
            url = clarities.get(clarityIndex).getVideoUrl();
            tvClarity.setText(clarities.get(clarityIndex).getGrade());
        }
        // With start false the player is only prepared at the given position.
        videoPlayer.setUp(url, startPosition, start);
    }

    /**
     * 播放器状态变化
     */
    public void onPlayStateChanged(int state) {
        // Any state change cancels a pending tick first, so at most one tick is scheduled.
        handler.removeCallbacks(tick);
        // Refreshes the labels now instead of at the next tick, so a pause shows the exact stopped
        // position.
        showPosition();
        tvPlay.setText(state == WdVideoPlayer.STATE_PLAYING ? R.string.tyvc_pause : R.string.tyvc_play);
        if (state == WdVideoPlayer.STATE_PLAYING) {
            handler.postDelayed(tick, 1000);
            // Only the first playing state of each entry notifies, while resuming after a pause or
            // a clarity switch does not.
            if (!playingNotified) {
                playingNotified = true;
                if (onVideoAlertDialogListener != null) {
                    // Main videos get true and ads get false.
                    onVideoAlertDialogListener.onInitAlertDialog(!current().isAdds());
                }
                if (onPlayerStateListener != null) {
                    onPlayerStateListener.onPlaying();
                }
            }
        } else if (state == WdVideoPlayer.STATE_COMPLETED) {
            // Advances while entries remain; after the last one onComplete is reported and
            // playIndex stays on the last entry.
            if (playIndex + 1 < playList.size()) {
                playIndex++;
                startCurrent(true);
            } else if (onPlayerStateListener != null) {
                onPlayerStateListener.onComplete();
            }
        }
    }

    public void onPlayError(int what, int extra) {
        // Stops the tick so the overlay stops polling a failed player.
        handler.removeCallbacks(tick);
        if (onPlayerStateListener != null) {
            onPlayerStateListener.onError(what, extra);
        }
    }

    /**
     * Runs on the main thread once a second and reschedules itself only while the player is
     * playing, so a pause ends it even without a state callback.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int position = showPosition();
            if (!current().isAdds()) {
                if (countPlayTime) {
                    // Counts ticks, not measured time, so each tick adds one second of main-video
                    // play, and ad time is never added.
                    playTotalTime++;
                }
                if (onPlayerStateListener != null) {
                    // Reports whole seconds, so a position of 65400 ms is reported as 65.
                    onPlayerStateListener.onPlayDuration(position / 1000);
                }
            }
            if (videoPlayer.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 显示本段的位置、时长和广告倒计时，返回位置（毫秒）
     */
    private int showPosition() {
        int position = (int) videoPlayer.getCurrentPosition();
        int duration = videoPlayer.getDuration();
        tvPosition.setText(time(position));
        tvDuration.setText(time(duration));
        // Max and progress are in milliseconds, matching the value the seek listener passes to
        // seekTo.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        if (current().isAdds()) {
            // Rounds the remaining time up: duration 15000 and position 3200 leave 11800 ms, and
            // (11800 + 999) / 1000 = 12, so the countdown shows 1 until the ad ends rather than 0.
            tvAd.setText(getContext().getString(R.string.tyvc_ad, (duration - position + 999) / 1000));
        }
        return position;
    }

    private static String time(int millis) {
        // Minutes are not wrapped into hours, so 3725000 ms shows as 62:05.
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 页面销毁时停止计时
     */
    public void release() {
        // Only the tick is cancelled, and the player and queue are left to the host.
        handler.removeCallbacks(tick);
    }
}
