/*
 * Uploads the locally stored general logs of one type to the log server and deletes them once the
 * server reports success. The logs are read once before the upload, and only those rows are
 * deleted. Logs stored while the upload is in flight stay for the next run.
 */
package cn.teltevex.afframework.statistics;

import android.content.Context;

import cn.teltevex.afframework.AFManager;
import cn.teltevex.afframework.interfaces.mobilelog.mobilelogger.api.UploadEndLog;
import cn.teltevex.afframework.statistics.entity.GeneralLog;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.base.CallbackBase;

import java.util.ArrayList;

/**
 * 描述：日志上传管理类
 */
public class DataStatisticsManager extends AFManager {

    private static DataStatisticsManager instance = null;

    public static synchronized DataStatisticsManager getInstance() {
        if (instance == null) {
            instance = new DataStatisticsManager();
        }
        return instance;
    }

    /**
     * 描述：上传本地保存的一般性日志，上传成功后删除已上传的记录
     *
     * @param type 日志类型，GeneralLogManager 记录的为 "2"
     */
    public void uploadGeneralLog(Context context, String type, final CallbackBase<UploadEndLog.Outparam> callback) {
        // Runs even when no rows match; the upload is then sent with an empty list.
        final ArrayList<GeneralLog> logs = AFDBInterface.getInstance().queryGeneralLogs(type);
        UploadEndLog.InParam inParam = new UploadEndLog.InParam();
        inParam.set_logs(logs);
        UploadEndLog.execute(inParam, new UploadEndLog.ResultListener() {
            @Override
            public void onSuccess(UploadEndLog.Outparam outParam) {
                // Only the exact string "true" counts as success; anything else keeps the rows and
                // reports the message code.
                if ("true".equals(outParam.get_isSuccess())) {
                    for (GeneralLog log : logs) {
                        AFDBInterface.getInstance().deleteGeneralLog(log.getId());
                    }
                    Logger.getLogger().d("上传日志" + logs.size() + "条");
                    callback.onSuccess(outParam);
                } else {
                    callback.onFailed(outParam.get_msgCode());
                }
            }

            @Override
            public void onError(String error) {
                // A transport error keeps every row, so the same logs are sent again next time.
                callback.onFailed(error);
            }
        });
    }
}
