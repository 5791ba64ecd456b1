/*
 * Eagerly created singleton for the server section of the configuration: version, appID, location
 * and a list of named server URLs. initConfig reads them from a dom4j element. getServerUrl turns
 * a server name into its URL for callers such as HttpMethod, which asks for API_SERVER.
 */
package cn.teltevex.afframework.config;

import cn.teltevex.afframework.config.server.ServerEntity;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 描述：服务器配置，读取 config_server.xml：
 * version、appID、location 三个子元素，ServerList 下每个 Server 元素的 name 和 url 属性。
 */
public class ServerConfig extends Config {

    /**
     * Name of the server that HttpMethod posts to.
     */
    public static final String API_SERVER = "MelmeTixServer";

    private static final ServerConfig instance = new ServerConfig();

    private String version;
    private String appID;
    private String location;
    private List<ServerEntity> serverList = new ArrayList<>();

    public static ServerConfig getInstance() {
        return instance;
    }

    private ServerConfig() {
    }

    @Override
    public void initConfig(Element element) throws ConfigException {
        Element serverListElement = element.element("ServerList");
        if (serverListElement == null) {
            // Thrown before any field is touched, so a failed call keeps the values from any
            // earlier load.
            throw new ConfigException("未配置服务地址");
        }
        // elementTextTrim gives null when the child element is absent.
        version = element.elementTextTrim("version");
        appID = element.elementTextTrim("appID");
        location = element.elementTextTrim("location");
        ArrayList<ServerEntity> servers = new ArrayList<>();
        for (Element serverElement : serverListElement.elements("Server")) {
            ServerEntity server = new ServerEntity();
            server.setName(serverElement.attributeValue("name"));
            server.setUrl(serverElement.attributeValue("url"));
            servers.add(server);
        }
        // The list is built in full, then swapped in, replacing any earlier list.
        setServerList(servers);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppID() {
        return appID;
    }

    public String getLocation() {
        return location;
    }

    public void setServerList(ArrayList<ServerEntity> serverList) {
        this.serverList = serverList;
    }

    /**
     * 描述：按名称取服务地址，未配置时返回 null
     */
    public String getServerUrl(String name) {
        // Scans in file order, so with duplicate names the first match wins. Before initConfig the
        // list is empty and every lookup returns null.
        for (ServerEntity server : serverList) {
            if (server.getName().equals(name)) {
                return server.getUrl();
            }
        }
        return null;
    }
}
