/*
 * Singleton that holds per-function log settings parsed from the FunctionConfig XML element and
 * starts the matching statistics managers. initConfig first creates the DataStatisticsManager and
 * BehaviorLogManager singletons. It then requires a GeneralLogFunction child, copies that child's
 * available, desc and serverName attributes into a GeneralLog and starts GeneralLogManager.
 * Without that child it throws ConfigException, after the first two managers have already started.
 * networkLog and behaviorLog are filled only through their setters.
 */
package cn.teltevex.afframework.config;

import cn.teltevex.afframework.config.function.BehaviorLog;
import cn.teltevex.afframework.config.function.GeneralLog;
import cn.teltevex.afframework.config.function.NetworkLog;
import cn.teltevex.afframework.statistics.BehaviorLogManager;
import cn.teltevex.afframework.statistics.DataStatisticsManager;
import cn.teltevex.afframework.statistics.GeneralLogManager;
import cn.teltevex.afframework.statistics.NetworkLogManager;
import cn.teltevex.aflibraries.utils.Logger;

import org.dom4j.Element;

/**
 * 描述：功能配置管理器
 */
public class FunctionConfig extends Config {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile FunctionConfig instance = null;

    private GeneralLog generalLog;

    private NetworkLog networkLog;

    private BehaviorLog behaviorLog;

    public static FunctionConfig getInstance() {
        if (instance == null) {
            synchronized (FunctionConfig.class) {
                if (instance == null) {
                    instance = new FunctionConfig();
                }
            }
        }
        return instance;
    }

    private FunctionConfig() {

    }

    /**
     * 描述：初始化配置文件内容
     */
    @Override
    public void initConfig(Element element) throws ConfigException {
        Logger.getLogger().d("加载应用服务配置");

        initDataStatistics();

        initBehaviorLog();

        // dom4j's attributeValue returns null for an absent attribute, so any of the three
        // settings may be null.
        Element serviceListElement = element.element("GeneralLogFunction");
        if (serviceListElement != null) {
            generalLog = new GeneralLog();
            generalLog.setAvailable(serviceListElement.attributeValue("available"));
            generalLog.setDesc(serviceListElement.attributeValue("desc"));
            generalLog.setServerName(serviceListElement.attributeValue("serverName"));
            // GeneralLogManager is started only after generalLog has been filled. Its constructor
            // registers it with Logger.
            initGeneralLog();
        } else {
            throw new ConfigException("未配置一般性日志服务");
        }

    }

    public NetworkLog getNetworkLog() {
        return networkLog;
    }

    public void setNetworkLog(NetworkLog networkLog) {
        this.networkLog = networkLog;
    }

    public BehaviorLog getBehaviorLog() {
        return behaviorLog;
    }

    public void setBehaviorLog(BehaviorLog behaviorLog) {
        this.behaviorLog = behaviorLog;
    }

    public GeneralLog getGeneralLog() {
        return generalLog;
    }

    public void setGeneralLog(GeneralLog generalLog) {
        this.generalLog = generalLog;
    }

    private void initDataStatistics() {
        Logger.getLogger().d("开始日志上传服务");
        // getInstance is called only to construct the singleton; the returned value is discarded.
        DataStatisticsManager.getInstance();
    }

    private void initBehaviorLog() {
        BehaviorLogManager.getInstance();
    }

    private void initNetworkLog() {
        NetworkLogManager.getInstance();
    }

    private void initGeneralLog() {
        Logger.getLogger().d("开始一般日志收集服务");
        GeneralLogManager.getInstance();
    }
}
