package cn.teltevex.afframework.config.server;

/**
 * 描述：日志上传服务器配置信息类
 */
public class DataStatisticsServer extends ServerEntity {

}
