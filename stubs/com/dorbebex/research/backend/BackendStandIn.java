/*
 * BACKEND STAND-IN: a small replacement of the app's server (the ROOT, PLUGIN, POINTS and BI
 * hosts that the GRS lookup names), for runs and tests on this machine. It is no part of the
 * shipped product's server.
 *
 * It listens on 127.0.0.1 on a free port (JDK com.sun.net.httpserver), keeps its state in memory,
 * seeded from backend-data.json beside this class, and speaks the app's protocol:
 *   - answers are the app's envelope {"code":"200","msg":..,"timestamp":..,"traceId":..,"data":..};
 *   - a request sent without the header "isEncrypt:false" that carries "x-ap" (the client's ECDH
 *     public key) has its body {"data": base64(IV | AES-GCM)} decrypted, and its answer encrypted
 *     the same way, with the secret agreed between "x-ap" and the key pair whose public half
 *     /biz/openApi/system/getCloudPublicKey serves.
 *
 * Adding an endpoint (other parts):
 *   - one data entry in backend-data.json under "endpoints": "/path": {"op": OP, ...} with OP
 *       data   {"data": any}                      answers the literal data;
 *       list   {"collection": "c"}                answers every record of collection c;
 *       page   {"collection": "c"}                answers a page of c (pageNo/pageNum/current
 *                                                 1-based, or page/pageNumber 0-based; pageSize/size),
 *                                                 as {content,totalElements,totalPages,number,size,...};
 *       find   {"collection": "c"}                answers the records whose fields equal the posted ones;
 *       save   {"collection": "c", "key": "id"}   stores the posted object (replacing the record with
 *                                                 the same key field) and answers true;
 *       echo   {}                                 answers the posted body;
 *     seed records go under "collections": {"c": [ {...}, ... ]}; a text in an answer that names a
 *     path served here ("/images/placeholder.png", "/web/article.html?id=1") goes out as a URL on
 *     this server;
 *   - or one handler: backend.handle("/path", req -> data), in code (a test or a part's setup);
 *     throw BackendStandIn.Failure(code, msg) for an error envelope, return a Reply for a raw
 *     HTTP answer.
 *
 * Starting it: BackendStandIn.start() (tests: in @Before, stop() in @After). It sets the system
 * property "grs.base.url" to its URL, below which the GRS stand-in gives each route key its own base
 * URL (ROOT the URL itself, PLUGIN plugin/, SUPPORT support/, OBS obs, ...: GrsClient's data); this
 * server serves them all, each request by its path below its key's base URL. It sets "httpdns.server"
 * to its address, where HttpDnsEndpoint answers the HTTP DNS queries.
 * A run from the command line: java ... com.dorbebex.research.backend.BackendStandIn
 * prints the URL and serves until killed.
 */
