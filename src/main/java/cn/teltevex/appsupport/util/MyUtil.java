/*
 * Reads named service addresses from the shared ServerConfig on each call. It also validates
 * password and user name text with whole-string regular expressions.
 */
package cn.teltevex.appsupport.util;

import cn.teltevex.afframework.config.ServerConfig;

/**
 * 描述：服务地址（取自 config_server.xml）与输入格式校验
 */
public class MyUtil {

    /**
     * 文件下载服务地址，文件ID拼接在其后即为文件地址
     */
    public static String getFileServerAddress() {
        return ServerConfig.getInstance().getServerUrl("DownloadFileServer");
    }

    /**
     * 文件上传服务地址
     */
    public static String getUploadFileServerAddress() {
        return ServerConfig.getInstance().getServerUrl("UploadFileServer");
    }

    /**
     * 消息推送服务地址，格式 host:port
     */
    public static String getPushMessageServerAddress() {
        return ServerConfig.getInstance().getServerUrl("PushMessageServer");
    }

    /**
     * 密码：6-20位数字、字母、下划线
     */
    public static boolean checkPassword(String password) {
        // \w in Java regex means ASCII letters, digits and underscore, so "abc_12" passes while a
        // 5-character or Chinese password fails.
        return password != null && password.matches("^\\w{6,20}$");
    }

    /**
     * 姓名：2-20位中文、数字、字母、下划线、空格
     */
    public static boolean checkUserName(String name) {
        // The range 4e00–9fa5 covers common CJK ideographs, so "张三" passes, while a single
        // character or a hyphen fails.
        return name != null && name.matches("^[\\u4e00-\\u9fa5\\w ]{2,20}$");
    }
}
