package com.tuya.smart.api.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes by name to a registered ModuleApp (called with the parameters) or Activity (started with
 * them as extras). The program registers its targets at start.
 */
public final class UrlRouter {
    private static final int NO_REQUEST_CODE = -1;
    private static final Map<String, Object> TARGETS = new HashMap<>();

    private UrlRouter() {
    }

    public static synchronized void register(String name, ModuleApp app) {
        TARGETS.put(name, app);
    }

    public static synchronized void register(String name, Class<? extends Activity> activity) {
        TARGETS.put(name, activity);
    }

    public static UrlBuilder makeBuilder(Context context, String url, Bundle params) {
        return new UrlBuilder(context, url, params);
    }

    /**
     * Returns false when no target is registered under the builder's name.
     */
    public static boolean execute(UrlBuilder builder) {
        Object target;
        synchronized (UrlRouter.class) {
            target = TARGETS.get(builder.url);
        }
        if (target instanceof ModuleApp) {
            ((ModuleApp) target).route(builder.context, builder.url, builder.params, NO_REQUEST_CODE);
            return true;
        }
        if (target instanceof Class) {
            Intent intent = new Intent(builder.context, (Class<?>) target);
            if (builder.params != null) {
                intent.putExtras(builder.params);
            }
            if (!(builder.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            builder.context.startActivity(intent);
            return true;
        }
        return false;
    }
}
