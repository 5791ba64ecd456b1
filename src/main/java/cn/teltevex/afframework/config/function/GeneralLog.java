/*
 * Settings holder for the general log function; constructing one writes a debug line.
 */
package cn.teltevex.afframework.config.function;

import cn.teltevex.aflibraries.utils.Logger;

/**
 * 描述：一般性日志配置信息类
 */
public class GeneralLog extends FunctionBase {

    public GeneralLog() {
        Logger.getLogger().d("初始化一般性日志功能配置");
    }
}
