package cn.teltevex.aflibraries.utils;

/**
 * 描述：一般性日志接收接口，注册到 Logger 后收到每一条日志
 */
public interface GeneralLogRegisterBase {

    void logInfo(String log);
}
