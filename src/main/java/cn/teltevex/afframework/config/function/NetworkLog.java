/*
 * Settings holder for the network log function; constructing one writes a debug line.
 */
package cn.teltevex.afframework.config.function;

import cn.teltevex.aflibraries.utils.Logger;

/**
 * 描述：网络日志配置信息类
 */
public class NetworkLog extends FunctionBase {

    public NetworkLog() {
        Logger.getLogger().d("初始化网络日志功能配置");
    }
}
