/*
 * Checks DataStatisticsManager.uploadGeneralLog with type "2". An error written through Logger
 * must reach the stub server's endLog table and be gone from the local logs that AFDBInterface
 * returns for that type.
 */
package cn.teltevex.afframework.statistics;

import cn.teltevex.afframework.interfaces.mobilelog.mobilelogger.api.UploadEndLog;
import cn.teltevex.afframework.statistics.entity.GeneralLog;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.base.CallbackBase;
import cn.teltevex.melmetix.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class DataStatisticsManagerTest extends ServerTest {

    @Test
    public void uploadSendsStoredLogsAndRemovesThemLocally() {
        // The error-level entry carries unique text, so it can be found on the server and checked
        // for absence locally.
        Logger.getLogger().e("诊断日志上传检查");
        final AtomicReference<UploadEndLog.Outparam> result = new AtomicReference<>();
        DataStatisticsManager.getInstance().uploadGeneralLog(RuntimeEnvironment.getApplication(), "2",
                new CallbackBase<UploadEndLog.Outparam>() {
                    @Override
                    public void onSuccess(UploadEndLog.Outparam outparam) {
                        result.set(outparam);
                    }

                    @Override
                    public void onFailed(String s) {
                    }
                });
        // Only onSuccess ends the wait; if the upload fails, onFailed does nothing and the wait
        // does not succeed.
        waitUntil(() -> result.get() != null);
        assertNotNull(StubServer.store().find("endLog", "content", "诊断日志上传检查"));
        // Every remaining local log of type "2" is checked, so a leftover copy of the uploaded
        // text fails the test.
        for (GeneralLog log : AFDBInterface.getInstance().queryGeneralLogs("2")) {
            assertEquals(false, "诊断日志上传检查".equals(log.getContent()));
        }
    }
}
