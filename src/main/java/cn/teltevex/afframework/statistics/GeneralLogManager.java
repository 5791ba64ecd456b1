/*
 * Singleton that receives each general log line Logger passes to its registered listeners and
 * stores it locally as a GeneralLog entity through AFDBInterface. The constructor registers it
 * with Logger, so nothing is stored until getInstance is first called.
 */
package cn.teltevex.afframework.statistics;

import cn.teltevex.afframework.AFManager;
import cn.teltevex.afframework.config.ServerConfig;
import cn.teltevex.afframework.statistics.entity.GeneralLog;
import cn.teltevex.aflibraries.utils.AppInfoUtil;
import cn.teltevex.aflibraries.utils.DeviceInfoUtil;
import cn.teltevex.aflibraries.utils.GeneralLogRegisterBase;
import cn.teltevex.aflibraries.utils.Logger;

/**
 * 描述：一般性日志收集类
 */
public class GeneralLogManager extends AFManager implements
        GeneralLogRegisterBase {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile GeneralLogManager instance = null;

    private GeneralLogManager() {
        // The constructor runs once per process, so the manager is registered with Logger only
        // once.
        Logger.getLogger().addRegister(this);
    }

    public static GeneralLogManager getInstance() {
        if (instance == null) {
            synchronized (GeneralLogManager.class) {
                if (instance == null) {
                    instance = new GeneralLogManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void logInfo(String log) {
        // Each entry is built as follows. The app ID comes from ServerConfig and the version code
        // is stored as text. Type, logger and endInfo are fixed values. The log time is the
        // current epoch milliseconds as a string, and the digest is left empty.
        GeneralLog entity = new GeneralLog();
        entity.setAppID(ServerConfig.getInstance()
                .getAppID());
        entity.setAppVersion(String.valueOf(AppInfoUtil.getInstance()
                .getVersionCode()));
        entity.setType("2");
        entity.setLogger("android");
        entity.setEnd(DeviceInfoUtil.getDeviceInfo());
        entity.setEndInfo("1");
        entity.setEndOs(DeviceInfoUtil.getSystemVersion());
        entity.setEndLogTime(String.valueOf(System.currentTimeMillis()));
        entity.setContent(log);
        entity.setDigest("");
        AFDBInterface.getInstance()
                .insertOrUpdateGeneralLog(entity);
    }

}
