/*
 * Uploads locally stored network log records to a remote MySQL database over JDBC. initDB must
 * succeed first: it opens one shared connection to the appframe schema. Every other public method
 * checks that connection through isInitOk and throws RuntimeException when it is null. The three
 * insert*Logs methods insert records one at a time with bound parameters. Each deletes the
 * matching local record through AFDBInterface only when the remote insert affected a row, and
 * returns true only if every record succeeded. query, execSQL and execInsertOrUpdateSQL run raw
 * SQL text on the same connection.
 */
package cn.teltevex.afframework.statistics;

import android.util.Log;

import cn.teltevex.afframework.statistics.entity.NetworkAppInfo;
import cn.teltevex.afframework.statistics.entity.NetworkHeader;
import cn.teltevex.afframework.statistics.entity.NetworkRequest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * 描述：Mysql数据库方式实现
 */
public class AFDBInterface_Mysql {

    private static AFDBInterface_Mysql instance = null;

    // 定义数据库驱动
    final static String DRIVER_NAME = "com.mysql.jdbc.Driver";

    // 定义数据库连接
    private Connection conn = null;


    /**
     * 描述：获取实例对象
     * @return 实例对象
     */
    public static AFDBInterface_Mysql getInstance() {
        if (instance == null) {
            synchronized (AFDBInterface_Mysql.class) {
                if (instance == null) {
                    instance = new AFDBInterface_Mysql();
                }
            }
        }
        return instance;
    }

    /**
     * 描述：初始化数据库
     * 返回 ：boolean类型，是否初始化成功
     *
     * @param url         数据库连接地址
     * @param userName    数据库用户名
     * @param passwordStr 数据库密码
     */
    public boolean initDB(String url, String userName, String passwordStr) {
        boolean result = false;
        // All three arguments must be non-null and non-empty. Otherwise no connection is
        // attempted, false is returned and conn keeps its previous value; for example,
        // initDB("host:3306", "u", "") returns false.
        if (url != null && !url.isEmpty()
                && userName != null && !userName.isEmpty()
                && passwordStr != null && !passwordStr.isEmpty()) {
            Log.d("teltevex", "host:" + url + "   user:" + userName);
            try {
                // Loading the driver class lets DriverManager find it. If the driver is not on the
                // classpath, a ClassNotFoundException is thrown and handled below.
                Class.forName(DRIVER_NAME);
                conn = DriverManager
                        .getConnection("jdbc:mysql://" + url + "/appframe", userName, passwordStr);
                Log.d("teltevex", "mysql数据库连接成功");
                result = true;
            } catch (ClassNotFoundException | SQLException e) {
                // Resetting conn on failure makes every later SQL call throw from isInitOk.
                conn = null;
                Log.e("teltevex", "mysql数据库连接失败" + e.getMessage());
            }
        } else {
            Log.e("teltevex", "创建数据库连接参数有误");
        }
        return result;
    }

    /**
     * 描述：判断数据库初始化状态，未创建连接抛出异常
     */
    private void isInitOk() {
        // This is the precondition shared by every SQL method below.
        if (conn == null) {
            Log.e("wdedu", "数据库连接为空");
            throw new RuntimeException("数据库连接未初始化");
        }
    }

