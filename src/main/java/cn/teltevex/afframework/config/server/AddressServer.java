package cn.teltevex.afframework.config.server;

/**
 * 描述：获取服务器地址列表服务配置信息类
 */
public class AddressServer extends ServerEntity {

}
