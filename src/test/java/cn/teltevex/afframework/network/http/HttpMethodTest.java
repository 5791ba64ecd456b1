/*
 * Tests of HttpMethod against the stub server. One checks that post sends an UploadEndLog request
 * to a relative route and hands the parsed Outparam to onSuccess. The other checks that an
 * unreachable address and an unknown route both reach onError with prefixed messages. Results come
 * back on callbacks, so each test records them in AtomicReferences and polls with waitUntil.
 */
package cn.teltevex.afframework.network.http;

import cn.teltevex.afframework.interfaces.mobilelog.mobilelogger.api.UploadEndLog;
import cn.teltevex.afframework.statistics.entity.GeneralLog;
import cn.teltevex.melmetix.ServerTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpMethodTest extends ServerTest {

    @Test
    public void postGivesParsedOutParam() {
        GeneralLog log = new GeneralLog();
        log.setContent("http");
        UploadEndLog.InParam in = new UploadEndLog.InParam();
        // The single log is passed as a mutable ArrayList copy of the one-element list.
        in.set_logs(new ArrayList<>(java.util.Collections.singletonList(log)));
        final AtomicReference<UploadEndLog.Outparam> result = new AtomicReference<>();
        HttpMethod.post("/mobilelog/mobilelogger/uploadEndLog", in, UploadEndLog.Outparam.class,
                new UploadEndLog.ResultListener() {
                    @Override
                    public void onSuccess(UploadEndLog.Outparam outParam) {
                        result.set(outParam);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
        waitUntil(() -> result.get() != null);
        assertEquals("true", result.get().get_isSuccess());
    }

    @Test
    public void onErrorForUnreachableServerAndUnknownRoute() {
        final AtomicReference<String> unreachable = new AtomicReference<>();
        final AtomicReference<String> unknown = new AtomicReference<>();
        // Port 1 on loopback is used for the connection failure, given as a full URL through
        // postUrl. The unknown route goes through post's relative path, so the stub server answers
        // with a 404.
        HttpMethod.postUrl("http://127.0.0.1:1/melmetix/login/login", new HttpMethod.ParamBase(), Object.class,
                listener(unreachable));
        HttpMethod.post("/melmetix/noSuchArea/noSuchMethod", new HttpMethod.ParamBase(), Object.class,
                listener(unknown));
        waitUntil(() -> unreachable.get() != null && unknown.get() != null);
        assertTrue(unreachable.get().startsWith("网络连接失败"));
        // The two failures are told apart by their prefixes: a connection failure versus a server
        // status, here 404.
        assertTrue(unknown.get().startsWith("服务器错误：404"));
    }

    /**
     * onSuccess stores "success", so a call that wrongly succeeds still ends the wait but then
     * fails the prefix assertions.
     */
    private static HttpMethod.HttpResultListener<Object> listener(final AtomicReference<String> error) {
        return new HttpMethod.HttpResultListener<Object>() {
            @Override
            public void onSuccess(Object outParam) {
                error.set("success");
            }

            @Override
            public void onError(String e) {
                error.set(e);
            }
        };
    }
}
