/*
 * Keeps one line-based TCP connection to the push server for a user. connect starts a daemon
 * reader thread that opens the socket, sends JOIN, starts a heartbeat thread, then turns each
 * incoming line into a listener call posted to the main thread. disconnect sets closed and closes
 * the socket, which ends the reader's blocking read and stops the heartbeat loop. socket and
 * closed are volatile because the caller's thread, the reader and the heartbeat share them; closed
 * is never reset, so an instance serves a single connection.
 */
package cn.teltevex.pushsdk.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * 描述：消息推送长连接。按行收发（UTF-8）：
 * <pre>
 * 客户端 → 服务器：JOIN &lt;应用名&gt; &lt;用户ID&gt;   加入，之后每个心跳周期发 PING
 * 服务器 → 客户端：JOINED                     加入成功
 *                 MSG &lt;消息内容&gt;             推送给该用户的一条消息
 *                 PONG                       心跳回复
 * </pre>
 * 回调都在主线程执行。
 */
public class PushSocketManager {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public interface PushSocketListener {
        void onJoined();

        void onDisconnected();

        void onError(String errorMsg);

        void onMessageReceive(String content);
    }

    private final String host;
    private final int port;
    private final String appName;
    private final long userId;
    private final long heartbeatMillis;
    private final PushSocketListener listener;
    /**
     * Callbacks are posted to the main looper so listeners can touch the UI.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Written by the reader thread and read by disconnect and send from other threads.
     */
    private volatile Socket socket;
    /**
     * Once set, it stays set.
     */
    private volatile boolean closed;

    /**
     * @param address 推送服务地址，host:port
     */
    public PushSocketManager(String address, String appName, long userId, long heartbeatMillis, PushSocketListener listener) {
        // Splits on the last colon, so "host:5222" gives host "host" and port 5222. An address
        // with no colon throws from substring, and a port that is not a number throws
        // NumberFormatException.
        int colon = address.lastIndexOf(':');
        this.host = address.substring(0, colon);
        this.port = Integer.parseInt(address.substring(colon + 1));
        this.appName = appName;
        this.userId = userId;
        this.heartbeatMillis = heartbeatMillis;
        this.listener = listener;
    }

    /**
     * 在后台线程建立连接并接收消息
     */
    public void connect() {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                receive();
            }
        }, "push-socket");
        // Daemon, so the thread does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    public void disconnect() {
        // Set before closing so the reader treats the resulting IOException as a requested close
        // and skips onError.
        closed = true;
        // Local copy, because the reader thread may set socket between the null check and the
        // close.
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void receive() {
        try {
            Socket s = new Socket();
            // Published before connecting so a disconnect during the 15-second connect timeout can
            // close it.
            socket = s;
            s.connect(new InetSocketAddress(host, port), 15000);
            // Catches a disconnect that arrived before socket was set.
            if (closed) {
                s.close();
                return;
            }
            // JOIN is sent before the heartbeat starts, so a PING never comes first.
            send("JOIN " + appName + " " + userId);
            startHeartbeat();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF8));
            String line;
            // readLine returns null when the server closes the stream, which ends the loop and
            // goes to finally; lines other than JOINED and MSG, such as PONG, are ignored.
            while ((line = in.readLine()) != null) {
                if ("JOINED".equals(line)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onJoined();
                        }
                    });
                } else if (line.startsWith("MSG ")) {
                    // Strips the four-character "MSG " prefix, so "MSG hello" gives "hello".
                    final String content = line.substring(4);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMessageReceive(content);
                        }
                    });
                }
            }
        } catch (final IOException e) {
            // Errors after a requested disconnect are expected and are not reported.
            if (!closed) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(String.valueOf(e.getMessage()));
                    }
                });
            }
        } finally {
            // On every exit this marks closed and closes the socket so the heartbeat stops;
            // onDisconnected is posted after any onError, and the handler runs them in that order.
            disconnect();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDisconnected();
                }
            });
        }
    }

    private void startHeartbeat() {
        Thread heartbeat = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps first, so the first PING goes out one interval after JOIN; closed is
                    // checked only between sleeps.
                    while (!closed) {
                        Thread.sleep(heartbeatMillis);
                        send("PING");
                    }
                } catch (InterruptedException | IOException e) {
                    // the reader reports the broken connection
                }
            }
        }, "push-heartbeat");
        heartbeat.setDaemon(true);
        heartbeat.start();
    }

    /**
     * Synchronized so that JOIN from the reader and PING from the heartbeat never interleave their
     * bytes.
     */
    private synchronized void send(String line) throws IOException {
        OutputStream out = socket.getOutputStream();
        // Each message is one UTF-8 line ending in a newline, matching the framing the reader's
        // readLine expects.
        out.write((line + "\n").getBytes(UTF8));
        out.flush();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
