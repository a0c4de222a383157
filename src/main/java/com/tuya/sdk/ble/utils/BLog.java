/*
 * Thin logging facade that passes each level's tag and message straight to the matching L method,
 * with no filtering or formatting of its own.
 */
package com.tuya.sdk.ble.utils;

import com.tuya.smart.android.common.utils.L;

public class BLog {

    public static void v(String tag, String msg){
        L.v(tag, msg);
    }

    public static void d(String tag, String msg){
        L.d(tag, msg);
    }

    public static void i(String tag, String msg){
        L.i(tag, msg);
    }

    public static void w(String tag, String msg){
        L.w(tag, msg);
    }

    public static void e(String tag, String msg){
        L.e(tag, msg);
    }
}
