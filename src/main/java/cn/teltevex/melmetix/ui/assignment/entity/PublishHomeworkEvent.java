/*
 * Carries one success flag, set only by the constructor, since there is no setter.
 */
package cn.teltevex.melmetix.ui.assignment.entity;

/**
 * 描述：发布作业事件，通过 RxBus 通知各布置页面关闭、作业列表刷新
 */
public class PublishHomeworkEvent {
    private boolean success;

    public PublishHomeworkEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
