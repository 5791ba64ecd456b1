/*
 * Receives an async task's start, progress, result or failure message.
 */
package cn.teltevex.afframework;

/**
 * 描述：框架异步任务回调（开始、进度、成功、失败）
 */
public interface AFCallback<T> {

    void onStart(String s);

    void onSuccess(T result);

    void onFailed(String error);

    void onProcess(int process);
}
