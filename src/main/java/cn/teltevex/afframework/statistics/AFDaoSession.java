/*
 * Wraps the log database in a greenDAO session that holds one behavior log DAO, configured with a
 * session identity scope and registered for BehaviorLogEntity.
 */
package cn.teltevex.afframework.statistics;

import android.database.sqlite.SQLiteDatabase;

import cn.teltevex.afframework.statistics.dao.BehaviorLogDao;
import cn.teltevex.afframework.statistics.entity.BehaviorLogEntity;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 描述：日志数据库的 greenDAO 会话，管理行为日志 DAO
 */
public class AFDaoSession extends AbstractDaoSession {

    private final BehaviorLogDao behaviorLogDao;

    public AFDaoSession(SQLiteDatabase db) {
        super(db);
        DaoConfig behaviorLogDaoConfig = new DaoConfig(db, BehaviorLogDao.class);
        // Session scope caches loaded entities by key, so loading the same row twice in this
        // session returns the same object.
        behaviorLogDaoConfig.initIdentityScope(IdentityScopeType.Session);
        behaviorLogDao = new BehaviorLogDao(behaviorLogDaoConfig, this);
        registerDao(BehaviorLogEntity.class, behaviorLogDao);
    }

    public BehaviorLogDao getBehaviorLogDao() {
        return behaviorLogDao;
    }
}
