/*
 * Checks the state that the application Robolectric creates sets up at start. It must be a
 * MelmeTixApplication and the shared application context. The server and function configs must
 * give the expected app id, upload URL and log server name, and a debug log line must be stored in
 * the local log database.
 */
package cn.teltevex.melmetix;

import cn.teltevex.afframework.config.FunctionConfig;
import cn.teltevex.afframework.config.ServerConfig;
import cn.teltevex.afframework.statistics.AFDBInterface;
import cn.teltevex.afframework.statistics.entity.GeneralLog;
import cn.teltevex.aflibraries.components.AFApplication;
import cn.teltevex.aflibraries.utils.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MelmeTixApplicationTest {

    @Test
    public void appStartReadsBothConfigsAndStoresLogLines() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MelmeTixApplication);
        assertEquals(RuntimeEnvironment.getApplication(), AFApplication.applicationContext);
        assertEquals("melmetix_teacher", ServerConfig.getInstance().getAppID());
        assertEquals("http://127.0.0.1:18090/upload", ServerConfig.getInstance().getServerUrl("UploadFileServer"));
        assertEquals("DataStatisticsServer", FunctionConfig.getInstance().getGeneralLog().getServerName());

        Logger.getLogger().d("启动检查");
        GeneralLog last = null;
        // Keeps only the last row that queryGeneralLogs("2") returns; the test expects that row to
        // be the line just logged.
        for (GeneralLog log : AFDBInterface.getInstance().queryGeneralLogs("2")) {
            last = log;
        }
        assertEquals("启动检查", last.getContent());
        assertEquals("melmetix_teacher", last.getAppID());
    }
}
