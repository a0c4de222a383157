/*
 * Sends API calls and returns their results asynchronously: asyncRequest and asyncArrayList choose
 * how "result" becomes objects, request builds the body, posts it on the shared pool and sorts the
 * reply into network failure, server failure, parse failure or success, and deliver posts that
 * outcome to the main looper. Each object has one destroyed flag, so a single onDestroy silences
 * every pending call made through it, including those of subclasses.
 */
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.user_b.UserStore;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the request classes. Each call is POSTed as JSON {"a","v","gid","sid","postData"} to
 * ApiUrlProvider.getApiUrl() on a background thread; the reply {"success","result","errorCode",
 * "errorMsg","t"} is parsed with fastjson and the listener is called on the main looper.
 */
public class Business {
    private static final String TAG = "Business";
    public static final String NETWORK_ERROR = "NETWORK_ERROR";
    public static final String PARSE_ERROR = "PARSE_ERROR";

    /**
     * Both methods run on the main looper; on every failure the data argument is null.
     */
    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T t, String apiName);

        void onSuccess(BusinessResponse response, T t, String apiName);
    }

    /**
     * Turns the whole reply into the listener's type; any exception it throws is reported as
     * PARSE_ERROR.
     */
    private interface ResultParser<T> {
        T parse(JSONObject reply);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written on the caller's thread and read on the main looper, hence volatile; it only stops
     * delivery, so calls already sent still run.
     */
    private volatile boolean destroyed;

    public <T> void asyncRequest(ApiParams params, final Class<T> clazz, ResultListener<T> listener) {
        // A missing "result" gives null data on an otherwise successful reply.
        request(params, reply -> reply.getObject("result", clazz), listener);
    }

    public <T> void asyncArrayList(ApiParams params, final Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        request(params, reply -> {
            // A missing array gives a null list, still as success; "result":[{..},{..}] gives a
            // list of two.
            JSONArray array = reply.getJSONArray("result");
            return array == null ? null : new ArrayList<>(array.toJavaList(clazz));
        }, listener);
    }

    /** No listener of this object is called after this. */
    public void onDestroy() {
        destroyed = true;
    }

    private <T> void request(final ApiParams params, final ResultParser<T> parser, final ResultListener<T> listener) {
        // The body, including the sid, is built on the calling thread, so it reflects the params
        // and user at call time.
        final String body = JSON.toJSONString(buildBody(params));
        // When all 64 pool threads are busy the task runs on the calling thread, and this call
        // then returns only after the reply is handled.
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(() -> {
            String apiName = params.getApiName();
            String url = ApiUrlProvider.getApiUrl();
            JSONObject reply;
            try {
                if (url == null) {
                    throw new IOException("no API address");
                }
                // An empty body parses to null and is turned into an error below; text that is not
                // a JSON object throws.
                reply = JSONObject.parseObject(post(url, body));
                if (reply == null) {
                    throw new IOException("empty reply");
                }
            } catch (Exception e) {
                L.w(TAG, apiName + ": " + e);
                // Every exception here, from a missing address to HTTP errors and bad JSON,
                // becomes NETWORK_ERROR with the message text, no result and t of 0.
                deliver(listener, false, new BusinessResponse(false, NETWORK_ERROR, String.valueOf(e.getMessage()), null, 0, apiName), null);
                return;
            }
            // getLongValue gives 0 when "t" is absent, and getBooleanValue below treats a missing
            // "success" as false.
            long t = reply.getLongValue("t");
            if (!reply.getBooleanValue("success")) {
                // Server failures keep the server's own error code, message and result text.
                deliver(listener, false, new BusinessResponse(false, reply.getString("errorCode"), reply.getString("errorMsg"),
                        reply.getString("result"), t, apiName), null);
                return;
            }
            T data;
            try {
                data = parser.parse(reply);
            } catch (Exception e) {
                L.w(TAG, apiName + ": " + e);
                // A parse failure still carries the server time and raw result text, so the caller
                // can inspect what came back.
                deliver(listener, false, new BusinessResponse(false, PARSE_ERROR, String.valueOf(e.getMessage()), reply.getString("result"), t, apiName), null);
                return;
            }
            // Success passes both the raw result text and the parsed data.
            deliver(listener, true, new BusinessResponse(true, null, null, reply.getString("result"), t, apiName), data);
        });
    }

    private static Map<String, Object> buildBody(ApiParams params) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("a", params.getApiName());
        body.put("v", params.getApiVersion());
        // A gid of 0 means none, so the key is left out.
        if (params.getGid() != 0) {
            body.put("gid", params.getGid());
        }
        if (params.isSessionRequire()) {
            User user = UserStore.getInstance().getUser();
            if (user != null && user.getSid() != null) {
                body.put("sid", user.getSid());
            }
        }
        body.put("postData", params.getPostData());
        return body;
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 10 s to connect, 30 s to read; a timeout throws IOException and ends as
            // NETWORK_ERROR.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Only 200 counts; any other status, even another 2xx, fails the call.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path, including thrown errors.
            conn.disconnect();
        }
    }

    private <T> void deliver(final ResultListener<T> listener, final boolean success, final BusinessResponse response, final T data) {
        // With no listener the request is still sent and its result dropped.
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            // Checked on the main looper at delivery time, so a destroy after the reply arrives
            // but before this runs still suppresses it.
            if (destroyed) {
                return;
            }
            if (success) {
                listener.onSuccess(response, data, response.getApiName());
            } else {
                listener.onFailure(response, data, response.getApiName());
            }
        });
    }
}
