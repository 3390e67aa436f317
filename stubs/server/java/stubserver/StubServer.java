/*
 * Stand-in for the taxi operator's backend server, which can't be had: written from the app's calls only.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the taxi operator's backend server, which can't be had here: one JDK HTTP server on
 * 127.0.0.1 that answers the app's SOAP operations (POST /WSServiciosCliente.asmx), its REST paths
 * under /wsnexusclientemovil/, the SMS codes, the map style, and a plain driver stand-in endpoint
 * (POST /driver/&lt;action&gt;?idServicio=..), the operator's promotion push (POST /operator/promocion?idCliente=..), the driver-side offer registration and placeholder driver photos. State lives in memory, seeded from stubs/server/data.json.
 * Replies carry idResultado 2 (ok), 1 (ok with message), -1 (error with message), -2 (error, no message).
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Seed data (stubs/server/data.json). */
    static JsonObject data;
    /** REST handlers by the last path segment, SOAP handlers by operation name, both lower case. */
    static final Map<String, Function<JsonObject, Object>> REST = new HashMap<>();
    static final Map<String, Function<JsonObject, Object>> SOAP = new HashMap<>();
    private static int nextId = 1;

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Server stand-in listening on http://127.0.0.1:" + port);
    }

    /** Starts the server (port 0 picks a free one) and returns the bound port. */
    public static synchronized int start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        if (data == null) {
            String file = System.getProperty("stubserver.data", "stubs/server/data.json");
            // The seeded URLs name port 8089: they point at the port bound here.
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)
                    .replace("127.0.0.1:8089", "127.0.0.1:" + server.getAddress().getPort())).getAsJsonObject();
            Cuentas.register();
            Servicios.register();
            Cliente.register();
        }
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    static synchronized int newId() {
        return nextId++;
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").toLowerCase();
            String body = readAll(ex.getRequestBody());
            JsonObject req = query(ex.getRequestURI().getRawQuery());
            String reply;
            String type = "application/json; charset=utf-8";
            int code = 200;
            synchronized (StubServer.class) {
                if (path.endsWith(".asmx")) {
                    reply = soap(body);
                    type = "text/xml; charset=utf-8";
                } else if (path.startsWith("/map/current-style/")) {
                    reply = GSON.toJson(data.get("mapStyle"));
                } else if (path.startsWith("/fotoconductor/")) {
                    byte[] png = Servicios.foto(path.substring(15).replace(".jpg", ""));
                    send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                    return;
                } else {
                    merge(req, body);
                    String[] parts = path.split("/");
                    String name = parts.length == 0 ? "" : parts[parts.length - 1];
                    Function<JsonObject, Object> fn;
                    if (path.startsWith("/driver/")) {
                        fn = Servicios::conductor;
                        req.addProperty("accion", name);
                    } else if (path.startsWith("/operator/")) {
                        fn = Servicios::promocion;
                    } else if (path.equals(("/ServicioSMS/api/mensaje/" + s(row("parametros", "nombreParametro", "URL_SMS"), "valorParametro") + "/").toLowerCase())) {
                        fn = Cuentas::enviarSms;
                    } else if (path.startsWith("/wsnexusconductormovil")) {
                        fn = Servicios::registrarOferta;
                    } else if (path.startsWith("/intranet/")) {
                        fn = Servicios::enviarCorreo;
                    } else {
                        fn = path.startsWith("/wsnexusclientemovil/") ? REST.get(name) : null;
                    }
                    if (fn == null) {
                        send(ex, 404, type, GSON.toJson(err("Ruta no encontrada: " + path)));
                        return;
                    }
                    Object out = fn.apply(req);
                    // A refusal with a code (BeanServerError) and a lost session come as HTTP errors, as the app reads them.
                    if (out instanceof JsonObject && ((JsonObject) out).has("codeError")) code = 400;
                    if (out instanceof JsonObject && ((JsonObject) out).remove("sesion") != null) code = 401;
                    reply = GSON.toJson(out);
                }
            }
            send(ex, code, type, reply);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
    }

    private static final Pattern BODY = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?(\\w+)[^>]*>(.*?)</(?:\\w+:)?\\1>", Pattern.DOTALL);
    private static final Pattern PROP = Pattern.compile("<(?:\\w+:)?(\\w+)[^>]*>(.*?)</(?:\\w+:)?\\1>", Pattern.DOTALL);

    /** One SOAP 1.1 call: operation = first Body element, its one property carries JSON or a plain id. */
    private static String soap(String xml) {
        Matcher m = BODY.matcher(xml);
        if (!m.find()) throw new IllegalArgumentException("No SOAP body");
        String op = m.group(1);
        JsonObject req = new JsonObject();
        Matcher p = PROP.matcher(m.group(2));
        if (p.find()) merge(req, unescape(p.group(2)));
        Function<JsonObject, Object> fn = SOAP.get(op.toLowerCase());
        Object result = fn == null ? err("Operacion desconocida: " + op) : fn.apply(req);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>"
                + escape(GSON.toJson(result)) + "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>";
    }

    /** Adds the body's fields to the request; a body that is no JSON object (a plain id) goes in as "value". */
    private static void merge(JsonObject req, String body) {
        if (body == null || body.trim().isEmpty()) return;
        JsonElement e;
        try {
            e = JsonParser.parseString(body);
        } catch (Exception notJson) {
            e = new JsonPrimitive(body.trim());
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) req.add(f.getKey(), f.getValue());
        } else if (!e.isJsonNull()) {
            req.add("value", e);
        }
    }

    private static JsonObject query(String raw) throws Exception {
        JsonObject o = new JsonObject();
        if (raw == null) return o;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) o.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return o;
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws Exception {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    // ---- JSON helpers shared by the areas ----

    /** Builds an object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject ok(Object... kv) {
        return with(obj("idResultado", 2, "resultado", ""), kv);
    }

    static JsonObject okMsg(String msg, Object... kv) {
        return with(obj("idResultado", 1, "resultado", msg), kv);
    }

    static JsonObject err(String msg, Object... kv) {
        return with(obj("idResultado", -1, "resultado", msg), kv);
    }

    static JsonObject with(JsonObject o, Object... kv) {
        for (Map.Entry<String, JsonElement> e : obj(kv).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    /** The value of the first key that holds all the given parts (case-insensitive), e.g. ("lat", "orig"). */
    static String find(JsonObject o, String... parts) {
        for (String k : o.keySet()) {
            String low = k.toLowerCase();
            boolean all = true;
            for (String p : parts) all &= low.contains(p);
            if (all && !s(o, k).isEmpty()) return s(o, k);
        }
        return "";
    }

    static JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    /** The seed row of arr(key) whose field equals the value. */
    static JsonObject row(String key, String field, String value) {
        for (JsonElement e : arr(key)) if (s(e.getAsJsonObject(), field).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    // ---- SQL helpers (lstQueryMaestro) ----

    static String lit(JsonElement e) {
        if (e == null || e.isJsonNull()) return "NULL";
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsString();
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? "1" : "0";
        return "'" + (e.isJsonPrimitive() ? e.getAsString() : e.toString()).replace("'", "''") + "'";
    }

    static String insert(String table, JsonObject row, String... cols) {
        StringBuilder v = new StringBuilder();
        for (String c : cols) v.append(v.length() == 0 ? "" : ", ").append(lit(row.get(c)));
        return "INSERT INTO " + table + " (" + String.join(", ", cols) + ") VALUES (" + v + ")";
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
