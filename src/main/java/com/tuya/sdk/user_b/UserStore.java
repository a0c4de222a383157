/*
 * Keeps the one logged-in user in memory. It reads the user lazily from the SharedPreferences file
 * on the first getUser and writes every saveUser back as JSON. Both methods lock the same
 * instance, and removeUser is saveUser(null).
 */
package com.tuya.sdk.user_b;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.ITuyaUser;

/**
 * The logged-in user: kept in memory and in the application's SharedPreferences.
 * Its sid is the session the network layer sends.
 */
public class UserStore implements ITuyaUser {
    private static final String PREFS = "tuya_user";
    private static final String KEY_USER = "user";
    private static final UserStore INSTANCE = new UserStore();

    private User user;
    private boolean loaded;

    public static UserStore getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized User getUser() {
        // loaded is set before the read, so if the application was not available then, later calls
        // return the in-memory value without reading the file again.
        if (!loaded) {
            loaded = true;
            SharedPreferences prefs = prefs();
            String json = prefs == null ? null : prefs.getString(KEY_USER, null);
            if (json != null) {
                user = JSON.parseObject(json, User.class);
            }
        }
        return user;
    }

    @Override
    public synchronized void saveUser(User user) {
        this.user = user;
        // Marks the cache as loaded so that a first getUser after saving does not replace this
        // user with the stored copy.
        loaded = true;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            if (user == null) {
                prefs.edit().remove(KEY_USER).apply();
            } else {
                prefs.edit().putString(KEY_USER, JSON.toJSONString(user)).apply();
            }
        }
    }

    public void removeUser() {
        saveUser(null);
    }

    private static SharedPreferences prefs() {
        Context app = TuyaBaseSdk.getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
