package cn.teltevex.aflibraries.network.http;

/**
 * 描述：网络日志接收接口，注册到 AFHttpLogger 后收到每一次 HTTP 请求的信息
 */
public interface HttpLogRegisterBase {

    void requestInfo(RequestInfo info);
}
