/*
 * Hook for a module to run its setup once the application has been created.
 */
package cn.teltevex.aflibraries.components;

/**
 * 描述：应用创建时需要初始化的模块
 */
public interface ApplicationRegister {

    void appCreated();
}
