/*
 * Immutable event carrying a single flag that tells whether the comment succeeded, set once in the
 * constructor.
 */
package cn.teltevex.melmetix.videolearning.ui.entity;

/**
 * 描述：视频点评成功事件，通过 RxBus 发送，老师点评列表收到后刷新
 */
public class CommentSuccessEvent {

    private final boolean success;

    public CommentSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
