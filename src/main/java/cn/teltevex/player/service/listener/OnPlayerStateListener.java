package cn.teltevex.player.service.listener;

/**
 * 播放状态监听接口
 */
public interface OnPlayerStateListener {
    /**
     * 播放加载
     */
    void onLoading();

    /**
     * 播放中
     */
    void onPlaying();

    /**
     * 播放完成
     */
    void onComplete();

    /**
     * 播放出错
     */
    void onError(int type, int code);
}
