package com.tuya.smart.api.module;

import android.content.Context;
import android.os.Bundle;

/**
 * A module reached by name through UrlRouter: it handles the url and its parameters itself.
 */
public abstract class ModuleApp {

    public abstract void route(Context context, String urlString, Bundle bundle, int requestCode);
}
