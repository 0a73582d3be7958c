/*
 * Stand-in for the game's backend (not the real server): its socket.io side. A client emits
 * "subscribe" {url, sendInitialUpdate} for a path such as /draw/oddset/draws/42/list; the hub
 * answers with "update" {path, apiUri, value} carrying what the REST side answers for that path
 * (GET /draw/1/oddset/draws/42/list), and again whenever that answer changes (a data file was
 * changed, say). A client that connects with the session cookie and emits "realitycheck" gets a
 * "realitycheck" message each interval of the player's reality check while the session lives.
 */
package standin.backend;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.netty.handler.codec.http.cookie.Cookie;
import io.netty.handler.codec.http.cookie.ServerCookieDecoder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SocketHub {
    private static final String SESSION = "svssid";

    private final SocketIOServer server;
    private final Router router;
    private final Player player;
    private final ObjectMapper mapper = new ObjectMapper();
    /** Subscribed path -> the value last sent for it. */
    private final Map<String, String> lastSent = new ConcurrentHashMap<>();
    /** Clients that asked for reality checks -> when the last one was sent (ms). */
    private final Map<SocketIOClient, Long> realityChecks = new ConcurrentHashMap<>();

    SocketHub(SocketIOServer server, Router router, Player player) {
        this.server = server;
        this.router = router;
        this.player = player;

        server.addConnectListener(client -> {
            String cookie = client.getHandshakeData().getHttpHeaders().get("Cookie");
            if (cookie != null) {
                for (Cookie c : ServerCookieDecoder.LAX.decode(cookie)) {
                    if (SESSION.equalsIgnoreCase(c.name())) {
                        client.set(SESSION, c.value());
                    }
                }
            }
        });
        server.addDisconnectListener(realityChecks::remove);
        server.addEventListener("subscribe", Map.class, (client, data, ack) -> {
            String path = String.valueOf(data.get("url"));
            client.joinRoom(path);
            if (Boolean.TRUE.equals(data.get("sendInitialUpdate"))) {
                String value = current(path);
                if (value != null) {
                    client.sendEvent("update", message(path, value));
                }
            }
            lastSent.computeIfAbsent(path, p -> String.valueOf(current(p)));
        });
        server.addEventListener("unsubscribe", Map.class, (client, data, ack) ->
                client.leaveRoom(String.valueOf(data.get("url"))));
        server.addEventListener("realitycheck", Object.class, (client, data, ack) -> {
            if (player.isSession(client.get(SESSION))) {
                realityChecks.put(client, System.currentTimeMillis());
            }
        });
    }

    /** Sends what changed to the subscribers of each path, and the reality checks that are due. */
    void tick() {
        for (String path : lastSent.keySet()) {
            if (server.getRoomOperations(path).getClients().isEmpty()) {
                lastSent.remove(path);
                continue;
            }
            String value = current(path);
            if (value != null && !value.equals(lastSent.get(path))) {
                lastSent.put(path, value);
                server.getRoomOperations(path).sendEvent("update", message(path, value));
            }
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<SocketIOClient, Long> e : realityChecks.entrySet()) {
            String session = e.getKey().get(SESSION);
            if (!player.isSession(session)) {
                realityChecks.remove(e.getKey());
            } else if (now - e.getValue() >= player.realityCheckIntervalMillis()) {
                e.setValue(now);
                e.getKey().sendEvent("realitycheck", node(player.realityCheck().toString()));
            }
        }
    }

    /** The REST answer for a socket path: /draw/oddset/draws/42/list -> GET /draw/1/oddset/draws/42/list. */
    private String current(String path) {
        String[] parts = path.split("/", 3);
        if (parts.length < 3) {
            return null;
        }
        Router.Response r = router.handle(new Router.Request("GET", "/" + parts[1] + "/1/" + parts[2], new HashMap<>(), null));
        if (r.status != 200) {
            return null;
        }
        JsonElement value = JsonParser.parseString(r.text());
        return value.isJsonObject() ? value.toString() : null;
    }

    private Map<String, Object> message(String path, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("path", path);
        m.put("apiUri", path);
        m.put("value", node(value));
        return m;
    }

    private JsonNode node(String json) {
        try {
            return mapper.readTree(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