    /**
     * 描述：以参数绑定方式执行插入或更新语句
     */
    private int execInsertOrUpdate(String sql, Object... params) {
        isInitOk();
        Log.d("teltevex", "执行sql语句：" + sql);
        int result = 0;
        // The statement is closed by try-with-resources. Parameters are bound 1-based in array
        // order, so params[0] fills the first "?". The method returns the affected row count, or 0
        // on SQLException, and callers treat 0 as failure.
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            result = ps.executeUpdate();
        } catch (SQLException e) {
            // An exception with a null message is dropped without logging.
            if (e.getMessage() != null) {
                Log.e("teltevex", "插入数据失败:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 描述：执行查询语句
     * @param selectSQL 查询语句
     * @return 查询结果集
     */
    public ResultSet query(String selectSQL) {
        isInitOk();
        Log.d("teltevex", "执行sql语句：" + selectSQL);
        ResultSet rs = null;
        // The Statement is not closed here, because closing it would also close the returned
        // ResultSet. On SQLException the method returns null.
        try {
            Statement st = conn.createStatement();
            rs = st.executeQuery(selectSQL);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * 描述：执行SQL语句
     * @param execSQL SQL语句
     * @return 执行结果
     */
    public boolean execSQL(String execSQL) {
        isInitOk();
        Log.d("teltevex", "执行sql语句：" + execSQL);
        boolean result = false;
        try (Statement st = conn.createStatement()) {
            // Statement.execute returns true only when the first result is a ResultSet. INSERT,
            // UPDATE or DDL therefore yield false even on success, as does an SQLException, so
            // this value does not report success.
            result = st.execute(execSQL);
        } catch (SQLException e) {
        }
        return result;
    }

    public int execInsertOrUpdateSQL(String execSQL) {
        isInitOk();
        Log.d("teltevex", "执行sql语句：" + execSQL);
        int result = 0;
        try (Statement st = conn.createStatement()) {
            // Returns the affected row count, or 0 when an SQLException occurs.
            result = st.executeUpdate(execSQL);
        } catch (SQLException e) {
            if (e.getMessage() != null) {
                Log.e("teltevex", "插入数据失败:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 描述：插入网络请求数据库记录
     * 返回 ：boolean类型 插入结果
     *
     * @param list 网络请求记录
     */
    public boolean insertNetworkRequestLogs(List<NetworkRequest> list) {
        boolean result = false;
        // A null or empty list uploads nothing and returns false.
        if (list != null && list.size() > 0) {
            int errorCount = 0;
            for (int i = 0; i < list.size(); i++) {
                NetworkRequest item = list.get(i);
                String sqlStr = "INSERT INTO NETWORK_REQUEST(UUID, REQUEST_URL, REQUEST_METHOD, REQUEST_BODY, " +
                        "REQUEST_CONTENT_LENGTH, REQUEST_TIME, RESPONSE_BODY, RESPONSE_CONTENT_LENGTH, " +
                        "RESPONSE_STATUS, RESPONSE_MESSAGE, RESPONSE_TIME, PERIOD, OPERATE_TIME, VERSION) VALUES " +
                        "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                // String.valueOf turns a null text field into the string "null", not SQL NULL.
                // OPERATE_TIME is set to the upload moment, replacing the capture time stored
                // locally.
                int temp = execInsertOrUpdate(sqlStr,
                        String.valueOf(item.getUuid()), String.valueOf(item.getRequestUrl()), String.valueOf(item.getRequestMethod()),
                        String.valueOf(item.getRequestBody()), item.getRequestContentLength(), item.getRequestTime(),
                        String.valueOf(item.getResponseBody()), item.getResponseContentLength(), item.getResponseStatus(),
                        String.valueOf(item.getResponseMessage()), item.getResponseTime(), item.getPeriod(), System.currentTimeMillis(),
                        String.valueOf(item.getVersion()));
                //插入成功才删除本地的日志记录
                if (temp != 0) {
                    Log.d("teltevex", "网络日志，请求内容上传成功 uuid:" + item.getUuid());
                    // Request rows are removed locally by uuid. Header rows below are removed by
                    // their own id, because every header of one request carries that request's
                    // uuid.
                    AFDBInterface.getInstance()
                            .deleteNetworkRequestLog(item.getUuid());
                } else {
                    Log.e("teltevex", "网络日志，请求内容上传失败 uuid:" + item.getUuid());
                    // A failure does not stop the loop. Later records are still tried, and the
                    // failed record is not deleted locally.
                    ++errorCount;
                }
            }
            // Example: with 5 records and 1 failed insert, 4 local rows are deleted and the method
            // returns false.
            if (errorCount <= 0) {
                result = true;
            }
        } else {
            Log.d("teltevex", "没有数据需要上传");
        }
        return result;
    }

    /**
     * 描述：插入网络请求头数据库记录
     * 返回 ：boolean类型 插入结果
     *
     * @param list 网络请求头记录
     */
    public boolean insertNetworkHeaderLogs(List<NetworkHeader> list) {
        boolean result = false;
        if (list != null && list.size() > 0) {
            int errorCount = 0;
            for (int i = 0; i < list.size(); i++) {
                NetworkHeader item = list.get(i);
                String sqlStr = "INSERT INTO NETWORK_HEADER(UUID, HEADER_TYPE, HEADER_KEY, HEADER_VALUE) VALUES " +
                        "(?, ?, ?, ?)";
                // All four header fields are bound as text.
                int temp = execInsertOrUpdate(sqlStr,
                        String.valueOf(item.getUuid()), String.valueOf(item.getHeaderType()),
                        String.valueOf(item.getHeaderKey()), String.valueOf(item.getHeaderValue()));
                //插入成功才删除本地的日志记录
                if (temp != 0) {
                    Log.d("teltevex", "网络日志，请求头上传成功" + item.getUuid());
                    AFDBInterface.getInstance()
                            .deleteNetworkHeaderLog(item.getId());
                } else {
                    ++errorCount;
                    Log.e("teltevex", "网络日志，请求头上传失败" + item.getUuid());
                }
            }
            if (errorCount <= 0) {
                result = true;
            }
        } else {
            Log.d("teltevex", "没有数据需要上传");
        }
        return result;
    }

    /**
     * 描述：插入应用程序基本信息 返回 ：boolean类型 插入结果
     * @param list 应用信息
     */
    public boolean insertNetworkAppInfoLogs(List<NetworkAppInfo> list) {
        boolean result = false;
        if (list != null && list.size() > 0) {
            int errorCount = 0;
            for (int i = 0; i < list.size(); i++) {
                NetworkAppInfo item = list.get(i);
                String sqlStr = "insert into NETWORK_APPINFO(UUID, WD_APPID, APP_ID, " +
                        "APP_NAME, APP_VERSION, DEVICE_NAME, SYSTEM_VERSION, OPERATE_TIME) values " +
                        "(?, ?, ?, ?, ?, ?, ?, ?)";
                // Unlike request logs, OPERATE_TIME here comes from the stored entity, not from
                // the upload time.
                int temp = execInsertOrUpdate(sqlStr,
                        String.valueOf(item.getUuid()), String.valueOf(item.getWdAppID()), String.valueOf(item.getAppID()),
                        String.valueOf(item.getAppName()), String.valueOf(item.getAppVersion()), String.valueOf(item.getDeviceName()),
                        String.valueOf(item.getSystemVersion()), String.valueOf(item.getOperateTime()));
                // 插入成功才删除本地的日志记录
                if (temp != 0) {
                    Log.d("teltevex", "网络日志，appInfo上传成功" + item.getUuid());
                    AFDBInterface.getInstance()
                            .deleteNetworkAppInfoLog(item.getId());
                } else {
                    ++errorCount;
                    Log.e("teltevex", "网络日志，appInfo上传失败" + item.getUuid());
                }
            }
            if (errorCount <= 0) {
                result = true;
            }
        } else {
            Log.d("teltevex", "没有数据需要上传");
        }
        return result;
    }
}
