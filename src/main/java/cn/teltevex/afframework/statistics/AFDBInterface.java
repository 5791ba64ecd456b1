/*
 * Owns the app's SQLite log database and gives the statistics code its reads, writes and deletes.
 * getInstance hands out one helper per application Context. onCreate builds the general, network
 * request, header and app-info tables, plus the behavior log table. Writes go through replace, so
 * saving a record whose key already exists overwrites that row instead of failing, and failed
 * writes are logged rather than thrown.
 */
package cn.teltevex.afframework.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.teltevex.afframework.statistics.dao.BehaviorLogDao;
import cn.teltevex.afframework.statistics.entity.GeneralLog;
import cn.teltevex.afframework.statistics.entity.NetworkHeader;
import cn.teltevex.afframework.statistics.entity.NetworkRequest;
import cn.teltevex.aflibraries.components.AFApplication;

import java.util.ArrayList;

/**
 * 描述：本地日志数据库（SQLite）
 * Logs only through android.util.Log: every Logger line is stored here through GeneralLogManager,
 * so a Logger call from this class would recurse.
 */
public class AFDBInterface extends SQLiteOpenHelper {

    private static final String TAG = "teltevex";

    /**
     * Cached helper shared by all callers and guarded by the synchronized getInstance.
     */
    private static AFDBInterface instance = null;

    private final Context context;

    /**
     * 描述：获取实例对象，数据库属于当前的应用 Context
     */
    public static synchronized AFDBInterface getInstance() {
        // Compares by reference: if AFApplication.applicationContext has been replaced, a new
        // helper is built for the new Context.
        if (instance == null || instance.context != AFApplication.applicationContext) {
            instance = new AFDBInterface(AFApplication.applicationContext);
        }
        return instance;
    }

