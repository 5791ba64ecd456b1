/*
 * Plays one audio clip at a time through a single shared MediaPlayer, with a chosen icon blinking
 * while it plays. setDataSource and into store the next clip's source and icon. start first calls
 * stop on any current playback, then prepares asynchronously, and the prepared callback starts the
 * sound and the blinking. Completion, playback errors and setup failures all end in stop, which
 * clears the animation and releases the player.
 */
package cn.teltevex.appsupport.util;

import android.media.MediaPlayer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.teltevex.aflibraries.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 语音播放：同一时间只播放一段，播放期间给定图标闪烁。
 * 用法：AudioPlayManager.getInstance().setDataSource(url).into(icon).start()
 */
public class AudioPlayManager {
    private static AudioPlayManager instance;
    private MediaPlayer mediaPlayer;
    private String dataSource;
    private ImageView animIcon;
    private ImageView playingIcon;

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    private AudioPlayManager() {
    }

    /**
     * 地址可以是网址、本地文件，或文件服务器上的文件ID
     */
    public AudioPlayManager setDataSource(String url) {
        // A value without :// that is not an existing local path is treated as a file ID and
        // prefixed with the file server address; e.g. abc becomes that address followed by abc.
        // Null is kept as it is.
        if (url != null && !url.contains("://") && !new File(url).exists()) {
            url = MyUtil.getFileServerAddress() + url;
        }
        dataSource = url;
        return this;
    }

    public AudioPlayManager into(ImageView icon) {
        animIcon = icon;
        return this;
    }

    public void start() {
        stop();
        // The icon is copied so that a later into() for another clip cannot change which icon stop
        // clears.
        playingIcon = animIcon;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (playingIcon != null) {
                    // Fades between full and 30% opacity every 500 ms, reversing, until
                    // clearAnimation.
                    Animation blink = new AlphaAnimation(1f, 0.3f);
                    blink.setDuration(500);
                    blink.setRepeatMode(Animation.REVERSE);
                    blink.setRepeatCount(Animation.INFINITE);
                    playingIcon.startAnimation(blink);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.getLogger().e("语音播放失败：" + dataSource + " " + what);
                stop();
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(dataSource);
            // prepareAsync does not block; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.getLogger().e("语音播放失败：" + dataSource + " " + e);
            stop();
        }
    }

    private void stop() {
        // Each part checks for null first, so repeated calls do nothing extra.
        if (playingIcon != null) {
            playingIcon.clearAnimation();
            playingIcon = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 页面销毁时停止播放
     */
    public void onDestroy() {
        stop();
    }
}
