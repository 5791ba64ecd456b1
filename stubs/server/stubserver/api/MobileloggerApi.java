/*
 * Server stand-in: the log server's /mobilelog/mobilelogger/* methods. Received general logs are kept
 * in the store table "endLog", one row per log.
 */
package stubserver.api;

import cn.teltevex.afframework.interfaces.mobilelog.mobilelogger.api.UploadEndLog;
import cn.teltevex.afframework.statistics.entity.GeneralLog;

import stubserver.Store;
import stubserver.StubServer;

public class MobileloggerApi {

    private final Store store = StubServer.store();

    public UploadEndLog.Outparam uploadEndLog(UploadEndLog.InParam in) {
        UploadEndLog.Outparam out = new UploadEndLog.Outparam();
        if (in.get_logs() == null || in.get_logs().isEmpty()) {
            out.set_isSuccess("false");
            out.set_msgCode("log_0001");
            return out;
        }
        for (GeneralLog log : in.get_logs()) {
            store.insert("endLog", store.json(log));
        }
        out.set_isSuccess("true");
        return out;
    }
}
