/*
 * Singleton that owns at most one PushSocketManager. connect tears down the current one before
 * creating and starting a new one, and disconnect closes it and drops the reference. Both methods
 * are synchronized, so calls from different threads cannot interleave.
 */
package cn.teltevex.pushsdk.manager;

/**
 * 描述：消息推送入口，同一时间保持一个推送连接
 */
public class PushManager {

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final PushManager instance = new PushManager();

    private PushSocketManager socketManager;

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * 连接推送服务，已有连接时先断开
     *
     * @param address         推送服务地址，host:port
     * @param appName         应用名
     * @param userId          用户ID，服务器按它投递消息
     * @param heartbeatMillis 心跳间隔（毫秒）
     */
    public synchronized void connect(String address, String appName, long userId, long heartbeatMillis,
                                     PushSocketManager.PushSocketListener listener) {
        // The old connection is closed first; its listener is still told onDisconnected by its own
        // reader thread, without an onError.
        disconnect();
        socketManager = new PushSocketManager(address, appName, userId, heartbeatMillis, listener);
        socketManager.connect();
    }

    public synchronized void disconnect() {
        if (socketManager != null) {
            socketManager.disconnect();
            socketManager = null;
        }
    }
}
