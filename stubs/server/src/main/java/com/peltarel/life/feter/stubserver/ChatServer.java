// Stand-in for the app's backend (chat WebSocket server): relays messages between matched users at
// /ws/<session_id>_v2 the way ChatClient and ChatManager speak it, with receipts and an offline queue.
package com.peltarel.life.feter.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

final class ChatServer extends WebSocketServer {
    private final Backend b;
    private final Map<String, Set<WebSocket>> online = new HashMap<>();
    final CountDownLatch ready = new CountDownLatch(1);
    volatile Exception failure;

    ChatServer(Backend b, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.b = b;
        setReuseAddr(true);
    }

    private static String str(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private Backend.User user(WebSocket c) {
        String token = c.getAttachment();
        return token == null ? null : b.userForToken(token);
    }

    private Set<WebSocket> sockets(String userId) {
        return online.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private static void push(WebSocket w, JsonObject o) {
        if (w.isOpen()) w.send(o.toString());
    }

    @Override
    public void onStart() {
        ready.countDown();
    }

    private static String token(ClientHandshake h) {
        String path = h.getResourceDescriptor();
        if (path.indexOf('?') >= 0) path = path.substring(0, path.indexOf('?'));
        return path.startsWith("/ws/") && path.endsWith("_v2") ? path.substring(4, path.length() - 3) : "";
    }

    /** The session id in the path is the only credential: an unknown one fails the handshake. */
    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket c, Draft d, ClientHandshake h) throws InvalidDataException {
        synchronized (b) {
            if (b.userForToken(token(h)) == null) throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "unknown session");
        }
        return super.onWebsocketHandshakeReceivedAsServer(c, d, h);
    }

    @Override
    public void onOpen(WebSocket c, ClientHandshake h) {
        String token = token(h);
        synchronized (b) {
            Backend.User u = b.userForToken(token);
            if (u == null) {
                c.close(CloseFrame.POLICY_VALIDATION, "unknown session");
                return;
            }
            c.setAttachment(token);
            sockets(u.id).add(c);
        }
    }

    @Override
    public void onClose(WebSocket c, int code, String reason, boolean remote) {
        synchronized (b) {
            for (Set<WebSocket> set : online.values()) set.remove(c);
        }
    }

    @Override
    public void onError(WebSocket c, Exception ex) {
        if (c == null) {
            failure = ex;
            ready.countDown();
        }
        System.err.println("[stub-server] websocket error: " + ex);
    }

    @Override
    public void onMessage(WebSocket c, String text) {
        JsonObject j;
        try {
            j = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        synchronized (b) {
            Backend.User me = user(c);
            if (me == null) {
                c.close(CloseFrame.POLICY_VALIDATION, "session ended");
                return;
            }
            String cmd = str(j, "command");
            if ("unread".equals(cmd)) {
                JsonArray list = new JsonArray();
                for (Backend.Msg m : b.msgs) if (m.to.equals(me.id) && !m.delivered) list.add(view(m, "message", false));
                JsonObject o = new JsonObject();
                o.addProperty("command", "unread");
                o.add("messages", list);
                push(c, o);
            } else if ("reply_receipt_message".equals(cmd)) {
                delivered(me, str(j, "message_id"));
            } else if ("reply_receipt_messages".equals(cmd) && j.get("messages") instanceof JsonArray) {
                for (JsonElement id : j.getAsJsonArray("messages")) delivered(me, id.getAsString());
            } else if ("message".equals(cmd) || (cmd.isEmpty() && j.has("prof_id") && j.has("message"))) {
                send(c, me, j);
            }
        }
    }

    private void delivered(Backend.User me, String id) {
        for (Backend.Msg m : b.msgs)
            if (m.to.equals(me.id) && (m.clientId.equals(id) || String.valueOf(m.id).equals(id))) m.delivered = true;
    }

    /** The message as a client sees it: prof_id is the other user (the conversation). */
    private static JsonObject view(Backend.Msg m, String command, boolean fromMe) {
        JsonObject o = new JsonObject();
        o.addProperty("command", command);
        o.addProperty("message_id", m.clientId);
        o.addProperty("id", String.valueOf(m.id));
        o.addProperty("client_msg_id", m.clientId);
        o.addProperty("prof_id", fromMe ? m.to : m.from);
        o.addProperty("message", m.text);
        o.addProperty("type", m.type);
        o.addProperty("ts", m.ts);
        o.addProperty("version", m.version);
        if (fromMe) o.addProperty("from_me", 1);
        return o;
    }

    private void send(WebSocket c, Backend.User me, JsonObject j) {
        String mid = str(j, "message_id"), to = str(j, "prof_id");
        if (mid.isEmpty()) return;
        Backend.Msg msg = null;
        for (Backend.Msg m : b.msgs) if (m.from.equals(me.id) && m.clientId.equals(mid)) msg = m; // a resend
        if (msg == null) {
            Backend.User u = b.users.get(to);
            Backend.Match match = b.match(me.id, to);
            int type;
            try {
                type = j.has("type") ? j.get("type").getAsInt() : 0;
            } catch (RuntimeException e) {
                type = -1;
            }
            if (u == null || !u.active() || match == null || b.blockedEither(me.id, to) || (type != 0 && type != 1 && type != 9)) {
                JsonObject err = new JsonObject();
                err.addProperty("command", "error");
                err.addProperty("message_id", mid);
                push(c, err);
                return;
            }
            String ts = str(j, "ts").isEmpty() ? String.valueOf(System.currentTimeMillis() / 1000) : str(j, "ts");
            int version = j.has("version") && !j.get("version").isJsonNull() ? j.get("version").getAsInt() : 0;
            msg = new Backend.Msg(b.nextId++, mid, me.id, to, str(j, "message"), type, ts, version);
            b.msgs.add(msg);
            match.chat = true;
            match.hidden.clear();
            for (WebSocket w : sockets(to)) push(w, view(msg, "message", false));
            for (WebSocket w : sockets(me.id)) if (w != c) push(w, view(msg, "message_copy", true));
        }
        JsonObject receipt = new JsonObject();
        receipt.addProperty("command", "receipt");
        receipt.addProperty("message_id", mid);
        receipt.addProperty("id", String.valueOf(msg.id));
        receipt.addProperty("client_msg_id", mid);
        push(c, receipt);
    }
}
