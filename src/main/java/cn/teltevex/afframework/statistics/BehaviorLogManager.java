/*
 * Lazily creates one manager that holds a behavior log DAO over the shared log database.
 */
package cn.teltevex.afframework.statistics;

import cn.teltevex.afframework.AFManager;
import cn.teltevex.afframework.statistics.dao.BehaviorLogDao;
import cn.teltevex.aflibraries.utils.Logger;

/**
 * 描述：行为日志管理类，行为日志存放在本地日志数据库的 BEHAVIOR_LOG 表
 */
public class BehaviorLogManager extends AFManager {

    private static BehaviorLogManager instance = null;

    private final BehaviorLogDao behaviorLogDao;

    private BehaviorLogManager() {
        Logger.getLogger().d("初始化行为日志管理器");
        // Needs AFApplication.applicationContext to be set, because AFDBInterface builds its
        // helper from it and getWritableDatabase opens or creates the file.
        behaviorLogDao = new AFDaoSession(AFDBInterface.getInstance().getWritableDatabase()).getBehaviorLogDao();
    }

    public static synchronized BehaviorLogManager getInstance() {
        if (instance == null) {
            instance = new BehaviorLogManager();
        }
        return instance;
    }
}
