/*
 * Stand-in for the game's server, on 127.0.0.1; the plug-in reaches it through
 * UnityChatPlugin.HttpHost (the URL that url() gives). The route is the query parameter r;
 * the state lives in memory, built from the requests:
 * <ul>
 * <li>pay/CHANNEL/getorderid (body: JSON with uin, serverId, transactionType, remark): a new order;
 * answers the request with error_code 0, result "0", orderId and item (the transactionType); for
 * catappult also signedUrl, the wallet's payment URL of the order with an MD5 signature.</li>
 * <li>pay/CHANNEL/deliver (any body that holds the order id): delivers that order once; error_code
 * 2 for an unknown order, 3 for one delivered already.</li>
 * <li>pay/UC/verifysession and pay/xiaomi/verifysession (sid): an account per session;
 * pay/UC/genpaysign: an MD5 sign of the sorted fields; game/link/weixinSign (code): a token and
 * openid per code. The stores' own checks are not made.</li>
 * <li>chat/upload&type=photo|voice (body: the file): {hashId, url}; chat/file&hash=H: the file.</li>
 * <li>chat/translate ({text, target}): {text, source}, the text marked with the target language and
 * the source found from the script of the text; chat/dictation (a WAV): {text} telling its length.</li>
 * </ul>
 * It also stands in for a store's own web API that a manager calls at a fixed https address (tests
 * send that host here): the Qihoo 360 profile, path /user/me (access_token): {id, name, avatar},
 * an account per token.
 * Run it alone with main: it prints its URL.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {

    /** An order of a channel, and whether it was delivered. */
    public static class Order {
        public final String id;
        public final String channel;
        public final JSONObject request;
        public boolean delivered;

        Order(String id, String channel, JSONObject request) {
            this.id = id;
            this.channel = channel;
            this.request = request;
        }
    }

    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger(1);
    private final HttpServer server;

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String route = query.getOrDefault("r", "");
            String[] parts = route.split("/");
            Object answer;
            if (exchange.getRequestURI().getPath().equals("/user/me")) {
                answer = qihooUser(query.getOrDefault("access_token", ""));
            } else if (route.equals("chat/file")) {
                answer = files.get(query.get("hash"));
            } else if (route.equals("chat/upload")) {
                String hash = md5(body);
                files.put(hash, body);
                answer = new JSONObject().put("hashId", hash).put("url", url() + "?r=chat/file&hash=" + hash);
            } else if (route.equals("chat/translate")) {
                answer = translate(new JSONObject(text(body)));
            } else if (route.equals("chat/dictation")) {
                answer = new JSONObject().put("text", dictate(body));
            } else if (route.equals("game/link/weixinSign")) {
                answer = weixinSign(new JSONObject(text(body)).optString("code"));
            } else if (parts.length == 3 && parts[0].equals("pay")) {
                answer = pay(parts[1], parts[2], query, body);
            } else {
                answer = null;
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JSONObject pay(String channel, String action, Map<String, String> query, byte[] body) throws Exception {
        switch (action) {
            case "getorderid": {
                JSONObject request = new JSONObject(text(body));
                Order order = new Order(String.format(Locale.US, "%s-%08d", channel, next.getAndIncrement()), channel, request);
                orders.put(order.id, order);
                JSONObject answer = new JSONObject(request.toString()).put("error_code", 0).put("result", "0")
                        .put("orderId", order.id).put("item", request.optString("transactionType"));
                // catappult (Aptoide): the wallet's payment URL for the order, signed by the server
                String pay = "https://apichain.catappult.io/transaction/inapp?product=" + request.optString("transactionType") + "&order_reference=" + order.id;
                return channel.equals("catappult") ? answer.put("signedUrl", pay + "&signature=" + md5(pay.getBytes(StandardCharsets.UTF_8))) : answer;
            }
            case "deliver": {
                String text = text(body);
                for (Order order : orders.values()) {
                    if (order.channel.equals(channel) && text.contains(order.id)) {
                        if (order.delivered) return new JSONObject().put("error_code", 3).put("result", "3");
                        order.delivered = true;
                        return new JSONObject().put("error_code", 0).put("result", "0").put("orderId", order.id)
                                .put("item", order.request.optString("transactionType"))
                                .put("remark", order.request.optString("remark"));
                    }
                }
                return new JSONObject().put("error_code", 2).put("result", "2");
            }
            case "verifysession": {
                String sid = query.getOrDefault("sid", "");
                if (sid.isEmpty()) return new JSONObject().put("errcode", 401);
                String account = accounts.computeIfAbsent(sid, s -> channel + "_" + next.getAndIncrement());
                return new JSONObject().put("errcode", 200)
                        .put("data", new JSONObject().put("accountId", account).put("nickName", account));
            }
            case "genpaysign": {
                JSONObject fields = new JSONObject(text(body));
                StringBuilder signed = new StringBuilder();
                for (Map.Entry<String, Object> e : new TreeMap<>(toMap(fields)).entrySet()) {
                    signed.append(e.getKey()).append('=').append(e.getValue());
                }
                return new JSONObject().put("sign", md5(signed.toString().getBytes(StandardCharsets.UTF_8)));
            }
            default:
                return null;
        }
    }

    private JSONObject qihooUser(String token) throws Exception {
        if (token.isEmpty()) return new JSONObject().put("error_code", "4010201").put("error", "invalid access_token");
        String id = accounts.computeIfAbsent("qihoo:" + token, s -> String.valueOf(next.getAndIncrement()));
        return new JSONObject().put("id", id).put("name", "qihoo_" + id).put("avatar", "");
    }

    private JSONObject weixinSign(String code) throws Exception {
        if (code.isEmpty()) return new JSONObject().put("errcode", "40029");
        String openid = accounts.computeIfAbsent("weixin:" + code, s -> "wx_" + next.getAndIncrement());
        return new JSONObject().put("openid", openid).put("access_token", md5(code.getBytes(StandardCharsets.UTF_8)));
    }

    private static JSONObject translate(JSONObject request) throws Exception {
        String text = request.getString("text");
        String target = request.getString("target");
        String source = "en";
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.codePointAt(i));
            if (script == Character.UnicodeScript.HAN) { source = "zh-CN"; break; }
            if (script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA) { source = "ja"; break; }
            if (script == Character.UnicodeScript.HANGUL) { source = "ko"; break; }
            if (script == Character.UnicodeScript.CYRILLIC) { source = "ru"; break; }
            if (script == Character.UnicodeScript.ARABIC) { source = "ar"; break; }
            if (script == Character.UnicodeScript.THAI) { source = "th"; break; }
        }
        String translated = source.equals(target) ? text : "[" + target + "] " + text;
        return new JSONObject().put("text", translated).put("source", source);
    }

    /** The length of a PCM WAV recording. */
    private static String dictate(byte[] wav) {
        if (wav.length < 44) return "";
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int bytesPerSecond = header.getInt(28);
        double seconds = bytesPerSecond > 0 ? (wav.length - 44) / (double) bytesPerSecond : 0;
        return String.format(Locale.US, "voice %.1f s", seconds);
    }

    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String text(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