    private AFDBInterface(Context context) {
        // Uses a fixed file name and schema version 1; onCreate runs only when the database file
        // is first created.
        super(context, "afframework.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE GENERAL_LOG (_id INTEGER PRIMARY KEY AUTOINCREMENT, APP_ID TEXT, APP_VERSION TEXT, "
                + "TYPE TEXT, LOGGER TEXT, END TEXT, END_INFO TEXT, END_OS TEXT, END_LOG_TIME TEXT, CONTENT TEXT, "
                + "DIGEST TEXT)");
        // NETWORK_REQUEST is keyed by the text UUID instead of an autoincrement id, so saving the
        // same request again replaces its row.
        db.execSQL("CREATE TABLE NETWORK_REQUEST (UUID TEXT PRIMARY KEY, REQUEST_URL TEXT, REQUEST_METHOD TEXT, "
                + "REQUEST_BODY TEXT, REQUEST_CONTENT_LENGTH INTEGER, REQUEST_TIME INTEGER, RESPONSE_BODY TEXT, "
                + "RESPONSE_CONTENT_LENGTH INTEGER, RESPONSE_STATUS INTEGER, RESPONSE_MESSAGE TEXT, "
                + "RESPONSE_TIME INTEGER, PERIOD INTEGER, VERSION TEXT, OPERATE_TIME TEXT)");
        db.execSQL("CREATE TABLE NETWORK_HEADER (_id INTEGER PRIMARY KEY AUTOINCREMENT, UUID TEXT, HEADER_TYPE TEXT, "
                + "HEADER_KEY TEXT, HEADER_VALUE TEXT)");
        db.execSQL("CREATE TABLE NETWORK_APPINFO (_id INTEGER PRIMARY KEY AUTOINCREMENT, UUID TEXT, WD_APPID TEXT, "
                + "APP_ID TEXT, APP_NAME TEXT, APP_VERSION TEXT, DEVICE_NAME TEXT, SYSTEM_VERSION TEXT, OPERATE_TIME TEXT)");
        // The second argument is greenDAO's ifNotExists flag; false works here because onCreate
        // only runs on a fresh database.
        BehaviorLogDao.createTable(db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertOrUpdateGeneralLog(GeneralLog log) {
        ContentValues values = new ContentValues();
        // A null id lets AUTOINCREMENT assign a new row; an existing id replaces that row with
        // these values.
        values.put("_id", log.getId());
        values.put("APP_ID", log.getAppID());
        values.put("APP_VERSION", log.getAppVersion());
        values.put("TYPE", log.getType());
        values.put("LOGGER", log.getLogger());
        values.put("END", log.getEnd());
        values.put("END_INFO", log.getEndInfo());
        values.put("END_OS", log.getEndOs());
        values.put("END_LOG_TIME", log.getEndLogTime());
        values.put("CONTENT", log.getContent());
        values.put("DIGEST", log.getDigest());
        replace("GENERAL_LOG", values);
    }

    /**
     * 描述：按类型查询一般性日志，按记录顺序
     */
    public ArrayList<GeneralLog> queryGeneralLogs(String type) {
        ArrayList<GeneralLog> logs = new ArrayList<>();
        // The column indices read below follow this SELECT list, so adding or reordering a column
        // means updating both. try-with-resources closes the cursor, and no match gives an empty
        // list.
        try (Cursor c = getWritableDatabase().rawQuery("SELECT _id, APP_ID, APP_VERSION, TYPE, LOGGER, END, END_INFO, "
                + "END_OS, END_LOG_TIME, CONTENT, DIGEST FROM GENERAL_LOG WHERE TYPE = ? ORDER BY _id", new String[]{type})) {
            while (c.moveToNext()) {
                GeneralLog log = new GeneralLog();
                log.setId(c.getLong(0));
                log.setAppID(c.getString(1));
                log.setAppVersion(c.getString(2));
                log.setType(c.getString(3));
                log.setLogger(c.getString(4));
                log.setEnd(c.getString(5));
                log.setEndInfo(c.getString(6));
                log.setEndOs(c.getString(7));
                log.setEndLogTime(c.getString(8));
                log.setContent(c.getString(9));
                log.setDigest(c.getString(10));
                logs.add(log);
            }
        }
        return logs;
    }

    public void deleteGeneralLog(Long id) {
        // A null id becomes the text "null", which matches no integer _id, so nothing is deleted.
        delete("GENERAL_LOG", "_id = ?", String.valueOf(id));
    }

    public void insertOrUpdateNetworkRequestLog(NetworkRequest request) {
        ContentValues values = new ContentValues();
        values.put("UUID", request.getUuid());
        values.put("REQUEST_URL", request.getRequestUrl());
        values.put("REQUEST_METHOD", request.getRequestMethod());
        values.put("REQUEST_BODY", request.getRequestBody());
        values.put("REQUEST_CONTENT_LENGTH", request.getRequestContentLength());
        values.put("REQUEST_TIME", request.getRequestTime());
        values.put("RESPONSE_BODY", request.getResponseBody());
        values.put("RESPONSE_CONTENT_LENGTH", request.getResponseContentLength());
        values.put("RESPONSE_STATUS", request.getResponseStatus());
        values.put("RESPONSE_MESSAGE", request.getResponseMessage());
        values.put("RESPONSE_TIME", request.getResponseTime());
        values.put("PERIOD", request.getPeriod());
        values.put("VERSION", request.getVersion());
        values.put("OPERATE_TIME", request.getOperateTime());
        replace("NETWORK_REQUEST", values);
    }

    public void insertOrUpdateNetworkHeaderListLog(ArrayList<NetworkHeader> headers) {
        for (NetworkHeader header : headers) {
            ContentValues values = new ContentValues();
            values.put("_id", header.getId());
            values.put("UUID", header.getUuid());
            values.put("HEADER_TYPE", header.getHeaderType());
            values.put("HEADER_KEY", header.getHeaderKey());
            values.put("HEADER_VALUE", header.getHeaderValue());
            // Writes the row id back into each header so that a later save replaces the row rather
            // than duplicating it; a failed write stores -1.
            header.setId(replace("NETWORK_HEADER", values));
        }
    }

    public void deleteNetworkRequestLog(String uuid) {
        delete("NETWORK_REQUEST", "UUID = ?", uuid);
    }

    public void deleteNetworkHeaderLog(Long id) {
        delete("NETWORK_HEADER", "_id = ?", String.valueOf(id));
    }

    public void deleteNetworkAppInfoLog(Long id) {
        delete("NETWORK_APPINFO", "_id = ?", String.valueOf(id));
    }

    private long replace(String table, ContentValues values) {
        // SQLiteDatabase.replace runs INSERT OR REPLACE and returns -1 instead of throwing when
        // the write fails.
        long rowId = getWritableDatabase().replace(table, null, values);
        if (rowId == -1) {
            Log.e(TAG, "日志写入失败：" + table);
        }
        return rowId;
    }

    private void delete(String table, String where, String arg) {
        // Deletes every row that matches the single bound argument; deleting a missing key does
        // nothing.
        getWritableDatabase().delete(table, where, new String[]{arg});
    }
}
