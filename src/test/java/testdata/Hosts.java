package testdata;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import server.LocalHosts;

/** The code's web hosts sent elsewhere while a job runs: to no host, a host that never answers, or one that drops a download. */
public final class Hosts {
    public interface Job {
        void run() throws Exception;
    }

    private Hosts() {
    }

    /** Runs the job with the code's hosts sent to this port instead of the local web host. */
    public static void at(int port, Job job) throws Exception {
        LocalHosts.start();
        String served = System.getProperty("localhosts.port");
        System.setProperty("localhosts.port", String.valueOf(port));
        try {
            job.run();
        } finally {
            System.setProperty("localhosts.port", served);
        }
    }

    /** A port where no host listens. */
    public static int none() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** A host that takes connections and never answers, until it is closed. */
    public static ServerSocket silent() throws IOException {
        return new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** A host that announces the whole body and drops each connection after half of it, until it is closed. */
    public static ServerSocket dropping(byte[] body) throws IOException {
        ServerSocket host = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try (Socket connection = host.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    }
                    connection.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
                    connection.getOutputStream().write(body, 0, body.length / 2);
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        return host;
    }
}
