/*
 * Loads server address settings when the application starts and can refresh them from a remote
 * service. appCreated leads to getAddressFromXml, which parses the bundled asset config_server.xml
 * with DOM, converts it to a dom4j tree and gives the root element to the ServerConfig singleton.
 * reqGetServiceAddressList reads version, appID and location from ServerConfig, requests the
 * address list on an IO thread and handles the reply on the Android main thread. A successful
 * reply with version, location and serverAdds all non-empty replaces ServerConfig's version and
 * server list and saves each address under the "Environment" preference name.
 */
package cn.teltevex.afframework.upgrade;

import cn.teltevex.afframework.AFManager;
import cn.teltevex.afframework.config.ConfigException;
import cn.teltevex.afframework.config.ServerConfig;
import cn.teltevex.afframework.config.server.ServerEntity;
import cn.teltevex.aflibraries.components.AFApplication;
import cn.teltevex.aflibraries.components.ApplicationRegister;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.dom4j.Element;
import org.dom4j.io.DOMReader;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressManager extends AFManager implements ApplicationRegister {
    /**
     * Created on the first remote request and reused after that.
     */
    private AddressDataManager servicesDataManager;
    /**
     * Name of the preference store where each server URL is saved under its server name, along
     * with the "version" entry.
     */
    private static String storeKey = "Environment";

    @Override
    public void appCreated() {
        // A ConfigException is only printed, so a bad configuration does not stop application
        // startup.
        try {
            //从本地配置读取服务地址
            resetServiceAddress();
        } catch (ConfigException e) {
            e.printStackTrace();
        }
    }

    private void resetServiceAddress() throws ConfigException {
        getAddressFromXml();
    }

    //从本地获取version, location, server
    private void getAddressFromXml() {
        // try-with-resources closes the asset stream whether parsing succeeds or throws.
        try (InputStream inputStream = AFApplication.applicationContext.getAssets().open("config_server.xml")) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = null;
            db = dbf.newDocumentBuilder();
            Document document = db.parse(inputStream);
            // The W3C Document is converted to dom4j because ServerConfig.initConfig takes a dom4j
            // Element.
            DOMReader reader = new DOMReader();
            org.dom4j.Document dom4jDocument;
            dom4jDocument = reader.read(document);
            Element element = dom4jDocument.getRootElement();
            ServerConfig.getInstance().initConfig(element);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        } catch (ConfigException e) {
            e.printStackTrace();
            Logger.getLogger().e(e.getMessage());
        }
    }

    private void reqGetServiceAddressList() {
        String version = ServerConfig.getInstance().getVersion();
        String appID = ServerConfig.getInstance().getAppID();
        String location = ServerConfig.getInstance().getLocation();
        Logger.getLogger().d("本地服务地址信息： \n  version: " + version + "  appID: " + appID + "  location: " + location);

        if (servicesDataManager == null) {
            servicesDataManager = new AddressDataManager();
        }
        // subscribeOn moves the network call onto the IO scheduler, and observeOn delivers the
        // result on the main thread, where the callbacks below run.
        servicesDataManager.getServiceAddress(version, appID, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddressEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.getLogger().e("获取服务器地址数据错误：" + e.toString());
                    }

                    @Override
                    public void onNext(AddressEntity address) {
                        if (address == null) {
                            Logger.getLogger().e("出参解析错误");
                        } else if (address.getSuccflag()) {
                            Logger.getLogger().d("获取服务器地址数据：" + address.getData().toString());
                            try {
                                String versionJson = address.getData().getVersion();
                                String locationJson = address.getData().getLocation();
                                String serverAddsJson = address.getData().getServerAdds();
                                // If any of the three values is null or empty, the current
                                // configuration is kept; for example, version "2" with an empty
                                // location only logs that no address upgrade is needed.
                                if (versionJson == null || versionJson.isEmpty() || locationJson == null || locationJson.isEmpty() || serverAddsJson == null || serverAddsJson.isEmpty()) {
                                    Logger.getLogger().d("不需要升级服务地址");
                                } else {
                                    //解析服务地址列表
                                    ArrayList<ServerEntity> entities = new ArrayList<ServerEntity>();
                                    // serverAdds is expected to be an object keyed by server name,
                                    // each value an object with string fields "addr" and "path".
                                    // The URL is the two joined without a separator, so addr "A"
                                    // and path "/p" give "A/p".
                                    JSONObject serverAddsObject = new JSONObject(serverAddsJson);
                                    Iterator<String> serverAdds = serverAddsObject.keys();
                                    while (serverAdds.hasNext()) {
                                        String key = serverAdds.next();
                                        JSONObject serverAdd = serverAddsObject.getJSONObject(key);
                                        String addr = serverAdd.getString("addr");
                                        String path = serverAdd.getString("path");
                                        // Each entry is saved as soon as it is parsed, so if a
                                        // later entry lacks "addr" or "path", the JSONException
                                        // leaves the earlier entries stored while the version and
                                        // ServerConfig's list stay unchanged.
                                        SPStoreUtil.putString(storeKey, key, addr + path);
                                        //添加到ServerConfig的服务列表
                                        ServerEntity tmpServer = new ServerEntity();
                                        tmpServer.setName(key);
                                        tmpServer.setUrl(addr + path);
                                        entities.add(tmpServer);
                                    }
                                    //存储新版本信息
                                    SPStoreUtil.putString(storeKey, "version", versionJson);
                                    ServerConfig.getInstance().setVersion(versionJson);
                                    ServerConfig.getInstance().setServerList(entities);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A reply whose success flag is false logs its error code and message
                            // and changes nothing.
                            Logger.getLogger().e("获取服务地址错误，errcode: " + address.getErrcode() + "  errmsg: " + address.getErrmsg());
                        }
                    }
                });
    }

    private void initAppUpgrade() {
        new AppUpgradeManger();
    }
}
