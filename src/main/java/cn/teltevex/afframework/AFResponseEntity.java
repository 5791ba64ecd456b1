/*
 * Holds a service reply: a success flag, an error code and message, and a typed data payload. Only
 * data has a setter, and it is protected so subclasses can also fill it directly.
 */
package cn.teltevex.afframework;

import java.io.Serializable;

/**
 * 描述：框架服务的响应格式：成功标志、错误码、错误信息和数据
 */
public class AFResponseEntity<T> implements Serializable {

    private boolean succflag;
    private String errcode;
    private String errmsg;
    protected T data;

    public boolean getSuccflag() {
        return succflag;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
