package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The Handler the models and services post their results to.
 */
public class SafeHandler extends Handler {
    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    /** On the main looper. */
    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
