/*
 * Plain holder for one function's settings, all kept as strings: availability, a description and
 * the name of the server it uses. Values are stored without any parsing or checking.
 */
package cn.teltevex.afframework.config.function;

/**
 * 描述：功能配置基类（是否启用、描述、使用的服务器名称）
 */
public class FunctionBase {

    private String available;
    private String desc;
    private String serverName;

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
