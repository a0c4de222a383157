package com.tuya.smart.fcmpush.fcm;

import com.tuya.smart.push.api.CheckPackageExistUtils;
import com.tuya.smart.push.stub.PushServiceStandIn;

/**
 * The program's side of push: asks the push service for this install's token under the program's
 * sender id, keeps it, and gives it back when push is turned off.
 */
public class FcmManager {
    private static final FcmManager INSTANCE = new FcmManager();

    private volatile String token;

    public static FcmManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getFCMToken() {
        token = PushServiceStandIn.getToken(CheckPackageExistUtils.getSenderId());
        return token;
    }

    public synchronized void removeFCMToken() {
        PushServiceStandIn.deleteToken(CheckPackageExistUtils.getSenderId());
        token = null;
    }

    /** The token kept since the last register, or null. */
    public String getToken() {
        return token;
    }
}
