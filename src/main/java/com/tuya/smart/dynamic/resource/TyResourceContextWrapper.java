/*
 * Serves the given TyResources from getResources, so strings read through this context can come
 * from the repository; every other call goes to the base context.
 */
package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

class TyResourceContextWrapper extends ContextWrapper {
    private final TyResources resources;

    TyResourceContextWrapper(Context base, TyResources resources) {
        super(base);
        this.resources = resources;
    }

    @Override
    public Resources getResources() {
        return resources;
    }
}
