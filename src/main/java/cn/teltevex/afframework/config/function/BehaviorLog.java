/*
 * Settings holder for the behavior log function; constructing one writes a debug line.
 */
package cn.teltevex.afframework.config.function;

import cn.teltevex.aflibraries.utils.Logger;

/**
 * 描述：行为日志配置信息类
 */
public class BehaviorLog extends FunctionBase {

    public BehaviorLog() {
        Logger.getLogger().d("初始化行为日志功能配置");
    }
}
