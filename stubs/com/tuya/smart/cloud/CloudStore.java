// Stand-in for the cloud server's database (not the real cloud): in-memory collections of fastjson
// objects, loaded from seed.json beside this file. Each CloudStandIn has its own fresh store.
package com.tuya.smart.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

public final class CloudStore {
    private static final String SEED = "com/tuya/smart/cloud/seed.json";
    private final JSONObject data;
    private long nextId = 100000;

    CloudStore() {
        try (InputStream in = CloudStore.class.getClassLoader().getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException("missing " + SEED);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            data = JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The live collection (created empty when absent). */
    public synchronized JSONArray list(String collection) {
        JSONArray list = data.getJSONArray(collection);
        if (list == null) {
            list = new JSONArray();
            data.put(collection, list);
        }
        return list;
    }

    /** The first element whose key equals value (numbers compared by their text), or null. */
    public synchronized JSONObject find(String collection, String key, Object value) {
        String wanted = String.valueOf(value);
        for (Object o : list(collection)) {
            JSONObject item = (JSONObject) o;
            if (item.containsKey(key) && Objects.equals(String.valueOf(item.get(key)), wanted)) {
                return item;
            }
        }
        return null;
    }

    public synchronized long nextId() {
        return ++nextId;
    }

    /** Opens a session for the user (by its "uid") and returns the new sid. */
    public synchronized String openSession(JSONObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        JSONObject session = new JSONObject();
        session.put("sid", sid);
        session.put("uid", user.get("uid"));
        list("sessions").add(session);
        return sid;
    }

    /** The user of a live session, or null. */
    public synchronized JSONObject sessionUser(String sid) {
        if (sid == null) {
            return null;
        }
        JSONObject session = find("sessions", "sid", sid);
        return session == null ? null : find("users", "uid", session.get("uid"));
    }

    public synchronized void closeSession(String sid) {
        list("sessions").remove(find("sessions", "sid", sid));
    }
}
