/*
 * Immutable event carrying one success flag fixed at construction.
 */
package cn.teltevex.appsupport.event;

/**
 * 描述：保存成功事件（地区、学校等信息保存后），通过 RxBus 发送
 */
public class SaveSuccessEvent {

    private final boolean success;

    public SaveSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
