/*
 * Runs once at process start: it performs the base application setup first, then stores the
 * application context, then runs the address manager before the framework configuration manager,
 * each as a fresh instance.
 */
package cn.teltevex.melmetix;

import cn.teltevex.afframework.AFConfigManager;
import cn.teltevex.afframework.upgrade.AddressManager;
import cn.teltevex.aflibraries.components.AFApplication;

/**
 * 应用入口：先加载服务地址（config_server.xml），再加载框架功能配置（config_appframe.xml）。
 */
public class MelmeTixApplication extends AFApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        new AddressManager().appCreated();
        new AFConfigManager().appCreated();
    }
}
