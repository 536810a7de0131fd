/*
 * Stand-in for the app's servers (pilot API, VOD API, programme guide, EPG files, config JSON,
 * surveys), which can't be had here. A plain JDK HTTP server on 127.0.0.1 and a free port, working
 * over the data in stubs/server/data, loaded at start. The host of each app URL is the first path
 * segment (see app.core.Endpoints.url): https://portal.example/api/v1/user -> {base}/portal.example/api/v1/user.
 * The chat host is redirected to ChatServer (WebSocket); the ad server's VAST, the ads' clips and the
 * player's ad-block jingles and Remote Config's fetch are served. Sign-in through Google, Facebook and SSO and the push vendor's tracking are not served.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** The system property that app.core.Endpoints reads its hosts' base from. */
    public static final String PROPERTY = "qualano.server";
    private static final String COOKIE = "qualano_session";
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static StandInServer shared;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final long startedAt = System.currentTimeMillis();
    private final HttpServer http;
    private final ChatServer chat;
    private final JsonObject catalog, guide, vod, surveys, remoteConfig;
    private final String config;
    private final int streamLimit;
    private final List<JsonObject> accounts = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** TV login codes: code -> the account that confirmed it with its PIN, or JsonNull while pending. */
    private final Map<String, JsonElement> codes = new HashMap<>();
    private final Map<String, JsonObject> streams = new LinkedHashMap<>();
    /** When each device's guest first watched each channel (its guest time runs from then). */
    private final Map<String, Long> guestStarts = new HashMap<>();
    private final Set<String> videoSessions = new HashSet<>();
    /** Survey id -> the answers sent to its points. */
    private final Map<String, JsonArray> surveyAnswers = new HashMap<>();
    /** The Cookie headers of the requests served, in order: what a test reads of what the app sent. */
    private final List<String> cookiesSent = new ArrayList<>();
    /** The dot.gif page views' screen names, in order. */
    private final List<String> dotGifs = new ArrayList<>();

    private StandInServer(Path data) throws IOException {
        JsonObject users = read(data.resolve("accounts.json")).getAsJsonObject();
        users.getAsJsonArray("accounts").forEach(a -> accounts.add(a.getAsJsonObject()));
        streamLimit = users.get("streamLimit").getAsInt();
        catalog = read(data.resolve("catalog.json")).getAsJsonObject();
        guide = read(data.resolve("guide.json")).getAsJsonObject();
        vod = read(data.resolve("vod.json")).getAsJsonObject();
        surveys = read(data.resolve("surveys.json")).getAsJsonObject();
        config = Files.readString(data.resolve("config.json"));
        remoteConfig = read(data.resolve("remote_config.json")).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        Set<String> rooms = new HashSet<>();
        for (JsonElement e : catalog.getAsJsonArray("channels")) {
            JsonElement room = e.getAsJsonObject().get("chat_room");
            if (room != null && !room.isJsonNull()) rooms.add(room.getAsString());
        }
        chat = new ChatServer(rooms, this::userOf);
    }

    /** Starts one server for this JVM over stubs/server/data (once) and sets qualano.server to its base. */
    public static synchronized String start() {
        if (shared == null) {
            try {
                shared = new StandInServer(Paths.get("stubs", "server", "data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(PROPERTY, shared.base());
        return shared.base();
    }

    public static synchronized void stop() {
        if (shared != null) {
            shared.http.stop(0);
            try {
                shared.chat.stop();
            } catch (IOException ignored) {
            }
        }
        shared = null;
        System.clearProperty(PROPERTY);
    }

    /** The screen names ("name") of the dot.gif page views the app sent so far, in order. */
    public static synchronized List<String> dotGifsSent() {
        synchronized (shared.dotGifs) {
            return List.copyOf(shared.dotGifs);
        }
    }

    /** A dot.gif page view: the screen name is kept (only with the page-view id and name the counter takes it). */
    private void dotGif(Call c) throws IOException {
        if (c.query.getOrDefault("pvid", "").length() != 20 || c.query.getOrDefault("name", "").isEmpty()) {
            send(c.exchange, 400, null);
            return;
        }
        synchronized (dotGifs) {
            dotGifs.add(c.query.get("name"));
        }
        send(c.exchange, 204, null);
    }

    /** The Cookie headers the app's requests carried so far. */
    public static synchronized List<String> cookiesSent() {
        synchronized (shared.cookiesSent) {
            return List.copyOf(shared.cookiesSent);
        }
    }

    public static void main(String[] args) {
        System.out.println(PROPERTY + "=" + start());
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private static JsonElement read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file));
    }

    // ---------------------------------------------------------------- requests

    /** One request: the method, the path after the host segment, the query, the body and the session. */
    private final class Call {
        final HttpExchange exchange;
        final String method, host, path;
        final Map<String, String> query = new HashMap<>();
        final JsonElement body;
        final String session;
        final JsonObject user;
        Matcher m;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            // An absolute path in a Retrofit interface ("/api/v1/...") drops the host segment.
            String[] parts = exchange.getRequestURI().getPath().substring(1).split("/", 2);
            boolean hosted = parts[0].contains(".");
            host = hosted ? parts[0] : "";
            path = hosted ? (parts.length > 1 ? parts[1] : "") : String.join("/", parts);
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            String found = null;
            synchronized (cookiesSent) {
                cookiesSent.addAll(exchange.getRequestHeaders().getOrDefault("Cookie", List.of()));
            }
            for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String cookie : header.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    if (kv[0].equals(COOKIE) && kv.length > 1) found = kv[1];
                }
            }
            session = found;
            user = found == null ? null : sessions.get(found);
        }

        boolean is(String methods, String regex) {
            if (!method.matches(methods)) return false;
            m = Pattern.compile(regex).matcher(path);
            return m.matches();
        }

        String group(int i) {
            return m.group(i);
        }

        String field(String name) {
            JsonElement value = body.isJsonObject() ? body.getAsJsonObject().get(name) : null;
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }
    }

    /** The account of the session named in a Cookie header, or null. */
    private JsonObject userOf(String cookies) {
        if (cookies != null) for (String cookie : cookies.split(";")) {
            String[] kv = cookie.trim().split("=", 2);
            if (kv[0].equals(COOKIE) && kv.length > 1) return sessions.get(kv[1]);
        }
        return null;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(new Call(exchange));
        } catch (RuntimeException e) {
            send(exchange, 500, error(500, null));
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        sendText(exchange, status, gson.toJson(json));
    }

    private void sendText(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** The pilot API's envelope: {"data": ..., "_meta": {...}}. */
    private JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("_meta", new JsonObject());
        return o;
    }

    private JsonObject status() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        return ok(o);
    }

    private JsonObject error(int code, JsonElement info) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        if (info != null) error.add("info", info);
        JsonObject meta = new JsonObject();
        meta.add("error", error);
        JsonObject o = new JsonObject();
        o.add("_meta", meta);
        return o;
    }

    private void route(Call c) throws IOException {
        HttpExchange x = c.exchange;
        if (c.host.equals("chat.example")) {
            x.getResponseHeaders().set("Location", chat.base() + x.getRequestURI());
            send(x, 307, null);
            return;
        }
        if (c.host.equals("metrics.example") && c.is("GET", "r\\d+/dot\\.gif")) { dotGif(c); return; }
        if (c.path.endsWith(".gif") || c.path.equals("stats")) { send(x, 204, null); return; }
        if (c.is("GET", "config/config\\.json")) { sendText(x, 200, config); return; }
        if (c.host.equals("firebaseremoteconfig.googleapis.com") && c.is("POST", "v1/projects/\\d+/namespaces/firebase:fetch")) { remoteConfig(c); return; }
        if (c.host.equals("ads-server.example") && c.is("GET", "(mapp|aad)\\.xml")) { vast(c); return; }
        if (c.host.equals("ads.example")) { adMedia(c); return; }
        if (c.host.equals("static.example") && c.is("GET", "player/jingle-(start|stop)\\.webm")) { sendTone(x); return; }
        if (c.host.equals("live.example")) { live(c); return; }
        if (c.host.equals("vod.example")) { vodMedia(c); return; }
        if (c.host.equals("radio.example")) { radio(c); return; }
        if (c.host.equals("config.example") && c.is("GET", "web_services\\.json")) { send(x, 200, catalog.get("web_services")); return; }
        if (c.host.equals("portal.example") && c.is("GET", "login/?|ustawienia/|vod/biblioteka")) { portalPage(c); return; }
        if (c.host.equals("www.portal.example") && c.is("GET", "")) { portalFront(c); return; }
        if (c.host.equals("cmp-mobile.example") && c.is("GET", "mobile-cmp/consent\\.html")) { consentPage(c); return; }
        if (c.is("GET", "surveys")) { send(x, 200, surveys); return; }
        if (c.is("GET|POST", "surveys/([\\w-]+)/answers")) { surveyAnswers(c); return; }
        if (c.path.startsWith("vod/")) { vodApi(c); return; }
        if (c.path.matches("api/v1/(stations|programs/.*|entry/.*|search_mobile)|mobileAPI/.*|epg/.*")) { guideApi(c); return; }
        // pilot API: accounts
        if (c.is("POST", "api/v1/delete_contact")) { send(x, 200, object("result", "ok")); return; }
        if (c.is("POST", "api/v1/user_auth/login")) { login(c); return; }
        if (c.is("POST", "api/v1/user_auth/register")) { register(c); return; }
        if (c.is("POST", "api/v1/user_auth/activate_code")) { activateCode(x); return; }
        if (c.is("POST", "api/v1/user_auth/verify_code")) { verifyCode(c); return; }
        if (c.is("GET", "api/v[123]/(guest/)?channels?/.*|api/v2/categories|api/v1/packages.*|api/v1/dynamic/.*|api/v2/rakuten/.*")
                || c.is("POST", "api/v[12]/channels/(close|heartbeat)")) { channels(c); return; }
        if (c.user == null) { send(x, 401, error(1, null)); return; }
        JsonObject u = c.user;
        if (c.is("POST", "api/v1/user_auth/logout")) { sessions.remove(c.session); send(x, 200, status()); }
        else if (c.is("GET", "api/v1/user")) send(x, 200, ok(user(u, c.session)));
        else if (c.is("DELETE", "api/v1/user")) {
            accounts.remove(u);
            sessions.values().removeIf(s -> s == u);
            send(x, 200, status());
        } else if (c.is("POST", "api/v1/user/agreements")) {
            u.addProperty("agreement", Boolean.parseBoolean(c.field("agreement")));
            u.addProperty("marketing", Boolean.parseBoolean(c.field("marketing")));
            u.addProperty("agreement_updated_at", System.currentTimeMillis() / 1000);
            send(x, 200, status());
        } else if (c.is("POST", "api/v1/user/authorize_code")) {
            if (!codes.containsKey(c.field("code"))) send(x, 400, error(3085, null));
            else { codes.put(c.field("code"), u); send(x, 200, status()); }
        } else if (c.is("POST|PUT|DELETE", "api/v1/channels/favourites")) {
            JsonArray favourites = u.getAsJsonArray("favourites");
            JsonArray given = c.body.getAsJsonObject().getAsJsonArray("channels");
            if (c.method.equals("PUT")) favourites.asList().clear();
            if (c.method.equals("DELETE")) given.forEach(favourites::remove);
            else given.forEach(id -> { if (!favourites.contains(id)) favourites.add(id); });
            send(x, 200, status());
        } else if (c.is("POST", "api/v1/subscription/google")) {
            JsonObject plan = find(plans(), "google_id", c.field("google_id"));
            if (plan == null) send(x, 404, error(5002, null));
            else { u.getAsJsonArray("packages").add(plan.get("package")); send(x, 200, status()); }
        } else if (c.is("POST", "api/v1/subscription/sms")) {
            // The code to text to the number; the package comes only once the SMS is paid, which never happens here.
            JsonObject plan = find(plans(), "id", c.field("plan_id"));
            if (plan == null) { send(x, 404, error(5002, null)); return; }
            JsonObject o = object("code", "QTV " + plan.get("id").getAsString() + "-" + u.get("id").getAsString());
            o.addProperty("phone_number", "7" + plan.get("id").getAsString() + "55");
            o.addProperty("status", "pending");
            send(x, 200, ok(o));
        } else if (c.is("POST", "api/v1/subscription/ad_lite")) {
            u.addProperty("adlite", true);
            send(x, 200, status());
        } else if (c.is("POST", "api/v1/rakuten/agreements")) {
            u.add("rakuten", c.body);
            send(x, 200, status());
        } else send(x, 404, error(404, null));
    }

    /**
     * The ad server's VAST answer: video ads for mapp.xml, audio ads ("audio" titles) for aad.xml,
     * those of the block type asked (vbtype, else all) and no older age limit than minage allows.
     * The catalog names the ads' media on their host; they are served here, on this server.
     */
    private void vast(Call c) throws IOException {
        boolean audio = c.group(1).equals("aad");
        StringBuilder ads = new StringBuilder();
        int count = 0;
        for (JsonElement e : catalog.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            String form = ad.get("form").getAsString();
            if (ad.get("title").getAsString().equals("audio") != audio) continue;
            if (c.query.containsKey("vbtype") && !form.equalsIgnoreCase(c.query.get("vbtype"))) continue;
            if (c.query.containsKey("minage") && ad.get("minage").getAsInt() > Integer.parseInt(c.query.get("minage"))) continue;
            StringBuilder tracking = new StringBuilder();
            ad.getAsJsonObject("tracking").entrySet().forEach(t ->
                    tracking.append("<Tracking event=\"").append(t.getKey()).append("\">").append(t.getValue().getAsString()).append("</Tracking>"));
            ads.append("<Ad id=\"").append(ad.get("id").getAsString()).append("\"><InLine><AdTitle>").append(ad.get("title").getAsString())
                    .append("</AdTitle><Creatives><Creative><GwpCreationParameters><Form>").append(form)
                    .append("</Form><SegmentCount>1</SegmentCount></GwpCreationParameters><Linear><TrackingEvents>").append(tracking)
                    .append("</TrackingEvents><VideoClicks><ClickThrough>").append(ad.get("click").getAsString())
                    .append("</ClickThrough></VideoClicks><MediaFiles><MediaFile>").append(ad.get("media").getAsString().replaceFirst("https://", base() + "/"))
                    .append("</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad>");
            count++;
        }
        sendText(c.exchange, 200, "<VAST><GwpParameters><MaxVideoBlockSegmentCount>" + count
                + "</MaxVideoBlockSegmentCount></GwpParameters>" + ads + "</VAST>");
    }

    /**
     * The portal's pages that the app opens in its web screen: the sign-in, which passes a signed-in session on to
     * redirect_path, the account settings and the VOD library (the titles whose rental still runs; a guest's is empty).
     */
    private void portalPage(Call c) throws IOException {
        HttpExchange x = c.exchange;
        if (c.path.equals("vod/biblioteka")) {
            StringBuilder titles = new StringBuilder();
            for (JsonElement e : vod.getAsJsonArray("items")) {
                if (rented(c.user, e.getAsJsonObject().get("id").getAsInt())) titles.append("<p>").append(e.getAsJsonObject().get("title").getAsString()).append("</p>");
            }
            sendPage(x, 200, "<h1>Library</h1>" + titles);
        } else if (c.user == null) sendPage(x, 401, "");
        else if (c.path.startsWith("login")) {
            x.getResponseHeaders().set("Location", "/" + c.host + c.query.getOrDefault("redirect_path", "/"));
            send(x, 302, null);
        } else sendPage(x, 200, "<p>" + c.user.get("login").getAsString() + "</p>");
    }

    /**
     * The consent page (the app's ConsentsActivity; "?settings" from the settings): its two answers are buttons, the
     * first focused so that a remote's OK answers; a click gives the app's bridge (CMPJSInterface) the answer as TC data
     * and then goes to the status link, which closes the page.
     */
    private void consentPage(Call c) throws IOException {
        sendPage(c.exchange, 200, "<h1>Consents</h1>" + consentButton("yes", true, "CPaccepted", "Accept")
                + consentButton("no", false, "CPdeclined", "Decline"));
    }

    private static String consentButton(String id, boolean focused, String tcString, String label) {
        String tcData = "{&quot;tcString&quot;:&quot;" + tcString + "&quot;,&quot;lastUpdatedDate&quot;:" + System.currentTimeMillis() + "}";
        return "<button id=\"" + id + "\"" + (focused ? " autofocus" : "") + " onclick=\"CMPJSInterface.postTCData('" + tcData + "'); location.href='wpcmp://status'\">" + label + "</button>";
    }

    /** The portal's front page (the super app's portal tab): links to its news. */
    private void portalFront(Call c) throws IOException {
        StringBuilder links = new StringBuilder();
        for (JsonElement e : catalog.getAsJsonArray("news")) {
            JsonObject news = e.getAsJsonObject();
            links.append("<a href=\"").append(news.get("url").getAsString()).append("\">").append(news.get("title").getAsString()).append("</a>");
        }
        sendPage(c.exchange, 200, links.toString());
    }

    private void sendPage(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** A survey point's answers, kept under their survey (404: no such survey, 400: no such point in it); GET lists them. */
    private void surveyAnswers(Call c) throws IOException {
        JsonObject survey = find(surveys.getAsJsonArray("surveys"), "id", c.group(1));
        if (survey == null) { send(c.exchange, 404, null); return; }
        JsonArray given = surveyAnswers.computeIfAbsent(c.group(1), id -> new JsonArray());
        if (c.method.equals("GET")) send(c.exchange, 200, given);
        else if (find(survey.getAsJsonArray("points"), "id", c.field("survey_point_id")) == null) send(c.exchange, 400, null);
        else { given.add(c.body); send(c.exchange, 204, null); }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject account(String login) {
        for (JsonObject a : accounts) if (a.get("login").getAsString().equalsIgnoreCase(login)) return a;
        return null;
    }

    private void signIn(HttpExchange x, JsonObject account, boolean isNew) throws IOException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        x.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly");
        JsonObject response = ok(user(account, token));
        response.getAsJsonObject("_meta").addProperty("is_new_user", isNew);
        send(x, 200, response);
    }

    private void login(Call c) throws IOException {
        JsonObject account = account(c.field("login"));
        if (account == null || !account.get("password").getAsString().equals(c.field("password"))) {
            send(c.exchange, 401, error(3010, null));
        } else signIn(c.exchange, account, false);
    }

    private void register(Call c) throws IOException {
        String login = c.field("login"), password = c.field("password");
        int code = !login.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? 3021
                : account(login) != null ? 3020
                : password.length() < 6 ? 3023
                : !password.equals(c.field("password_confirm")) ? 3024 : 0;
        if (code != 0) { send(c.exchange, 400, error(code, null)); return; }
        JsonObject account = new JsonObject();
        account.addProperty("id", accounts.stream().mapToInt(a -> a.get("id").getAsInt()).max().orElse(100) + 1);
        account.addProperty("login", login);
        account.addProperty("password", password);
        account.addProperty("agreement", false);
        account.addProperty("marketing", false);
        account.add("packages", new JsonArray());
        account.add("favourites", new JsonArray());
        accounts.add(account);
        signIn(c.exchange, account, true);
    }

    private void activateCode(HttpExchange x) throws IOException {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(code, JsonNull.INSTANCE);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        // The address without its scheme: the TV shows it so and adds https:// for the QR.
        o.addProperty("url", "portal.example/tv");
        send(x, 200, ok(o));
    }

    private void verifyCode(Call c) throws IOException {
        JsonElement account = codes.get(c.field("code"));
        if (account == null) send(c.exchange, 404, error(3085, null));
        else if (account.isJsonNull()) send(c.exchange, 400, error(3087, null));
        // A paired code stays paired: the TV signs in with it from both its user-changes presenter and its login screen.
        else signIn(c.exchange, account.getAsJsonObject(), false);
    }

    private JsonObject user(JsonObject a, String token) {
        JsonObject u = new JsonObject();
        for (String key : new String[]{"id", "login", "agreement", "marketing", "location", "agreement_updated_at", "verification_3ds"}) {
            if (a.has(key)) u.add(key, a.get(key));
        }
        u.addProperty("token", token);
        u.addProperty("type", a.getAsJsonArray("packages").isEmpty() ? "free" : "premium");
        u.addProperty("needs_gdpr", !a.get("agreement").getAsBoolean());
        u.addProperty("can_try_buy", a.getAsJsonArray("packages").isEmpty());
        u.addProperty("advert_time", 0);
        JsonArray subscriptions = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("packages")) {
            JsonObject pkg = find(catalog.getAsJsonArray("packages"), "id", id.getAsString());
            JsonObject plan = pkg.getAsJsonArray("plans").get(0).getAsJsonObject();
            JsonObject s = new JsonObject();
            s.add("id", id);
            s.add("name", pkg.get("name"));
            s.add("package_id", id);
            s.add("plan_id", plan.get("id"));
            s.add("amount", plan.get("amount_gross"));
            s.addProperty("is_active_cyclic", true);
            s.addProperty("ends_at", startedAt / 1000 + 30 * 86400);
            subscriptions.add(s);
        }
        u.add("subscriptions", subscriptions);
        JsonArray acquisitions = new JsonArray();
        if (a.has("adlite")) acquisitions.add(object("name", "adlite"));
        u.add("entitled_acquisitions", acquisitions);
        return u;
    }

    private static JsonObject object(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- channels, packages, streams

    private boolean entitled(JsonObject user, JsonObject channel) {
        JsonArray packages = channel.getAsJsonArray("packages");
        if (packages.isEmpty()) return true;
        if (user == null) return false;
        for (JsonElement p : packages) if (user.getAsJsonArray("packages").contains(p)) return true;
        return false;
    }

    private JsonObject channelModel(JsonObject ch, JsonObject user) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"name", "slug", "categories", "guest_timeout", "chat_room"}) {
            if (ch.has(key)) o.add(key, ch.get(key));
        }
        o.addProperty("id", ch.get("id").getAsString());
        o.addProperty("position", ch.get("position").getAsString());
        // Channel images are asked of the stand-in (which has none, so they fail at once), as its media are: a machine whose
        // name lookups of outside hosts hang would hold the player notification back until the lookup gave up.
        o.addProperty("thumbnail", base() + "/images.example/channels/" + ch.get("slug").getAsString() + ".png");
        o.addProperty("thumbnail_bg", base() + "/images.example/channels/" + ch.get("slug").getAsString() + "_bg.png");
        o.addProperty("access_status", ch.getAsJsonArray("packages").isEmpty() ? "free"
                : entitled(user, ch) ? "subscribed" : "unsubscribed");
        // The app counts a channel with a "favourite" field as a favourite (Channel.hasFavourite).
        if (user != null && user.getAsJsonArray("favourites").contains(ch.get("id"))) o.addProperty("favourite", 1);
        return o;
    }

    private JsonArray plans() {
        JsonArray plans = new JsonArray();
        for (JsonElement p : catalog.getAsJsonArray("packages")) {
            for (JsonElement plan : p.getAsJsonObject().getAsJsonArray("plans")) {
                JsonObject copy = plan.getAsJsonObject().deepCopy();
                copy.add("package", p.getAsJsonObject().get("id"));
                plans.add(copy);
            }
        }
        return plans;
    }

    private JsonObject packageModel(JsonObject pkg) {
        JsonObject o = pkg.deepCopy();
        JsonArray previews = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject();
            if (!ch.getAsJsonArray("packages").contains(pkg.get("id"))) continue;
            JsonObject preview = channelModel(ch, null);
            preview.remove("access_status");
            previews.add(preview);
        }
        o.add("channels", previews);
        // The plans' prices as the server's own (non-store) list gives them, and its cheapest plan.
        JsonObject cheapest = null;
        for (JsonElement e : o.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            plan.add("price", plan.get("amount_gross"));
            plan.addProperty("currency", "PLN");
            if (cheapest == null || plan.get("price").getAsInt() < cheapest.get("price").getAsInt()) cheapest = plan;
        }
        o.add("min_price_plan", cheapest);
        o.addProperty("active", true);
        return o;
    }

    private void channels(Call c) throws IOException {
        HttpExchange x = c.exchange;
        JsonArray channels = catalog.getAsJsonArray("channels");
        boolean guest = c.path.contains("/guest/");
        if (c.is("GET", "api/v3/(guest/)?channels/list")) {
            if (!guest && c.user == null) { send(x, 401, error(1, null)); return; }
            JsonArray list = new JsonArray();
            for (JsonElement ch : channels) list.add(channelModel(ch.getAsJsonObject(), guest ? null : c.user));
            send(x, 200, ok(list));
        } else if (c.is("GET", "api/v2/categories")) send(x, 200, ok(catalog.get("categories")));
        else if (c.is("GET", "api/v1/packages(/stripe)?")) {
            JsonArray list = new JsonArray();
            for (JsonElement p : catalog.getAsJsonArray("packages")) list.add(packageModel(p.getAsJsonObject()));
            send(x, 200, ok(list));
        } else if (c.is("GET", "api/v1/packages/(stripe|google)/(\\d+)")) {
            JsonObject pkg = find(catalog.getAsJsonArray("packages"), "id", c.group(2));
            if (pkg == null) send(x, 404, error(404, null));
            else send(x, 200, ok(packageModel(pkg)));
        } else if (c.is("GET", "api/v1/packages/google")) {
            JsonArray list = new JsonArray();
            for (JsonElement p : catalog.getAsJsonArray("packages")) list.add(packageModel(p.getAsJsonObject()));
            send(x, 200, ok(list));
        } else if (c.is("GET", "api/v1/dynamic/main_page_packages(_android|_androidtv)?")) {
            send(x, 200, ok(catalog.get("features")));
        } else if (c.is("GET", "api/v1/dynamic/player_slider_android(_tv)?")) {
            send(x, 200, ok(catalog.get("slider")));
        } else if (c.is("GET", "api/v2/rakuten/agreements")) {
            // The agreements a signed-in user has accepted (POST v1/rakuten/agreements) are asked for no more.
            JsonObject agreements = catalog.getAsJsonObject("rakutenAgreements").deepCopy();
            JsonElement accepted = c.user == null ? null : c.user.get("rakuten");
            if (accepted != null && accepted.isJsonArray()) {
                JsonArray open = new JsonArray();
                for (JsonElement id : agreements.getAsJsonArray("agreement_ids")) if (!accepted.getAsJsonArray().contains(id)) open.add(id);
                if (open.isEmpty()) agreements.add("agreements", new JsonArray());
                agreements.add("agreement_ids", open);
            }
            send(x, 200, ok(agreements));
        } else if (c.is("GET", "api/v[123]/(guest/)?channel/(\\d+)")) {
            openStream(c, find(channels, "id", c.group(2)), guest);
        } else if (c.is("POST", "api/v[12]/channels/close")) {
            String token = c.field("token").isEmpty() ? c.field("t") : c.field("token");
            streams.remove(token);
            send(x, 200, status());
        } else if (c.is("POST", "api/v2/channels/heartbeat")) {
            send(x, streams.containsKey(c.query.getOrDefault("token", "")) ? 204 : 403, null);
        } else if (c.is("GET", "api/v2/channels/stream_info")) {
            if (c.user == null) { send(x, 401, error(1, null)); return; }
            JsonObject o = new JsonObject();
            o.add("streams", activeStreams(c.user, c.header("API-DeviceUid")));
            send(x, 200, ok(o));
        } else send(x, 404, error(404, null));
    }

    private JsonArray activeStreams(JsonObject user, String deviceUid) {
        JsonArray list = new JsonArray();
        for (JsonObject s : streams.values()) {
            if (s.get("user") == null || !s.get("user").getAsJsonObject().equals(user)) continue;
            JsonObject o = s.deepCopy();
            o.remove("user");
            o.addProperty("same_device", s.get("device_uid").getAsString().equals(deviceUid));
            o.remove("device_uid");
            list.add(o);
        }
        return list;
    }

    private void openStream(Call c, JsonObject ch, boolean guest) throws IOException {
        HttpExchange x = c.exchange;
        if (ch == null) { send(x, 404, error(404, null)); return; }
        if (guest ? !ch.has("guest_timeout") : c.user == null) { send(x, 403, error(guest ? 303 : 1, null)); return; }
        if (!guest && !entitled(c.user, ch)) { send(x, 403, error(204, null)); return; }
        if (c.query.containsKey("close_stream")) streams.remove(c.query.get("close_stream"));
        String deviceUid = c.header("API-DeviceUid");
        // A guest watches a channel for its guest time (minutes) from the device's first stream of it, then no more.
        long since = guest ? guestStarts.computeIfAbsent(deviceUid + "/" + ch.get("id").getAsString(), k -> System.currentTimeMillis()) : 0;
        if (guest && System.currentTimeMillis() - since >= ch.get("guest_timeout").getAsLong() * 60_000) { send(x, 403, error(304, null)); return; }
        if (!guest) {
            // A new stream from this device replaces its old one; others count against the limit.
            streams.values().removeIf(s -> s.get("user") != null && s.get("user").getAsJsonObject().equals(c.user)
                    && s.get("device_uid").getAsString().equals(deviceUid));
            JsonArray active = activeStreams(c.user, deviceUid);
            if (active.size() >= streamLimit) {
                JsonObject info = new JsonObject();
                info.addProperty("reason", "global_limit_exceeded");
                info.add("streams", active);
                send(x, 403, error(3092, info));
                return;
            }
        }
        String token = UUID.randomUUID().toString();
        JsonObject s = new JsonObject();
        s.addProperty("channel_id", ch.get("id").getAsString());
        s.add("channel_name", ch.get("name"));
        s.addProperty("device_type", "android");
        s.addProperty("device_kind", (c.header("API-DeviceInfo") + c.header("User-Agent")).toLowerCase().contains("tv") ? "tv" : "mobile");
        s.addProperty("device_description", c.header("API-DeviceInfo"));
        s.addProperty("user_agent", c.header("User-Agent"));
        s.addProperty("user_ip", x.getRemoteAddress().getAddress().getHostAddress());
        s.addProperty("device_uid", deviceUid);
        if (!guest) s.add("user", c.user);
        streams.put(token, s);

        JsonObject channel = new JsonObject();
        channel.addProperty("channel_id", ch.get("id").getAsString());
        channel.add("channel_name", ch.get("name"));
        channel.add("channel_slug", ch.get("slug"));
        // The catalog names the streams on their hosts, as the app's URLs are: served here, on this server.
        JsonArray served = ch.getAsJsonArray("streams").deepCopy();
        for (JsonElement e : served) {
            JsonArray urls = new JsonArray();
            // A paid channel's media are the stream's: its URLs carry the stream's token, as a CDN's signed URLs do.
            e.getAsJsonObject().getAsJsonArray("url").forEach(u -> urls.add(u.getAsString().replaceFirst("https://", base() + "/")
                    + (ch.has("guest_timeout") ? "" : "?token=" + token)));
            e.getAsJsonObject().add("url", urls);
        }
        channel.add("streams", served);
        channel.addProperty("dvr_window", 0);
        if (ch.has("drms")) channel.add("drms", ch.get("drms"));
        JsonObject heartbeat = new JsonObject();
        heartbeat.addProperty("interval", 60);
        heartbeat.addProperty("url", base() + "/" + c.host + "/api/v2/channels/heartbeat?token=" + token);
        JsonObject data = new JsonObject();
        data.add("stream_channel", channel);
        data.add("heartbeat", heartbeat);
        data.addProperty("token", token);
        send(x, 200, ok(data));
    }

    // ---------------------------------------------------------------- live media

    private static final int RATE = 8000, SEGMENT_SECONDS = 2;

    /**
     * A channel's live stream as HLS, made at request time: a multivariant playlist (index.m3u8) over
     * the tone in fragmented MP4 with 16-bit PCM ('sowt') (media.m3u8) and a WebVTT subtitle rendition
     * for each of the channel's subtitle languages (the catalog's "subtitles"), whose cues tell the
     * server's clock; the segments follow the server's clock. Served to whoever may watch the channel
     * (a guest channel, or an entitled user's session), else 403.
     */
    private void live(Call c) throws IOException {
        HttpExchange x = c.exchange;
        JsonObject ch = find(catalog.getAsJsonArray("channels"), "slug", c.path.split("/")[0]);
        if (ch == null) { send(x, 404, null); return; }
        JsonObject stream = streams.get(c.query.getOrDefault("token", ""));
        boolean opened = stream != null && stream.get("channel_id").getAsString().equals(ch.get("id").getAsString());
        if (!ch.has("guest_timeout") && !opened && (c.user == null || !entitled(c.user, ch))) { send(x, 403, null); return; }
        String auth = opened ? "?token=" + c.query.get("token") : "";
        if (!c.is("GET", "[\\w-]+/(index\\.m3u8|media\\.m3u8|init\\.mp4|(\\d+)\\.mp4|(\\w+)\\.m3u8|(\\w+)/(\\d+)\\.vtt|\\w+\\.mpd|flac/(init|\\d+)\\.mp4)")) { send(x, 404, null); return; }
        JsonArray languages = ch.has("subtitles") ? ch.getAsJsonArray("subtitles") : new JsonArray();
        String language = c.group(3) != null ? c.group(3) : c.group(4);
        if (language != null && !languages.contains(new com.google.gson.JsonPrimitive(language))) { send(x, 404, null); return; }
        byte[] body;
        if (c.group(1).equals("index.m3u8")) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n");
            for (JsonElement l : languages) {
                m3u8.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",LANGUAGE=\"").append(l.getAsString())
                        .append("\",NAME=\"").append(l.getAsString()).append("\",URI=\"").append(l.getAsString()).append(".m3u8").append(auth).append("\"\n");
            }
            m3u8.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(RATE * 16).append(languages.isEmpty() ? "" : ",SUBTITLES=\"subs\"").append("\nmedia.m3u8").append(auth).append("\n");
            body = m3u8.toString().getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
        } else if (c.group(1).endsWith(".mpd")) {
            body = liveManifest(auth).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/dash+xml");
        } else if (c.group(1).endsWith(".m3u8")) {
            body = livePlaylist(language, auth).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
        } else if (language != null) {
            long n = Long.parseLong(c.group(5));
            String from = String.format("%02d:%02d:%02d.000", n * SEGMENT_SECONDS / 3600, n * SEGMENT_SECONDS / 60 % 60, n * SEGMENT_SECONDS % 60);
            String to = String.format("%02d:%02d:%02d.000", (n + 1) * SEGMENT_SECONDS / 3600, (n + 1) * SEGMENT_SECONDS / 60 % 60, (n + 1) * SEGMENT_SECONDS % 60);
            body = ("WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:0,LOCAL:00:00:00.000\n\n" + from + " --> " + to + "\n"
                    + Instant.ofEpochMilli(startedAt + n * SEGMENT_SECONDS * 1000).atZone(ZONE).toLocalTime().withNano(0) + "\n")
                    .getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "text/vtt");
        } else if (c.group(6) != null) {
            body = c.group(6).equals("init") ? flacInitSegment() : flacSegment(Long.parseLong(c.group(6)));
            x.getResponseHeaders().set("Content-Type", "audio/mp4");
        } else {
            tone(c);
            return;
        }
        x.sendResponseHeaders(200, body.length);
        x.getResponseBody().write(body);
    }

    /** An ad's clip: one segment of the tone as a whole fragmented MP4; its tracking calls are taken (204). */
    private void adMedia(Call c) throws IOException {
        HttpExchange x = c.exchange;
        if (!c.is("GET", "clips/(\\w+)\\.mp4")) { send(x, 204, null); return; }
        if (find(catalog.getAsJsonArray("ads"), "id", c.group(1)) == null) { send(x, 404, null); return; }
        sendTone(x);
    }

    /** One segment of the tone as a whole fragmented MP4: an ad's clip, or the player's jingles around an ad block. */
    private void sendTone(HttpExchange x) throws IOException {
        byte[] body = join(initSegment(), mediaSegment(0));
        x.getResponseHeaders().set("Content-Type", "video/mp4");
        x.sendResponseHeaders(200, body.length);
        x.getResponseBody().write(body);
    }

    /**
     * A VOD's stream in the live stream's form (HLS over fragmented MP4 with PCM: the tone), as a
     * finished playlist as long as the catalog's duration. Its address names the video session that
     * the playlist request opened (for a free VOD or a renter): served while that session lasts, else 403.
     */
    private void vodMedia(Call c) throws IOException {
        HttpExchange x = c.exchange;
        JsonObject item = find(vod.getAsJsonArray("items"), "slug", c.path.split("/")[0]);
        if (item == null || !c.is("GET", "[\\w-]+/([\\w-]+)/(index\\.m3u8|init\\.mp4|(\\d+)\\.mp4)")) { send(x, 404, null); return; }
        if (!videoSessions.contains(c.group(1))) { send(x, 403, null); return; }
        byte[] body;
        if (c.group(2).equals("index.m3u8")) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                    + "\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-MAP:URI=\"init.mp4"
                    + (c.query.containsKey("language") ? "?language=" + c.query.get("language") : "") + "\"\n");
            for (long n = 0; n * SEGMENT_SECONDS < item.get("duration").getAsLong(); n++)
                m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(n).append(".mp4\n");
            body = m3u8.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
        } else {
            body = c.group(3) == null ? initSegment(c.query.get("language")) : mediaSegment(Long.parseLong(c.group(3)));
            x.getResponseHeaders().set("Content-Type", "audio/mp4");
        }
        x.sendResponseHeaders(200, body.length);
        x.getResponseBody().write(body);
    }

    /**
     * The radio's page and stream (radio.example): the page plays the stream in an audio element and tells the app's
     * bridge (the "superapp" interface) what plays and whether it plays; now.json is the show on air by the catalog's
     * schedule, in the bridge's metadata form; the stream is the live tone as HLS.
     */
    /** Remote Config's fetch: the app's values from remote_config.json, as {"entries": {...}, "state": "UPDATE"}. */
    private void remoteConfig(Call c) throws IOException {
        if (c.field("appId").isEmpty()) { send(c.exchange, 400, null); return; }
        JsonObject o = new JsonObject();
        o.add("entries", remoteConfig);
        o.addProperty("state", "UPDATE");
        send(c.exchange, 200, o);
    }

    private void radio(Call c) throws IOException {
        HttpExchange x = c.exchange;
        JsonObject radio = catalog.getAsJsonObject("radio");
        JsonObject now = null;
        String time = LocalTime.now(ZONE).format(DateTimeFormatter.ofPattern("HH:mm"));
        for (JsonElement show : radio.getAsJsonArray("shows")) {
            if (show.getAsJsonObject().get("from").getAsString().compareTo(time) <= 0) now = show.getAsJsonObject().deepCopy();
        }
        now.remove("from");
        now.addProperty("album", radio.get("station").getAsString());
        now.add("artwork", radio.get("artwork"));
        if (c.is("GET", "now\\.json")) { send(x, 200, now); return; }
        if (c.is("GET", "")) {
            sendPage(x, 200, "<h1>" + radio.get("station").getAsString() + "</h1><audio id=\"radio\" src=\"stream/index.m3u8\"></audio><script>"
                    + "var audio = document.getElementById('radio');"
                    + "audio.onplaying = function () { superapp.setPlaybackState('playing'); };"
                    + "audio.onpause = function () { superapp.setPlaybackState('paused'); };"
                    + "superapp.play = function () { audio.play(); }; superapp.pause = function () { audio.pause(); };"
                    + "fetch('now.json').then(function (r) { return r.text(); }).then(function (m) { superapp.setMetaData(m); audio.play(); });"
                    + "</script>");
            return;
        }
        if (!c.is("GET", "stream/(index\\.m3u8|init\\.mp4|(\\d+)\\.mp4)")) { send(x, 404, null); return; }
        tone(c);
    }

    /** The live tone as HLS: the playlist of the last segments (group 1 index.m3u8), or a segment (group 2 its number, else init). */
    private void tone(Call c) throws IOException {
        HttpExchange x = c.exchange;
        byte[] body;
        if (c.group(1).equals("index.m3u8")) {
            body = livePlaylist(null, "").getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
        } else {
            body = c.group(2) == null ? initSegment() : mediaSegment(Long.parseLong(c.group(2)));
            x.getResponseHeaders().set("Content-Type", "audio/mp4");
        }
        x.sendResponseHeaders(200, body.length);
        x.getResponseBody().write(body);
    }

    /**
     * The live tone as DASH (a catalog's "dash@live:abr" address): a dynamic manifest over the tone's segments in FLAC
     * (flac/init.mp4, flac/N.mp4 numbered from the server's start as the HLS playlist's are; DASH names no codec for PCM),
     * its clock told in the manifest (UTCTiming).
     */
    private String liveManifest(String auth) {
        return "<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"dynamic\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\""
                + " availabilityStartTime=\"" + Instant.ofEpochMilli(startedAt) + "\" minBufferTime=\"PT" + SEGMENT_SECONDS + "S\""
                + " timeShiftBufferDepth=\"PT" + 3 * SEGMENT_SECONDS + "S\" suggestedPresentationDelay=\"PT" + 2 * SEGMENT_SECONDS + "S\">\n"
                + "<Period id=\"0\" start=\"PT0S\"><AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" codecs=\"flac\">"
                + "<SegmentTemplate timescale=\"" + RATE + "\" duration=\"" + RATE * SEGMENT_SECONDS + "\" startNumber=\"0\" initialization=\"flac/init.mp4" + auth + "\" media=\"flac/$Number$.mp4" + auth + "\"/>"
                + "<Representation id=\"tone\" bandwidth=\"" + RATE * 16 + "\" audioSamplingRate=\"" + RATE + "\"/></AdaptationSet></Period>\n"
                + "<UTCTiming schemeIdUri=\"urn:mpeg:dash:utc:direct:2014\" value=\"" + Instant.now() + "\"/>\n</MPD>\n";
    }

    /**
     * The live playlist of the last segments by the server's clock: the tone's (language null) or a language's WebVTT cues;
     * their links carry the stream's token (auth) that the playlist's did.
     */
    private String livePlaylist(String language, String auth) {
        long last = (System.currentTimeMillis() - startedAt) / 1000 / SEGMENT_SECONDS;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + last + "\n" + (language == null ? "#EXT-X-MAP:URI=\"init.mp4" + auth + "\"\n" : ""));
        for (long n = last; n < last + 3; n++) {
            m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(language == null ? n + ".mp4" : language + "/" + n + ".vtt").append(auth).append("\n");
        }
        return m3u8.toString();
    }

    private static byte[] join(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = join(parts);
        return java.nio.ByteBuffer.allocate(8 + body.length).putInt(8 + body.length)
                .put(type.getBytes(StandardCharsets.US_ASCII)).put(body).array();
    }

    private static byte[] ints(int... values) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(4 * values.length);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    private static byte[] initSegment() {
        return initSegment(null);
    }

    /** ftyp and moov: one mono 16-bit little-endian PCM track at RATE in the language (ISO 639-2, else und), fragments to follow (mvex). */
    private static byte[] initSegment(String language) {
        return initSegment(language, box("sowt", ints(0, 1, 0, 0), new byte[]{0, 1, 0, 16}, ints(0, RATE << 16)));
    }

    /** ftyp and moov as above, the track's samples described by the given sample entry. */
    private static byte[] initSegment(String language, byte[] sampleEntry) {
        int code = 0;
        for (char ch : (language == null ? "und" : language).toCharArray()) code = code << 5 | (ch - 0x60);
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), sampleEntry), box("stts", ints(0, 0)), box("stsc", ints(0, 0)),
                box("stsz", ints(0, 0, 0)), box("stco", ints(0, 0)));
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, RATE, 0, code << 16)),
                box("hdlr", ints(0, 0), "soun".getBytes(StandardCharsets.US_ASCII), ints(0, 0, 0), new byte[1]),
                box("minf", box("smhd", ints(0, 0)), stbl));
        byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, 0, 0, 0, 0, 0x01000000), matrix, ints(0, 0));
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, 0, 0x10000, 0x01000000, 0, 0), matrix, ints(0, 0, 0, 0, 0, 0, 2));
        return join(box("ftyp", "iso6".getBytes(StandardCharsets.US_ASCII), ints(0), "iso6mp41".getBytes(StandardCharsets.US_ASCII)),
                box("moov", mvhd, box("trak", tkhd, mdia), box("mvex", box("trex", ints(0, 1, 1, 0, 0, 0)))));
    }

    /** Segment n: a 440 Hz tone from second n * SEGMENT_SECONDS, in 100 ms samples of 2-byte frames. */
    private static byte[] mediaSegment(long n) {
        int frames = RATE * SEGMENT_SECONDS, perSample = RATE / 10;
        java.nio.ByteBuffer pcm = java.nio.ByteBuffer.allocate(frames * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (long i = n * frames; i < (n + 1) * frames; i++) pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        byte[] tfhd = box("tfhd", ints(0x020018, 1, perSample, perSample * 2));
        byte[] tfdt = box("tfdt", ints(0x01000000, (int) (n * frames >>> 32), (int) (n * frames)));
        int moofSize = 8 + 16 + 8 + tfhd.length + tfdt.length + 20;
        byte[] trun = box("trun", ints(1, frames / perSample, moofSize + 8));
        return join(box("moof", box("mfhd", ints(0, (int) n + 1)), box("traf", tfhd, tfdt, trun)), box("mdat", pcm.array()));
    }

    /** The tone's init segment with a FLAC track (fLaC, its STREAMINFO in dfLa): mono, 16-bit, RATE, 100 ms blocks. */
    private static byte[] flacInitSegment() {
        byte[] info = java.nio.ByteBuffer.allocate(38).putInt(0x80000022).putShort((short) (RATE / 10)).putShort((short) (RATE / 10))
                .putInt(0).putShort((short) 0).putLong((long) RATE << 44 | 15L << 36).array();
        return initSegment(null, box("fLaC", ints(0, 1, 0, 0), new byte[]{0, 1, 0, 16}, ints(0, RATE << 16), box("dfLa", ints(0), info)));
    }

    /** Segment n in FLAC: each 100 ms sample of segment n's PCM as a FLAC frame of one verbatim subframe (frame numbers from the server's start). */
    private static byte[] flacSegment(long n) {
        byte[] pcm = mediaSegment(n);
        int frames = RATE * SEGMENT_SECONDS, perSample = RATE / 10, samples = frames / perSample, data = pcm.length - frames * 2;
        java.io.ByteArrayOutputStream mdat = new java.io.ByteArrayOutputStream();
        java.nio.ByteBuffer sizes = java.nio.ByteBuffer.allocate(4 * samples);
        for (int i = 0; i < samples; i++) {
            long number = n * samples + i;
            java.io.ByteArrayOutputStream f = new java.io.ByteArrayOutputStream();
            f.writeBytes(new byte[]{(byte) 0xFF, (byte) 0xF8, 0x74, 0x08});
            int bytes = number < 0x80 ? 1 : number < 0x800 ? 2 : number < 0x10000 ? 3 : number < 0x200000 ? 4 : 5;
            f.write(bytes == 1 ? (int) number : (0xFF00 >> bytes & 0xFF) | (int) (number >>> 6 * (bytes - 1)));
            for (int b = bytes - 2; b >= 0; b--) f.write(0x80 | (int) (number >>> 6 * b & 0x3F));
            f.writeBytes(new byte[]{(byte) (perSample - 1 >> 8), (byte) (perSample - 1)});
            f.write(crc(f.toByteArray(), 8, 0x07));
            f.write(0x02);
            for (int k = data + i * perSample * 2; k < data + (i + 1) * perSample * 2; k += 2) f.writeBytes(new byte[]{pcm[k + 1], pcm[k]});
            int crc16 = crc(f.toByteArray(), 16, 0x8005);
            f.writeBytes(new byte[]{(byte) (crc16 >> 8), (byte) crc16});
            sizes.putInt(f.size());
            mdat.writeBytes(f.toByteArray());
        }
        byte[] tfhd = box("tfhd", ints(0x020008, 1, perSample));
        byte[] tfdt = box("tfdt", ints(0x01000000, (int) (n * frames >>> 32), (int) (n * frames)));
        int moofSize = 8 + 16 + 8 + tfhd.length + tfdt.length + 20 + 4 * samples;
        byte[] trun = box("trun", ints(0x201, samples, moofSize + 8), sizes.array());
        return join(box("moof", box("mfhd", ints(0, (int) n + 1)), box("traf", tfhd, tfdt, trun)), box("mdat", mdat.toByteArray()));
    }

    /** FLAC's CRC of the given width and polynomial (MSB first, initial 0). */
    private static int crc(byte[] bytes, int width, int polynomial) {
        int crc = 0, top = 1 << width - 1, mask = (1 << width) - 1;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << width - 8;
            for (int i = 0; i < 8; i++) crc = ((crc & top) != 0 ? crc << 1 ^ polynomial : crc << 1) & mask;
        }
        return crc;
    }

    // ---------------------------------------------------------------- guide and EPG

    /** The schedule repeats each day: a programme's id is the day's epoch day * 100 + its index. */
    private JsonObject programme(LocalDate day, int index) {
        JsonArray schedule = guide.getAsJsonArray("schedule");
        if (index < 0 || index >= schedule.size()) return null;
        JsonObject t = schedule.get(index).getAsJsonObject();
        ZonedDateTime start = ZonedDateTime.of(day, LocalTime.parse(t.get("start").getAsString()), ZONE);
        JsonObject p = t.deepCopy();
        p.addProperty("entry_id", day.toEpochDay() * 100 + index);
        p.addProperty("start", start.toEpochSecond());
        p.addProperty("end", start.plusMinutes(t.get("minutes").getAsLong()).toEpochSecond());
        return p;
    }

    private List<JsonObject> programmes(String sid, long from, long to) {
        List<JsonObject> list = new ArrayList<>();
        LocalDate last = Instant.ofEpochSecond(to).atZone(ZONE).toLocalDate();
        for (LocalDate day = Instant.ofEpochSecond(from).atZone(ZONE).toLocalDate().minusDays(1); !day.isAfter(last); day = day.plusDays(1)) {
            for (int i = 0; i < guide.getAsJsonArray("schedule").size(); i++) {
                JsonObject p = programme(day, i);
                if (p.get("sid").getAsString().equals(sid)
                        && p.get("end").getAsLong() > from && p.get("start").getAsLong() < to) list.add(p);
            }
        }
        return list;
    }

    private String iso(JsonObject p, String key) {
        return Instant.ofEpochSecond(p.get(key).getAsLong()).atZone(ZONE).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private JsonObject newEpgProgramme(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("entry_id", p.get("entry_id"));
        o.addProperty("id", p.get("entry_id").getAsString());
        o.add("channel_id", p.get("sid"));
        o.add("title", p.get("title"));
        o.add("genre", p.get("genre"));
        o.addProperty("start", iso(p, "start"));
        o.addProperty("end", iso(p, "end"));
        o.add("photo", new JsonArray());
        o.add("category", p.get("category"));
        o.add("long_description", p.get("description"));
        o.add("short_description", p.get("genre"));
        o.add("production_year", p.get("year"));
        o.add("countries", p.get("countries"));
        return o;
    }

    private JsonObject searchProgramme(JsonObject p, JsonObject ch) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("entry_id").getAsString());
        o.add("title", p.get("title"));
        o.add("channel_id", ch.get("sid"));
        o.addProperty("channel_logo", base() + "/images.example/channels/" + ch.get("slug").getAsString() + ".png");
        o.add("pilot_id", ch.get("id"));
        o.add("genre", p.get("genre"));
        o.addProperty("start", iso(p, "start"));
        o.addProperty("end", iso(p, "end"));
        return o;
    }

    private void guideApi(Call c) throws IOException {
        HttpExchange x = c.exchange;
        JsonArray channels = catalog.getAsJsonArray("channels");
        long now = System.currentTimeMillis() / 1000;
        if (c.is("GET", "api/v1/stations")) {
            JsonArray stations = new JsonArray();
            for (JsonElement e : channels) {
                JsonObject ch = e.getAsJsonObject(), s = new JsonObject();
                s.add("sid", ch.get("sid"));
                s.add("pilotId", ch.get("id"));
                s.add("title", ch.get("name"));
                s.add("position", ch.get("position"));
                s.addProperty("lang", "pl");
                s.addProperty("img", base() + "/images.example/channels/" + ch.get("slug").getAsString() + ".png");
                s.add("icon", s.get("img"));
                stations.add(s);
            }
            JsonObject o = new JsonObject();
            o.add("stations", stations);
            o.add("providers", catalog.get("providers"));
            send(x, 200, o);
        } else if (c.is("GET", "api/v1/programs/(\\d+)")) {
            JsonArray list = new JsonArray();
            long from = Long.parseLong(c.group(1)), to = Long.parseLong(c.query.getOrDefault("ets", String.valueOf(from + 86400)));
            for (String sid : c.query.getOrDefault("ids", "").split(",")) {
                for (JsonObject p : programmes(sid, from, to)) {
                    JsonObject o = new JsonObject();
                    o.add("entry_id", p.get("entry_id"));
                    o.addProperty("id", p.get("entry_id").getAsString());
                    o.add("stationId", p.get("sid"));
                    o.add("title", p.get("title"));
                    o.add("shortDescription", p.get("genre"));
                    o.add("startTime", p.get("start"));
                    o.add("endTime", p.get("end"));
                    list.add(o);
                }
            }
            send(x, 200, list);
        } else if (c.is("GET", "mobileAPI/v2/mobile_program/([\\d,]+)/(\\d+)/(\\d+)")) {
            JsonArray stations = new JsonArray();
            for (String sid : c.group(1).split(",")) {
                JsonArray entries = new JsonArray();
                programmes(sid, Long.parseLong(c.group(2)), Long.parseLong(c.group(3))).forEach(p -> entries.add(newEpgProgramme(p)));
                JsonObject station = new JsonObject();
                station.add("entries", entries);
                stations.add(station);
            }
            JsonObject o = new JsonObject();
            o.add("data", stations);
            send(x, 200, o);
        } else if (c.is("GET", "api/v1/entry/(\\d+)")) {
            long id = Long.parseLong(c.group(1));
            JsonObject p = programme(LocalDate.ofEpochDay(id / 100), (int) (id % 100));
            if (p == null) { send(x, 404, null); return; }
            JsonObject o = new JsonObject();
            o.add("data", newEpgProgramme(p));
            send(x, 200, o);
        } else if (c.is("GET", "api/v1/search_mobile")) {
            String q = c.query.getOrDefault("q", "").toLowerCase();
            JsonArray found = new JsonArray(), entries = new JsonArray();
            for (JsonElement e : channels) {
                JsonObject ch = e.getAsJsonObject();
                List<JsonObject> next = programmes(ch.get("sid").getAsString(), now, now + 86400);
                if (ch.get("name").getAsString().toLowerCase().contains(q)) {
                    JsonObject channel = new JsonObject(), hit = new JsonObject();
                    channel.add("id", ch.get("sid"));
                    channel.add("pilot_id", ch.get("id"));
                    channel.add("name", ch.get("name"));
                    channel.addProperty("logo", base() + "/images.example/channels/" + ch.get("slug").getAsString() + ".png");
                    JsonArray programmes = new JsonArray();
                    // A channel hit carries its current and next programme, as the app shows them.
                    next.stream().limit(2).forEach(p -> programmes.add(searchProgramme(p, ch)));
                    hit.add("channel", channel);
                    hit.add("entries", programmes);
                    hit.addProperty("position", found.size());
                    found.add(hit);
                }
                for (JsonObject p : next) {
                    if (!p.get("title").getAsString().toLowerCase().contains(q)) continue;
                    JsonObject hit = new JsonObject();
                    hit.add("entry", searchProgramme(p, ch));
                    hit.addProperty("position", entries.size());
                    entries.add(hit);
                }
            }
            JsonObject data = new JsonObject(), o = new JsonObject();
            data.add("channels", found);
            data.add("entries", entries);
            o.add("data", data);
            send(x, 200, o);
        } else if (c.is("GET", "epg/channels\\.json")) {
            JsonArray epg = new JsonArray();
            for (JsonElement e : channels) {
                JsonObject ch = e.getAsJsonObject();
                for (JsonObject p : programmes(ch.get("sid").getAsString(), now, now + 1)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", ch.get("id").getAsString());
                    o.add("title", p.get("title"));
                    o.add("type", p.get("genre"));
                    epg.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("epg", epg);
            send(x, 200, o);
        } else if (c.is("GET", "epg/(-?\\d+)/channel/(\\d+)\\.json")) {
            JsonObject ch = find(channels, "id", c.group(2));
            if (ch == null) { send(x, 404, null); return; }
            LocalDate day = LocalDate.now(ZONE).plusDays(Long.parseLong(c.group(1)));
            long from = day.atStartOfDay(ZONE).toEpochSecond();
            JsonArray timeline = new JsonArray();
            for (JsonObject p : programmes(ch.get("sid").getAsString(), from, from + 86400)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", p.get("entry_id").getAsString());
                o.add("title", p.get("title"));
                o.addProperty("start_time", p.get("start").getAsLong() * 1000);
                o.addProperty("end_time", p.get("end").getAsLong() * 1000);
                o.addProperty("runtime", p.get("minutes").getAsString());
                JsonArray genres = new JsonArray();
                genres.add(p.get("genre"));
                o.add("genres", genres);
                o.add("channel", ch.get("name"));
                o.addProperty("channel_id", ch.get("id").getAsString());
                o.add("description", p.get("description"));
                o.add("year", p.get("year"));
                o.addProperty("country", p.getAsJsonArray("countries").get(0).getAsString());
                timeline.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("timeline", timeline);
            send(x, 200, o);
        } else send(x, 404, null);
    }

    // ---------------------------------------------------------------- VOD

    private JsonObject rental(JsonObject user, int id) {
        if (user == null || !user.has("rentals")) return null;
        return find(user.getAsJsonArray("rentals"), "productId", String.valueOf(id));
    }

    /** Whether the user's rental of the item still runs: it ends where available/list says. */
    private boolean rented(JsonObject user, int id) {
        JsonObject r = rental(user, id);
        return r != null && Instant.ofEpochMilli(startedAt).plus(r.get("days").getAsLong(), java.time.temporal.ChronoUnit.DAYS).isAfter(Instant.now());
    }

    private void vodApi(Call c) throws IOException {
        HttpExchange x = c.exchange;
        JsonArray items = vod.getAsJsonArray("items");
        JsonObject u = c.user;
        if (c.is("GET", "vod/api/products/vods")) {
            int first = Integer.parseInt(c.query.getOrDefault("firstResult", "0"));
            String category = c.query.get("mainCategoryId[]");
            JsonArray matching = new JsonArray(), page = new JsonArray();
            for (JsonElement e : items) {
                JsonObject main = e.getAsJsonObject().getAsJsonObject("mainCategory");
                if (main != null && (category == null || main.get("id").getAsString().equals(category))) matching.add(e);
            }
            for (int i = first; i < Math.min(matching.size(), first + 20); i++) page.add(matching.get(i));
            JsonObject meta = new JsonObject(), o = new JsonObject();
            meta.addProperty("firstResult", first);
            meta.addProperty("maxResults", 20);
            meta.addProperty("totalCount", matching.size());
            o.add("items", page);
            o.add("meta", meta);
            send(x, 200, o);
        } else if (c.is("GET", "vod/api/products/vods/(\\d+)")) {
            JsonObject item = find(items, "id", c.group(1));
            send(x, item == null ? 404 : 200, item);
        } else if (c.is("GET", "vod/api/products/vods/(\\d+)/recommendations")) {
            JsonObject item = find(items, "id", c.group(1));
            JsonArray similar = new JsonArray();
            for (JsonElement e : items) {
                if (item != null && e != item && item.has("mainCategory") && item.get("mainCategory").equals(e.getAsJsonObject().get("mainCategory"))) similar.add(e);
            }
            send(x, item == null ? 404 : 200, similar);
        } else if (c.is("GET", "vod/api/products/vods/serials/(\\d+)/seasons")) {
            JsonArray seasons = new JsonArray();
            for (JsonElement e : items) {
                JsonElement season = e.getAsJsonObject().get("season");
                if (season != null && season.getAsJsonObject().getAsJsonObject("serial").get("id").getAsString().equals(c.group(1))
                        && !seasons.contains(season)) seasons.add(season);
            }
            send(x, 200, seasons);
        } else if (c.is("GET", "vod/api/products/vods/serials/(\\d+)/seasons/(\\d+)/(episodes|programmes|detail)")) {
            JsonArray episodes = new JsonArray();
            for (JsonElement e : items) {
                JsonObject season = e.getAsJsonObject().getAsJsonObject("season");
                if (season != null && season.get("id").getAsString().equals(c.group(2))) episodes.add(e);
            }
            JsonObject detail = new JsonObject();
            detail.add("bundles", new JsonArray());
            send(x, 200, c.group(3).equals("detail") ? detail : episodes);
        } else if (c.is("GET", "vod/api/products/lives/programmes/(\\d+)")) {
            JsonObject item = find(items, "id", c.group(1));
            send(x, item == null ? 404 : 200, item);
        } else if (c.is("GET", "vod/api/products/sections/([\\w-]+)")) {
            JsonArray sections = new JsonArray();
            for (JsonElement category : vod.getAsJsonArray("categories")) {
                JsonObject cat = category.getAsJsonObject();
                if (!cat.get("slug").getAsString().equals(c.group(1))) continue;
                JsonArray elements = new JsonArray();
                int limit = Integer.parseInt(c.query.getOrDefault("elementsLimit", "20"));
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    if (elements.size() < limit && item.has("mainCategory") && item.getAsJsonObject("mainCategory").get("id").equals(cat.get("id"))) {
                        JsonObject element = new JsonObject();
                        element.add("item", item);
                        elements.add(element);
                    }
                }
                JsonObject section = new JsonObject();
                section.add("title", cat.get("name"));
                section.addProperty("contentType", "VOD");
                section.add("elements", elements);
                JsonObject mainCategory = new JsonObject();
                mainCategory.add("id", cat.get("id"));
                section.add("mainCategory", mainCategory);
                sections.add(section);
            }
            send(x, 200, sections);
        } else if (c.is("GET", "vod/api/items/categories")) {
            send(x, 200, vod.get("categories"));
        } else if (c.is("GET", "vod/api/documents/menu-rakuten/content")) {
            send(x, 200, vod.get("menu"));
        } else if (c.is("GET", "vod/api/products/(\\d+)/(\\w+)/(playlist|player/configuration)")) {
            JsonObject item = find(items, "id", c.group(1));
            if (item == null) { send(x, 404, null); return; }
            if (item.get("payable").getAsBoolean() && !rented(u, item.get("id").getAsInt())) {
                send(x, 403, object("code", "ITEM_NOT_PAID"));
                return;
            }
            // An audio language asked for must be one of the item's audio tracks: its stream is served in it.
            String language = c.query.get("audioLanguage");
            if (language != null && find(item.has("audioTracks") ? item.getAsJsonArray("audioTracks") : new JsonArray(), "language", language) == null) {
                send(x, 404, object("code", "AUDIO_TRACK_NOT_FOUND"));
                return;
            }
            String id = UUID.randomUUID().toString();
            videoSessions.add(id);
            JsonObject session = object("videoSessionId", id), o = new JsonObject();
            session.addProperty("prolongUrl", base() + "/" + c.host + "/vod/api/products/videosessions/" + id);
            session.addProperty("prolongInterval", 60);
            session.add("deleteUrl", session.get("prolongUrl"));
            o.add("videoSession", session);
            if (c.group(3).equals("playlist")) {
                // The app reads the DASH sources: the stream named there is the HLS one above (the player goes by its name).
                JsonArray dash = new JsonArray();
                dash.add(object("src", base() + "/vod.example/" + item.get("slug").getAsString() + "/" + id + "/index.m3u8"
                        + (language == null ? "" : "?language=" + language.toLowerCase(java.util.Locale.ROOT))));
                // The tone is not encrypted: no DRM licence is named.
                JsonObject sources = new JsonObject();
                sources.add("DASH", dash);
                o.add("sources", sources);
                o.add("subtitles", new JsonArray());
            }
            send(x, 200, o);
        } else if (c.is("DELETE", "vod/api/products/videosessions/(.+)")) {
            send(x, videoSessions.remove(c.group(1)) ? 204 : 404, null);
        } else if (c.is("PUT|POST|PATCH", "vod/api/products/videosessions/(.+)")) {
            send(x, videoSessions.contains(c.group(1)) ? 204 : 404, null);
        } else if (u == null) {
            send(x, 401, object("code", "UNAUTHORIZED"));
        } else if (c.is("GET", "vod/api/subscribers/bookmarks")) {
            JsonArray list = new JsonArray();
            if (u.has("bookmarks")) for (Map.Entry<String, JsonElement> b : u.getAsJsonObject("bookmarks").entrySet()) {
                JsonObject o = new JsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(b.getKey()));
                o.add("item", item);
                o.add("playTime", b.getValue());
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("items", list);
            send(x, 200, o);
        } else if (c.is("POST", "vod/api/subscribers/bookmarks")) {
            if (!u.has("bookmarks")) u.add("bookmarks", new JsonObject());
            u.getAsJsonObject("bookmarks").addProperty(c.field("itemId"), Long.parseLong(c.field("playTime")));
            send(x, 204, null);
        } else if (c.is("DELETE", "vod/api/subscribers/bookmarks")) {
            if (u.has("bookmarks")) u.getAsJsonObject("bookmarks").remove(c.query.getOrDefault("itemId[]", ""));
            send(x, 204, null);
        } else if (c.is("GET", "vod/api/subscribers/products/available/list")) {
            JsonArray list = new JsonArray();
            if (u.has("rentals")) for (JsonElement r : u.getAsJsonArray("rentals")) {
                JsonObject o = new JsonObject();
                o.add("productId", r.getAsJsonObject().get("productId"));
                o.addProperty("availableTill", Instant.ofEpochMilli(startedAt).atZone(ZONE)
                        .plusDays(r.getAsJsonObject().get("days").getAsLong()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                list.add(o);
            }
            send(x, 200, list);
        } else if (c.is("GET", "vod/api/subscribers/products/purchased")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : items) if (rental(u, e.getAsJsonObject().get("id").getAsInt()) != null) list.add(e);
            send(x, 200, list);
        } else if (c.is("GET", "vod/api/subscribers/products/available/changed")
                || c.is("POST", "vod/api/subscribers/logout")) {
            send(x, 204, null);
        } else if (c.is("GET|PUT", "vod/api/subscribers/(detail|httpsession)")) {
            // The subscriber's details wrap the session; extending it answers with the session itself.
            JsonObject session = new JsonObject(), o = new JsonObject();
            session.addProperty("uid", c.session);
            session.addProperty("till", System.currentTimeMillis() + 3_600_000);
            o.add("httpSession", session);
            send(x, 200, c.group(1).equals("detail") ? o : session);
        } else send(x, 404, null);
    }
}
