/*
 * Maps BehaviorLogEntity objects to rows of the BEHAVIOR_LOG SQLite table through greenDAO's
 * AbstractDao, with a Long row id as the key. Properties lists the eleven columns with their
 * ordinal, Java type, field name and column name. createTable and dropTable manage the schema,
 * bindValues writes an entity into a prepared statement, and the two readEntity methods rebuild
 * one from a cursor. Column order must agree across the Properties ordinals, the CREATE TABLE
 * text, the bind indices and the cursor offsets, or every later field shifts. After an insert, the
 * row id SQLite assigned is written back into the entity.
 */
package cn.teltevex.afframework.statistics.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.teltevex.afframework.statistics.AFDaoSession;
import cn.teltevex.afframework.statistics.entity.BehaviorLogEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class BehaviorLogDao extends AbstractDao<BehaviorLogEntity, Long> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "BEHAVIOR_LOG";

    /**
     * Properties of entity BehaviorLogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag is true, and it maps to the "_id" column;
         * its ordinal 0 is also the offset readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property LastPageName = new Property(2, String.class, "lastPageName", false, "LAST_PAGE_NAME");
        public final static Property PageName = new Property(3, String.class, "pageName", false, "PAGE_NAME");
        public final static Property WidgetName = new Property(4, String.class, "widgetName", false, "WIDGET_NAME");
        public final static Property OperType = new Property(5, String.class, "operType", false, "OPER_TYPE");
        /**
         * OperateTime is the only Long column besides Id and is stored as INTEGER; all the other
         * columns are TEXT.
         */
        public final static Property OperateTime = new Property(6, Long.class, "operateTime", false, "OPERATE_TIME");
        public final static Property AppID = new Property(7, String.class, "appID", false, "APP_ID");
        public final static Property AppVersion = new Property(8, String.class, "appVersion", false, "APP_VERSION");
        public final static Property EndInfo = new Property(9, String.class, "endInfo", false, "END_INFO");
        public final static Property EndOs = new Property(10, String.class, "endOs", false, "END_OS");
    }


    /**
     * Builds the DAO from a DaoConfig with no session attached; the next constructor also passes
     * the owning AFDaoSession to AbstractDao.
     */
    public BehaviorLogDao(DaoConfig config) {
        super(config);
    }

    public BehaviorLogDao(DaoConfig config, AFDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "BEHAVIOR_LOG"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns ids that are not reused
        // after deletes. The trailing comments give each column's ordinal, which must match
        // Properties and the cursor offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"BEHAVIOR_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userID
                "\"LAST_PAGE_NAME\" TEXT," + // 2: lastPageName
                "\"PAGE_NAME\" TEXT," + // 3: pageName
                "\"WIDGET_NAME\" TEXT," + // 4: widgetName
                "\"OPER_TYPE\" TEXT," + // 5: operType
                "\"OPERATE_TIME\" INTEGER," + // 6: operateTime
                "\"APP_ID\" TEXT," + // 7: appID
                "\"APP_VERSION\" TEXT," + // 8: appVersion
                "\"END_INFO\" TEXT," + // 9: endInfo
                "\"END_OS\" TEXT);"); // 10: endOs
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no such table, execSQL throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEHAVIOR_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BehaviorLogEntity entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound, so clearing first resets every parameter to NULL; without it a null field would
        // keep the previous entity's value.
        stmt.clearBindings();

        // Each bind index is the property ordinal plus one because SQLite parameters start at 1:
        // id (ordinal 0) binds to 1 and endOs (ordinal 10) binds to 11. A null id leaves parameter
        // 1 NULL, and SQLite then picks a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String lastPageName = entity.getLastPageName();
        if (lastPageName != null) {
            stmt.bindString(3, lastPageName);
        }

        String pageName = entity.getPageName();
        if (pageName != null) {
            stmt.bindString(4, pageName);
        }

        String widgetName = entity.getWidgetName();
        if (widgetName != null) {
            stmt.bindString(5, widgetName);
        }

        String operType = entity.getOperType();
        if (operType != null) {
            stmt.bindString(6, operType);
        }

        Long operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindLong(7, operateTime);
        }

        String appID = entity.getAppID();
        if (appID != null) {
            stmt.bindString(8, appID);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }

        String endInfo = entity.getEndInfo();
        if (endInfo != null) {
            stmt.bindString(10, endInfo);
        }

        String endOs = entity.getEndOs();
        if (endOs != null) {
            stmt.bindString(11, endOs);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 0 the key
        // is column 0, and with offset 3 in a wider row it is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BehaviorLogEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong turns NULL into 0; the check
        // keeps missing values as null. Arguments follow column order 0 to 10.
        BehaviorLogEntity entity = new BehaviorLogEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastPageName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pageName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // widgetName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // operType
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // operateTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // appID
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appVersion
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // endInfo
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // endOs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BehaviorLogEntity entity, int offset) {
        // Uses the same offset mapping as the constructor form but fills an entity the caller
        // already holds, overwriting every field, including setting to null any whose column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastPageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWidgetName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOperType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOperateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setAppID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEndInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEndOs(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));

    }

    @Override
    protected Long updateKeyAfterInsert(BehaviorLogEntity entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it in the entity lets later
        // updates and deletes find the row, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BehaviorLogEntity entity) {
        // A null entity gives a null key instead of throwing, and so does an entity whose id was
        // never set.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this table may be updated in place.
        return true;
    }
}
