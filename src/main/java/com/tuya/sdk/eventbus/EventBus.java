/*
 * Keeps one process-wide list of subscriber objects and delivers each posted event by reflection.
 * post walks the subscribers in registration order, looks up their matching onEvent methods afresh
 * on every post, and invokes each one with the event on the caller's thread. Because the list is
 * copy-on-write, register and unregister may run while a post is iterating; that post keeps seeing
 * the list as it was when its loop began.
 */
package com.tuya.sdk.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process event bus. A subscriber receives an event in each of its public one-argument
 * methods named onEvent whose parameter type accepts the event; delivery runs on the posting
 * thread.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> mSubscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        // contains compares with equals, so a subscriber equal to one already registered is not
        // added again and gets each event only once.
        if (!mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object subscriber : mSubscribers) {
            for (Method method : findHandlers(subscriber.getClass(), event.getClass())) {
                try {
                    // A handler's RuntimeException is rethrown unwrapped and ends the post, so
                    // later handlers and subscribers miss this event; a checked exception comes
                    // out wrapped in IllegalStateException.
                    method.invoke(subscriber, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
        }
    }

    private static List<Method> findHandlers(Class<?> subscriberClass, Class<?> eventClass) {
        List<Method> handlers = new ArrayList<>();
        for (Method method : subscriberClass.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // getMethods lists only public methods, inherited ones included, and isAssignableFrom
            // lets a handler for a supertype match. For example, a String event reaches both
            // onEvent(Object) and onEvent(String).
            if ("onEvent".equals(method.getName()) && params.length == 1 && params[0].isAssignableFrom(eventClass)) {
                handlers.add(method);
            }
        }
        return handlers;
    }
}
