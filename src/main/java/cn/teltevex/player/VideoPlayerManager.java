/*
 * Process-wide singleton that tracks the one active WdVideoPlayer. setUp registers a player, which
 * releases any previous one, and pages forward pause, resume, release and back presses here.
 * suspended remembers that the manager itself paused playback, so resume only restarts a video it
 * stopped.
 */
package cn.teltevex.player;

/**
 * 记录当前的播放器，随页面生命周期暂停、恢复和释放
 */
public class VideoPlayerManager {
    private static VideoPlayerManager instance;
    private WdVideoPlayer currentPlayer;
    private boolean suspended;

    /**
     * Synchronized lazy creation, so concurrent first calls get the same instance.
     */
    public static synchronized VideoPlayerManager instance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    private VideoPlayerManager() {
    }

    void setCurrentVideoPlayer(WdVideoPlayer player) {
        // Registering the same player again keeps it alive, while a different player causes the
        // old one to be released, so only one plays.
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.releasePlayer();
        }
        currentPlayer = player;
    }

    /**
     * 页面不可见时暂停正在播放的视频
     */
    public void suspendVideoPlayer() {
        if (currentPlayer != null && currentPlayer.isPlaying()) {
            currentPlayer.pause();
            suspended = true;
        }
    }

    /**
     * 页面恢复时继续播放 suspendVideoPlayer 暂停的视频
     */
    public void resumeVideoPlayer() {
        if (currentPlayer != null && suspended) {
            currentPlayer.restart();
        }
        // Cleared on every call, so a second resume does nothing.
        suspended = false;
    }

    public void releaseVideoPlayer() {
        if (currentPlayer != null) {
            currentPlayer.releasePlayer();
            currentPlayer = null;
        }
        suspended = false;
    }

    /**
     * 全屏时返回键退出全屏并返回 true，否则返回 false
     */
    public boolean onBackPressed() {
        if (currentPlayer != null && currentPlayer.isFullScreen()) {
            currentPlayer.exitFullScreen();
            return true;
        }
        return false;
    }
}
