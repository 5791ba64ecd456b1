/*
 * Immutable event carrying one success flag fixed at construction.
 */
package cn.teltevex.appsupport.event;

/**
 * 描述：退出登录事件（如修改密码后需重新登录），通过 RxBus 发送
 */
public class ExitLoginEvent {

    private final boolean success;

    public ExitLoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
