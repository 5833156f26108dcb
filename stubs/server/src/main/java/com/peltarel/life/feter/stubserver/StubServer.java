// Stand-in for the app's backend: entry point of the local replacement for the REST server, the chat
// WebSocket server and the SMS gateway, on loopback only. Start it in-process with start(httpPort, wsPort)
// or from the command line (main).
package com.peltarel.life.feter.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    static final String COOKIE = "fsid";
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");

    private final Backend backend = new Backend();
    private final HttpServer http;
    private final ChatServer chat;
    private final ExecutorService pool;

    private StubServer(int httpPort, int wsPort) throws IOException {
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server-http");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        chat = new ChatServer(backend, wsPort);
    }

    /** Starts both servers on 127.0.0.1 (port 0 = any free port) and returns once they listen. */
    public static StubServer start(int httpPort, int wsPort) throws IOException {
        StubServer s = new StubServer(httpPort, wsPort);
        s.http.start();
        s.chat.start();
        try {
            if (!s.chat.ready.await(10, TimeUnit.SECONDS) || s.chat.failure != null) {
                s.stop();
                throw new IOException("WebSocket server did not start on port " + wsPort, s.chat.failure);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return s;
    }

    public int httpPort() { return http.getAddress().getPort(); }

    public int wsPort() { return chat.getPort(); }

    /** The value for ApiUrl.API_URL, e.g. http://127.0.0.1:8080 */
    public String apiUrl() { return "http://127.0.0.1:" + httpPort(); }

    /** The value for ApiUrl.IM_URL, e.g. ws://127.0.0.1:8081/ws/%s_v2 */
    public String imUrl() { return "ws://127.0.0.1:" + wsPort() + "/ws/%s_v2"; }

    /** The code of the last SMS "sent" (also printed to stdout), or null. */
    public String lastSmsCode() {
        synchronized (backend) {
            return backend.lastSmsCode;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws Exception {
        int httpPort = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.httpPort", "8080"));
        int wsPort = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("stub.wsPort", "8081"));
        StubServer s = start(httpPort, wsPort);
        System.out.println("[stub-server] API_URL " + s.apiUrl());
        System.out.println("[stub-server] IM_URL  " + s.imUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing --------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + httpPort() : host);
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            Backend.Req r = new Backend.Req(path, base);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) parseMultipart(body, m.group(1), r);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r);
            } // other bodies (send_sms's encrypted JSON) are not read
            JsonObject out;
            synchronized (backend) {
                out = backend.handle(r, cookie(ex));
            }
            // Lasting (Max-Age): the app's cookie jar keeps only such cookies across restarts, as it keeps the login.
            if (r.newToken != null) ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.newToken + "; Path=/; Max-Age=2592000; HttpOnly");
            reply(ex, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, "application/json; charset=utf-8", Backend.error(500).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/photo/")) {
            byte[] data;
            synchronized (backend) {
                data = backend.photoBytes(path.substring(7));
            }
            if (data != null) {
                reply(ex, imageType(data), data);
                return;
            }
            ex.sendResponseHeaders(404, -1);
            return;
        }
        JsonObject out = Backend.error(0);
        if ("/verify_email".equals(path)) {
            String q = ex.getRequestURI().getQuery();
            boolean ok;
            synchronized (backend) {
                ok = backend.verifyEmail(q != null && q.startsWith("token=") ? q.substring(6) : "");
            }
            if (!ok) out = Backend.error(113);
        } else if (!"/".equals(path)) {
            out = Backend.error(404);
        }
        reply(ex, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String imageType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (d.length > 12 && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') return "image/webp";
        return "application/octet-stream";
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(COOKIE + "=")) return p.substring(COOKIE.length() + 1);
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String body, Backend.Req r) throws UnsupportedEncodingException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            r.f.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** multipart/form-data: text parts become fields, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Backend.Req r) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, sep, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher m = NAME.matcher(head);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            if (m.find()) {
                if (head.contains("filename=")) r.files.put(m.group(1), data);
                else r.f.put(m.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }
}
