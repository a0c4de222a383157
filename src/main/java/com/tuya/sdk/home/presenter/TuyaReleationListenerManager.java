/*
 * Fans home name and removal events out to the listeners registered for that home id. Listeners
 * may register at any time, but the dispatch methods do nothing until onStart sets started. Events
 * sent before that are dropped, not queued, and nothing shown resets the flag.
 */
package com.tuya.sdk.home.presenter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the home status listeners per home. Changes are passed on once a home detail load has
 * started the manager (onStart).
 */
public class TuyaReleationListenerManager {
    public interface HomeStatusListener {
        void onHomeNameChanged(long homeId, String name);

        void onHomeRemoved(long homeId);
    }

    private static final TuyaReleationListenerManager INSTANCE = new TuyaReleationListenerManager();
    private final Map<Long, List<HomeStatusListener>> listeners = new ConcurrentHashMap<>();
    /**
     * volatile, so a start made on one thread is seen by dispatches on other threads.
     */
    private volatile boolean started;

    public static TuyaReleationListenerManager getInstance() {
        return INSTANCE;
    }

    public void onStart() {
        started = true;
    }

    public void registerHomeStatusListener(long homeId, HomeStatusListener listener) {
        List<HomeStatusListener> list = listeners.get(homeId);
        if (list == null) {
            // A CopyOnWriteArrayList lets a listener register while a dispatch loop for the same
            // home is iterating the list.
            list = new CopyOnWriteArrayList<>();
            listeners.put(homeId, list);
        }
        list.add(listener);
    }

    /**
     * Drops every listener of the home at once; there is no way to remove a single listener.
     */
    public void unRegisterHomeStatusListener(long homeId) {
        listeners.remove(homeId);
    }

    public void dispatchHomeNameChanged(long homeId, String name) {
        List<HomeStatusListener> list = listeners.get(homeId);
        if (started && list != null) {
            for (HomeStatusListener listener : list) {
                listener.onHomeNameChanged(homeId, name);
            }
        }
    }

    public void dispatchHomeRemoved(long homeId) {
        List<HomeStatusListener> list = listeners.get(homeId);
        if (started && list != null) {
            for (HomeStatusListener listener : list) {
                listener.onHomeRemoved(homeId);
            }
        }
    }
}
