package com.tuya.smart.push.api;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.sdk.TuyaBaseSdk;

/**
 * The push sender id is a setting of the program: the string resource "gcm_defaultSenderId".
 * A build without it has no sender id.
 */
public class CheckPackageExistUtils {

    public static String getSenderId() {
        Context context = TuyaBaseSdk.getApplication();
        int id = context.getResources().getIdentifier("gcm_defaultSenderId", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static boolean senderIdEmpty() {
        return TextUtils.isEmpty(getSenderId());
    }
}
