/*
 * Runs background work on one process-wide pool that grows on demand: getInstance returns the
 * single instance and excutorCallerRunsPolicy hands one task to it.
 */
package com.tuya.smart.android.common.task;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The program's background pool. When all threads are busy the caller runs the task itself.
 */
public class TuyaExecutor {
    private static final TuyaExecutor INSTANCE = new TuyaExecutor();
    private final ThreadPoolExecutor executor;

    /**
     * SynchronousQueue stores nothing, so each task goes to an idle thread, starts a new one up to
     * 64, or at 64 busy runs on the caller; with core size 0 idle threads end after 30 seconds.
     */
    private TuyaExecutor() {
        final AtomicInteger count = new AtomicInteger();
        executor = new ThreadPoolExecutor(0, 64, 30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), r -> {
            // Daemon threads with a rising counter in the name, so the pool never keeps the JVM
            // alive.
            Thread t = new Thread(r, "TuyaExecutor-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }, new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    public void excutorCallerRunsPolicy(Runnable runnable) {
        executor.execute(runnable);
    }
}
