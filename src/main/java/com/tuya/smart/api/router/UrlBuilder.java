package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

/**
 * One routing request: where from, the target name and its parameters.
 */
public class UrlBuilder {
    final Context context;
    final String url;
    final Bundle params;

    UrlBuilder(Context context, String url, Bundle params) {
        this.context = context;
        this.url = url;
        this.params = params;
    }
}
