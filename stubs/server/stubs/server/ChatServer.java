/*
 * Stand-in for the chat server (wss://chat.example/api/v1/chat/{room}), which can't be had here:
 * OkHttp's MockWebServer on 127.0.0.1 and a free port, upgrading each room's request to a WebSocket.
 * StandInServer redirects the chat host to it. A room is a channel's chat_room; each message sent
 * to a room goes to all of that room's connections. The frames are those the app's
 * chat.internal.model classes write and app.chat.serialization.parseChatEvent reads:
 * in {"action", "value", "id"}; out {"type": LIMITS|USER_INFO|MESSAGE, "data"},
 * {"action", "status", "id"} and {"error", "id"}.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

final class ChatServer {

    private static final Pattern ROOM = Pattern.compile("/chat\\.example/api/v1/chat/([^/?]+)");
    private static final int MIN_NICKNAME = 3, MAX_NICKNAME = 20, MIN_MESSAGE = 1, MAX_MESSAGE = 200, RATE = 5;

    private final MockWebServer server = new MockWebServer();
    private final Set<String> activeRooms;
    /** The Cookie header -> the signed-in account, or null. */
    private final Function<String, JsonObject> users;
    private final Map<String, Map<WebSocket, String>> rooms = new HashMap<>();
    private final Map<String, JsonArray> history = new HashMap<>();
    private int lastId;

    ChatServer(Set<String> activeRooms, Function<String, JsonObject> users) throws IOException {
        this.activeRooms = activeRooms;
        this.users = users;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Matcher m = ROOM.matcher(request.getRequestUrl().encodedPath());
                if (!m.matches()) return new MockResponse().setResponseCode(404);
                return new MockResponse().withWebSocketUpgrade(new Connection(m.group(1), users.apply(request.getHeader("Cookie"))));
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    String base() {
        return "http://127.0.0.1:" + server.getPort();
    }

    void stop() throws IOException {
        server.shutdown();
    }

    private final class Connection extends WebSocketListener {
        final String room;
        final JsonObject user;

        Connection(String room, JsonObject user) {
            this.room = room;
            this.user = user;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            if (!activeRooms.contains(room)) {
                socket.send(error("ROOM_NOT_ACTIVE", null));
                socket.close(1000, null);
                return;
            }
            JsonObject limits = new JsonObject();
            limits.add("nickname", limit(MIN_NICKNAME, MAX_NICKNAME));
            limits.add("message", limit(MIN_MESSAGE, MAX_MESSAGE));
            socket.send(event("LIMITS", limits));
            JsonObject info = new JsonObject();
            info.addProperty("is_logged", user != null);
            info.addProperty("is_banned", false);
            info.addProperty("user_type", user == null ? null
                    : user.getAsJsonArray("packages").size() > 0 ? "premium" : "freemium");
            info.add("nickname", null);
            info.addProperty("room", room);
            socket.send(event("USER_INFO", info));
            synchronized (rooms) {
                rooms.computeIfAbsent(room, r -> new LinkedHashMap<>()).put(socket, null);
                JsonArray old = history.get(room);
                if (old != null) socket.send(event("MESSAGE", old));
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject in = JsonParser.parseString(text).getAsJsonObject();
            String action = in.get("action").getAsString();
            String value = in.get("value").getAsString();
            String id = in.has("id") && !in.get("id").isJsonNull() ? in.get("id").getAsString() : null;
            synchronized (rooms) {
                Map<WebSocket, String> members = rooms.get(room);
                if (members == null || !members.containsKey(socket)) return;
                String nickname = members.get(socket);
                if (action.equals("SET_NICKNAME")) {
                    String refused = value.length() < MIN_NICKNAME ? "NICKNAME_TOO_SHORT"
                            : value.length() > MAX_NICKNAME ? "NICKNAME_TOO_LONG"
                            : value.equals(nickname) ? "NICKNAME_IS_THE_SAME"
                            : members.containsValue(value) ? "NICKNAME_ALREADY_TAKEN" : null;
                    if (refused != null) { socket.send(error(refused, id)); return; }
                    members.put(socket, value);
                    socket.send(result(action, id));
                } else if (action.equals("SEND_MESSAGE")) {
                    String refused = nickname == null ? "NICKNAME_NOT_SET"
                            : value.isBlank() ? "MESSAGE_TOO_SHORT"
                            : value.length() > MAX_MESSAGE ? "MESSAGE_TOO_LONG"
                            : value.matches("(?s).*(https?://|www\\.).*") ? "MESSAGE_CONTAINS_LINKS" : null;
                    if (refused != null) { socket.send(error(refused, id)); return; }
                    JsonObject author = new JsonObject();
                    author.addProperty("id", user == null ? nickname : user.get("id").getAsString());
                    author.addProperty("nickname", nickname);
                    JsonObject message = new JsonObject();
                    message.addProperty("id", String.valueOf(++lastId));
                    message.addProperty("content", value);
                    message.addProperty("created_at", System.currentTimeMillis() / 1000);
                    message.add("author", author);
                    history.computeIfAbsent(room, r -> new JsonArray()).add(message);
                    socket.send(result(action, id));
                    JsonArray one = new JsonArray();
                    one.add(message);
                    for (WebSocket member : members.keySet()) member.send(event("MESSAGE", one));
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            leave(socket);
            socket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            leave(socket);
        }

        private void leave(WebSocket socket) {
            synchronized (rooms) {
                Map<WebSocket, String> members = rooms.get(room);
                if (members != null) members.remove(socket);
            }
        }
    }

    private static JsonObject limit(int min, int max) {
        JsonObject o = new JsonObject();
        o.addProperty("min_length", min);
        o.addProperty("max_length", max);
        o.addProperty("rate_limit", RATE);
        return o;
    }

    private static String event(String type, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("data", data);
        return o.toString();
    }

    private static String result(String action, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("action", action);
        o.addProperty("status", "OK");
        o.addProperty("id", id);
        return o.toString();
    }

    private static String error(String error, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("id", id);
        return o.toString();
    }
}
