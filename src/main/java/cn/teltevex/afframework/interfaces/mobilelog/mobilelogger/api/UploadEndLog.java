/*
 * Sends a batch of general log records to the server. execute takes the server name of
 * FunctionConfig's general-log entry and resolves it to a base URL through ServerConfig. It then
 * appends the fixed uploadEndLog path and posts InParam as JSON via HttpMethod.postUrl. The reply
 * is parsed into Outparam and passed to the listener on the main thread.
 */
package cn.teltevex.afframework.interfaces.mobilelog.mobilelogger.api;

import cn.teltevex.afframework.config.FunctionConfig;
import cn.teltevex.afframework.config.ServerConfig;
import cn.teltevex.afframework.network.http.HttpMethod;
import cn.teltevex.afframework.statistics.entity.GeneralLog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 上传终端日志。发送到 config_appframe.xml 中 GeneralLogFunction 的 serverName 所指的服务器。
 */
public class UploadEndLog {

    public static void execute(InParam inParam, ResultListener listener) {
        String serverUrl = ServerConfig.getInstance()
                .getServerUrl(FunctionConfig.getInstance().getGeneralLog().getServerName());
        HttpMethod.postUrl(serverUrl + "/mobilelog/mobilelogger/uploadEndLog", inParam, Outparam.class, listener);
    }

    public static class InParam extends HttpMethod.ParamBase {
        /**
         * Sent as the JSON field logs; when it is never set, Gson leaves the field out.
         */
        @SerializedName("logs")
        private ArrayList<GeneralLog> logs;

        public void set_logs(ArrayList<GeneralLog> v) {
            this.logs = v;
        }

        public ArrayList<GeneralLog> get_logs() {
            return this.logs;
        }
    }

    /**
     * Fixes the result type to Outparam, so callers implement onSuccess(Outparam).
     */
    public interface ResultListener extends HttpMethod.HttpResultListener<Outparam> {
    }

    public static class Outparam implements Serializable {
        @SerializedName("isSuccess")
        private String isSuccess;
        @SerializedName("msgCode")
        private String msgCode;

        public void set_isSuccess(String v) {
            this.isSuccess = v;
        }

        public String get_isSuccess() {
            return this.isSuccess;
        }

        public void set_msgCode(String v) {
            this.msgCode = v;
        }

        public String get_msgCode() {
            return this.msgCode;
        }
    }
}
