package cn.teltevex.afframework.config.server;

/**
 * 描述：版本升级服务器配置信息类
 */
public class UpgradeServer extends ServerEntity {

}
