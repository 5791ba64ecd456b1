/*
 * Process-wide singleton. Each message goes to logcat under the shared static tag, then to every
 * registered receiver in registration order, on the caller's thread. init changes the tag for all
 * later lines.
 */
package cn.teltevex.aflibraries.utils;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：日志工具类，输出到 logcat 并分发给已注册的日志接收者
 */
public class Logger {

    private static final Logger instance = new Logger();

    private static String tag = "teltevex";

    /**
     * Copy-on-write, so dispatch iterates a snapshot and a receiver added meanwhile does not
     * disturb it. A receiver added twice gets each line twice.
     */
    private final List<GeneralLogRegisterBase> registers = new CopyOnWriteArrayList<>();

    public static Logger getLogger() {
        return instance;
    }

    /**
     * 描述：设置日志标签
     */
    public static void init(String logTag) {
        tag = logTag;
    }

    public void addRegister(GeneralLogRegisterBase register) {
        registers.add(register);
    }

    public void d(String msg) {
        Log.d(tag, String.valueOf(msg));
        dispatch(msg);
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
        dispatch(msg);
    }

    private void dispatch(String msg) {
        for (GeneralLogRegisterBase register : registers) {
            register.logInfo(msg);
        }
    }
}
