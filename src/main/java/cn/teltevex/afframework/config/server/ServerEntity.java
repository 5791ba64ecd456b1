/*
 * One server entry: the name that ServerConfig.getServerUrl matches on and the URL it then
 * returns.
 */
package cn.teltevex.afframework.config.server;

/**
 * 描述：服务器配置信息（名称和地址）
 */
public class ServerEntity {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
