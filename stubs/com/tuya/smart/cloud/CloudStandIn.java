// Stand-in for the cloud server (not the real cloud, which commands other machines and is not
// rebuilt here): a small HTTP server on 127.0.0.1 answering the program's API calls from an
// in-memory store (CloudStore, seeded from seed.json). Each area registers its handlers in its own
// Cloud*Apis file; tuya.m.api.batch.invoke answers every sub-call with those handlers.
package com.tuya.smart.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudStandIn {
    public interface ApiHandler {
        Object handle(CloudRequest r) throws CloudError;
    }

    public static final String BATCH_API = "tuya.m.api.batch.invoke";
    private static final Map<String, ApiHandler> HANDLERS = new ConcurrentHashMap<>();

    static {
        CloudHomeApis.register();
        CloudProjectApis.register();
        CloudLightingApis.register();
        CloudUserApis.register();
        CloudMonitorApis.register();
    }

    private final HttpServer server;
    private final CloudStore store = new CloudStore();

    private CloudStandIn(HttpServer server) {
        this.server = server;
    }

    public static void register(String apiName, ApiHandler handler) {
        HANDLERS.put(apiName, handler);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with a fresh store. */
    public static CloudStandIn start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            CloudStandIn cloud = new CloudStandIn(server);
            server.createContext("/", cloud::serve);
            server.start();
            return cloud;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.json";
    }

    public void stop() {
        server.stop(0);
    }

    public CloudStore store() {
        return store;
    }

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            JSONObject body = JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            if (body == null) {
                reply = fail("ILLEGAL_REQUEST", "empty request");
            } else {
                reply = call(body.getString("a"), body.getString("v"), body.getLong("gid"), body.getString("sid"),
                        body.getJSONObject("postData"));
            }
        } catch (RuntimeException e) {
            reply = fail("ILLEGAL_REQUEST", e.toString());
        }
        byte[] out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** One call: {success, result, errorCode, errorMsg, t}. Calls are served one at a time. */
    private synchronized JSONObject call(String api, String version, Long gid, String sid, JSONObject postData) {
        CloudRequest request = new CloudRequest(api, version, gid, sid, postData, store);
        try {
            Object result;
            if (BATCH_API.equals(api)) {
                result = batch(request);
            } else {
                ApiHandler handler = api == null ? null : HANDLERS.get(api);
                if (handler == null) {
                    throw new CloudError("API_NOT_FOUND", "api not found: " + api);
                }
                result = handler.handle(request);
            }
            JSONObject reply = new JSONObject();
            reply.put("success", true);
            reply.put("result", result);
            reply.put("t", System.currentTimeMillis());
            return reply;
        } catch (CloudError e) {
            return fail(e.code(), e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail("SERVER_ERROR", api + ": " + e);
        }
    }

    /** Each sub-call {a, v, postData, gid?} answered as {a, success, result (JSON text), errorCode, errorMsg, t}. */
    private JSONArray batch(CloudRequest batch) {
        JSONArray replies = new JSONArray();
        JSONArray apis = batch.postData().getJSONArray("apis");
        if (apis == null) {
            return replies;
        }
        for (int i = 0; i < apis.size(); i++) {
            JSONObject sub = apis.getJSONObject(i);
            // A sub-call's own gid (or posted "gid") wins over the batch's.
            CloudRequest part = new CloudRequest(null, null, sub.getLong("gid"), null, sub.getJSONObject("postData"), store);
            Long gid = part.gid() != null ? part.gid() : batch.gid();
            JSONObject reply = call(sub.getString("a"), sub.getString("v"), gid, batch.sid(), part.postData());
            reply.put("a", sub.getString("a"));
            if (reply.get("result") != null) {
                reply.put("result", JSON.toJSONString(reply.get("result")));
            }
            replies.add(reply);
        }
        return replies;
    }

    private static JSONObject fail(String code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        reply.put("errorCode", code);
        reply.put("errorMsg", msg);
        reply.put("t", System.currentTimeMillis());
        return reply;
    }
}
