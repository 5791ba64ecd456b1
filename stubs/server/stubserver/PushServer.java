/*
 * Server stand-in: the push socket that cn.teltevex.pushsdk connects to. Plain TCP on 127.0.0.1, port
 * of the "PushMessageServer" entry (host:port) in src/main/assets/config_server.xml. Line protocol,
 * UTF-8, one message per line:
 *   client -> server: "JOIN <appName> <userId>" once, then "PING" now and then
 *   server -> client: "JOINED" after the join, "MSG <message>" per pushed message, "PONG" per PING
 * send(userId, message) delivers to every joined connection of that user; messages for a user with
 * no connection wait and are delivered when the user joins.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PushServer {

    private static ServerSocket serverSocket;
    private static final Map<String, List<Socket>> joined = new HashMap<>();
    private static final Map<String, List<String>> waiting = new HashMap<>();

    /** Opens the push socket once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new ServerSocket(port(), 50, InetAddress.getByName("127.0.0.1"));
        } catch (Exception e) {
            throw new IllegalStateException("push stand-in failed to start", e);
        }
        daemon(PushServer::accept);
    }

    /** Pushes one line of text to the user (a message must not contain a line break). */
    public static synchronized void send(String userId, String message) {
        List<Socket> sockets = joined.get(userId);
        if (sockets == null || sockets.isEmpty()) {
            waiting.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
            return;
        }
        for (Socket socket : new ArrayList<>(sockets)) {
            if (!write(socket, "MSG " + message)) {
                sockets.remove(socket);
            }
        }
    }

    private static int port() throws Exception {
        NodeList servers = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/assets/config_server.xml")).getElementsByTagName("Server");
        for (int i = 0; i < servers.getLength(); i++) {
            Element server = (Element) servers.item(i);
            if ("PushMessageServer".equals(server.getAttribute("name"))) {
                String url = server.getAttribute("url");
                return Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
            }
        }
        throw new IllegalStateException("no PushMessageServer in config_server.xml");
    }

    private static void accept() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        String userId = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts[0].equals("JOIN") && parts.length == 3 && userId == null) {
                    userId = parts[2];
                    join(userId, socket);
                } else if (parts[0].equals("PING")) {
                    write(socket, "PONG");
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            synchronized (PushServer.class) {
                if (userId != null) {
                    joined.get(userId).remove(socket);
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static synchronized void join(String userId, Socket socket) {
        joined.computeIfAbsent(userId, k -> new ArrayList<>()).add(socket);
        write(socket, "JOINED");
        List<String> messages = waiting.remove(userId);
        if (messages != null) {
            for (String message : messages) {
                write(socket, "MSG " + message);
            }
        }
    }

    private static boolean write(Socket socket, String line) {
        try {
            synchronized (socket) {
                OutputStream out = socket.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "push-stand-in");
        thread.setDaemon(true);
        thread.start();
    }
}
