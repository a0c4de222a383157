package com.tuya.sdk.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-process service registry: the start registers each plugin implementation under its interface.
 */
public class PluginManager {
    private static final ConcurrentHashMap<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    /** The implementation registered for the interface, or null. */
    public static <T> T service(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }

    public static <T> void registerService(Class<T> clazz, T impl) {
        SERVICES.put(clazz, impl);
    }
}