package com.dorbebex.research.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendStandIn {
    public static final String DATA_FILE = "backend-data.json";
    /**
     * The app's server is across a network: an answer comes a round trip after its request, not
     * within the milliseconds a page takes from onCreate to onStart (the follow-up visits page
     * asks in onCreate and collects the answer, which nothing keeps for it, from onStart on).
     */
    static final long ROUND_TRIP_MILLIS = 30;

    /** One endpoint written in code: returns the "data" of the envelope, or a Reply. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request as the handlers see it; body is the decrypted JSON (Map, List, String, ...). */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final Object body;
        public final BackendStandIn backend;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers,
                Object body, BackendStandIn backend) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.backend = backend;
        }

        /** A header, matched case-insensitively. */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** A field of the posted object, else the query parameter of that name. */
        public Object param(String name) {
            if (body instanceof Map && ((Map<?, ?>) body).containsKey(name)) {
                return ((Map<?, ?>) body).get(name);
            }
            return query.get(name);
        }
    }

    /** A raw answer: status and body text, sent as they are (no envelope, no encryption). */
    public static final class Reply {
        public final int status;
        public final String body;
        /** A binary answer (an image) sent in place of body, with its content type. */
        public final byte[] bytes;
        public final String type;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
            this.bytes = null;
            this.type = null;
        }

        public Reply(int status, byte[] bytes, String type) {
            this.status = status;
            this.body = null;
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** Thrown by a handler for an error envelope with the given code. */
    public static final class Failure extends Exception {
        public final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final java.util.Set<String> ROUTE_PATHS = com.hihonor.framework.network.grs.GrsClient.routePaths();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> collections = new ConcurrentHashMap<>();
    private final KeyPair keyPair;
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    private BackendStandIn() throws Exception {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        keyPair = generator.generateKeyPair();
        loadData();
        handle("/biz/openApi/system/getCloudPublicKey",
            req -> Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        Handler config = req -> {
            Map<String, Object> configs = new LinkedHashMap<>();
            Object keys = req.param("keys");
            for (Map<String, Object> record : collection("configs")) {
                if (keys instanceof List && ((List<?>) keys).contains(record.get("key"))) {
                    configs.put(String.valueOf(record.get("key")), record.get("value"));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("configs", configs);
            return data;
        };
        handle("/biz/openApi/system/config/info/get", config);
        handle("/biz/openApi/system/enc/config/info/get", config);
        AccountEndpoints.install(this);
        ResearchEndpoints.install(this);
        HttpDnsEndpoint.install(this);
        SupportEndpoints.install(this);
        MineEndpoints.install(this);
        HomeEndpoints.install(this);
        PushEndpoints.install(this);
        DeviceEndpoints.install(this);
        DatarEndpoints.install(this);
        RnEndpoints.install(this);
        WebEndpoints.install(this);
        MessageEndpoints.install(this);
        ImageEndpoints.install(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a fresh server seeded from the data file and points the GRS stand-in at it. */
    public static BackendStandIn start() {
        try {
            BackendStandIn backend = new BackendStandIn();
            System.setProperty("grs.base.url", backend.url());
            System.setProperty("httpdns.server", "http://127.0.0.1:" + backend.server.getAddress().getPort());
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start().url());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        if (url().equals(System.getProperty("grs.base.url"))) {
            System.clearProperty("grs.base.url");
            System.clearProperty("httpdns.server");
        }
    }

    /** The handler of a path, or null; lets a caller wrap an endpoint. */
    public Handler handler(String path) {
        return handlers.get(normalise(path));
    }

    /** Adds or replaces the handler of a path. */
    public void handle(String path, Handler handler) {
        handlers.put(normalise(path), handler);
    }

    /** The records of a collection (created empty when first named); callers may change it. */
    public List<Map<String, Object>> collection(String name) {
        return collections.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** "METHOD /path" of every request served, oldest first; " enc" marks an encrypted body. */
    public List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    private static String normalise(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    @SuppressWarnings("unchecked")
    private void loadData() throws IOException {
        InputStream in = BackendStandIn.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            return;
        }
        Map<String, Object> data;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, Map.class);
        }
        Map<String, Object> seeds = (Map<String, Object>) data.getOrDefault("collections", Collections.emptyMap());
        for (Map.Entry<String, Object> seed : seeds.entrySet()) {
            for (Object record : (List<Object>) seed.getValue()) {
                collection(seed.getKey()).add(new LinkedHashMap<>((Map<String, Object>) record));
            }
        }
        Map<String, Object> endpoints = (Map<String, Object>) data.getOrDefault("endpoints", Collections.emptyMap());
        for (Map.Entry<String, Object> endpoint : endpoints.entrySet()) {
            Map<String, Object> spec = (Map<String, Object>) endpoint.getValue();
            handle(endpoint.getKey(), req -> dataOp(spec, req));
        }
    }

    @SuppressWarnings("unchecked")
    private Object dataOp(Map<String, Object> spec, Request req) throws Failure {
        String op = String.valueOf(spec.get("op"));
        List<Map<String, Object>> records = spec.containsKey("collection")
            ? collection(String.valueOf(spec.get("collection"))) : Collections.emptyList();
        switch (op) {
            case "data":
                return spec.get("data");
            case "echo":
                return req.body;
            case "list":
                return snapshot(records);
            case "find": {
                List<Map<String, Object>> found = new ArrayList<>();
                Map<String, Object> probe = req.body instanceof Map ? (Map<String, Object>) req.body : Collections.emptyMap();
                for (Map<String, Object> record : snapshot(records)) {
                    boolean match = true;
                    for (Map.Entry<String, Object> field : probe.entrySet()) {
                        match &= Objects.equals(String.valueOf(record.get(field.getKey())), String.valueOf(field.getValue()));
                    }
                    if (match) {
                        found.add(record);
                    }
                }
                return found;
            }
            case "save": {
                if (!(req.body instanceof Map)) {
                    throw new Failure("400", "body must be an object");
                }
                Map<String, Object> record = new LinkedHashMap<>((Map<String, Object>) req.body);
                Object key = spec.containsKey("key") ? record.get(String.valueOf(spec.get("key"))) : null;
                synchronized (records) {
                    if (key != null) {
                        records.removeIf(r -> Objects.equals(String.valueOf(r.get(String.valueOf(spec.get("key")))), String.valueOf(key)));
                    }
                    records.add(record);
                }
                return Boolean.TRUE;
            }
            case "page":
                return page(snapshot(records), req);
            default:
                throw new Failure("500", "unknown op " + op);
        }
    }

    private static List<Map<String, Object>> snapshot(List<Map<String, Object>> records) {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private static int intParam(Request req, int fallback, String... names) {
        for (String name : names) {
            Object value = req.param(name);
            if (value != null && !String.valueOf(value).isEmpty()) {
                return (int) Double.parseDouble(String.valueOf(value));
            }
        }
        return fallback;
    }

    static Map<String, Object> page(List<Map<String, Object>> records, Request req) {
        int oneBased = intParam(req, -1, "pageNo", "pageNum", "current");
        int number = oneBased > 0 ? oneBased - 1 : Math.max(0, intParam(req, 0, "page", "pageNumber"));
        int size = Math.max(1, intParam(req, 10, "pageSize", "size"));
        int from = Math.min(records.size(), number * size);
        int to = Math.min(records.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("content", new ArrayList<>(records.subList(from, to)));
        page.put("totalElements", records.size());
        page.put("totalPages", (records.size() + size - 1) / size);
        page.put("number", number);
        page.put("size", size);
        page.put("numberOfElements", to - from);
        page.put("first", number == 0);
        page.put("last", to >= records.size());
        page.put("empty", to == from);
        return page;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Thread.sleep(ROUND_TRIP_MILLIS);
            // Repeated slashes count as one, as web servers merge them ("host/" + "/biz/..."); read
            // from the raw text, since URI takes "//biz/..." for a host and a path.
            String path = exchange.getRequestURI().toString().split("\\?", 2)[0].replaceAll("/{2,}", "/");
            // Each GRS route key has its own base URL on this server, a path below it (GrsClient's
            // data, e.g. PLUGIN under plugin/): a request sent under one is served by the path after it.
            int routeEnd = path.indexOf('/', 1);
            if (routeEnd > 0 && ROUTE_PATHS.contains(path.substring(1, routeEnd))) {
                path = path.substring(routeEnd);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            byte[] secret = null;
            if (!"false".equalsIgnoreCase(headers.get("isencrypt")) && headers.containsKey("x-ap")) {
                secret = agree(headers.get("x-ap"));
            }
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Object body;
            try {
                body = text.isEmpty() ? null : GSON.fromJson(text, Object.class);
            } catch (com.google.gson.JsonSyntaxException notJson) {
                // A file sent as it is (a log part): the handler gets its text.
                body = text;
            }
            if (secret != null && body instanceof Map && ((Map<?, ?>) body).get("data") instanceof String) {
                byte[] plain = aesGcm(Cipher.DECRYPT_MODE, secret,
                    Base64.getDecoder().decode((String) ((Map<?, ?>) body).get("data")));
                body = GSON.fromJson(new String(plain, StandardCharsets.UTF_8), Object.class);
                requestLog.add(exchange.getRequestMethod() + " " + path + " enc");
            } else {
                requestLog.add(exchange.getRequestMethod() + " " + path);
            }
            Handler handler = handlers.get(path);
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("timestamp", System.currentTimeMillis());
            envelope.put("traceId", UUID.randomUUID().toString().replace("-", ""));
            if (handler == null) {
                send(exchange, 404, "{\"code\":\"404\",\"msg\":\"no endpoint " + path + "\"}");
                return;
            }
            try {
                Object data = own(handler.handle(new Request(exchange.getRequestMethod(), path,
                    query(exchange.getRequestURI().getRawQuery()), headers, body, this)));
                if (data instanceof Reply && ((Reply) data).bytes != null) {
                    send(exchange, ((Reply) data).status, ((Reply) data).bytes, ((Reply) data).type);
                    return;
                }
                if (data instanceof Reply) {
                    send(exchange, ((Reply) data).status, ((Reply) data).body);
                    return;
                }
                envelope.put("code", "200");
                envelope.put("msg", "success");
                envelope.put("data", data);
            } catch (Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("msg", failure.getMessage());
                envelope.put("data", null);
            }
            String answer = GSON.toJson(envelope);
            if (secret != null) {
                answer = GSON.toJson(Base64.getEncoder().encodeToString(
                    aesGcm(Cipher.ENCRYPT_MODE, secret, answer.getBytes(StandardCharsets.UTF_8))));
            }
            send(exchange, 200, answer);
        } catch (Exception e) {
            send(exchange, 500, "{\"code\":\"500\",\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    /**
     * The answer's data with each text that names a path this server serves ("/images/...",
     * "/web/...?...": the seed's pictures and pages) made a URL on this server, whose port is
     * chosen at start. Records are copied, not changed.
     */
    @SuppressWarnings("unchecked")
    private Object own(Object data) {
        if (data instanceof String && ((String) data).startsWith("/")
                && handlers.containsKey(((String) data).split("\\?", 2)[0])) {
            return url() + ((String) data).substring(1);
        }
        if (data instanceof Map) {
            Map<Object, Object> copy = new LinkedHashMap<>();
            ((Map<Object, Object>) data).forEach((key, value) -> copy.put(key, own(value)));
            return copy;
        }
        if (data instanceof List) {
            List<Object> copy = new ArrayList<>();
            ((List<Object>) data).forEach(item -> copy.add(own(item)));
            return copy;
        }
        return data;
    }

    /** The fields of a query, or of a form as a browser posts them (application/x-www-form-urlencoded). */
    static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** The ECDH secret between the client's public key (base64 X.509) and this server's key. */
    private byte[] agree(String clientPublicKey) throws Exception {
        PublicKey client = KeyFactory.getInstance("EC")
            .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(clientPublicKey)));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH", "BC");
        agreement.init(keyPair.getPrivate());
        agreement.doPhase(client, true);
        return agreement.generateSecret("GCM").getEncoded();
    }

    /** AES-GCM with a 12-byte IV before the cipher text and a 128-bit tag after it. */
    private static byte[] aesGcm(int mode, byte[] secret, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        SecretKeySpec key = new SecretKeySpec(secret, "AES");
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            cipher.init(mode, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(input);
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        }
        cipher.init(mode, key, new GCMParameterSpec(128, input, 0, 12));
        return cipher.doFinal(input, 12, input.length - 12);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8),
            body.startsWith("<!DOCTYPE html>") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
