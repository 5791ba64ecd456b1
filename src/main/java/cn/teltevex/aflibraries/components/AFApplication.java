package cn.teltevex.aflibraries.components;

import android.app.Application;
import android.content.Context;

/**
 * 描述：应用基类，保存全局 Context
 */
public class AFApplication extends Application {

    /**
     * Set by the app's Application in onCreate, before any ApplicationRegister runs.
     */
    public static Context applicationContext;
}
