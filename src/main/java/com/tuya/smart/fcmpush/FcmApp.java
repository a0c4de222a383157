/*
 * Handles module routing by the bundle's action string: register asks FcmManager for the FCM
 * token, unregister removes it only when the sender id is not empty, and other actions do nothing.
 */
package com.tuya.smart.fcmpush;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.fcmpush.fcm.FcmManager;
import com.tuya.smart.push.api.CheckPackageExistUtils;

public class FcmApp extends ModuleApp {

    @Override
    public void route(Context context, String urlString, Bundle bundle, int requestCode) {
        String action = bundle.getString("action");
        // A bundle without an action throws NullPointerException here.
        switch (action) {
            case "register":
                FcmManager.getInstance().getFCMToken();
                break;
            case "unregister":
                if (!CheckPackageExistUtils.senderIdEmpty()) {
                    FcmManager.getInstance().removeFCMToken();
                }
                break;
            default:
            break;
        }
    }
}
