/*
 * Generic callback that delivers either a typed result or an error message string.
 */
package cn.teltevex.base;

/**
 * 描述：通用结果回调
 */
public interface CallbackBase<T> {

    void onSuccess(T result);

    void onFailed(String error);
}
