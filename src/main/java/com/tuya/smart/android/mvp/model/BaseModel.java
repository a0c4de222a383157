package com.tuya.smart.android.mvp.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * Base of the models: the context they work in and, where given, the handler they report to.
 */
public abstract class BaseModel {
    protected final Context mContext;
    protected final SafeHandler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    /** Releases the model's requests. */
    public abstract void onDestroy();
}
